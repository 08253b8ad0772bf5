/*
 * Shows the user's statistics for the current subject on two tabs: practice totals as a pie chart
 * with counts and percentages, and exam scores as a line chart with a record list. initViews sets
 * up both charts and then runs loadStatistics and loadRecords, so the data is read before initData
 * builds the record adapter. initData then picks the starting tab from the "statistics_type"
 * extra. rightNum, errorNum, unansweredNum and totalNum are shared between loadStatistics and
 * setupPieChart, and records is shared by the line chart and the adapter. statisticsType decides
 * the clear-dialog text and where the continue button goes.
 */
package com.garmetro.ybjkone.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.github.mikephil.charting.animation.Easing.EasingOption;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.Legend.LegendForm;
import com.github.mikephil.charting.components.Legend.LegendPosition;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.XAxis.XAxisPosition;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.components.YAxis.AxisDependency;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.formatter.LargeValueFormatter;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.github.mikephil.charting.utils.ColorTemplate;
import com.garmetro.ybjkfour.R;
import com.garmetro.ybjkone.base.BaseActivity;
import com.garmetro.ybjkone.bean.AppExamKs;
import com.garmetro.ybjkone.config.AppConfig;
import com.garmetro.ybjkone.db.DataManager;
import com.garmetro.ybjkone.greendao.AnswerRecord;
import com.garmetro.ybjkone.utils.FormatUtils;
import com.garmetro.ybjkone.widget.ChoiceDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 练习与考试统计
 */
public class StatisticsActivity extends BaseActivity {

    private ImageView signImage;//标记
    private TextView continueButton;//继续按钮

    private TextView rightCountText;//正确数量
    private TextView rightRatioText;//正确率
    private TextView errorCountText;//错误数量
    private TextView errorRatioText;//错误率
    private TextView answerCountText;//已做（题数）
    private TextView answerRatioText;//完成率

    private PieChart mChart;
    /**
     * Set by loadStatistics and read by setupPieChart, so the pie always shows the counts from the
     * latest load.
     */
    private int rightNum = 0, errorNum = 0, unansweredNum = 0, totalNum = 0;
    private LineChart mLineChart;

    private TextView examTab, exerciseTab;
    private LinearLayout exerciseLayout, examLayout;
    private ListView recordListView;
    /**
     * Exam records as loaded and then reversed; on reloads this same list object is refilled, so
     * the adapter that was given it in initData sees the new rows.
     */
    private List<AppExamKs> records;

    private ExamRecordAdapter recordAdapter;
    ChoiceDialog confirmDialog;//清理记录对话框
    int statisticsType = 0;//0:练习册，1：模拟考场
    private LinearLayout noneLayout;
    private ImageView catImage;//无考试记录提示

    static int[] iconIds = new int[]{
            R.drawable.ico_1,
            R.drawable.ico_2,
            R.drawable.ico_3,
            R.drawable.ico_4,
            R.drawable.ico_5,
            R.drawable.ico_6,
            R.drawable.ico_7,
            R.drawable.ico_8,
            R.drawable.ico_9,
            R.drawable.ico_10
    };

    /**
     * 加载考试记录
     */
    final void loadRecords() {
        // Package-private and final, so other classes in this package may call it to reload. On
        // the first call, from initViews, records and recordAdapter are both still null.
        List<AppExamKs> recordList = DataManager.getInstance().
                getRecordList(
                        AppConfig.userId,
                        AppConfig.subjectId,
                        AppConfig.recordCount);
        // Refills the existing list in place when there is one, keeping the adapter's reference
        // valid, and otherwise adopts the fetched list as records.
        if (records != null) {
            records.clear();
            records.addAll(recordList);
        } else {
            records = recordList;
        }
        // Reverses the order that getRecordList returned; position i here becomes x index i on the
        // line chart.
        Collections.reverse(records);
        // Old values are removed before setupLineChart puts in new data.
        if (!mLineChart.isEmpty()) {
            mLineChart.clearValues();
        }
        // Null on the first call because initData builds the adapter after initViews has finished.
        if (recordAdapter != null) {
            recordAdapter.notifyDataSetChanged();
        }
        setupLineChart();
    }

