/*
 * Drives the mock and simulation exams from the home screen against the test server, tapping as a
 * user would. Each test gets a fresh home screen. follow builds the next screen from the intent
 * the previous one last started, and idle lets background threads and the exam timer post their
 * work between taps. answer reads the stored answer of the current question and taps the matching
 * boxes or a different set. Scores and lost points can then be checked against the dialogs, the
 * result screen and the upload the server recorded.
 */
package com.garmetro.ybjkone.module.license;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.garmetro.mylibrary.c.SharedPrefs;
import com.garmetro.ybjkone.MainDevActivity;
import com.garmetro.ybjkone.R;
import com.garmetro.ybjkone.TestServer;
import com.garmetro.ybjkone.bean.AppExam;
import com.garmetro.ybjkone.common.Variable;
import com.garmetro.ybjkone.db.SQLiteManager;
import com.garmetro.ybjkone.module.license.activity.ExerciseAndExamActivity;
import com.garmetro.ybjkone.module.license.activity.PracticeTestIndexActivity;
import com.garmetro.ybjkone.module.license.activity.ResultExamActivity;
import com.garmetro.ybjkone.module.license.adapter.ExamPagerAdapter;

import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

/** Mock exam (模拟考试 1001, 仿真考试 1002) and its result screen, opened from the home screen. */
@RunWith(RobolectricTestRunner.class)
public class MockExamTest {

    private MainDevActivity home;

    @Before
    public void startHome() throws Exception {
        home = home();
    }

    /** The home screen of a user who has chosen a city, talking to the server stand-in. */
    static MainDevActivity home() throws Exception {
        // Started before the home screen is built so that the app's requests go to the test
        // server.
        TestServer.start();
        SharedPrefs.putString(RuntimeEnvironment.getApplication(), "selected_city", "北京");
        MainDevActivity home = Robolectric.buildActivity(MainDevActivity.class).setup().get();
        idle();
        return home;
    }

