/*
 * A bottom-anchored settings dialog for answering questions. It covers auto-next, auto-next after
 * a wrong answer, vibration, night mode, a color theme and the font size. The constructor inflates
 * the layout and then runs initViews, setListeners and initData in that order: views must be found
 * before listeners attach, and the initial values are loaded after the listeners exist. Each
 * change is written at once to SharedPrefs or PreferencesUtil, and for vibration, night mode,
 * theme and font size an RxBus event is posted so other screens can react. The mIsMock flag picks
 * which of the two vibration settings the dialog reads and writes.
 */
package com.garmetro.ybjkone.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.garmetro.mylibrary.c.SharedPrefs;
import com.garmetro.ybjkone.R;
import com.garmetro.ybjkone.common.Variable;
import com.garmetro.ybjkone.rx.RxBean;
import com.garmetro.ybjkone.rx.RxBus;
import com.garmetro.ybjkone.type.ThemeType;
import com.garmetro.ybjkone.utils.PreferencesUtil;

public class QuestionSetupDialog extends Dialog implements View.OnClickListener {
    private static final String TAG = "QuestionSetupDialog";
    private Context mContext;
    private TextView tvComplete;
    private SwitchView btnAutoNext;
    private SwitchView btnVibrate;
    private SwitchView mWrongNextSwitch;
    private View mStandard;
    private View mEye;
    private View mClassical;
    private View mWomen;
    private ImageView mStandardImg;
    private ImageView mEyeImg;
    private ImageView mClassicalImg;
    private ImageView mWomenImg;
    private SwitchView mNightTheme;
    private RadioGroup radioGroup;
    private RadioButton mSmallRb;
    private RadioButton mMidRb;
    private RadioButton mBigRb;
    private RadioButton mEspBigRb;
    /**
     * True for the mock-exam variant. It selects the mock vibration preference and event 10015
     * instead of the exercise ones and 10016.
     */
    private boolean mIsMock;
    /**
     * Font size read from the font_size preference, used only to pick the initially checked radio
     * button.
     */
    private int mCurTextSize;

    private LinearLayout mDialogLayout;
    private TextView mTextSizeTv;
    private TextView mNextTv;
    private TextView mNightTv;

    private View mLine1;
    private View mLine2;
    private View mLine3;

    public QuestionSetupDialog(Context context, Boolean isMock) {
        super(context);
        mContext=context;
        mIsMock = isMock;
        // requestWindowFeature must run before setContentView, or the window rejects it once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.choose_setup_dialog_layout);
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // The dialog spans Variable.WIDTH and sits at the bottom of the screen. The transparent
        // window background leaves only the layout's own drawing visible.
        lp.width = Variable.WIDTH;
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialogWindow.setAttributes(lp);
        initViews();
        setListeners();
        initData();
    }

    private void initData() {
        // Night mode is stored as a ThemeType index. When the key is missing, the DAY index is
        // used, so the switch starts off.
        int mode = SharedPrefs.getIntWithDefault(mContext, "night_mode", ThemeType.DAY.index);
        if (mode == ThemeType.NIGHT.index) {
            mNightTheme.setState(true);
        } else {
            mNightTheme.setState(false);
        }
        initProgressBarData();
        updateThemeMode();
    }

