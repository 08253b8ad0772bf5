/*
 * Robolectric tests that drive the app from its home screen through taps and intents, checking
 * each hop. next runs queued main-looper work before it reads the next started intent, and open
 * checks that the intent names the expected screen before it builds that screen. follow calls the
 * web view client's shouldOverrideUrlLoading directly, so link routing is tested without a real
 * page. The tests cover the About screen, the web page's headers and link routing, the share
 * sheet, the file chooser, downloads and deep links.
 */
package com.garmetro.ybjkone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.garmetro.ybjkone.activity.AboutActivity;
import com.garmetro.ybjkone.activity.FeedbackActivity;
import com.garmetro.ybjkone.activity.HeadlinesActivity;
import com.garmetro.ybjkone.activity.LinkWebviewActivity;
import com.garmetro.ybjkone.common.Variable;
import com.garmetro.ybjkone.config.AppConfig;
import com.garmetro.ybjkone.db.SQLiteManager;
import com.garmetro.ybjkone.share.QQShareActivity;
import com.garmetro.ybjkone.share.WBShareActivity;
import com.garmetro.ybjkone.share.WXEntryActivity;
import com.garmetro.ybjkone.widget.MoreDialog;
import com.garmetro.ybjkone.widget.ShareDialog;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

/** About, the web view, the share sheets and the ybjk:// deep links, reached as the program reaches them. */
@RunWith(RobolectricTestRunner.class)
public class AboutWebShareTest {

    /**
     * Idles the main looper first, so handler-posted startActivity calls have run; returns null
     * when nothing was started.
     */
    private static Intent next(Activity from) {
        ShadowLooper.idleMainLooper();
        return shadowOf(from).getNextStartedActivity();
    }

    /**
     * Each hop is checked before the next screen is created with the intent the app built, taken
     * through create, start and resume.
     */
    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static AboutActivity about() {
        MainDevActivity home = Robolectric.buildActivity(MainDevActivity.class).setup().get();
        home.findViewById(R.id.rl_about).performClick();
        return open(AboutActivity.class, next(home));
    }

    /** The web view the About screen's website row opens. */
    private static LinkWebviewActivity website() {
        AboutActivity about = about();
        about.findViewById(R.id.rl_open_www).performClick();
        return open(LinkWebviewActivity.class, next(about));
    }

    private static ShadowWebView web(Activity activity) {
        return shadowOf((WebView) activity.findViewById(R.id.wvLink));
    }

    /** A link the page opens, as the web view hands it on. */
    private static boolean follow(LinkWebviewActivity page, String url) {
        WebView view = (WebView) page.findViewById(R.id.wvLink);
        return web(page).getWebViewClient().shouldOverrideUrlLoading(view, url);
    }

