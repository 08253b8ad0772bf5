/*
 * Static helpers that read text from assets, raw resources and local files, copy raw resources and
 * files, save bitmaps, hash streams with MD5 and append error lines to a daily log file. Text
 * reads go through readStream, which buffers the whole stream before decoding it with the given
 * charset. Copies go through writeStream, which creates the destination's parent directory first.
 * Most public methods catch failures, log them through LogUtil and return a fallback ("", false or
 * null); copyRawToFile instead lets IOException reach the caller. Several public methods are plain
 * aliases that forward to one implementation.
 */
package com.garmetro.mylibrary.c;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;

import com.garmetro.mylibrary.BaseApplication;
import com.garmetro.mylibrary.a.AppConfig2;
import com.garmetro.mylibrary.d.LogUtil;
import com.garmetro.mylibrary.e.CommonUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 文件工具：assets、raw、本地文件的读写与检查
 */
public class FileUtils2 {

    // ---------------- assets ----------------

    /**
     * 读取 assets 中的文本（utf-8），不存在或失败返回 ""
     */
    public static String readAsset(Context context, String assetPath) {
        InputStream is = null;
        try {
            is = context.getAssets().open(assetPath);
            // The asset is always decoded as UTF-8. A missing asset throws FileNotFoundException,
            // an IOException, so it yields "" just like an empty asset would.
            return readStream(is, "utf-8");
        } catch (IOException e) {
            LogUtil.logThrowable(e);
            return "";
        } finally {
            CommonUtils.closeStream(is);
        }
    }

    public static String readAssets(Context context, String assetPath) {
        return readAsset(context, assetPath);
    }

    public static String readAssetFile(Context context, String assetPath) {
        return readAsset(context, assetPath);
    }

    public static String readAssetText(Context context, String assetPath) {
        return readAsset(context, assetPath);
    }

    /**
     * Despite its name, this overload reads an asset; readFile(File) below reads from the file
     * system.
     */
    public static String readFile(Context context, String assetPath) {
        return readAsset(context, assetPath);
    }

    /**
     * assets 中的文件是否存在
     */
    public static boolean assetExists(Context context, String assetPath) {
        InputStream is = null;
        // Existence is tested by opening the asset, so any IOException, not only a missing file,
        // reports false.
        try {
            is = context.getAssets().open(assetPath);
            return true;
        } catch (IOException e) {
            return false;
        } finally {
            CommonUtils.closeStream(is);
        }
    }

    public static boolean isAssetsFileExists(Context context, String assetPath) {
        return assetExists(context, assetPath);
    }

    public static boolean exists(Context context, String assetPath) {
        return assetExists(context, assetPath);
    }

    /**
     * Despite its name, this overload checks assets; fileExists(File) checks the file system.
     */
    public static boolean fileExists(Context context, String assetPath) {
        return assetExists(context, assetPath);
    }

    // ---------------- raw ----------------

    /**
     * 读取 raw 资源文本，失败返回 ""
     */
    public static String readRawString(Context context, int rawId, String charset) {
        InputStream is = null;
        try {
            is = context.getResources().openRawResource(rawId);
            // charset goes to ByteArrayOutputStream.toString, so an unknown name throws
            // UnsupportedEncodingException. That, a bad rawId (Resources.NotFoundException) and
            // read errors all reach the Exception catch and return "".
            return readStream(is, charset);
        } catch (Exception e) {
            LogUtil.logThrowable(e);
            return "";
        } finally {
            CommonUtils.closeStream(is);
        }
    }

    public static String readRawFile(Context context, int rawId, String charset) {
        return readRawString(context, rawId, charset);
    }

    /**
     * raw 资源的字节数
     */
    public static long getRawSize(Context context, int rawId) {
        InputStream is = null;
        try {
            // The descriptor gives the stored length without reading any data.
            AssetFileDescriptor afd = context.getResources().openRawResourceFd(rawId);
            if (afd != null) {
                long length = afd.getLength();
                afd.close();
                // A negative length means unknown, so it falls through to counting.
                if (length >= 0) {
                    return length;
                }
            }
        } catch (Exception e) {
            // 压缩存放的资源没有文件描述符，改为逐字节统计
        }
        // Fallback: read the whole stream in 8 KB chunks and add up the counts, e.g. a 20000-byte
        // resource reads 8192 + 8192 + 3616. If a read throws IOException, the bytes counted so
        // far are returned.
        long size = 0;
        try {
            is = context.getResources().openRawResource(rawId);
            byte[] buffer = new byte[8192];
            int len;
            while ((len = is.read(buffer)) != -1) {
                size += len;
            }
        } catch (IOException e) {
            LogUtil.logThrowable(e);
        } finally {
            CommonUtils.closeStream(is);
        }
        return size;
    }

