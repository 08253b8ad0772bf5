/*
 * Request methods that callers pass to YBNetCacheHandler.fetchData.
 */
package com.garmetro.ybjkone.cache;

public enum YBNetCacheMethod {
    YBNetCacheMethodGet,    //Get方式
    YBNetCacheMethodPost    //Post方式
}
