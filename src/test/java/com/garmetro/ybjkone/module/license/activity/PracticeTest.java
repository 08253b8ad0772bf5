/*
 * Robolectric tests that drive the practice screen as a user would. practice taps a row on a
 * freshly built home screen and builds the practice activity from the intent it started; pages are
 * then reached through the ViewPager by their "tag"+position tags. Answers go through tap, which
 * skips disabled options, and each check reads the stored result back through SQLiteManager or
 * from the on-screen counts. Between steps, idle and frames run the main looper, and frames also
 * draws the screen so the answer sheet's slide moves on. The tests cover grading of each question
 * kind, the answer sheet, settings, the round's result screen and hand-picked wrong questions.
 */
package com.garmetro.ybjkone.module.license.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.garmetro.mylibrary.c.SharedPrefs;
import com.garmetro.ybjkone.MainDevActivity;
import com.garmetro.ybjkone.R;
import com.garmetro.ybjkone.db.SQLiteManager;
import com.garmetro.ybjkone.greendao.AppExamKnow;
import com.garmetro.ybjkone.module.knowledge.KnowledgeActivity;
import com.garmetro.ybjkone.type.CarType;
import com.garmetro.ybjkone.type.SubjectType;
import com.garmetro.ybjkone.widget.MoreDialog;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** Sequence and random practice, started from the home screen, and the practice result. */
@RunWith(RobolectricTestRunner.class)
public class PracticeTest {

    /**
     * Four rounds of a 50 ms real sleep followed by a run of the main looper with its clock moved
     * one second ahead, so delayed tasks, and tasks posted during the sleep, run before the caller
     * asserts.
     */
    private static void idle() {
        for (int i = 0; i < 4; i++) {
            // An interrupt only ends that sleep early; the looper still runs.
            try { Thread.sleep(50); } catch (InterruptedException ignored) { }
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        }
    }

    /** Home screen as a new user sees it; taps a practice row and opens the screen it starts. */
    private static ExerciseAndExamActivity practice(int row) {
        // Stores a selected city in shared prefs before the home screen is built.
        SharedPrefs.putString(RuntimeEnvironment.getApplication(), "selected_city", "北京");
        MainDevActivity home = Robolectric.buildActivity(MainDevActivity.class).setup().get();
        home.findViewById(row).performClick();
        // The intent the home row started is taken from the home shadow, so the practice screen
        // gets the extras that row sets.
        Intent intent = shadowOf(home).getNextStartedActivity();
        ExerciseAndExamActivity a = Robolectric.buildActivity(ExerciseAndExamActivity.class, intent).setup().get();
        // Lets the pages and the work posted during setup finish before the caller reads them.
        idle();
        return a;
    }

    private static ViewPager pager(Activity a) {
        return (ViewPager) a.findViewById(R.id.viewpager);
    }

    private static View on(Activity a, int position, int id) {
        // findViewWithTag returns null for a page the pager has not created, so the first test
        // moves to page 9 before tapping it.
        return pager(a).findViewWithTag("tag" + position).findViewById(id);
    }

