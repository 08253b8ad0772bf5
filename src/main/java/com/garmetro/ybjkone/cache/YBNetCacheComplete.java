package com.garmetro.ybjkone.cache;

/**
 * The result can be a String, File, Long, Integer -1, response object or null, depending on the
 * operation.
 */
public interface YBNetCacheComplete {

    /**
     * 回调
     *
     * @param result result
     */
    void callBack(Object result);

}
