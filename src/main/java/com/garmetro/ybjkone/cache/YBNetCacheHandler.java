/*
 * Caches network responses as files under AppConfig2.CACHE_PATH. The main fetchData resolves one
 * File through getCacheHandlerFile, using either a caller key or a name built by
 * getCacheHandlerKey from the URL and parameters. Depending on the operation, it reports that
 * file, its modification time or its stored text, or it weighs the file's age and network state to
 * decide between local text and a GET through AppHttpMgr. A response goes to the callback and is
 * written to the same file on a new thread, and a failed request falls back to the file. The other
 * overloads and both remove methods only fill in defaults and reuse the same file mapping.
 */
package com.garmetro.ybjkone.cache;

import com.google.gson.JsonObject;
import com.garmetro.mylibrary.a.AppConfig2;
import com.garmetro.mylibrary.c.FileUtils2;
import com.garmetro.mylibrary.d.LogUtil;
import com.garmetro.ybjkone.callback.IHttpResponse;
import com.garmetro.ybjkone.http.AppHttpMgr;
import com.garmetro.ybjkone.utils.AppToolUtils;
import com.garmetro.ybjkone.utils.StringUtils;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 类名：网络请求缓存
 * 类要点：提供网络数据 本地读写支持，以key或url为文件名，相应的数据为内容保存到本地
 */

public class YBNetCacheHandler {

    /**
     * Durations are in milliseconds and are compared with the cache file's age. With 0, a file
     * counts as fresh only when it was modified in the current millisecond, so a request is made
     * unless the network is down.
     */
    public static final long YB_NET_CACHE_DEFAULT_TIME = 0;              //0毫秒
    /**
     * Computed in int arithmetic; 604,800,000 still fits in an int before it widens to long.
     */
    public static final long YB_NET_CACHE_ONE_WEEK = 1000 * 60 * 60 * 24 * 7;//一周
    public static final long YB_NET_CACHE_ONE_DAY = 1000 * 60 * 60 * 24;  //一天
    public static final long YB_NET_CACHE_HALF_DAY = 1000 * 60 * 60 * 12;//半天
    public static final long YB_NET_CACHE_ONE_HOUR = 1000 * 60 * 60;  //一小时
    public static final long YB_NET_CACHE_HALF_HOUR = 1000 * 60 * 30; //半小时
    public static final long YB_NET_CACHE_ONE_MINUTE = 1000 * 60;     //一分钟
    public static final long YB_NET_CACHE_QUARTER_HOUR = 1000 * 60 * 15;//15分钟


    /**
     * 获取数据，以url和参数为key缓存到本地
     *
     * @param method   method
     * @param userInfo userInfo
     * @param url      url
     * @param complete complete
     */
    public static void fetchData(YBNetCacheMethod method, String url, LinkedHashMap<String, String> userInfo,
                                 long timeInterval, YBNetCacheComplete complete) {
        // With a null localKey, the file name comes from the URL and parameters.
        fetchData(null, method, url, userInfo, false, timeInterval, YBNetCacheOperation.YBNetCacheFetchData, complete);
    }

    public static void fetchData(YBNetCacheMethod method, String url, LinkedHashMap<String, String> userInfo,
                                 YBNetCacheOperation operation, YBNetCacheComplete complete) {
        fetchData(null, method, url, userInfo, false, 0, operation, complete);
    }

    public static void fetchData(YBNetCacheMethod method, String url, YBNetCacheComplete complete) {
        fetchData(null, method, url, new LinkedHashMap<String, String>(), false, 0, YBNetCacheOperation.YBNetCacheFetchData, complete);
    }

    public static void fetchData(String url, long timeInterval, YBNetCacheComplete complete) {
        fetchData(null, YBNetCacheMethod.YBNetCacheMethodGet, url, new LinkedHashMap<String, String>(),
                false, timeInterval, YBNetCacheOperation.YBNetCacheFetchData, complete);
    }

    /**
     * The parameters are null, so the key uses the URL alone; fetchData replaces null with an
     * empty map before any request.
     */
    public static void fetchData(String url, YBNetCacheOperation operation, YBNetCacheComplete complete) {
        fetchData(null, YBNetCacheMethod.YBNetCacheMethodGet, url, null,
                false, 0, operation, complete);
    }

    public static void fetchData(String url, YBNetCacheComplete complete) {
        // The url is passed as the local key with an empty URL, so the file is found by key path
        // alone and only stored text comes back, with no request.
        fetchData(url, YBNetCacheMethod.YBNetCacheMethodGet, "", null,
                false, 0, YBNetCacheOperation.YBNetCacheReadLocalData, complete);
    }