    /**
     * 加载统计图表
     */
    final void loadStatistics() {
        // Right and wrong come from answer records; the total comes separately from getDoneCount.
        List<AnswerRecord> answerRecords = DataManager.getInstance().
                getAnswerRecords(AppConfig.userId, AppConfig.subjectId);
        int count = 0;
        if (answerRecords != null && answerRecords.size() > 0) {
            for (AnswerRecord answerRecord : answerRecords) {
                // TextUtils.equals is null-safe, and two null answers count as equal, so as right.
                if (TextUtils.equals(answerRecord.getSelected(), answerRecord.getCorrect())) {
                    count++;
                }
            }
            rightNum = count;
            errorNum = answerRecords.size() - rightNum;
        } else {
            rightNum = 0;
            errorNum = 0;
        }
        totalNum = DataManager.getInstance().getDoneCount(AppConfig.userId, AppConfig.subjectId);
        // Example: 8 answer records with 6 matches and a getDoneCount of 20 give rightNum 6,
        // errorNum 2, unansweredNum 12.
        unansweredNum = totalNum - rightNum - errorNum;

        int answerCount = rightNum + errorNum;
        // Each ratio is guarded against a zero denominator. Continuing the example: answerCount 8
        // over 20 gives 40.0, and 6 and 2 over 8 give rightRatio 75.0 and errorRatio 25.0.
        double answerRatio = totalNum != 0 ? (double) answerCount / (double) totalNum * 100.0 : 0;
        double rightRatio = 0, errorRatio = 0;
        if (answerCount != 0) {
            errorRatio = (double) errorNum / (double) answerCount * 100.0;
            rightRatio = (double) rightNum / (double) answerCount * 100.0;
        }
        // A ratio of exactly zero shows the literal "0.00%" and skips FormatUtils; other values
        // get formatPercent plus a percent sign.
        String answerRatioStr = answerRatio == 0 ? "0.00%" : FormatUtils.formatPercent(answerRatio) + "%";
        String errorRatioStr = errorRatio == 0 ? "0.00%" : FormatUtils.formatPercent(errorRatio) + "%";
        String rightRatioStr = rightRatio == 0 ? "0.00%" : FormatUtils.formatPercent(rightRatio) + "%";
        rightCountText.setText(rightNum + "");
        rightRatioText.setText(rightRatioStr);
        errorCountText.setText(errorNum + "");
        errorRatioText.setText(errorRatioStr);
        answerCountText.setText(answerCount + "");
        answerRatioText.setText(answerRatioStr);
        // The centre of the pie shows the same completion text as answerRatioText.
        mChart.setCenterText("已完成\n" + answerRatioStr);
        mChart.animateY(1500, EasingOption.EaseInOutQuad);
        setupPieChart();
    }

    /**
     * 设置考试统计饼图
     */
    private void setupPieChart() {
        // Entry indices 0, 1, 2 pair by position with the labels in xVals and the colours below:
        // right in green, wrong in red, unanswered in light grey.
        ArrayList<Entry> yVales = new ArrayList<>();
        yVales.add(new Entry(rightNum, 0));
        yVales.add(new Entry(errorNum, 1));
        yVales.add(new Entry(unansweredNum, 2));

        PieDataSet dataSet = new PieDataSet(yVales, "");
        dataSet.setSliceSpace(0f);
        dataSet.setSelectionShift(5f);
        // Slice values are hidden, so the percentages appear only in the text views and the centre
        // text, and the counts only in the legend labels.
        dataSet.setDrawValues(false);

        ArrayList<String> xVals = new ArrayList<>();
        xVals.add("答对" + rightNum + "题");
        xVals.add("答错" + errorNum + "题");
        xVals.add("未做" + unansweredNum + "题");
        ArrayList<Integer> colors = new ArrayList<>();
        colors.add(Color.rgb(97, 169, 21));
        colors.add(Color.rgb(235, 55, 53));
        colors.add(Color.rgb(230, 230, 230));
        dataSet.setColors(colors);
        PieData data = new PieData(xVals, dataSet);
        data.setValueFormatter(new PercentFormatter());
        data.setValueTextSize(14f);
        data.setValueTextColor(Color.WHITE);
        mChart.setData(data);

        // Clears any selected slice left from earlier data.
        mChart.highlightValues(null);

        mChart.invalidate();
        mChart.setDrawSliceText(false);
    }

