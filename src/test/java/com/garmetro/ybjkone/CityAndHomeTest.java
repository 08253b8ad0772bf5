/*
 * Drives the app under Robolectric from the splash screen through city choice to the home screen.
 * The tests cover the city list's order and letter index, search, saving the chosen city, the
 * location fix, districts, the licence switch, the home counts and the home's entry intents.
 * Robolectric does not launch started screens, so each screen is built by hand from the intent the
 * previous one started (getNextStartedActivity). The idle helpers alternate real sleeps with
 * main-looper idling, so work done on other threads can post back and run before assertions.
 */
package com.garmetro.ybjkone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.garmetro.ybjk.greendao.PCA;
import com.garmetro.mylibrary.c.SharedPrefs;
import com.garmetro.ybjkone.activity.AboutActivity;
import com.garmetro.ybjkone.activity.FeedbackActivity;
import com.garmetro.ybjkone.activity.LinkWebviewActivity;
import com.garmetro.ybjkone.activity.SelectCityActivity;
import com.garmetro.ybjkone.activity.WelcomeActivity;
import com.garmetro.ybjkone.common.Variable;
import com.garmetro.ybjkone.db.SQLiteManager;
import com.garmetro.ybjkone.module.knowledge.KnowledgeActivity;
import com.garmetro.ybjkone.module.license.activity.ChapterSelectActivity;
import com.garmetro.ybjkone.module.license.activity.ExerciseAndExamActivity;
import com.garmetro.ybjkone.module.license.activity.PracticeTestIndexActivity;
import com.garmetro.ybjkone.module.license.activity.SpecialTestIndexActivity;
import com.garmetro.ybjkone.module.license.activity.StatisticsActivity;
import com.garmetro.ybjkone.module.license.activity.StrengthenIndexActivity;
import com.garmetro.ybjkone.type.CarType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** City selection and the home screen, from the program's start. */
@RunWith(RobolectricTestRunner.class)
public class CityAndHomeTest {

    @Before
    public void setUp() throws Exception {
        // Started before every test, as each test here reaches the city or home screen the way the
        // program starts.
        TestServer.start();
    }

    @After
    public void tearDown() {
        // The location test sets this property to give the next fix a city; clearing it means the
        // next test's first fix fails again, as that test expects.
        System.clearProperty("ybjk.location.city");
    }

    /**
     * Runs 20 rounds of a 50 ms real sleep followed by 100 ms of simulated main-looper time, about
     * one second of wall time. The sleeps let other threads finish and post back, and the idling
     * runs what they posted along with any delayed messages that fall due.
     */
    private static void idle() {
        for (int i = 0; i < 20; i++) {
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                // Wraps the interruption in an unchecked exception so the helpers need no throws
                // clause.
                throw new RuntimeException(e);
            }
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
    }

    /** The start as a new user meets it: the splash hands off to the city screen. */
    private static SelectCityActivity cityScreenFromStart() {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // The click on ly_ad_jump makes the splash start its next screen; idling once lets that
        // start be recorded before the intent is read back.
        welcome.findViewById(R.id.ly_ad_jump).performClick();
        ShadowLooper.idleMainLooper();
        // Building from the splash's own intent means any extras it set reach SelectCityActivity
        // as they would on a device.
        SelectCityActivity city = Robolectric.buildActivity(SelectCityActivity.class,
                shadowOf(welcome).getNextStartedActivity()).setup().get();
        // Gives the city list time to load before callers read its adapter.
        idle();
        return city;
    }

    /** Chooses the hot city 杭州 and follows the hand-off to the home screen. */
    private static ActivityController<MainDevActivity> homeFromStart() {
        SelectCityActivity city = cityScreenFromStart();
        // tv_city9 is the hot-city cell for 杭州; the tests that start here expect user_pca 3301
        // afterwards.
        city.findViewById(R.id.tv_city9).performClick();
        // Returns the controller rather than the activity, so tests can later drive pause, resume
        // and newIntent on the same home.
        ActivityController<MainDevActivity> home = Robolectric.buildActivity(MainDevActivity.class,
                shadowOf(city).getNextStartedActivity()).setup();
        idle();
        return home;
    }

