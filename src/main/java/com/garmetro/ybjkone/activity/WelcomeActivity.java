/*
 * Shows the welcome screen with an ad area. After two seconds, or at once when the skip button is
 * tapped, it opens the city picker if no city is saved under "selected_city", and otherwise the
 * main screen. onCreate runs initViews, setListeners and initData in that order, because initData
 * uses the views that initViews finds. The pending navigation lives in mRunnableAd on mHander.
 * removeHandler cancels it, and both the skip tap and onDestroy call it so that no second or late
 * navigation fires. Alongside this, the online version code is fetched into AppConfig.
 */
package com.garmetro.ybjkone.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garmetro.mylibrary.c.SharedPrefs;
import com.garmetro.ybjkone.MainDevActivity;
import com.garmetro.ybjkone.R;
import com.garmetro.ybjkone.base.BaseActivity;
import com.garmetro.ybjkone.callback.IHttpResponse;
import com.garmetro.ybjkone.common.Variable;
import com.garmetro.ybjkone.config.AppConfig;
import com.garmetro.ybjkone.http.AppHttpMgr;
import com.garmetro.ybjkone.http.download.bean.UpdateVersionResult;
import com.garmetro.ybjkone.utils.StringUtils;

/**
 * 欢迎页面
 */

public class WelcomeActivity extends BaseActivity {
    private final static String TAG = "WelcomeActivity";
    private RelativeLayout rlAd;
    private TextView tvAdJump;
    private LinearLayout lyAdJump;
    private TimeCount mTime;
    /**
     * Pending navigation task posted on mHander, or null when none is queued; removeHandler uses
     * null to know there is nothing to cancel.
     */
    private Runnable mRunnableAd = null;
    /**
     * Built on the thread that creates the activity, so the posted navigation runs on the UI
     * thread.
     */
    private Handler mHander = new Handler();

    private boolean isComeFromAd = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);

        initViews();
        setListeners();
        initData();

        setmIsSetStaStatusBar(false);
        initStatusBar(this, R.color.main_head, false, 0);
    }

    @Override
    protected void initViews() {
        rlAd = (RelativeLayout) this.findViewById(R.id.rl_ad);
        lyAdJump = (LinearLayout) this.findViewById(R.id.ly_ad_jump);
        tvAdJump = (TextView) findViewById(R.id.tv_ad_jump);
    }

    /**
     * Sizes the ad container to 80% of the screen height at full width; with Variable.HEIGHT at
     * 1920 the height becomes (int)1536.0 = 1536.
     */
    private void setAdHeight() {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) rlAd.getLayoutParams();
        layoutParams.height = (int)(Variable.HEIGHT * 0.8);
        layoutParams.width = Variable.WIDTH;
        rlAd.setLayoutParams(layoutParams);
    }

    @Override
    protected void initData() {

        rlAd.setVisibility(View.VISIBLE);
        mTime = new TimeCount(4000, 1000);
        starHandler(2000);
        // Runs alongside the 2-second timer; its result never delays or changes the navigation.
        getAppControlConfigNew();
    }

    private void getAppControlConfigNew() {
        AppHttpMgr.updateVersionInfo(new IHttpResponse<UpdateVersionResult>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(UpdateVersionResult updateVersionResult) {
                // On a null result, or on error, ON_LINE_VERSION_CODE keeps whatever value it held
                // before.
                if (updateVersionResult != null) {
                    AppConfig.ON_LINE_VERSION_CODE = updateVersionResult.getVersionCode();
                }

            }
        });
    }

    @Override
    protected void setListeners() {
        lyAdJump.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ly_ad_jump:
                // Cancelling the queued 2-second task first leaves the 0 ms post as the only
                // navigation; otherwise both would start an activity.
                removeHandler();
                starHandler(0);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        removeHandler();
        super.onDestroy();
    }

    private void removeHandler() {
        if (mRunnableAd != null) {
            mHander.removeCallbacks(mRunnableAd);
            mRunnableAd = null;
        }
    }

    private void starHandler(int timeDelay) {
        mRunnableAd = new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent();
                // An empty saved city sends the user to pick one first.
                if (StringUtils.isEmpty(SharedPrefs.getString2(mContext, "selected_city"))){
                    intent.setClass(mContext, SelectCityActivity.class);
                } else {
                    intent.setClass(mContext, MainDevActivity.class);
                }
                startActivity(intent);
                // Finishing removes the welcome screen from the back stack, so Back from the next
                // screen does not return here.
                finish();
                overridePendingTransition(R.anim.alpha_in,R.anim.alpha_out);
                // Cleared so that a later removeHandler, for example from onDestroy, has nothing
                // to cancel.
                mRunnableAd = null;
            }
        };
        mHander.postDelayed(mRunnableAd, timeDelay);
    }
    private class TimeCount extends CountDownTimer {

        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            tvAdJump.setText("跳过\n" + "0S");
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division drops the remainder: 3999 ms left shows "跳过\n3S".
            tvAdJump.setText("跳过\n" + millisUntilFinished / 1000 + "S");
        }
    }
}
