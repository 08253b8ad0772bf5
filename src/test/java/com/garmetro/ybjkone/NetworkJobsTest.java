/*
 * Exercises the jobs that go over the network: the home info list and its cache, the home header
 * that depends on the online version, headline paging and refresh, feedback with image uploads,
 * the strengthen id refresh, click statistics and error reports. Each test reaches the home screen
 * from the splash through home(). stopServer points the ybjk.server property at a closed port so
 * requests fail, and waitFor polls with idling until the background work has shown its result.
 */
package com.garmetro.ybjkone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.garmetro.mylibrary.c.SharedPrefs;
import com.garmetro.ybjkone.activity.FeedbackActivity;
import com.garmetro.ybjkone.activity.HeadlinesActivity;
import com.garmetro.ybjkone.activity.LinkWebviewActivity;
import com.garmetro.ybjkone.activity.WelcomeActivity;
import com.garmetro.ybjkone.config.AppConfig;
import com.garmetro.ybjkone.fragment.HeadlinesFragment;
import com.garmetro.ybjkone.module.license.activity.StrengthenIndexActivity;
import com.garmetro.ybjkone.utils.GarmeTroUtils;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.io.File;
import java.io.FileOutputStream;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The jobs that reach the server stand-in, each from the program's start. */
@RunWith(RobolectricTestRunner.class)
public class NetworkJobsTest {

    @Before
    public void setUp() throws Exception {
        TestServer.start();
        // Storing a city in advance lets the splash lead straight to the home screen.
        SharedPrefs.putString(RuntimeEnvironment.getApplication(), "selected_city", "北京");
        // This static field decides whether the home header shows; it is reset so that no version
        // known from an earlier test carries over.
        AppConfig.ON_LINE_VERSION_CODE = 0;
    }

    @After
    public void tearDown() throws Exception {
        // Called again after every test, because some tests point ybjk.server at a closed port.
        TestServer.start();
    }

