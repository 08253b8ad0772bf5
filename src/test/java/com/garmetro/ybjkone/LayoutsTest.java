/*
 * Inflates every XML file under src/main/res/layout with an AppCompatActivity's inflater and
 * collects the failures, so that one run reports all layouts that do not inflate.
 */
package com.garmetro.ybjkone;

import static org.junit.Assert.assertTrue;

import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Every layout of the app inflates with the app's theme, custom views included. */
@RunWith(RobolectricTestRunner.class)
public class LayoutsTest {

    @Test
    public void everyLayoutInflates() throws Exception {
        // An AppCompat activity supplies the theme attributes that custom and support views need
        // while inflating.
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        LayoutInflater inflater = LayoutInflater.from(activity);
        List<String> failed = new ArrayList<>();
        for (String file : new File("src/main/res/layout").list()) {
            // The file name without ".xml" is the field name in R.layout; reflection reads its id
            // from that field.
            String name = file.replace(".xml", "");
            try {
                // A parent is passed with attachToRoot false, so layout parameters resolve without
                // adding the view.
                inflater.inflate(R.layout.class.getField(name).getInt(null), new FrameLayout(activity), false);
            } catch (RuntimeException e) {
                failed.add(name + ": " + e);
            }
        }
        assertTrue(failed.toString(), failed.isEmpty());
    }
}
