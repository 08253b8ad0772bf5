/*
 * Starts or stops vibration through the system Vibrator, doing nothing if the service is missing.
 */
package com.garmetro.ybjkone.utils;

import android.content.Context;
import android.os.Vibrator;

/**
 * 震动
 */
public class DeviceUtil {

    public static void vibrate(Context context, long[] pattern, int repeat) {
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator != null) {
            // The pattern alternates wait and vibrate durations in ms, starting with a wait;
            // repeat -1 plays once, while an index loops from that element.
            vibrator.vibrate(pattern, repeat);
        }
    }

    public static void virateCancle(Context context) {
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator != null) {
            // Stops any pattern, including a looping one started by vibrate.
            vibrator.cancel();
        }
    }
}
