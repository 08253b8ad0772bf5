/*
 * Hashes text by streaming its bytes into a library MD5 helper.
 */
package com.garmetro.ybjkone.utils;

import com.garmetro.mylibrary.c.FileUtils2;

import java.io.ByteArrayInputStream;
import java.nio.charset.Charset;

/**
 * 加密工具
 */
public class SecretUtils {

    /**
     * 字符串的 MD5（32 位小写），失败返回 null
     */
    public static String MD5(String str) {
        if (str == null) {
            return null;
        }
        // Fixed UTF-8 bytes give the same digest for the same text on any device charset.
        return FileUtils2.getStreamMd5(new ByteArrayInputStream(str.getBytes(Charset.forName("UTF-8"))));
    }
}
