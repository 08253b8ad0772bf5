/*
 * Base64 with NO_WRAP, so the result is one line with no newline characters.
 */
package com.garmetro.ybjkone.utils;

import android.util.Base64;

/**
 * 编码工具
 */
public class AbDES {

    public static String encodeBase64(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }
}
