package com.garmetro.ybjkone.widget;

import android.content.Context;

import com.garmetro.mylibrary.e.CommonUtils;

/**
 * 短提示。Shows its text through CommonUtils' single shared Toast, so a new message replaces the
 * one still on screen.
 */
public class CustomToast {
    private static CustomToast instance;
    private Context mContext;

    public static CustomToast getInstance(Context context) {
        if (instance == null) {
            instance = new CustomToast();
        }
        instance.mContext = context.getApplicationContext();
        return instance;
    }

    public void showToast(String message) {
        CommonUtils.showToast(mContext, message);
    }
}
