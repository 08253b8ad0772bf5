package com.garmetro.ybjkone.image;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.garmetro.mylibrary.d.LogUtil;
import com.garmetro.ybjkone.MyApplication;
import com.garmetro.ybjkone.R;
import com.garmetro.ybjkone.common.Variable;
import com.garmetro.ybjkone.utils.StringUtils;
import com.squareup.picasso.Callback;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * 图片加载工具类
 * 
 * @ClassName: ImageUtils
 */
public class ImageUtils {

	/**
	 * Decodes an asset and scales it to the exam image height, keeping its aspect ratio, with the
	 * width capped at the screen width minus both margins. It returns null for an empty path or a
	 * failed open.
	 */
	public static Bitmap getAssetsImage(Context context, String ipath) {
		Bitmap bitmap = null;
		if (!StringUtils.isEmpty(ipath)) {
			AssetManager am = context.getResources().getAssets();
			try {
				InputStream inputStream = am.open(ipath);
				bitmap = BitmapFactory.decodeStream(inputStream);
				inputStream.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		if (bitmap != null) {
			int iw = bitmap.getWidth();
			int ih = bitmap.getHeight();
			float sh = MyApplication.getApplication().getResources().getDimension(R.dimen.exam_image_height);
			float m = MyApplication.getApplication().getResources().getDimension(R.dimen.exam_image_margin);
			// Example: a 400x300 image with sh=150 gives nw=(400/300)*150=200; with WIDTH=720 and
			// m=16 the cap is 688, so 200 stands.
			int nw = (int) ((iw / (double) ih) * sh);
			if (nw > (Variable.WIDTH - 2 * m)) {
				nw = (int) (Variable.WIDTH - 2 * m);
			}
			int rw = nw;
			Matrix matrix = new Matrix();
			// One factor is used for both axes, so the height also lands near sh unless the width
			// was capped: 200/400=0.5 turns 400x300 into 200x150.
			float s = rw / (1.0f * iw);
			matrix.postScale(s, s);
			Bitmap resizedBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
			// createBitmap may return the same instance when nothing changes, so the source is
			// recycled only when a new bitmap was made.
			if (resizedBitmap != bitmap) {
				bitmap.recycle();
				bitmap = resizedBitmap;
			}
		}
		return bitmap;
	}

	/**
	 * The same asset decode as above but without resizing, so the bitmap keeps its natural pixel
	 * size.
	 */
	public static Bitmap getAssetsImageforCommon(Context context, String ipath) {
		Bitmap bitmap = null;
		if (!StringUtils.isEmpty(ipath)) {
			AssetManager am = context.getResources().getAssets();
			try {
				InputStream inputStream = am.open(ipath);
				bitmap = BitmapFactory.decodeStream(inputStream);
				inputStream.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return bitmap;
	}

	/**
	 * get() blocks until the file is decoded at exactly w by h, and Picasso rejects it on the main
	 * thread.
	 */
	public static Bitmap getBitmap(Context context, File file, int w, int h) {
		Bitmap image = null;
		try {
			RequestCreator c = Picasso.with(context).load(file).resize(w, h);
			image = c.get();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return image;
	}

	/**
	 * Negative sizes become 0; when both are 0 the image is decoded at full size, otherwise it is
	 * only ever shrunk toward w by h.
	 */
	public static Bitmap getBitmap(Context context, String url, int w, int h) {
		Bitmap image = null;
		try {
			RequestCreator c = Picasso.with(context).load(url);
			w = w >= 0 ? w : 0;
			h = h >= 0 ? h : 0;
			if (w != 0 || h != 0) {
				c.resize(w, h).onlyScaleDown();
			}
			// RGB_565 halves memory per pixel compared with ARGB_8888, and the two policies
			// neither read from nor write to Picasso's memory cache.
			image = c.config(Bitmap.Config.RGB_565).memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE).get();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return image;
	}

	public static void loadAssetsImage(Context context, String path, ImageView imageView) {
		// The relative asset path becomes an android_asset URI, which Picasso resolves from the
		// APK.
		path = "file:///android_asset/" + path;
		Picasso.with(context).load(path).transform(new ImageSizeTransform()).into(imageView);
	}

	public static void loadImage(Context context, int resId, ImageView imageView) {
		Picasso.with(context).load(resId).into(imageView);
	}

	public static void loadImage(Context context, String url, ImageView imageView) {
		if (!StringUtils.isEmpty(url)) {
			if (url.startsWith("file://")) {
				String file = url.substring("file://".length());
				LogUtil.logMessage("load image " + file);
				Picasso.with(context).load(new File(file)).into(imageView);
			} else {
				Glide.with(context).load(url).into(imageView);
			}
		}
	}

	public static void loadImage(Context context, String url, ImageView imageView, int width, int height, Callback loadedCallback) {
		loadImage(context, url, imageView, width, height, null, loadedCallback);
	}

	public static void loadImage(Context context, String url, ImageView imageView, int width, int height, Drawable holder, Callback loadedCallback) {
		if (!StringUtils.isEmpty(url)) {
			Picasso picasso = Picasso.with(context);
			RequestCreator requestCreator;
			if (url.startsWith("file:///android_asset/")) {
				requestCreator = picasso.load(url);
			} else if (url.startsWith("file://")) {
				String file = url.substring("file://".length());
				requestCreator = picasso.load(new File(file));
			} else {
				requestCreator = picasso.load(url);
			}
			requestCreator.config(Bitmap.Config.RGB_565);
			if (holder != null) {
				// One drawable serves as both the loading placeholder and the failure image.
				requestCreator.placeholder(holder).error(holder);
			}
			// 优化图片展示解码
			width = width >= 0 ? width : 0;
			height = height >= 0 ? height : 0;
			if (width == 0 && height == 0) {
				// With no size given, fit() waits until the ImageView is measured and decodes to
				// its bounds.
				requestCreator.fit();
			} else {
				requestCreator.resize(width, height).onlyScaleDown();
			}
			requestCreator.into(imageView, loadedCallback);
		}
	}

	public static void loadImageFit(Context context, String url, ImageView imageView, int width, int height, int holder) {
		if (!StringUtils.isEmpty(url)) {
			Picasso picasso = Picasso.with(context);
			RequestCreator requestCreator;
			if (url.startsWith("file://")) {
				String file = url.substring("file://".length());
				requestCreator = picasso.load(new File(file));
			} else {
				requestCreator = picasso.load(url);
			}
			requestCreator.config(Bitmap.Config.RGB_565);
			// 优化图片展示解码
			width = width >= 0 ? width : 0;
			height = height >= 0 ? height : 0;
			if (width == 0 && height == 0) {
				requestCreator.fit();
			} else {
				requestCreator.resize(width, height).onlyScaleDown();
				// centerCrop is applied only with resize, since Picasso needs a target size to
				// crop to.
				requestCreator.centerCrop();
			}
			if (holder != 0) {
				requestCreator.placeholder(holder).error(holder);
			}
			requestCreator.into(imageView);
		} else {
			// For an empty URL the view still shows the holder resource, unless holder is 0.
			if (holder != 0) {
				imageView.setImageResource(holder);
			}
		}
	}

	public static void loadPhoto(Context context, String url, ImageView imageView) {
		// CircleTransform is applied to the decoded bitmap before it is shown.
		Picasso.with(context).load(url).transform(new CircleTransform()).into(imageView);
	}

	public static void loadPhoto(Context context, String url, ImageView imageView, int holder) {
		if (!StringUtils.isEmpty(url)) {
			Picasso.with(context).load(url).transform(new CircleTransform()).placeholder(holder).error(holder).into(imageView);
		} else {
			// An empty URL shows the holder at once instead of starting a request.
			imageView.setImageResource(holder);
		}
	}
}
