/*
 * Shows a web page in a WebView under a title bar, with pull-to-refresh, a share menu, an optional
 * right-hand link and a bottom bar of coach buttons. onCreate runs initViews, which sets up the
 * views and WebView settings, reads the intent extras and sets the user agent. It then runs
 * setListeners, then initData, which installs the chrome and navigation clients, loads the start
 * URL with extra request headers and subscribes to the event bus. Page script reaches the activity
 * through the "success" bridge: meta contents come back through getDescription and getShareTitle,
 * and links sent through doSuccess or yb_doSuccess go out as key 20005 on the bus to initData's
 * subscriber, which opens them in another app. A file choice from the page shows a bottom photo
 * dialog, and the camera or gallery result returns through onActivityResult into receiveFile,
 * which answers whichever callback is waiting.
 */
package com.garmetro.ybjkone.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garmetro.ybjkone.R;
import com.garmetro.ybjkone.base.BaseActivity;
import com.garmetro.ybjkone.common.Variable;
import com.garmetro.ybjkone.rx.RxBean;
import com.garmetro.ybjkone.rx.RxBus;
import com.garmetro.ybjkone.utils.GarmeTroUtils;
import com.garmetro.ybjkone.utils.StringUtils;
import com.garmetro.ybjkone.widget.CustomDialog;
import com.garmetro.ybjkone.widget.MoreDialog;

import java.net.URISyntaxException;
import java.util.HashMap;
import java.util.Map;

import rx.functions.Action1;

/**
 * As the swipe layout's refresh listener, a pull-down gesture calls onRefresh.
 */
public class LinkWebviewActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {

    private static final String TAG = "LinkWebviewActivity_LOG";
    /**
     * Intent extra holding the start URL; initViews reads it, together with a "title" extra, only
     * when it is present.
     */
    public final static String STRING_DEFAULT_URL = "default_url";
    /**
     * ISFOLLOW and KM name the extras that initViews reads, as the literals "isFollow" and "km",
     * only when a COACHINFO extra is present; km defaults to 1.
     */
    public final static String ISFOLLOW = "isFollow";
    public final static String COACHINFO = "coachinfo";
    public final static String KM = "km";
    /**
     * Request codes passed to startActivityForResult and matched again in onActivityResult.
     */
    private final static int CAMERA_RESULTCODE = 3;
    private final static int LOCALPHOTO_RESULTCODE = 4;
    /**
     * With a RIGHT_NAME extra, tvRight shows that text, and tapping it loads the RIGHT_URL address
     * with mHeader.
     */
    public final static String RIGHT_NAME = "right_name";
    public final static String RIGHT_URL = "right_url";
    private ImageView backView;
    private TextView titleView;
    private TextView tvRight;
    private WebView webView;
    private Dialog mDialog;
    private Dialog mMoreDialog;
    private LayoutInflater inflater = null;
    private LinearLayout lyChoosePhoto;
    private TextView btnCamera, btnChooseLocalPhoto, brnPhotoCancel;
    private ImageView closeView;
    private FrameLayout flVideoView;
    private ImageView imgMore;
    /**
     * Waiting single-Uri callback from the openFileChooser path; receiveFile answers it once and
     * then clears it.
     */
    private ValueCallback<Uri> mUploadMessage;
    /**
     * MediaStore entry created before the camera starts so the camera writes its picture there; it
     * is deleted if no photo is taken.
     */
    private Uri photoUri;
    /**
     * Waiting Uri[] callback from onShowFileChooser; like mUploadMessage, it is answered once and
     * cleared.
     */
    private ValueCallback<Uri[]> mUploadCallbackAboveL;
    private RelativeLayout lyHeader;
    private View xCustomView;
    /**
     * Together with xCustomView, these are non-null only while a full-screen video view sits in
     * flVideoView.
     */
    private WebChromeClient.CustomViewCallback xCustomViewCallback;
    private LinearLayout lyBottom;
    private TextView btnLeft, btnRight;
    private final int[] buttonImgs = {R.drawable.ic_lianjie, R.drawable.ic_shuaxin,
            R.drawable.ic_liu};
    private final String[] buttonNames = {"复制链接", "刷新", "在浏览器中打开"};
    private Boolean islandport = true;
    private SwipeRefreshLayout mSwipeLayout;
    private CustomDialog mCustomDialog;
    private String mTitle;
    private String mDescription;
    /**
     * Start address; when it is empty, initData does nothing at all.
     */
    private String mUrl;
    private boolean isFollow;
    private int mKm;
    /**
     * 设置头一些特定参数
     */
    private Map<String, String> mHeader;
    /**
     * 判断是否为自定义的头条页跳转
     */
    private Boolean isFromKmOneInfo;
    /**
     * When true, the next load that reaches 100% progress clears the cache and history and then
     * resets the flag; onBackPressed sets it false.
     */
    private boolean isClearHistory = false;
    private String rightUrl;
    private boolean isImagePreview;