    /** ButterKnife's clicks stay blocked until the main looper runs once after each click. */
    private static void click(android.app.Activity a, int id) {
        a.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Letter header rows come back as PCA items whose name is the letter, so they appear in the
     * result (for example "B" before 北京). Items that are not PCA are skipped.
     */
    private static List<String> rows(ListAdapter adapter) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            Object item = adapter.getItem(i);
            if (item instanceof PCA) {
                names.add(((PCA) item).getDiquName());
            }
        }
        return names;
    }

    @Test
    public void cityListIsSortedByPinyinUnderLetterHeadersWithItsIndex() {
        SelectCityActivity city = cityScreenFromStart();
        ListView list = city.findViewById(R.id.listView);
        // Each letter header comes just before its cities, which are in pinyin order: 南京 (nan)
        // before 宁波 (ning), and 上海, 深圳, 苏州 (shang, shen, su).
        assertEquals(Arrays.asList("B", "北京", "C", "重庆", "G", "广州", "H", "杭州", "N", "南京", "宁波",
                "S", "上海", "深圳", "苏州", "T", "天津", "W", "无锡"), rows(list.getAdapter()));
        // A global-layout pass is dispatched by hand before the index bar ly_layout is read; the
        // assertion that follows expects its letters to be present by then.
        city.getWindow().getDecorView().getViewTreeObserver().dispatchOnGlobalLayout();
        ViewGroup index = city.findViewById(R.id.ly_layout);
        StringBuilder letters = new StringBuilder();
        for (int i = 0; i < index.getChildCount(); i++) {
            letters.append(((TextView) index.getChildAt(i)).getText());
        }
        // '#' comes first, at child 0, followed by the eight letters that head the list's groups.
        assertEquals("#BCGHNSTW", letters.toString());

        // a tap on a drawn letter shows that letter's group at the top (row 0 is the hot cities),
        // or, near the list's end, scrolls to the end with the group's header shown
        for (int i = 0; i < index.getChildCount(); i++) {
            View letter = index.getChildAt(i);
            // A down-touch at x 10 and at the vertical middle of each letter child stands for a
            // tap on that letter; the coordinates are relative to the index view.
            index.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, letter.getTop() + letter.getHeight() / 2f, 0));
            idle();
            // For '#' (i == 0) the target stays at 0, the top of the list. For any other letter,
            // the loop finds the adapter position of the header row with that letter's name,
            // searching from 1, past row 0.
            int group = 0;
            for (int p = 1; i > 0 && p < list.getCount(); p++) {
                Object item = list.getAdapter().getItem(p);
                if (item instanceof PCA && ((PCA) item).getDiquName().equals(letters.substring(i, i + 1))) {
                    group = p;
                }
            }
            // The check passes when the group's header is the first visible row. It also passes
            // when the list could not scroll that far: the first visible row lies before the group
            // and the last row is on screen, as with the short 无锡 group under "W".
            assertTrue(letters.substring(i, i + 1), list.getFirstVisiblePosition() == group
                    || list.getFirstVisiblePosition() < group && list.getLastVisiblePosition() == list.getCount() - 1);
        }
    }

    @Test
    public void backIsRefusedUntilACityIsChosenThenTheChoiceIsSavedAndHomeShowsIt() {
        SelectCityActivity city = cityScreenFromStart();
        // Back before a city is chosen only shows the "choose a city" toast, and the screen stays
        // open.
        city.onBackPressed();
        assertEquals("请选择城市", ShadowToast.getTextOfLatestToast());
        assertFalse(city.isFinishing());

        ListView list = city.findViewById(R.id.listView);
        // indexOf counts PCA rows only. Adding getHeaderViewsCount turns that count into a
        // position in the list's adapter, which is correct as long as every other item before it
        // is a header view.
        int row = rows(list.getAdapter()).indexOf("广州") + list.getHeaderViewsCount();
        // The row view is built through the adapter and clicked directly. The choice finishes the
        // screen, shows a toast and stores the city in SharedPrefs and in the database.
        list.getAdapter().getView(row, null, list).performClick();
        assertTrue(city.isFinishing());
        assertEquals("已切换到广州", ShadowToast.getTextOfLatestToast());
        assertEquals("广州", SharedPrefs.getString2(city, "selected_city"));
        SQLiteManager db = SQLiteManager.instance();
        // The database keeps the region code, the province-and-city name and the pinyin under
        // three separate keys.
        assertEquals("4401", db.getAppKvDataValue("user_pca", null));
        assertEquals("广东 广州", db.getAppKvDataValue("user_pcaName", null));
        assertEquals("guangzhou", db.getAppKvDataValue("user_pcaUrl", null));

        Intent next = shadowOf(city).getNextStartedActivity();
        // The home built from the intent the city screen started shows the stored city and that
        // city's appointment-channel label.
        MainDevActivity home = Robolectric.buildActivity(MainDevActivity.class, next).setup().get();
        assertEquals("广州", text(home, R.id.tv_location_name));
        assertEquals("广州交管官方预约通道", text(home, R.id.tv_query_way));
    }

    @Test
    public void searchByInitialsPinyinOrNameAndItsCancel() {
        SelectCityActivity city = cityScreenFromStart();
        EditText search = city.findViewById(R.id.et_edtSearch);
        ListView found = city.findViewById(R.id.lv_search_city);
        search.setText("h");  // initials; districts of the municipalities (黄浦, 海淀, 和平) are left out
        assertEquals(Arrays.asList("杭州"), rows(found.getAdapter()));
        search.setText("nan"); // pinyin
        assertEquals(Arrays.asList("南京"), rows(found.getAdapter()));
        search.setText("宁"); // name
        assertEquals(Arrays.asList("宁波"), rows(found.getAdapter()));
        assertEquals(View.VISIBLE, found.getVisibility());
        // Cancel both clears the search text and hides the results list.
        city.findViewById(R.id.iv_btnCancelSearch).performClick();
        assertEquals("", search.getText().toString());
        assertEquals(View.GONE, found.getVisibility());

        // "wx" are the initials of 无锡 (wuxi) and match only that city, so position 0 is 无锡;
        // choosing it stores 3202.
        search.setText("wx");
        // performItemClick with a null view calls the list's item-click listener directly.
        found.performItemClick(null, 0, 0);
        assertEquals("3202", SQLiteManager.instance().getAppKvDataValue("user_pca", null));
        assertEquals("已切换到无锡", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void hotCityChoiceAndAChangeFromTheHomeScreenReturnToThatHome() {
        ActivityController<MainDevActivity> home = homeFromStart();
        // homeFromStart chose 杭州, whose code is 3301.
        assertEquals("3301", SQLiteManager.instance().getAppKvDataValue("user_pca", null));
        click(home.get(), R.id.tv_location_name);
        SelectCityActivity city = Robolectric.buildActivity(SelectCityActivity.class,
                shadowOf(home.get()).getNextStartedActivity()).setup().get();
        // The home is paused while the city screen is in front, so the newIntent and resume calls
        // that follow match the lifecycle a device would give it.
        home.pause();
        assertEquals("所选城市：杭州", text(city, R.id.tv_current_city));
        // tv_city4 is the hot-city cell for 深圳, as the assertions on the home show.
        city.findViewById(R.id.tv_city4).performClick();
        Intent back = shadowOf(city).getNextStartedActivity();
        // With CLEAR_TOP and SINGLE_TOP, the existing home receives the intent through onNewIntent
        // instead of a new instance being created; newIntent(back) delivers it that way here.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP, back.getFlags());
        home.newIntent(back).resume();
        assertEquals("深圳", text(home.get(), R.id.tv_location_name));
        assertEquals("深圳交管官方预约通道", text(home.get(), R.id.tv_query_way));
    }

    @Test
    public void locationFixIsShownAndChosenAndAFailedFixOffersARetry() {
        SelectCityActivity city = cityScreenFromStart();
        TextView locate = city.findViewById(R.id.tv_locate);
        // The property is unset (tearDown clears it), so the first fix fails and the label offers
        // a retry.
        assertEquals("定位失败，点击重试", locate.getText().toString());

        // The fix returns the name with its 市 suffix; the label later shows 苏州 without it.
        System.setProperty("ybjk.location.city", "苏州市");
        locate.performClick();
        // The label changes to the in-progress text as soon as it is clicked; the result appears
        // only after idling.
        assertEquals("正在定位...", locate.getText().toString());
        idle();
        assertEquals("苏州", locate.getText().toString());
        // A second tap on the located city chooses it, storing 3205.
        locate.performClick();
        assertEquals("3205", SQLiteManager.instance().getAppKvDataValue("user_pca", null));
        assertEquals("已切换到苏州", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void districtGridSavesTheDistrict() {
        // Built directly rather than from the start, with SHOW_DISTRICT set to "y" so that
        // choosing a city leads on to its districts.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SelectCityActivity.class);
        intent.putExtra(SelectCityActivity.SHOW_DISTRICT, "y");
        SelectCityActivity city = Robolectric.buildActivity(SelectCityActivity.class, intent).setup().get();
        idle();
        city.findViewById(R.id.tv_city7).performClick(); // 南京 stays open and shows its districts
        assertFalse(city.isFinishing());
        android.support.v7.widget.RecyclerView grid = city.findViewById(R.id.rv_area);
        assertEquals(View.VISIBLE, grid.getVisibility());
        // The district grid for 南京 holds two items.
        assertEquals(2, grid.getAdapter().getItemCount());
        // Robolectric does not lay out this RecyclerView by itself. Measuring with unspecified
        // specs and then laying it out at 900 × 300 makes it create child views that can be
        // clicked.
        grid.measure(0, 0);
        grid.layout(0, 0, 900, 300);
        // Choosing the second district stores its six-digit code, 320106, and finishes the screen.
        grid.getChildAt(1).findViewById(R.id.tv_district_name).performClick();
        assertEquals("320106", SQLiteManager.instance().getAppKvDataValue("user_pca", null));
        assertTrue(city.isFinishing());
    }

    @Test
    public void licenceTypeSwitchIsSavedAndSelectsTheQuestionBank() {
        MainDevActivity home = homeFromStart().get();
        // The switch shows a toast, stores car_type 4 in the "ybjk_sp" preferences, sets
        // Variable.CAR_TYPE to MOTOR, and swaps the two icons between their selected and normal
        // drawables.
        click(home, R.id.rl_motorcycle);
        assertEquals("已成功切换到摩托车题库", ShadowToast.getTextOfLatestToast());
        assertEquals(4, home.getSharedPreferences("ybjk_sp", 0).getInt("car_type", 0));
        assertEquals(CarType.MOTOR, Variable.CAR_TYPE);
        // getCreatedFromResId reports which drawable resource backs each icon's background.
        assertEquals(R.drawable.cell_icon_moto_s,
                shadowOf(home.findViewById(R.id.img_motorcycle).getBackground()).getCreatedFromResId());
        assertEquals(R.drawable.cell_icon_car_n,
                shadowOf(home.findViewById(R.id.img_small_car).getBackground()).getCreatedFromResId());

        // After the switch, sequence practice opens on a bank of 600 questions, shown by the count
        // label "/600".
        click(home, R.id.rl_sequence_practice);
        ExerciseAndExamActivity practice = Robolectric.buildActivity(ExerciseAndExamActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        idle();
        assertEquals("/600", text(practice, R.id.tv_all_count));
    }

    @Test
    public void practiceCountAndAverageOfTheLastTenExamsAreShownOnReturn() {
        ActivityController<MainDevActivity> home = homeFromStart();
        assertEquals("0道", text(home.get(), R.id.tv_done));
        // A zero average is shown padded as " 0 分", unlike "95 分".
        assertEquals(" 0 分", text(home.get(), R.id.tv_average_score));
        SQLiteManager db = SQLiteManager.instance();
        for (String baseId : new String[]{"a1", "a2", "a1"}) { // one question answered twice counts once
            com.garmetro.ybjkone.greendao.Exercise e = new com.garmetro.ybjkone.greendao.Exercise();
            // Each row carries the current LAST_SQH, drive type "xc" and the current subject name,
            // which is what the home's count for the car bank matches.
            e.setSQH(Variable.LAST_SQH);
            e.setDriveType("xc");
            e.setTikuID(Variable.SUBJECT_TYPE.name);
            e.setBaseID(baseId);
            e.setSortID(1);
            db.insert2ExerciseStatistics(e);
        }
        for (int i = 0; i <= 10; i++) { // the oldest of eleven (0 points) falls out; 91..100 average 95
            com.garmetro.ybjkone.greendao.Examination exam = new com.garmetro.ybjkone.greendao.Examination();
            exam.setDriveType("xc");
            exam.setTikuID(Variable.SUBJECT_TYPE.name);
            exam.setExamPoint(i == 0 ? 0 : 90 + i);
            // Start times rise by 1,000,000 ms with i, so exam 0 is the oldest. The ten kept exams
            // score 91 to 100, giving 955 / 10 = 95.5, which is shown as "95 分"; the fraction is
            // dropped.
            exam.setBeginDT(new java.util.Date(1000000L * (i + 1)));
            exam.setEndDT(new java.util.Date(1000000L * (i + 1) + 1000));
            db.insert2ExamHistory(exam);
        }
        // Pausing and resuming is what makes the home read the counts again.
        home.pause().resume();
        assertEquals("2道", text(home.get(), R.id.tv_done));
        assertEquals("95 分", text(home.get(), R.id.tv_average_score));
        click(home.get(), R.id.rl_motorcycle); // the motorcycle bank has none of these
        assertEquals("0道", text(home.get(), R.id.tv_done));
        assertEquals(" 0 分", text(home.get(), R.id.tv_average_score));
    }

    @Test
    public void entriesOpenTheirScreensWithTheirExtras() {
        MainDevActivity home = homeFromStart().get();
        // Each row gives the view clicked, the expected target class, an extra key (null when
        // there is none to check) and that extra's value. The pca=3301 in the URLs is the code of
        // 杭州.
        Object[][] entries = {
                {R.id.rl_sequence_practice, ExerciseAndExamActivity.class, "exam_type", 2},
                {R.id.rl_random_practice, ExerciseAndExamActivity.class, "exam_type", 5},
                {R.id.rl_chapter_practice, ChapterSelectActivity.class, "exam_type", 3},
                {R.id.rl_mistakes, ChapterSelectActivity.class, "exam_type", 7},
                {R.id.rl_specific_practice, SpecialTestIndexActivity.class, null, null},
                {R.id.rl_intensive_practice, StrengthenIndexActivity.class, "exam_type", 6},
                {R.id.rl_mock_exam, PracticeTestIndexActivity.class, null, null},
                {R.id.rl_exam_record, StatisticsActivity.class, "statistics_type", 1},
                {R.id.rl_practice_statistics, StatisticsActivity.class, null, null},
                {R.id.rl_knowledge, KnowledgeActivity.class, null, null},
                {R.id.rl_suggest, FeedbackActivity.class, null, null},
                {R.id.rl_about, AboutActivity.class, null, null},
                {R.id.tv_location_name, SelectCityActivity.class, null, null},
                {R.id.img_book_exam, LinkWebviewActivity.class, "default_url",
                        "http://hd.exam-portal.example/ksyy/ksyylc.php?pca=3301"},
                {R.id.img_query_result, LinkWebviewActivity.class, "default_url",
                        "http://hd.exam-portal.example/ksyy/ksyylc.php?act=cj&pca=3301"},
                {R.id.img_vip, LinkWebviewActivity.class, "default_url", "http://hd.quiz-site.example/vipcode/sign"},
                {R.id.img_ping_an, LinkWebviewActivity.class, "default_url", "http://bx.exam-portal.example/baoxian"},
        };
        for (Object[] entry : entries) {
            click(home, (Integer) entry[0]);
            Intent next = shadowOf(home).getNextStartedActivity();
            assertEquals(((Class<?>) entry[1]).getName(), next.getComponent().getClassName());
            if (entry[2] != null) {
                // The extra is compared as a boxed value, so an int extra of 2 matches the Integer
                // in the table.
                assertEquals(entry[3], next.getExtras().get((String) entry[2]));
            }
        }
        click(home, R.id.rl_random_practice);
        // Random practice also passes its screen title.
        assertEquals("随机练习", shadowOf(home).getNextStartedActivity().getStringExtra("title"));
    }

    @Test
    public void storeLinksToastWhenNoStoreAnswersAndBackOnceOnlyWarns() {
        MainDevActivity home = homeFromStart().get();
        // With checkActivities on, startActivity throws when no activity resolves the intent; the
        // store links then fall back to the toast about finding no app market.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        for (int id : new int[]{R.id.rl_vote, R.id.rl_check_update, R.id.rl_novice, R.id.rl_certificate,
                R.id.rl_driving_accompany}) {
            // Cleared before each click, so each assertion sees only that click's toast.
            ShadowToast.reset();
            click(home, id);
            assertEquals("您的手机未发现可跳转的应用市场", ShadowToast.getTextOfLatestToast());
        }
        // One back press only shows the "press again to exit" warning, and the home stays open.
        home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(home.isFinishing());
    }
}
