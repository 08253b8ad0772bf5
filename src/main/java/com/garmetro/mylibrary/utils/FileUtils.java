/*
 * Saves a bitmap by forwarding to FileUtils2.saveBitmap, which uses quality 100.
 */
package com.garmetro.mylibrary.utils;

import android.graphics.Bitmap;

import com.garmetro.mylibrary.c.FileUtils2;

/**
 * 文件工具，同 FileUtils2
 */
public class FileUtils {

    public static boolean saveBitmap(String path, Bitmap bitmap, boolean overwrite) {
        return FileUtils2.saveBitmap(path, bitmap, overwrite);
    }
}
