/*
 * Home screen of the practice app: it binds its views with ButterKnife, restores the stored car
 * type, city and area, then shows either a list layout or a banner layout depending on the global
 * Variable.SUBJECT_TYPE. Taps are routed by one handler to practice, exam, statistics, web and
 * app-store screens. The car type is kept in the "ybjk_sp" preferences under "car_type" and copied
 * into the global Variable.CAR_TYPE by updateCarType, which then refreshes the done-count and
 * average-score labels from SQLiteManager. onResume reads city, area and statistics again, so
 * changes made on other screens appear when the user comes back.
 */
package com.garmetro.ybjkone;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.JsonObject;
import com.garmetro.mylibrary.c.FileUtils2;
import com.garmetro.mylibrary.c.SharedPrefs;
import com.garmetro.mylibrary.d.LogUtil;
import com.garmetro.mylibrary.e.StringUtils2;
import com.garmetro.ybjkone.activity.AboutActivity;
import com.garmetro.ybjkone.activity.FeedbackActivity;
import com.garmetro.ybjkone.activity.LinkWebviewActivity;
import com.garmetro.ybjkone.activity.SelectCityActivity;
import com.garmetro.ybjkone.adapter.KmOneInfoAdapter;
import com.garmetro.ybjkone.base.BaseActivity;
import com.garmetro.ybjkone.bean.AppExamKs;
import com.garmetro.ybjkone.bean.AreaBean;
import com.garmetro.ybjkone.bean.KmOneInfoBean;
import com.garmetro.ybjkone.bean.ThemeBean;
import com.garmetro.ybjkone.cache.YBNetCacheComplete;
import com.garmetro.ybjkone.cache.YBNetCacheHandler;
import com.garmetro.ybjkone.cache.YBNetCacheMethod;
import com.garmetro.ybjkone.callback.IHttpResponse;
import com.garmetro.ybjkone.common.Variable;
import com.garmetro.ybjkone.db.SQLiteManager;
import com.garmetro.ybjkone.http.AppHttpMgr;
import com.garmetro.ybjkone.module.knowledge.KnowledgeActivity;
import com.garmetro.ybjkone.module.license.activity.ChapterSelectActivity;
import com.garmetro.ybjkone.module.license.activity.ExerciseAndExamActivity;
import com.garmetro.ybjkone.module.license.activity.PracticeTestIndexActivity;
import com.garmetro.ybjkone.module.license.activity.SpecialTestIndexActivity;
import com.garmetro.ybjkone.module.license.activity.StatisticsActivity;
import com.garmetro.ybjkone.module.license.activity.StrengthenIndexActivity;
import com.garmetro.ybjkone.type.CarType;
import com.garmetro.ybjkone.type.SubjectType;
import com.garmetro.ybjkone.utils.JsonUtils;
import com.garmetro.ybjkone.utils.GarmeTroUtils;
import com.garmetro.ybjkone.utils.StringUtils;
import com.garmetro.ybjkone.widget.BannerView;
import com.garmetro.ybjkone.widget.CustomToast;

import java.io.File;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;

