/*
 * Shows a five-tab pager of headline lists, one HeadlinesFragment per category, with a scroll menu
 * of titles linked to the pager. The type extra, read in initBaseData, picks which tab is selected
 * first. onCreate finds the views, attaches the click listeners, then builds the pages and title
 * bar in initData. The right icon opens a MoreDialog filled with share text, link and title.
 */
package com.garmetro.ybjkone.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.garmetro.mylibrary.e.DateUtils;
import com.garmetro.ybjkone.R;
import com.garmetro.ybjkone.adapter.FragmentPageAdapter;
import com.garmetro.ybjkone.base.BaseActivity;
import com.garmetro.ybjkone.fragment.HeadlinesFragment;
import com.garmetro.ybjkone.utils.StringUtils;
import com.garmetro.ybjkone.widget.MoreDialog;
import com.garmetro.yblayout.widget.YBScrollMenu;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Describe: 头条列表
 */
public class HeadlinesActivity extends BaseActivity {

    /**
     * Key of the intent extra whose value should equal one of the TYPE constants below to choose
     * the starting tab.
     */
    public static final String EXTRA_TYPE = "extra_type";

    /**
     * 预约考试
     */
    public final static String TYPE_APPOINT_EXAM = "12123_yy";

    /**
     * APP使用
     */
    public final static String TYPE_APP_USE = "12123_app";

    /**
     * 处理违章
     */
    public final static String TYPE_HANDLE_VIOLATION = "12123_wz";

    /**
     * 证件问题
     */
    public final static String TYPE_IDENTIFICATION_PROBLEM = "12123_zj";

    /**
     * 牌照问题
     */
    public final static String TYPE_LICENSE_ISSUES = "12123_pz";

    private ViewPager mViewPager;
    private YBScrollMenu mYbScrollMenu;

    private String mType;
    /**
     * Index of the tab selected first; it stays 0 when the extra matches no TYPE constant.
     */
    private int mCurrentItem = 0;
    /**
     * Holds the last dialog built, so a repeated tap can dismiss the previous one before creating
     * another.
     */
    private MoreDialog mDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters: initData uses mRightIv, mTitleTv and mViewPager, so initViews must
        // have found them first.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_headlines);
        initViews();
        setListeners();
        initData();
    }

    @Override
    protected void initBaseData() {
        super.initBaseData();
        // getExtras returns null when the intent carries no extras, and mType then stays null.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            mType = bundle.getString(EXTRA_TYPE);
        }
    }

    @Override
    protected void initViews() {
        mViewPager = (ViewPager) findViewById(R.id.tab_vp);
        // mTitleTv, mLeftIv and mRightIv are inherited from BaseActivity.
        mTitleTv = (TextView) findViewById(R.id.tv_title);
        mLeftIv = (ImageView) findViewById(R.id.iv_left_1);
        mRightIv = (ImageView) findViewById(R.id.iv_right_2);
        mYbScrollMenu = (YBScrollMenu) findViewById(R.id.yb_scroll_menu);
    }

    @Override
    protected void setListeners() {
        mLeftIv.setOnClickListener(this);
        mRightIv.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        mRightIv.setVisibility(View.VISIBLE);
        mTitleTv.setText("12123知识库");
        // The order of adds fixes each page index (exam 0, app 1, violation 2, identification 3,
        // license 4). The switch below and the titles in initTitleBar must follow the same order.
        List fragments = new ArrayList<>();
        HeadlinesFragment fragment0 = new HeadlinesFragment();
        fragment0.mType = HeadlinesActivity.TYPE_APPOINT_EXAM;
        fragments.add(fragment0);

        HeadlinesFragment fragment1 = new HeadlinesFragment();
        fragment1.mType = HeadlinesActivity.TYPE_APP_USE;
        fragments.add(fragment1);

        HeadlinesFragment fragment2 = new HeadlinesFragment();
        fragment2.mType = HeadlinesActivity.TYPE_HANDLE_VIOLATION;
        fragments.add(fragment2);

        HeadlinesFragment fragment3 = new HeadlinesFragment();
        fragment3.mType = HeadlinesActivity.TYPE_IDENTIFICATION_PROBLEM;
        fragments.add(fragment3);

        HeadlinesFragment fragment4 = new HeadlinesFragment();
        fragment4.mType = HeadlinesActivity.TYPE_LICENSE_ISSUES;
        fragments.add(fragment4);

        // A switch on a null String throws NullPointerException, so the type goes through
        // StringUtils.toStr first. For example, "12123_wz" selects index 2.
        switch (StringUtils.toStr(mType)) {
            case TYPE_APPOINT_EXAM:
                mCurrentItem = 0;

                break;
            case TYPE_APP_USE:
                mCurrentItem = 1;

                break;
            case TYPE_HANDLE_VIOLATION:
                mCurrentItem = 2;
                break;
            case TYPE_IDENTIFICATION_PROBLEM:
                mCurrentItem = 3;
                break;
            case TYPE_LICENSE_ISSUES:
                mCurrentItem = 4;
                break;
            default:
                break;
        }
        // Keeps the chosen index inside the page count if the list ever holds fewer pages than the
        // matched index.
        if (mCurrentItem >= fragments.size()) {
            mCurrentItem = 0;
        }

        // A limit of 8 exceeds the five pages, so all pages stay alive once created and are not
        // rebuilt when tabs switch.
        mViewPager.setOffscreenPageLimit(8);
        mViewPager.setAdapter(new FragmentPageAdapter(getSupportFragmentManager(), fragments));
        // Runs after setAdapter because the menu is bound to the pager that now has its pages.
        initTitleBar();
    }

    private void initTitleBar() {
        List<String> list = new ArrayList<>();
        list.add("预约考试");
        list.add("APP使用");
        list.add("违章处理");
        list.add("证件问题");
        list.add("牌照问题");
        mYbScrollMenu.setTitle(list);
        mYbScrollMenu.a(mViewPager);
        // Applies the index chosen in initData so the menu and pager open on the requested
        // category.
        mYbScrollMenu.setCurrentItem(mCurrentItem);
        mYbScrollMenu.setAdjustMode(true);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_left_1:
                animFinish();
                break;
            case R.id.iv_right_2:
                // Closing the previous dialog before the field is replaced keeps it from staying
                // on screen with no reference left.
                if (mDialog != null && mDialog.isShowing()) {
                    mDialog.dismiss();
                }
                // A fresh map is built on each tap and filled by setShareInfo before it is handed
                // to the new dialog.
                Map<String, String> params = new HashMap<>();
                setShareInfo(params);
                mDialog = new MoreDialog(mContext, params, null);
                mDialog.show();
                break;
        }
    }

    /**
     * Writes the share_text, share_url and share_title entries into the caller's map, replacing
     * any earlier values for those keys.
     */
    private void setShareInfo(Map<String, String> params) {
        String year = DateUtils.formatDate(new Date(), "yyyy");
        params.put("share_text", "一键直达驾考预约官方通道，违章查询和处理，违章缴费，车辆年检，交管12123APP使用等各类问题帮助。");
        params.put("share_url", "https://share.example/mnhe");
        params.put("share_title", "安途学车约考版提供：驾考预约，12123APP使用、违章查询等常见问题解答。");
    }
}
