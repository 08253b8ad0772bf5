/*
 * Resolves the image download directory and pulls a lowercase extension from a path.
 */
package com.garmetro.ybjkone.utils;

import android.content.Context;

import java.io.File;

/**
 * 文件路径工具
 */
public class FileUtils {

    /**
     * 图片下载目录（应用外部存储 Pictures，没有外部存储时为内部 files 目录）
     */
    public static String getImageDownloadDir(Context context) {
        // getExternalFilesDir returns null without external storage, so the internal files
        // directory is used instead.
        File dir = context.getExternalFilesDir("Pictures");
        if (dir == null) {
            dir = new File(context.getFilesDir(), "Pictures");
        }
        if (!dir.exists()) {
            // The mkdirs result is ignored; the path is returned even if creation failed.
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }

    /**
     * 文件扩展名（小写，不含点），没有扩展名返回 ""
     */
    public static String getFileType(String path) {
        if (StringUtils.isEmpty(path)) {
            return "";
        }
        // Only the last name part is used, so a dot in a parent folder is ignored: "/a.b/c" gives
        // "".
        String name = new File(path).getName();
        int index = name.lastIndexOf('.');
        // "photo.JPG" gives "jpg", and "photo." gives "".
        return index < 0 ? "" : name.substring(index + 1).toLowerCase();
    }
}
