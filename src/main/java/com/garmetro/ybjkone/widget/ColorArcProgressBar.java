/*
 * Draws a circular gauge: a faint background arc of fixed length, a progress arc whose sweep
 * follows the current value, and optional tick marks, value text, unit text and title. Each
 * constructor first calls initCofig, which reads the XML attributes and sets the value range, and
 * then initView, which converts dp and sp sizes to pixels and builds the arc rectangle and the
 * paints. setCurrentValues clamps the value and starts a ValueAnimator that moves currentAngle.
 * onDraw paints with that angle and invalidates itself, so every animation step gets drawn.
 * setDiameter and setProgressWidth recompute the geometry through setArcRect.
 */
package com.garmetro.ybjkone.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;

import com.garmetro.mylibrary.e.StringUtils2;
import com.garmetro.ybjkone.R;
import com.garmetro.ybjkone.widget.CustomFontTextView.FontCustom;

/**
 * 仪表盘
 */
public class ColorArcProgressBar extends View {
    // 圆弧的宽度
    private float bgArcWidth = dipToPx(2);
    // 进度圆弧的宽度
    private float progressWidth = dipToPx(10);
    // 画笔对象
    private Paint progressPaint;
    // 矩形
    private RectF bgRect;
    // 大小维度
    private int mHeight;
    // 控件大小宽度
    private int mWidth;
    // 开始角度
    private float startAngle = 135;
    // 总共经过的角度
    private float sweepAngle = 270;
    // 控件直径
    private int diameter = 180;
    // 当前圆弧经过的角度
    private float currentAngle = 0;
    //最后圆弧经过的角度
    private float lastAngle;
    // 最大值
    private float maxValues = 60;
    // 圆弧填充色
    private int[] colors = {0xFF00FF00, 0xFFFFFF00, 0xFFFF0000, 0xFFFF0000};
    // 数值文本大小
    private int textSize;
    // 动画速度
    private int aniSpeed = 1000;
    // 刻度线的画笔
    private Paint degreePaint;
    // 颜色渐变扫描线
    private SweepGradient sweepGradient;
    // 绘制扇形弧度背景色
    private Paint allArcPaint;
    /**
     * Adds anti-aliasing and bitmap filtering to the canvas at the start of each onDraw.
     */
    private PaintFlagsDrawFilter mDrawFilter;
    // 绘制数据颜色
    private Paint vTextPaint;
    // 矩阵
    private Matrix rotateMatrix;
    // 内部当前的动画属性ValueAnimator
    private ValueAnimator progressAnimator;
    // 每一个刻度的角度
    private float anglePerValue;
    // 当前显示值
    private float curValues = 0;
    // 仪表盘上下颜色设置
    private int contentColor;
    /**
     * Colour of the unit text; falls back to contentColor when the attribute is absent.
     */
    private int unitColor;
    /**
     * Colour of the title text; also falls back to contentColor.
     */
    private int titleColor;
    // 单位提示
    private String hintString;
    // 提示大小
    private float hintSize;
    // 圆弧提示画笔
    private Paint hintPaint;
    // 当前速度
    private float curSpeedSize = dipToPx(14);
    /**
     * Paint for the title drawn below the value; sized by curSpeedSize and coloured with
     * titleColor.
     */
    private Paint curSpeedPaint;
    private boolean isShowCurrentSpeed = true;
    /**
     * Whether onDraw draws the numeric value in the centre.
     */
    private boolean isNeedContent;
    private String hintColor = "#676767";
    /**
     * Whether onDraw draws hintString beside the value.
     */
    private boolean isNeedUnit;
    /**
     * Starting tick colour only; onDraw sets colors[0] on the tick paint before each tick.
     */
    private String longDegreeColor = "#111111";
    private String shortDegreeColor = "#111111";
    /**
     * Whether onDraw draws titleString below the value.
     */
    private boolean isNeedTitle;
    // 仪表盘下面的标题
    private String titleString = "显示";
    /**
     * Centre of bgRect: the pivot for the tick rotation and the anchor for all texts.
     */
    private float centerX;
    private float centerY;
    /**
     * Whether onDraw draws the ring of tick marks.
     */
    private boolean isNeedDial;
    private String progressColor;

