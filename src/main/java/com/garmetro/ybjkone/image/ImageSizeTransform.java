/*
 * Resizes each image Picasso loads to a fixed height while keeping its aspect ratio, then narrows
 * it to fit the screen. Both sizes are read from dimension resources on each call, and the screen
 * width from Variable.WIDTH. key() names the transform in Picasso's cache key.
 */
package com.garmetro.ybjkone.image;

import android.graphics.Bitmap;

import com.garmetro.ybjkone.MyApplication;
import com.garmetro.ybjkone.R;
import com.garmetro.ybjkone.common.Variable;
import com.squareup.picasso.Transformation;

/**
 * Scales a question image like ImageUtils.getAssetsImage: to the height exam_image_height, with
 * the width capped at the screen width less exam_image_margin on each side.
 */
public class ImageSizeTransform implements Transformation {

    @Override
    public Bitmap transform(Bitmap source) {
        float sh = MyApplication.getApplication().getResources().getDimension(R.dimen.exam_image_height);
        float m = MyApplication.getApplication().getResources().getDimension(R.dimen.exam_image_margin);
        // Width for the target height, e.g. a 400x300 source with a 150px height gives 400/300*150
        // = 200.
        int nw = (int) (source.getWidth() / (double) source.getHeight() * sh);
        if (nw > Variable.WIDTH - 2 * m) {
            nw = (int) (Variable.WIDTH - 2 * m);
        }
        // Height follows the final width, so a capped width shrinks the height too: 300*(200/400)
        // = 150.
        int nh = (int) (source.getHeight() * (nw / (float) source.getWidth()));
        // A zero size or an unchanged size hands back the source untouched, so nothing is copied
        // or recycled.
        if (nw <= 0 || nh <= 0 || (nw == source.getWidth() && nh == source.getHeight())) {
            return source;
        }
        Bitmap result = Bitmap.createScaledBitmap(source, nw, nh, true);
        // Under Picasso's contract, a transform that returns a new bitmap must recycle the source
        // itself.
        if (result != source) {
            source.recycle();
        }
        return result;
    }

    @Override
    public String key() {
        return "ImageSizeTransform";
    }
}