    /** A finger's tap: a disabled (graded) option takes none. */
    private static void tap(Activity a, int position, int id) {
        View v = on(a, position, id);
        // performClick runs the listener even on a disabled view, so this check is what keeps an
        // already graded option from being clicked again.
        if (v.isEnabled()) v.performClick();
        idle();
    }

    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        idle();
    }

    private static void openAnswerSheet(Activity a) {
        // The sheet opens with a slide, so frames runs instead of idle to let it reach its place.
        a.findViewById(R.id.answer_sheet_operate_layout).performClick();
        frames(a);
    }

    /** The answer sheet panel slides only as the screen draws its frames. */
    private static void frames(Activity a) {
        View screen = a.getWindow().getDecorView();
        // The canvas matches the laid-out screen; createBitmap throws on a zero width or height,
        // so the screen must already be laid out.
        Canvas canvas = new Canvas(Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888));
        // Ten steps of 50 ms give the slide 500 ms of looper time, with a draw after each step.
        for (int i = 0; i < 10; i++) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            screen.draw(canvas);
        }
    }

    /** Whether the view shows the text; a sticky grid keeps each header as its filler cell's tag. */
    private static boolean shows(View v, String text) {
        // A match inside the tag ends the search at once; otherwise the view itself is checked.
        if (v.getTag() instanceof View && shows((View) v.getTag(), text)) return true;
        // A TextView matches only on exactly equal text, not on part of it, and its answer is
        // final.
        if (v instanceof TextView) return text.equals(((TextView) v).getText().toString());
        // Any other group is searched child by child, depth first, stopping at the first match.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            if (shows(((ViewGroup) v).getChildAt(i), text)) return true;
        }
        return false;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void sequencePracticeGradesEachKindStoresItAndMovesOn() {
        ExerciseAndExamActivity a = practice(R.id.rl_sequence_practice);
        assertEquals("顺序练习", text(a, R.id.header_title_tv));
        assertEquals(0, pager(a).getCurrentItem());
        assertTrue(((TextView) on(a, 0, R.id.tmView)).getText().toString().contains("随车携带"));

        tap(a, 0, R.id.aView); // true/false, right: stored, explained, next page
        // A right true/false answer is stored as 正确 for question a0000, not as a letter.
        assertEquals("正确", SQLiteManager.instance().getExerciseData(CarType.CAR, SubjectType.ONE, "a0000").getUserDa());
        assertEquals(1, SQLiteManager.instance().getErrorAndDoneCount("a0000").getRightCount());
        assertEquals(View.VISIBLE, on(a, 0, R.id.explainLayout).getVisibility());
        // Auto next is on by default, so a right answer moves the pager to page 1.
        assertEquals(1, pager(a).getCurrentItem());

        tap(a, 1, R.id.aView); // single choice, wrong (B is right): into the wrong set, stays
        assertEquals(1, SQLiteManager.instance().getErrorAndDoneCount("a0001").getErrCount());
        assertTrue(SQLiteManager.instance().getQuestionErrorsSQL(CarType.CAR, SubjectType.ONE, 0).contains("a0001"));
        // The wrong answer keeps the pager on page 1; the bar counts now read 1 right and 1 wrong.
        assertEquals(1, pager(a).getCurrentItem());
        assertEquals("1", text(a, R.id.answer_sheet_right_tv_2));
        assertEquals("1", text(a, R.id.answer_sheet_wrong_tv_2));

        // Moving the pager also creates page 9, so on can find its views.
        pager(a).setCurrentItem(9); // multiple choice AB: needs two ticks
        idle();
        tap(a, 9, R.id.dtBotton);
        // Confirming with no tick gives one toast and with one tick another; only the second tick
        // lets the answer be graded.
        assertEquals("请选择答案", ShadowToast.getTextOfLatestToast());
        tap(a, 9, R.id.aView);
        tap(a, 9, R.id.dtBotton);
        assertEquals("至少选择两个答案", ShadowToast.getTextOfLatestToast());
        tap(a, 9, R.id.bView);
        tap(a, 9, R.id.dtBotton);
        // The two ticks are stored joined in letter order as AB.
        assertEquals("AB", SQLiteManager.instance().getExerciseData(CarType.CAR, SubjectType.ONE, "a0009").getUserDa());
        assertEquals(10, pager(a).getCurrentItem());
        assertEquals("2", text(a, R.id.answer_sheet_right_tv_2));
        openAnswerSheet(a); // grid under chapter headers, with the counts
        // The header text holds chapter number, title and question count, and must match exactly.
        assertTrue(shows(a.findViewById(R.id.answer_sheet_sticky_gv), "第1章  道路交通安全法律、法规和规章 (220题)"));
        assertEquals("1", text(a, R.id.answer_sheet_wrong_tv));

        // The first back press only closes the sheet; frames lets it slide away before the second
        // press leaves the round.
        a.onBackPressed(); // closes the sheet
        frames(a);
        a.onBackPressed(); // leaving the round; reopening restores the page and the counts
        // A new home screen and practice screen are built, so page 10 and the counts come back
        // from what the round stored, not from the old activity.
        ExerciseAndExamActivity again = practice(R.id.rl_sequence_practice);
        assertEquals(10, pager(again).getCurrentItem());
        assertEquals("2", text(again, R.id.answer_sheet_right_tv_2));
        assertEquals("1", text(again, R.id.answer_sheet_wrong_tv_2));
    }

    @Test
    public void randomPracticeAnswerSheetJumpsCountsAndClears() {
        ExerciseAndExamActivity a = practice(R.id.rl_random_practice);
        assertEquals("随机练习", text(a, R.id.header_title_tv));
        // the counter reads "n/total": the page number stands right before the total
        View all = a.findViewById(R.id.tv_all_count);
        ViewGroup bar = (ViewGroup) all.getParent();
        // The done view must be the sibling just before the total view in the same bar.
        assertEquals(R.id.tv_done_count, bar.getChildAt(bar.indexOfChild(all) - 1).getId());
        // Joined, the two texts read 1/640: page 1 of 640 questions.
        assertEquals("1/640", text(a, R.id.tv_done_count) + text(a, R.id.tv_all_count));
        openAnswerSheet(a);
        GridView sheet = (GridView) a.findViewById(R.id.answer_sheet_gv);
        // Clicking grid cell 5 with a null view moves the pager to page 5, the sixth question.
        sheet.performItemClick(null, 5, 5);
        idle();
        assertEquals(5, pager(a).getCurrentItem());
        // The test does not depend on which kind page 5 is: tap skips options that grading has
        // already disabled, and right plus wrong must come to exactly one.
        tap(a, 5, R.id.aView); // grades a true/false or single-choice page at once
        tap(a, 5, R.id.bView);
        tap(a, 5, R.id.dtBotton); // a multiple-choice page needs its confirm
        int right = Integer.parseInt(text(a, R.id.answer_sheet_right_tv_2));
        assertEquals(1, right + Integer.parseInt(text(a, R.id.answer_sheet_wrong_tv_2)));
        // One exercise record is stored for car and subject one.
        assertEquals(1, SQLiteManager.instance().getExerciseCount(CarType.CAR, SubjectType.ONE));

        openAnswerSheet(a);
        // The sheet's clear button asks first; confirming with button2 removes the stored
        // exercises, resets the counts and sends the pager back to page 0.
        a.findViewById(R.id.answer_sheet_clear_tv).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.button2).performClick();
        idle();
        assertEquals(0, SQLiteManager.instance().getExerciseCount(CarType.CAR, SubjectType.ONE));
        assertEquals("0", text(a, R.id.answer_sheet_right_tv_2));
        assertEquals(0, pager(a).getCurrentItem());
    }

    @Test
    public void learningModeAndSettingsChangeThePages() {
        ExerciseAndExamActivity a = practice(R.id.rl_sequence_practice);
        // Learning mode shows the explanation on an unanswered page; the second click turns it off
        // again before the settings checks.
        click(a, R.id.study_mode_iv);
        assertEquals("学习模式开启", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, on(a, 0, R.id.explainLayout).getVisibility());
        click(a, R.id.study_mode_iv);

        click(a, R.id.exercise_setting_iv);
        // The dialog is held once and used for all three settings below.
        Dialog settings = ShadowDialog.getLatestDialog();
        float size = ((TextView) on(a, 0, R.id.tmView)).getTextSize();
        // Picking rb_18 enlarges the question text compared with the size read just before.
        settings.findViewById(R.id.rb_18).performClick();
        idle();
        assertTrue(((TextView) on(a, 0, R.id.tmView)).getTextSize() > size);

        int color = ((TextView) on(a, 0, R.id.tmView)).getCurrentTextColor();
        // The night switch changes the question's text color.
        settings.findViewById(R.id.switch_for_night).performClick();
        idle();
        assertTrue(color != ((TextView) on(a, 0, R.id.tmView)).getCurrentTextColor());
        a.updateNightMode(); // the int the dialog stores is read back as night mode
        // After updateNightMode the window brightness is 0.2, within 0.001.
        assertEquals(0.2f, a.getWindow().getAttributes().screenBrightness, 0.001f);

        // With auto next off, a right answer on page 0 leaves the pager there, unlike in the first
        // test.
        settings.findViewById(R.id.btnAutoNext).performClick(); // auto next off: a right answer stays
        tap(a, 0, R.id.aView);
        assertEquals(0, pager(a).getCurrentItem());
    }

    @Test
    public void resultOfARoundShowsCountsAndOpensWrongQuestionsAndKnowledge() {
        ExerciseAndExamActivity a = practice(R.id.rl_sequence_practice);
        tap(a, 0, R.id.aView); // right
        tap(a, 1, R.id.aView); // wrong, knowledge point 2002
        // The header's left icon leaves the round and starts the result screen, which is then
        // built from that intent.
        a.findViewById(R.id.header_left_iv).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(ResultExerciseActivity.class.getName(), next.getComponent().getClassName());

        ResultExerciseActivity r = Robolectric.buildActivity(ResultExerciseActivity.class, next).setup().get();
        assertEquals("2", text(r, R.id.tv_done_count));
        assertEquals("累计答题 2 题", text(r, R.id.tv_accumulate_num));
        // Two questions are done and 638 remain, which together make the 640 of the bank.
        assertEquals("剩余未做 638 题", text(r, R.id.tv_remain_num));
        // The knowledge point shown is that of the wrong question.
        assertEquals("记分规则", text(r, R.id.tv_knowledge));

        click(r, R.id.tv_error_steady);
        Intent wrong = shadowOf(r).getNextStartedActivity();
        // The wrong-question review is built from the started intent and has one page, for the
        // single wrong answer.
        ExerciseAndExamActivity review = Robolectric.buildActivity(ExerciseAndExamActivity.class, wrong).setup().get();
        idle();
        assertEquals(1, pager(review).getAdapter().getCount());
        click(r, R.id.tv_steady_learn);
        // The learn button passes the knowledge point as a serializable extra named app_exam_know.
        assertEquals("记分规则", ((AppExamKnow) shadowOf(r).getNextStartedActivity().getSerializableExtra("app_exam_know")).getName());
        click(r, R.id.tv_steady_learn_all);
        assertEquals(KnowledgeActivity.class.getName(), shadowOf(r).getNextStartedActivity().getComponent().getClassName());
        click(r, R.id.img_share);
        // Share opens a MoreDialog.
        assertTrue(ShadowDialog.getLatestDialog() instanceof MoreDialog);
    }

    @Test
    public void putIntoTheWrongSetByHandAndTakeOut() {
        ExerciseAndExamActivity a = practice(R.id.rl_sequence_practice);
        // The collect button puts the current question a0000 into the wrong set by hand, without
        // an answer, and marks itself selected.
        a.findViewById(R.id.tv_collect).performClick();
        assertTrue(a.findViewById(R.id.tv_collect).isSelected());
        assertTrue(SQLiteManager.instance().getQuestionErrorsSQL(CarType.CAR, SubjectType.ONE, 0).contains("a0000"));
        // A second click takes the question out again and leaves the wrong set empty.
        a.findViewById(R.id.tv_collect).performClick();
        assertTrue(!a.findViewById(R.id.tv_collect).isSelected());
        assertTrue(SQLiteManager.instance().getQuestionErrorsSQL(CarType.CAR, SubjectType.ONE, 0).isEmpty());
    }
}
