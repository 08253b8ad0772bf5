/*
 * Shows the practice categories of one of six grouping schemes and opens a practice session for
 * the tapped category. Each scheme's rows are read from SQLiteManager into their own cache list.
 * The chosen cache is copied into appExamZxList, which ZxLxAdapter shows in lvZxLx. onCreate must
 * call initViews, then setListeners, then initData, because the later steps use the views found in
 * initViews. A collapsible panel (zxLxTitle) lists the schemes, and onResume refreshes only scheme
 * 6.
 */
package com.garmetro.ybjkone.module.license.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.garmetro.ybjkone.R;
import com.garmetro.ybjkone.bean.AppExamZx;
import com.garmetro.ybjkone.common.Variable;
import com.garmetro.ybjkone.db.SQLiteManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 专项练习
 *
 */
public class SpecialTestActivity extends BaseExerciseActivity {

    private ScrollView zxLxTitle;// 题目类型列表
    private ImageView imgZx1Dui,imgZx2Dui,imgZx3Dui,imgZx4Dui,imgZx5Dui,imgZx6Dui;
    private LinearLayout lyTitle;
    private TextView tvTitle;
    private ImageView imgXiaShang;
    /**
     * Indexed by scheme number minus one; for example, scheme 6 shows mTypeTitle[5].
     */
    private static String[] mTypeTitle = new String[]{"按难易程度","按知识点类型","按试题类型","按内容类型","按答案类型","按已做未做"};
    private ListView lvZxLx;// 专项练习列表

    /**
     * Row icons; rows cycle through these five by position % 5.
     */
    private static int[] img = new int[]{R.drawable.ic_circle1,R.drawable.ic_circle2,
            R.drawable.ic_circle3,R.drawable.ic_circle4,
            R.drawable.ic_circle5};

    /**
     * The adapter holds this same list object, so it is only changed in place with clear/addAll
     * and never reassigned while shown; otherwise the ListView would keep drawing the old list.
     */
    private List<AppExamZx> appExamZxList = new ArrayList<AppExamZx>();
    /**
     * Per-scheme caches: appExamZxListN holds the database rows for scheme N and stays loaded once
     * filled.
     */
    private List<AppExamZx> appExamZxList1 = new ArrayList<AppExamZx>();
    private List<AppExamZx> appExamZxList2 = new ArrayList<AppExamZx>();
    private List<AppExamZx> appExamZxList3 = new ArrayList<AppExamZx>();
    private List<AppExamZx> appExamZxList4 = new ArrayList<AppExamZx>();
    private List<AppExamZx> appExamZxList5 = new ArrayList<AppExamZx>();
    private List<AppExamZx> appExamZxList6 = new ArrayList<AppExamZx>();

    private ZxLxAdapter zxLxAdapter;
    private ImageView btnExit = null;
    /**
     * True while the scheme panel zxLxTitle is expanded; the header click and onZxLx use it to
     * decide whether to open or close the panel.
     */
    private boolean flg = false;

    private int mSpecialType = 0;//1：按难易程度  2：按知识点 3：按试题类型 4：按内容类型 5：按答案类型 6：按已做未做

    /**
     * 获取专项练习列表
     *
     * @param type
     */
    private void getZxLxList(int type) {
        // 从数据库中读取数据
        mSpecialType = type;
        // The query code is the scheme number times 100; for example, type 3 queries 300 into
        // appExamZxList3. Any type outside 1 to 6 loads nothing but still changes mSpecialType.
        switch(type){
            case 1:
                appExamZxList1 = SQLiteManager.instance().getSpecialData(Variable.CAR_TYPE, Variable.SUBJECT_TYPE, 100);
                break;
            case 2:
                appExamZxList2 = SQLiteManager.instance().getSpecialData(Variable.CAR_TYPE, Variable.SUBJECT_TYPE, 200);
                break;
            case 3:
                appExamZxList3 = SQLiteManager.instance().getSpecialData(Variable.CAR_TYPE, Variable.SUBJECT_TYPE, 300);
                break;
            case 4:
                appExamZxList4 = SQLiteManager.instance().getSpecialData(Variable.CAR_TYPE, Variable.SUBJECT_TYPE, 400);
                break;
            case 5:
                appExamZxList5 = SQLiteManager.instance().getSpecialData(Variable.CAR_TYPE, Variable.SUBJECT_TYPE, 500);
                break;
            case 6:
                appExamZxList6 = SQLiteManager.instance().getSpecialData(Variable.CAR_TYPE, Variable.SUBJECT_TYPE, 600);
                break;
        }
    }