    static void idle() throws Exception {
        // Six rounds of 50 ms real sleep and 100 ms looper time, about 300 ms and 600 ms in all:
        // the sleep lets background threads finish, and the looper time runs what they posted and
        // any timers due.
        for (int i = 0; i < 6; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
    }

    @SuppressWarnings("unchecked")
    static <T extends Activity> T follow(Activity from, Class<T> type) throws Exception {
        // getNextStartedActivity removes the intent it returns, so each call yields the next
        // started screen; with none started it returns null and getComponent fails.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        T a = Robolectric.buildActivity(type, next).setup().get();
        idle();
        return a;
    }

    static <T extends Activity> T click(Activity from, int id, Class<T> type) throws Exception {
        from.findViewById(id).performClick();
        idle();
        return follow(from, type);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static ViewPager pager(Activity exam) {
        return (ViewPager) exam.findViewById(R.id.viewpager);
    }

    private static ExamPagerAdapter paper(Activity exam) {
        return (ExamPagerAdapter) pager(exam).getAdapter();
    }

    /** Picks the options of the question on the current page, rightly or wrongly, as a user taps them. */
    private static void answer(Activity exam, boolean right, int style) throws Exception {
        int pos = pager(exam).getCurrentItem();
        AppExam q = paper(exam).getAppExam(pos);
        // The adapter tags each page "tag" plus its position, which finds the view of the page now
        // shown.
        View page = pager(exam).findViewWithTag("tag" + pos);
        // True/false answers are stored as words; mapping them to A and B lets every question use
        // the letter boxes.
        String da = q.getAnswer().replace("正确", "A").replace("错误", "B");
        // For type 1, a wrong pick is the other of A and B. Otherwise it is BC when the answer has
        // an A and AB when not, so it never equals the answer. For example, single-choice answer C
        // gives AB, which is cut to A below.
        String pick = right ? da : (q.getType() == 1 ? (da.equals("A") ? "B" : "A") : (da.contains("A") ? "BC" : "AB"));
        if (q.getType() != 3) pick = pick.substring(0, 1);
        int[] boxes = {R.id.aView, R.id.bView, R.id.cView, R.id.dView};
        for (char c : pick.toCharArray()) page.findViewById(boxes[c - 'A']).performClick();
        // In the 1001 style the confirm button is tapped for type 3 questions only. In 1002 every
        // answer is followed by the next-page button, which is how those tests move on.
        if (q.getType() == 3 && style == 1001) page.findViewById(R.id.dtBotton).performClick();
        if (style == 1002) exam.findViewById(R.id.next_page).performClick();
        idle();
    }

    private static void pressDialogButton(int id) throws Exception {
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        d.findViewById(id).performClick();
        idle();
    }

    @Test
    public void mockExamFromHomeIsScoredHandedInAndShownWithItsWrongAnswers() throws Exception {
        PracticeTestIndexActivity index = click(home, R.id.rl_mock_exam, PracticeTestIndexActivity.class);
        assertEquals("科一 小车", text(index, R.id.tv_km_value));
        ExerciseAndExamActivity exam = click(index, R.id.tv_exam_mock, ExerciseAndExamActivity.class);
        assertEquals(100, paper(exam).getCount());
        // The timer has already run during the idles, so anything from 43:00 to 45:00 is accepted.
        assertTrue(text(exam, R.id.header_title_tv).matches("剩余时间 (4[34]:\\d\\d|45:00)"));

        AppExam first = paper(exam).getAppExam(0);
        // A right answer moves on to the next page and a wrong one stays, which is why page 1 is
        // still current after the wrong answer.
        answer(exam, true, 1001);
        answer(exam, false, 1001);
        assertEquals(1, pager(exam).getCurrentItem());
        pager(exam).setCurrentItem(2);
        answer(exam, true, 1001);
        // Two right answers on a 100-question paper give a score of 2, one point each.
        assertEquals(2, paper(exam).getScore());
        assertEquals(3, pager(exam).getCurrentItem());

        exam.findViewById(R.id.tv_collect).performClick();
        idle();
        pressDialogButton(R.id.tv_right_button);
        // The hand-in is saved locally as one exam record for the current vehicle and subject.
        assertEquals(1, SQLiteManager.instance().getExamListData(Variable.CAR_TYPE, Variable.SUBJECT_TYPE, 10).size());
        // the server stand-in keeps the upload only when its sign checks
        String detail = first.getBaseID() + "," + first.getAnswer().replace("正确", "R").replace("错误", "W") + ",Y";
        // The upload lists each answered question as its id, then its answer with the true/false
        // words turned into R and W, then Y, as the first question was answered rightly.
        String uploaded = "";
        // The upload runs in the background, so the server is polled up to 40 times at 50 ms, two
        // seconds in all.
        for (int i = 0; i < 40 && !uploaded.contains(detail); i++) {
            Thread.sleep(50);
            uploaded = TestServer.stored("exam");
        }
        assertTrue(uploaded, uploaded.contains(detail) && uploaded.contains("\"point\":\"2\""));

        ResultExamActivity result = follow(exam, ResultExamActivity.class);
        assertEquals(2f, (float) ReflectionHelpers.getField(result.findViewById(R.id.bar), "curValues"), 0f);
        assertEquals(result.getString(R.string.mlss), text(result, R.id.tv_flag));
        assertEquals(result.getString(R.string.error_num, 3, 1), text(result, R.id.tv_error_num));
        // the error count, both buttons and the last line lie inside the window
        int height = result.getWindow().getDecorView().getHeight();
        for (int id : new int[]{R.id.tv_error_num, R.id.tv_error_steady, R.id.tv_btn_again, R.id.tip1}) {
            int[] at = new int[2];
            result.findViewById(id).getLocationInWindow(at);
            assertTrue(at[1] > 0 && at[1] + result.findViewById(id).getHeight() <= height);
        }

        // Reviewing the wrong answers opens one page, the single question answered wrongly.
        ExerciseAndExamActivity review = click(result, R.id.tv_error_steady, ExerciseAndExamActivity.class);
        assertEquals(1, pager(review).getAdapter().getCount());
        click(result, R.id.tv_btn_again, PracticeTestIndexActivity.class);
    }

    @Test
    public void mockExamPromptsAfterMoreThanTenLostPointsAndRetakeDrawsANewPaper() throws Exception {
        PracticeTestIndexActivity index = click(home, R.id.rl_mock_exam, PracticeTestIndexActivity.class);
        ExerciseAndExamActivity exam = click(index, R.id.tv_exam_mock, ExerciseAndExamActivity.class);
        // A wrong answer does not move on, so the page is moved by hand; ten wrong answers lose
        // ten points and bring no prompt yet.
        for (int i = 0; i < 10; i++) {
            answer(exam, false, 1001);
            pager(exam).setCurrentItem(i + 1);
        }
        assertTrue(ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
        // The eleventh lost point exceeds ten and brings the fail prompt: of 100 questions, 11
        // were answered wrong and 89 are left.
        answer(exam, false, 1001);
        Dialog fail = ShadowDialog.getLatestDialog();
        assertEquals("成绩不合格", ((TextView) fail.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("继续", ((TextView) fail.findViewById(R.id.tv_left_button)).getText().toString());
        assertEquals("未答89题，答错11题", ((TextView) fail.findViewById(R.id.tv_content)).getText().toString());
        // The middle button retakes: the dialog closes, lost points return to 0 and the paper
        // starts again at page 0.
        pressDialogButton(R.id.tv_middle_button);
        assertTrue(!fail.isShowing());
        assertEquals(0, paper(exam).getLosePoint());
        assertEquals(0, pager(exam).getCurrentItem());
    }

    @Test
    public void simulationExamForMotorcyclesChecksOnNextCountsTwoPointsAndPausesOnLeaving() throws Exception {
        home.findViewById(R.id.rl_motorcycle).performClick();
        idle();
        PracticeTestIndexActivity index = click(home, R.id.rl_mock_exam, PracticeTestIndexActivity.class);
        assertEquals("科一 摩托车", text(index, R.id.tv_km_value));
        index.findViewById(R.id.tv_exam_simulation).performClick();
        Intent next = shadowOf(index).getNextStartedActivity();
        // The controller is kept so the screen can be paused and resumed later.
        ActivityController<ExerciseAndExamActivity> controller = Robolectric.buildActivity(ExerciseAndExamActivity.class, next).setup();
        ExerciseAndExamActivity exam = controller.get();
        idle();
        assertEquals(50, paper(exam).getCount());
        assertEquals(View.VISIBLE, exam.findViewById(R.id.ll_nex_pre).getVisibility());
        assertTrue(text(exam, R.id.header_title_tv).matches("剩余时间 (2[89]:\\d\\d|30:00)"));

        answer(exam, true, 1002);
        // On a 50-question paper one right answer is worth 2 points.
        assertEquals(2, paper(exam).getScore());
        assertEquals(1, pager(exam).getCurrentItem());

        // Stopping the screen must freeze the countdown: the text read after stopping is unchanged
        // after 1.5 s of real time and more looper time.
        controller.pause().stop();
        idle(); // a tick the timer thread posted before the pause still runs
        String left = text(exam, R.id.header_title_tv);
        Thread.sleep(1500);
        idle();
        assertEquals(left, text(exam, R.id.header_title_tv));
        // Coming back shows a rest dialog, whose right button continues the exam.
        controller.restart().resume();
        idle();
        assertEquals("休息中～", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_title)).getText().toString());
        pressDialogButton(R.id.tv_right_button);

        // Each wrong answer moves on through the next-page button, from page 1 to 7. Six wrong
        // answers at two points lose 12, which is over ten, so the fail prompt appears, here
        // without the retake button.
        for (int i = 0; i < 6; i++) answer(exam, false, 1002);
        assertEquals(7, pager(exam).getCurrentItem());
        Dialog fail = ShadowDialog.getLatestDialog();
        assertEquals("成绩不合格", ((TextView) fail.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(View.GONE, fail.findViewById(R.id.tv_middle_button).getVisibility());
    }
}

