/*
 * Handles WeChat sharing and login, driven by intent extras. initViews creates and registers the
 * IWXAPI and reads wxModel, sentType and url. It finishes early when WeChat is missing or its
 * supported API level is below Build.MIN_SDK_INT. initData then dispatches on sentType to a text,
 * image, web or login request, and wxModel 0, 1 and 2 map to the session, timeline and favorite
 * scenes in each share method. Replies come through handleIntent in initViews and onNewIntent and
 * are handled in onResp, which toasts and, for a login, stores the returned code in
 * AppConfig.CODE.
 */
package com.garmetro.ybjkone.share;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.garmetro.ybjkone.R;
import com.garmetro.ybjkone.base.BaseActivity;
import com.garmetro.ybjkone.common.Variable;
import com.garmetro.ybjkone.config.AppConfig;
import com.garmetro.ybjkone.utils.NewUtils;
import com.garmetro.ybjkone.widget.CustomToast;
import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;

public class WXEntryActivity extends BaseActivity implements IWXAPIEventHandler {
    /**
     * Set in initViews; every send method and onNewIntent rely on it existing.
     */
    private IWXAPI api;
    /**
     * Holds the last login code from onResp, which also copies it to AppConfig.CODE.
     */
    private String code;
    private int wxModel = 0;//微信模式
    /**
     * Stays empty when initViews returns early, so initData then matches no branch and only calls
     * finish.
     */
    private String sentType = "";//微信类型：text、image、web或login
    private String title = "";
    private String sentText = "";
    private String imageUrl = "";
    private String url = "";
    private Bitmap shareImage;
    /**
     * Assigned only after the install and version checks pass; initData reads extras through it
     * only when sentType matched, which needs that assignment.
     */
    private Intent intent = null;
    /**
     * Thumbnails are scaled to exactly 150 by 150 pixels, stretching any other aspect ratio.
     */
    private static final int THUMB_SIZE = 150;

    private void login() {
        // No transaction is set here, and onResp treats a success with an empty transaction as a
        // login reply, casting it to SendAuth.Resp.
        final SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "wechat_sdk_demo";
        api.sendReq(req);
    }

    /**
     * build transaction
     */
    private String buildTransaction(String type) {
        // The timestamp is appended to type: "text" at 1000 ms gives "text1000", and null gives
        // "1000".
        return type == null ? String.valueOf(System.currentTimeMillis()) : type
                + System.currentTimeMillis();
    }

    /**
     * shareImg
     *
     * @throws IOException
     */
    private void shareImg() throws MalformedURLException, IOException {
        // The image is read from imageUrl and sent as data, as imagePath takes only a local file.
        // A bad URL or read error throws up to the thread in initData, which swallows it.
        Bitmap thumb = BitmapFactory.decodeStream(new URL(imageUrl)
                .openStream());
        // The full-size bitmap is the shared image; a 150-pixel copy becomes the thumbnail, made
        // before the original is recycled.
        WXImageObject imageObject = new WXImageObject(thumb);
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = imageObject;
        Bitmap bitmap = Bitmap.createScaledBitmap(thumb, THUMB_SIZE,
                THUMB_SIZE, true);
        thumb.recycle();
        msg.thumbData = NewUtils.bmpToByteArray(bitmap, true);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("img");
        req.message = msg;
        // 判断微信朋友圈模式
        if (wxModel == 0) {
            req.scene = SendMessageToWX.Req.WXSceneSession;
        } else if (wxModel == 1) {
            req.scene = SendMessageToWX.Req.WXSceneTimeline;
        } else if (wxModel == 2) {
            req.scene = SendMessageToWX.Req.WXSceneFavorite;
        }
        api.sendReq(req);

    }

    /**
     * shareText
     */
    private void shareText() {
        // Null or empty text sends nothing, and initData still finishes the activity.
        if (sentText == null || sentText.length() == 0) {
            return;
        }
        WXTextObject textObj = new WXTextObject();
        textObj.text = sentText;
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = textObj;
        msg.description = sentText;
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("text");
        req.message = msg;
        // 判断微信朋友圈模式
        if (wxModel == 0) {
            req.scene = SendMessageToWX.Req.WXSceneSession;
        } else if (wxModel == 1) {
            req.scene = SendMessageToWX.Req.WXSceneTimeline;
        } else if (wxModel == 2) {
            req.scene = SendMessageToWX.Req.WXSceneFavorite;
        }
        api.sendReq(req);
    }

