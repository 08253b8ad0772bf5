/*
 * Opens each practice mode from the home screen against the test server and the app's question
 * database. It checks how many questions each entry opens and how the wrong-question set fills and
 * empties. Every screen is built through start, which records its controller in opened so
 * closeScreens can destroy it after the test. next and follow build a screen from the intent the
 * previous one last started, and idle lets background loading post its results between taps.
 * answer ticks the box of the shown answer or another one, so wrong answers can be made on
 * purpose.
 */
package com.garmetro.ybjkone.module.license;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.garmetro.mylibrary.c.SharedPrefs;
import com.garmetro.ybjkone.MainDevActivity;
import com.garmetro.ybjkone.R;
import com.garmetro.ybjkone.TestServer;
import com.garmetro.ybjkone.bean.AppExamZx;
import com.garmetro.ybjkone.module.license.activity.ChapterSelectActivity;
import com.garmetro.ybjkone.module.license.activity.ExerciseAndExamActivity;
import com.garmetro.ybjkone.module.license.activity.SpecialTestActivity;
import com.garmetro.ybjkone.module.license.activity.SpecialTestIndexActivity;
import com.garmetro.ybjkone.module.license.activity.StrengthenIndexActivity;
import com.garmetro.ybjkone.utils.GarmeTroUtils;

import java.util.ArrayList;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** Chapter, wrong-question, special and strengthen practice, opened from the home screen. */
@RunWith(RobolectricTestRunner.class)
public class PracticeModesTest {

    private MainDevActivity home;
    /** Screens a test opened, destroyed after it so that none stays subscribed to the app's bus. */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @Before
    public void startHome() throws Exception {
        TestServer.start();
        SharedPrefs.putString(RuntimeEnvironment.getApplication(), "selected_city", "北京");
        // A null intent builds the home screen without an intent of its own, as if the launcher
        // had started it.
        home = start(MainDevActivity.class, null).get();
    }

    @After
    public void closeScreens() {
        // Runs newest first and skips screens a test already destroyed itself, as the wrong-set
        // test does with its chapter screen.
        for (int i = opened.size() - 1; i >= 0; i--) {
            if (!opened.get(i).get().isDestroyed()) {
                opened.get(i).pause().stop().destroy();
            }
        }
    }

