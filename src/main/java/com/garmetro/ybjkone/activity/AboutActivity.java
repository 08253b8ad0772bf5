/*
 * Shows an about screen with the app version, rows that copy fixed contact strings to the
 * clipboard, a row that places a phone call and a row that opens a web page in an in-app web view.
 * onCreate inflates the layout and then runs initViews, setListeners and initData in that order.
 * The order matters because the later two use fields that initViews assigns. Every row's click
 * goes to onClick. The phone row first asks for CALL_PHONE, and onRequestPermissionsResult replays
 * the click once the permission is granted.
 */
package com.garmetro.ybjkone.activity;

import android.Manifest;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garmetro.ybjkone.R;
import com.garmetro.ybjkone.base.BaseActivity;
import com.garmetro.ybjkone.utils.AppToolUtils;
import com.garmetro.ybjkone.utils.GarmeTroUtils;
import com.garmetro.ybjkone.widget.CustomToast;

public class AboutActivity extends BaseActivity {

    /**
     * Request code passed to requestPermissions and matched in onRequestPermissionsResult; results
     * carrying any other code are ignored there.
     */
    private final static int CALL_PHONE_REQUESTCODE = 1;

    private TextView versionTextView;
    private TextView updateTv, channelNameTv, releaseModeTv, adTv, tvTitle;
    private int versionCode;
    private RelativeLayout updateLayout, channelNameLayout, releaseModeLayout, adLayout;
    private ImageView imgLogo, btnExit;
    /**
     * Assigned in initViews from the clipboard system service; every copy branch of onClick writes
     * through it.
     */
    private ClipboardManager cmb = null;
    private RelativeLayout layoutOpenwww, layoutCopyMp, layoutCopyBd,
            layoutCopyJiaxiao, layoutCopyHezuoQQ, layoutCopyJiaoliuqun, layoutRlKfTel, layoutVersion;

    @Override
    protected void initData() {
        final PackageInfo packageInfo = AppToolUtils.getPackageInfo(this);
        versionCode = packageInfo.versionCode;
        tvTitle.setText("关于我们");
        // Version label joins the name and the code with a dot, so versionName "2.1" with
        // versionCode 35 shows "2.1.35".
        versionTextView.setText(packageInfo.versionName + "." + versionCode);

    }

    @Override
    protected void initViews() {
        btnExit = (ImageView) findViewById(R.id.iv_left_1);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        versionTextView = (TextView) findViewById(R.id.tv_versionTextView);
        imgLogo = (ImageView) findViewById(R.id.iv_imgLogo);
        channelNameLayout = (RelativeLayout) findViewById(R.id.rl_channelNameLayout);
        channelNameTv = (TextView) findViewById(R.id.tv_channelNameTv);
        adLayout = (RelativeLayout) findViewById(R.id.rl_adLayout);
        adTv = (TextView) findViewById(R.id.tv_adTv);
        updateLayout = (RelativeLayout) findViewById(R.id.rl_updateLayout);
        updateTv = (TextView) findViewById(R.id.tv_updateTv);
        releaseModeLayout = (RelativeLayout) findViewById(R.id.rl_releaseModeLayout);
        releaseModeTv = (TextView) findViewById(R.id.tv_releaseModeTv);
        cmb = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);

