/*
 * Lists chapter rows from DataManager for the current AppConfig subject and category, in a mode
 * chosen by the "exam_type" extra. Type 7 is a wrong-question list: it starts empty, is refilled
 * in every onResume, shows the auto-remove switch and dividers, and uses a trash icon that opens a
 * clear dialog. Any other type loads chapter reports once in initData and shows the ico_sui icon,
 * which type 3 taps toggle between random and order. Every refresh clears and refills reportList
 * and then calls notifyDataSetChanged on chapterAdapter. The switch is read from the
 * "right_remove" preference in initData and written back in onStop.
 */
package com.garmetro.ybjkone.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.garmetro.mylibrary.utils.PreferenceHelper;
import com.garmetro.ybjkfour.R;
import com.garmetro.ybjkone.base.BaseActivity;
import com.garmetro.ybjkone.bean.ReportBean;
import com.garmetro.ybjkone.config.AppConfig;
import com.garmetro.ybjkone.database.DataManager;
import com.garmetro.ybjkone.widget.ChoiceDialog;
import com.garmetro.ybjkone.widget.SwitchView;
import com.garmetro.ybjkone.widget.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class ChapterSelectActivity extends BaseActivity {
    /**
     * The list handed to chapterAdapter. Refreshes clear and refill this same object rather than
     * assigning a new one.
     */
    List<ReportBean> reportList;
    private ChapterAdapter chapterAdapter;
    private ListView chapterListView;
    private LinearLayout autoRemoveLayout;
    private SwitchView autoRemoveSwitch;
    private View emptyView;
    private View line1View;
    private View line2View;
    private View emptyContainerView;

    static int[] chapterIcons = {
            R.drawable.ico_quan,
            R.drawable.ico_1,
            R.drawable.ico_2,
            R.drawable.ico_3,
            R.drawable.ico_4,
            R.drawable.ico_5,
            R.drawable.ico_6,
            R.drawable.ico_7,
            R.drawable.ico_8,
            R.drawable.ico_9,
            R.drawable.ico_10,
    };
    /**
     * Starts false, which matches the ico_sui icon set in initData. It flips only when examType is
     * 3.
     */
    boolean randomMode = false;
    /**
     * Taken from the "exam_type" extra and defaults to 0. Value 7 selects wrong-question mode, and
     * value 3 enables the random/order toggle.
     */
    int examType;
    ChoiceDialog clearDialog;

    /**
     * Deletes the wrong records for the current subject and category first, then queries again.
     * The list therefore shows whatever DataManager still returns after the delete.
     */
    final void reloadData() {
        DataManager.getInstance().clearWrongRecords(AppConfig.subjectId, AppConfig.categoryId);
        // The list is cleared before addAll so that old rows are not shown twice next to the fresh
        // ones.
        reportList.clear();
        List<ReportBean> list = DataManager.getInstance().getWrongChapterReports(AppConfig.subjectId, AppConfig.categoryId);
        reportList.addAll(list);
        chapterAdapter.notifyDataSetChanged();
    }

    @Override
    protected void initViews() {
        titleTextView = (TextView) findViewById(R.id.header_title_tv);
        leftImageView = (ImageView) findViewById(R.id.header_left_iv);
        rightImageView = (ImageView) findViewById(R.id.header_right_iv);
        // The right icon is always shown. Its image depends on the mode and is set in initData.
        rightImageView.setVisibility(View.VISIBLE);
        chapterListView = (ListView) findViewById(R.id.lvZjlx);
        autoRemoveLayout = (LinearLayout) findViewById(R.id.autoYichu);
        autoRemoveSwitch = (SwitchView) findViewById(R.id.btnAutoYichu);
        emptyView = findViewById(R.id.kongbai);
        line1View = findViewById(R.id.line1);
        line2View = findViewById(R.id.line2);
        emptyContainerView = findViewById(R.id.kongbaiView);
    }

    @Override
    protected void bindListeners() {
        leftImageView.setOnClickListener(this);
        rightImageView.setOnClickListener(this);
        chapterListView.setOnItemClickListener(new ChapterItemClickListener(this));
    }

    @Override
    protected void initData() {
        examType = getIntent().getIntExtra("exam_type", 0);
        titleTextView.setText(getTitleForType(examType));

        boolean isAutoRemoveWrongQuestion = PreferenceHelper.getBoolean(context, "right_remove", false);
        // Restores the switch from the saved flag. onStop writes the flag back from the switch, so
        // a change made here carries over to the next visit.
        if (isAutoRemoveWrongQuestion) {
            autoRemoveSwitch.setState(true);
        } else {
            autoRemoveSwitch.setState(false);
        }

        if (examType == 7) {
            // Left empty on purpose: onResume always runs after onCreate, and it fills the list
            // before the first display.
            reportList = new ArrayList<>();
            autoRemoveLayout.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.VISIBLE);
            line1View.setVisibility(View.VISIBLE);
            line2View.setVisibility(View.VISIBLE);
            emptyContainerView.setBackgroundColor(Color.rgb(243, 243, 243));
            rightImageView.setImageResource(R.drawable.ico_lajitong);
        } else {
            // Loaded only here. onResume refreshes type 7 only, so these rows stay as they were
            // when the screen opened.
            reportList = DataManager.getInstance().getChapterReports(AppConfig.subjectId, AppConfig.categoryId);
            autoRemoveLayout.setVisibility(View.GONE);
            emptyView.setVisibility(View.GONE);
            line1View.setVisibility(View.GONE);
            line2View.setVisibility(View.GONE);
            emptyContainerView.setBackgroundColor(Color.rgb(255, 255, 255));
            rightImageView.setImageResource(R.drawable.ico_sui);
        }
        chapterAdapter = new ChapterAdapter(this, this, reportList);
        chapterListView.setAdapter(chapterAdapter);

        // Listeners and labels pair by index, cancel at 0 and clear at 1. The prompt joins
        // clear_or_not, the title for AppConfig.categoryId, wrong_collection and "?".
        clearDialog = new ChoiceDialog(ChapterSelectActivity.this, new View.OnClickListener[]{
                new ClearCancelListener(this),
                new ClearConfirmListener(this)
        }, new String[]{
                getString(R.string.cancle),
                getString(R.string.clear)
        }, getString(R.string.clear_hint), getString(R.string.clear_or_not) + getTitleForType(AppConfig.categoryId) + getString(R.string.wrong_collection) + "?");
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.header_left_iv:
                finish();
                break;
            case R.id.header_right_iv:
                // Each tap flips the mode. Random mode shows ico_shun and order mode shows
                // ico_sui, each with its own toast.
                if (examType == 3) {
                    randomMode = !randomMode;
                    if (randomMode) {
                        ToastUtil.getInstance(context).show(getString(R.string.exam_type_random_hint));
                        rightImageView.setImageResource(R.drawable.ico_shun);
                    } else {
                        rightImageView.setImageResource(R.drawable.ico_sui);
                        ToastUtil.getInstance(context).show(getString(R.string.exam_type_order_hint));
                    }
                    // Setting the same adapter again makes the ListView drop and rebuild all its
                    // rows.
                    chapterListView.setAdapter(chapterAdapter);
                } else if (examType == 7) {
                    // Only the wrong-question list (exam type 7) opens the clear confirmation here.
                    clearDialog.show();
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chapter_select);
        initViews();
        bindListeners();
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to this screen as well as on first display, so changes made on
        // other screens show up here.
        if (examType == 7) {
            // The new rows are fetched before the list is cleared, so clearing and refilling
            // happen back to back.
            List<ReportBean> list = DataManager.getInstance().getWrongChapterReports(AppConfig.subjectId, AppConfig.categoryId);
            reportList.clear();
            reportList.addAll(list);
            chapterAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onStop() {
        // Saving in onStop keeps the setting whenever the screen leaves view, not only when it
        // finishes. Any switch state other than 4 stores false.
        super.onStop();
        // 4 is the switch's "on" state
        if (autoRemoveSwitch.getState() == 4) {
            PreferenceHelper.putBoolean(context, "right_remove", true);
        } else {
            PreferenceHelper.putBoolean(context, "right_remove", false);
        }
    }
}