    /**
     * shareWeb
     *
     * @throws IOException
     */
    private void shareWeb() throws MalformedURLException, IOException {
        WXWebpageObject webPage = new WXWebpageObject();
        webPage.webpageUrl = url;
        WXMediaMessage msg = new WXMediaMessage(webPage);
        // Null becomes empty so the replace below can run; spaces are then removed.
        if (title == null || "".equals(title)) {
            title = "";
        }
        title = title.replace(" ", "");
        // Timeline and favorite put the text into the title: title "Drive Test" with text "Pass"
        // gives "DriveTestPass" and an empty description, while session keeps "DriveTest" as title
        // and "Pass" as description.
        if (wxModel == 1) {
            msg.title = title + sentText;
            msg.description = "";
        } else if (wxModel == 0) {
            msg.title = title;
            msg.description = sentText;
        } else if (wxModel == 2) {
            msg.title = title + sentText;
            msg.description = "";
        }

        // This is shareImage from the extras, so the recycle below also recycles that field's
        // bitmap.
        Bitmap thumb = shareImage;

        if (thumb == null) {
            thumb = BitmapFactory.decodeResource(getResources(),
                    R.mipmap.ic_launcher);
        }
        Bitmap bitmap = Bitmap.createScaledBitmap(thumb, THUMB_SIZE,
                THUMB_SIZE, true);
        thumb.recycle();
        msg.thumbData = NewUtils.bmpToByteArray(bitmap, true);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("webpage");
        req.message = msg;
        if (wxModel == 0) {
            req.scene = SendMessageToWX.Req.WXSceneSession;
        } else if (wxModel == 1) {
            req.scene = SendMessageToWX.Req.WXSceneTimeline;
        } else if (wxModel == 2) {
            req.scene = SendMessageToWX.Req.WXSceneFavorite;
        }
        api.sendReq(req);

    }

    @Override
    protected void initViews() {
        // Both checks finish and return before registerApp, leaving intent null and sentType
        // empty.
        api = WXAPIFactory.createWXAPI(this, Variable.WECHAT_SHARE_KEY, true);
        if (!api.isWXAppInstalled()) {
            CustomToast.getInstance(this).showToast("操作失败，没有安装微信客户端");
            finish();
            overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
            return;
        }
        if (api.getWXAppSupportAPI() < Build.MIN_SDK_INT) {
            CustomToast.getInstance(this).showToast("操作失败，请先更新微信客户端");
            finish();
            overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
            return;
        }
        // handleIntent passes a reply carried by the launching intent to onReq or onResp on this
        // handler.
        api.registerApp(Variable.WECHAT_SHARE_KEY);
        api.handleIntent(getIntent(), this);
        intent = getIntent();
        // wxModel defaults to 0, the session scene, when the extra is absent.
        wxModel = intent.getIntExtra("wxModel", 0);
        sentType = intent.getStringExtra("sentType");
        url = intent.getStringExtra("url");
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
        try {
            // Every branch null-checks sentType, since getStringExtra returns null for a missing
            // extra.
            if (sentType != null && sentType.equals("text")) {
                sentText = intent.getStringExtra("sentText");
                shareText();
            } else if (sentType != null && sentType.equals("image")) {
                imageUrl = intent.getStringExtra("imageUrl");
                // The image is fetched off the main thread, where network access throws; the
                // screen finishes once it is sent or has failed.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            shareImg();
                        } catch (Exception e) {
                        }
                        finish();
                    }
                }).start();
                // Returning here skips the finish below; the thread finishes the activity instead.
                return;
            } else if (sentType != null && sentType.equals("web")) {
                url = intent.getStringExtra("url");
                sentText = intent.getStringExtra("sentText");
                title = intent.getStringExtra("title");
                // getExtras is non-null here, as sentType "web" came from the same extras.
                shareImage = intent.getExtras().getParcelable("shareImage");
                shareWeb();
                finish();
            } else if (sentType != null && sentType.equals("login")) {
                login();
            }
        } catch (Exception e) {
        }
        // Any exception from a share method is dropped, and the activity finishes either way.
        finish();
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // A non-empty transaction marks a share reply; an empty one on success is taken as a login
        // reply.
        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                if (!TextUtils.isEmpty(resp.transaction)) {
                    CustomToast.getInstance(this).showToast("分享成功啦！");
                    finish();
                } else {
                    // Only a non-null code reaches AppConfig.CODE, and a login success does not
                    // finish the activity here.
                    code = ((SendAuth.Resp) resp).code;
                    if (code != null) {
                        AppConfig.CODE = code;
                    }
                }
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                if (!TextUtils.isEmpty(resp.transaction)) {
                    CustomToast.getInstance(mContext).showToast("分享取消啦！");
                } else {
                    CustomToast.getInstance(mContext).showToast("登录取消啦！");
                }
                finish();
                break;
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                // Unlike the isEmpty checks above, a null transaction counts as a share here.
                if (!"".equals(resp.transaction)) {
                    CustomToast.getInstance(mContext).showToast("分享被拒绝啦！");
                } else {
                    CustomToast.getInstance(mContext).showToast("登录被拒绝啦！");
                }
                finish();
                break;
            // Other error codes show nothing and leave the activity open.
            default:
                break;
        }
    }

    public class ResultInfo {
        private String access_token;
        private String openid;

        public String getAccess_token() {
            return access_token;
        }

        public String getOpenid() {
            return openid;
        }
    }

    /**
     * Plain holder for sex, city, nickname and head image URL, with getters and setters.
     */
    public class WxUserInfoResult {
        private String sex;
        private String city;
        private String nickname;
        private String headimgurl;

        public String getCity() {
            return city;
        }

        public String getHeadimgurl() {
            return headimgurl;
        }

        public String getNickname() {
            return nickname;
        }

        public String getSex() {
            return sex;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public void setHeadimgurl(String headimgurl) {
            this.headimgurl = headimgurl;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }
    }

    /**
     * The new intent replaces the stored one before handleIntent dispatches it, and the activity
     * finishes right after.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        this.setIntent(intent);
        api.handleIntent(intent, this);
        finish();
    }
}
