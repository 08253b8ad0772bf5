/*
 * Wraps any value as a key/value row in app_kv, stored as text.
 */
package com.garmetro.ybjkone.utils;

import com.garmetro.ybjkone.db.SQLiteManager;
import com.garmetro.ybjkone.greendao.AppKv;

/**
 * app_kv 键值存储
 */
public class DBUtils {

    public static void insertOrUpdateAppKvData(String key, Object value) {
        AppKv appKv = new AppKv();
        appKv.setAppKey(key);
        // String.valueOf stores a null value as the text "null" and numbers as decimal text.
        appKv.setAppVal(String.valueOf(value));
        SQLiteManager.instance().insertOrUpdateAppKvData(appKv);
    }
}
