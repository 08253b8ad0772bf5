/*
 * Follows knowledge points from the home screen. Tapping a point's label opens a dialog with its
 * name, content and related-question count, and the dialog's button opens practice on those
 * questions. Inside practice, a question's label reloads the same screen. On a short screen the
 * side list and the sticky grid keep in step, and the exercise result screen recommends a point.
 * follow() builds each next screen from the intent just started, after checking its class.
 */
package com.garmetro.ybjkone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.donkingliang.labels.LabelsView;
import com.garmetro.mylibrary.c.SharedPrefs;
import com.garmetro.ybjkone.module.knowledge.KnowledgeActivity;
import com.garmetro.ybjkone.module.knowledge.KnowledgeTipsActivity;
import com.garmetro.ybjkone.module.license.activity.ExerciseAndExamActivity;
import com.garmetro.ybjkone.module.license.activity.ResultExerciseActivity;
import com.garmetro.ybjkone.widget.stickygridheaders.StickyGridHeadersGridView;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** Knowledge points: the point list from home, the tips dialog and screen, and their questions. */
@RunWith(RobolectricTestRunner.class)
public class KnowledgeTest {

    /**
     * Asserts the started screen's class, builds it through setup(), then advances the main looper
     * 100 ms of simulated time without sleeping.
     */
    private static <T extends Activity> T follow(Activity from, Class<T> to) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(to.getName(), next.getComponent().getClassName());
        T activity = Robolectric.buildActivity(to, next).setup().get();
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        return activity;
    }

    /** A tap; idling lays out what changed and lets ButterKnife's debounced clicks take the next one. */
    private static void tap(View view) {
        view.performClick();
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Depth-first search of the view tree that returns the first LabelsView found, or null when
     * there is none.
     */
    private static LabelsView firstLabels(View view) {
        if (view instanceof LabelsView) return (LabelsView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                LabelsView found = firstLabels(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    private static KnowledgeActivity openFromHome() {
        // A city is stored first, and the home is built directly rather than through the splash
        // and city screens.
        SharedPrefs.putString(RuntimeEnvironment.getApplication(), "selected_city", "北京");
        MainDevActivity home = Robolectric.buildActivity(MainDevActivity.class).setup().get();
        tap(home.findViewById(R.id.rl_knowledge));
        return follow(home, KnowledgeActivity.class);
    }


    @Test
    public void labelOpensItsQuestionsWhoseLabelsReloadThePracticeInPlace() {
        KnowledgeActivity know = openFromHome();
        LabelsView labels = firstLabels(know.findViewById(R.id.sub_knowledge_sticky_gv));
        // The first label of the first labels group in the grid opens that point's dialog.
        tap(labels.getChildAt(0));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("驾驶证申领", text(dialog.getWindow().getDecorView(), R.id.tv_knowledge_name));
        assertTrue(text(dialog.getWindow().getDecorView(), R.id.tv_knowledge_content).contains("12个月"));
        // The button text carries the related-question count, 198.
        assertEquals("相关试题（198道）", text(dialog.getWindow().getDecorView(), R.id.btn_knowledge));
        tap(dialog.findViewById(R.id.btn_knowledge));

        ExerciseAndExamActivity exercise = follow(know, ExerciseAndExamActivity.class);
        assertEquals("驾驶证申领", exercise.getCurrentTitle());
        // The first question's labels: 驾驶证申领 and 信号灯; the second reloads this screen with its questions.
        tap(firstLabels(exercise.findViewById(R.id.viewpager)).getChildAt(1));
        Dialog inner = ShadowDialog.getLatestDialog();
        assertEquals("相关试题（198道）", text(inner.getWindow().getDecorView(), R.id.btn_knowledge));
        tap(inner.findViewById(R.id.btn_knowledge));
        assertEquals("信号灯", exercise.getCurrentTitle());
        // No new screen was started, so the practice reloaded in place.
        assertNull(shadowOf(exercise).getNextStartedActivity());
    }

    /** On a short screen the grid scrolls: a side row takes the grid to its section, the grid's stuck header picks the row. */
    @Test
    @Config(qualifiers = "w320dp-h240dp")
    public void sideRowScrollsTheGridAndTheStuckHeaderHighlightsItsRow() {
        KnowledgeActivity know = openFromHome();
        RecyclerView side = know.findViewById(R.id.side_knowledge_recycler);
        StickyGridHeadersGridView grid = know.findViewById(R.id.sub_knowledge_sticky_gv);
        // Taps side row 3; the grid then scrolls toward that section.
        tap(side.findViewHolderForAdapterPosition(3).itemView);
        // Five 16 ms steps let the grid's scroll animate to its end.
        for (int i = 0; i < 5; i++) ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
        TextView row = side.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.side_knowledge_tv);
        // The grid's stuck header holds the section name in its first child, which must match the
        // tapped row, and that row is shown in bold.
        assertEquals(row.getText(), ((TextView) ((ViewGroup) grid.getStickiedHeader()).getChildAt(0)).getText());
        assertEquals(Typeface.DEFAULT_BOLD, row.getTypeface());

        // Moving the grid by hand makes the stuck header belong to side row 1, which then becomes
        // the bold row.
        grid.setSelection(2);
        for (int i = 0; i < 5; i++) ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
        row = side.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.side_knowledge_tv);
        assertEquals(row.getText(), ((TextView) ((ViewGroup) grid.getStickiedHeader()).getChildAt(0)).getText());
        assertEquals(Typeface.DEFAULT_BOLD, row.getTypeface());
    }

    @Test
    public void resultRecommendsAPointWhoseScreenOpensItsQuestions() {
        // The result carries the counts and three comma-separated base ids; from these the screen
        // recommends 行人避让.
        Intent result = new Intent(RuntimeEnvironment.getApplication(), ResultExerciseActivity.class)
                .putExtra("right_count", 1).putExtra("error_count", 2).putExtra("baseid", "b0000,b0001,b0201");
        ResultExerciseActivity screen = Robolectric.buildActivity(ResultExerciseActivity.class, result).setup().get();
        assertEquals("行人避让", text(screen.getWindow().getDecorView(), R.id.tv_knowledge));
        tap(screen.findViewById(R.id.tv_steady_learn));

        KnowledgeTipsActivity tips = follow(screen, KnowledgeTipsActivity.class);
        assertEquals("行人避让", text(tips.getWindow().getDecorView(), R.id.tv_title));
        assertTrue(text(tips.getWindow().getDecorView(), R.id.tv_knowledge_content).contains("人行横道"));
        assertEquals("相关试题（96道）", text(tips.getWindow().getDecorView(), R.id.btn_knowledge));
        tap(tips.findViewById(R.id.btn_knowledge));
        Intent questions = shadowOf(tips).getNextStartedActivity();
        // Opens practice with exam_type 8 and 96 ids, matching the count shown on the button.
        assertEquals(8, questions.getIntExtra("exam_type", -1));
        assertEquals(96, questions.getStringExtra("baseid").split(",").length);
    }
}