    private void initProgressBarData() {
        // Auto-next defaults to on and wrong-answer auto-next to off when they have never been
        // saved.
        Boolean isAutoNext = SharedPrefs.getBoolean(mContext, "auto_next", true);
        boolean wrongAutoNext = SharedPrefs.getBoolean(mContext, "wrong_auto_next", false);
        btnAutoNext.setState(isAutoNext);
        mWrongNextSwitch.setState(wrongAutoNext);
        if(mIsMock){
            btnVibrate.setState(PreferencesUtil.getMockVibrate());
        }else {
            btnVibrate.setState(PreferencesUtil.getExciseVibrate());
        }
        // Stored sizes 15, 17, 19 and 21 map to rb_12, rb_14, rb_16 and rb_18. Any other value,
        // such as one never saved, checks rb_14. The radio group listener is already attached, so
        // a check that changes the selection runs onCheckedChanged: it writes the matching size,
        // for example 17 for rb_14, and posts event 10018.
        mCurTextSize = SharedPrefs.getInt(mContext, "font_size");
        switch (mCurTextSize) {
            case 15:
                radioGroup.check(R.id.rb_12);
                break;
            case 17:
                radioGroup.check(R.id.rb_14);
                break;
            case 19:
                radioGroup.check(R.id.rb_16);
                break;
            case 21:
                radioGroup.check(R.id.rb_18);
                break;
            default:
                radioGroup.check(R.id.rb_14);
                break;
        }
    }

    private void initViews() {

        tvComplete = (TextView) findViewById(R.id.tvComplete);
        btnAutoNext = (SwitchView) findViewById(R.id.btnAutoNext);
        btnVibrate = (SwitchView) findViewById(R.id.btn_vibrate);
        mWrongNextSwitch = (SwitchView) findViewById(R.id.switch_wrong_next);
        mStandard = findViewById(R.id.theme_standard);
        mEye = findViewById(R.id.theme_protect_eye);
        mClassical = findViewById(R.id.theme_classical);
        mWomen = findViewById(R.id.theme_women);
        mStandardImg = (ImageView) findViewById(R.id.img_standard);
        mEyeImg = (ImageView) findViewById(R.id.img_eye);
        mClassicalImg = (ImageView) findViewById(R.id.img_class);
        mWomenImg = (ImageView) findViewById(R.id.img_women);
        mNightTheme = (SwitchView) findViewById(R.id.switch_for_night);
        radioGroup = (RadioGroup) findViewById(R.id.radioGroup);
        mDialogLayout = (LinearLayout) findViewById(R.id.dialog_layout);
        mLine1 = findViewById(R.id.dialog_line_1);
        mLine2 = findViewById(R.id.dialog_line_2);
        mLine3 = findViewById(R.id.dialog_line_3);
        mNextTv = (TextView) findViewById(R.id.dialog_next_tv);
        mTextSizeTv = (TextView) findViewById(R.id.dialog_text_tv);
        mSmallRb = (RadioButton) findViewById(R.id.rb_12);
        mMidRb = (RadioButton) findViewById(R.id.rb_14);
        mBigRb = (RadioButton) findViewById(R.id.rb_16);
        mEspBigRb = (RadioButton) findViewById(R.id.rb_18);

        if(mIsMock){

        }
    }