    @Test
    public void homeInfoListIsFetchedCachedAndShownWithTheServerStopped() throws Exception {
        MainDevActivity home = home();
        RecyclerView list = (RecyclerView) home.findViewById(R.id.recycler_main_km_one);
        // Once loaded, the info list shows two rows.
        waitFor(() -> list.getAdapter() != null && list.getChildCount() == 2);

        // With the server unreachable, a new home still shows the same rows, so they come from the
        // cache.
        stopServer();
        MainDevActivity offline = Robolectric.buildActivity(MainDevActivity.class).setup().get();
        RecyclerView cached = (RecyclerView) offline.findViewById(R.id.recycler_main_km_one);
        waitFor(() -> cached.getAdapter() != null && cached.getChildCount() == 2);
        TextView title = (TextView) cached.getChildAt(1).findViewById(R.id.tv_km_one_title);
        assertEquals("注册与实名认证", title.getText().toString());
        ((View) title.getParent()).performClick();
        Intent web = shadowOf(offline).getNextStartedActivity();
        assertEquals(LinkWebviewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("http://www.company.example/12123/app/1.html", web.getStringExtra("default_url"));
    }

    @Test
    public void theOnlineVersionShowsTheHomeHeaderOnlyWhenKnown() throws Exception {
        stopServer();
        // With the server unreachable, the header stays hidden; once the server answers, a new
        // home shows it.
        assertEquals(View.GONE, home().findViewById(R.id.rl_header).getVisibility());
        TestServer.start();
        assertEquals(View.VISIBLE, home().findViewById(R.id.rl_header).getVisibility());
    }

    @Test
    public void headlinesTabsPageRefreshShowEmptyAndOpenLinks() throws Exception {
        MainDevActivity home = home();
        RecyclerView list = (RecyclerView) home.findViewById(R.id.recycler_main_km_one);
        waitFor(() -> list.getChildCount() == 2);
        // The first row's picture opens the headlines screen.
        list.getChildAt(0).findViewById(R.id.img_item_first_pic).performClick();
        Intent toHeadlines = shadowOf(home).getNextStartedActivity();
        HeadlinesActivity headlines = Robolectric.buildActivity(HeadlinesActivity.class, toHeadlines).setup().get();
        ViewPager pager = (ViewPager) headlines.findViewById(R.id.tab_vp);
        assertEquals(0, pager.getCurrentItem());
        // Expected row counts for tabs 0 to 4. Tab 3 has no rows, so for it the wait is on the
        // empty view being set.
        int[] sizes = {5, 4, 3, 0, 5};
        for (int i = 0; i < 5; i++) {
            ListView rows = rows(headlines, i);
            int size = sizes[i];
            // size is copied into a local so the lambda can capture it.
            waitFor(() -> count(rows) == size && (size > 0 || rows.getEmptyView() != null));
        }
        View noData = fragment(headlines, 3).getView().findViewById(R.id.tv_no_data);
        assertEquals(View.VISIBLE, noData.getVisibility());

        // 12123_yy holds 7 rows: scrolling to the end loads page 2, then nothing more
        ListView rows = rows(headlines, 0);
        AbsListView.OnScrollListener scroll = shadowOf(rows).getOnScrollListener();
        // onScroll with first 0, visible 6 and total 6 reports that the last row is on screen; the
        // following idle state then triggers loading the next page.
        scroll.onScroll(rows, 0, 6, 6);
        scroll.onScrollStateChanged(rows, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        // Seven rows means page 1's five plus page 2's two.
        waitFor(() -> count(rows) == 7);
        // pull to refresh: the frame hands the pull to its handler (the drag itself is the library's)
        PtrFrameLayout ptr = (PtrFrameLayout) fragment(headlines, 0).getView().findViewById(R.id.ptr_frame_headlines);
        // The drag itself is not simulated, so the private handler is read by reflection and its
        // refresh called directly.
        java.lang.reflect.Field handler = PtrFrameLayout.class.getDeclaredField("mPtrHandler");
        handler.setAccessible(true);
        ((PtrHandler) handler.get(ptr)).onRefreshBegin(ptr);
        // A refresh goes back to the first page, five rows.
        waitFor(() -> count(rows) == 5);

        // Position 1 opens the second headline's page, 2.html.
        rows.performItemClick(rows.getChildAt(1), 1, 1);
        Intent web = shadowOf(headlines).getNextStartedActivity();
        assertEquals(LinkWebviewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("http://www.company.example/12123/yy/2.html", web.getStringExtra("default_url"));
    }

    @Test
    public void feedbackChecksItsFieldsUploadsItsImagesAndReachesTheServer() throws Exception {
        MainDevActivity home = home();
        home.findViewById(R.id.rl_suggest).performClick();
        // a question page's error report opens the same screen with the question's id
        Intent open = shadowOf(home).getNextStartedActivity().putExtra(FeedbackActivity.EXTRA_DATA, "BaseID:1");
        FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class, open).setup().get();
        EditText content = (EditText) feedback.findViewById(R.id.et_contentEditText);
        EditText contact = (EditText) feedback.findViewById(R.id.et_contactEditText);
        View submit = feedback.findViewById(R.id.rbtv_submit);
        submit.performClick();
        // An empty submission is refused with the "Sidebar_Null_All" text.
        assertEquals(GarmeTroUtils.getCopywriter("Sidebar_Null_All"), ShadowToast.getTextOfLatestToast());
        content.setText("题目有错");
        // The counter shows characters typed out of 500; "题目有错" is 4 characters.
        assertEquals("4/500", ((TextView) feedback.findViewById(R.id.tv_contentCountTextView)).getText().toString());
        submit.performClick();
        assertEquals(GarmeTroUtils.getCopywriter("Sidebar_Null_TelNum"), ShadowToast.getTextOfLatestToast());
        contact.setText("13800000000");

        RecyclerView images = (RecyclerView) feedback.findViewById(R.id.rv_image);
        TextView count = (TextView) feedback.findViewById(R.id.tv_image_count);
        // The add-photo cell at position 0 starts the picker, and receiveResult then delivers the
        // picker's answer as if it had returned.
        images.getChildAt(0).findViewById(R.id.addPhotoIv).performClick();
        Intent picker = shadowOf(feedback).getNextStartedActivity();
        ArrayList<String> photos = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            photos.add(image("p" + i + ".png"));
        }
        shadowOf(feedback).receiveResult(picker, Activity.RESULT_OK, new Intent().putStringArrayListExtra("SELECTED_PHOTOS", photos));
        waitFor(() -> "3/3".equals(count.getText().toString()) && images.getChildCount() == 3);
        // The state view of the third image removes it, so the count drops to 2/3.
        images.getChildAt(2).findViewById(R.id.state).performClick();
        waitFor(() -> "2/3".equals(count.getText().toString()));

        submit.performClick();
        // The toast and finish happen at once, while the uploads carry on in the background.
        assertEquals("感谢您的反馈~", ShadowToast.getTextOfLatestToast());
        assertTrue(feedback.isFinishing());
        // Splitting on "op" gives 7 pieces, so 6 ops were logged: for each of the 2 images, a put,
        // a copy and a delete.
        waitFor(() -> TestServer.stored("bos").contains("\"delete\"") && TestServer.stored("bos").split("\"op\"").length == 7);
        String sent = TestServer.stored("feedback");
        assertTrue(sent, sent.contains("\"content\":\"题目有错\"") && sent.contains("\"mobile\":\"13800000000\""));
        assertTrue(sent, sent.contains("\"extra\":\"BaseID:1\""));
        String bos = TestServer.stored("bos");
        // each image was put under tmp/, copied to its name (the one the feedback names), then tmp/ deleted
        for (String name : sent.replaceAll(".*\"imgs\":\"([^\"]*)\".*", "$1").split(",")) {
            String key = name.replace("http://img.company.example/", "");
            assertTrue(bos, key.startsWith("bos_fb/") && bos.contains("\"op\":\"copy\",\"key\":\"ybjk-img/" + key + "\""));
        }
        // Two images remain after the third was removed.
        assertEquals(2, sent.replaceAll(".*\"imgs\":\"([^\"]*)\".*", "$1").split(",").length);
    }

    @Test
    public void strengthenRefreshesItsIdsFromTheServerEveryFourDays() throws Exception {
        MainDevActivity home = home();
        String timeKey = "get_strengthen_info_time_xc_kmy";
        // Three days since the last refresh is under four, so the shipped ids are used on both
        // opens.
        SharedPrefs.putLong(home, timeKey, System.currentTimeMillis() - 3 * 86400000L);
        List<String> shipped = strengthenIds(home);
        assertEquals(300, shipped.size());
        assertEquals(shipped, strengthenIds(home));
        // At four days a refresh starts, but the open that triggers it still uses the shipped ids.
        SharedPrefs.putLong(home, timeKey, System.currentTimeMillis() - 4 * 86400000L);
        assertEquals(shipped, strengthenIds(home));
        // the server's ids are used from the next open on
        List<String> served = strengthenIds(home);
        assertEquals(300, served.size());
        assertNotEquals(shipped, served);
    }

    @Test
    public void clickStatisticsAndErrorReportsReachTheServer() throws Exception {
        home().findViewById(R.id.rl_check_update).performClick();
        // The check-update click sends a click statistic under this event name.
        waitFor(() -> TestServer.stored("statics").contains("android_com.garmetro.ybjkone_jump_ybjk_click"));
        GarmeTroUtils.submitReport("sql: select 1");
        // The report is sent with the error-message prefix in front of the text passed in.
        waitFor(() -> TestServer.stored("report").contains("错误信息：sql: select 1"));
    }

    /** The home screen as the splash hands off to it, once the version check has answered or failed. */
    private static MainDevActivity home() throws Exception {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // Twenty rounds of a 50 ms sleep followed by idling give the version check time to answer
        // or fail before the splash is skipped.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        welcome.findViewById(R.id.ly_ad_jump).performClick();
        ShadowLooper.idleMainLooper();
        Intent next = shadowOf(welcome).getNextStartedActivity();
        return Robolectric.buildActivity(MainDevActivity.class, next).setup().get();
    }

    private static List<String> strengthenIds(MainDevActivity home) throws Exception {
        home.findViewById(R.id.rl_intensive_practice).performClick();
        StrengthenIndexActivity strengthen = Robolectric.buildActivity(StrengthenIndexActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        // Ten rounds of a 50 ms sleep with idling let the screen finish loading its ids before the
        // exam button is clicked.
        for (int i = 0; i < 10; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        strengthen.findViewById(R.id.btnKaoshi).performClick();
        return shadowOf(strengthen).getNextStartedActivity().getStringArrayListExtra("key_strengthen_id");
    }

    private static HeadlinesFragment fragment(HeadlinesActivity activity, int tab) {
        ViewPager pager = (ViewPager) activity.findViewById(R.id.tab_vp);
        // getItem must return the fragment instance the pager shows, since callers read that
        // fragment's view.
        return (HeadlinesFragment) ((android.support.v4.app.FragmentPagerAdapter) pager.getAdapter()).getItem(tab);
    }

    private static ListView rows(HeadlinesActivity activity, int tab) {
        return (ListView) fragment(activity, tab).getView().findViewById(R.id.lv_headlines);
    }

    /** Rows without the load-more footer. */
    private static int count(ListView rows) {
        return rows.getAdapter().getCount() - rows.getFooterViewsCount();
    }

    private static String image(String name) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Writes a 40 × 30 PNG into the app's files directory for the picker result.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getAbsolutePath();
    }

    private static void stopServer() throws Exception {
        // Port 0 asks for a free port, which is closed when the try block ends, so nothing listens
        // there and every request fails.
        try (ServerSocket socket = new ServerSocket(0)) {
            System.setProperty("ybjk.server", "http://127.0.0.1:" + socket.getLocalPort());
        }
    }

    private static void waitFor(Callable<Boolean> condition) throws Exception {
        // Polls up to 100 times with a 50 ms sleep and an idle between checks, about 5 s, then
        // asserts the condition one last time.
        for (int i = 0; i < 100 && !condition.call(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertTrue("condition not met in 5 s", condition.call());
    }
}
