/*
 * Modes for YBNetCacheHandler.fetchData that choose between file path, modification time, cached
 * text or a network request.
 */
package com.garmetro.ybjkone.cache;

public enum YBNetCacheOperation {
    YBNetCacheFilePath,         //返回文件路径
    YBNetCacheFileModTime,      //返回文件修改时间
    YBNetCacheFetchData,        //获取数据，如果本地有数据，则取本地数据，否则网络请求
    YBNetCacheReadLocalData,     //只读取本地数据
    YBNetCacheIgnoreLocalData,   //只执行网络请求，不缓存数据
    YBNetCacheIgnoreLocalDataAndSave,   //只执行网络请求并缓存数据
}
