/*
 * Robolectric tests of the statistics screen. Each test writes rows straight through
 * SQLiteManager, opens the screen by clicking a home-screen row, and checks its list, labels and
 * charts against numbers worked out from those rows. storeExam builds exam records, and the
 * practice test builds one practice record for each question of the bank. Both tests then clear
 * the data through the screen's confirm dialog and check the emptied state. Each test starts from
 * a home activity taken from MockExamTest and uses that class's click, follow and idle helpers to
 * move between screens.
 */
package com.garmetro.ybjkone.module.license;

import static com.garmetro.ybjkone.module.license.MockExamTest.click;
import static com.garmetro.ybjkone.module.license.MockExamTest.follow;
import static com.garmetro.ybjkone.module.license.MockExamTest.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.garmetro.ybjkone.MainDevActivity;
import com.garmetro.ybjkone.R;
import com.garmetro.ybjkone.common.Variable;
import com.garmetro.ybjkone.db.SQLiteManager;
import com.garmetro.ybjkone.greendao.Examination;
import com.garmetro.ybjkone.greendao.Exercise;
import com.garmetro.ybjkone.module.license.activity.ChapterSelectActivity;
import com.garmetro.ybjkone.module.license.activity.PracticeTestIndexActivity;
import com.garmetro.ybjkone.module.license.activity.ResultExamActivity;
import com.garmetro.ybjkone.module.license.activity.StatisticsActivity;
import com.garmetro.ybjkone.type.ExerciseType;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.Entry;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** The statistics screen's practice and exam tabs, opened from the home screen. */
@RunWith(RobolectricTestRunner.class)
public class StatisticsTest {

    /**
     * Home screen the tests start from; it is replaced before each test, so no activity is shared
     * between tests.
     */
    private MainDevActivity home;

    @Before
    public void startHome() throws Exception {
        home = MockExamTest.home();
    }

    /**
     * Reads a TextView's text under any root view; the cast fails if the id names another kind of
     * view.
     */
    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /**
     * Collects the y value of each chart entry in entry order, so a whole data set can be compared
     * with List.of in one assert.
     */
    private static List<Float> values(List<Entry> entries) {
        List<Float> v = new ArrayList<>();
        for (Entry e : entries) v.add(e.getVal());
        return v;
    }

    /** Stores an exam as the exam screen does on hand-in: answers right, then `wrong` wrong, then `none` unanswered. */
    private static void storeExam(int point, int right, int wrong, int none, long begin, int seconds) {
        StringBuilder da = new StringBuilder(), user = new StringBuilder();
        // Builds two comma-separated lists of equal length, one slot per question; right=95,
        // wrong=5, none=0 gives 100 slots, all "A" in the key and 95 "A" then 5 "B" in the user's
        // answers.
        for (int i = 0; i < right + wrong + none; i++) {
            da.append(i == 0 ? "" : ",").append("A");
            user.append(i == 0 ? "" : ",").append(i < right ? "A" : i < right + wrong ? "B" : "none");
        }
        Examination e = new Examination();
        // Car type, subject and SQH come from the shared Variable state, so the record is filed
        // under whatever those hold when the test runs.
        e.setDriveType(Variable.CAR_TYPE.name);
        e.setTikuID(Variable.SUBJECT_TYPE.name);
        e.setSQH(Variable.LAST_SQH);
        // The point is stored as passed and is not computed from the answers; the tests pass a
        // point equal to right.
        e.setExamPoint(point);
        e.setExamDa(da.toString());
        e.setUserDa(user.toString());
        e.setBeginDT(new Date(begin));
        // The 1000L literal makes the product a long; 2700 seconds puts the end 2,700,000 ms after
        // begin.
        e.setEndDT(new Date(begin + seconds * 1000L));
        SQLiteManager.instance().insert2ExamHistory(e);
    }

    private static void pressDialogButton(int id) throws Exception {
        Dialog d = ShadowDialog.getLatestDialog();
        // Fails at once if no dialog is showing, rather than clicking into a dismissed one.
        assertTrue(d.isShowing());
        d.findViewById(id).performClick();
        // Drains posted work so the screen has reacted before the caller asserts.
        idle();
    }