        layoutOpenwww = (RelativeLayout) findViewById(R.id.rl_open_www);
        layoutCopyMp = (RelativeLayout) findViewById(R.id.rl_copy_mp);
        layoutCopyBd = (RelativeLayout) findViewById(R.id.rl_copy_bd);
        layoutCopyJiaxiao = (RelativeLayout) findViewById(R.id.rl_copy_jiaxiao);
        layoutCopyHezuoQQ = (RelativeLayout) findViewById(R.id.rl_copy_hezuoQQ);
        layoutCopyJiaoliuqun = (RelativeLayout) findViewById(R.id.rl_copy_jiaoliuqun);
        layoutRlKfTel = (RelativeLayout) findViewById(R.id.rl_kfTel);
        layoutVersion = (RelativeLayout) findViewById(R.id.version_rl);

    }

    /**
     * Routes messages through the shared CustomToast instance for this context.
     */
    public void myToast(String text) {
        CustomToast.getInstance(this).showToast(text);
    }


    /**
     * Single handler for every view registered in setListeners, dispatched on view id;
     * onRequestPermissionsResult also calls it directly with the phone row.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_left_1:
                animFinish();
                break;
            case R.id.rl_copy_bd:
                // Each copy branch puts a fixed plain-text string with no label on the primary
                // clipboard, replacing what was there, then shows the shared success copywriter
                // text.
                ClipData clip = ClipData.newPlainText(null, "bd@company.example");
                cmb.setPrimaryClip(clip);
                myToast(GarmeTroUtils.getCopywriter("Sidebar_Success_Copy"));
                break;
            case R.id.rl_copy_hezuoQQ:
                ClipData clip0 = ClipData.newPlainText(null, "12345678");
                cmb.setPrimaryClip(clip0);
                myToast(GarmeTroUtils.getCopywriter("Sidebar_Success_Copy"));

                break;
            case R.id.rl_copy_jiaoliuqun:
                ClipData clip1 = ClipData.newPlainText(null, "87654321");
                cmb.setPrimaryClip(clip1);
                myToast(GarmeTroUtils.getCopywriter("Sidebar_Success_Copy"));

                break;
            case R.id.rl_copy_jiaxiao:
                ClipData clip2 = ClipData.newPlainText(null, "school@company.example");
                cmb.setPrimaryClip(clip2);
                myToast(GarmeTroUtils.getCopywriter("Sidebar_Success_Copy"));

                break;
            case R.id.rl_copy_mp:
                ClipData clip3 = ClipData.newPlainText(null, "example_mp");
                cmb.setPrimaryClip(clip3);
                myToast(GarmeTroUtils.getCopywriter("Sidebar_Success_Copy"));

                break;
            case R.id.rl_kfTel:

                // ACTION_CALL places the call directly instead of opening the dialer, so the app
                // asks for the CALL_PHONE permission first; the grant taps this row again.
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CALL_PHONE}, CALL_PHONE_REQUESTCODE);
                    // Leaves without calling; the result arrives later in
                    // onRequestPermissionsResult.
                    break;
                }
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_CALL);
                intent.setData(Uri.parse("tel:" + "000-00000000"));
                startActivity(intent);
                break;
            case R.id.rl_open_www:

                // The page to load travels in the "default_url" extra; startAnimActivity opens it
                // with the base class's transition.
                Intent it = new Intent(mContext, LinkWebviewActivity.class);
                it.putExtra("default_url", "http://www.company.example/");
                startAnimActivity(it);
                break;
            case R.id.version_rl:
                long mCurrentClickTime = System.currentTimeMillis();
                if ((mCurrentClickTime - mPreClickTime) >= 3000) {

                }
                break;
        }
    }

    private long mPreClickTime;

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Acts only on this activity's phone request with a non-empty result whose first entry is
        // a grant; a denial or a cancelled dialog (empty array) does nothing.
        if (requestCode == CALL_PHONE_REQUESTCODE && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            // Replays the phone row click; with the permission now held, the check passes and the
            // call intent starts.
            onClick(layoutRlKfTel);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);

        initViews();
        setListeners();
        initData();
    }

    /**
     * Registers this activity as the click listener on all nine clickable views looked up in
     * initViews.
     */
    @Override
    protected void setListeners() {
        btnExit.setOnClickListener(this);
        layoutOpenwww.setOnClickListener(this);
        layoutCopyMp.setOnClickListener(this);
        layoutCopyBd.setOnClickListener(this);
        layoutCopyJiaxiao.setOnClickListener(this);
        layoutCopyHezuoQQ.setOnClickListener(this);
        layoutCopyJiaoliuqun.setOnClickListener(this);
        layoutRlKfTel.setOnClickListener(this);
        layoutVersion.setOnClickListener(this);

    }
}