    /**
     * 设置折线图
     */
    private void setupLineChart() {
        YAxis yAxis = mLineChart.getAxisLeft();
        ArrayList<String> xVals = new ArrayList<>();
        List<Entry> yVals = new ArrayList<>();
        // The x axis always has ten labels, "1" to "10"; each record's score is placed at its own
        // index i.
        for (int i = 0; i < 10; i++) {
            xVals.add("" + (i + 1));
        }
        int min = 0;
        int max = 0;
        if (records != null && records.size() > 0) {
            int size = records.size();
            for (int i = 0; i < size; i++) {
                int score = records.get(i).getExamPoint();
                if (score > max) {
                    max = score;
                }
                // min starts at 0, so the first score always replaces it.
                if (score < min || i == 0) {
                    min = score;
                }
                yVals.add(new Entry(score, i));
            }
        }
        // Rounds the top up and the bottom down to multiples of ten. Example: scores 72, 95 and 88
        // give max 104, so nMax 100, and min 72, so nMin 70. With no records nMax is 10 and nMin
        // is 0.
        max += 9;
        int nMax = max / 10 * 10;
        int nMin = min / 10 * 10;
        nMax = nMax == 0 ? 10 : nMax;
        // When min and max fall in the same ten, the axis is widened by one band. Example: every
        // score 100 gives nMax 100 and nMin 100, so nMin becomes 90.
        nMin = nMin == nMax ? nMax - 10 : nMin;
        yAxis.setAxisMaxValue(nMax);
        yAxis.setAxisMinValue(nMin);
        LineDataSet set1 = new LineDataSet(yVals, "");
        set1.setValueFormatter(new LargeValueFormatter());
        set1.setAxisDependency(AxisDependency.LEFT);
        set1.setColor(Color.rgb(255, 110, 110));
        set1.setCircleColor(Color.rgb(255, 110, 110));
        set1.setLineWidth(2f);
        set1.setCircleSize(3f);
        set1.setFillAlpha(65);
        set1.setFillColor(ColorTemplate.getHoloBlue());
        set1.setHighLightColor(Color.rgb(244, 117, 117));
        set1.setDrawCircleHole(false);
        LineData data = new LineData(xVals, set1);
        data.setValueTextColor(Color.rgb(102, 102, 102));
        data.setValueTextSize(10f);
        mLineChart.setData(data);
    }

    /**
     * 显示练习Tab
     */
    private void showExerciseTab() {
        // Button label is the continue text plus the subject name plus the practice word; the
        // practice layout is shown and the empty and exam layouts are hidden.
        continueButton.setText(getString(R.string.continue_) + getSubjectName(AppConfig.subjectId)
                + getString(R.string.exercise));
        exerciseTab.setTextColor(getResources().getColor(R.color.header_bg));
        exerciseTab.setBackgroundResource(R.drawable.report_exercise_select);
        examTab.setTextColor(getResources().getColor(R.color.white));
        examTab.setBackgroundResource(R.drawable.report_exam_default);
        exerciseLayout.setVisibility(View.VISIBLE);
        examLayout.setVisibility(View.GONE);
        noneLayout.setVisibility(View.GONE);
    }

