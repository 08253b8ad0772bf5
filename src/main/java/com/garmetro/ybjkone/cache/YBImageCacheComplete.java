package com.garmetro.ybjkone.cache;

/**
 * The result is untyped, so the receiver casts it according to the agreed callback type.
 */
public interface YBImageCacheComplete {

    /**
     * 回调
     *
     * @param result result
     */
    void callBack(Object result);

}
