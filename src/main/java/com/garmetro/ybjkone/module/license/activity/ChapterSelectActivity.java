/*
 * Lists chapter reports as ReportBean rows and opens an exercise for the chapter the user taps.
 * The exam_type extra sets mMode. In mode 7 the list starts empty and onResume refills it from the
 * wrong-collection report each time the screen returns; that mode also shows the auto-remove
 * switch and turns the right icon into a trash button that opens a clear dialog. Any other mode
 * loads the chapter report once in initData. In mode 3 the right icon instead toggles random
 * against sequential order, which the rows display and the launched exercise receives. mListData
 * is the single list shared with AppExamSortAdapter, so every refresh changes it in place and then
 * notifies the adapter.
 */
package com.garmetro.ybjkone.module.license.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.garmetro.mylibrary.c.SharedPrefs;
import com.garmetro.ybjkone.R;
import com.garmetro.ybjkone.bean.ReportBean;
import com.garmetro.ybjkone.common.Variable;
import com.garmetro.ybjkone.db.SQLiteManager;
import com.garmetro.ybjkone.type.SubjectType;
import com.garmetro.ybjkone.utils.GarmeTroUtils;
import com.garmetro.ybjkone.widget.CustomDialog;
import com.garmetro.ybjkone.widget.CustomToast;
import com.garmetro.ybjkone.widget.SwitchView;

import java.util.ArrayList;
import java.util.List;

/**
 * 章节选择
 */
public class ChapterSelectActivity extends BaseExerciseActivity {

    /**
     * Same list instance the adapter reads; it is not reassigned after initData, so clear and
     * addAll followed by notifyDataSetChanged keep the list view in step.
     */
    private List<ReportBean> mListData;

    private AppExamSortAdapter appExamSortAdapter;
    private ListView appExamSortListView;
    private LinearLayout lyAutoYichu;
    private SwitchView btnAutoYichu;

    private View kongbai;
    private View line1;
    private View line2;

    private View kongbaiView;
    private LinearLayout lyKongbai;

    private ProgressBar footerProgressBar;
    private TextView footerTextView;
    private ImageView imgComplete;

    /**
     * Eleven order icons, picked in getView by a report's order value.
     */
    private static int[] img = {R.drawable.ic_total, R.drawable.ic_1, R.drawable.ic_2, R.drawable.ic_3
            , R.drawable.ic_4, R.drawable.ic_5, R.drawable.ic_6, R.drawable.ic_7
            , R.drawable.ic_8, R.drawable.ic_9, R.drawable.ic_10,};

    /**
     * Order flag used only in mode 3; getView reads it for the row label and it is passed to the
     * exercise as key_sort_type.
     */
    private boolean mRandomSequence = false;
    private int mMode;

    private CustomDialog mCustomDialog;

    private boolean mIsSyn = false;

