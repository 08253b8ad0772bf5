/*
 * Walks the older screens under Robolectric. Each test builds the next activity from the Intent
 * that the previous screen started, read with next(). The first test reaches MainActivity through
 * GarmeTroUtils.schemeStartActivity with an exam deep link, then clicks its entries and drawer.
 * Later tests cover the full-version prompt, sequence practice with its comments list, the older
 * mock exam, the signs screens and the uncaught-exception handler. Work that finishes on other
 * threads is awaited with idle() or short polling loops. Results are read back through
 * SQLiteManager, Variable statics, SharedPrefs, toasts, dialogs and what TestServer stored.
 */
package com.garmetro.ybjkone.older;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebView;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.garmetro.mylibrary.c.SharedPrefs;
import com.garmetro.ybjkone.MainActivity;
import com.garmetro.ybjkone.TestMyApplication;
import com.garmetro.ybjkone.R;
import com.garmetro.ybjkone.TestServer;
import com.garmetro.ybjkone.activity.FeedbackActivity;
import com.garmetro.ybjkone.activity.LinkWebviewActivity;
import com.garmetro.ybjkone.activity.WelcomeActivity;
import com.garmetro.ybjkone.bean.AppExam;
import com.garmetro.ybjkone.common.Variable;
import com.garmetro.ybjkone.greendao.Examination;
import com.garmetro.ybjkone.db.SQLiteManager;
import com.garmetro.ybjkone.module.license.activity.AnalysisActivity;
import com.garmetro.ybjkone.module.license.activity.ChapterSelectActivity;
import com.garmetro.ybjkone.module.license.activity.PracticeTestIndexActivity;
import com.garmetro.ybjkone.module.license.activity.SpecialTestIndexActivity;
import com.garmetro.ybjkone.module.license.activity.StatisticsActivity;
import com.garmetro.ybjkone.module.license.activity.StrengthenIndexActivity;
import com.garmetro.ybjkone.module.license.activity.NewExerciseActivity;
import com.garmetro.ybjkone.module.license.activity.NewPracticeTestActivity;
import com.garmetro.ybjkone.module.license.activity.SignsDetailActivity;
import com.garmetro.ybjkone.module.license.activity.SignsDetailIndexActivity;
import com.garmetro.ybjkone.module.license.activity.TrafficSignsActivity;
import com.garmetro.ybjkone.module.license.adapter.PracticeTestPagerAdapter;
import com.garmetro.ybjkone.module.license.fragment.SignsFragment;
import com.garmetro.ybjkone.type.CarType;
import com.garmetro.ybjkone.utils.GarmeTroUtils;
import com.garmetro.ybjkone.widget.DownloadYBJKDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The older screens the program still holds: MainActivity (exam deep link) and what it opens, the older mock exam, the signs, the crash handler. */
@RunWith(RobolectricTestRunner.class)
public class OlderScreensTest {

    /**
     * Robolectric removes the Intent it returns from the activity's started list, so each click
     * must be read once and in order; an unread Intent would be returned by the following call
     * instead.
     */
    private static Intent next(Activity from) {
        return shadowOf(from).getNextStartedActivity();
    }

