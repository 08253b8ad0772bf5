/*
 * Shows a driving-test learner's progress for the current car type and subject as two switchable
 * reports. The exercise report counts right, wrong and unanswered questions into a pie chart and
 * percentage labels; the exam report lists past exam records and plots their scores on a line
 * chart. onCreate binds the views, attaches the listeners and then loads both reports. The
 * exercise counters and the exam list are fields that onResume, the clear-record dialog and the
 * report switches all read. Clearing records deletes rows through SQLiteManager, recomputes the
 * affected report and posts an RxBus event.
 */
package com.garmetro.ybjkone.module.license.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.utils.ColorTemplate;
import com.github.mikephil.charting.utils.LargeValueFormatter;
import com.github.mikephil.charting.utils.PercentFormatter;
import com.garmetro.ybjkone.R;
import com.garmetro.ybjkone.bean.AppExamKs;
import com.garmetro.ybjkone.common.Variable;
import com.garmetro.ybjkone.db.SQLiteManager;
import com.garmetro.ybjkone.greendao.Exercise;
import com.garmetro.ybjkone.rx.RxBean;
import com.garmetro.ybjkone.rx.RxBus;
import com.garmetro.ybjkone.type.SubjectType;
import com.garmetro.ybjkone.utils.CommonDate;
import com.garmetro.ybjkone.utils.DBUtils;
import com.garmetro.ybjkone.utils.GarmeTroUtils;
import com.garmetro.ybjkone.utils.StringInfoCenter;
import com.garmetro.ybjkone.utils.StringUtils;
import com.garmetro.ybjkone.utils.SystemDate;
import com.garmetro.ybjkone.widget.CustomDialog;
import com.garmetro.ybjkone.widget.CustomToast;

import java.util.ArrayList;
import java.util.List;

/**
 * Screen that switches between the exercise and exam reports with mShowType, and reloads a report
 * from the database after its records are cleared.
 */
