/*
 * File-backed object cache. get() maps a cache name to a directory under the app cache dir. put()
 * serializes an expiry time followed by the object into one file per key. getAsObject() reads the
 * expiry first and deserializes the object only while it is valid, deleting an expired file as it
 * finds it. An instance holds only its directory; every call opens its own stream.
 */
package com.garmetro.ybjkone.cache;

import android.content.Context;

import com.garmetro.mylibrary.d.LogUtil;
import com.garmetro.mylibrary.e.CommonUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * 对象缓存：每个名字一个目录（应用 cache 目录下），每个 key 一个文件，可设有效期
 */
public class ACache {

    private final File dir;

    private ACache(File dir) {
        this.dir = dir;
        // The mkdirs result is ignored, so a failure shows up later as a logged write or read
        // error.
        dir.mkdirs();
    }

    /**
     * Each call builds a new instance; instances with the same name share one directory.
     */
    public static ACache get(Context context, String cacheName) {
        return new ACache(new File(context.getCacheDir(), cacheName));
    }

    public void put(String key, Serializable value) {
        put(key, value, -1);
    }

    /**
     * @param saveSeconds 有效期（秒），小于 0 为永久
     */
    public void put(String key, Serializable value, int saveSeconds) {
        // Expiry is an absolute wall-clock time in ms, and -1 means never. Multiplying by 1000L
        // avoids int overflow, e.g. 30 days = 2592000 s gives 2592000000 ms, beyond int range.
        long expire = saveSeconds < 0 ? -1L : System.currentTimeMillis() + saveSeconds * 1000L;
        ObjectOutputStream oos = null;
        try {
            // The file name is the key's decimal hashCode, e.g. "a" gives "97". Writing replaces
            // any earlier entry for that key.
            oos = new ObjectOutputStream(new FileOutputStream(new File(dir, String.valueOf(key.hashCode()))));
            // Expiry goes first so getAsObject can check it before deserializing the value.
            oos.writeLong(expire);
            oos.writeObject(value);
        } catch (Exception e) {
            LogUtil.logThrowable(e);
        } finally {
            CommonUtils.closeStream(oos);
        }
    }

    /**
     * 读取缓存对象，不存在或已过期返回 null
     */
    public Object getAsObject(String key) {
        File file = new File(dir, String.valueOf(key.hashCode()));
        if (!file.exists()) {
            return null;
        }
        ObjectInputStream ois = null;
        try {
            ois = new ObjectInputStream(new FileInputStream(file));
            long expire = ois.readLong();
            // A value saved with 0 seconds counts as expired as soon as the clock passes its save
            // time.
            if (expire >= 0 && System.currentTimeMillis() > expire) {
                // The stream is closed and nulled before delete so the file is not held open and
                // finally does not close it again.
                CommonUtils.closeStream(ois);
                ois = null;
                file.delete();
                return null;
            }
            // Deserializing needs the stored object's class; if that fails, the exception is
            // logged and null is returned.
            return ois.readObject();
        } catch (Exception e) {
            LogUtil.logThrowable(e);
            return null;
        } finally {
            CommonUtils.closeStream(ois);
        }
    }
}
