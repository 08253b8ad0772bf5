/*
 * A bottom-anchored share dialog offering QQ, WeChat chat, WeChat Moments and Weibo. The
 * constructor keeps the share text and replaces the default title, URL and image path only with
 * non-empty arguments. It then loads a thumbnail on a background thread and inflates and binds the
 * views. Each target button builds an Intent for its share activity, starts it for result from the
 * hosting Activity, and dismisses the dialog. The context must therefore be an Activity.
 */
package com.garmetro.ybjkone.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.garmetro.ybjkone.R;
import com.garmetro.ybjkone.common.Variable;
import com.garmetro.ybjkone.image.ImageUtils;
import com.garmetro.ybjkone.share.QQShareActivity;
import com.garmetro.ybjkone.share.WBShareActivity;
import com.garmetro.ybjkone.share.WXEntryActivity;
import com.garmetro.ybjkone.utils.ThreadPools;

import java.io.File;

/**
 * 分享Dialog
 */
public class ShareDialog extends Dialog implements View.OnClickListener {
    private Context mContext;
    private String mShareTxt;
    private String mShareUrl = "http://www.share-home.example";
    /**
     * Written by the background loader and read on the UI thread, hence volatile. It stays null
     * until the loader has assigned it, so a share started before then passes a null image.
     */
    private volatile Bitmap mImageBitmap;
    /**
     * The default empty path is used when no image is given, and that empty path goes to the
     * file-based loader.
     */
    private String mImagePath = "";
    private View qqShare;
    private View weixinShare;
    private View pengyouquanShare;
    private View xinlangweiboShare;
    private TextView cancelShare;
    private String mShareTitle = "示例学车—示例在手，考试无忧！";

    /**
     * 构造函数
     */

    public ShareDialog(Context context, String shareText, String shareUrl, String shareImage, String shareTitle) {
        super(context);
        mContext = context;
        mShareTxt = shareText;
        if (!TextUtils.isEmpty(shareTitle))
            mShareTitle = shareTitle;
        if (!TextUtils.isEmpty(shareUrl))
            mShareUrl = shareUrl;
        if (!TextUtils.isEmpty(shareImage))
            mImagePath = shareImage;
        // Runs after mImagePath is set, because the background task reads it.
        getImageBitmap();
        bindWidget();
        bindWidgetEevent();
    }

    private void bindWidget() {
        setContentView(R.layout.include_layout_share_dialog);
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = Variable.WIDTH;
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialogWindow.setAttributes(lp);
        this.cancelShare = (TextView) this.findViewById(R.id.cancelShare);
        this.xinlangweiboShare = this.findViewById(R.id.xinlangweiboShare);
        this.pengyouquanShare = this.findViewById(R.id.pengyouquanShare);
        this.weixinShare = this.findViewById(R.id.weixinShare);
        this.qqShare = this.findViewById(R.id.qqShare);
    }

    private void bindWidgetEevent() {

        cancelShare.setOnClickListener(this);
        qqShare.setOnClickListener(this);
        weixinShare.setOnClickListener(this);
        pengyouquanShare.setOnClickListener(this);
        xinlangweiboShare.setOnClickListener(this);
    }

    /**
     * 在后台线程从图片路径加载150x150的bitmap
     */
    private void getImageBitmap() {
        ThreadPools.execute(new Runnable() {
            @Override
            public void run() {
                // An http or https prefix selects loading from a URL, and anything else is treated
                // as a local file path. Either way the bitmap is requested at 150x150.
                if (mImagePath.startsWith("http://") || mImagePath.startsWith("https://")) {
                    mImageBitmap = ImageUtils.getBitmap(mContext, mImagePath, 150, 150);
                } else {
                    mImageBitmap = ImageUtils.getBitmap(mContext, new File(mImagePath), 150, 150);
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        // Each share handler returns once its activity is launched, and the dialog is then
        // dismissed. Cancel only dismisses.
        switch (view.getId()) {
            case R.id.cancelShare:
                dismiss();
                break;
            case R.id.qqShare:
                onQqShare(view);
                dismiss();
                break;
            case R.id.weixinShare:
                onWeixinShare(view);
                dismiss();
                break;
            case R.id.pengyouquanShare:
                onPengyouquanShare(view);
                dismiss();
                break;
            case R.id.xinlangweiboShare:
                onXinlangweiboShare(view);
                dismiss();
                break;

            default:
                break;
        }
    }

    /**
     * Identical to onWeixinShare except for wxModel 1 instead of 0, which is the only value that
     * tells the receiving activity which WeChat target was chosen.
     */
    public void onPengyouquanShare(View view) {
        Intent inte = new Intent(mContext, WXEntryActivity.class);
        inte.putExtra("sentType", "web");
        inte.putExtra("sentText", mShareTxt);
        inte.putExtra("url", mShareUrl);
        inte.putExtra("shareImage", mImageBitmap);
        inte.putExtra("wxModel", 1);
        ((Activity) mContext).startActivityForResult(inte, 0);
        ((Activity) mContext).overridePendingTransition(R.anim.bottom_in, R.anim.stand);
    }


    /**
     * QQ receives the image path rather than the loaded bitmap, so it does not depend on the
     * background load having finished.
     */
    public void onQqShare(View view) {
        Intent inte = new Intent(mContext, QQShareActivity.class);
        inte.putExtra("imageUrl", mImagePath);
        inte.putExtra("targetUrl", mShareUrl);
        inte.putExtra("summary", mShareTxt);
        ((Activity) mContext).startActivityForResult(inte, 0);
        ((Activity) mContext).overridePendingTransition(R.anim.bottom_in, R.anim.stand);
    }

    public void onQqZone(View view) {
    }

    public void onWeixinShare(View view) {
        Intent inte = new Intent(mContext, WXEntryActivity.class);
        inte.putExtra("sentType", "web");
        inte.putExtra("sentText", mShareTxt);
        inte.putExtra("url", mShareUrl);
        inte.putExtra("shareImage", mImageBitmap);
        inte.putExtra("wxModel", 0);
        ((Activity) mContext).startActivityForResult(inte, 0);
        ((Activity) mContext).overridePendingTransition(R.anim.bottom_in, R.anim.stand);
    }

    /**
     * Weibo uses its own extra keys, shareText and shareUrl, which differ from the WeChat keys.
     */
    public void onXinlangweiboShare(View view) {
        Intent inte = new Intent(mContext, WBShareActivity.class);

        inte.putExtra("shareText", mShareTxt);
        inte.putExtra("shareUrl", mShareUrl);
        inte.putExtra("shareImage", mImageBitmap);

        ((Activity) mContext).startActivityForResult(inte, 0);
        ((Activity) mContext).overridePendingTransition(R.anim.bottom_in, R.anim.stand);

    }
}
