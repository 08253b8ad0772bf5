/*
 * Stand-in for MultiThreadDownload (com.aspsine.multithreaddownload, not served by Maven Central): the progress callbacks of a download, called on the download thread.
 */
package com.aspsine.multithreaddownload;

public interface CallBack {
    void onStarted();

    void onConnecting();

    void onConnected(long total, boolean isRangeSupport);

    void onProgress(long finished, long total, int progress);

    void onCompleted();

    void onDownloadPaused();

    void onDownloadCanceled();

    void onFailed(DownloadException e);
}