    /**
     * For key "description" and action "getDescription", this loads
     * javascript:window.success.getDescription(document.querySelector('meta[name="description"]').getAttribute('content'));
     * the key and action go in verbatim, so a double quote in the key breaks the selector, and a
     * page without that meta makes the script throw, so the action is never called.
     */
    private void getWebMetaElement(String key, String action) {
        // 读取网页中指定meta的content，并回调到JS接口中名为action的方法
        if (webView != null) {
            String url = "javascript:window.success." + action
                    + "(document.querySelector('meta[name=\"" + key + "\"]').getAttribute('content'));";
            webView.loadUrl(url);
        }
    }

    /**
     * 给map设置分享信息
     */
    private void setShareInfo(Map<String, String> shareMap) {
        // Values can be null when the page never sent a description; mUrl is the start address,
        // not the page being shown.
        shareMap.put("share_text", mDescription);
        shareMap.put("share_url", mUrl);
        shareMap.put("share_title", mTitle);

    }

    /**
     * 设置WebView相关属性
     */
    private void setWebView() {
        // 支持javascript
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // This registers the activity under "success", replacing the empty object initViews
        // registered just before calling here; script can reach only the @JavascriptInterface
        // methods.
        webView.addJavascriptInterface(this, "success");

        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setSaveFormData(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setAppCacheEnabled(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setGeolocationEnabled(true);
        webSettings.setNeedInitialFocus(false);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            // File URLs may not read other file URLs or other origins, and the next line blocks
            // file access altogether.
            webSettings.setAllowFileAccessFromFileURLs(false);
            webSettings.setAllowUniversalAccessFromFileURLs(false);
        }
        webSettings.setAllowFileAccess(false);
        // https页面中允许加载http的图片等内容，不加载http的脚本
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        webView.setLongClickable(true);
        webView.setScrollbarFadingEnabled(true);
        // 0 is View.SCROLLBARS_INSIDE_OVERLAY, the same style initViews sets by name.
        webView.setScrollBarStyle(0);
        webView.setDrawingCacheEnabled(true);
        // Downloads are not saved here; the listener hands the URL to whichever app views it.
        webView.setDownloadListener(new WebViewDownLoadListener());
    }

    /**
     * Runs on a WebView bridge thread, not the UI thread; posting key 20005 hands the link to the
     * bus subscriber in initData.
     */
    @JavascriptInterface
    public void doSuccess(String link) {
        RxBus.getDefault().post(RxBean.instance(20005, link));
    }

    /**
     * Drives the refresh spinner, the title, full-screen video and the page's file choosers.
     */
    WebChromeClient wvcc = new WebChromeClient() {
        private Bitmap xdefaltvideo;

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // Progress above 85 hides the spinner and anything up to 85 shows it: 60 keeps it
            // spinning, 90 stops it.
            if (newProgress > 85) {
                if (mSwipeLayout.isRefreshing()) {
                    mSwipeLayout.setRefreshing(false);
                }
            } else {
                if (!mSwipeLayout.isRefreshing()) {
                    mSwipeLayout.setRefreshing(true);
                }
            }
            super.onProgressChanged(view, newProgress);

            // 清除历史记录
            if (newProgress == 100) {
                // isClearHistory is checked only at 100%, so pages that finish loading clear the
                // cache and history after the new page is in place.
                if (isClearHistory) {
                    webView.clearCache(true);
                    webView.clearHistory();
                    isClearHistory = false;
                }
            }
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            Log.d("ANDROID_LAB", "TITLE=" + title);
            // A title from the intent extra, shown by initData before loading, wins; the page
            // title is taken only while the bar is still empty, so it is set once per activity.
            if (titleView.getText().equals("")) {
                mTitle = title;
                titleView.setText(title);
            }
        }

        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
            // Orientation 0 is landscape. The web view is hidden before the duplicate check, so a
            // second video view is refused through its callback while the first stays shown.
            setRequestedOrientation(0);
            webView.setVisibility(View.GONE);
            if (xCustomView != null) {
                callback.onCustomViewHidden();
                return;
            }
            flVideoView.addView(view);
            xCustomView = view;
            xCustomViewCallback = callback;
            flVideoView.setVisibility(View.VISIBLE);

        }

