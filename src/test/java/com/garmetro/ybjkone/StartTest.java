/*
 * Starts the program as the Robolectric runner does and checks the two ways the welcome screen
 * hands off. On a first start, the application has already copied both databases and set its
 * static path and version, and the welcome screen starts the city screen only after a delay. Once
 * a city is saved in preferences, tapping the skip view starts the home screen at once.
 */
package com.garmetro.ybjkone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.garmetro.mylibrary.c.SharedPrefs;
import com.garmetro.ybjkone.activity.SelectCityActivity;
import com.garmetro.ybjkone.activity.WelcomeActivity;
import com.garmetro.ybjkone.common.Variable;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** The program started as the host starts it: Application, then the launcher's hand-off. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void firstStartCopiesTheDatabasesAndOpensTheCityScreen() {
        MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
        assertTrue(app.getDatabasePath(Variable.DATABASE_NAME_BASE).exists());
        assertTrue(app.getDatabasePath(Variable.DATABASE_NAME_USER).exists());
        assertTrue(Variable.FILE_PATH.endsWith("/"));
        assertEquals("74", Variable.APP_VERSION_CODE);

        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // After one second of looper time nothing has been started yet, but after the second one
        // the city screen has, so the hand-off delay lies between one and two seconds.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(null, shadowOf(welcome).getNextStartedActivity());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        Intent next = shadowOf(welcome).getNextStartedActivity();
        assertEquals(SelectCityActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(welcome.isFinishing());
    }

    @Test
    public void skipHandsOffAtOnceToTheHomeScreenOnceACityIsSaved() {
        // The city saved under "selected_city" is what sends the hand-off to the home screen
        // instead of the city screen.
        SharedPrefs.putString(RuntimeEnvironment.getApplication(), "selected_city", "北京");
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        welcome.findViewById(R.id.ly_ad_jump).performClick();
        ShadowLooper.idleMainLooper();
        Intent next = shadowOf(welcome).getNextStartedActivity();
        assertEquals(MainDevActivity.class.getName(), next.getComponent().getClassName());
    }
}
