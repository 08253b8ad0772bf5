/*
 * Colours the status bar. On Android M and later it sets a solid colour and chooses dark or light
 * icons. Earlier versions only make the bar translucent. Both public setters convert their colour
 * argument into an int and meet in setColor.
 */
package com.garmetro.ybjkone.utils;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * 状态栏颜色
 */
public class StatusBarUtil {

    /**
     * 状态栏透明
     */
    public static void setStatusBarTransparent(Activity activity) {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    }

    public static void setStatusBarColor(Activity activity, String colorHex, boolean isBlackFont) {
        // parseColor accepts "#RRGGBB" or "#AARRGGBB" and throws IllegalArgumentException on
        // anything else.
        setColor(activity, Color.parseColor(colorHex), isBlackFont);
    }

    public static void setStatusBarColor(Activity activity, int colorRes, boolean isBlackFont) {
        setColor(activity, ContextCompat.getColor(activity, colorRes), isBlackFont);
    }

    private static void setColor(Activity activity, int color, boolean isBlackFont) {
        // Dark status icons need API 23, so older versions get a translucent bar, and the colour
        // and font choice are ignored.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            setStatusBarTransparent(activity);
            return;
        }
        Window window = activity.getWindow();
        // The translucent flag must be cleared, or setStatusBarColor has no visible effect.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // This flag lets the window paint the bar, which setStatusBarColor requires.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(color);
        View decor = window.getDecorView();
        // Starts from the current flags so other system UI bits survive.
        int flags = decor.getSystemUiVisibility();
        if (isBlackFont) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            // Clearing only the light bit gives white icons and leaves other flags as they were.
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decor.setSystemUiVisibility(flags);
    }
}