    /**
     * Each of the ten rounds sleeps 50 ms of real time so worker threads can post back, then
     * advances the main looper's clock by 100 ms and runs what fell due: about 0.5 s of wall time
     * and 1 s of looper time in all.
     */
    private static void idle() throws InterruptedException {
        for (int i = 0; i < 10; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
    }

    /** The host draws nothing, so a drawer's or panel's slide (run from computeScroll while drawing) is stepped here. */
    private static void settle(View sliding) {
        // Twenty rounds of 50 ms give the slide one second of looper time to finish before the
        // drawer or panel state is read.
        for (int i = 0; i < 20; i++) {
            sliding.computeScroll();
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        }
    }

    /**
     * The view must exist and be a TextView, or the lookup throws instead of returning text.
     */
    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static MainActivity openMainByDeepLink() {
        // The welcome activity is only created as an object, never set up, because it serves just
        // as the Context that starts the link.
        Activity host = Robolectric.buildActivity(WelcomeActivity.class).get();
        GarmeTroUtils.schemeStartActivity(host, new Intent(Intent.ACTION_VIEW, Uri.parse("ybjk://exam/?km=km1")));
        Intent open = next(host);
        // Checking the target class first makes wrong routing fail here, not as a confusing view
        // lookup later.
        assertEquals(MainActivity.class.getName(), open.getComponent().getClassName());
        // MainActivity is set up with that Intent, so it runs with the exam link's data.
        return Robolectric.buildActivity(MainActivity.class, open).setup().get();
    }

    @Test
    public void examDeepLinkOpensTheOlderHomeWithItsEntriesAndDrawer() throws Exception {
        // Two stored results, 90 and 85, average 87.5; the expected 87 below shows that the
        // fraction is dropped.
        for (int point : new int[]{90, 85}) {
            Examination record = new Examination();
            record.setDriveType("xc");
            record.setTikuID("kmy");
            record.setExamPoint(point);
            record.setBeginDT(new Date());
            record.setEndDT(new Date());
            SQLiteManager.instance().insert2ExamHistory(record);
        }
        MainActivity main = openMainByDeepLink();
        idle();
        // No exercise answers exist yet, so the done count starts at zero.
        assertEquals("已做题目：0道", text(main, R.id.done_tv));
        assertEquals("平均成绩：87 分", text(main, R.id.average_scores_tv));
        // No first-start time lies a day back, so the full-version button stays hidden, unlike in
        // the next test.
        assertEquals(View.GONE, main.findViewById(R.id.download_full_btn).getVisibility());
        assertFalse(new File(Variable.FILE_PATH + "gif/").exists());
        // Each row pairs a clickable view with the activity it must start; some targets repeat,
        // such as both exercise entries opening NewExerciseActivity.
        Object[][] entries = {{R.id.order_exercise_layout, NewExerciseActivity.class}, {R.id.random_iv, NewExerciseActivity.class},
                {R.id.mock_test_layout, PracticeTestIndexActivity.class}, {R.id.chapter_iv, ChapterSelectActivity.class},
                {R.id.special_iv, SpecialTestIndexActivity.class}, {R.id.strengthen_iv, StrengthenIndexActivity.class},
                {R.id.wrong_collection_iv, ChapterSelectActivity.class}, {R.id.statistics_iv, StatisticsActivity.class},
                {R.id.test_history_iv, StatisticsActivity.class}, {R.id.vip_iv, LinkWebviewActivity.class}};
        for (Object[] entry : entries) {
            main.findViewById((Integer) entry[0]).performClick();
            assertEquals(((Class<?>) entry[1]).getName(), next(main).getComponent().getClassName());
        }
        // Clicked again because the loop only checked the target class; 0 is the fallback, so a
        // missing exam_type extra fails.
        main.findViewById(R.id.random_iv).performClick();
        assertEquals(5, next(main).getIntExtra("exam_type", 0));

        // Nothing is drawn, so settle steps the drawer's slide.
        main.findViewById(R.id.drawer_btn).performClick();
        DrawerLayout drawer = (DrawerLayout) main.findViewById(R.id.drawer_layout);
        settle(drawer);
        assertTrue(drawer.isDrawerOpen(Gravity.LEFT));
        // Choosing the bus type updates the global car type and closes the drawer.
        main.findViewById(R.id.bus_rb).performClick();
        settle(drawer);
        assertEquals(CarType.BUS, Variable.CAR_TYPE);
        assertFalse(drawer.isDrawerOpen(Gravity.LEFT));
        assertTrue(text(main, R.id.header_title_tv).endsWith(main.getString(R.string.car_type_kc)));
        main.findViewById(R.id.feedback_iv).performClick();
        assertEquals(FeedbackActivity.class.getName(), next(main).getComponent().getClassName());
        main.findViewById(R.id.evaluate_iv).performClick();
        assertEquals("market://details?id=com.garmetro.ybjkone", next(main).getDataString());

        // A first back press only warns with a toast, and the activity must not finish.
        main.onBackPressed();
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
    }

    @Test
    public void fullVersionPromptShowsADayAfterTheFirstStartOncePerDay() throws Exception {
        // 25 hours back is 90,000,000 ms, past one day's 86,400,000 ms, so the prompt is due; the
        // key carries the version code, so each version counts its own first start.
        SharedPrefs.putLong(RuntimeEnvironment.getApplication(), "firstStartUpTime" + Variable.APP_VERSION_CODE,
                System.currentTimeMillis() - 25 * 3600 * 1000L);
        MainActivity main = openMainByDeepLink();
        idle();
        assertEquals(View.VISIBLE, main.findViewById(R.id.download_full_btn).getVisibility());
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(prompt instanceof DownloadYBJKDialog && prompt.isShowing());
        // Calendar.MONTH counts from 0, hence the +1 for the month in the title.
        assertEquals((Calendar.getInstance().get(Calendar.MONTH) + 1) + "月新版来了",
                ((TextView) prompt.findViewById(R.id.tv_title)).getText().toString());
        // The update button opens the market page of the full app's package and dismisses the
        // dialog.
        prompt.findViewById(R.id.btn_update).performClick();
        assertEquals("market://details?id=com.garmetro.ybjk", next(main).getDataString());
        assertFalse(prompt.isShowing());

        // A second start on the same day shows the button again but no new dialog, since the
        // latest dialog is still the first one.
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        assertEquals(View.VISIBLE, again.findViewById(R.id.download_full_btn).getVisibility());
        assertEquals(prompt, ShadowDialog.getLatestDialog());

        // Once the full app's package is installed, the button is hidden.
        PackageInfo full = new PackageInfo();
        full.packageName = "com.garmetro.ybjk";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(full);
        MainActivity installed = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        assertEquals(View.GONE, installed.findViewById(R.id.download_full_btn).getVisibility());
    }

    @Test
    public void sequencePracticeGradesKeepsProgressAndOpensTheComments() throws Exception {
        // The exercise screen loads through TestServer, which must be running first.
        TestServer.start();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.order_exercise_layout).performClick();
        Intent open = next(main);
        NewExerciseActivity practice = Robolectric.buildActivity(NewExerciseActivity.class, open).setup().get();
        idle();
        ViewPager pager = (ViewPager) practice.findViewById(R.id.viewpager);
        // Pages are tagged "tag" plus their position; clicking option A on the first page answers
        // it.
        View page = pager.findViewWithTag("tag0");
        ((CompoundButton) page.findViewById(R.id.aView)).performClick();
        idle();
        // One answered question is recorded, and the pager moves on to the second page by itself.
        assertEquals(1, SQLiteManager.instance().getExerciseStatisticsCount(Variable.CAR_TYPE, Variable.SUBJECT_TYPE));
        assertEquals(1, pager.getCurrentItem());
        practice.findViewById(R.id.exercise_process_tv).performClick();
        // The answer sheet slides via computeScroll, so settle steps it before its count is read;
        // one right answer means option A was correct.
        settle(practice.findViewById(R.id.sliding_layout));
        assertEquals("1", text(practice, R.id.answer_sheet_right_tv));
        // The error-book button adds a question, giving one stored error.
        practice.findViewById(R.id.put_into_errors_iv).performClick();
        assertEquals("已加入错题本", ShadowToast.getTextOfLatestToast());
        assertEquals(1, SQLiteManager.instance().getQuestionErrorsSQL(Variable.CAR_TYPE, Variable.SUBJECT_TYPE, 0).size());
        practice.findViewById(R.id.exercise_setting_iv).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        // The first page's analysis button opens the comments for its question.
        page.findViewById(R.id.analysis_iv).performClick();
        Intent comments = next(practice);
        assertEquals(AnalysisActivity.class.getName(), comments.getComponent().getClassName());
        // A copy of that Intent with another question id gives a list that must stay empty.
        Intent none = new Intent(comments).putExtra(AnalysisActivity.BASE_ID_KEY, "a0001");
        ListView noneList = (ListView) Robolectric.buildActivity(AnalysisActivity.class, none).setup().get().findViewById(R.id.lv_analysis);
        AnalysisActivity analysis = Robolectric.buildActivity(AnalysisActivity.class, comments).setup().get();
        ListView list = (ListView) analysis.findViewById(R.id.lv_analysis);
        // Polls up to 40 idle rounds, about 20 s of wall time, until the comments arrive from
        // TestServer.
        for (int i = 0; i < 40 && list.getChildCount() == 0; i++) {
            idle();
        }
        // the stand-in's two comments on a0000, newest first
        assertEquals(2, list.getChildCount());
        assertEquals("学员B", ((TextView) list.getChildAt(0).findViewById(R.id.analysisName)).getText().toString());
        assertEquals("这题记住口诀就行。", ((TextView) list.getChildAt(0).findViewById(R.id.analysisContent)).getText().toString());
        assertEquals("学员A", ((TextView) list.getChildAt(1).findViewById(R.id.analysisName)).getText().toString());
        // Checked only now, after the waits above, so this list's own load has had time to finish.
        assertEquals(0, noneList.getChildCount());
        // The header's left button closes the comments screen.
        analysis.findViewById(R.id.header_left_iv).performClick();
        assertTrue(analysis.isFinishing());

        // Reopening with the same Intent resumes at the second question, so progress is kept
        // between runs.
        NewExerciseActivity reopened = Robolectric.buildActivity(NewExerciseActivity.class, open).setup().get();
        idle();
        assertEquals(1, ((ViewPager) reopened.findViewById(R.id.viewpager)).getCurrentItem());
    }