public class StatisticsActivity extends BaseExerciseActivity {
    public static final String KEY_PARAM_KM = "KEY_PARAM_KM";
    public static final String KEY_PARAM_TITLE = "KEY_PARAM_TITLE";
    public static final String KEY_PARAM_CARTYPE = "KEY_PARAM_CARTYPE";
    private LineChart lineChartView;
    private PieChart pieChartView;
    private TextView reportExerciseView;
    private TextView reportExamView;
    private TextView btnContinue;
    private TextView rightTextView;
    private TextView rightRatioTextView;
    private TextView errorTextView;
    private TextView errorRatioTextView;
    private TextView answerTextView;
    private TextView answerRatioTextView;
    private TextView tvCompletePercent;
    private TextView tvSubjectScore;
    private TextView tvAverageScore;
    private ListView listview;
    private AppExamKsAdapter appExamKsAdapter;
    private List<AppExamKs> appExamKsList;
    private ImageView maotouying;
    private ImageView rightSign;
    private LinearLayout reportExamLayout;
    private LinearLayout reportExerciseLayout;
    private LinearLayout reportExerciseLayout_none;
    /**
     * Filled by updateExerciseData: allNumber is the question count for the current car type and
     * subject, and answerNoNumber is allNumber minus the other two. onResume and showDeleteDialog
     * read these counts to decide whether to prompt or refuse.
     */
    private int answerRightNumber = 0, answerErrorNumber = 0, answerNoNumber = 0, allNumber = 0;
    private ScrollView mScrollView;
    private int mShowType = 0; //0: 练习  1：考试
    private CustomDialog mDialog;
    private CustomDialog customDialog;//清空记录
    private static int[] img = {R.drawable.ic_1, R.drawable.ic_2, R.drawable.ic_3, R.drawable.ic_4, R.drawable.ic_5,
            R.drawable.ic_6, R.drawable.ic_7, R.drawable.ic_8, R.drawable.ic_9, R.drawable.ic_10};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters: initViews must bind every view field before setListeners and initData use
        // them.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_statistics);
        initViews();
        setListeners();
        initData();
    }

    @Override
    public void onDestroy() {
        // Dismisses any open dialog and clears both charts before handing off to the base class;
        // later callbacks find these fields null.
        appExamKsAdapter = null;
        appExamKsList = null;
        if (customDialog != null) {
            customDialog.dismiss();
            customDialog = null;
        }
        if (mDialog != null) {
            mDialog.dismiss();
            mDialog = null;
        }
        if (lineChartView != null) {
            lineChartView.clear();
            lineChartView = null;
        }

        if (pieChartView != null) {
            pieChartView.clear();
            pieChartView = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        // Checks only in exercise mode, when right plus wrong answers equal the question count, so
        // every question has been answered at least once.
        super.onResume();
        //练习题已全部做完，并且距离上次提醒已经大于3天的时候，弹出清空提示框
        if (mShowType == 0 && answerErrorNumber + answerRightNumber == allNumber) {
            // The stored value is the time in milliseconds when the user last chose cancel. A
            // missing value leaves temp at 0, so the prompt appears.
            String tm = SQLiteManager.instance().getAppKvDataValue("answer_all_remind_time", null);
            long temp = 0;
            if (!StringUtils.isEmpty(tm)) {
                temp = Long.valueOf(tm);
            }
            // 259200000 ms is 3 × 24 × 3600 × 1000, so three days. After a cancel at time T, the
            // prompt returns on the first resume after T plus three days.
            if (System.currentTimeMillis() - temp > 259200000L) {
                // The dialog is built once and reused on later resumes, so its message keeps the
                // car and subject names from the first time it was built.
                if (mDialog == null) {
                    String message = "您已经完成了" + getCarName(Variable.CAR_TYPE) + getSubjectName(Variable.SUBJECT_TYPE) + "的所有习题，是否要清空做题记录重新开始？";
                    mDialog = new CustomDialog(mContext, new View.OnClickListener[]{new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            mDialog.dismiss();
                            // Cancel records the current time, which postpones the prompt for
                            // three days.
                            DBUtils.insertOrUpdateAppKvData("answer_all_remind_time", "" + System.currentTimeMillis());
                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            mDialog.dismiss();
                            // Confirm deletes every exercise record for the current car type and
                            // subject, then recomputes the counters and pie chart so the screen
                            // matches the emptied table.
                            SQLiteManager.instance().deleteAllExerciseData(Variable.CAR_TYPE, Variable.SUBJECT_TYPE);
                            updateExerciseData();
                            // Posts event code 20002 on RxBus; the clear-record dialog posts the
                            // same code after deleting exercise records.
                            RxBus.getDefault().post(RxBean.instance(20002, null));
                        }
                    }}, new String[]{mContext.getString(R.string.cancel), mContext.getString(R.string.confirm)}, mContext.getString(R.string.warm_prompt), message);
                }
                mDialog.show();
            }
        }
    }

    @Override
    protected void initViews() {

        // mLeftIv is declared in the base activity; setListeners attaches this activity's click
        // handler to it.
        mLeftIv = (ImageView) findViewById(R.id.header_left_iv);
        listview = (ListView) findViewById(R.id.listview_log_list);
        reportExerciseView = (TextView) findViewById(R.id.reportExerciseView);
        reportExamView = (TextView) findViewById(R.id.reportExamView);
        reportExerciseLayout = (LinearLayout) findViewById(R.id.reportExerciseLayout);
        reportExamLayout = (LinearLayout) findViewById(R.id.reportExamLayout);
        reportExerciseLayout_none = (LinearLayout) findViewById(R.id.reportExerciseLayout_none);
        maotouying = (ImageView) findViewById(R.id.maotouying);
        rightSign = (ImageView) findViewById(R.id.rightSign);

        btnContinue = (TextView) findViewById(R.id.btnContinue);
        mScrollView = (ScrollView) findViewById(R.id.svExam);
        tvSubjectScore = (TextView) findViewById(R.id.tv_subject_score);
        tvAverageScore = (TextView) findViewById(R.id.tv_average_score);
        tvCompletePercent = (TextView) findViewById(R.id.tv_complete_percent);
        rightTextView = (TextView) findViewById(R.id.rightTextView);
        rightRatioTextView = (TextView) findViewById(R.id.rightRatioTextView);
        errorTextView = (TextView) findViewById(R.id.errorTextView);
        errorRatioTextView = (TextView) findViewById(R.id.errorRatioTextView);
        answerTextView = (TextView) findViewById(R.id.answerTextView);
        answerRatioTextView = (TextView) findViewById(R.id.answerRatioTextView);

        // Pie chart for the exercise report: values are drawn as percentages of the total, and the
        // hole covers 80 percent of the radius so the slices form a thin ring.
        pieChartView = (PieChart) findViewById(R.id.pieChartView);
        pieChartView.setUsePercentValues(true);
        pieChartView.setDescription("");
        pieChartView.setDragDecelerationFrictionCoef(0.95f);
        pieChartView.setDrawHoleEnabled(true);
        pieChartView.setHoleRadius(80);
        pieChartView.setTransparentCircleColor(Color.TRANSPARENT);
        pieChartView.setDrawCenterText(true);
        pieChartView.setRotationAngle(0);
        pieChartView.setRotationEnabled(true);
        pieChartView.setCenterTextSize(30);
        pieChartView.setCenterTextColor(getResources().getColor(R.color.text_color_666666));
        pieChartView.animateY(1500, Easing.EasingOption.EaseInOutQuad);

        // The legend is disabled, so the form, position and text settings below have no visible
        // effect unless it is turned back on.
        Legend l = pieChartView.getLegend();
        l.setEnabled(false);
        l.setFormSize(12f);
        l.setForm(Legend.LegendForm.CIRCLE);
        l.setPosition(Legend.LegendPosition.BELOW_CHART_CENTER);
        l.setTextSize(12f);
        l.setTextColor(ContextCompat.getColor(mContext, R.color.text_color_666666));

        // Line chart for the exam report; it requests focus so that it receives touch and drag
        // gestures.
        lineChartView = (LineChart) findViewById(R.id.lineChartView);
        lineChartView.setFocusable(true);
        lineChartView.setFocusableInTouchMode(true);
        lineChartView.requestFocus();

        lineChartView.setDrawBorders(false);
        lineChartView.setDescription("");
        lineChartView.setNoDataTextDescription("");
        lineChartView.setNoDataText("您还没有考试记录，赶紧参加考试吧！");
        lineChartView.setDrawGridBackground(false);

        /* Enable Touch gestures */
        lineChartView.setTouchEnabled(true);
        /* Enable Dragging (only moves the view. If disabled, nothing is drawn
         * on dragging)
         * */
        lineChartView.setDragEnabled(true);
        /* Enable Scaling */
        lineChartView.setScaleEnabled(false);
        // Dragging is on and scaling is off, so the user can pan the chart but cannot zoom it.
        lineChartView.setDragDecelerationFrictionCoef(0.9f);
        /* Enable highlight on Entries when swiping across the chart (onChartGesture ())*/
        lineChartView.setHighlightPerDragEnabled(true);
        /* Enable pinch zoom */
        lineChartView.setPinchZoom(true);
        lineChartView.setBackgroundColor(Color.parseColor("#00000000"));
        lineChartView.setExtraTopOffset(15f);

        // Runs the horizontal draw-in animation the first time the chart renders.
        lineChartView.animateX(2500);
        Legend lineChartViewLegend = lineChartView.getLegend();
        lineChartViewLegend.setEnabled(false);

        // 设置X轴
        XAxis xAxis = lineChartView.getXAxis();
        // X axis at the bottom with white labels and half-transparent grid lines; setLineData
        // labels its ten slots 1 to 10.
        xAxis.setTextSize(14f);
        xAxis.setTextColor(ContextCompat.getColor(mContext, R.color.white));
        xAxis.setDrawGridLines(true);
        xAxis.setAxisLineWidth(1f);
        xAxis.setAxisLineColor(Color.parseColor("#FFFFFF"));
        xAxis.setGridColor(Color.parseColor("#80FFFFFF"));
        xAxis.setDrawAxisLine(true);

        xAxis.setSpaceBetweenLabels(1);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);

        // With setStartAtZero(false), the minimum that setLineData sets is honoured, so a run of
        // high scores is not squashed against a zero baseline.
        YAxis leftAxis = lineChartView.getAxisLeft();
        leftAxis.setTextColor(ContextCompat.getColor(mContext, R.color.white));
        leftAxis.setValueFormatter(new LargeValueFormatter());
        leftAxis.setDrawGridLines(true);
        leftAxis.setTextSize(14f);
        leftAxis.setAxisLineWidth(1f);
        leftAxis.setAxisLineColor(Color.parseColor("#FFFFFF"));
        leftAxis.setGridColor(Color.parseColor("#80FFFFFF"));
        leftAxis.setStartAtZero(false);

        // The right axis draws only a faint line with no labels or grid, which frames the plot
        // without a second scale.
        YAxis rightAxis = lineChartView.getAxisRight();
        rightAxis.setDrawGridLines(false);
        rightAxis.setDrawLabels(false);
        rightAxis.setAxisLineWidth(0.5f);
        rightAxis.setAxisLineColor(Color.parseColor("#40FFFFFF"));
        rightAxis.setGridColor(Color.parseColor("#80FFFFFF"));

        rightAxis.setDrawAxisLine(true);
    }

    /**
     * 在此函数完成实例化操作
     */
    @Override
    protected void initData() {

        // The adapter is handed this same list object. updateExamData later clears and refills it
        // in place, so replacing the field with a new list would leave the adapter showing stale
        // rows.
        appExamKsList = new ArrayList<AppExamKs>();
        appExamKsAdapter = new AppExamKsAdapter(this);
        appExamKsAdapter.setMlist(appExamKsList);
        listview.setAdapter(appExamKsAdapter);
        reportExerciseLayout_none.setVisibility(View.GONE);
        reportExerciseLayout.setVisibility(View.VISIBLE);
        // The caller chooses the first report through "statistics_type"; a missing extra means 0,
        // the exercise report.
        mShowType = getIntent().getIntExtra("statistics_type", 0);
        // Both reports are computed up front, so switching tabs only changes which layout is
        // visible and never queries the database.
        updateExerciseData();
        updateExamData();
        // examSet also checks for an empty record list, so opening straight into the exam report
        // with no records shows the no-data placeholder.
        if (mShowType == 1) examSet();
        else exerciseSet();
    }

    /**
     * 设置监听器
     */
    @Override
    protected void setListeners() {
        //返回键
        mLeftIv.setOnClickListener(this);
        //删除
        rightSign.setOnClickListener(this);
        //报告选择
        reportExerciseView.setOnClickListener(this);
        reportExamView.setOnClickListener(this);

        btnContinue.setOnClickListener(this);
        // Opens the result screen for a tapped exam record.
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Re-reads the adapter from the list view; it is the same adapter that initData
                // set.
                appExamKsAdapter = (AppExamKsAdapter) listview.getAdapter();
                // Skips positions outside the adapter's items and returns without opening
                // anything.
                if (position >= appExamKsAdapter.getCount()) {
                    return;
                }
                AppExamKs appExamKs = (AppExamKs) appExamKsAdapter.getItem(position);
                if (appExamKs != null) {
                    // The difference of the two Date values is in milliseconds, and the division
                    // by 1000 below turns it into seconds. For example, a 25-minute exam gives
                    // 1,500,000 ms and an elapsed_key of 1500.
                    int seconds = (int) (appExamKs.getEndDt().getTime() - appExamKs.getBeginDt().getTime());
                    Intent intent = new Intent(mContext, ResultExamActivity.class);
                    intent.putExtra("score_key", appExamKs.getExamPoint());
                    intent.putExtra("elapsed_key", seconds / 1000);
                    intent.putExtra("start_time_key", appExamKs.getBeginDt().getTime());
                    startAnimActivity(intent);
                }
            }
        });
    }

    /**
     * 对被点击的控件进行处理
     */
    @Override
    public void onClick(View v) {

        // The two report tabs only set mShowType and swap the visible layout; the trash icon opens
        // a clear dialog for whichever report is active.
        switch (v.getId()) {
            case R.id.header_left_iv:
                animFinish();
                break;
            case R.id.reportExamView:
                mShowType = 1;
                examSet();

                break;
            case R.id.reportExerciseView:
                mShowType = 0;
                exerciseSet();
                break;
            case R.id.rightSign:
                showDeleteDialog();
                break;
            // Continue goes to chapter selection with exam_type 3 in exercise mode, or to the
            // practice-test index in exam mode. finish() then closes this screen, so back does not
            // return here.
            case R.id.btnContinue:
                if (mShowType == 0) {
                    Intent intent = new Intent(mContext, ChapterSelectActivity.class);
                    intent.putExtra("exam_type", 3);
                    startAnimActivity(intent);
                } else {
                    startAnimActivity(new Intent(mContext, PracticeTestIndexActivity.class));
                }

                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Shows the exam report. The score heading names subject one or four where it applies and
     * falls back to a generic heading otherwise.
     */
    private void examSet() {
        if (Variable.SUBJECT_TYPE == SubjectType.ONE) {
            tvSubjectScore.setText("科一考试成绩");
        } else if (Variable.SUBJECT_TYPE == SubjectType.FOUR) {
            tvSubjectScore.setText("科四考试成绩");
        } else {
            tvSubjectScore.setText("考试成绩");
        }

        //设置继续答题的字体上写的是科几考试
        btnContinue.setText(getString(R.string.continue_) + getSubjectName(Variable.SUBJECT_TYPE) + getString(R.string.exam));
        // With no exam records, the exercise and exam layouts are hidden and the no-data layout is
        // shown instead.
        if (listview.getCount() == 0) {
            Bitmap bitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.ic_owl);
            // Scales the decoded bitmap's height to the screen width Variable.WIDTH. For a 300×200
            // bitmap and a width of 1080, h = 200 / 300 × 1080 = 720.
            float h = (float) bitmap.getHeight() / (float) bitmap.getWidth() * Variable.WIDTH;
            maotouying.setMaxWidth(Variable.WIDTH);
            maotouying.setMaxHeight((int) h);
            maotouying.setImageResource(R.drawable.ic_no_data);
            reportExerciseLayout_none.setVisibility(View.VISIBLE);
            reportExerciseLayout.setVisibility(View.GONE);
            reportExamLayout.setVisibility(View.GONE);
        } else {
            // With records present, only the exam layout is visible.
            reportExerciseLayout_none.setVisibility(View.GONE);
            reportExerciseLayout.setVisibility(View.GONE);
            reportExamLayout.setVisibility(View.VISIBLE);
        }
        reportExamView.setTextColor(getResources().getColor(R.color.base_blue));
        reportExerciseView.setTextColor(getResources().getColor(R.color.text_color_999999));
    }

    /**
     * Shows the exercise report. There is no empty check here, because the counters and pie chart
     * are always drawn, even when they are all zero.
     */
    private void exerciseSet() {
        //设置继续答题的字体上写的是科几练习
        btnContinue.setText(getString(R.string.continue_) + getSubjectName(Variable.SUBJECT_TYPE) + getString(R.string.exercise));
        reportExerciseView.setTextColor(getResources().getColor(R.color.base_blue));
        reportExamView.setTextColor(getResources().getColor(R.color.text_color_999999));
        reportExerciseLayout.setVisibility(View.VISIBLE);
        reportExamLayout.setVisibility(View.GONE);
        reportExerciseLayout_none.setVisibility(View.GONE);
    }

    /**
     * Builds the score line from appExamKsList and fits the left axis around the scores. Each
     * point is Entry(score, i), so the record at list position i sits in x slot i+1 of ten fixed
     * slots.
     */
    private void setLineData() {
        YAxis yAxis = lineChartView.getAxisLeft();
        int maxScore = 0;
        int minScore = 0;
        List<String> xValues = new ArrayList<String>();
        List<Entry> yValues = new ArrayList<Entry>();
        // The ten labels do not depend on the record count, so the x axis always reads 1 to 10.
        for (int i = 0; i < 10; i++) {
            xValues.add((i + 1) + "");
        }
        int avgScore = 0;
        // An empty list skips the loop, which leaves max, min and average at 0.
        if (appExamKsList != null && appExamKsList.size() > 0) {
            int examLength = appExamKsList.size();
            int temp = 0;
            // The first score sets both max and min; each later score can only widen that range.
            for (int i = 0; i < examLength; i++) {
                int score = appExamKsList.get(i).getExamPoint();
                temp += score;
                if (i == 0) {
                    maxScore = score;
                    minScore = score;
                } else {
                    if (score > maxScore) maxScore = score;
                    minScore = score < minScore ? score : minScore;
                }
                yValues.add(new Entry(score, i));
            }
            // Integer division truncates. Scores 72, 95 and 88 total 255, and 255 / 3 gives an
            // average of 85.
            avgScore = temp / examLength;
        }
        tvAverageScore.setText(StringUtils.toStr(avgScore));
        // Adds ten points of headroom, capped at 100, and rounds to a multiple of ten. With a best
        // score of 95: 95 + 10 = 105, which is capped to 100, so the top is 100. With no records:
        // 0 + 10 = 10, so the top is 10.
        maxScore += 10;
        maxScore = maxScore > 100 ? 100 : maxScore;
        maxScore = (int) (Math.round((double) maxScore / 10) * 10);
        // Subtracts ten, floors at 0 and rounds to a multiple of ten. With a worst score of 72: 72
        // - 10 = 62, round(6.2) = 6, so the bottom is 60. With no records the bottom is 0.
        minScore -= 10;
        minScore = minScore < 0 ? 0 : minScore;
        // Math.round rounds halves up, so a minimum of 65 becomes 70. That is above 65, and the
        // lowest point then sits below the axis minimum.
        minScore = (int) (Math.round((double) minScore / 10) * 10);
        yAxis.setAxisMaxValue(maxScore);
        yAxis.setAxisMinValue(minScore);

        LineDataSet set1;
        // create a dataset and give it a type
        set1 = new LineDataSet(yValues, "");
        // White line and dot markers, with highlight colour and value text fully transparent;
        // selected points and value labels do not show on the chart.
        set1.setValueFormatter(new LargeValueFormatter());

        set1.setAxisDependency(YAxis.AxisDependency.LEFT);
        //	定义线的颜色
        set1.setColor(Color.parseColor("#FFFFFF"));
        set1.setCircleColor(Color.parseColor("#FFFFFF"));
        //定义线的型号
        set1.setLineWidth(1f);
        set1.setCircleSize(4f);
        set1.setFillAlpha(65);
        set1.setFillColor(ColorTemplate.getHoloBlue());
        set1.setHighLightColor(Color.parseColor("#00000000"));
        set1.setDrawCircleHole(false);

        // create a data object with the datasets
        LineData data = new LineData(xValues, set1);
        // The text colour is fully transparent, so the per-point score labels are not drawn even
        // though values are set.
        data.setValueTextColor(Color.parseColor("#00000000"));
        data.setValueTextSize(10f);
        // set data
        lineChartView.setData(data);
    }

    /**
     * Draws the right, wrong and unanswered counts as three slices in that order. Each colour and
     * label is matched to an entry by list position.
     */
    private void setPieData() {
        ArrayList<Entry> entries = new ArrayList<Entry>();
        // The chart turns raw counts into shares. With 300 right, 100 wrong and 600 unanswered,
        // the slices are 30, 10 and 60 percent.
        entries.add(new Entry(answerRightNumber, 0));
        entries.add(new Entry(answerErrorNumber, 1));
        entries.add(new Entry(answerNoNumber, 2));


        // Slice values are not drawn, and no gap is left between slices; a selected slice shifts
        // outward by 5.
        PieDataSet dataSet = new PieDataSet(entries, "");
        dataSet.setSliceSpace(0f);
        dataSet.setSelectionShift(5f);
        dataSet.setDrawValues(false);

        ArrayList<String> xVals = new ArrayList<String>();
        xVals.add("答对  ");
        xVals.add("答错  ");
        xVals.add("未做");

        ArrayList<Integer> colors = new ArrayList<Integer>();
        colors.add(Color.parseColor("#20C9A7"));
        colors.add(Color.parseColor("#FB8F62"));
        colors.add(Color.parseColor("#f7f7f7"));

        dataSet.setColors(colors);
        // PercentFormatter applies to value text, which is switched off on the data set.
        PieData data = new PieData(xVals, dataSet);
        data.setValueFormatter(new PercentFormatter());
        data.setValueTextSize(14);
        data.setValueTextColor(Color.WHITE);
        // Replacing the data, clearing highlights and invalidating makes repeated calls after a
        // reset redraw from scratch.
        pieChartView.setData(data);

        // undo all highlights
        pieChartView.highlightValues(null);
        //刷新
        pieChartView.invalidate();
        //把图表里面显示的数字隐藏
        pieChartView.setDrawSliceText(false);
    }

    /**
     * Confirms and clears the records behind the active report. It refuses with a toast when there
     * is nothing to clear.
     */
    private void showDeleteDialog() {
        // In exercise mode, "nothing to clear" means every question is still unanswered; in exam
        // mode it means the record list is empty.
        if (mShowType == 0) {
            if (allNumber == answerNoNumber) {
                CustomToast.getInstance(mContext).showToast(GarmeTroUtils.getCopywriter("Practice_Count_Dustbin_Null"));
                return;
            }
        } else {
            if (appExamKsList == null || appExamKsList.size() == 0) {
                CustomToast.getInstance(mContext).showToast(GarmeTroUtils.getCopywriter("Exam_Count_Dustbin_Null"));
                return;
            }
        }
        // The copywriter texts have a {km} placeholder, which is filled with the subject-one label
        // for SubjectType.ONE and the subject-four label for every other subject.
        String Km = "一";
        if (Variable.SUBJECT_TYPE.index == SubjectType.ONE.index) {
            Km = "一";
        } else {
            Km = "四";
        }
        // Picks the practice or exam wording from mShowType at the moment the dialog is built.
        String message = mShowType == 0 ? GarmeTroUtils.getCopywriter("Practice_Count_Dustbin").replace("{km}", Km) : GarmeTroUtils.getCopywriter("Exam_Count_Dustbin").replace("{km}", Km);
        // The dialog is rebuilt on every call, and the field holds only the latest one; onDestroy
        // dismisses it.
        customDialog = new CustomDialog(mContext, new View.OnClickListener[]{new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                customDialog.dismiss();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reads mShowType when the button is pressed, so the branch follows the mode the
                // dialog was built in as long as the tab stays unchanged.
                if (mShowType == 0) {
                    // Resets the reminder time to 0, so the "all questions done" prompt in
                    // onResume becomes eligible again as soon as everything is answered.
                    DBUtils.insertOrUpdateAppKvData("answer_all_remind_time", "0");
                    SQLiteManager.instance().deleteAllExerciseData(Variable.CAR_TYPE, Variable.SUBJECT_TYPE);
                    updateExerciseData();
                    RxBus.getDefault().post(RxBean.instance(20002, null));
                } else {
                    // After deleting exam rows, the list and line chart are reloaded. examSet is
                    // called again because the empty list must now switch the view to the no-data
                    // layout.
                    SQLiteManager.instance().deleteAllExamData(Variable.CAR_TYPE, Variable.SUBJECT_TYPE);
                    updateExamData();
                    examSet();
                    CustomToast.getInstance(mContext).showToast(getString(R.string.remove_exam_hint));
                    RxBus.getDefault().post(RxBean.instance(20001, null));
                }
                customDialog.dismiss();
            }
        }}, new String[]{GarmeTroUtils.getCopywriter("Cancel"), GarmeTroUtils.getCopywriter("Empty")}, getString(R.string.warm_prompt), message);
        customDialog.show();
    }

    /**
     * Reloads at most Variable.EXAM_LIMIT exam records for the current car type and subject, then
     * refreshes the list and the line chart.
     */
    private void updateExamData() {
        List<AppExamKs> examListData = SQLiteManager.instance().getExamListData(Variable.CAR_TYPE, Variable.SUBJECT_TYPE, Variable.EXAM_LIMIT);
        // Refills in place the list object that the adapter also holds, so notifyDataSetChanged
        // below is enough to refresh the rows.
        appExamKsList.clear();
        appExamKsList.addAll(examListData);
        // Old chart values are cleared before new ones are built, so a chart that has just been
        // emptied does not keep its previous line.
        if (!lineChartView.isEmpty()) lineChartView.clearValues();
        appExamKsAdapter.notifyDataSetChanged();
        setLineData();
    }

    /**
     * Rebuilds the exercise counters and their labels from the stored exercise rows, then redraws
     * the pie. It must run before onResume or showDeleteDialog read the counters.
     */
    private void updateExerciseData() {
        List<Exercise> exerciseList = SQLiteManager.instance().getExerciseStatistics(Variable.CAR_TYPE, Variable.SUBJECT_TYPE);
        // A null or empty result sets both answered counts to 0, which makes every question count
        // as unanswered.
        if (exerciseList != null && exerciseList.size() > 0) {
            int rightNumber = 0;
            for (Exercise exercise : exerciseList) {
                // A row counts as right when the stored answer equals the user's answer as text,
                // and as wrong otherwise. TextUtils.equals treats two nulls as equal.
                if (TextUtils.equals(exercise.getBaseDa(), exercise.getUserDa()))
                    rightNumber++;
            }
            answerRightNumber = rightNumber;
            answerErrorNumber = exerciseList.size() - rightNumber;
        } else {
            answerRightNumber = 0;
            answerErrorNumber = 0;
        }
        // Every unanswered question is derived, not queried: total questions minus answered rows.
        allNumber = SQLiteManager.instance().getQuestionCount(Variable.CAR_TYPE, Variable.SUBJECT_TYPE);//题目总数
        answerNoNumber = allNumber - answerRightNumber - answerErrorNumber;//未做题目数,题目总数减去做过的试题数

        // Worked example: 1000 questions with 300 right and 100 wrong gives 400 answered. That is
        // 40 percent complete, 25 percent of answers wrong and 75 percent right.
        int answergAll = answerRightNumber + answerErrorNumber;//已答试题
        double JYannotwRecent = 0;//做题的完成度
        // The zero guards keep an empty question bank or zero answers from dividing by zero; those
        // ratios stay at 0 and display as "0%".
        if (allNumber != 0) {
            JYannotwRecent = ((double) answergAll / allNumber) * 100;//做题的百分比
        }
        double answerPercent = 0;
        double allRight = 0;
        if (answergAll != 0) {
            answerPercent = ((double) answerErrorNumber / answergAll) * 100;
            allRight = ((double) answerRightNumber / answergAll) * 100;
        }
        // ys, dt and dc hold the completion, wrong and right ratios as display strings with a
        // trailing percent sign.
        String ys = "0%";
        String dt = "0%";
        String dc = "0%";
        if (JYannotwRecent == 0) {
            ys = "0%";
        } else {
            ys = StringInfoCenter.formatDouble(JYannotwRecent) + "%";
        }
        if (answerPercent == 0) {
            dt = "0%";
        } else {
            dt = StringInfoCenter.formatDouble(answerPercent) + "%";
        }
        if (allRight == 0) {
            dc = "0%";
        } else {
            dc = StringInfoCenter.formatDouble(allRight) + "%";
        }

        // Count labels show raw integers; ratio labels show the formatted percentages computed
        // above.
        rightTextView.setText(answerRightNumber + "");
        rightRatioTextView.setText(dc);
        errorTextView.setText(answerErrorNumber + "");
        errorRatioTextView.setText(dt);
        answerTextView.setText(answergAll + "");
        answerRatioTextView.setText(ys);
        // The large completion figure shows ys without its last character, so "40%" is displayed
        // as "40".
        if (StringUtils.isEmpty(ys) && ys.length() <= 1) {
            tvCompletePercent.setText("0%");
        } else {
            tvCompletePercent.setText(ys.substring(0, ys.length() - 1));
        }
        // Re-runs the pie animation so the redrawn slices sweep in after each recomputation.
        pieChartView.animateY(1500, Easing.EasingOption.EaseInOutQuad);
        setPieData();
    }

    /**
     * List adapter for the exam records. Each row shows its 1-based number, end time, time taken,
     * score and a tier label based on the score.
     */
    private class AppExamKsAdapter extends BaseAdapter {
        private LayoutInflater mInflater = null;
        /**
         * Replaced by setMlist with the activity's list, so both share one list; getCount still
         * treats a null list as empty.
         */
        private List<AppExamKs> mlist = new ArrayList<AppExamKs>();

        public AppExamKsAdapter(Context context) {
            //根据context上下文加载布局
            this.mInflater = LayoutInflater.from(context);

        }

        @Override
        public int getCount() {
            return mlist != null ? mlist.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            // Returns the record at that position; the item click handler checks the position
            // against getCount before calling this.
            return mlist.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Reuses the row view and its ViewHolder when convertView is given, and inflates and
            // caches them only for new rows.
            ViewHolder holder = null;
            if (convertView == null) {
                holder = new ViewHolder();
                //获得布局文件
                convertView = mInflater.inflate(R.layout.exam_log_list_item_layout, null);
                holder.tvId = (TextView) convertView.findViewById(R.id.tvId);
                holder.tvDtt = (TextView) convertView.findViewById(R.id.tvDtt);
                holder.tvSeconds = (TextView) convertView.findViewById(R.id.tvSeconds);
                holder.tvScore = (TextView) convertView.findViewById(R.id.tvScore);
                holder.tvScoreLabel = (TextView) convertView.findViewById(R.id.tvScoreLabel);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // Duration text omits the minute part when mm is 0; when ss is 0, a fallback suffix
            // replaces the seconds part.
            AppExamKs ks = mlist.get(position);
            int mm = (int) CommonDate.getTimeDifference(ks.getBeginDtValue(), ks.getEndDtValue(), "mm");
            int ss = (int) CommonDate.getTimeDifference(ks.getBeginDtValue(), ks.getEndDtValue(), "ss");
            holder.tvSeconds.setText("用时 " + (mm != 0 ? mm + "分" : "") + (ss != 0 ? ss + "秒" : "钟"));
            holder.tvId.setText(StringUtils.toStr(position + 1));
            // The end time is reformatted from "yyyy-MM-dd HH:mm:ss" to "MM-dd  HH:mm" for the
            // row.
            holder.tvDtt.setText(SystemDate.dateTimeFormatChange(StringUtils.toStr(ks.getEndDtValue()), "yyyy-MM-dd HH:mm:ss", "MM-dd  HH:mm"));
            holder.tvScore.setText(ks.getExamPoint() + "分");

            // Tiers: exactly 100 gets the top label in orange, 90 to 99 gets the second label in
            // blue, and anything at or below 89 gets the third label in red-orange.
            if (ks.getExamPoint() == 100) {
                holder.tvScoreLabel.setTextColor(ContextCompat.getColor(mContext, R.color.text_color_F5A623));
                holder.tvScoreLabel.setText("驾考车神");
            } else if (ks.getExamPoint() > 89) {
                holder.tvScoreLabel.setText("驾考达人");
                holder.tvScoreLabel.setTextColor(ContextCompat.getColor(mContext, R.color.base_blue));
            } else {
                holder.tvScoreLabel.setText("马路杀手");
                holder.tvScoreLabel.setTextColor(ContextCompat.getColor(mContext, R.color.text_color_FF5005));
            }
            return convertView;
        }

        /**
         * The adapter keeps the list it is given rather than a copy, so later changes to that list
         * appear after notifyDataSetChanged.
         */
        public void setMlist(List<AppExamKs> mlist) {
            this.mlist = mlist;
        }


        /**
         * Holds the five row views found once at inflation, so recycled rows skip the findViewById
         * lookups.
         */
        private class ViewHolder {
            public TextView tvId;
            public TextView tvDtt;
            public TextView tvSeconds;
            public TextView tvScore;
            public TextView tvScoreLabel;
        }
    }

}
