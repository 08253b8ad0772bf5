/*
 * Runs the program once and records its first real screen. The launcher activity is looked up
 * through the package manager and started, then given three seconds of looper time so the splash
 * can hand off, and one hand-off is followed. About two seconds of real and looper time then let
 * background work settle. The visible view tree is printed depth-first with ids, bounds and texts,
 * and the window is drawn into a PNG, for which the native graphics mode supplies real pixels.
 */
package com.garmetro.ybjkone.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garmetro.ybjkone.TestServer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

/**
 * The host's part of starting the program: resolves the manifest's launcher activity, starts it,
 * lets the splash hand off, prints the texts of the visible screen and writes a PNG of it.
 * Not named *Test, so `mvn test` does not run it; build/run-app.sh does.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RunApp {

    @Test
    public void run() throws Exception {
        // Started first so the server URL is in the ybjk.server system property before any screen
        // makes a request.
        TestServer.start();
        Context ctx = RuntimeEnvironment.getApplication();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(ctx.getPackageName());
        List<ResolveInfo> found = ctx.getPackageManager().queryIntentActivities(launcher, 0);
        // Takes the first launcher match; with none declared, get(0) throws and the run fails.
        Intent intent = new Intent(Intent.ACTION_MAIN).setClassName(ctx, found.get(0).activityInfo.name);
        Activity activity = start(intent);
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        Intent next = shadowOf(activity).getNextStartedActivity();
        // Only one hand-off is followed; if the splash started nothing, its own screen is the one
        // printed.
        if (next != null) {
            activity = start(next);
        }
        // Each round sleeps so background threads can finish and post, then runs what they posted
        // and any timers due in the next 100 ms of looper time; 20 rounds give about two seconds
        // of each.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
        View decor = activity.getWindow().getDecorView();
        System.out.println("== " + activity.getClass().getName() + " (screen " + decor.getWidth() + "x" + decor.getHeight() + ") ==");
        dump(decor, 0);
        File png = new File(System.getProperty("app.png", "target/screen.png"));
        png.getAbsoluteFile().getParentFile().mkdirs();
        Bitmap bmp = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bmp));
        try (OutputStream out = new FileOutputStream(png)) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== screenshot: " + png.getAbsolutePath());
    }

    @SuppressWarnings("unchecked")
    private static Activity start(Intent intent) throws Exception {
        // The class comes from the intent's component, so only explicit intents can be started
        // here.
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    private static void dump(View v, int depth) {
        Rect r = new Rect();
        // A hidden view, or one wholly outside the window, is skipped together with all its
        // children.
        if (v.getVisibility() != View.VISIBLE || !v.getGlobalVisibleRect(r)) {
            return;
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < depth; i++) {
            sb.append("  ");
        }
        sb.append(v.getClass().getSimpleName());
        if (v.getId() != View.NO_ID) {
            try {
                sb.append('#').append(v.getResources().getResourceEntryName(v.getId()));
            } catch (RuntimeException e) {
                // Ids with no resource entry, such as ones made at runtime, throw a not-found
                // exception and are printed in hex instead.
                sb.append("#0x").append(Integer.toHexString(v.getId()));
            }
        }
        sb.append(' ').append(r.toShortString());
        if (v instanceof TextView) {
            sb.append(" \"").append(((TextView) v).getText()).append('"');
        }
        System.out.println(sb);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                dump(((ViewGroup) v).getChildAt(i), depth + 1);
            }
        }
    }
}
