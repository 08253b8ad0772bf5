/*
 * Handles storage housekeeping. It reports free space, empties the app's internal, external or
 * custom cache directories, and prunes the log directory one file at a time. Every clean goes
 * through one recursive helper that deletes a directory's contents but keeps the directory itself.
 * Null, missing or empty inputs are skipped, not treated as errors.
 */
package com.garmetro.ybjkone.utils;

import android.content.Context;
import android.os.Environment;

import com.garmetro.ybjkone.common.Variable;

import java.io.File;

/**
 * 缓存清理与剩余空间
 */
public class DataCleanManager {

    /**
     * 外部存储剩余空间
     */
    public static String readSDCard() {
        // Bytes become KB by integer division, so any remainder under 1024 bytes is dropped.
        return "SD剩余：" + Environment.getExternalStorageDirectory().getUsableSpace() / 1024 + "KB";
    }

    /**
     * 内部存储剩余空间
     */
    public static String readData() {
        return "内存剩余：" + Environment.getDataDirectory().getUsableSpace() / 1024 + "KB";
    }

    public static void cleanInternalCache(Context context) {
        deleteFilesByDirectory(context.getCacheDir());
    }

    public static void cleanExternalCache(Context context) {
        // getExternalCacheDir may return null without external storage; the helper then does
        // nothing.
        deleteFilesByDirectory(context.getExternalCacheDir());
    }

    public static void cleanCustomCache(String filePath) {
        // An empty path is skipped, since new File("") would not name a usable directory.
        if (!StringUtils.isEmpty(filePath)) {
            deleteFilesByDirectory(new File(filePath));
        }
    }

    /**
     * 删除日志目录中最早的文件
     */
    public static void removeEarliestFileOrYBJK() {
        // Nothing is removed until LOG_PATH is set.
        if (StringUtils.isEmpty(Variable.LOG_PATH)) {
            return;
        }
        File[] files = new File(Variable.LOG_PATH).listFiles();
        File earliest = null;
        if (files != null) {
            for (File file : files) {
                // Only plain files count; on equal times the first one listed is kept.
                if (file.isFile() && (earliest == null || file.lastModified() < earliest.lastModified())) {
                    earliest = file;
                }
            }
        }
        if (earliest != null) {
            // The delete result is not checked, so a failed delete leaves the file in place
            // silently.
            earliest.delete();
        }
    }

    /**
     * 删除目录下的文件（保留目录本身）
     */
    private static void deleteFilesByDirectory(File directory) {
        if (directory == null || !directory.isDirectory()) {
            return;
        }
        File[] files = directory.listFiles();
        // listFiles returns null on an I/O error or when access is denied.
        if (files == null) {
            return;
        }
        for (File item : files) {
            if (item.isDirectory()) {
                // A subdirectory is emptied first, because File.delete fails on a directory that
                // still has contents.
                deleteFilesByDirectory(item);
            }
            item.delete();
        }
    }
}