    /**
     * 把 raw 资源复制到指定路径（覆盖）
     */
    public static void copyRawToFile(Context context, String path, int rawId) throws IOException {
        // A failure here propagates to the caller. The output file is truncated and overwritten by
        // writeStream.
        InputStream is = context.getResources().openRawResource(rawId);
        try {
            writeStream(is, new File(path));
        } finally {
            CommonUtils.closeStream(is);
        }
    }

    // ---------------- 本地文件 ----------------

    public static boolean fileExists(File file) {
        // A null file is treated as missing rather than throwing.
        return file != null && file.exists();
    }

    public static boolean isFileExists(File file) {
        return fileExists(file);
    }

    public static boolean fileExists(String dir, String name) {
        return fileExists(new File(dir, name));
    }

    public static boolean isFileExists(String dir, String name) {
        return fileExists(dir, name);
    }

    /**
     * 创建目录；isFilePath 为 true 时 path 是文件路径，创建其所在目录
     */
    public static boolean createDir(String path, boolean isFilePath) {
        // For a file path the parent directory is used. A path with no parent, e.g. "a.txt", gives
        // null and returns false. The result is true if the directory already existed or mkdirs
        // created it.
        File dir = isFilePath ? new File(path).getParentFile() : new File(path);
        return dir != null && (dir.exists() || dir.mkdirs());
    }

    /**
     * 创建文件（连同目录），已存在返回 true
     */
    public static boolean createFile(String dir, String name) {
        try {
            File file = new File(dir, name);
            // The result is ignored. A missing parent then shows up as an IOException from
            // createNewFile.
            createDir(file.getAbsolutePath(), true);
            // An existing file returns true, so repeated calls are no-ops.
            return file.exists() || file.createNewFile();
        } catch (IOException e) {
            LogUtil.logThrowable(e);
            return false;
        }
    }

    /**
     * 读取文本文件（utf-8），失败返回 ""
     */
    public static String readFile(File file) {
        InputStream is = null;
        try {
            is = new FileInputStream(file);
            // A missing file throws FileNotFoundException and returns "", which callers cannot
            // tell apart from an empty file.
            return readStream(is, "utf-8");
        } catch (IOException e) {
            LogUtil.logThrowable(e);
            return "";
        } finally {
            CommonUtils.closeStream(is);
        }
    }

    /**
     * 写入文本文件（utf-8，覆盖）
     */
    public static boolean writeFile(String content, File file) {
        OutputStream os = null;
        try {
            // Parent directory first; otherwise FileOutputStream fails with FileNotFoundException
            // for a new folder.
            createDir(file.getAbsolutePath(), true);
            // Opening without append truncates any existing content.
            os = new FileOutputStream(file);
            // A null content throws NullPointerException, which the IOException catch does not
            // handle.
            os.write(content.getBytes("utf-8"));
            return true;
        } catch (IOException e) {
            LogUtil.logThrowable(e);
            return false;
        } finally {
            CommonUtils.closeStream(os);
        }
    }

    /**
     * Returns false if src cannot be opened or the copy fails. dst is overwritten, and a failed
     * copy may leave it partly written.
     */
    public static boolean copyFile(File src, File dst) {
        InputStream is = null;
        try {
            is = new FileInputStream(src);
            writeStream(is, dst);
            return true;
        } catch (IOException e) {
            LogUtil.logThrowable(e);
            return false;
        } finally {
            CommonUtils.closeStream(is);
        }
    }

    public static boolean copyFile(String srcDir, String srcName, String dstDir, String dstName) {
        return copyFile(new File(srcDir, srcName), new File(dstDir, dstName));
    }

    /**
     * 保存图片，格式按扩展名（png、webp，其他为 jpg）；overwrite 为 false 时已存在的文件不覆盖
     */
    public static boolean saveBitmap(String path, Bitmap bitmap, boolean overwrite, int quality) {
        // A null bitmap is reported as failure before any file is touched.
        if (bitmap == null) {
            return false;
        }
        File file = new File(path);
        // An existing file with overwrite false returns true without writing anything.
        if (file.exists() && !overwrite) {
            return true;
        }
        // Format comes from the lowercased path, e.g. "/x/Photo.PNG" gives PNG, "a.webp" gives
        // WEBP, "a.jpeg" or "a.bmp" gives JPEG.
        String lower = path.toLowerCase();
        Bitmap.CompressFormat format = lower.endsWith(".png") ? Bitmap.CompressFormat.PNG
                : lower.endsWith(".webp") ? Bitmap.CompressFormat.WEBP : Bitmap.CompressFormat.JPEG;
        OutputStream os = null;
        try {
            createDir(path, true);
            os = new FileOutputStream(file);
            // quality (0–100) is passed to Bitmap.compress, which ignores it for PNG. The return
            // value is compress's own success flag.
            return bitmap.compress(format, quality, os);
        } catch (IOException e) {
            LogUtil.logThrowable(e);
            return false;
        } finally {
            CommonUtils.closeStream(os);
        }
    }

