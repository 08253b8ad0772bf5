/*
 * Shares a link card to QQ as soon as the activity starts. initData checks that the QQ package is
 * installed, copies the title, summary, image URL and target URL from the intent extras, and
 * defaults an empty title. It then creates the Tencent instance and calls onClickShareToQQ. That
 * method builds the share Bundle and hands it, through the shareParams field, to a thread that
 * calls mTencent.a with a listener. The listener toasts and finishes the activity on cancel,
 * completion or error; without QQ the activity toasts and finishes at once.
 */
package com.garmetro.ybjkone.share;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.garmetro.mylibrary.d.LogUtil;
import com.garmetro.ybjkone.R;
import com.garmetro.ybjkone.base.BaseActivity;
import com.garmetro.ybjkone.common.Variable;
import com.garmetro.ybjkone.utils.NewUtils;
import com.garmetro.ybjkone.widget.CustomToast;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

public class QQShareActivity extends BaseActivity {
    /**
     * 跳转链接
     */
    public static final String PARAM_TARGETURL = "targetUrl";
    /**
     * 摘要
     */
    public static final String PARAM_SUMMARY = "summary";
    /**
     * 图片链接
     */
    public static final String PARAM_IMAGEURL = "imageUrl";
    /**
     * 标题
     */
    public static final String PARAM_TITLE = "title";
    /**
     * Created only in initData after the QQ check and before doShareToQQ runs, which needs it set.
     */
    private Tencent mTencent;
    private String targetUrl;
    private String summary;
    private String imageUrl;
    private String title;


    /**
     * Written by onClickShareToQQ just before shareThread starts; run reads the bundle from this
     * field, so it must be set first.
     */
    Bundle shareParams = null;
    Handler shareHandler = new Handler() {
        public void handleMessage(Message msg) {
            return;
        }
    };

    Runnable shareThread = new Runnable() {
        public void run() {
            // Runs off the main thread, then posts an empty message to shareHandler.
            doShareToQQ(shareParams); //调用分享的doShareToQQ方法
            Message message = shareHandler.obtainMessage();
            shareHandler.sendMessage(message);
        }
    };

    /**
     * No-op listener; the anonymous subclass in doShareToQQ overrides all three callbacks.
     */
    private class BaseUiListener implements IUiListener {

        @Override
        public void onCancel() {

        }

        @Override
        public void onComplete(Object o) {

        }

        @Override
        public void onError(UiError uiError) {

        }
    }

    private void doShareToQQ(Bundle params) {
        // Every callback below toasts, then finishes with the alpha fade animation.
        mTencent.a(this, params, new BaseUiListener() {
            @Override
            public void onCancel() {
                CustomToast.getInstance(mContext).showToast("分享取消！");
                finish();
                overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
            }

            @Override
            public void onComplete(Object obj) {
                super.onComplete(obj);
                CustomToast.getInstance(mContext).showToast("分享成功！");
                finish();
                overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
            }

            @Override
            public void onError(UiError e) {
                LogUtil.logError(e.b);
                CustomToast.getInstance(mContext).showToast("分享异常！");
                finish();
                overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
            }
        });

    }

    /**
     * Title is never empty here because initData defaults it; the other three values are null when
     * the extra was absent.
     */
    private Bundle getShareBundle() {
        final Bundle params = new Bundle();
        params.putString("title", title);
        params.putString("imageUrl", imageUrl);
        params.putString("targetUrl", targetUrl);
        params.putString("summary", summary);
        params.putString("site", "2222");
        params.putString("appName", getString(R.string.app_name));
        return params;
    }

    private void onClickShareToQQ() {
        Bundle params = getShareBundle();
        if (params != null) {
            shareParams = params;
            new Thread(shareThread).start();
        }
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void setListeners() {

    }

    @Override
    public void onClick(View v) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        setListeners();
        initData();
    }

    @Override
    protected void initData() {
        // Checked by package name before any extras are read.
        if (NewUtils.isApkInstalled(mContext, "com.tencent.mobileqq")) {
            Bundle bundle = getIntent().getExtras();
            if (bundle != null) {
                imageUrl = bundle.getString(PARAM_IMAGEURL);
                targetUrl = bundle.getString(PARAM_TARGETURL);
                summary = bundle.getString(PARAM_SUMMARY);
                title = bundle.getString(PARAM_TITLE);
            }
            // Covers both a missing extras bundle and an empty title extra.
            if (TextUtils.isEmpty(title))
                title = "星途学车—星途在手，驾考无忧！";
            mTencent = Tencent.createInstance(Variable.QQ_SHARE_KEY, mContext);
            onClickShareToQQ();
        } else {
            CustomToast.getInstance(mContext).showToast("分享失败，没有安装QQ客户端");
            finish();
            overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
        }
    }
}