        @Override
        public void onHideCustomView() {
            // Does nothing when no video view is up. Otherwise it goes back to portrait (1),
            // removes the view, tells WebView it is hidden and brings the web view back.
            if (xCustomView == null)
                return;
            setRequestedOrientation(1);
            xCustomView.setVisibility(View.GONE);
            flVideoView.removeView(xCustomView);
            xCustomView = null;
            flVideoView.setVisibility(View.GONE);
            xCustomViewCallback.onCustomViewHidden();
            webView.setVisibility(View.VISIBLE);
        }

        @Override
        public boolean onShowFileChooser(WebView mWebView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
            // Returning true means the activity must answer this callback later; receiveFile does
            // so from the camera, gallery, cancel or failure paths.
            mUploadCallbackAboveL = filePathCallback;
            // The photo dialog sits at the bottom of the screen on a transparent background; its
            // content is set right after it shows.
            Window Window = mDialog.getWindow();
            WindowManager.LayoutParams wl = Window.getAttributes();
            Window.setGravity(Gravity.BOTTOM);
            Window.setBackgroundDrawable(new ColorDrawable(0));
            Window.setAttributes(wl);
            mDialog.show();
            mDialog.setContentView(lyChoosePhoto);
            return true;
        }

        // This method and its overloads below override no public WebChromeClient method; the two-
        // and three-argument forms ignore the accept type and capture hint and fall through to
        // this one.
        public void openFileChooser(ValueCallback<Uri> uploadMsg) {
            mUploadMessage = uploadMsg;
            Window Window = mDialog.getWindow();
            WindowManager.LayoutParams wl = Window.getAttributes();
            Window.setGravity(Gravity.BOTTOM);
            Window.setBackgroundDrawable(new ColorDrawable(0));
            Window.setAttributes(wl);
            mDialog.show();
            mDialog.setContentView(lyChoosePhoto);
        }

        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
            openFileChooser(uploadMsg);
        }

        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
            openFileChooser(uploadMsg);
        }

    };

    /**
     * Empty bridge object registered as "success" in initViews before setWebView replaces it with
     * the activity.
     */
    final class JavaScriptInterfaceObject {

    }

    ;

    /**
     * 跟网页进行交互
     */
    @JavascriptInterface
    public void getDescription(String description) {
        mDescription = description;
        runOnUiThread(new Runnable() {
            public void run() {
                imgMore.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    protected void initData() {
        // Without a start URL there are no clients, no load and no bus subscription.
        if (!TextUtils.isEmpty(mUrl)) {
            if (isFollow) {
                btnLeft.setText("取消关注");
            } else {
                btnLeft.setText("关注教练");
            }
            btnRight.setText("分享教练名片");

            // Header map sent with every load this activity starts, including redirects taken in
            // shouldOverrideUrlLoading; two of its keys carry empty values.
            mHeader = new HashMap<String, String>();
            mHeader.put("Garmetro-Appinfo", GarmeTroUtils.getAppInfo());
            mHeader.put("Garmetro-Appinfo-SQH", "");
            mHeader.put("Garmetro-Appinfo-SQHKEY", "");
            if (mTitle != null && !"".equals(mTitle)) {
                titleView.setText(mTitle);
            }
            webView.setWebChromeClient(wvcc);
            webView.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    // Runs at every page start, so it overrides the visibility initViews set from
                    // RIGHT_NAME. INVISIBLE keeps the button's space, while GONE in initViews does
                    // not.
                    if (url.endsWith("vipcode/sign")) {
                        tvRight.setVisibility(View.VISIBLE);
                    } else {
                        tvRight.setVisibility(View.INVISIBLE);
                    }

                    // The coach button bar is shown only for addresses with this exact prefix and
                    // hidden for every other page.
                    if (url.startsWith("http://hd.app-host.example/coachmp/sqh_")) {
                        lyBottom.setVisibility(View.VISIBLE);
                    } else {
                        lyBottom.setVisibility(View.GONE);
                    }

                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    // The spinner stops even when progress never went past 85; the two meta reads
                    // after it each queue a javascript: load that calls back into the bridge.
                    mSwipeLayout.setRefreshing(false);
                    getWebMetaElement("description", "getDescription");
                    getWebMetaElement("yb_share_title", "getShareTitle");
                }

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    Intent intent;

                    // These links are parsed as intent URIs, and the address GarmeTroUtils.getURL
                    // builds is loaded here with headers. A parse failure returns false so WebView
                    // loads the link itself; with no data the link is swallowed.
                    if (url.startsWith("ybjk://url/")) {
                        try {
                            intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                            if (intent.getData() != null) {
                                view.loadUrl(GarmeTroUtils.getURL(url, "ybjk://url/", intent), mHeader);
                            }
                        } catch (URISyntaxException e) {
                            e.printStackTrace();
                            return false;
                        }
                        return true;
                    }
                    // http开头的在webview里打开
                    if (url.startsWith("http://") || url.startsWith("https://")) {
                        // http and https links are loaded by hand so every navigation carries
                        // mHeader; returning true stops WebView's own load.
                        view.loadUrl(url, mHeader);
                        return true;
                    }

                    // for any other schemes
                    try {
                        // Other schemes, such as intent: links, must parse; if not, returning
                        // false leaves the link to WebView.
                        intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                    } catch (final URISyntaxException e) {
                        return false;
                    }

                    //保留ybjk:跳转
                    if (url.startsWith("ybjk://") || url.startsWith("ybjkone://") || url.startsWith("ybjkfour://")) {
                        // The app's own schemes open screens through
                        // GarmeTroUtils.schemeStartActivity rather than by system lookup.
                        GarmeTroUtils.schemeStartActivity(LinkWebviewActivity.this, intent);
                        return true;
                    }

                    // try to find an activity to fulfill the request
                    final ResolveInfo info = getPackageManager().resolveActivity(intent, 0);
                    if (info != null) {
                        // Component and selector are cleared, so the system picks the target from
                        // action, data and categories alone; a failed start is ignored.
                        intent.addCategory(Intent.CATEGORY_BROWSABLE);
                        intent.setComponent(null);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
                            intent.setSelector(null);
                        }
                        try {
                            startActivityIfNeeded(intent, -1);
                        } catch (final ActivityNotFoundException e) {
                        }
                    } else {
                        // did not find any activity, search the package in the market
                        final String packageName = intent.getPackage();
                        if (packageName != null) {
                            final Intent installIntent =
                                    new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pname:" + packageName));
                            installIntent.addCategory(Intent.CATEGORY_BROWSABLE);

                            try {
                                startActivity(installIntent);
                            } catch (ActivityNotFoundException e) {
                                // No store app is installed to open the page.
                            }
                            return true;
                        }
                        return false;
                    }
                    return true;
                }

            });

            webView.loadUrl(mUrl, mHeader);

            // Only key 20005 is handled: the link opens in any app that views it as a browsable
            // link, and a missing app is ignored.
            registRxBus(new Action1<RxBean>() {

                @Override
                public void call(RxBean rxBean) {
                    switch (rxBean.getKey()) {
                        case 20005:
                            String link = (String) rxBean.getValue();
                            final Uri uri = Uri.parse(link);
                            final Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                            intent.addCategory(Intent.CATEGORY_BROWSABLE);
                            try {
                                startAnimActivity(intent);
                            } catch (ActivityNotFoundException e) {
                                // No installed app opens the link.
                            }
                            break;

                        default:
                            break;
                    }
                }
            });
        }
    }

    @SuppressLint("JavascriptInterface")
    @Override
    protected void initViews() {
        // onCreate calls this first, so the views, dialog and extras are ready before setListeners
        // and initData use them.
        backView = (ImageView) findViewById(R.id.backView);
        closeView = (ImageView) findViewById(R.id.closeView);
        titleView = (TextView) findViewById(R.id.titleView);
        tvRight = (TextView) findViewById(R.id.tvRight);
        imgMore = (ImageView) findViewById(R.id.imgMore);
        mSwipeLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_container);
        mSwipeLayout.setOnRefreshListener(this);
        mSwipeLayout.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light,
                android.R.color.holo_orange_light, android.R.color.holo_red_light);

        inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // 图库/相机Dialog
        lyChoosePhoto = (LinearLayout) inflater.inflate(R.layout.layout_choose_photo_dialog, null);
        btnCamera = (TextView) lyChoosePhoto.findViewById(R.id.camera);
        btnChooseLocalPhoto = (TextView) lyChoosePhoto.findViewById(R.id.chooseLocalPhoto);
        brnPhotoCancel = (TextView) lyChoosePhoto.findViewById(R.id.photoCancel);

        flVideoView = (FrameLayout) findViewById(R.id.flVideoView);
        lyHeader = (RelativeLayout) findViewById(R.id.lyHeader);
        btnLeft = (TextView) findViewById(R.id.btnLeft);
        btnRight = (TextView) findViewById(R.id.btnRight);
        lyBottom = (LinearLayout) findViewById(R.id.lyBottom);

        // The photo dialog is created once here and reused; its content is set each time a file
        // chooser shows it.
        mDialog = new Dialog(this);
        // Closing the photo dialog without a choice ends the page's choice, so it can choose again.
        mDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                // Cancelling the dialog by back press, outside tap or photoCancel answers the page
                // with null.
                receiveFile(null);
            }
        });

        webView = (WebView) findViewById(R.id.wvLink);

        // 支持javascript
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // setWebView, called next, registers the activity under the same name and repeats most of
        // these settings; the lines after it add the plugin and password settings.
        webView.addJavascriptInterface(new JavaScriptInterfaceObject(), "success");
        setWebView();
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setSaveFormData(true);
        webSettings.setSavePassword(true);
        webSettings.setPluginState(WebSettings.PluginState.ON_DEMAND);
        webSettings.setDomStorageEnabled(true);
        webSettings.setAppCacheEnabled(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setGeolocationEnabled(true);
        webSettings.setNeedInitialFocus(false);

        // 在Android5.0以上的移动设备中，WebView不允许加载http与https混合内容。设置下面的代码允许加载http的图片等内容，http的脚本仍不加载
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        webView.setLongClickable(true);
        webView.setScrollbarFadingEnabled(true);
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        webView.setDrawingCacheEnabled(true);

        webView.setDownloadListener(new WebViewDownLoadListener());

        Intent intent = getIntent();
        // Marks a visit that came from the headlines screen; back and the back button then open
        // HeadlinesActivity before finishing.
        isFromKmOneInfo = intent.getBooleanExtra("km_one_info", false);
        if (getIntent().hasExtra(LinkWebviewActivity.COACHINFO)) {
            isFollow = getIntent().getBooleanExtra("isFollow", false);
            mKm = getIntent().getIntExtra("km", 1);
        }
        if (getIntent().hasExtra(STRING_DEFAULT_URL)) {
            mUrl = getIntent().getStringExtra(STRING_DEFAULT_URL);
            mTitle = intent.getStringExtra("title");
        }

        if (getIntent().hasExtra(RIGHT_NAME)) {
            String right_name = getIntent().getStringExtra(RIGHT_NAME);
            rightUrl = getIntent().getStringExtra(RIGHT_URL);
            tvRight.setVisibility(View.VISIBLE);
            tvRight.setText(right_name);
        } else {
            tvRight.setVisibility(View.GONE);
        }

        final String customUserAgent = " com.example.app/1.0 (Vendor) RBBrowser/1.0.1 " + Variable.PACKAGE_NAME + "/" + Variable.APP_VERSION_NAME + "/"
                + Variable.APP_VERSION_CODE;
        WebView bfWebView = webView;

        WebSettings settings = bfWebView.getSettings();
        String userAgent = settings.getUserAgentString();
        // The prefix check keeps the prefix from being added twice: a user agent "X" becomes
        // "MozillaMobile/10.17 X" followed by the custom part, and one that already starts with
        // the prefix is kept as it is.
        if (!userAgent.startsWith("MozillaMobile/10.17")) {
            userAgent = "MozillaMobile/10.17 " + userAgent + " " + customUserAgent;
        }
        settings.setUserAgentString(userAgent);

        // 清空intent
        getIntent().getExtras().clear();
    }

    @Override
    public void onBackPressed() {
        // Steps back through page history first; only with no history left does it leave, opening
        // HeadlinesActivity first for headline visits.
        if (webView.canGoBack()) {
            isClearHistory = false;
            webView.goBack();
        } else {
            if (isFromKmOneInfo) {
                Intent toHead = new Intent(this, HeadlinesActivity.class);
                startAnimActivity(toHead);
            }
            super.onBackPressed();
        }

    }

    /**
     * Ignores the user agent, disposition, MIME type and length, and passes only the URL to a
     * viewing app; without one, nothing happens.
     */
    private class WebViewDownLoadListener implements DownloadListener {
        @Override
        public void onDownloadStart(String url, String userAgent, String contentDisposition,
                                    String mimetype, long contentLength) {
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                // No installed app opens the link.
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backView:
                if (isFromKmOneInfo) {
                    Intent toHead = new Intent(this, HeadlinesActivity.class);
                    startAnimActivity(toHead);
                }
                finish();

                break;

            case R.id.imgMore:

                // The photo dialog is closed first so only the share dialog is shown; the share
                // map is rebuilt on each tap from the current title and description.
                if (mDialog != null && mDialog.isShowing()) {
                    mDialog.dismiss();
                }
                HashMap<String, String> shareMap = new HashMap<String, String>();
                setShareInfo(shareMap);
                mMoreDialog = new MoreDialog(mContext, shareMap, null);
                mMoreDialog.show();

                break;
            case R.id.tvRight:
                // Loads the RIGHT_URL address in this WebView with the same headers as other
                // loads.
                webView.loadUrl(rightUrl, mHeader);
                break;
            case R.id.camera:
                mDialog.dismiss();
                try {
                    // An empty MediaStore image entry gives the camera a URI to write to. A
                    // SecurityException or a missing camera app answers the page with null, so its
                    // chooser is not left waiting.
                    photoUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new ContentValues());
                    Intent takePhoto = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    takePhoto.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
                    startActivityForResult(takePhoto, CAMERA_RESULTCODE);
                } catch (SecurityException | ActivityNotFoundException e) {
                    // Older Android without the storage grant, or no camera app: the page gets no photo.
                    receiveFile(null);
                }
                break;
            case R.id.chooseLocalPhoto:
                mDialog.dismiss();
                Intent choosePhoto = new Intent(Intent.ACTION_GET_CONTENT);
                choosePhoto.setType("image/*");
                startActivityForResult(choosePhoto, LOCALPHOTO_RESULTCODE);
                break;
            case R.id.photoCancel:
                // cancel rather than dismiss, so the dialog's cancel listener answers the page
                // with null.
                mDialog.cancel();
                break;
            default:

                break;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_link_webview);
        initViews();
        setListeners();
        initData();
    }

    /**
     * 刷新
     */
    @Override
    public void onRefresh() {
        // Reloads the current page with headers; the spinner stops through onProgressChanged or
        // onPageFinished.
        webView.loadUrl(webView.getUrl(), mHeader);
    }

    @Override
    protected void setListeners() {
        backView.setOnClickListener(this);
        tvRight.setOnClickListener(this);
        imgMore.setOnClickListener(this);
        btnCamera.setOnClickListener(this);
        btnChooseLocalPhoto.setOnClickListener(this);
        brnPhotoCancel.setOnClickListener(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == CAMERA_RESULTCODE) {
            // Any result but RESULT_OK deletes the empty MediaStore entry and hands null to the
            // page.
            if (resultCode != RESULT_OK && photoUri != null) {
                // No photo was taken: the empty entry made for it goes.
                getContentResolver().delete(photoUri, null, null);
            }
            receiveFile(resultCode == RESULT_OK ? photoUri : null);
        } else if (requestCode == LOCALPHOTO_RESULTCODE) {
            // The gallery URI is passed on only when the result is OK and carries data; otherwise
            // the page gets null.
            receiveFile(resultCode == RESULT_OK && data != null ? data.getData() : null);
        }
    }

    /**
     * Hands the chosen photo to the page's file choice; null means none was chosen.
     */
    private void receiveFile(Uri uri) {
        // Each waiting callback is answered once and then cleared, so the next chooser starts
        // clean; the Uri[] form gets null, not an empty array, when nothing was chosen.
        if (mUploadCallbackAboveL != null) {
            mUploadCallbackAboveL.onReceiveValue(uri == null ? null : new Uri[]{uri});
            mUploadCallbackAboveL = null;
        }
        if (mUploadMessage != null) {
            mUploadMessage.onReceiveValue(uri);
            mUploadMessage = null;
        }
    }

    // 供网页调用，打开传入的链接
    @JavascriptInterface
    public void yb_doSuccess(String link) {
        // Does the same as doSuccess, under a second name for pages that call this one.
        RxBus.getDefault().post(RxBean.instance(20005, link));
    }

    // 网页通过 yb_share_title 的meta回传分享标题
    @JavascriptInterface
    public void getShareTitle(String title) {
        // Empty titles are ignored, so the earlier title stays; a new one changes only what
        // sharing uses, not the title bar.
        if (!StringUtils.isEmpty(title)) {
            mTitle = title;
        }
    }
}
