/*
 * Helps lay out and capture views. calculateTag2 indents a question title's first line by the
 * width of the tag image drawn over it. It applies the indent at once or, while the tag still has
 * width 0, posts it until after layout. layoutView measures and lays out a detached view so
 * convertViewToBitmap can draw it. Run layoutView before convertViewToBitmap on such a view, or
 * its size is 0.
 */
package com.garmetro.ybjkone.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.LeadingMarginSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * 视图工具
 */
public class ViewUtils {

    /**
     * 题干首行缩进出题型标签（markView）的宽度，标签叠放在题干首行开头。
     * waitLayout 为 true 时等标签布局完成后再按其实际宽度计算
     */
    public static void calculateTag2(final ImageView mark, final TextView title, String htmlTitle, boolean waitLayout) {
        // A null title becomes empty text before the HTML is parsed.
        final Spanned text = Html.fromHtml(StringUtils.toStr(htmlTitle));
        // A view has width 0 before its first layout. Posting to the mark runs indent after the
        // layout pass, and the plain text shows in the meantime.
        if (waitLayout || mark.getWidth() == 0) {
            title.setText(text);
            mark.post(new Runnable() {
                @Override
                public void run() {
                    indent(mark, title, text);
                }
            });
        } else {
            indent(mark, title, text);
        }
    }

    private static void indent(ImageView mark, TextView title, Spanned text) {
        int width = mark.getWidth();
        // If the mark is still unlaid, its drawable's intrinsic width is used instead.
        if (width == 0 && mark.getDrawable() != null) {
            width = mark.getDrawable().getIntrinsicWidth();
        }
        SpannableString spannable = new SpannableString(text);
        // Only the first line is indented, by mark width plus right padding, e.g. 48 + 8 = 56 px;
        // later lines start at 0.
        spannable.setSpan(new LeadingMarginSpan.Standard(width + mark.getPaddingRight(), 0), 0, spannable.length(),
                Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        title.setText(spannable);
    }

    /**
     * 按给定宽高测量并布局一个未显示的视图
     */
    public static void layoutView(View view, int width, int height) {
        view.layout(0, 0, width, height);
        int widthSpec = View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY);
        // The width is fixed, while the height can shrink up to the limit to wrap the content.
        int heightSpec = View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.AT_MOST);
        view.measure(widthSpec, heightSpec);
        // Layout again at the measured size, so getWidth and getHeight match what was measured.
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
    }

    /**
     * 把已布局的视图画成图片
     */
    public static Bitmap convertViewToBitmap(View view) {
        // createBitmap throws for a zero size, so each side is at least 1 px.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()), Bitmap.Config.ARGB_8888);
        // Draws with the view's current layout, so an unlaid view yields a blank 1x1 image.
        view.draw(new Canvas(bitmap));
        return bitmap;
    }
}
