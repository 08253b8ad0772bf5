/*
 * Base for the app's activities: it sets up shared state on creation, animates page changes and
 * keeps status bar and page statistics in step with the lifecycle. On create, the car type,
 * subject and user numbers are restored from the saved bundle into the shared Variable fields,
 * then share keys, the exercise-progress prefix and the app control config are derived from them.
 * onSaveInstanceState writes the same four values under the same keys, so the two must stay in
 * step. Subclasses get helpers for a single loading dialog, one RxBus subscription that onDestroy
 * releases, and titles built from subject, car and module names.
 */
package com.garmetro.ybjkone.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.garmetro.mylibrary.c.FileUtils2;
import com.garmetro.mylibrary.c.SharedPrefs;
import com.garmetro.mylibrary.d.LogUtil;
import com.garmetro.mylibrary.e.StringUtils2;
import com.garmetro.ybjkone.R;
import com.garmetro.ybjkone.bean.AppControlBeanNew;
import com.garmetro.ybjkone.common.Variable;
import com.garmetro.ybjkone.config.AppConfig;
import com.garmetro.ybjkone.rx.RxBean;
import com.garmetro.ybjkone.rx.RxBus;
import com.garmetro.ybjkone.type.CarType;
import com.garmetro.ybjkone.type.SubjectType;
import com.garmetro.ybjkone.utils.JsonUtils;
import com.garmetro.ybjkone.utils.NewUtils;
import com.garmetro.ybjkone.utils.GarmeTroUtils;
import com.garmetro.ybjkone.utils.StatusBarUtil;
import com.garmetro.ybjkone.utils.StringUtils;
import com.garmetro.ybjkone.widget.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.functions.Action1;

/**
 * 名称：<b>BaseActivity</b></br>
 * 描述：Activity基类
 * 通过实现接口{@link View.OnClickListener}来监听所有继承BaseActivity的的子类UI控件点击事件</br>
 */
public abstract class BaseActivity extends AppCompatActivity implements View.OnClickListener {