    /**
     * 更新数据
     */
    private void updateZxLx(){
        // Only scheme 6 is refetched on every resume; the other schemes keep their cached rows.
        // After onCreate, mSpecialType is 2, so the first resume does nothing.
        if(mSpecialType==6) {
            appExamZxList.clear();
            getZxLxList(6);
            appExamZxList.addAll(appExamZxList6);
            tvTitle.setText(mTypeTitle[5]);
            zxLxAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void initData() {//按知识点类型读取数据
        // Default view is scheme 2, whose title initViews already set. This must run after
        // initViews because lvZxLx is looked up there.
        appExamZxList.clear();
        getZxLxList(2);
        appExamZxList.addAll(appExamZxList2);
        zxLxAdapter = new ZxLxAdapter(this, appExamZxList);
        lvZxLx.setAdapter(zxLxAdapter);
    }

    @Override
    protected void initViews() {
        mLeftIv = (ImageView) findViewById(R.id.header_left_iv);
        zxLxTitle = (ScrollView)findViewById(R.id.zxLxTitle);
        imgZx1Dui = (ImageView)findViewById(R.id.zx1_opt_iv);
        imgZx2Dui = (ImageView)findViewById(R.id.zx2_opt_iv);
        imgZx3Dui = (ImageView)findViewById(R.id.zx3_opt_iv);
        imgZx4Dui = (ImageView)findViewById(R.id.zx4_opt_iv);
        imgZx5Dui = (ImageView)findViewById(R.id.zx5_opt_iv);
        imgZx6Dui = (ImageView)findViewById(R.id.zx6_opt_iv);
        lvZxLx = (ListView) findViewById(R.id.lvZxLx);
        btnExit = (ImageView) findViewById(R.id.btnExit);
        lyTitle = (LinearLayout)findViewById(R.id.lyTitle);
        tvTitle = (TextView)findViewById(R.id.tvTitle);
        imgXiaShang = (ImageView)findViewById(R.id.xiaShang);
        // Index 1 matches scheme 2, which initData loads by default.
        tvTitle.setText(mTypeTitle[1]);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.header_left_iv://返回
                animFinish();
                break;
            case R.id.lyTitle://题目类型选择区域
                Animation animation;
                // Toggles the panel: it slides in and the arrow points up, or it slides out and
                // the arrow points down. flg records the new state.
                if(flg==false){
                    animation = AnimationUtils.loadAnimation(mContext, R.anim.push_down_in);//下移动画
                    zxLxTitle.setAnimation(animation);
                    zxLxTitle.setVisibility(View.VISIBLE);
                    flg = true;
                    imgXiaShang.setImageResource(R.drawable.ic_up_arrow);
                }else{
                    animation = AnimationUtils.loadAnimation(mContext, R.anim.push_down_out);//隐藏动画
                    zxLxTitle.setAnimation(animation);
                    zxLxTitle.setVisibility(View.GONE);
                    flg = false;
                    imgXiaShang.setImageResource(R.drawable.ic_down_arrow);
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_special_test);
        initViews();
        setListeners();
        initData();
    }

    @Override
    public void onDestroy() {
        // Drops the adapter and list references before the superclass teardown.
        zxLxAdapter = null;
        appExamZxList = null;
        appExamZxList1 = null;
        appExamZxList2 = null;
        appExamZxList3 = null;
        appExamZxList4 = null;
        appExamZxList5 = null;
        appExamZxList6 = null;
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        updateZxLx();
    }

    /**
     * Handles a tap on one of the six scheme views zx1 to zx6. Every check mark is hidden first,
     * so only the chosen one ends up visible. The shared list is refilled from the chosen scheme's
     * cache, and the database is queried only when that cache is empty. For example, the first tap
     * on zx3 runs the 300 query and the next tap reuses appExamZxList3. A scheme whose query
     * returns no rows is queried again on each tap.
     */
    public void onZxLx(View v){//更新题目类别
        imgZx1Dui.setVisibility(View.GONE);//更新选中图片
        imgZx2Dui.setVisibility(View.GONE);
        imgZx3Dui.setVisibility(View.GONE);
        imgZx4Dui.setVisibility(View.GONE);
        imgZx5Dui.setVisibility(View.GONE);
        imgZx6Dui.setVisibility(View.GONE);

        // Cleared before the switch; an id outside zx1 to zx6 leaves the list empty.
        appExamZxList.clear();
        switch (v.getId()) {
            case R.id.zx1:
                if (appExamZxList1.size() == 0) {
                    getZxLxList(1);
                }
                appExamZxList.addAll(appExamZxList1);
                mSpecialType = 1;
                tvTitle.setText(mTypeTitle[0]);
                imgZx1Dui.setVisibility(View.VISIBLE);
                break;
            case R.id.zx2:
                if (appExamZxList2.size() == 0) {
                    getZxLxList(2);
                }
                appExamZxList.addAll(appExamZxList2);
                mSpecialType = 2;
                tvTitle.setText(mTypeTitle[1]);
                imgZx2Dui.setVisibility(View.VISIBLE);
                break;
            case R.id.zx3:
                if (appExamZxList3.size() == 0) {
                    getZxLxList(3);
                }
                appExamZxList.addAll(appExamZxList3);
                mSpecialType = 3;
                tvTitle.setText(mTypeTitle[2]);
                imgZx3Dui.setVisibility(View.VISIBLE);
                break;
            case R.id.zx4:
                if (appExamZxList4.size() == 0) {
                    getZxLxList(4);
                }
                appExamZxList.addAll(appExamZxList4);
                mSpecialType = 4;
                tvTitle.setText(mTypeTitle[3]);
                imgZx4Dui.setVisibility(View.VISIBLE);
                break;
            case R.id.zx5:
                if (appExamZxList5.size() == 0) {
                    getZxLxList(5);
                }
                appExamZxList.addAll(appExamZxList5);
                mSpecialType = 5;
                tvTitle.setText(mTypeTitle[4]);
                imgZx5Dui.setVisibility(View.VISIBLE);
                break;
            case R.id.zx6:
                if (appExamZxList6.size() == 0) {
                    getZxLxList(6);
                }
                appExamZxList.addAll(appExamZxList6);
                mSpecialType = 6;
                tvTitle.setText(mTypeTitle[5]);
                imgZx6Dui.setVisibility(View.VISIBLE);
                break;
        }
        // Always collapses the panel after a choice, so flg is reset to keep the next header tap
        // opening it.
        flg = false;
        imgXiaShang.setImageResource(R.drawable.ic_down_arrow);
        // Needed because the shared list was changed in place.
        zxLxAdapter.notifyDataSetChanged();
        Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.push_down_out);
        zxLxTitle.setAnimation(animation);
        zxLxTitle.setVisibility(View.GONE);
    }

    @Override
    protected void setListeners() {
        lyTitle.setOnClickListener(this);
        mLeftIv.setOnClickListener(this);
        lvZxLx.setOnItemClickListener(new AdapterView.OnItemClickListener() {//列表点击case
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // position indexes the same list the adapter displays, so it matches the tapped
                // row.
                AppExamZx zxLx = appExamZxList.get(position);
                // Categories with zero questions are ignored. Otherwise the category's name and
                // special id are passed; the name goes under both key_title and title, with the
                // fixed value 4 as exam_type.
                if (zxLx.getCount() != 0) {
                    Intent intent = new Intent(mContext, ExerciseAndExamActivity.class);
                    intent.putExtra("exam_type", 4);
                    intent.putExtra("key_title",zxLx.getSpeName());
                    intent.putExtra("key_special_id",zxLx.getSpeID());
                    intent.putExtra("title", zxLx.getSpeName());
                    mContext.startActivity(intent);
                }
            }
        });
    }