    /**
     * 显示考试Tab
     */
    final void showExamTab() {
        continueButton.setText(getString(R.string.continue_) + getSubjectName(AppConfig.subjectId)
                + getString(R.string.exam));
        // getCount reflects the adapter set in initData, so this check needs initData to have set
        // the adapter first, as it does before choosing a tab.
        if (recordListView.getCount() == 0) {
            Bitmap bitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.ico_mao);
            // Keeps the image's aspect ratio at the configured width. Example: a 400 by 300 bitmap
            // gives scale 0.75, so a max width of 600 caps the height at 450.
            float scale = (float) bitmap.getHeight() / (float) (bitmap.getWidth());
            float height = scale * AppConfig.imageMaxWidth;
            catImage.setMaxWidth(AppConfig.imageMaxWidth);
            catImage.setMaxHeight((int) height);
            catImage.setImageResource(R.drawable.ico_mao);
            noneLayout.setVisibility(View.VISIBLE);
            exerciseLayout.setVisibility(View.GONE);
            examLayout.setVisibility(View.GONE);
        } else {
            noneLayout.setVisibility(View.GONE);
            exerciseLayout.setVisibility(View.GONE);
            examLayout.setVisibility(View.VISIBLE);
        }
        examTab.setTextColor(getResources().getColor(R.color.header_bg));
        examTab.setBackgroundResource(R.drawable.report_exam_select);
        exerciseTab.setTextColor(getResources().getColor(R.color.white));
        exerciseTab.setBackgroundResource(R.drawable.report_exercise_default);
    }

    /**
     * 清空记录
     */
    private void showClearDialog() {
        // The two listeners and the two labels are given in the same order, cancel then confirm.
        // The message names the subject and, based on statisticsType, whether practice or exam
        // records are meant.
        confirmDialog = new ChoiceDialog(mContext,
                new View.OnClickListener[]{
                        new CancelClickListener(this),
                        new ConfirmClickListener(this)
                },
                new String[]{
                        getString(R.string.cancle),
                        getString(R.string.confirm)
                },
                getString(R.string.friendly_reminder),
                getString(R.string.remove_hint, getSubjectName(AppConfig.subjectId),
                        statisticsType == 0 ? getString(R.string.exercise) : getString(R.string.exam)));
        confirmDialog.show();
    }

    @Override
    protected void initViews() {
        headerLeftImage = (ImageView) findViewById(R.id.header_left_iv);//返回
        recordListView = (ListView) findViewById(R.id.listview_log_list);//考试记录
        exerciseTab = (TextView) findViewById(R.id.reportExerciseView);
        examTab = (TextView) findViewById(R.id.reportExamView);
        exerciseLayout = (LinearLayout) findViewById(R.id.reportExerciseLayout);
        examLayout = (LinearLayout) findViewById(R.id.reportExamLayout);
        noneLayout = (LinearLayout) findViewById(R.id.reportExerciseLayout_none);
        catImage = (ImageView) findViewById(R.id.maotouying);

        signImage = (ImageView) findViewById(R.id.rightSign);
        continueButton = (TextView) findViewById(R.id.btnContinue);
        rightCountText = (TextView) findViewById(R.id.rightTextView);
        rightRatioText = (TextView) findViewById(R.id.rightRatioTextView);
        errorCountText = (TextView) findViewById(R.id.errorTextView);
        errorRatioText = (TextView) findViewById(R.id.errorRatioTextView);
        answerCountText = (TextView) findViewById(R.id.answerTextView);
        answerRatioText = (TextView) findViewById(R.id.answerRatioTextView);

        //设置饼图
        mChart = (PieChart) findViewById(R.id.pieChartView);
        // Pie settings only; the data comes later from setupPieChart via loadStatistics at the end
        // of this method.
        mChart.setUsePercentValues(true);
        mChart.setDescription("");
        mChart.setDragDecelerationFrictionCoef(0.95f);
        mChart.setDrawHoleEnabled(true);
        mChart.setTransparentCircleColor(Color.WHITE);
        mChart.setHoleRadius(50f);
        mChart.setTransparentCircleRadius(51f);
        mChart.setDrawCenterText(true);
        mChart.setRotationAngle(0);
        mChart.setRotationEnabled(true);
        mChart.setCenterTextSize(15f);
        mChart.setCenterTextColor(getResources().getColor(R.color.black));

        mChart.animateY(1500, EasingOption.EaseInOutQuad);

        Legend l = mChart.getLegend();
        l.setFormSize(12f);
        l.setForm(LegendForm.CIRCLE);
        l.setPosition(LegendPosition.BELOW_CHART_RIGHT);
        l.setTextSize(12f);

        mLineChart = (LineChart) findViewById(R.id.lineChartView);
        mLineChart.setDrawBorders(false);
        mLineChart.setDescription("");
        mLineChart.setNoDataTextDescription("");
        mLineChart.setNoDataText("您还没有考试记录，赶紧参加考试吧！");
        mLineChart.setDrawGridBackground(false);
        // enable touch gestures
        mLineChart.setTouchEnabled(true);
        // enable scaling and dragging
        mLineChart.setDragEnabled(true);
        mLineChart.setScaleEnabled(false);
        mLineChart.setDragDecelerationFrictionCoef(0.90f);//拖动速度
        mLineChart.setHighlightPerDragEnabled(true);
        mLineChart.setPinchZoom(true);
        // set an alternative background color
        mLineChart.setBackgroundColor(Color.rgb(243, 243, 243));
        mLineChart.animateX(2500);
        // hide the legend
        Legend legend = mLineChart.getLegend();
        legend.setEnabled(false);

        XAxis xAxis = mLineChart.getXAxis();
        xAxis.setTextSize(14);
        xAxis.setTextColor(Color.parseColor("#000000"));
        xAxis.setDrawGridLines(true);
        xAxis.setAxisLineWidth(1f);
        xAxis.setAxisLineColor(Color.rgb(221, 221, 215));
        xAxis.setDrawAxisLine(true);
        xAxis.setSpaceBetweenLabels(1);
        xAxis.setPosition(XAxisPosition.BOTTOM);

        YAxis leftAxis = mLineChart.getAxisLeft();
        leftAxis.setTextColor(Color.parseColor("#000000"));
        leftAxis.setValueFormatter(new LargeValueFormatter());
        leftAxis.setDrawGridLines(true);
        leftAxis.setTextSize(14);
        leftAxis.setAxisLineWidth(1f);
        leftAxis.setAxisLineColor(Color.rgb(221, 221, 215));
        // Lets the axis start at the nMin that setupLineChart computes instead of being pinned to
        // zero.
        leftAxis.setStartAtZero(false);
        YAxis rightAxis = mLineChart.getAxisRight();
        rightAxis.setDrawGridLines(false);
        rightAxis.setDrawLabels(false);
        rightAxis.setDrawAxisLine(true);

        // Runs here, after both charts and every text view are bound, because these loads write to
        // them directly.
        loadStatistics();   // 加载统计图表
        loadRecords();      // 加载考试记录
    }

    @Override
    protected void bindListeners() {
        headerLeftImage.setOnClickListener(this);
        signImage.setOnClickListener(this);
        exerciseTab.setOnClickListener(this);
        examTab.setOnClickListener(this);
        continueButton.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // Receives the records list that loadRecords has already filled during initViews.
        recordAdapter = new ExamRecordAdapter(this, this);
        recordAdapter.setData(records);
        recordListView.setAdapter(recordAdapter);
        noneLayout.setVisibility(View.GONE);
        exerciseLayout.setVisibility(View.VISIBLE);
        // Missing extra defaults to 0, the practice tab; only 1 opens the exam tab.
        statisticsType = getIntent().getIntExtra("statistics_type", 0);
        if (statisticsType == 1) {
            showExamTab();
        } else {
            showExerciseTab();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.header_left_iv:
                finish();
                break;
            case R.id.reportExerciseView:
                // Each tab click updates statisticsType first, so the clear dialog and continue
                // button act on the visible tab.
                statisticsType = 0;
                showExerciseTab();
                break;
            case R.id.reportExamView:
                statisticsType = 1;
                showExamTab();
                break;
            case R.id.rightSign:
                showClearDialog();
                break;
            case R.id.btnContinue:
                // Practice opens chapter selection with exam_type 3, and exam opens the mock-test
                // index; in both cases this screen then closes.
                if (statisticsType == 0) {
                    Intent intent = new Intent(mContext, ChapterSelectActivity.class);
                    intent.putExtra("exam_type", 3);
                    startActivity(intent);
                } else {
                    startActivity(new Intent(mContext, MockTestIndexActivity.class));
                }
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_statistics);
        initViews();
        bindListeners();
        initData();
    }

    @Override
    public void onDestroy() {
        recordAdapter = null;
        records = null;
        // Dismisses an open clear dialog and empties both charts before dropping their references.
        if (confirmDialog != null) {
            confirmDialog.dismiss();
            confirmDialog = null;
        }
        if (mLineChart != null) {
            mLineChart.clear();
            mLineChart = null;
        }
        if (mChart != null) {
            mChart.clear();
            mChart = null;
        }
        super.onDestroy();
    }
}
