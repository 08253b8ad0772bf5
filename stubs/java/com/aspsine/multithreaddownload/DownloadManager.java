/*
 * Stand-in for MultiThreadDownload (com.aspsine.multithreaddownload, not served by Maven Central): each download is one plain HTTP GET on a worker thread, written to folder/title. A tag
 * names a download so that cancel(tag) can stop it.
 */
package com.aspsine.multithreaddownload;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class DownloadManager {
    private static DownloadManager sInstance;
    private final ExecutorService mExecutor = Executors.newCachedThreadPool();
    private final Map<String, Boolean> mCanceled = new ConcurrentHashMap<>();

    public static synchronized DownloadManager getInstance() {
        if (sInstance == null) {
            sInstance = new DownloadManager();
        }
        return sInstance;
    }

    public void download(final DownloadRequest request, final String tag, final CallBack callBack) {
        mCanceled.put(tag, false);
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                doDownload(request, tag, callBack);
            }
        });
    }

    public void cancel(String tag) {
        if (mCanceled.containsKey(tag)) {
            mCanceled.put(tag, true);
        }
    }

    private void doDownload(DownloadRequest request, String tag, CallBack callBack) {
        callBack.onStarted();
        File file = new File(request.folder, request.title.toString());
        HttpURLConnection connection = null;
        try {
            callBack.onConnecting();
            connection = (HttpURLConnection) new URL(request.uri).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + connection.getResponseCode());
            }
            long total = connection.getContentLength();
            // Range support is always reported as false, and the body is read in one stream; the
            // library instead asks the server about range support and can split a download over
            // several threads.
            callBack.onConnected(total, false);
            long finished = 0;
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    if (Boolean.TRUE.equals(mCanceled.get(tag))) {
                        break;
                    }
                    out.write(buffer, 0, n);
                    finished += n;
                    callBack.onProgress(finished, total, total > 0 ? (int) (finished * 100 / total) : 0);
                }
            }
            if (Boolean.TRUE.equals(mCanceled.remove(tag))) {
                file.delete();
                callBack.onDownloadCanceled();
            } else {
                callBack.onCompleted();
            }
        } catch (IOException e) {
            mCanceled.remove(tag);
            file.delete();
            callBack.onFailed(new DownloadException(e.toString()));
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