    private static void idle() throws Exception {
        for (int i = 0; i < 6; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
    }

    /** The controller of the activity the given one started last, built from its own intent. */
    private <T extends Activity> ActivityController<T> next(Activity from, Class<T> type) throws Exception {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        return start(type, next);
    }

    private <T extends Activity> ActivityController<T> start(Class<T> type, Intent intent) throws Exception {
        // setup takes the screen to resumed; the controller is recorded before idling, so it is
        // destroyed after the test even if a later step fails.
        ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
        opened.add(c);
        idle();
        return c;
    }

    private <T extends Activity> T follow(Activity from, Class<T> type) throws Exception {
        return next(from, type).get();
    }

    private <T extends Activity> T click(Activity from, int id, Class<T> type) throws Exception {
        from.findViewById(id).performClick();
        idle();
        return follow(from, type);
    }

    /**
     * The click goes through the list's item listener with no row view, the row as position and 0
     * as id.
     */
    private ExerciseAndExamActivity openRow(Activity list, int row) throws Exception {
        ((ListView) list.findViewById(R.id.lvZjlx)).performItemClick(null, row, 0);
        return follow(list, ExerciseAndExamActivity.class);
    }

    private static int pages(ExerciseAndExamActivity exercise) {
        ViewPager pager = (ViewPager) exercise.findViewById(R.id.viewpager);
        // Before the questions are loaded the pager has no adapter, which counts as 0 pages.
        return pager.getAdapter() == null ? 0 : pager.getAdapter().getCount();
    }

    private static String count(ChapterSelectActivity list, int row) {
        ListView lv = (ListView) list.findViewById(R.id.lvZjlx);
        // Builds a fresh row from the adapter, so the count reflects the adapter's current data
        // whether or not the row is on screen.
        View v = lv.getAdapter().getView(row, null, lv);
        return ((TextView) v.findViewById(R.id.reportCountView)).getText().toString();
    }

    /** Answers the current question (true/false or single choice) right or wrong, as a tap would. */
    private static void answer(ExerciseAndExamActivity exercise, boolean right) throws Exception {
        ViewPager pager = (ViewPager) exercise.findViewById(R.id.viewpager);
        View page = pager.findViewWithTag("tag" + pager.getCurrentItem());
        String da = ((TextView) page.findViewById(R.id.daView)).getText().toString().trim();
        int[] ids = {R.id.aView, R.id.bView, R.id.cView, R.id.dView};
        // True/false answers are shown as words and map to boxes A and B, otherwise the first
        // letter picks the box. A wrong tick takes (index+1)%2, which never hits the answer: A
        // gives B, B gives A, C gives B and D gives A.
        int index = "正确".equals(da) ? 0 : "错误".equals(da) ? 1 : da.charAt(0) - 'A';
        ((CheckBox) page.findViewById(ids[right ? index : (index + 1) % 2])).setChecked(true);
        idle();
    }

    @Test
    public void chapterPracticeListsChaptersAndOpensOneInOrderOrAtRandom() throws Exception {
        ChapterSelectActivity chapters = click(home, R.id.rl_chapter_practice, ChapterSelectActivity.class);
        ListView list = (ListView) chapters.findViewById(R.id.lvZjlx);
        assertEquals(5, list.getAdapter().getCount());
        assertEquals("220题", count(chapters, 0));
        assertEquals("640题", count(chapters, 4));
        ExerciseAndExamActivity exercise = openRow(chapters, 0);
        assertEquals(220, pages(exercise));

        // On this screen the right header button switches rows from ordered to random practice;
        // the choice reaches the exercise as the key_sort_type extra.
        chapters.findViewById(R.id.iv_right_2).performClick();
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("随机练习", ((TextView) row.findViewById(R.id.order_type_tv)).getText().toString());
        list.performItemClick(null, 1, 0);
        Intent random = shadowOf(chapters).getNextStartedActivity();
        assertTrue(random.getBooleanExtra("key_sort_type", false));
        assertEquals(160, pages(start(ExerciseAndExamActivity.class, random).get()));
    }

    @Test
    public void wrongAnswersFillTheWrongSetWhichPractisesRemovesAndClears() throws Exception {
        ChapterSelectActivity chapters = click(home, R.id.rl_chapter_practice, ChapterSelectActivity.class);
        ((ListView) chapters.findViewById(R.id.lvZjlx)).performItemClick(null, 0, 0);
        ActivityController<ExerciseAndExamActivity> chapter = next(chapters, ExerciseAndExamActivity.class);
        // Two wrong answers in the first chapter, on pages 0 and 1, are what fill the wrong set
        // below.
        answer(chapter.get(), false);
        ((ViewPager) chapter.get().findViewById(R.id.viewpager)).setCurrentItem(1);
        idle();
        answer(chapter.get(), false);
        chapter.pause().stop().destroy();

        home.findViewById(R.id.rl_mistakes).performClick();
        ActivityController<ChapterSelectActivity> wrongSet = next(home, ChapterSelectActivity.class);
        ChapterSelectActivity wrong = wrongSet.get();
        assertEquals("2题", count(wrong, 0));
        ((ListView) wrong.findViewById(R.id.lvZjlx)).performItemClick(null, 1, 0);
        // The second chapter has no wrong answers, so its row shows a toast instead of opening an
        // exercise.
        assertEquals("本章无错题", ShadowToast.getTextOfLatestToast());

        // Turns on automatic removal: a question answered right leaves the practice at once, so 2
        // pages become 1.
        wrong.findViewById(R.id.btnAutoYichu).performClick();
        ExerciseAndExamActivity practice = openRow(wrong, 0);
        // The wrong-set screen is stopped while practising, and restarting it afterwards shows the
        // lowered count of 1.
        wrongSet.pause().stop();
        assertEquals(2, pages(practice));
        answer(practice, true);
        assertEquals(1, pages(practice));
        wrongSet.restart().resume();
        idle();
        assertEquals("1题", count(wrong, 0));

        // Here the same header button asks to clear the wrong set; button2 confirms, and rows 0
        // and 4 both drop to 0.
        wrong.findViewById(R.id.iv_right_2).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ((TextView) dialog.findViewById(R.id.button2)).performClick();
        assertEquals("0题", count(wrong, 0));
        assertEquals("0题", count(wrong, 4));
    }

    @Test
    public void specialPracticeOpensTagsKnowledgeAndClassificationEntries() throws Exception {
        SpecialTestIndexActivity special = click(home, R.id.rl_specific_practice, SpecialTestIndexActivity.class);
        RecyclerView tags = (RecyclerView) special.findViewById(R.id.rv_tag);
        assertEquals(4, tags.getAdapter().getItemCount());
        tags.findViewHolderForAdapterPosition(3).itemView.performClick();
        ExerciseAndExamActivity strengthen = follow(special, ExerciseAndExamActivity.class);
        assertEquals(100, pages(strengthen));

        View entry = ((RecyclerView) special.findViewById(R.id.rv_knowledge)).findViewHolderForAdapterPosition(0).itemView;
        entry.performClick();
        ExerciseAndExamActivity first = follow(special, ExerciseAndExamActivity.class);
        // The count printed on a knowledge entry must equal the number of pages it opens.
        assertEquals(((TextView) entry.findViewById(R.id.tv_count)).getText().toString(), "" + pages(first));

        // The title switches the screen to its classification list of six groups.
        special.findViewById(R.id.ly_title).performClick();
        ExpandableListView groups = (ExpandableListView) special.findViewById(R.id.eplv_classification);
        assertEquals(6, groups.getExpandableListAdapter().getGroupCount());
        // performItemClick takes flat positions: with groups 0 and 1 collapsed, 2 is group 2's
        // header and expands it, making 3 its first child and 4 its second, child 1, which is read
        // back below.
        groups.performItemClick(null, 2, 0);
        assertTrue(groups.isGroupExpanded(2));
        groups.performItemClick(null, 4, 0);
        Intent byType = shadowOf(special).getNextStartedActivity();
        assertEquals(4, byType.getIntExtra("exam_type", 0));
        // The intent carries the type and special id of that child, and its stored count must
        // equal the pages opened.
        assertEquals(302, byType.getIntExtra("key_special_id", 0));
        AppExamZx singleChoice = (AppExamZx) groups.getExpandableListAdapter().getChild(2, 1);
        assertEquals(singleChoice.getCount(), pages(start(ExerciseAndExamActivity.class, byType).get()));
    }

    @Test
    public void olderSpecialScreenOpensTheChosenCategory() throws Exception {
        // Opens the older special screen through the app's scheme link, as a link from outside the
        // app would.
        GarmeTroUtils.schemeStartActivity(home, Intent.parseUri("ybjk://exam/?km=km1&mk=zxlx&cx=xc", Intent.URI_INTENT_SCHEME));
        ActivityController<SpecialTestActivity> screen = next(home, SpecialTestActivity.class);
        SpecialTestActivity special = screen.get();
        special.findViewById(R.id.zx3).performClick();
        ListView list = (ListView) special.findViewById(R.id.lvZxLx);
        assertEquals(3, list.getAdapter().getCount());
        list.performItemClick(null, 0, 0);
        ExerciseAndExamActivity exercise = follow(special, ExerciseAndExamActivity.class);
        assertEquals(((AppExamZx) list.getAdapter().getItem(0)).getCount(), pages(exercise));
        special.findViewById(R.id.zx6).performClick();
        special.findViewById(R.id.zx3).performClick(); // read before, so shown from memory
        // Pausing and resuming must not reload the list away from the 3 entries of the chosen
        // category.
        screen.pause().resume();
        assertEquals(3, list.getAdapter().getCount());
    }

    @Test
    public void strengthenPracticeOpens300OrTheChosenNumberOfQuestions() throws Exception {
        StrengthenIndexActivity strengthen = click(home, R.id.rl_intensive_practice, StrengthenIndexActivity.class);
        ExerciseAndExamActivity all = click(strengthen, R.id.btnKaoshi, ExerciseAndExamActivity.class);
        assertEquals(300, pages(all));

        strengthen.findViewById(R.id.tvMore).performClick();
        // The more button lists the six named question counts in a dialog; row 1 opens 200
        // questions.
        ListView names = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.listView);
        assertEquals(6, names.getAdapter().getCount());
        assertEquals("强化练习 600 题", names.getAdapter().getItem(5));
        names.performItemClick(null, 1, 0);
        assertEquals(200, pages(follow(strengthen, ExerciseAndExamActivity.class)));

        // the practice screen's title menu: 强化600 (group 5, child 5)
        all.findViewById(R.id.header_title_tv).performClick();
        ExpandableListView menu = (ExpandableListView) all.findViewById(R.id.eplv_classification);
        assertEquals("强化600", ((AppExamZx) menu.getExpandableListAdapter().getChild(5, 5)).getSpeName());
        menu.expandGroup(5);
        // performItemClick needs a flat position, which a child has only while its group is
        // expanded, so group 5 is expanded first and the packed child position converted.
        menu.performItemClick(null, menu.getFlatListPosition(ExpandableListView.getPackedPositionForChild(5, 5)), 0);
        idle();
        // The same screen reloads with 600 questions rather than starting another one.
        assertEquals(600, pages(all));
    }
}
