/*
 * Builds a centered loading dialog with a transparent style and background, as wide as
 * DensityUtil.getWidthInPx reports, and shows the given tip beside the layout's progress view. All
 * setup runs in the constructor, and a touch outside the dialog does not close it.
 */
package com.garmetro.ybjkone.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.garmetro.ybjkone.R;
import com.garmetro.ybjkone.utils.DensityUtil;
import com.garmetro.ybjkone.utils.StringUtils;

/**
 * Describe: 加载进度条
 */
public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context, String tip) {
        super(context, R.style.TransparentDialog);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_loading);
        // Only outside touches are blocked here; setCancelable is not called, so the default
        // back-key cancel still applies.
        setCanceledOnTouchOutside(false);
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = (int) DensityUtil.getWidthInPx(context);
        window.setGravity(Gravity.CENTER);
        window.setBackgroundDrawableResource(R.color.transparent);
        window.setAttributes(lp);

        TextView tvTip = (TextView) findViewById(R.id.tv_message);
        // The tip goes through StringUtils.toStr before it is shown rather than being set
        // directly.
        tvTip.setText(StringUtils.toStr(tip));
    }

}