    public static boolean saveBitmap(String path, Bitmap bitmap, boolean overwrite) {
        // Default quality is 100.
        return saveBitmap(path, bitmap, overwrite, 100);
    }

    /**
     * 数据所在分区的可用空间（字节）
     */
    public static long getAvailableSpace() {
        // Usable bytes on the partition holding the app's internal files directory. Requires
        // BaseApplication.onCreate to have run, or getApplication() is null.
        return BaseApplication.getApplication().getFilesDir().getUsableSpace();
    }

    // ---------------- MD5 ----------------

    public static String getFileMd5(File file) {
        try {
            // A missing file throws FileNotFoundException and returns null; otherwise getStreamMd5
            // reads the stream and closes it.
            return getStreamMd5(new FileInputStream(file));
        } catch (IOException e) {
            LogUtil.logThrowable(e);
            return null;
        }
    }

    /**
     * 流内容的 MD5（32 位小写），读完后关闭流，失败返回 null
     */
    public static String getStreamMd5(InputStream is) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[8192];
            int len;
            while ((len = is.read(buffer)) != -1) {
                // Only the len bytes actually read are hashed, so a short last chunk does not mix
                // in stale buffer bytes.
                digest.update(buffer, 0, len);
            }
            StringBuilder sb = new StringBuilder();
            for (byte b : digest.digest()) {
                // b & 0xff turns the signed byte into 0–255, and %02x pads it to two hex digits,
                // e.g. -1 gives "ff" and 10 gives "0a"; the 16 digest bytes give 32 characters.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            LogUtil.logThrowable(e);
            return null;
        } finally {
            CommonUtils.closeStream(is);
        }
    }

    // ---------------- 日志 ----------------

    /**
     * 记录错误：打印并追加到 LOG_PATH 下当天的 error 日志
     */
    public static void writeLog(String msg) {
        // Logged first, so the message reaches logcat even when no log directory is set.
        LogUtil.logError(msg);
        // A null or empty LOG_PATH means console logging only.
        if (AppConfig2.LOG_PATH == null || AppConfig2.LOG_PATH.length() == 0) {
            return;
        }
        // The name follows error-yyyy-MM-dd.log, so each day in the device's time zone gets its
        // own file.
        String name = "error-" + new SimpleDateFormat("yyyy-MM-dd").format(new Date()) + ".log";
        FileWriter writer = null;
        try {
            // The result is not checked; any failure shows up when the FileWriter opens.
            createFile(AppConfig2.LOG_PATH, name);
            // true opens in append mode, so earlier lines of the day are kept.
            writer = new FileWriter(new File(AppConfig2.LOG_PATH, name), true);
            // Each line starts with an HH:mm:ss stamp and ends with \n.
            writer.write(new SimpleDateFormat("HH:mm:ss").format(new Date()) + " " + msg + "\n");
        } catch (IOException e) {
            LogUtil.logThrowable(e);
        } finally {
            CommonUtils.closeStream(writer);
        }
    }

    public static void reportError(String msg) {
        writeLog(msg);
    }

    // ---------------- 内部 ----------------

    private static String readStream(InputStream is, String charset) throws IOException {
        // The whole stream is buffered before decoding, so a multi-byte character split across two
        // 8 KB reads still decodes correctly.
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int len;
        while ((len = is.read(buffer)) != -1) {
            out.write(buffer, 0, len);
        }
        return out.toString(charset);
    }

    /**
     * Does not close is; the caller opened it and closes it.
     */
    private static void writeStream(InputStream is, File dst) throws IOException {
        createDir(dst.getAbsolutePath(), true);
        // Truncates an existing dst.
        OutputStream os = new FileOutputStream(dst);
        try {
            byte[] buffer = new byte[8192];
            int len;
            while ((len = is.read(buffer)) != -1) {
                os.write(buffer, 0, len);
            }
        } finally {
            CommonUtils.closeStream(os);
        }
    }
}