    @Test
    public void olderMockExamMarksPausesAndHandsInTheRecord() throws Exception {
        TestServer.start();
        NewPracticeTestActivity exam = Robolectric.buildActivity(NewPracticeTestActivity.class).setup().get();
        idle();
        // About a second of looper time passes in idle(), so the timer may read 44 as well as 45
        // minutes.
        assertTrue(text(exam, R.id.practice_test_time_tv).matches("4[45]:\\d\\d"));
        // 100 is the paper's question count, the figure the pause message repeats.
        assertEquals("100", text(exam, R.id.exercise_process_tv));
        ViewPager pager = (ViewPager) exam.findViewById(R.id.viewpager);
        View page = pager.findViewWithTag("tag0");
        // a wrong pick (the paper has judge and single-choice questions; 正确/错误 sit on A/B)
        String answer = ((PracticeTestPagerAdapter) pager.getAdapter()).getAppExam(0).getAnswer().replace("正确", "A").replace("错误", "B");
        // pickA is true when A is not the right letter, so the pick is always wrong: a judge
        // answer 正确 becomes "A" and B is picked, while a single-choice answer "C" gets A.
        boolean pickA = !answer.contains("A");
        ((CompoundButton) page.findViewById(pickA ? R.id.aView : R.id.bView)).performClick();
        idle();
        ImageView picked = (ImageView) page.findViewById(pickA ? R.id.aImageView : R.id.bImageView);
        // The picked option's image must come from the theme's ic_wrong resource.
        assertEquals(exam.getThemeResourceId("ic_wrong"), shadowOf(picked.getBackground()).getCreatedFromResId());
        assertEquals(1, pager.getCurrentItem());
        // The second question is answered right: its letter indexes the option ids, so "C" gives
        // index 2 and cView.
        AppExam second = ((PracticeTestPagerAdapter) pager.getAdapter()).getAppExam(1);
        String right = second.getAnswer().replace("正确", "A").replace("错误", "B");
        ((CompoundButton) pager.findViewWithTag("tag1").findViewById(new int[]{R.id.aView, R.id.bView, R.id.cView, R.id.dView}["ABCD".indexOf(right)])).performClick();
        idle();

        // Tapping the timer pauses the exam; two answered questions out of 100 leave the 98 in the
        // message.
        exam.findViewById(R.id.practice_test_time_tv).performClick();
        Dialog pause = ShadowDialog.getLatestDialog();
        assertTrue(pause.isShowing());
        assertEquals("考试已暂停，共100题，还有98题未作答", ((TextView) pause.findViewById(R.id.contentTextView)).getText().toString());
        // button1 closes the pause dialog.
        pause.findViewById(R.id.button1).performClick();
        assertFalse(pause.isShowing());

        // The hand-in button opens a separate dialog, and button2 confirms it.
        exam.findViewById(R.id.finish_practice_test_iv).performClick();
        Dialog handIn = ShadowDialog.getLatestDialog();
        assertNotSame(pause, handIn);
        handIn.findViewById(R.id.button2).performClick();
        assertTrue(exam.isFinishing());
        // One right answer of the two gives 1 point in the first record of the exam list.
        assertEquals(1, SQLiteManager.instance().getExamListData(Variable.CAR_TYPE, Variable.SUBJECT_TYPE, Variable.EXAM_LIMIT).get(0).getExamPoint());
        // The upload must carry the second question's line: its id, its answer with 正确 as R and 错误
        // as W, then Y.
        String detail = second.getBaseID() + "," + second.getAnswer().replace("正确", "R").replace("错误", "W") + ",Y";
        String uploaded = "";
        // Polls for up to 40 rounds of 50 ms, about 2 s, because the upload runs off the test
        // thread.
        for (int i = 0; i < 40 && !uploaded.contains(detail); i++) {
            Thread.sleep(50);
            uploaded = TestServer.stored("exam");
        }
        // On failure, the message shows what was uploaded.
        assertTrue(uploaded, uploaded.contains(detail));
    }