    /**
     * Caches a row's child views in the row's tag, so recycled rows skip the findViewById lookups.
     */
    private static class ReportHolder {
        public TextView reportNameView;
        public TextView reportCountView;
        public ImageView imgZxLx;
    }

    /**
     * Shows one row per AppExamZx: a cycling icon, the category name and its question count.
     */
    public class ZxLxAdapter extends BaseAdapter {
        private List<AppExamZx> appExamZxListForAdapter;
        private LayoutInflater mInflater;

        public ZxLxAdapter(Context context,
                           List<AppExamZx> appExamZxListForAdapter) {
            // Keeps the caller's list object rather than a copy, so in-place edits to
            // appExamZxList show after notifyDataSetChanged.
            this.appExamZxListForAdapter = appExamZxListForAdapter;
            mInflater = LayoutInflater.from(context);
        }

        public List<AppExamZx> getAppExamZxListForAdapter() {
            return appExamZxListForAdapter;
        }

        @Override
        public int getCount() {
            return appExamZxListForAdapter.size();
        }

        @Override
        public Object getItem(int position) {
            return appExamZxListForAdapter.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The id is just the row position.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ReportHolder holder = null;
            // A fresh row is inflated and given a holder only when there is no recycled view.
            // Otherwise the holder stored in the tag is reused.
            if (convertView == null) {
                holder = new ReportHolder();
                convertView = mInflater.inflate(R.layout.special_list_item_layout,null);
                holder.imgZxLx = (ImageView) convertView.findViewById(R.id.imgZxLx);
                holder.reportNameView = (TextView) convertView
                        .findViewById(R.id.reportNameView);
                holder.reportCountView = (TextView) convertView
                        .findViewById(R.id.reportCountView);
                convertView.setTag(holder);
            } else {
                holder = (ReportHolder) convertView.getTag();
            }
            AppExamZx info = appExamZxListForAdapter.get(position);
            // For example, position 7 gets img[2] (ic_circle3).
            holder.imgZxLx.setImageResource(img[position%5]);
            holder.reportNameView.setText(info.getSpeName());
            // The count is followed by "题"; for example, 12 shows as "12题".
            holder.reportCountView.setText(info.getCount() + "题");
            return convertView;
        }

        /**
         * Swaps the displayed list object. The caller still has to call notifyDataSetChanged for
         * the ListView to redraw.
         */
        public void setAppExamZxListForAdapter(
                ArrayList<AppExamZx> appExamZxListForAdapter) {
            this.appExamZxListForAdapter = appExamZxListForAdapter;
        }
    }
}
