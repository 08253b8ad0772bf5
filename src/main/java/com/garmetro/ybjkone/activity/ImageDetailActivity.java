/*
 * Builds the whole screen in code: one black ImageView becomes the content view, then
 * BaseActivity's hooks run in the order initViews, setListeners, initData. initData reads both
 * extras and decodes the optional bundled image into a placeholder drawable. It then hands the
 * url, view and placeholder to ImageUtils.loadImage. The activity's own onClick handles the tap.
 */
package com.garmetro.ybjkone.activity;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.garmetro.ybjkone.R;
import com.garmetro.ybjkone.base.BaseActivity;
import com.garmetro.ybjkone.common.Variable;
import com.garmetro.ybjkone.image.ImageUtils;

/**
 * 查看大图: shows the picture of extra photo_url (http, file:// or file:///android_asset/) on a
 * black screen. Extra default_image names the question's bundled image, shown until the picture
 * loads and when it fails. A tap closes the screen.
 */
public class ImageDetailActivity extends BaseActivity {
    private ImageView mImageView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mImageView = new ImageView(this);
        mImageView.setBackgroundColor(Color.BLACK);
        // FIT_CENTER keeps the aspect ratio and fits the whole picture on screen, leaving black
        // bars around it.
        mImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        setContentView(mImageView);
        initViews();
        setListeners();
        initData();
    }

    @Override
    protected void initViews() {
    }

    @Override
    protected void setListeners() {
        mImageView.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        String url = getIntent().getStringExtra("photo_url");
        String defaultImage = getIntent().getStringExtra("default_image");
        BitmapDrawable holder = null;
        // With no default_image, or one that fails to decode, holder stays null and loadImage gets
        // no placeholder.
        if (!TextUtils.isEmpty(defaultImage)) {
            // The extra is a file name appended to ASSETS_IMAGE_PATH.
            Bitmap bitmap = ImageUtils.getAssetsImageforCommon(this, Variable.ASSETS_IMAGE_PATH + defaultImage);
            if (bitmap != null) {
                holder = new BitmapDrawable(getResources(), bitmap);
            }
        }
        ImageUtils.loadImage(this, url, mImageView, 0, 0, holder, null);
    }

    @Override
    public void onClick(View v) {
        finish();
        // Called right after finish() so closing uses the alpha fade instead of the default
        // transition.
        overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
    }
}