    private static final String TAG = "BaseActivity";
    /*上下文*/
    protected Context mContext;
    /**
     * 标题
     */
    protected TextView mTitleTv;
    protected ImageView mLeftIv;
    protected ImageView mRightIv;
    public Dialog mLoadingDialog;
    protected List<Subscription> mSubscriptionList = new ArrayList<>();
    /**
     * When true, every onResume resets the status bar to white with dark text; subclasses turn it
     * off through setmIsSetStaStatusBar.
     */
    private boolean mIsSetStaStatusBar = true;
    /**
     * Holds the one subscription made by registRxBus, so unRegistRxbus and onDestroy can end it.
     */
    private Subscription mSubscription;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtil.logMessage("onCreate");
        /*上下文*/
        mContext = this;
        /*恢复数据*/
        restoreData(savedInstanceState);
        // Runs after restoreData because the prefix and key choice read the restored CAR_TYPE,
        // SUBJECT_TYPE and USER_SQH.
        initBaseData();
    }

    /**
     * 页面初始化数据
     */
    protected abstract void initData();

    /**
     * 页面初始化视图
     */
    protected abstract void initViews();

    /**
     * 页面初始化事件
     */
    protected abstract void setListeners();

    /**
     * 开始新的Activity
     *
     * @param intent intent
     */
    public void startAnimActivity(Intent intent) {
        super.startActivity(intent);
        overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
    }

    /**
     * 开始新的Activity
     *
     * @param intent      intent
     * @param requestCode requestCode
     */
    public void startAnimActivityForResult(Intent intent, int requestCode) {
        super.startActivityForResult(intent, requestCode);
        overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with StatService.onPause in onPause, so each visible stretch of the page is
        // counted.
        StatService.onResume(this);
        if (mIsSetStaStatusBar) {
            initStatusBar(this, R.color.white, true, 0.0f);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPause(this);
    }

    protected void updateNightMode() {
        // A missing preference reads as 0; only a value equal to the night theme's index turns
        // night mode on.
        if (SharedPrefs.getIntWithDefault(mContext, "night_mode", 0) == com.garmetro.ybjkone.type.ThemeType.NIGHT.index) {
            updateNightMode(true);
        } else {
            updateNightMode(false);
        }
    }

    /**
     * 界面适配
     */
    protected void adaptation() {
    }

    /**
     * 基础数据
     */
    protected void initBaseData() {
        // For example user 12 gives "12_" + car name + "_" + subject name + "_exercise".
        Variable.EXERCISE_PROGRESS_PREFIX = Variable.USER_SQH + "_" + Variable.CAR_TYPE.name + "_" + Variable.SUBJECT_TYPE.name + "_exercise";
        // Every subject other than ONE gets the subject-four key set.
        if (Variable.SUBJECT_TYPE == SubjectType.ONE) {
            Variable.SINA_WEIBO_KEY = "YOUR_SINA_WEIBO_KEY_SUBJECT_ONE";
            Variable.QQ_SHARE_KEY = "YOUR_QQ_SHARE_KEY_SUBJECT_ONE";
            Variable.WECHAT_SHARE_KEY = "YOUR_WECHAT_SHARE_KEY_SUBJECT_ONE";
        } else {
            Variable.SINA_WEIBO_KEY = "YOUR_SINA_WEIBO_KEY_SUBJECT_FOUR";
            Variable.QQ_SHARE_KEY = "YOUR_QQ_SHARE_KEY_SUBJECT_FOUR";
            Variable.WECHAT_SHARE_KEY = "YOUR_WECHAT_SHARE_KEY_SUBJECT_FOUR";
        }
        // Loads the config only when no config with data is held yet, so later activities reuse
        // the first result.
        if (AppConfig.APP_CONTROL_BEAN_NEW == null || AppConfig.APP_CONTROL_BEAN_NEW.getData() == null) {
            String appControlBeanStr = GarmeTroUtils.ybCacheUrlGetLocalData("app_control_config", "http://config.example/v1/banner/app_control_android.json",
                    -1L);
            /*无缓存时读取本地配置*/
            if (StringUtils2.isNullOrEmpty(appControlBeanStr)) {
                // Falls back to the bundled asset when the cached copy is null or empty.
                appControlBeanStr = FileUtils2.readAsset(mContext, "config/appControl.json");
            }
            AppConfig.APP_CONTROL_BEAN_NEW = JsonUtils.fromJson(appControlBeanStr, AppControlBeanNew.class);
        }
    }

    protected void restoreData(Bundle savedInstanceState) {
        if (null != savedInstanceState) {
            // Bundle.getInt returns 0 for a missing key, so a bundle without "car" falls to the
            // default and picks CAR.
            switch (savedInstanceState.getInt("car")) {
                case 1:
                    Variable.CAR_TYPE = CarType.CAR;
                    break;
                case 2:
                    Variable.CAR_TYPE = CarType.BUS;
                    break;
                case 3:
                    Variable.CAR_TYPE = CarType.TRUCK;
                    break;
                case 4:
                    Variable.CAR_TYPE = CarType.MOTOR;
                    break;
                default:
                    Variable.CAR_TYPE = CarType.CAR;
                    break;
            }
            // Any value besides 1 or 4 leaves SUBJECT_TYPE as it was.
            switch (savedInstanceState.getInt("subject")) {
                case 1:
                    Variable.SUBJECT_TYPE = SubjectType.ONE;
                    break;
                case 4:
                    Variable.SUBJECT_TYPE = SubjectType.FOUR;
                    break;
            }
            Variable.USER_SQH = savedInstanceState.getInt("sqh");
            Variable.LAST_SQH = savedInstanceState.getInt("last_sqh");
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stored as the enum index values, which the switches in restoreData map back to enum
        // constants.
        outState.putInt("car", Variable.CAR_TYPE.index);
        outState.putInt("subject", Variable.SUBJECT_TYPE.index);
        outState.putInt("sqh", Variable.USER_SQH);
        outState.putInt("last_sqh", Variable.LAST_SQH);
    }

    /**
     * 改变主题
     *
     * @param isNightMode
     */
    private void updateNightMode(boolean isNightMode) {
        /*如果改变了样式*/
        if (isNightMode != Variable.NIGHT_MODE) {
            // The flag and NewUtils.setNightMode are only touched when the mode changes, so equal
            // calls do nothing.
            Variable.NIGHT_MODE = isNightMode;
            LogUtil.logDebug("change night mode");
            NewUtils.setNightMode(mContext, isNightMode);
        }
    }

    public void initStatusBar(Activity activity, String colorHex, boolean isBlackFont, float
            alpha) {
        // Below API 23 (M) the color and font arguments are ignored and the bar is just made
        // transparent.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            /*设置状态栏半透明、透明*/
            StatusBarUtil.setStatusBarTransparent(activity);
        } else {
            StatusBarUtil.setStatusBarColor(activity, colorHex, isBlackFont);
        }
    }

    /**
     * 初始化statusbar
     *
     * @param activity     activity
     * @param colorRes     colorRes
     * @param isBlackFont  isBlackFont
     * @param statusBarAlf statusBarAlf
     */
    public void initStatusBar(Activity activity, int colorRes, boolean isBlackFont,
                              float statusBarAlf) {
        // Same split as the hex overload, but the color comes from a resource id; alpha is not
        // used on either path.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            /*设置状态栏半透明、透明*/
            StatusBarUtil.setStatusBarTransparent(activity);
        } else {
            StatusBarUtil.setStatusBarColor(activity, colorRes, isBlackFont);
        }
    }

    @Override
    public void onBackPressed() {
        // Back leaves through animFinish, so it gets the reverse slide of startAnimActivity.
        animFinish();
    }

    public void animFinish() {
        super.finish();
        overridePendingTransition(R.anim.push_left_in, R.anim.push_right_out);
    }

    public void showLoading(String loadingMessage) {
        // The dialog is built once; later calls show it again with the message passed first.
        if (mLoadingDialog == null) {
            mLoadingDialog = new LoadingDialog(this, loadingMessage);
        }
        mLoadingDialog.show();
    }

    public void dismissLoading() {
        // Safe to call with no dialog or a hidden one, which lets onDestroy call it
        // unconditionally.
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }

    protected String getCarName(CarType carType) {
        String carName;
        // Index 1 to 4 map to the four car names; any other index falls back to the same name as
        // 1.
        switch (carType.index) {
            case 1:
                carName = getString(R.string.car_type_xc);
                break;
            case 2:
                carName = getString(R.string.car_type_kc);
                break;
            case 3:
                carName = getString(R.string.car_type_hc);
                break;
            case 4:
                carName = getString(R.string.car_type_mtc);
                break;
            default:
                carName = getString(R.string.car_type_xc);
                break;
        }
        return carName;
    }

    protected String getExamName(int moduleType) {
        String examName;
        // Modules 1 to 7 each have a name; any other number yields the generic exercise label.
        switch (moduleType) {
            case 1:
                examName = getString(R.string.exam_module_practice);
                break;
            case 2:
                examName = getString(R.string.exam_module_order);
                break;
            case 3:
                examName = getString(R.string.exam_module_chapter);
                break;
            case 4:
                examName = getString(R.string.exam_module_special);
                break;
            case 5:
                examName = getString(R.string.exam_module_random);
                break;
            case 6:
                examName = getString(R.string.exam_module_strengthen);
                break;
            case 7:
                examName = getString(R.string.exam_module_wrong);
                break;
            default:
                examName = getString(R.string.exercise);
                break;
        }
        return examName;
    }

    protected String getSubjectName(SubjectType subjectType) {
        String subjectName;
        // Only index 1 picks the first subject name; every other index gives the subject-four
        // name.
        if (subjectType.index == 1) {
            subjectName = getString(R.string.subject_name);
        } else {
            subjectName = getString(R.string.subject_four);
        }
        return subjectName;
    }

    protected String getExamTitle(int moduleType) {
        // With module 5 the title is the subject name, a space, the car name, a space and the
        // random-exam name.
        return getSubjectName(Variable.SUBJECT_TYPE) + " " + getCarName(Variable.CAR_TYPE) + " " + getExamName(moduleType);
    }

    protected void registRxBus(Action1<RxBean> action1) {
        mSubscription = RxBus.getDefault().toObserverable(RxBean.class).subscribe(action1);
    }

    protected void unRegistRxbus() {
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unsubscribes only if a subscription exists and is still active, so pages that never
        // registered are unaffected.
        unRegistRxbus();
        dismissLoading();
    }

    protected void setTitle(String title) {
        // A null view or empty title leaves the current text unchanged.
        if (mTitleTv != null && !StringUtils.isEmpty(title)) {
            mTitleTv.setText(title);
        }
    }

    public void setmIsSetStaStatusBar(boolean mIsSetStaStatusBar) {
        this.mIsSetStaStatusBar = mIsSetStaStatusBar;
    }
}
