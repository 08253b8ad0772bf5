/*
 * A TextView that draws an optional image centered and scaled down to fit, then its text on top,
 * then gives itself a rounded, bordered background. The colors, corner radius and image come
 * either from XML attributes, read by getAttrs in the two attribute-taking constructors, or from
 * the public setters. Every onDraw pass reads this state, so the setters take effect on the next
 * draw. The setters do not invalidate the view themselves.
 */
package com.garmetro.ybjkone.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.garmetro.ybjkone.R;
import com.garmetro.ybjkone.utils.DensityUtil;

public class GarmeTroTextView extends TextView{
    /**
     * Fill color of the rounded background. The attribute default applies only when attributes are
     * read, so the one-argument constructor leaves it 0.
     */
    private int mBackgroundColor=0;
    /**
     * Border color, where 0 means unset. While it is 0, getAttrs and setBackgroundColor copy the
     * fill color into it.
     */
    private int mStrokeColor=0;
    private float mStrokeRadius=0;
    /**
     * Image resource id. When it is non-zero, onDraw decodes it in preference to
     * mImageDrawableResource.
     */
    private int mImageIdResource=0;
    private Drawable mImageDrawableResource=null;
    public GarmeTroTextView(Context context) {
        super(context);
    }
    public GarmeTroTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getAttrs(context,attrs);
    }

    public GarmeTroTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        getAttrs(context,attrs);
    }

    private void getAttrs(Context context, AttributeSet attrs) {
        TypedArray ta = context.obtainStyledAttributes( attrs, R.styleable.GarmeTroTextView );
        if ( ta != null ) {
            // indexes into R.styleable.GarmeTroTextView: 0 background color, 1 image, 2 stroke color, 3 stroke radius
            mStrokeRadius = ta.getDimension(3, 0);
            mStrokeColor = ta.getInt(2, 0);
            mBackgroundColor = ta.getInt(0, Color.parseColor("#FF5005"));
            // A stroke color of 0 counts as unset, so the border defaults to the fill color. An
            // explicit fully transparent stroke color therefore ends up as the fill color.
            if(mStrokeColor==0){
                mStrokeColor=mBackgroundColor;
            }
            mImageDrawableResource=ta.getDrawable(1);
            ta.recycle();
        }

    }


    /**
     * Returns a new bitmap scaled uniformly by scale on both axes, with filtering on. For example,
     * a 400x300 bitmap with scale 0.5 becomes 200x150.
     */
    private static Bitmap zoomBitmap(Bitmap bitmap, float scale) {
        Matrix matrix = new Matrix();
        matrix.postScale(scale, scale);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    @Override
    protected void onDraw(Canvas canvas) {

        Paint paint = new Paint();
        Bitmap bitmap=null;
        // A non-zero resource id is decoded again on every draw. The drawable is used only when no
        // id is set.
        if(mImageIdResource!=0){
            bitmap = BitmapFactory.decodeResource(getResources(), mImageIdResource);
        }
        else if(mImageDrawableResource!=null){
            bitmap = ((BitmapDrawable) mImageDrawableResource).getBitmap();
        }
        if(bitmap!=null) {
            int bw=bitmap.getWidth();
            int bh=bitmap.getHeight();

            // A zero-sized image returns before super.onDraw and setBackgroundAndStroke, so that
            // frame draws neither text nor background.
            if(bw==0||bh==0) return;

            Bitmap zoom_tmp_bitmap=null;
            int tw=this.getMeasuredWidth();
            int th=this.getMeasuredHeight();
            // First fits the width. Then the height of whichever bitmap results is checked against
            // the view height. For a 400x300 image in a 200x100 view: width factor 0.5 gives
            // 200x150, and since 150 > 100, the factor 0.667 gives about 133x100.
            if (bw > tw) {
                float factor=(float)tw/(float)bw;
                zoom_tmp_bitmap=zoomBitmap(bitmap,factor);
            }

            if(zoom_tmp_bitmap!=null) {
                int zw = zoom_tmp_bitmap.getHeight();
                if(zw==0) return;
                if (zw > th) {
                    float factor = (float) th / (float) zw;
                    zoom_tmp_bitmap = zoomBitmap(zoom_tmp_bitmap, factor);
                }
            }
            else {
                // The image already fits the width, so only its height is checked.
                int zh=bitmap.getHeight();
                if(zh>th){
                    float factor= (float) th / (float) zh;
                    zoom_tmp_bitmap = zoomBitmap(bitmap, factor);
                }
            }

            // Centers the chosen bitmap. With the 133x100 example in a 200x100 view, it is drawn
            // at about (33, 0).
            if(zoom_tmp_bitmap==null) {
                canvas.drawBitmap(bitmap, (float) (this.getMeasuredWidth() - bitmap.getWidth()) / 2,

                        (float) (this.getMeasuredHeight() - bitmap.getHeight()) / 2, paint);
            }
            else {
                canvas.drawBitmap(zoom_tmp_bitmap, (float) (this.getMeasuredWidth() - zoom_tmp_bitmap.getWidth()) / 2,

                        (float) (this.getMeasuredHeight() - zoom_tmp_bitmap.getHeight()) / 2, paint);
            }

        }
        // The text is drawn after the image so it appears on top of it.
        super.onDraw(canvas);

        // The background drawable is rebuilt from the current fields on every draw.
        setBackgroundAndStroke(this, mBackgroundColor, mStrokeColor, mStrokeRadius);
    }

    /**
     * Gives v a GradientDrawable filled with pBackgroundColor, with all corners at pStrokeRadius
     * pixels and a stroke whose width is DensityUtil.dip2px(context, 1). A null view is ignored.
     */
    public void setBackgroundAndStroke(View v, int pBackgroundColor, int pStrokeColor, float pStrokeRadius) {
        if (null != v) {
            int width = DensityUtil.dip2px(getContext(), 1);
            GradientDrawable gd = new GradientDrawable();
            gd.setColor(pBackgroundColor);
            gd.setCornerRadius(pStrokeRadius);
            // Eight values, an x/y pair for each of the four corners, all equal, so the shape has
            // uniform rounded corners.
            gd.setCornerRadii(new float[] { pStrokeRadius, pStrokeRadius, pStrokeRadius, pStrokeRadius, pStrokeRadius, pStrokeRadius, pStrokeRadius, pStrokeRadius });
            gd.setStroke(width, pStrokeColor);
            v.setBackgroundDrawable(gd);
        }
    }

    /**
     * Does not call super. It only stores the color for the next onDraw. The stroke follows the
     * fill only while the stroke color is still 0, so after a first call a later call leaves the
     * stroke unchanged.
     */
    @Override
    public void setBackgroundColor(int pBackgroundColor){
        mBackgroundColor=pBackgroundColor;
        if(mStrokeColor==0){
            mStrokeColor=pBackgroundColor;
        }
    }

    public void setImageDrawableResource(Drawable mImageDrawableResource) {
        this.mImageDrawableResource = mImageDrawableResource;
    }

    public void setImageIdResource(int mImageIdResource) {
        this.mImageIdResource = mImageIdResource;
    }

    public void setStrokeColor(int mStrokeColor) {
        this.mStrokeColor = mStrokeColor;
    }

    /**
     * The radius is in pixels and is stored as a float.
     */
    public void setStrokeRadius(int pStrokeRadius) {
        this.mStrokeRadius = pStrokeRadius;
    }
}
