package com.garmetro.ybjkone.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.garmetro.mylibrary.e.CommonUtils;
import com.garmetro.ybjkone.MyApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片压缩
 */
public class ImageProcessUtils {
    /**
     * Longest side of a shrunk image, in px.
     */
    private static final int MAX_SIZE = 1280;

    /**
     * Writes a copy of the image at path, at most MAX_SIZE px on its longest side, as JPEG into the
     * app's cache folder.
     *
     * @return the copy's path, or "" when the image cannot be read or written
     */
    public static String transformSmallImagePath(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return "";
        }
        int sample = 1;
        while (Math.max(options.outWidth, options.outHeight) / (sample * 2) >= MAX_SIZE) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return "";
        }
        float scale = MAX_SIZE / (float) Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (scale < 1) {
            Bitmap scaled = Bitmap.createScaledBitmap(bitmap, (int) (bitmap.getWidth() * scale), (int) (bitmap.getHeight() * scale), true);
            if (scaled != bitmap) {
                bitmap.recycle();
                bitmap = scaled;
            }
        }
        File file = new File(MyApplication.getApplication().getCacheDir(), "small_" + System.currentTimeMillis() + "_" + new File(path).getName() + ".jpg");
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
            return file.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        } finally {
            bitmap.recycle();
            CommonUtils.closeStream(out);
        }
    }
}
