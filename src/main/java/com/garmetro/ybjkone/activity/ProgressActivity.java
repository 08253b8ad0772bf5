/*
 * Shows a grid of per-question states with right and wrong totals, opened with intent extras from
 * an exam screen. For exam types 1 and 7, the states and counts come straight from the extras. For
 * other types they are recomputed from saved answer records matched by base ID, and a delete
 * button offers to clear practice records. The header button, onBackPressed and the back key all
 * close with the same slide-down transition.
 */
package com.garmetro.ybjkone.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.garmetro.mylibrary.log.DebugLog;
import com.garmetro.ybjkfour.R;
import com.garmetro.ybjkone.base.BaseActivity;
import com.garmetro.ybjkone.constants.AppConfig;
import com.garmetro.ybjkone.database.DataManager;
import com.garmetro.ybjkone.greendao.AnswerRecord;
import com.garmetro.ybjkone.widget.ChoiceDialog;

import java.util.HashMap;
import java.util.List;

public class ProgressActivity extends BaseActivity {
    private TextView correctText;
    private TextView wrongText;
    private ImageView backButton;
    private ImageView deleteButton;
    private GridView gridView;
    /**
     * Pager position the caller was on, used to scroll the grid.
     */
    int selectedPosition;
    ChoiceDialog clearDialog;
    private int examType;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_progress);
        initViews();
        initListeners();
        initData();
    }

    @Override
    protected void initViews() {
        backButton = (ImageView) findViewById(R.id.btn_header_left);
        gridView = (GridView) findViewById(R.id.question_gridview);
        correctText = (TextView) findViewById(R.id.question_daDui);
        wrongText = (TextView) findViewById(R.id.question_daCuo);
        deleteButton = (ImageView) findViewById(R.id.btn_delete);
    }

    @Override
    protected void initListeners() {
        backButton.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
        gridView.setOnItemClickListener(new GridItemClickListener(this));
    }

    @Override
    protected void initData() {
        examType = getIntent().getIntExtra("exam_type", 0);
        int rightCount = getIntent().getIntExtra("right_key", 0);
        int wrongCount = getIntent().getIntExtra("wrong_key", 0);
        selectedPosition = getIntent().getIntExtra("position_key", 0);
        String[] baseIds = null;
        byte[] questionStatus = getIntent().getByteArrayExtra("questions_status_key");

        // Type 1 is what MockTestActivity sends, so its status bytes and counts are shown
        // unchanged.
        if ((examType == 7) || (examType == 1)) {
            deleteButton.setVisibility(View.GONE);
        } else {
            deleteButton.setVisibility(View.VISIBLE);
            baseIds = getIntent().getStringArrayExtra("questions_baseid_key");
            List<AnswerRecord> answerRecords = DataManager.getInstance().getAnswerRecords(AppConfig.carType, AppConfig.subjectType);
            // With no records or no base IDs, both counts become zero and the passed status array
            // is shown as is.
            if (answerRecords == null || answerRecords.size() == 0 || baseIds == null) {
                rightCount = 0;
                wrongCount = 0;
            } else {
                rightCount = 0;
                wrongCount = 0;
                // Records are keyed by base ID; if two share an ID, the later one in the list
                // wins.
                HashMap<String, AnswerRecord> hashMap = new HashMap<>();
                for (AnswerRecord answerRecord : answerRecords) {
                    hashMap.put(answerRecord.getBaseId(), answerRecord);
                }
                // Rebuilds each status: no record gives 0, a matching answer gives 1 and counts as
                // right, anything else gives -1 and counts as wrong. baseIds needs at least as
                // many entries as questionStatus. TextUtils.equals also treats two null answers as
                // a match.
                for (int index = 0; index < questionStatus.length; index++) {
                    AnswerRecord record = hashMap.get(baseIds[index]);
                    if (record == null) {
                        questionStatus[index] = 0;
                    } else if (TextUtils.equals(record.getAnswer(), record.getUserAnswer())) {
                        questionStatus[index] = 1;
                        rightCount++;
                    } else {
                        questionStatus[index] = -1;
                        wrongCount++;
                    }
                }
            }
        }

        ProgressGridAdapter adapter = new ProgressGridAdapter(ProgressActivity.this, questionStatus);
        gridView.setAdapter(adapter);
        // From position 12 on, the grid selects the item 12 earlier, so position 30 brings item 18
        // into view. Earlier positions leave the grid at its start.
        if (selectedPosition >= 12) {
            gridView.setSelection(selectedPosition - 12);
        }

        correctText.setText(rightCount + "");
        wrongText.setText(wrongCount + "");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_header_left:
                finish();
                overridePendingTransition(R.anim.stand, R.anim.bottom_out);
                break;

            case R.id.btn_delete:
                if (clearDialog == null) {
                    clearDialog = new ChoiceDialog(context,
                            new View.OnClickListener[]{new CancelClearListener(this),
                                    new ConfirmClearListener(this)},
                            new String[]{context.getString(R.string.cancle), context.getString(R.string.confirm)},
                            context.getString(R.string.friendly_reminder),
                            "是否清除全部练习记录？");
                }
                clearDialog.show();
                break;

            default:
                break;

        }

    }

    @Override
    public void onBackPressed() {
        DebugLog.info("ProgressActivity", "onBackPressed");
        finish();
        overridePendingTransition(R.anim.stand, R.anim.bottom_out);
    }

    /**
     * The back key is consumed here and closes with the slide-down animation; every other key
     * falls through to the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        DebugLog.info("ProgressActivity", "onKeyDown");
        boolean ifReturn = false;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                finish();
                overridePendingTransition(R.anim.stand, R.anim.bottom_out);
                ifReturn = true;
                break;
            default:
                ifReturn = super.onKeyDown(keyCode, event);
                break;
        }
        return ifReturn;

    }
}