    @Test
    public void signsListOpensTheGroupsTheirSignsAndThePages() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow adds the fragment at once, so its views exist before the wait.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new SignsFragment()).commitNow();
        idle();
        RecyclerView groups = (RecyclerView) host.findViewById(R.id.rv_signs);
        // The fragment lists five groups; the first opens TrafficSignsActivity.
        assertEquals(5, groups.getAdapter().getItemCount());
        groups.getChildAt(0).performClick();
        Intent signs = next(host);
        assertEquals(TrafficSignsActivity.class.getName(), signs.getComponent().getClassName());

        TrafficSignsActivity traffic = Robolectric.buildActivity(TrafficSignsActivity.class, signs).setup().get();
        idle();
        assertEquals("交通标志大全", text(traffic, R.id.tv_title));
        RecyclerView kinds = (RecyclerView) traffic.findViewById(R.id.rv_traffic_signs);
        kinds.getChildAt(0).performClick();
        Intent index = next(traffic);
        // Its first kind passes its name in the tag extra.
        assertEquals("signs_jtbz_jlbz", index.getStringExtra("tag"));

        SignsDetailIndexActivity group = Robolectric.buildActivity(SignsDetailIndexActivity.class, index).setup().get();
        idle();
        RecyclerView items = (RecyclerView) group.findViewById(R.id.rv_signs);
        // The second sign is picked, so the detail pager opens at position 1.
        items.getChildAt(1).performClick();
        Intent detail = next(group);
        assertEquals(SignsDetailActivity.class.getName(), detail.getComponent().getClassName());

        SignsDetailActivity pages = Robolectric.buildActivity(SignsDetailActivity.class, detail).setup().get();
        idle();
        ViewPager pager = (ViewPager) pages.findViewById(R.id.vp_signs_detail);
        assertEquals(1, pager.getCurrentItem());
        // The title shows the 1-based position over the page count: position 1 gives "2/", and
        // after moving to 0 it gives "1/".
        assertEquals("2/" + pager.getAdapter().getCount(), text(pages, R.id.tv_title));
        pager.setCurrentItem(0);
        idle();
        assertEquals("1/" + pager.getAdapter().getCount(), text(pages, R.id.tv_title));

        // The second group goes straight to SignsDetailIndexActivity, with no kind list in
        // between.
        groups.getChildAt(1).performClick();
        SignsDetailIndexActivity gestures = Robolectric.buildActivity(SignsDetailIndexActivity.class, next(host)).setup().get();
        idle();
        ((RecyclerView) gestures.findViewById(R.id.rv_signs)).getChildAt(0).performClick();
        // The title is set during setup, so it is checked without a wait; the page is loaded as
        // data against a base URL under the signs assets.
        SignsDetailActivity web = Robolectric.buildActivity(SignsDetailActivity.class, next(gestures)).setup().get();
        assertEquals("停止信号", text(web, R.id.tv_title));
        WebView view = (WebView) web.findViewById(R.id.web_view);
        assertEquals(View.VISIBLE, view.getVisibility());
        assertEquals("file:///android_asset/signs/signs_jjss/", shadowOf(view).getLastLoadDataWithBaseURL().baseUrl);
    }

    @Test
    public void crashWritesTheLogShowsTheMessageAndEndsTheApp() throws Exception {
        // The handler writes its log to external storage, which must be reported as mounted.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        TestMyApplication app = (TestMyApplication) RuntimeEnvironment.getApplication();
        // The default handler is called directly on the test thread, so the log and the exit flag
        // can be checked as soon as it returns.
        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), new IllegalStateException("test crash"));
        assertTrue(app.exited);
        File[] logs = new File(Variable.LOG_PATH).listFiles();
        // Exactly one log file must exist, and it must hold the exception's message.
        assertEquals(1, logs.length);
        assertTrue(new String(Files.readAllBytes(logs[0].toPath()), "UTF-8").contains("test crash"));
        // The toast appears later, so this polls for up to 2 s.
        for (int i = 0; i < 40 && ShadowToast.getTextOfLatestToast() == null; i++) {
            Thread.sleep(50);
        }
        // The message comes from the library module's system_error string.
        assertEquals(app.getString(com.garmetro.mylibrary.R.string.system_error), ShadowToast.getTextOfLatestToast());
    }
}
