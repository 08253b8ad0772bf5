/*
 * Stand-in for MultiThreadDownload (com.aspsine.multithreaddownload, not served by Maven Central): why a download failed.
 */
package com.aspsine.multithreaddownload;

public class DownloadException extends Exception {

    public DownloadException(String message) {
        super(message);
    }

    public String getErrorMessage() {
        return getMessage();
    }
}