public class MainDevActivity extends BaseActivity {
    public static final String TAG = MainActivity.class.getSimpleName();
    @BindView(R.id.tv_title)
    TextView mTitleBar;
    @BindView(R.id.rl_header)
    View mHeader;
    @BindView(R.id.recycler_main_km_one)
    RecyclerView mRecyclerView;
    @BindView(R.id.ll_link_subject_theroy)
    View mLinkSubjectView;
    @BindView(R.id.rl_subject_four)
    View mSubjectFourLayout;
    @BindView(R.id.img_subject_theroy_1)
    ImageView mTheroyOneImg;
    @BindView(R.id.img_subject_theroy_2)
    ImageView mTheroyTwoImg;
    @BindView(R.id.img_subject_theroy_3)
    ImageView mTheroyThreeImg;
    @BindView(R.id.img_subject_four)
    ImageView mFirstImg;
    @BindView(R.id.img_small_car)
    ImageView mCarImg;
    @BindView(R.id.img_bus)
    ImageView mBusImg;
    @BindView(R.id.img_trunk)
    ImageView mTrunkImg;
    @BindView(R.id.img_motorcycle)
    ImageView mMotoImg;
    @BindView(R.id.img_certificate)
    ImageView mSecondImg;
    @BindView(R.id.img_novice)
    ImageView mFourThImg;
    @BindView(R.id.tv_location_name)
    TextView mLocationNameTv;
    @BindView(R.id.img_driving_accompany)
    ImageView mThirdImg;
    @BindView(R.id.rl_check_update)
    View mCheckUpdateView;
    @BindView(R.id.view_divider)
    View mDivider;
    @BindView(R.id.tv_average_score)
    TextView mAverageScoresTv;
    @BindView(R.id.tv_done)
    TextView mDoneTv;
    @BindView(R.id.banner_view)
    BannerView mBannerView;
    @BindView(R.id.tv_query_way)
    TextView mQueryWayTv;
    /**
     * Time in milliseconds of the last back press that showed the exit hint; it starts at 0, so
     * the first press is always more than 2000 ms after it.
     */
    private long exitTime = 0L;
    /**
     * Filled by setAppoint from the stored user_pca and appended to the exam-booking and
     * result-query web links in bindOnClick.
     */
    private String mPca; // 地区码

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_dev);
        // Must run before updateSubtitle and initData, because both write to the bound views and
        // those fields are only assigned here.
        ButterKnife.bind(this);
        updateSubtitle();
        initData();
        // When checkVersion is false, the header, the update entry, the divider and the link view
        // are hidden. For subject one, initSubjectOne hides the link view again, so with
        // checkVersion true it stays visible only for subject four.
        if (GarmeTroUtils.checkVersion()) {
            mHeader.setVisibility(View.VISIBLE);
            mCheckUpdateView.setVisibility(View.VISIBLE);
            mLinkSubjectView.setVisibility(View.VISIBLE);
        } else {
            mCheckUpdateView.setVisibility(View.GONE);
            mHeader.setVisibility(View.GONE);
            mDivider.setVisibility(View.GONE);
            mLinkSubjectView.setVisibility(View.GONE);
        }
        // Only subject one and subject four are handled; for any other value neither init method
        // runs and the views keep their layout defaults.
        if (Variable.SUBJECT_TYPE == SubjectType.ONE) {
            initSubjectOne();
            initRecyclerView();
            mTitleBar.setText("驾考练习约考版");
        } else if (Variable.SUBJECT_TYPE == SubjectType.FOUR) {
            initSubjectFour();
            mBannerView.updateData("kjz_km4");
        }
        // Stops the list from taking part in nested scrolling with its parent; it applies even
        // when the list is hidden for subject four.
        mRecyclerView.setNestedScrollingEnabled(false);
        setmIsSetStaStatusBar(false);
        initStatusBar((Activity) mContext, R.color.main_head, false, 0);
    }

    /**
     * Subject-one layout: the info list loaded by initRecyclerView replaces the banner, and the
     * four entry icons get the subject-one drawables.
     */
    private void initSubjectOne() {
        mRecyclerView.setVisibility(View.VISIBLE);
        mBannerView.setVisibility(View.GONE);
        mLinkSubjectView.setVisibility(View.GONE);
        mFirstImg.setBackgroundResource(R.drawable.cell_icon_subject1);
        mSecondImg.setBackgroundResource(R.drawable.cell_icon_subject2);
        mThirdImg.setBackgroundResource(R.drawable.cell_icon_subject3);
        mFourThImg.setBackgroundResource(R.drawable.cell_icon_subject4);
    }

    /**
     * Subject-four layout: the banner replaces the list, and both the three theory images and the
     * four entry icons get their subject-four drawables.
     */
    private void initSubjectFour() {
        mRecyclerView.setVisibility(View.GONE);
        mBannerView.setVisibility(View.VISIBLE);
        mTheroyOneImg.setBackgroundResource(R.drawable.subject_theroy_1);
        mTheroyTwoImg.setBackgroundResource(R.drawable.subject_theroy_2);
        mTheroyThreeImg.setBackgroundResource(R.drawable.subject_theroy_3);
        mFirstImg.setBackgroundResource(R.drawable.cell_icon_subject4);
        mSecondImg.setBackgroundResource(R.drawable.cell_icon_cer);
        mThirdImg.setBackgroundResource(R.drawable.cell_icon_drive);
        mFourThImg.setBackgroundResource(R.drawable.cell_icon_newer);
    }

    /**
     * Called from onCreate and again from onResume, so a city picked in SelectCityActivity shows
     * when the user returns. An empty or missing value leaves the label's current text in place.
     */
    public void updateSubtitle() {
        String selectCity = SharedPrefs.getString2(mContext, "selected_city");
        if (!StringUtils.isEmpty(selectCity)) {
            mLocationNameTv.setText(selectCity);
        }
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initData() {
        // updateCarType also calls updateStatisticsInfo, so the statistics labels are filled at
        // creation as well as in onResume.
        updateCarType();
        setAppoint();
        saveAppIcon();
    }

    /**
     * Writes the launcher icon once as a PNG under Variable.FILE_PATH; the existence check skips
     * the decode and write on later launches. The name is appended directly, so FILE_PATH must
     * already end with a separator.
     */
    private void saveAppIcon() {
        File appIconPng = new File(Variable.FILE_PATH + "ic_launcher.png");
        if (!appIconPng.exists()) {
            Bitmap appIconBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher);
            FileUtils2.saveBitmap(Variable.FILE_PATH + "ic_launcher.png", appIconBitmap, true);
            // Frees the decoded pixels as soon as the file is written, since the bitmap is not
            // used after saving.
            appIconBitmap.recycle();
        }
    }

    /**
     * Reads the user's area code from the key-value table. When it is empty, mPca and the query
     * label keep their previous values. When no area is found, mPca is still updated but the label
     * text is not.
     */
    private void setAppoint() {
        String userPca = SQLiteManager.instance().getAppKvDataValue("user_pca", null);
        if (!StringUtils.isEmpty(userPca)) {
            mPca = SQLiteManager.instance().getPCA(userPca).getCode();
            AreaBean area = GarmeTroUtils.getAreaData(userPca);
            if (area != null) {
                mQueryWayTv.setText(String.format("%s交管官方预约通道", StringUtils.toStr(area.getCityName())));
            }
        }
    }

    @Override
    protected void setListeners() {

    }

    /**
     * Other screens can change the stored city, area and practice results, so all of them are read
     * again here. The theme is parsed at most once per process, while the global is still null.
     */
    @Override
    protected void onResume() {
        super.onResume();
        updateStatisticsInfo();
        updateSubtitle();
        setAppoint();
        if (Variable.THEME_BEAN == null) {
            getThemeBean();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Example: with exitTime 0, a press at 10000 ms gives a gap of more than 2000, so the hint
        // shows and exitTime becomes 10000. A second press at 11500 gives a gap of 1500, so the
        // activity finishes and the process exits.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
            if ((System.currentTimeMillis() - exitTime) > 2000) {
                CustomToast.getInstance(this).showToast("再按一次退出程序");
                exitTime = System.currentTimeMillis();
            } else {
                finish();
                System.exit(0);
            }
            // Consuming the key stops the default back handling from closing the activity on the
            // first press.
            return true;
        }
        // Keys other than a back press go to the default handling.
        return super.onKeyDown(keyCode, event);
    }

    @OnClick(value = {R.id.rl_random_practice, R.id.rl_sequence_practice, R.id.rl_chapter_practice, R.id.rl_specific_practice,
            R.id.rl_exam_record, R.id.rl_mistakes, R.id.rl_mock_exam, R.id.rl_suggest, R.id.rl_check_update, R.id.rl_about,
            R.id.rl_small_car, R.id.rl_bus, R.id.rl_trunk, R.id.rl_img_bus, R.id.rl_motorcycle, R.id.rl_knowledge,
            R.id.rl_practice_statistics, R.id.tv_location_name, R.id.rl_vote, R.id.img_book_exam, R.id.img_vip,
            R.id.img_query_result, R.id.img_ping_an, R.id.rl_novice, R.id.rl_certificate, R.id.rl_driving_accompany,
            R.id.ll_link_subject_theroy, R.id.rl_intensive_practice})
    public void bindOnClick(View v) {
        // One handler serves every id in the annotation; an id without a case matches nothing and
        // does nothing.
        switch (v.getId()) {
            case R.id.tv_location_name:
                startActivity(new Intent(mContext, SelectCityActivity.class));
                // The new screen slides in from the bottom, and 0 keeps this screen from animating
                // out.
                overridePendingTransition(R.anim.bottom_in, 0);
                break;
            case R.id.rl_practice_statistics:
                startAnimActivity(new Intent(mContext, StatisticsActivity.class));
                break;
            case R.id.rl_knowledge:
                startAnimActivity(new Intent(mContext, KnowledgeActivity.class));
                break;
            // In each car case, setCarType stores the index before updateCarType reads it back,
            // which redraws the four icons and refreshes the statistics. updateCarType also sets
            // Variable.CAR_TYPE from that index.
            case R.id.rl_small_car:
                Variable.CAR_TYPE = CarType.CAR;
                setCarType(CarType.CAR.index);
                CustomToast.getInstance(mContext).showToast("已成功切换到小车题库");
                updateCarType();
                break;
            case R.id.rl_bus:
                setCarType(CarType.BUS.index);
                CustomToast.getInstance(mContext).showToast("已成功切换到客车题库");
                Variable.CAR_TYPE = CarType.BUS;
                updateCarType();
                break;
            case R.id.rl_trunk:
                CustomToast.getInstance(mContext).showToast("已成功切换到货车题库");
                setCarType(CarType.TRUCK.index);
                Variable.CAR_TYPE = CarType.TRUCK;
                updateCarType();
                break;
            case R.id.rl_motorcycle:
                setCarType(CarType.MOTOR.index);
                CustomToast.getInstance(mContext).showToast("已成功切换到摩托车题库");
                Variable.CAR_TYPE = CarType.MOTOR;
                updateCarType();
                break;
            case R.id.rl_sequence_practice:
                Intent exerciseIntent = new Intent(mContext, ExerciseAndExamActivity.class);
                // The exam_type extra tells the receiving screen which mode to run: 2 here, 5 for
                // random, 3 for chapter, 7 for mistakes and 6 for intensive practice.
                exerciseIntent.putExtra("exam_type", 2);
                exerciseIntent.putExtra("title", "顺序练习");
                startAnimActivity(exerciseIntent);
                break;
            case R.id.rl_random_practice:
                Intent randomIntent = new Intent(mContext, ExerciseAndExamActivity.class);
                randomIntent.putExtra("exam_type", 5);
                randomIntent.putExtra("title", "随机练习");
                startAnimActivity(randomIntent);
                break;
            case R.id.rl_mock_exam:
                startAnimActivity(new Intent(mContext, PracticeTestIndexActivity.class));
                break;
            case R.id.rl_exam_record:
                Intent examIntent = new Intent(mContext, StatisticsActivity.class);
                // statistics_type 1 opens the statistics screen with the exam-record view;
                // rl_practice_statistics opens the same screen with no extra.
                examIntent.putExtra("statistics_type", 1);
                startAnimActivity(examIntent);
                break;
            case R.id.rl_chapter_practice:
                Intent chapterIntent = new Intent(mContext, ChapterSelectActivity.class);
                chapterIntent.putExtra("exam_type", 3);
                startAnimActivity(chapterIntent);
                break;
            case R.id.rl_mistakes:
                Intent mistakeIntent = new Intent(mContext, ChapterSelectActivity.class);
                mistakeIntent.putExtra("exam_type", 7);
                startAnimActivity(mistakeIntent);
                break;
            case R.id.rl_specific_practice:
                startAnimActivity(new Intent(mContext, SpecialTestIndexActivity.class));
                break;
            case R.id.rl_intensive_practice:
                Intent inteisiveIntent = new Intent(mContext, StrengthenIndexActivity.class);
                inteisiveIntent.putExtra("exam_type", 6);
                startAnimActivity(inteisiveIntent);
                break;
            case R.id.rl_suggest:
                startActivity(new Intent(mContext, FeedbackActivity.class));
                break;
            case R.id.rl_check_update:
            case R.id.rl_vote:
                // The click is reported before the store page opens; the report runs
                // asynchronously and does not hold up navigation.
                setStatics();
                try {
                    Intent intent = new Intent();
                    intent.setAction("android.intent.action.VIEW");
                    Uri content_url = Uri.parse("market://details?id=" + Variable.PACKAGE_NAME);
                    intent.setData(content_url);
                    // startActivity throws ActivityNotFoundException when no installed app handles
                    // the store URI; the catch logs it and shows a toast instead of crashing.
                    startActivity(intent);
                } catch (Exception e) {
                    LogUtil.logThrowable(e);
                    CustomToast.getInstance(mContext).showToast("您的手机未发现可跳转的应用市场");
                }
                break;
            case R.id.rl_about:
                startAnimActivity(new Intent(mContext, AboutActivity.class));
                break;
            case R.id.img_book_exam:
                // Both exam links carry the area code set by setAppoint, so their content depends
                // on the user's chosen area.
                goToWeb("http://hd.exam-portal.example/ksyy/ksyylc.php?pca=" + mPca);
                break;
            case R.id.img_vip:
                goToWeb("http://hd.quiz-site.example/vipcode/sign");
                break;
            case R.id.img_ping_an:
                goToWeb("http://bx.exam-portal.example/baoxian");
                break;
            case R.id.img_query_result:
                goToWeb("http://hd.exam-portal.example/ksyy/ksyylc.php?act=cj&pca=" + mPca);
                break;
            case R.id.ll_link_subject_theroy:
            case R.id.rl_novice:
                // This case, the certificate case and the accompany case each report the click,
                // then open the store page of the same other package through startAnimActivity,
                // with the same fallback toast.
                setStatics();
                try {
                    Intent driveIntent = new Intent();
                    driveIntent.setAction("android.intent.action.VIEW");
                    Uri content_driver_url = Uri.parse("market://details?id=com.garmetro.ybjk");
                    driveIntent.setData(content_driver_url);
                    startAnimActivity(driveIntent);
                } catch (Exception e) {
                    LogUtil.logThrowable(e);
                    CustomToast.getInstance(mContext).showToast("您的手机未发现可跳转的应用市场");
                }
                break;
            case R.id.rl_certificate:
                setStatics();
                try {
                    Intent certificateIntent = new Intent();
                    certificateIntent.setAction("android.intent.action.VIEW");
                    Uri content_certificate_url = Uri.parse("market://details?id=com.garmetro.ybjk");
                    certificateIntent.setData(content_certificate_url);
                    startAnimActivity(certificateIntent);
                } catch (Exception e) {
                    LogUtil.logThrowable(e);
                    CustomToast.getInstance(mContext).showToast("您的手机未发现可跳转的应用市场");
                }
                break;
            case R.id.rl_driving_accompany:
                setStatics();
                try {
                    Intent accompanyIntent = new Intent();
                    accompanyIntent.setAction("android.intent.action.VIEW");
                    Uri content_accompany_url = Uri.parse("market://details?id=com.garmetro.ybjk");
                    accompanyIntent.setData(content_accompany_url);
                    startAnimActivity(accompanyIntent);
                } catch (Exception e) {
                    LogUtil.logThrowable(e);
                    CustomToast.getInstance(mContext).showToast("您的手机未发现可跳转的应用市场");
                }
                break;
        }
    }

    /**
     * 前往他处
     *
     * @param url 链接
     */
    private void goToWeb(String url) {
        Intent intent = new Intent(mContext, LinkWebviewActivity.class);
        // LinkWebviewActivity reads the page address from the "default_url" extra.
        intent.putExtra("default_url", url);
        startAnimActivity(intent);
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Sends a click-count request to one of two URLs chosen by subject type. The reply is only
     * logged and errors are only printed, so a failed count has no effect on the screen.
     */
    private void setStatics() {
        String staticUrl;
        if (Variable.SUBJECT_TYPE == SubjectType.ONE) {
            staticUrl = "https://cc.exam-portal.example/?android_com.garmetro.ybjkone_jump_ybjk_click";
        } else {
            staticUrl = "https://cc.exam-portal.example/?android_com.garmetro.ybjkfour_jump_ybjk_click";
        }
        AppHttpMgr.setStatics(staticUrl, new IHttpResponse<JsonObject>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
            }

            @Override
            public void onNext(JsonObject data) {
                Log.d(TAG, "statics data: " + data);
            }
        });
    }

    /**
     * apply() updates the in-memory preferences at once and writes to disk in the background, so
     * the updateCarType call that follows on the same file already sees the new index.
     */
    private void setCarType(int type) {
        SharedPreferences preferences = mContext.getSharedPreferences("ybjk_sp", MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt("car_type", type);
        editor.apply();
    }

    /**
     * Maps the stored index to Variable.CAR_TYPE and highlights the matching icon with its _s
     * drawable, while the others get _n. With nothing stored, the default 1 selects the car. An
     * index outside 1 to 4 leaves the global and the icons as they were.
     */
    private void updateCarType() {
        SharedPreferences preferences = mContext.getSharedPreferences("ybjk_sp", MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        int type = preferences.getInt("car_type", 1);
        switch (type) {
            case 1:
                Variable.CAR_TYPE = CarType.CAR;
                mCarImg.setBackgroundResource(R.drawable.cell_icon_car_s);
                mBusImg.setBackgroundResource(R.drawable.cell_icon_bus_n);
                mTrunkImg.setBackgroundResource(R.drawable.cell_icon_truck_n);
                mMotoImg.setBackgroundResource(R.drawable.cell_icon_moto_n);
                break;
            case 2:
                Variable.CAR_TYPE = CarType.BUS;
                mBusImg.setBackgroundResource(R.drawable.cell_icon_bus_s);
                mCarImg.setBackgroundResource(R.drawable.cell_icon_car_n);
                mTrunkImg.setBackgroundResource(R.drawable.cell_icon_truck_n);
                mMotoImg.setBackgroundResource(R.drawable.cell_icon_moto_n);
                break;
            case 3:
                Variable.CAR_TYPE = CarType.TRUCK;
                mTrunkImg.setBackgroundResource(R.drawable.cell_icon_truck_s);
                mCarImg.setBackgroundResource(R.drawable.cell_icon_car_n);
                mBusImg.setBackgroundResource(R.drawable.cell_icon_bus_n);
                mMotoImg.setBackgroundResource(R.drawable.cell_icon_moto_n);
                break;
            case 4:
                Variable.CAR_TYPE = CarType.MOTOR;
                mMotoImg.setBackgroundResource(R.drawable.cell_icon_moto_s);
                mCarImg.setBackgroundResource(R.drawable.cell_icon_car_n);
                mBusImg.setBackgroundResource(R.drawable.cell_icon_bus_n);
                mTrunkImg.setBackgroundResource(R.drawable.cell_icon_truck_n);
                break;
        }
        editor.apply();
        // The counts depend on the car type, so they are refreshed here, after Variable.CAR_TYPE
        // has been set.
        updateStatisticsInfo();
    }

    /**
     * 获取主题
     */
    private void getThemeBean() {
        // Reads config/theme.json from the app's assets and parses it into the global theme, which
        // other screens then read through Variable.THEME_BEAN.
        String response = FileUtils2.readAsset(mContext, "config/theme.json");
        Variable.THEME_BEAN = JsonUtils.fromJson(response, ThemeBean.class);
    }

    /**
     * 通过缓存获取列表数据
     */
    private void initRecyclerView() {
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        // Adds the current time in milliseconds as a "time" query parameter, so each request URL
        // is different.
        map.put("time", StringUtils2.toStringOrEmpty(new Date().getTime()));
        String url = "https://rapi.exam-portal.example/data/banner/app_json_com.garmetro.ybjkone_12123.json";
        long timeOut = 0;
        // The cache handler hands back the result through the callback, where it is turned into a
        // string and passed to handleData to build the list.
        YBNetCacheHandler.fetchData(YBNetCacheMethod.YBNetCacheMethodGet, url, map, timeOut, new YBNetCacheComplete() {
            @Override
            public void callBack(Object result) {
                String jsonResult = StringUtils.toStr(result);
                handleData(jsonResult);
            }
        });
    }

    /**
     * Each call builds a new adapter and layout manager from the parsed data. An empty or null
     * result leaves the list with no adapter, so it shows nothing.
     */
    private void handleData(String result) {
        if (!StringUtils.isEmpty(result)) {
            KmOneInfoBean elements = JsonUtils.fromJson(result, KmOneInfoBean.class);
            KmOneInfoBean.DataBean dataBean = elements.getData();
            KmOneInfoAdapter kmOneInfoAdapter = new KmOneInfoAdapter(mContext, dataBean);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
            mRecyclerView.setLayoutManager(linearLayoutManager);
            mRecyclerView.setAdapter(kmOneInfoAdapter);
        }
    }

    /**
     * Runs from onResume and after a car type change, so counts and scores reflect practice done
     * in other screens and the selected car type.
     */
    private void updateStatisticsInfo() {
        // Counts the questions already practised for the current car and subject type.
        long doneProgress = SQLiteManager.instance().getExerciseStatisticsCount(Variable.CAR_TYPE, Variable.SUBJECT_TYPE);
        mDoneTv.setText(String.format("%d道", doneProgress));
        // Fetches the recorded exams for the current car and subject type, passing
        // Variable.EXAM_LIMIT to SQLiteManager.
        List<AppExamKs> examKs = SQLiteManager.instance().getExamListData(Variable.CAR_TYPE, Variable.SUBJECT_TYPE, Variable.EXAM_LIMIT);
        // Returning early for no exams also avoids dividing by zero below.
        if (examKs == null || examKs.size() == 0) {
            mAverageScoresTv.setText(" 0 分");
            return;
        }
        int deductPoints = 0;
        for (AppExamKs item : examKs) {
            deductPoints += item.getExamPoint();
        }
        // Integer division truncates the average: exams scored 90, 85 and 96 sum to 271, and 271 /
        // 3 shows as 90.
        mAverageScoresTv.setText(String.format("%d 分", deductPoints / examKs.size()));
    }
}