    private static ResultExamActivity openRecord(StatisticsActivity stats, int position) throws Exception {
        ListView list = (ListView) stats.findViewById(R.id.listview_log_list);
        // Clicks the row with a null view, using the position as the id as well.
        list.performItemClick(null, position, position);
        // follow from MockExamTest gets the stats screen and the result class the click is
        // expected to open.
        return follow(stats, ResultExamActivity.class);
    }

    @Test
    public void examTabListsStoredExamsOpensTheirResultsAndClearsThem() throws Exception {
        // Begin times fall 3,000,000, 2,000,000 and 1,000,000 ms before now, so the 100-point exam
        // is the newest and the 40-point exam the oldest.
        long now = System.currentTimeMillis();
        storeExam(40, 40, 20, 40, now - 3_000_000, 2700);
        storeExam(95, 95, 5, 0, now - 2_000_000, 300);
        storeExam(100, 100, 0, 0, now - 1_000_000, 320);
        StatisticsActivity stats = click(home, R.id.rl_exam_record, StatisticsActivity.class);
        assertEquals(View.VISIBLE, stats.findViewById(R.id.reportExamLayout).getVisibility());
        ListView list = (ListView) stats.findViewById(R.id.listview_log_list);
        assertEquals(3, list.getAdapter().getCount());
        // Row 0 holds the 100-point exam stored last, so the list runs newest first.
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("100分", text(row, R.id.tvScore));
        assertEquals("驾考车神", text(row, R.id.tvScoreLabel));
        // 320 seconds reads 5分20秒; row 2's 2700 seconds is exactly 45 minutes and reads 45分钟 with
        // no seconds part.
        assertEquals("用时 5分20秒", text(row, R.id.tvSeconds));
        assertEquals("用时 45分钟", text(list.getAdapter().getView(2, null, list), R.id.tvSeconds));
        // (40+95+100)/3 = 78.33, shown as 78.
        assertEquals("78", text(stats.getWindow().getDecorView(), R.id.tv_average_score));
        LineChart line = (LineChart) stats.findViewById(R.id.lineChartView);
        // The line chart holds the scores in the same newest-first order as the list.
        assertEquals(List.of(100f, 95f, 40f), values(line.getData().getDataSet().getYVals()));

        // Each record opens from its list row: row 0 is the full-mark exam, row 1 the 95 and row 2
        // the 40.
        ResultExamActivity full = openRecord(stats, 0);
        assertEquals(full.getString(R.string.jkcs), text(full.getWindow().getDecorView(), R.id.tv_flag));
        assertEquals(full.getString(R.string.exam_result_tip1), text(full.getWindow().getDecorView(), R.id.tip));
        assertEquals(R.drawable.bg_gradient_green, shadowOf(full.findViewById(R.id.bg_view).getBackground()).getCreatedFromResId());
        ResultExamActivity good = openRecord(stats, 1);
        assertEquals(good.getString(R.string.jkdr), text(good.getWindow().getDecorView(), R.id.tv_flag));
        // The first format argument matches right plus wrong (95+5=100) and the second the wrong
        // count.
        assertEquals(good.getString(R.string.error_num, 100, 5), text(good.getWindow().getDecorView(), R.id.tv_error_num));
        // curValues and titleString are read by reflection from the bar view; 300 seconds gives
        // the time format arguments 5 and 0.
        assertEquals(95f, (float) ReflectionHelpers.getField(good.findViewById(R.id.bar), "curValues"), 0f);
        assertEquals(good.getString(R.string.time_format, 5, 0), ReflectionHelpers.getField(good.findViewById(R.id.bar), "titleString"));
        ResultExamActivity poor = openRecord(stats, 2);
        assertEquals(poor.getString(R.string.mlss), text(poor.getWindow().getDecorView(), R.id.tv_flag));
        // 40 right plus 20 wrong gives 60 and 20; the 40 unanswered count in neither number.
        assertEquals(poor.getString(R.string.error_num, 60, 20), text(poor.getWindow().getDecorView(), R.id.tv_error_num));
        assertEquals(R.drawable.bg_gradient_red, shadowOf(poor.findViewById(R.id.bg_view).getBackground()).getCreatedFromResId());

        // The right header sign asks for confirmation first; button2 goes on and clears the
        // records.
        stats.findViewById(R.id.rightSign).performClick();
        idle();
        assertEquals("确定要清空科目一的全部考试记录吗？", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.contentTextView));
        pressDialogButton(R.id.button2);
        // The same list and chart objects are checked again, so the screen updates these views in
        // place after clearing.
        assertEquals(0, list.getAdapter().getCount());
        assertEquals(View.VISIBLE, stats.findViewById(R.id.reportExerciseLayout_none).getVisibility());
        assertEquals(stats.getString(R.string.remove_exam_hint), ShadowToast.getTextOfLatestToast());
        assertTrue(line.isEmpty());
        // With no records left, the continue button leads to the practice-test index.
        click(stats, R.id.btnContinue, PracticeTestIndexActivity.class);
    }

    @Test
    public void practiceTabCountsAnswersRemindsWhenAllAreDoneAndClears() throws Exception {
        // List 0 holds the question ids of the ordered bank, and list 1 their sort ids at the same
        // positions.
        List<List<String>> bank = SQLiteManager.instance().getQuestionListSQL(Variable.CAR_TYPE, Variable.SUBJECT_TYPE, ExerciseType.ORDER);
        List<String> ids = bank.get(0);
        int all = ids.size();
        // One record for each question of the bank, so every question counts as done; the first
        // three answer B against key A and are wrong.
        for (int i = 0; i < all; i++) {
            Exercise e = new Exercise();
            e.setDriveType(Variable.CAR_TYPE.name);
            e.setTikuID(Variable.SUBJECT_TYPE.name);
            e.setBaseID(ids.get(i));
            e.setSortID(Integer.valueOf(bank.get(1).get(i)));
            e.setBaseDa("A");
            e.setUserDa(i < 3 ? "B" : "A");
            SQLiteManager.instance().insert2ExerciseStatistics(e);
        }
        StatisticsActivity stats = click(home, R.id.rl_practice_statistics, StatisticsActivity.class);
        View screen = stats.getWindow().getDecorView();
        // Right is all minus 3 and errors are 3; completion reads 100.00 because nothing is left
        // undone.
        assertEquals(String.valueOf(all - 3), text(screen, R.id.rightTextView));
        assertEquals("3", text(screen, R.id.errorTextView));
        assertEquals("100.00", text(screen, R.id.tv_complete_percent));
        // The error ratio is 3 out of all, as a percent with two decimals; with 600 questions it
        // would read 0.50%.
        assertEquals(String.format("%.2f%%", 300.0 / all), text(screen, R.id.errorRatioTextView));
        PieChart pie = (PieChart) stats.findViewById(R.id.pieChartView);
        // Pie entries run right, wrong, undone.
        assertEquals(List.of((float) all - 3, 3f, 0f), values(pie.getData().getDataSet().getYVals()));

        // With every question done, the screen shows a reminder dialog on opening; button1
        // dismisses it and leaves the counts unchanged.
        Dialog remind = ShadowDialog.getLatestDialog();
        assertTrue(text(remind.getWindow().getDecorView(), R.id.contentTextView).startsWith("您已经完成了小车科一的所有习题"));
        pressDialogButton(R.id.button1);
        assertFalse(remind.isShowing());
        assertEquals(String.valueOf(all - 3), text(screen, R.id.rightTextView));

        // Clearing moves every question to undone, so the pie becomes 0, 0, all.
        stats.findViewById(R.id.rightSign).performClick();
        idle();
        pressDialogButton(R.id.button2);
        assertEquals("0", text(screen, R.id.answerTextView));
        assertEquals(List.of(0f, 0f, (float) all), values(pie.getData().getDataSet().getYVals()));
        // A second clear with nothing stored shows a toast instead of the dialog, so no button is
        // pressed.
        stats.findViewById(R.id.rightSign).performClick();
        idle();
        assertEquals("暂无练习记录", ShadowToast.getTextOfLatestToast());

        // The practice tab's continue button opens chapter selection with exam_type 3; the default
        // 0 would show if the extra were missing.
        ChapterSelectActivity chapters = click(stats, R.id.btnContinue, ChapterSelectActivity.class);
        assertEquals(3, chapters.getIntent().getIntExtra("exam_type", 0));
    }
}
