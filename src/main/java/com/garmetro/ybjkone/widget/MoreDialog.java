/*
 * Bottom sheet that offers share targets plus optional extra buttons. The constructor lets
 * non-empty shareInfo values override defaults, starts a background image load when an image is
 * given, then builds the views and wires clicks. A tap on a share target stores the task flag in
 * SharedPrefs, bumps a per-target click counter in the app key-value table, starts that target's
 * share activity through the context cast to Activity, and dismisses. Extra buttons come from
 * addButtons and keep their own listeners.
 */
package com.garmetro.ybjkone.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garmetro.mylibrary.c.SharedPrefs;
import com.garmetro.ybjkone.R;
import com.garmetro.ybjkone.common.Variable;
import com.garmetro.ybjkone.db.SQLiteManager;
import com.garmetro.ybjkone.image.ImageUtils;
import com.garmetro.ybjkone.local.UserInfoDefault;
import com.garmetro.ybjkone.share.QQShareActivity;
import com.garmetro.ybjkone.share.WBShareActivity;
import com.garmetro.ybjkone.share.WXEntryActivity;
import com.garmetro.ybjkone.utils.DBUtils;
import com.garmetro.ybjkone.utils.DensityUtil;
import com.garmetro.ybjkone.utils.StringUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MoreDialog extends Dialog implements View.OnClickListener {

    // 是否为任务分享，0:不是;1:是
    public static final String IS_TASK = "1";
    /**
     * setIsTask compares only against IS_TASK, so any value other than "1" counts as not a task
     * share.
     */
    public static final String IS_NOT_TASK = "0";
    /**
     * Keys read from the shareInfo map in the constructor.
     */
    public static final String SHARE_TEXT = "share_text";
    public static final String SHARE_TITLE = "share_title";
    public static final String SHARE_URL = "share_url";
    public static final String SHARE_IMAGE_URL = "share_image_url";
    /**
     * Also used as the SharedPrefs key that setIsTask writes.
     */
    public static final String SHARE_IS_TASK = "share_is_task";
    public static final String DIALOG_STITLE = "dialog_stitle";
    public static final String DIALOG_SINTRO = "dialog_sintro";
    /**
     * Kept when shareInfo has no non-empty SHARE_URL.
     */
    private String mShareUrl = "http://www.drivingtest.example";// 分享网页连接
    private Context mContext;
    /**
     * When null, the share row is hidden and every share default is kept.
     */
    private Map<String, String> mShareInfo;// 分享内容
    /**
     * Each map must hold "buttonName" (String), "buttonDrawable" (Integer resource id) and
     * "onClickListener" (View.OnClickListener), as bindWidget casts them.
     */
    private List<Map<String, Object>> mAddButtons;// 新增按钮
    private String mShareTxt;// 分享文本
    private String mImagePath = "";// 分享图片URL
    private String mShareTitle = "星途驾考—星途在手，驾考无忧！";// 分享标题
    /**
     * Written by the thread that getImageBitmap starts and read on the UI thread when a share
     * intent is built; volatile makes the write visible, but the field is still null if a share is
     * tapped before loading ends or if loading fails.
     */
    private volatile Bitmap mImageBitmap;
    private String mDialogStitle = "分享给好友";// 对话框中的标题
    private String mDialogSintro;// 对话框中的详细描述
    private String isTaskShare;// 是否为任务分享，0:不是;1:是
    private HorizontalScrollView hsvShare;
    private LinearLayout lyFunction;
    private LinearLayout lyBottom;

    private TextView txtCancel; // 取消
    private TextView tvPenyouquan; // 分享到朋友圈
    private TextView tvWeixin; // 分享到微信好友
    private TextView tvQQ; // 分享到QQ好友
    private TextView tvKongjian; // 分享到qq空间
    private TextView tvShoucang; // 分享到微信收藏
    private TextView tvWeibo; // 分享到新浪微博
    private TextView tvStitle;
    private TextView tvSintro;

    /**
     * Only non-empty values replace the field defaults, but SHARE_IS_TASK is copied as is, even
     * when null. The image load starts before the views exist because it only touches mImagePath
     * and mImageBitmap.
     */
    public MoreDialog(Context context, Map<String, String> shareInfo, List<Map<String, Object>> addButtons) {
        super(context);
        this.mContext = context;
        this.mShareInfo = shareInfo;
        this.mAddButtons = addButtons;
        if (shareInfo != null) {
            if (!StringUtils.isEmpty(shareInfo.get(SHARE_TEXT))) {
                mShareTxt = shareInfo.get(SHARE_TEXT);
            }
            if (!StringUtils.isEmpty(shareInfo.get(SHARE_TITLE))) {
                mShareTitle = shareInfo.get(SHARE_TITLE);
            }
            if (!StringUtils.isEmpty(shareInfo.get(SHARE_URL))) {
                mShareUrl = shareInfo.get(SHARE_URL);
            }
            if (!StringUtils.isEmpty(shareInfo.get(SHARE_IMAGE_URL))) {
                mImagePath = shareInfo.get(SHARE_IMAGE_URL);
                getImageBitmap();
            }
            if (!StringUtils.isEmpty(shareInfo.get(DIALOG_STITLE))) {
                mDialogStitle = shareInfo.get(DIALOG_STITLE);
            }
            if (!StringUtils.isEmpty(shareInfo.get(DIALOG_SINTRO))) {
                mDialogSintro = shareInfo.get(DIALOG_SINTRO);
            }
            isTaskShare = shareInfo.get(SHARE_IS_TASK);
        }
        // bindWidget must run first, since bindWidgetEevent sets listeners on the views it looks
        // up.
        bindWidget();
        bindWidgetEevent();
    }

    private void bindWidget() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_more);
        lyBottom = (LinearLayout) findViewById(R.id.ly_bottom);
        Window window = getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = (int) DensityUtil.getWidthInPx(mContext);
        // 80 is the value of Gravity.BOTTOM, and ColorDrawable(0) is fully transparent, so the
        // sheet sits at the bottom with no window background.
        window.setGravity(80);
        window.setBackgroundDrawable(new ColorDrawable(0));
        window.setAttributes(layoutParams);
        window.setWindowAnimations(R.style.DialogWindowAnim);
        hsvShare = (HorizontalScrollView) findViewById(R.id.hsv_share);
        // The share row depends only on shareInfo being non-null, even when all its values are
        // empty.
        if (mShareInfo != null) {
            hsvShare.setVisibility(View.VISIBLE);
        } else {
            hsvShare.setVisibility(View.GONE);
        }
        lyFunction = (LinearLayout) findViewById(R.id.lyFunction);
        LayoutInflater inflater = LayoutInflater.from(mContext);
        int addButtonsNum = 0;
        if (mAddButtons != null) {
            addButtonsNum = mAddButtons.size();
        }
        // The extra-button row is shown only when at least one button is supplied; null and an
        // empty list both hide it.
        if (addButtonsNum > 0) {
            lyBottom.setVisibility(View.VISIBLE);
        } else {
            lyBottom.setVisibility(View.GONE);
        }
        Map<String, Object> map;
        Resources resource = mContext.getResources();
        map = new HashMap<String, Object>();
        for (int i = 0; i < addButtonsNum; i++) {
            map = mAddButtons.get(i);
            TextView textView = (TextView) inflater.inflate(R.layout.item_more_dialog, null);
            // Every extra button is 90dp wide, converted to pixels with the display metrics; at
            // density 2.0 that gives 180px.
            ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams((int) TypedValue
                    .applyDimension(TypedValue.COMPLEX_UNIT_DIP, 90, resource.getDisplayMetrics()),
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            textView.setLayoutParams(lp);
            textView.setText((String) map.get("buttonName"));
            // setCompoundDrawables uses the drawable's own bounds, so they are set to its minimum
            // size first, or the icon above the text would not be sized.
            Drawable drawable = resource.getDrawable((Integer) map.get("buttonDrawable"));
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            textView.setCompoundDrawables(null, drawable, null, null);
            // A map without "onClickListener" yields null, which leaves the button with no click
            // action.
            textView.setOnClickListener((View.OnClickListener) mAddButtons.get(i).get("onClickListener"));
            lyFunction.addView(textView);
        }

        tvStitle = (TextView) findViewById(R.id.tv_stitle);
        tvSintro = (TextView) findViewById(R.id.tv_sintro);
        txtCancel = (TextView) findViewById(R.id.txtCancel);
        tvPenyouquan = (TextView) findViewById(R.id.tv_circle_of_friends);
        tvWeixin = (TextView) findViewById(R.id.tv_wechat);
        tvQQ = (TextView) findViewById(R.id.tv_qq_friends);
        tvKongjian = (TextView) findViewById(R.id.tv_qq_zone);
        tvShoucang = (TextView) findViewById(R.id.tv_collection);
        tvWeibo = (TextView) findViewById(R.id.tv_sina_blog);
        tvStitle.setText(mDialogStitle);
        // The description line is hidden when mDialogSintro is null or empty, so it takes no
        // space.
        if (StringUtils.isEmpty(mDialogSintro)) {
            tvSintro.setVisibility(View.GONE);
        } else {
            tvSintro.setVisibility(View.VISIBLE);
            tvSintro.setText(mDialogSintro);
        }
    }

    private void bindWidgetEevent() {
        txtCancel.setOnClickListener(this);
        tvPenyouquan.setOnClickListener(this);
        tvWeixin.setOnClickListener(this);
        tvQQ.setOnClickListener(this);
        tvKongjian.setOnClickListener(this);
        tvShoucang.setOnClickListener(this);
        tvWeibo.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.txtCancel:
                dismiss();
                break;
            case R.id.tv_circle_of_friends:
                // 分享到朋友圈
                setIsTask();
                // The counter key joins a per-target prefix with UserInfoDefault.getSQH(), so each
                // target keeps a separate count for each such value.
                shareClickCount("share_click_count_moments_" + UserInfoDefault.getSQH());
                onPengyouquanShare();
                dismiss();
                break;
            case R.id.tv_wechat:
                // 分享到微信好友
                setIsTask();
                shareClickCount("share_click_count_wechat_" + UserInfoDefault.getSQH());
                onWeixinShare();
                dismiss();
                break;
            case R.id.tv_qq_friends:
                // 分享到QQ
                setIsTask();
                shareClickCount("share_click_count_qq_" + UserInfoDefault.getSQH());
                onQqShare();
                dismiss();
                break;
            case R.id.tv_qq_zone:
                // 分享到QQ空间
                setIsTask();
                shareClickCount("share_click_count_qzone_" + UserInfoDefault.getSQH());
                onQqZone();
                dismiss();
                break;
            case R.id.tv_collection:
                // 分享到微信收藏
                setIsTask();
                shareClickCount("share_click_count_favorites_" + UserInfoDefault.getSQH());
                onShowcang();
                dismiss();
                break;
            case R.id.tv_sina_blog:
                // 分享到新浪微博
                setIsTask();
                shareClickCount("share_click_count_weibo_" + UserInfoDefault.getSQH());
                onXinlangweiboShare();
                dismiss();
                break;
        }
    }

    // 保存本次分享是否为任务分享
    private void setIsTask() {
        // Writes true only when the value equals "1"; null, empty or any other value writes false,
        // so every share tap overwrites the flag left by an earlier share.
        if (!StringUtils.isEmpty(isTaskShare)) {
            if (IS_TASK.equals(isTaskShare)) {
                SharedPrefs.putBoolean(mContext, SHARE_IS_TASK, true);
            } else {
                SharedPrefs.putBoolean(mContext, SHARE_IS_TASK, false);
            }
        } else {
            SharedPrefs.putBoolean(mContext, SHARE_IS_TASK, false);
        }
    }

    // 分享到微信朋友圈
    private void onPengyouquanShare() {
        // All three WeChat targets start WXEntryActivity with the same extras and differ only in
        // wxModel: 1 here for moments, 0 for friends and 2 for favorites. mContext is cast to
        // Activity, so a dialog built with another kind of Context fails with ClassCastException,
        // and shareImage may be null.
        Intent intent = new Intent(mContext, WXEntryActivity.class);
        intent.putExtra("sentType", "web");
        intent.putExtra("title", mShareTitle);
        intent.putExtra("sentText", mShareTxt);
        intent.putExtra("url", mShareUrl);
        intent.putExtra("shareImage", mImageBitmap);
        intent.putExtra("wxModel", 1);
        ((Activity) mContext).startActivityForResult(intent, 0);
        ((Activity) mContext).overridePendingTransition(R.anim.bottom_in, R.anim.stand);
    }

    // 分享到微信好友
    private void onWeixinShare() {
        Intent intent = new Intent(mContext, WXEntryActivity.class);
        intent.putExtra("sentType", "web");
        intent.putExtra("title", mShareTitle);
        intent.putExtra("sentText", mShareTxt);
        intent.putExtra("url", mShareUrl);
        intent.putExtra("shareImage", mImageBitmap);
        intent.putExtra("wxModel", 0);
        ((Activity) mContext).startActivityForResult(intent, 0);
        ((Activity) mContext).overridePendingTransition(R.anim.bottom_in, R.anim.stand);
    }

    // 分享到QQ好友
    private void onQqShare() {
        Intent intent = new Intent(mContext, QQShareActivity.class);
        // QQ receives the image path or URL string instead of the decoded bitmap, and falls back
        // to ic_launcher.png under Variable.FILE_PATH when no image was given.
        if (!TextUtils.isEmpty(mImagePath)) {
            intent.putExtra("imageUrl", mImagePath);
        } else {
            intent.putExtra("imageUrl", Variable.FILE_PATH + "ic_launcher.png");
        }
        intent.putExtra("targetUrl", mShareUrl);
        intent.putExtra("summary", mShareTxt);
        intent.putExtra("title", mShareTitle);
        ((Activity) mContext).startActivityForResult(intent, 0);
        ((Activity) mContext).overridePendingTransition(R.anim.bottom_in, R.anim.stand);
    }

    // 分享到QQ空间
    private void onQqZone() {
    }

    // 分享到微信收藏
    private void onShowcang() {
        Intent intent = new Intent(mContext, WXEntryActivity.class);
        intent.putExtra("sentType", "web");
        intent.putExtra("title", mShareTitle);
        intent.putExtra("sentText", mShareTxt);
        intent.putExtra("url", mShareUrl);
        intent.putExtra("shareImage", mImageBitmap);
        intent.putExtra("wxModel", 2);
        ((Activity) mContext).startActivityForResult(intent, 0);
        ((Activity) mContext).overridePendingTransition(R.anim.bottom_in, R.anim.stand);
    }

    // 分享到新浪微博
    private void onXinlangweiboShare() {
        // Weibo receives text, URL and the bitmap, but no title.
        Intent intent = new Intent(mContext, WBShareActivity.class);
        intent.putExtra("shareText", mShareTxt);
        intent.putExtra("shareUrl", mShareUrl);
        intent.putExtra("shareImage", mImageBitmap);
        ((Activity) mContext).startActivityForResult(intent, 0);
        ((Activity) mContext).overridePendingTransition(R.anim.bottom_in, R.anim.stand);
    }

    private void getImageBitmap() {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                if (!StringUtils.isEmpty(mImagePath)) {
                    if (mImagePath.startsWith("http://") || mImagePath.startsWith("https://")) {
                        mImageBitmap = ImageUtils.getBitmap(mContext, mImagePath,
                                DensityUtil.dip2px(mContext, 150), DensityUtil.dip2px(mContext, 150));
                    } else {
                        mImageBitmap = BitmapFactory.decodeFile(mImagePath);
                    }
                }
            }
        });
        thread.start();
    }

    /**
     * 记录分享的次数
     *
     * @param tag 保存计数所用的键
     */
    private void shareClickCount(String tag) {
        // A missing or empty stored value counts as 0, so the first tap stores "1" and a stored
        // "4" becomes "5". A stored value that is not an integer makes Integer.parseInt throw
        // NumberFormatException.
        String value = SQLiteManager.instance().getAppKvDataValue(tag, null);
        int count = 0;
        if (!StringUtils.isEmpty(value)) {
            count = Integer.parseInt(value);
        }
        count++;
        DBUtils.insertOrUpdateAppKvData(tag, Integer.toString(count));
        Log.v("shareClickCount", tag + ":" + Integer.toString(count));
    }
}