    private void setListeners() {
        // The radio buttons share this click listener, but onClick ignores their ids. Size changes
        // are handled only by the radio group listener below.
        tvComplete.setOnClickListener(this);
        mSmallRb.setOnClickListener(this);
        mMidRb.setOnClickListener(this);
        mBigRb.setOnClickListener(this);
        mEspBigRb.setOnClickListener(this);
        mStandard.setOnClickListener(this);
        mEye.setOnClickListener(this);
        mClassical.setOnClickListener(this);
        mWomen.setOnClickListener(this);
        // Each switch callback first calls toggleSwitch on the switch and then saves the new
        // state, so the preference always matches the direction of the toggle.
        btnAutoNext.setOnStateChangedListener(new SwitchView.OnStateChangedListener() {
            @Override
            public void toggleToOff(View view) {
                btnAutoNext.toggleSwitch(1);
                SharedPrefs.putBoolean(mContext, "auto_next", false);
            }

            @Override
            public void toggleToOn(View view) {
                btnAutoNext.toggleSwitch(4);
                SharedPrefs.putBoolean(mContext, "auto_next", true);
            }
        });
        mWrongNextSwitch.setOnStateChangedListener(new SwitchView.OnStateChangedListener() {
            @Override
            public void toggleToOff(View view) {
                mWrongNextSwitch.toggleSwitch(1);
                SharedPrefs.putBoolean(mContext, "wrong_auto_next", false);
            }

            @Override
            public void toggleToOn(View view) {
                mWrongNextSwitch.toggleSwitch(4);
                SharedPrefs.putBoolean(mContext, "wrong_auto_next", true);
            }
        });
        // Vibration has separate mock and exercise settings. The change is saved to the mode's own
        // setting and announced with event 10015 (mock) or 10016 (exercise), carrying "Y" for on
        // and "N" for off.
        btnVibrate.setOnStateChangedListener(new SwitchView.OnStateChangedListener() {
            @Override
            public void toggleToOff(View view) {
                btnVibrate.toggleSwitch(1);
                if(mIsMock){
                    PreferencesUtil.setMockVibrate(false);
                    RxBus.getDefault().post(RxBean.instance(10015, "N"));
                }else {
                    PreferencesUtil.setExciseVibrate(false);
                    RxBus.getDefault().post(RxBean.instance(10016, "N"));
                }
            }

            @Override
            public void toggleToOn(View view) {
                btnVibrate.toggleSwitch(4);
                if(mIsMock){
                    PreferencesUtil.setMockVibrate(true);
                    RxBus.getDefault().post(RxBean.instance(10015, "Y"));
                }else {
                    PreferencesUtil.setExciseVibrate(true);
                    RxBus.getDefault().post(RxBean.instance(10016, "Y"));
                }
            }
        });
        // Both directions post event 10019, the same event as a theme change. Listeners must
        // therefore re-read night_mode to learn the new state.
        mNightTheme.setOnStateChangedListener(new SwitchView.OnStateChangedListener() {
            @Override
            public void toggleToOff(View view) {
                mNightTheme.toggleSwitch(false);
                SharedPrefs.putInt(mContext, "night_mode", ThemeType.DAY.index);
                RxBus.getDefault().post(RxBean.instance(10019, ""));
            }

            @Override
            public void toggleToOn(View view) {
                mNightTheme.toggleSwitch(true);
                SharedPrefs.putInt(mContext, "night_mode", ThemeType.NIGHT.index);
                RxBus.getDefault().post(RxBean.instance(10019, ""));
            }
        });

        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // Maps the checked id back to a stored size. An unknown id stores 17, the same as
                // rb_14.
                switch (i) {
                    case R.id.rb_12:
                        SharedPrefs.putInt(mContext, "font_size", 15);
                        break;
                    case R.id.rb_14:
                        SharedPrefs.putInt(mContext, "font_size", 17);
                        break;
                    case R.id.rb_16:
                        SharedPrefs.putInt(mContext, "font_size", 19);
                        break;
                    case R.id.rb_18:
                        SharedPrefs.putInt(mContext, "font_size", 21);
                        break;
                    default:
                        SharedPrefs.putInt(mContext, "font_size", 17);
                        break;
                }
                // The Handler binds to the looper of the thread running this callback. Event 10018
                // is posted 100 ms after the size is saved, so it always follows the write above.
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        RxBus.getDefault().post(RxBean.instance(10018, ""));
                    }
                }, 100);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // The four theme items share one pattern. While the saved night_mode is NIGHT, a toast is
        // shown and nothing changes. Otherwise only the chosen check image is made visible, the
        // matching ThemeType index is saved as theme_mode, and event 10019 is posted.
        switch (v.getId()) {
            case R.id.theme_classical:
                // The guard reads the saved preference rather than the switch, so it reflects the
                // last toggle written by the night-mode listener.
                if (SharedPrefs.getIntWithDefault(mContext,"night_mode",ThemeType.DAY.index)==ThemeType.NIGHT.index){
                    CustomToast.getInstance(mContext).showToast("夜间模式不支持主题");
                } else {
                    mClassicalImg.setVisibility(View.VISIBLE);
                    mStandardImg.setVisibility(View.GONE);
                    mEyeImg.setVisibility(View.GONE);
                    mWomenImg.setVisibility(View.GONE);
                    SharedPrefs.putInt(mContext, "theme_mode", ThemeType.CLASSICAL.index);
                    RxBus.getDefault().post(RxBean.instance(10019, ""));
                }

                break;
            case R.id.theme_protect_eye:
                if (SharedPrefs.getIntWithDefault(mContext,"night_mode",ThemeType.DAY.index)==ThemeType.NIGHT.index){
                    CustomToast.getInstance(mContext).showToast("夜间模式不支持主题");
                } else {
                    mEyeImg.setVisibility(View.VISIBLE);
                    mStandardImg.setVisibility(View.GONE);
                    mClassicalImg.setVisibility(View.GONE);
                    mWomenImg.setVisibility(View.GONE);
                    SharedPrefs.putInt(mContext, "theme_mode", ThemeType.EYE.index);
                    RxBus.getDefault().post(RxBean.instance(10019, ""));

                }

                break;
            case R.id.theme_standard:
                if (SharedPrefs.getIntWithDefault(mContext,"night_mode",ThemeType.DAY.index)==ThemeType.NIGHT.index){
                    CustomToast.getInstance(mContext).showToast("夜间模式不支持主题");
                } else {
                    mStandardImg.setVisibility(View.VISIBLE);
                    mEyeImg.setVisibility(View.GONE);
                    mClassicalImg.setVisibility(View.GONE);
                    mWomenImg.setVisibility(View.GONE);
                    // The standard theme is stored as the DAY index.
                    SharedPrefs.putInt(mContext, "theme_mode", ThemeType.DAY.index);
                    RxBus.getDefault().post(RxBean.instance(10019, ""));
                }

                break;
            case R.id.theme_women:
                if (SharedPrefs.getIntWithDefault(mContext,"night_mode",ThemeType.DAY.index)==ThemeType.NIGHT.index){
                    CustomToast.getInstance(mContext).showToast("夜间模式不支持主题");
                } else {
                    mWomenImg.setVisibility(View.VISIBLE);
                    mStandardImg.setVisibility(View.GONE);
                    mEyeImg.setVisibility(View.GONE);
                    mClassicalImg.setVisibility(View.GONE);
                    SharedPrefs.putInt(mContext, "theme_mode", ThemeType.WOMEN.index);
                    RxBus.getDefault().post(RxBean.instance(10019, ""));
                }

                break;
            // Closing the dialog needs no save step, because every setting was already written
            // when it changed.
            case R.id.tvComplete:
                dismiss();
                break;
            default:
                break;
        }
    }

    /**
     * Shows the check image for the theme in the global Variable.THEME_MODE, not for the
     * theme_mode preference. When THEME_MODE matches none of the four branches, for example NIGHT,
     * the images keep whatever visibility they already had.
     */
    public void updateThemeMode() {
        if (Variable.THEME_MODE == ThemeType.EYE) {
            mEyeImg.setVisibility(View.VISIBLE);
            mStandardImg.setVisibility(View.GONE);
            mClassicalImg.setVisibility(View.GONE);
            mWomenImg.setVisibility(View.GONE);
        } else if (Variable.THEME_MODE == ThemeType.DAY) {
            mStandardImg.setVisibility(View.VISIBLE);
            mEyeImg.setVisibility(View.GONE);
            mClassicalImg.setVisibility(View.GONE);
            mWomenImg.setVisibility(View.GONE);
        } else if (Variable.THEME_MODE == ThemeType.CLASSICAL) {
            mClassicalImg.setVisibility(View.VISIBLE);
            mStandardImg.setVisibility(View.GONE);
            mEyeImg.setVisibility(View.GONE);
            mWomenImg.setVisibility(View.GONE);
        } else if (Variable.THEME_MODE == ThemeType.WOMEN) {
            mWomenImg.setVisibility(View.VISIBLE);
            mStandardImg.setVisibility(View.GONE);
            mEyeImg.setVisibility(View.GONE);
            mClassicalImg.setVisibility(View.GONE);
        }
    }
}