    @Override
    protected void initData() {
        mMode = getIntent().getIntExtra("exam_type", 0);
        mTitleTv.setText(getExamTitle(mMode));
        // The auto-remove switch is restored from the right_remove preference, which defaults to
        // off; onStop writes it back.
        if (SharedPrefs.getBoolean(mContext, "right_remove", false)) {
            btnAutoYichu.setState(true);
        } else {
            btnAutoYichu.setState(false);
        }
        // In mode 7 the list starts empty and is filled by onResume, which runs after onCreate;
        // other modes load the chapter report here and hide the auto-remove row, spacer and
        // divider views.
        if (mMode == 7) {
            mListData = new ArrayList<>();
            lyAutoYichu.setVisibility(View.VISIBLE);
            kongbai.setVisibility(View.VISIBLE);
            line1.setVisibility(View.VISIBLE);
            line2.setVisibility(View.VISIBLE);
            kongbaiView.setBackgroundColor(Color.rgb(243, 243, 243));
            mRightIv.setImageResource(R.drawable.ic_trash);
        } else {
            lyKongbai.setVisibility(View.GONE);
            mListData = SQLiteManager.instance().getChapterReport(Variable.CAR_TYPE, Variable.SUBJECT_TYPE);
            lyAutoYichu.setVisibility(View.GONE);
            kongbai.setVisibility(View.GONE);
            line1.setVisibility(View.GONE);
            line2.setVisibility(View.GONE);
            kongbaiView.setBackgroundColor(Color.rgb(255, 255, 255));
            mRightIv.setImageResource(R.drawable.ic_random);
        }

        // The adapter wraps mListData itself, not a copy.
        appExamSortAdapter = new AppExamSortAdapter(ChapterSelectActivity.this, mListData);
        appExamSortListView.setAdapter(appExamSortAdapter);
        String subjectName = "";
        // The subject name is put into the dialog message in place of {km}; any subject other than
        // ONE gets the second name.
        if (Variable.SUBJECT_TYPE.index == SubjectType.ONE.index) {
            subjectName = "科目一";
        } else {
            subjectName = "科目四";
        }

        // Listeners pair with the labels by position: the first (Cancel) only hides the dialog,
        // and the second (Empty) clears the wrong collection and then hides it.
        mCustomDialog = new CustomDialog(this, new View.OnClickListener[]{
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mCustomDialog.hide();
                    }
                },
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        clearWrongCollection();
                        mCustomDialog.hide();

                    }
                }
        }, new String[]{GarmeTroUtils.getCopywriter("Cancel"), GarmeTroUtils.getCopywriter("Empty")},
                getString(R.string.clear_hint),
                GarmeTroUtils.getCopywriter("Practice_Errors_Dustbin").replace("{km}", subjectName));
    }

    /**
     * Deletes every wrong-collection entry for the current car and subject. It then reloads the
     * report from the database into the shared list instead of just emptying it, so the rows show
     * whatever the database still returns.
     */
    private void clearWrongCollection() {
        SQLiteManager.instance().deleteAllWrongCollection(Variable.CAR_TYPE, Variable.SUBJECT_TYPE);
        mListData.clear();
        List<ReportBean> wrongCollectionReportBeans = SQLiteManager.instance().getWrongCollectionReport(Variable.CAR_TYPE, Variable.SUBJECT_TYPE);
        mListData.addAll(wrongCollectionReportBeans);
        appExamSortAdapter.notifyDataSetChanged();
    }



    @Override
    protected void initViews() {
        mTitleTv = (TextView) findViewById(R.id.tv_title);
        mLeftIv = (ImageView) findViewById(R.id.iv_left_1);
        mRightIv = (ImageView) findViewById(R.id.iv_right_2);
        // The right icon is always visible; initData picks its image by mode.
        mRightIv.setVisibility(View.VISIBLE);
        appExamSortListView = (ListView) findViewById(R.id.lvZjlx);
        lyAutoYichu = (LinearLayout) findViewById(R.id.autoYichu);
        btnAutoYichu = (SwitchView) findViewById(R.id.btnAutoYichu);
        kongbai = findViewById(R.id.kongbai);
        line1 = findViewById(R.id.line1);
        line2 = findViewById(R.id.line2);
        kongbaiView = findViewById(R.id.kongbaiView);
        lyKongbai = (LinearLayout) findViewById(R.id.lyKongbai);
        footerProgressBar = (ProgressBar) findViewById(R.id.footerProgressBar);
        footerTextView = (TextView) findViewById(R.id.footerTextView);
        imgComplete = (ImageView) findViewById(R.id.complete);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_left_1: {
                animFinish();
                break;
            }
            case R.id.iv_right_2: {
                // Mode 3: flipping the flag swaps the icon and toast, and setting the same adapter
                // again forces every visible row to rebind so its order label changes.
                if (mMode == 3) {
                    mRandomSequence = !mRandomSequence;
                    if (mRandomSequence) {
                        CustomToast.getInstance(mContext).showToast(GarmeTroUtils.getCopywriter("Practice_ChapterTest_Random"));
                        mRightIv.setImageResource(R.drawable.ic_sequential);
                    } else {
                        mRightIv.setImageResource(R.drawable.ic_random);
                        CustomToast.getInstance(mContext).showToast(GarmeTroUtils.getCopywriter("Practice_ChapterTest_Order"));
                    }
                    appExamSortListView.setAdapter(appExamSortAdapter);
                } else {
                    // Every other mode treats the icon as a clear action: a null or empty list
                    // gives a toast instead of opening the confirm dialog.
                    if (mListData == null || mListData.size() == 0) {
                        CustomToast.getInstance(mContext).showToast("您还没有错题哦，先去做题吧");
                    } else {
                        mCustomDialog.show();
                    }
                }
                break;
            }
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chapter_select);
        initViews();
        setListeners();
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Mode 7 rereads the wrong-collection report on every resume, so the list matches the
        // database each time the screen comes back.
        if (mMode == 7) {
            List<ReportBean> wrongCollectionReportBeans = SQLiteManager.instance().getWrongCollectionReport(Variable.CAR_TYPE, Variable.SUBJECT_TYPE);
            mListData.clear();
            mListData.addAll(wrongCollectionReportBeans);
            appExamSortAdapter.notifyDataSetChanged();
            synWrongCollectionDelay();
        }
    }


    @Override
    protected void onStop() {
        super.onStop();
        // Switch state 4 is saved as on; any other state is saved as off.
        if (btnAutoYichu.getState() == 4) {
            SharedPrefs.putBoolean(mContext, "right_remove", true);
        } else {
            SharedPrefs.putBoolean(mContext, "right_remove", false);
        }
    }

    @Override
    protected void onDestroy() {
        // Dismissing the dialog before super.onDestroy keeps its window from outliving the
        // activity.
        if (mCustomDialog != null) {
            mCustomDialog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    protected void setListeners() {
        mLeftIv.setOnClickListener(this);
        mRightIv.setOnClickListener(this);
        // lyKongbai shares onClick, where its id falls to the default case and nothing happens.
        lyKongbai.setOnClickListener(this);
        appExamSortListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes mListData directly, which matches because the adapter shows
                // exactly that list.
                ReportBean reportBean = mListData.get(position);
                int sortId = reportBean.getSortId();
                String reportName = reportBean.getReportName();
                int reportCount = reportBean.getReportCount();
                // In mode 7 a chapter with a count of zero is not opened; a toast is shown
                // instead.
                if (mMode == 7 && reportCount == 0) {
                    CustomToast.getInstance(mContext).showToast("本章无错题");
                    return;
                }
                // The exercise screen gets the mode, chapter id and name, order flag and question
                // count; reportName is sent both as key_sort_name and as title.
                Intent intent = new Intent(mContext, ExerciseAndExamActivity.class);
                intent.putExtra("exam_type", mMode);
                intent.putExtra("key_sort_id", sortId);
                intent.putExtra("key_sort_name", reportName);
                intent.putExtra("key_sort_type", mRandomSequence);
                intent.putExtra("key_report_count", reportCount);
                intent.putExtra("title", reportName);
                startAnimActivity(intent);
            }
        });
    }

    /**
     * Adapter over the caller's ReportBean list; getCount and getItem treat a null list as empty.
     */
    public class AppExamSortAdapter extends BaseAdapter {
        private List<ReportBean> reportBeanList;
        private LayoutInflater mInflater;

        public List<ReportBean> getReportBeanList() {
            return reportBeanList;
        }

        public void setReportBeanList(List<ReportBean> reportBeanList) {
            this.reportBeanList = reportBeanList;
        }

        public AppExamSortAdapter(Context context, List<ReportBean> appExamSortBeans) {
            this.reportBeanList = appExamSortBeans;
            this.mInflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return reportBeanList != null ? reportBeanList.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return reportBeanList != null ? reportBeanList.get(position) : null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (getCount() == 0) {
                convertView = null;
            } else {
                ReportHolder reportHolder;
                // Holder pattern: each newly inflated row looks up its views once and caches them
                // in its tag, so recycled rows skip findViewById.
                if (convertView == null) {
                    reportHolder = new ReportHolder();
                    convertView = mInflater.inflate(R.layout.chapter_list_item_layout, null);
                    reportHolder.orderNumberView = (ImageView) convertView.findViewById(R.id.orderNumberView);
                    reportHolder.reportNameView = (TextView) convertView.findViewById(R.id.reportNameView);
                    reportHolder.reportCountView = (TextView) convertView.findViewById(R.id.reportCountView);
                    reportHolder.orderTypeView =
                            (TextView) convertView.findViewById(R.id.order_type_tv);
                    reportHolder.lineView = convertView.findViewById(R.id.lineView);
                    convertView.setTag(reportHolder);
                } else {
                    reportHolder = (ReportHolder) convertView.getTag();
                }

                // The divider is hidden only on the last row, for example at position 4 when there
                // are five rows.
                if (getCount() - 1 == position) {
                    reportHolder.lineView.setVisibility(View.GONE);
                } else {
                    reportHolder.lineView.setVisibility(View.VISIBLE);
                }

                ReportBean appExamSortBean = reportBeanList.get(position);
                // Orders below 10 index the icon array directly and larger ones use the last
                // digit, so order 3 shows img[3], order 12 shows img[2] and order 10 shows img[0].
                Integer reportOrder = Integer.valueOf(appExamSortBean.getReportOrder());

                reportHolder.orderNumberView.setImageResource(img[reportOrder < 10 ? reportOrder : reportOrder % 10]);
                reportHolder.reportNameView.setText(appExamSortBean.getReportName());
                reportHolder.reportCountView.setText(appExamSortBean.getReportCount() + "题");
                // Only mode 3 shows the order label, and it reads mRandomSequence at bind time.
                if (mMode == 3) {
                    reportHolder.orderTypeView.setVisibility(View.VISIBLE);
                    if (mRandomSequence) {
                        reportHolder.orderTypeView.setText("随机练习");
                    } else {
                        reportHolder.orderTypeView.setText("顺序练习");
                    }
                } else {
                    reportHolder.orderTypeView.setVisibility(View.GONE);
                }
            }
            return convertView;
        }
    }

    /**
     * Holds one row's views and is stored as that row view's tag.
     */
    private static class ReportHolder {
        public View lineView;
        public ImageView orderNumberView;
        public TextView reportNameView;
        public TextView reportCountView;
        public TextView orderTypeView;
    }

    private void synWrongCollection() {

    }

    private void synWrongCollectionDelay() {

    }

    private void updateWrongCollection() {

    }
}
