/*
 * Builds a Weibo share from three intent extras (text, link and an optional bitmap) and sends it
 * through the IWeiboShareAPI made in initData. sendMessage chooses between a multi-part request
 * carrying text, image and webpage objects and a single request carrying only the webpage object.
 * Each request is keyed by the current time in milliseconds. Both image builders fall back to the
 * launcher icon and store it in shareImage, so later builders reuse it. Reply status 0, 1 or 2 in
 * onResponse becomes a success, cancel or error toast.
 */
package com.garmetro.ybjkone.share;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.garmetro.ybjkone.R;
import com.garmetro.ybjkone.base.BaseActivity;
import com.garmetro.ybjkone.common.Variable;
import com.garmetro.ybjkone.widget.CustomToast;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WebpageObject;
import com.sina.weibo.sdk.api.WeiboMessage;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.api.share.BaseResponse;
import com.sina.weibo.sdk.api.share.IWeiboHandler;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.SendMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.sina.weibo.sdk.c.j;

/**
 * Sends the intent extras to Weibo on creation and finishes right away unless a share was sent, which
 * finishes in onResponse. onResponse and onNewIntent
 * handle the replies that Weibo delivers back to this activity.
 */
public class WBShareActivity extends BaseActivity implements IWeiboHandler.Response {

    /**
     * 跳转链接
     */
    public static final String SHARE_URL = "shareUrl";
    /**
     * 分享内容
     */
    public static final String SHARE_TEXT = "shareText";
    /**
     * 分享图标
     */
    public static final String SHARE_IMAGE = "shareImage";

    /**
     * Filled from extras in initData; all three stay null when the extras bundle is absent.
     */
    private String shareText;
    private String shareUrl;
    private Bitmap shareImage;

    /**
     * Created at the start of initData, before every other use in this class.
     */
    private IWeiboShareAPI mWeiboShareAPI = null;

    private ImageObject getImageObj() {
        ImageObject imageObj = new ImageObject();
        // The launcher icon stands in when no bitmap came with the intent.
        if (shareImage == null) {
            shareImage = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher);
        }
        imageObj.b(shareImage);
        return imageObj;
    }

    private TextObject getTextObj() {
        TextObject textObject = new TextObject();
        textObject.g = shareText;
        return textObject;
    }

    private WebpageObject getWebpageObj() {
        WebpageObject mediaObject = new WebpageObject();
        if (shareImage == null) {
            shareImage = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher);
        }
        mediaObject.c = j.a();
        mediaObject.d_3 = "星途学车";
        mediaObject.e = shareText;
        mediaObject.a(shareImage);
        mediaObject.a = shareUrl;
        mediaObject.g = "Webpage 默认文案";
        return mediaObject;
    }

    private void sendMessage() {
        // A request is built only when b() returns true: a value from c() of 10351 or more sends
        // the multi-part message, so 10351 itself goes multi and 10350 goes single; otherwise an
        // unsupported toast is shown.
        if (mWeiboShareAPI.b()) {
            int supportApi = mWeiboShareAPI.c();
            if (supportApi >= 10351) {
                sendMultiMessage();
            } else {
                sendSingleMessage();
            }
        } else {
            CustomToast.getInstance(this).showToast("暂不支持分享！");
        }
    }

    /**
     * 第三方应用发送请求消息到微博，唤起微博分享界面。
     * {@link WeiboMultiMessage} 中包含文字、图片和网页多种媒体。
     */
    private void sendMultiMessage() {

        // 1. 初始化微博的分享消息
        WeiboMultiMessage weiboMessage = new WeiboMultiMessage();
        // getImageObj runs before getWebpageObj, so any icon fallback it decodes is reused by the
        // webpage object.
        weiboMessage.a = getTextObj();
        weiboMessage.b = getImageObj();
        weiboMessage.c = getWebpageObj();

        // 2. 初始化从第三方到微博的消息请求
        SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest();
        // 用transaction唯一标识一个请求
        request.a = String.valueOf(System.currentTimeMillis());
        request.b = weiboMessage;

        // 3. 发送请求消息到微博，唤起微博分享界面
        mWeiboShareAPI.a((Activity) mContext, request);
    }

    /**
     * 第三方应用发送请求消息到微博，唤起微博分享界面。
     */
    private void sendSingleMessage() {

        // 1. 初始化微博的分享消息
        WeiboMessage weiboMessage = new WeiboMessage();
        weiboMessage.a = getWebpageObj();

        // 2. 初始化从第三方到微博的消息请求
        SendMessageToWeiboRequest request = new SendMessageToWeiboRequest();
        // 用transaction唯一标识一个请求
        request.a = String.valueOf(System.currentTimeMillis());
        request.b = weiboMessage;

        // 3. 发送请求消息到微博，唤起微博分享界面
        mWeiboShareAPI.a((Activity) mContext, request);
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

    /**
     * Passes savedInstanceState to the one-argument initData; the no-argument override is empty.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        setListeners();
        initData(savedInstanceState);
    }

    @Override
    protected void initData() {

    }

    protected void initData(Bundle savedInstanceState) {
        //在initData方法中创建微博分享接口对象
        mWeiboShareAPI = WeiboShareSDK.createWeiboAPI(this, Variable.SINA_WEIBO_KEY);
        mWeiboShareAPI.d();

        // Only a recreated activity hands its launching intent, with this as the Response handler,
        // to a().
        if (savedInstanceState != null) {
            mWeiboShareAPI.a(this.getIntent(), this);
        }

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            shareText = bundle.getString(SHARE_TEXT);
            shareUrl = bundle.getString(SHARE_URL);
            // A missing extra leaves shareImage null, and the builders then use the launcher icon.
            shareImage = bundle.getParcelable(SHARE_IMAGE);
        }
        boolean isWbInstalled = mWeiboShareAPI.a();
        mWeiboShareAPI.c();
        // Three outcomes: installed with text sends and returns early when b() is true; installed
        // without text skips sending; not installed toasts only if there was text to share.
        if (isWbInstalled) {
            if (!TextUtils.isEmpty(shareText)) {
                mWeiboShareAPI.d();
                sendMessage();
                if (mWeiboShareAPI.b()) {
                    return;
                }
            }
        } else {
            if (!TextUtils.isEmpty(shareText)) {
                CustomToast.getInstance(mContext).showToast("分享失败，没有安装微博客户端");
            } else {
                // Result code 1 goes back to the caller only when Weibo is absent and there is no
                // text.
                setResult(1);
            }
        }
        // Reached on every path except a sent share, which waits for onResponse to finish.
        finish();
        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }

    @Override
    public void onResponse(BaseResponse baseResp) {
        // Any other status shows no toast but still finishes.
        switch (baseResp.b) {
            case 0:
                CustomToast.getInstance(this).showToast("分享成功！");
                break;
            case 1:
                CustomToast.getInstance(this).showToast("分享取消！");
                break;
            case 2:
                CustomToast.getInstance(this).showToast("分享出错！");
                break;
        }
        finish();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Replies delivered to this running instance go to a() with this as the Response handler.
        super.onNewIntent(intent);
        mWeiboShareAPI.a(intent, this);
    }

}
