package com.garmetro.ybjkone.widget;

import android.content.Context;
import android.graphics.Typeface;

/**
 * Holder of the digit font; only the nested FontCustom is used.
 */
public class CustomFontTextView {

    public static class FontCustom {
        /**
         * The font of the score digits, in the assets.
         */
        private static final String FONT_PATH = "fonts/digit.ttf";
        private static Typeface sTypeface;

        /**
         * The font is read once. Without the asset the default typeface is used.
         */
        public static Typeface setFont(Context context) {
            if (sTypeface == null) {
                try {
                    sTypeface = Typeface.createFromAsset(context.getAssets(), FONT_PATH);
                } catch (RuntimeException e) {
                    sTypeface = Typeface.DEFAULT;
                }
            }
            return sTypeface;
        }
    }
}