    /**
     * Takes the same defaults as a layout that sets no attributes.
     */
    public ColorArcProgressBar(Context context) {
        this(context, null);
    }

    public ColorArcProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        // Configuration must come first, because initView converts the diameter and text sizes
        // read there into pixels.
        initCofig(context, attrs);
        initView();
    }

    public ColorArcProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initCofig(context, attrs);
        initView();
    }

    /**
     * Value of dp to value of px.
     *
     * @param dpValue The dp value.
     * @return value of px
     */
    private int dipToPx(float dpValue) {
        final float scale = getContext().getResources().getDisplayMetrics().density;
        // Rounds half away from zero: 10 dp at density 2.75 gives 27.5 + 0.5 = 28 px, and -10 dp
        // gives -28 px.
        return (int) (dpValue * scale + (dpValue >= 0 ? 0.5f : -0.5f));
    }

    private int getScreenWidth() {
        WindowManager wm = (WindowManager) getContext()
                .getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        return dm.widthPixels;
    }

    /**
     * 初始化配置文件
     */
    private void initCofig(Context context, AttributeSet attrs) {
        // Attributes are read by styleable index, and each read has its own default for when the
        // attribute is absent.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ColorArcProgressBar);
        contentColor = typedArray.getColor(4, 0xFF00FF00);
        unitColor = typedArray.getColor(6, contentColor);
        titleColor = typedArray.getColor(5, contentColor);

        // Rebuilds the colour array from the three configured colours; onDraw uses colors[0] as
        // the tick colour.
        colors = new int[]{contentColor, unitColor, titleColor, contentColor};
        sweepAngle = typedArray.getInteger(18, 270);
        startAngle = typedArray.getInteger(14, 135);

        bgArcWidth = typedArray.getDimension(1, dipToPx(2));
        progressWidth = typedArray.getDimension(7, dipToPx(10));

        isNeedTitle = typedArray.getBoolean(11, false);
        isNeedContent = typedArray.getBoolean(9, false);
        isNeedUnit = typedArray.getBoolean(12, false);
        isNeedDial = typedArray.getBoolean(10, false);

        // Both are null when the attribute is absent, which also replaces the field's default
        // title.
        hintString = typedArray.getString(16);
        titleString = typedArray.getString(15);

        curValues = typedArray.getFloat(2, 0);
        maxValues = typedArray.getFloat(13, 60);

        // These sizes are still in dp or sp here; initView converts them to pixels.
        textSize = typedArray.getInteger(17, 120);
        diameter = typedArray.getInteger(3, 180);
        hintSize = typedArray.getInteger(8, 14);

        // sweepAngle has already been read, so setMaxValues can derive anglePerValue before
        // setCurrentValues uses it.
        setMaxValues(maxValues);
        setCurrentValues(curValues);
        typedArray.recycle();
    }

    /**
     * 初始化View
     */
    private void initView() {
        // Converts the dp diameter exactly once; running this again would convert a value that is
        // already in pixels.
        diameter = dipToPx(diameter);
        bgRect = new RectF();
        // The rectangle is inset by half the progress stroke so the stroke's outer edge meets the
        // view bounds. With a 360 px diameter and a 20 px stroke it spans 10 to 370 and the centre
        // is at 190, matching the 380 px square from onMeasure.
        bgRect.top = progressWidth / 2f;
        bgRect.left = progressWidth / 2f;
        bgRect.right = diameter + (progressWidth / 2f);
        bgRect.bottom = diameter + (progressWidth / 2f);
        centerX = bgRect.left + (bgRect.right - bgRect.left) / 2;
        centerY = bgRect.top + (bgRect.bottom - bgRect.top) / 2;

        degreePaint = new Paint();
        degreePaint.setColor(Color.parseColor(longDegreeColor));
        //整个弧形
        allArcPaint = new Paint();
        allArcPaint.setAntiAlias(true);
        allArcPaint.setStyle(Paint.Style.STROKE);
        allArcPaint.setStrokeWidth(bgArcWidth);
        allArcPaint.setColor(contentColor);
        // The alpha is set after the colour because setColor replaces the alpha too; this keeps
        // the background arc faint.
        allArcPaint.setAlpha(0x1A);
        allArcPaint.setStrokeCap(Paint.Cap.ROUND);
        //当前进度的弧形
        progressPaint = new Paint();
        progressPaint.setAntiAlias(true);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setStrokeWidth(progressWidth);
        progressPaint.setColor(contentColor);
        //圆弧的值
        vTextPaint = new Paint();
        // Converts the sp size to pixels once; onDraw also uses the pixel value for its vertical
        // text offsets.
        textSize = sp2px(textSize);
        vTextPaint.setTextSize(textSize);
        vTextPaint.setColor(contentColor);
        vTextPaint.setTypeface(FontCustom.setFont(getContext()));
        vTextPaint.setTextAlign(Paint.Align.CENTER);
        hintPaint = new Paint();
        hintPaint.setTextSize(dipToPx(hintSize));
        hintPaint.setColor(unitColor);
        hintPaint.setTextAlign(Paint.Align.CENTER);
        curSpeedPaint = new Paint();
        curSpeedPaint.setTextSize(curSpeedSize);
        curSpeedPaint.setColor(titleColor);
        curSpeedPaint.setTextAlign(Paint.Align.CENTER);
        mDrawFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        sweepGradient = new SweepGradient(centerX, centerY, colors, null);
        rotateMatrix = new Matrix();
    }

    /**
     * 设置动画
     */
    private void setAnimation(float lastProgress, float progress, int animTime) {
        // Cancels a running animation so only one animator writes currentAngle at a time.
        if (progressAnimator != null) {
            progressAnimator.cancel();
        }
        // Animates the sweep angle in degrees, not the value itself.
        progressAnimator = ValueAnimator.ofFloat(lastProgress, progress);
        progressAnimator.setDuration(animTime);
        progressAnimator.setTarget(currentAngle);
        progressAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Only stores the angle; onDraw's own invalidate loop draws it.
                currentAngle = (float) animation.getAnimatedValue();
            }
        });
        progressAnimator.start();
    }

    private void setIsNeedDial(boolean isNeedDial) {
        this.isNeedDial = isNeedDial;
    }

    private void setIsNeedTitle(boolean isNeedTitle) {
        this.isNeedTitle = isNeedTitle;
    }

    private void setIsNeedUnit(boolean isNeedUnit) {
        this.isNeedUnit = isNeedUnit;
    }

    /**
     * Draws in a fixed order: ticks, background arc, progress arc, then the texts. It finally
     * invalidates itself, so the next frame follows and animated angle changes appear without the
     * animator calling invalidate.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        canvas.setDrawFilter(mDrawFilter);
        if (isNeedDial) {
            int progressPosition = dipToPx(5);
            int num = dipToPx(8);
            // Eleven steps of 32.73° add up to 360.03°, so the canvas ends almost where it started
            // before the arcs are drawn. Steps 5 and 6 only rotate, which leaves a gap from about
            // 164° to 196° clockwise from the top, facing the bottom opening of the default
            // 135°/270° arc.
            for (int i = 0; i < 11; i++) {
                if (i > 4 && i < 7) {
                    canvas.rotate(32.73f, centerX, centerY);
                } else {
                    degreePaint.setStrokeWidth(dipToPx(2));
                    degreePaint.setColor(colors[0]);

                    // centerY - diameter / 2 - progressWidth / 2 equals 0, so each tick starts num
                    // (8 dp) below the view's top edge and runs 5 dp further inwards.
                    canvas.drawLine(centerX, centerY - diameter / 2 - progressWidth / 2 + num, centerX, centerY - diameter / 2 - progressWidth / 2 + progressPosition + num, degreePaint);
                    canvas.rotate(32.73f, centerX, centerY);
                }
            }
        }
        canvas.drawArc(bgRect, startAngle, sweepAngle, false, allArcPaint);
        // Starts at the same startAngle and sweeps currentAngle degrees, for example 90 for a
        // value of 20 out of 60.
        canvas.drawArc(bgRect, startAngle, currentAngle, false, progressPaint);
        if (isNeedContent && !StringUtils2.isNullOrEmpty(String.format("%.0f", curValues))) {
            // The value is rounded to a whole number; placing the baseline textSize / 4 below the
            // centre roughly centres the digits vertically.
            canvas.drawText(String.format("%.0f", curValues), centerX, centerY + textSize / 4, vTextPaint);
        }
        if (isNeedUnit && !StringUtils2.isNullOrEmpty(hintString)) {
            // Placed right of centre by a third of the width of the value as text (for example
            // "20.0") plus 2 dp, with its baseline 4 dp above the value's.
            canvas.drawText(hintString, centerX + (vTextPaint.measureText(curValues + "") / 3) + dipToPx(2), centerY + textSize / 4 - dipToPx(4), hintPaint);
        }
        if (isNeedTitle && !StringUtils2.isNullOrEmpty(titleString)) {
            // The title's baseline sits half the text size plus 10 dp below the centre.
            canvas.drawText(titleString, centerX, centerY + textSize / 2 + dipToPx(10), curSpeedPaint);
        }
        invalidate();
    }

    /**
     * Ignores the parent's constraints and always reports a square with a side of diameter plus
     * progress stroke width.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension((int) (progressWidth + diameter), (int) (progressWidth + diameter));
    }

    public void setBgArcWidth(int bgArcWidth) {
        this.bgArcWidth = bgArcWidth;
    }

    /**
     * 设置颜色
     */
    public void setColor(String colors) {
        // Updates only the arc and value paints; the unit, title and tick colours stay as they
        // were.
        this.contentColor = Color.parseColor(colors);
        this.allArcPaint.setColor(contentColor);
        this.allArcPaint.setAlpha(0x1A);
        this.progressPaint.setColor(contentColor);
        this.vTextPaint.setColor(contentColor);
        this.invalidate();
    }

    /**
     * 设置当前值
     */
    public void setCurrentValues(float currentValues) {
        // Clamps to the range 0 to maxValues: with maxValues 60, a value of 75 becomes 60 and
        // draws the full 270° sweep, and -5 becomes 0.
        if (currentValues > maxValues) {
            currentValues = maxValues;
        }
        if (currentValues < 0) {
            currentValues = 0;
        }
        this.curValues = currentValues;
        // Starts from the angle currently drawn, so a call made during an animation continues from
        // there instead of jumping.
        lastAngle = currentAngle;
        setAnimation(lastAngle, currentValues * anglePerValue, aniSpeed);
    }

    public void setDiameter(int diameter) {
        // Takes dp, like the XML attribute, and converts it to pixels.
        this.diameter = dipToPx(diameter);
        setArcRect();
    }

    public void setHintSize(int hintSize) {
        this.hintSize = hintSize;
    }

    public void setMaxValues(float maxValues) {
        this.maxValues = maxValues;
        // Degrees of arc per unit of value; for example, 270 / 60 = 4.5.
        this.anglePerValue = sweepAngle / maxValues;
    }

    public void setProgressWidth(int progressWidth) {
        // Takes pixels, unlike setDiameter, and updates both the stroke and the arc geometry.
        this.progressWidth = progressWidth;
        progressPaint.setStrokeWidth(progressWidth);
        setArcRect();
    }

    /**
     * Places the arc and its centre for the current diameter and stroke width, as initView does,
     * and measures the view again.
     */
    private void setArcRect() {
        bgRect.set(progressWidth / 2f, progressWidth / 2f, diameter + progressWidth / 2f, diameter + progressWidth / 2f);
        centerX = bgRect.centerX();
        centerY = bgRect.centerY();
        requestLayout();
    }

    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    public void setTitle(String title) {
        titleString = title;
    }

    /**
     * Value of sp to value of px.
     *
     * @param spValue The sp value.
     * @return value of px
     */
    public int sp2px(float spValue) {
        final float fontScale = getContext().getResources().getDisplayMetrics().scaledDensity;
        // Rounds to the nearest pixel for positive values; for example, 14 sp at scaled density 3
        // gives 42 px.
        return (int) (spValue * fontScale + 0.5f);
    }

    public void setUnit(String string) {
        hintString = string;
        // Redraws so the new unit text shows at once.
        invalidate();
    }
}