    @Test
    public void aboutShowsTheVersionCopiesTheRowsCallsOnceAllowedAndOpensTheWebsite() {
        AboutActivity about = about();
        assertEquals("3.3.4.74", ((TextView) about.findViewById(R.id.tv_versionTextView)).getText().toString());

        about.findViewById(R.id.rl_copy_hezuoQQ).performClick();
        ClipboardManager clipboard = (ClipboardManager) about.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("12345678", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("已复制到剪贴板", ShadowToast.getTextOfLatestToast());

        about.findViewById(R.id.rl_kfTel).performClick();
        // Before the permission is granted the tap must not start a call; it only records a
        // permission request.
        assertFalse(Intent.ACTION_CALL.equals(next(about).getAction()));
        ShadowActivity.PermissionsRequest ask = shadowOf(about).getLastRequestedPermission();
        assertEquals(Manifest.permission.CALL_PHONE, ask.requestedPermissions[0]);
        shadowOf(about.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        // The grant is fed back as the system would deliver it, and only after it does the call
        // intent appear.
        about.onRequestPermissionsResult(ask.requestCode, ask.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        Intent call = next(about);
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:000-00000000", call.getDataString());

        about.findViewById(R.id.rl_open_www).performClick();
        // The website row passes the address to the web screen in the default_url extra.
        assertEquals("http://www.company.example/", next(about).getStringExtra("default_url"));
    }

    @Test
    public void infoPageLoadsWithTheAppHeadersRoutesLinksRefreshesAndBacksToHeadlines() throws Exception {
        // The home list is filled from the test server, so it must be started before the home
        // screen.
        TestServer.start();
        MainDevActivity home = Robolectric.buildActivity(MainDevActivity.class).setup().get();
        RecyclerView list = (RecyclerView) home.findViewById(R.id.recycler_main_km_one);
        // Polls at most 100 times, 50 ms apart, until the adapter has rows; each pass runs queued
        // main-thread work and forces measure and layout so the RecyclerView creates child views.
        for (int i = 0; i < 100 && (list.getAdapter() == null || list.getChildCount() == 0); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
            list.measure(0, 0);
            list.layout(0, 0, 1080, 5000);
        }
        // The first row of the home list holds the nested info list, which also needs a layout
        // pass before it has children.
        RecyclerView items = (RecyclerView) list.getChildAt(0).findViewById(R.id.recycler_km_one_info);
        items.measure(0, 0);
        items.layout(0, 0, 1080, 2000);
        items.getChildAt(0).findViewById(R.id.rl_item_info).performClick();
        LinkWebviewActivity page = open(LinkWebviewActivity.class, next(home));

        ShadowWebView web = web(page);
        assertEquals("http://www.company.example/12123/yy/1.html", web.getLastLoadedUrl());
        // The app info header travels with the first load, not only with reloads.
        assertFalse(web.getLastAdditionalHttpHeaders().get("Garmetro-Appinfo").isEmpty());
        String agent = ((WebView) page.findViewById(R.id.wvLink)).getSettings().getUserAgentString();
        // The agent must keep the app's prefix and end with the package name followed by the
        // version name and code.
        assertTrue(agent, agent.startsWith("MozillaMobile/10.17 ") && agent.endsWith(Variable.PACKAGE_NAME + "/3.3.4/74"));
        assertEquals(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE,
                ((WebView) page.findViewById(R.id.wvLink)).getSettings().getMixedContentMode());

        // A title reported by the page replaces the title bar text.
        web.getWebChromeClient().onReceivedTitle((WebView) page.findViewById(R.id.wvLink), "预约指南");
        assertEquals("预约指南", ((TextView) page.findViewById(R.id.titleView)).getText().toString());

        assertTrue(follow(page, "ybjk://url/?v=http://www.company.example/A.html"));
        assertEquals("http://www.company.example/A.html", web.getLastLoadedUrl());
        assertTrue(follow(page, "https://www.company.example/b.html"));
        assertEquals("https://www.company.example/b.html", web.getLastLoadedUrl());
        assertTrue(follow(page, "ybjk://feedback"));
        assertEquals(FeedbackActivity.class.getName(), next(page).getComponent().getClassName());
        assertTrue(follow(page, "intent://open#Intent;scheme=other;package=com.other.app;end"));
        assertEquals("market://search?q=pname:com.other.app", next(page).getDataString());

        page.onRefresh();
        // Refresh reloads the last address and sends the app info header again.
        assertEquals("https://www.company.example/b.html", web.getLastLoadedUrl());
        assertTrue(web.getLastAdditionalHttpHeaders().containsKey("Garmetro-Appinfo"));

        // Back first walks the web history; only when nothing is left does it open the headlines
        // screen and finish the page.
        web.setCanGoBack(true);
        page.onBackPressed();
        assertEquals(1, web.getGoBackInvocations());
        assertFalse(page.isFinishing());
        web.setCanGoBack(false);
        page.onBackPressed();
        assertEquals(HeadlinesActivity.class.getName(), next(page).getComponent().getClassName());
        assertTrue(page.isFinishing());
    }

    @Test
    public void rightButtonOfTheVipPageLoadsItsOwnPage() {
        LinkWebviewActivity site = website();
        // The deep link reaches the main screen, whose VIP button opens a web page with a
        // right-hand title button.
        assertTrue(follow(site, "ybjk://exam?km=km2"));
        MainActivity main = open(MainActivity.class, next(site));
        main.findViewById(R.id.vip_iv).performClick();
        LinkWebviewActivity page = open(LinkWebviewActivity.class, next(main));
        TextView right = (TextView) page.findViewById(R.id.tvRight);
        assertEquals("兑换码", right.getText().toString());
        right.performClick();
        // The right button loads its own address in the same web view, with the app info header.
        assertEquals("http://hd.vipcenter.example/vipcode/exchange", web(page).getLastLoadedUrl());
        assertTrue(web(page).getLastAdditionalHttpHeaders().containsKey("Garmetro-Appinfo"));
    }

    @Test
    public void shareSheetStartsEachShareCountsTheTapAndEachSaysItsAppIsMissing() {
        LinkWebviewActivity page = website();
        // Giving the page a description is what makes the more button appear; the looper is idled
        // so that change is applied before visibility is checked.
        page.getDescription("学车指南");
        ShadowLooper.idleMainLooper();
        View more = page.findViewById(R.id.imgMore);
        assertEquals(View.VISIBLE, more.getVisibility());

        // One row per share target; every tap opens a new sheet because the previous one closed
        // when its button was tapped.
        Object[][] taps = { // sheet button, counter, an extra the code puts, its value, target, what it says
                {R.id.tv_wechat, "wechat", "sentText", "学车指南", WXEntryActivity.class, "操作失败，没有安装微信客户端"},
                {R.id.tv_qq_friends, "qq", "targetUrl", "http://www.company.example/", QQShareActivity.class, "分享失败，没有安装QQ客户端"},
                {R.id.tv_sina_blog, "weibo", "shareText", "学车指南", WBShareActivity.class, "分享失败，没有安装微博客户端"}};
        for (Object[] tap : taps) {
            more.performClick();
            Dialog sheet = ShadowDialog.getLatestDialog();
            assertTrue(sheet instanceof MoreDialog);
            sheet.findViewById((Integer) tap[0]).performClick();
            Intent share = next(page);
            // Each target keeps its own counter, and a single tap brings it to 1.
            assertEquals("1", SQLiteManager.instance().getAppKvDataValue("share_click_count_" + tap[1] + "_0", null));
            assertEquals(tap[3], share.getStringExtra((String) tap[2]));
            @SuppressWarnings("unchecked")
            Activity target = open((Class<Activity>) tap[4], share);
            // No share app is installed under Robolectric, so each target toasts and finishes
            // itself at once.
            assertEquals(tap[5], ShadowToast.getTextOfLatestToast());
            assertTrue(target.isFinishing());
        }
    }

    @Test
    public void fileChooserOpensItsOwnDialogAfterTheShareSheetAndHandsThePageThePickedImage() {
        LinkWebviewActivity page = website();
        page.getDescription("学车指南");
        page.findViewById(R.id.imgMore).performClick();
        List<Uri[]> given = new ArrayList<>();
        WebView view = (WebView) page.findViewById(R.id.wvLink);
        // given::add is the callback the page must answer; the params argument is null.
        web(page).getWebChromeClient().onShowFileChooser(view, given::add, null);
        Dialog chooser = ShadowDialog.getLatestDialog();
        // The chooser is a new dialog, not the share sheet opened just before.
        assertFalse(chooser instanceof MoreDialog);
        chooser.findViewById(R.id.chooseLocalPhoto).performClick();
        Intent pick = shadowOf(page).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        Uri image = Uri.parse("content://media/external/images/media/7");
        // The picked image comes back as the activity result and reaches the callback as a
        // one-element array.
        shadowOf(page).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(image));
        assertEquals(image, given.get(0)[0]);

        web(page).getWebChromeClient().onShowFileChooser(view, given::add, null);
        // Cancel still answers the callback, with null, so the second entry is null.
        ShadowDialog.getLatestDialog().findViewById(R.id.photoCancel).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(2, given.size());
        assertEquals(null, given.get(1));
    }

    @Test
    public void downloadThatNoAppOpensLeavesThePageOpen() {
        LinkWebviewActivity page = website();
        // With activity checking on, starting an intent that nothing resolves throws, so both
        // calls below must handle that and leave the page open.
        shadowOf(page.getApplication()).checkActivities(true);
        web(page).getDownloadListener().onDownloadStart("nothing://opens/this.apk", "", "", "", 1);
        page.doSuccess("nothing://opens/this");
        assertFalse(page.isFinishing());
    }

    @Test
    public void deepLinksFromAPageOpenTheirScreensWithTheirExtras() {
        LinkWebviewActivity page = website();
        // Columns: the link, the simple class name of the screen it opens, an extra key or null,
        // and that extra's value as a string.
        String[][] links = {
                {"ybjk://exam?km=km2", "MainActivity", "kjzItem", "2"},
                {"ybjk://exam?km=kmy&mk=mnks", "PracticeTestIndexActivity", null, null},
                {"ybjk://exam?km=km1&mk=sxlx", "ExerciseAndExamActivity", "exam_type", "2"},
                {"ybjk://exam?km=km4&mk=sjlx", "ExerciseAndExamActivity", "exam_type", "5"},
                {"ybjk://exam?km=km1&mk=zxlx&zid=12", "ExerciseAndExamActivity", "zid", "12"},
                {"ybjk://exam?km=km1&mk=zxlx", "SpecialTestActivity", "exam_type", "4"},
                {"ybjk://exam?km=kms&mk=zjlx", "ChapterSelectActivity", "exam_type", "3"},
                {"ybjk://exam?km=km1&mk=ksjl", "StatisticsActivity", "statistics_type", "1"},
                {"ybjk://exam?km=km1&mk=qhlx", "StrengthenIndexActivity", "exam_type", "6"},
                {"ybjk://exam?km=km1&mk=ctj", "ChapterSelectActivity", "exam_type", "7"},
                {"ybjk://exam?km=km4&mk=other", "MainActivity", "kjzItem", "4"},
                {"ybjk://toutiao?type=12123_wz", "HeadlinesActivity", "extra_type", "12123_wz"},
                {"ybjkone://url/?v=http://www.company.example/c.html", "LinkWebviewActivity", "default_url",
                        "http://www.company.example/c.html"},
        };
        for (String[] link : links) {
            assertTrue(follow(page, link[0]));
            Intent screen = next(page);
            // Matching on "." plus the simple name keeps the check independent of the screen's
            // package.
            assertTrue(link[0], screen.getComponent().getClassName().endsWith("." + link[1]));
            if (link[2] != null) {
                // String.valueOf lets int and String extras be compared with the same table.
                assertEquals(link[0], link[3], String.valueOf(screen.getExtras().get(link[2])));
            }
        }

        assertTrue(follow(page, "ybjk://login"));
        // The login link is taken, but no screen is started.
        assertEquals(null, next(page));
        // The static is set only for the sq link and restored in finally, so a failure cannot leak
        // it into other tests.
        AppConfig.ON_LINE_VERSION_CODE = 74;
        try {
            assertTrue(follow(page, "ybjk://sq"));
            assertEquals("market://details?id=com.garmetro.ybjk", next(page).getDataString());
        } finally {
            AppConfig.ON_LINE_VERSION_CODE = 0;
        }

        // A share link opens the share dialog; its first button starts a share that carries the
        // link's url and intro.
        assertTrue(follow(page, "ybjk://share?intro=学车&url=http://www.company.example/s&img="));
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet instanceof ShareDialog);
        sheet.findViewById(R.id.weixinShare).performClick();
        Intent share = next(page);
        assertEquals(WXEntryActivity.class.getName(), share.getComponent().getClassName());
        assertEquals("http://www.company.example/s", share.getStringExtra("url"));
        assertEquals("学车", share.getStringExtra("sentText"));
    }
}