    /**
     * 获取数据，如果传入了key，则先读取缓存，如果缓存不存在，则请求数据，并以key为文件名缓存到本地
     *
     * @param localKey      localKey
     * @param method        method
     * @param url           url
     * @param userInfo      userInfo
     * @param binarySafe    binarySafe
     * @param timeInterval  timeInterval
     * @param operationType operationType
     * @param complete      complete
     */
    public static void fetchData(String localKey, YBNetCacheMethod method, String url, LinkedHashMap<String, String> userInfo,
                                 boolean binarySafe, long timeInterval, YBNetCacheOperation operationType, final YBNetCacheComplete complete) {
        String key = localKey;
        // With neither key nor URL there is no file to address, so it returns without calling
        // complete.
        if (StringUtils.isEmpty(key) && StringUtils.isEmpty(url)) {
            return;
        } else {
            final File file = getCacheHandlerFile(key, url, userInfo);
            String localDatas = "";
            long modifiedTime = -1;
            if (YBNetCacheOperation.YBNetCacheFilePath == operationType) {//返回文件路径
                if (complete != null) {
                    if (file.exists()) {
                        complete.callBack(file);
                    } else {
                        complete.callBack(null);
                    }
                }
            } else if (YBNetCacheOperation.YBNetCacheFileModTime == operationType) {//返回文件修改时间
                if (complete != null) {
                    if (file.exists()) {
                        complete.callBack(file.lastModified());
                    } else {
                        // The -1 arrives as an Integer, while an existing file's time arrives as a
                        // Long.
                        complete.callBack(-1);
                    }
                }
            } else {
                //1、从本地读取数据
                if (file.exists()) {
                    // Operations FetchData, ReadLocalData and both Ignore modes reach here, and
                    // all read the file first.
                    localDatas = FileUtils2.readFile(file);//如果缓存文件存在，则读取数据
                    modifiedTime = file.lastModified();
                }
                //2、返回本地数据或者请求数据
                if (YBNetCacheOperation.YBNetCacheReadLocalData == operationType) {//不进行后续处理，直接返回本地缓存数据
                    if (complete != null) {
                        complete.callBack(localDatas);
                    }
                } else {//不是只返回本地数据，则进行后续判断
                    // An empty file counts as no data: a reference time of -1 makes the age about
                    // the whole current epoch time, so the freshness test fails.
                    long localDatasTimeInterval = modifiedTime;
                    if (StringUtils.isEmpty(localDatas)) {
                        localDatasTimeInterval = -1;
                    }
                    // Local text is returned when the age |now − mtime| is within the interval (a
                    // negative interval is clamped to 0) and the operation allows local data, or
                    // whenever the network is down, even if the text is empty. Example: a file
                    // from 10 minutes ago with YB_NET_CACHE_QUARTER_HOUR gives 600,000 ≤ 900,000,
                    // so no request is made.
                    if (((Math.abs(System.currentTimeMillis() - localDatasTimeInterval)
                            <= (timeInterval < 0 ? 0 : timeInterval))//当前时间-上次修改时间<=时间间隔
                            && YBNetCacheOperation.YBNetCacheIgnoreLocalData != operationType
                            && YBNetCacheOperation.YBNetCacheIgnoreLocalDataAndSave != operationType)
                            || !AppToolUtils.isNetworkAvailable()) {//网络不可用
                        if (complete != null) {
                            complete.callBack(localDatas);
                        }
                    } else {
                        //3、网络请求数据，如果需要缓存，则缓存到本地
                        IHttpResponse callback = new IHttpResponse<JsonObject>() {

                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {
                                LogUtil.logThrowable(e);
                                String localDatas = "";
                                // Falls back to the file unless the operation ignores local data.
                                // Touching lastModified makes that copy count as fresh, so fetches
                                // within the next interval skip the network.
                                if (YBNetCacheOperation.YBNetCacheIgnoreLocalData != operationType
                                        && YBNetCacheOperation.YBNetCacheIgnoreLocalDataAndSave != operationType) {
                                    if (file.exists()) {
                                        localDatas = FileUtils2.readFile(file);
                                        file.setLastModified(System.currentTimeMillis());
                                    }
                                }
                                if (complete != null) {
                                    complete.callBack(localDatas);
                                }
                            }

                            @Override
                            public void onNext(JsonObject response) {
                                // The callback runs before the write thread starts, so a read made
                                // straight from the callback can still see the previous file
                                // contents.
                                if (complete != null) {
                                    complete.callBack(response);
                                }
                                // FetchData and IgnoreLocalDataAndSave both save; only
                                // IgnoreLocalData skips the write.
                                if (YBNetCacheOperation.YBNetCacheIgnoreLocalData != operationType) {//忽略本地数据时，不执行写文件操作
                                    new Thread(new Runnable() {
                                        @Override
                                        public void run() {
                                            // Writes off the calling thread. The new modification
                                            // time is what the next freshness check measures
                                            // against.
                                            FileUtils2.writeFile(response.toString(), file);
                                        }
                                    }).start();
                                }
                            }
                        };
                        // Gives the request helper a map rather than null.
                        if (userInfo == null) {
                            userInfo = new LinkedHashMap<>();
                        }
                        if (YBNetCacheMethod.YBNetCacheMethodGet == method) {
                            AppHttpMgr.loadUrlWithGet(url, userInfo, binarySafe, callback);
                        }
                    }
                }
            }
        }

    }

