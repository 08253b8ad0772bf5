/*
 * Checks the sweep of a ColorArcProgressBar's value arc when the value comes from layout
 * attributes or from a setter, and the arc's bounds and stroke after the diameter and width are
 * set in code.
 */
package com.garmetro.ybjkone.widget;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Canvas;

import com.garmetro.ybjkone.R;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCanvas;
import org.robolectric.shadows.ShadowLooper;

/** The result screens' dial: the value arc, made from a layout or in code, and resized later. */
@RunWith(RobolectricTestRunner.class)
public class ColorArcProgressBarTest {

    /** The value arc as drawn once its animation has run. */
    private static ShadowCanvas.ArcPaintHistoryEvent valueArc(ColorArcProgressBar bar) {
        // Two seconds of looper time let the value animation end; the second arc drawn, index 1,
        // is the value arc.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        Canvas canvas = new Canvas();
        bar.draw(canvas);
        return shadowOf(canvas).getDrawnArc(1);
    }

    @Test
    public void arcShowsTheValueWhicheverWayTheBarIsMadeAndFollowsASizeSetLater() {
        Context context = RuntimeEnvironment.getApplication();
        ColorArcProgressBar fromLayout = new ColorArcProgressBar(context, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.current_value, "30").addAttribute(R.attr.max_value, "60").build());
        // 30 of 60 is half the value range, and 135° is half of a 270° dial.
        assertEquals(135f, valueArc(fromLayout).sweepAngle, 0.01f);

        ColorArcProgressBar inCode = new ColorArcProgressBar(context);
        inCode.setCurrentValues(30);
        // Only the value is set here, yet the sweep matches the layout-made bar.
        assertEquals(135f, valueArc(inCode).sweepAngle, 0.01f);

        inCode.setDiameter(100);
        inCode.setProgressWidth(20);
        // measure(0, 0) passes UNSPECIFIED specs of size 0, leaving the size to the bar.
        inCode.measure(0, 0);
        ShadowCanvas.ArcPaintHistoryEvent arc = valueArc(inCode);
        // The stroke is centred on the oval, so its right edge sits 10 px, half the 20 px width,
        // inside the measured width.
        assertEquals(inCode.getMeasuredWidth() - 10f, arc.oval.right, 0.01f);
        assertEquals(20f, arc.paint.getStrokeWidth(), 0.01f);
    }
}
