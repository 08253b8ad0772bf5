/*
 * Forwards parsing to CommonUtils and casts the result to the requested class.
 */
package com.garmetro.ybjkone.utils;

import com.garmetro.mylibrary.e.CommonUtils;

/**
 * json 转换
 */
public class JsonUtils {

    @SuppressWarnings("unchecked")
    public static <T> T fromJson(String json, Class<T> beanClass) {
        // The cast is unchecked; a mismatched result surfaces only where the caller uses it.
        return (T) CommonUtils.fromJson(json, beanClass);
    }
}