    /**
     * 如果要区分不同的页数，在key中将页数传递进来即可
     */
    public static void fetchData(String localKey, String url, long cacheTimeIntervalInMilliseconds, YBNetCacheComplete complete) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        // A non-empty localKey names the file on its own; the URL is used only for the request.
        fetchData(localKey, YBNetCacheMethod.YBNetCacheMethodGet, url, params, false, cacheTimeIntervalInMilliseconds,
                YBNetCacheOperation.YBNetCacheFetchData, complete);
    }

    public static void fetchData(String url, LinkedHashMap<String, String> userInfo, YBNetCacheComplete complete) {
        // Read-only: returns the stored text for this URL and parameters and never makes a
        // request.
        fetchData(null, YBNetCacheMethod.YBNetCacheMethodGet, url, userInfo, false, 0,
                YBNetCacheOperation.YBNetCacheReadLocalData, complete);
    }

    public static String getCacheHandlerKey(String url, Map<String, String> userInfo) {
        String baseKey = "";
        if (!StringUtils.isEmpty(url)) {
            StringBuilder stringBuilder = new StringBuilder();
            if (userInfo != null) {
                for (Map.Entry<String, String> entry : userInfo.entrySet()) {
                    // "time" only defeats caches on the way; a key holding it would never be read again
                    if ("time".equals(entry.getKey())) continue;
                    stringBuilder.append(entry.getKey() + "").append("=").append(entry.getValue()).append("&");
                }
            }
            if (stringBuilder.length() > 0) {
            }
            if (StringUtils.isEmpty(baseKey)) {
                baseKey = (url + stringBuilder.toString()).replace("://", "").replace(".", "");
            }
        }
        return baseKey;
    }

    public static File getCacheHandlerFile(String localKey, String url, LinkedHashMap<String, String> userInfo) {
        String key = "";
        String childrenPath = null;
        //1、不支持本地存储时候，直接将url转化的key返回即可
        if (StringUtils.isEmpty(localKey)) {
            key = getCacheHandlerKey(url, userInfo);
        } else {
            //2、支持本地存储
            localKey = StringUtils.removeRepeatStr(localKey.replace("\\", "/"), "/");
            // A key of only "/" names no file, so the URL-derived key is used instead.
            if ("/".equals(localKey)) {
                key = getCacheHandlerKey(url, userInfo);
            } else {
                if (localKey.endsWith("/")) {
                    localKey = localKey.substring(0, localKey.length() - 1);
                }
                key = localKey;
                // For a/b/c, the part a/b is appended straight onto AppConfig2.CACHE_PATH with no
                // separator added, and the name becomes "/c", which File(parent, child) joins
                // under that directory.
                if (localKey.contains("/")) {
                    childrenPath = localKey.substring(0, localKey.lastIndexOf("/"));
                    // When the directory part is exactly "http:", the whole key is kept as the
                    // name and no subdirectory is added.
                    if ("http:".equals(childrenPath)) {
                        childrenPath = "";
                    } else {
                        key = localKey.substring(localKey.lastIndexOf("/"));
                    }
                }
            }
        }
        String basePath = AppConfig2.CACHE_PATH;
        if (!StringUtils.isEmpty(childrenPath)) {
            basePath += childrenPath;
        }
        return new File(basePath, key);
    }

    public static boolean removeLocalDataWithUrl(String url, LinkedHashMap<String, String> userInfo) {
        // An empty key forces the URL-derived name, the same file fetchData uses when localKey is
        // null.
        File ret = getCacheHandlerFile("", url, userInfo);
        if (ret != null) {
            try {
                if (ret.exists()) {
                    ret.delete();
                }
            } catch (Exception e) {
                LogUtil.logThrowable(e);
            }
        }
        // Success means the file is absent afterwards, so a file that never existed also gives
        // true.
        return !FileUtils2.fileExists(ret);
    }

    public static boolean removeLocalDataWithKey(String key) {
        boolean ret = false;
        // An empty key returns false without touching the disk.
        if (!StringUtils.isEmpty(key)) {
            // With an empty URL and null parameters, the file is resolved from the key alone.
            File cacheFile = getCacheHandlerFile(key, "", null);
            if (cacheFile != null) {
                try {
                    if (cacheFile.exists()) {
                        cacheFile.delete();
                    }
                } catch (Exception e) {
                    LogUtil.logThrowable(e);
                }
            }
            ret = !FileUtils2.fileExists(cacheFile);
        }
        return ret;
    }

}
