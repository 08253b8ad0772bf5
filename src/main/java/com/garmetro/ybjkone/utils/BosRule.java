/*
 * Builds an object key from a directory, the current local day and a hash of the path plus the
 * current millis.
 */
package com.garmetro.ybjkone.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * BOS 对象名规则：目录/年月日/MD5(路径+时间).扩展名
 */
public class BosRule {

    public static String getValue(String dir, String filePath) {
        long now = System.currentTimeMillis();
        String day = new SimpleDateFormat("yyyyMMdd").format(new Date(now));
        // Hashing the path with the millis gives the same file a new name on each call; a path
        // without an extension ends with a bare dot.
        return dir + "/" + day + "/" + SecretUtils.MD5(filePath + now) + "." + FileUtils.getFileType(filePath);
    }
}
