package com.garmetro.ybjkone.http.download;

import android.content.Context;
import android.text.TextUtils;

import com.aspsine.multithreaddownload.CallBack;
import com.aspsine.multithreaddownload.DownloadException;
import com.aspsine.multithreaddownload.DownloadManager;
import com.aspsine.multithreaddownload.DownloadRequest;
import com.garmetro.mylibrary.c.FileUtils2;
import com.garmetro.mylibrary.d.LogUtil;
import com.garmetro.ybjkone.common.Variable;
import com.garmetro.ybjkone.http.download.bean.DownFile;
import com.garmetro.ybjkone.utils.AppUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Downloads the GIFs listed in the kmsdh2gif.json asset one at a time. It stores them in
 * FILE_PATH/gif/ and skips any whose "<key>.gif" is already there.
 */
public class GifDownloader {

    /**
     * Holds the url of every queued entry; an entry leaves this list when download() hands it to
     * the DownloadManager.
     */
    private List<String> mUrls  = new ArrayList<>();
    private List<GifBean> mGifList = new ArrayList<>();
    /**
     * A single thread, so copies from tmp/ to gif/ run strictly one after another.
     */
    private ExecutorService singleThreadPool = Executors.newSingleThreadExecutor();
    private Context mContext;
    private String tmpPath;

    public GifDownloader(Context context){
        mContext = context;
    }

    public void start (){
        LogUtil.logMessage("start gif download");
        // Nothing is downloaded when the package name is "com.garmetro.ybjkone".
        if (TextUtils.equals("com.garmetro.ybjkone", Variable.PACKAGE_NAME)){
            LogUtil.logMessage("subject one and stop download.");
            return;
        }

        if (!AppUtils.isWifi(mContext)){
            LogUtil.logMessage("not wifi network,stop download.");
            return;
        }
        String data = FileUtils2.readAssets(mContext,"km4/gif/kmsdh2gif.json");
        File tmpFile = new File(Variable.FILE_PATH + "tmp/");
        File file = new File(Variable.FILE_PATH + "gif/");
        // Stays true when tmp/ already exists, so only a failed mkdirs switches the target folder.
        boolean mkdirs = true;
        if (!tmpFile.exists()) {
            mkdirs = tmpFile.mkdirs();//在磁盘上创建此抽象路径名指定的目录
        }
        if (!file.exists()) {
            file.mkdirs();//在磁盘上创建此抽象路径名指定的目录
        }
        // If tmp/ could not be created, files are downloaded straight into gif/.
        if (!mkdirs){
            tmpPath = Variable.FILE_PATH + "gif/";
        } else {
            tmpPath = Variable.FILE_PATH + "tmp/";
        }
        List asList;
        String[] list = file.list();
        if (list != null) {
            asList = Arrays.asList(list);
        } else {
            asList = new ArrayList();
        }
        try {
            JSONObject jSONObject = new JSONObject(data);
            int i = 0;
            Iterator keys = jSONObject.keys();
            while (keys.hasNext()) {
                i++;
                String key = (String) keys.next();
                // Each JSON key maps to one url, and the file on disk is named "<key>.gif".
                if (!asList.contains(key + ".gif")) {
                    String string = jSONObject.getString(key);
                    GifBean bean = new GifBean();
                    bean.key = key;
                    bean.url = string;
                    mGifList.add(bean);
                    mUrls.add(string);
                }
            }
            // Every GIF is already present, so nothing is queued and the chain never starts.
            if (mGifList.size() == 0) {
                return;
            }
            download();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Drops the queued downloads, cancels every url still listed in mUrls and deletes whatever sits
     * in tmp/.
     */
    public void stop (){
        LogUtil.logMessage("stop gif download");
        mGifList.clear();
        for (String url:mUrls){
            DownloadManager.getInstance().cancel(url);
        }
        File tmpFile = new File(Variable.FILE_PATH + "tmp/");
        if (tmpFile.exists()){
            File[] files = tmpFile.listFiles();
            for (File f:files){
                f.delete();
            }
        }
    }

    /**
     * Starts only the head of the queue. The next item starts from the callback, so at most one
     * download runs at a time. Wifi is checked again here, so the chain stops once the device
     * leaves wifi.
     */
    private void download(){
        if (mGifList.size() > 0 && AppUtils.isWifi(mContext)){
            GifBean gifBean = mGifList.remove(0);
            DownloadRequest request = new DownloadRequest.Builder().setTitle(gifBean.key + ".gif")
                    .setUri(gifBean.url).setFolder(new File(tmpPath)).build();
            DownFile df = new DownFile("", gifBean.key, "", gifBean.url);
            mUrls.remove(gifBean.url);
            LogUtil.logMessage("gif download");
            DownloadManager.getInstance().download(request, gifBean.url, new DownloadCallback(df));
        }
    }

    class GifBean {
        String url, key;
        int position;
    }

    class DownloadCallback implements CallBack {

        private DownFile mInfo;

        public DownloadCallback(DownFile info) {
            mInfo = info;
        }

        @Override
        public void onStarted() {
            LogUtil.logMessage("start " + mInfo.getName() + " download");
        }

        @Override
        public void onConnecting() {
        }

        @Override
        public void onConnected(long total, boolean isRangeSupport) {
        }

        @Override
        public void onProgress(long finished, long total, int progress) {
        }

        /**
         * The url is removed here as well as when the download is queued. The copy and the next
         * download run on singleThreadPool.
         */
        @Override
        public void onCompleted() {
            LogUtil.logMessage("gif " + mInfo.getName() + " onCompleted.");
            mUrls.remove(mInfo.getUrl());
            singleThreadPool.execute(new Runnable() {
                @Override
                public void run() {
                    LogUtil.logMessage("start copy " + mInfo.getName());
                    boolean isSuccess = FileUtils2.copyFile(Variable.FILE_PATH + "tmp/", mInfo.getName() + ".gif", Variable.FILE_PATH + "gif/", mInfo.getName() + ".gif");
                    LogUtil.logMessage("copy " + mInfo.getName() + (isSuccess ? " success" : " failed"));
                    download();
                }
            });
        }

        @Override
        public void onDownloadPaused() {
        }

        @Override
        public void onDownloadCanceled() {
        }

        /**
         * A failed GIF is not re-queued; the chain simply moves on to the next one.
         */
        @Override
        public void onFailed(DownloadException e) {
            LogUtil.logMessage("gif " + mInfo.getName() + " onFailed " + e.getErrorMessage());
            download();
        }
    }
}
