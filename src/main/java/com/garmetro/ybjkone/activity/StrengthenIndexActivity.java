/*
 * Shows the strengthen-practice entry screen for the current car and subject type. initData reads
 * the stored record of question ids, or, if none is stored, reads the bundled asset and saves it.
 * It then parses the JSON into a StrengthenBean, and applyBean turns that into the id list and the
 * menu titles. The exam button starts ExerciseActivity with at most the first 300 ids. The more
 * link shows a popup built from the titles.
 */
package com.garmetro.ybjkone.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.garmetro.mylibrary.file.FileUtils;
import com.garmetro.mylibrary.log.DebugLog;
import com.garmetro.mylibrary.json.JsonUtils;
import com.garmetro.ybjkfour.R;
import com.garmetro.ybjkone.base.BaseActivity;
import com.garmetro.ybjkone.bean.StrengthenBean;
import com.garmetro.ybjkone.constants.AppConfig;
import com.garmetro.ybjkone.database.DataManager;
import com.garmetro.ybjkone.greendao.CacheRecord;
import com.garmetro.ybjkone.widget.ListPopupDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class StrengthenIndexActivity extends BaseActivity {

    private Button btnExam;
    private TextView tvMore;
    /**
     * Created in initData and filled by applyBean; it is handed to the popup on the first tap of
     * the more link.
     */
    private List<String> titles;
    ListPopupDialog moreDialog;
    /**
     * Stays null until a bean with ids is applied, and the exam button does nothing while it is
     * null or empty.
     */
    List<String> ids;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_strengthen_index);
        // The views must be looked up first, because setListeners and initData both use them.
        findViews();
        setListeners();
        initData();
    }

    private void applyBean(StrengthenBean bean) {
        if (bean != null) {
            if (bean.getIds() != null) {
                // Arrays.asList gives a fixed-size list backed by the array; onClick only reads it
                // and copies from it.
                ids = Arrays.asList(bean.getIds());
                // one menu entry per full block of 100 questions
                for (int i = 100; i <= bean.getIds().length; i += 100) {
                    // For example, 250 ids give the titles for 100 and 200, while 99 ids give no
                    // titles at all.
                    titles.add("强化练习 " + i + " 题");
                }
            }
        }
    }

    @Override
    protected void findViews() {
        ivHeaderLeft = (ImageView) findViewById(R.id.header_left_iv);
        tvHeaderTitle = (TextView) findViewById(R.id.header_title_tv);
        btnExam = (Button) findViewById(R.id.btnKaoshi);
        tvMore = (TextView) findViewById(R.id.tvMore);
    }

    @Override
    protected void setListeners() {
        ivHeaderLeft.setOnClickListener(this);
        btnExam.setOnClickListener(this);
        tvMore.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        tvHeaderTitle.setText(getString(R.string.exam_module_strengthen));
        // Must be created before applyBean runs, since applyBean adds to it without a null check.
        titles = new ArrayList<String>();
        CacheRecord cacheRecord;
        cacheRecord = DataManager.getInstance().getStrengthenRecord(AppConfig.carType, AppConfig.subjectType);
        if (cacheRecord == null || TextUtils.isEmpty(cacheRecord.getContent())) {
            // fall back to the bundled asset and store it
            String content = FileUtils.readAssetFile(this, "qhlx/" + AppConfig.subjectType.code + "_" + AppConfig.carType.code);
            cacheRecord = DataManager.getInstance().saveStrengthenRecord(AppConfig.carType, AppConfig.subjectType, content);
        }

        StrengthenBean bean = JsonUtils.fromJson(cacheRecord.getContent(), StrengthenBean.class);
        if (bean == null || bean.getIds() == null || bean.getIds().length == 0) {
            // This only logs the failure; applyBean is still called and tolerates a null bean or
            // null ids.
            DebugLog.logError("StrengthenIndexActivity", "获取强化练习数据失败");
        }
        applyBean(bean);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.header_left_iv:
                finish();
                break;
            case R.id.btnKaoshi:
                // 开始考试
                if (ids != null && ids.size() > 0) {
                    Intent intent = new Intent(mContext, ExerciseActivity.class);
                    intent.putExtra("exam_type", 6);
                    // The extra needs an ArrayList, so the ids are copied into one.
                    ArrayList<String> data = new ArrayList<>();
                    // The list is capped at 300 ids: 250 ids are all sent, while 450 ids send only
                    // the first 300.
                    if (ids.size() < 300) {
                        data.addAll(ids);
                        intent.putStringArrayListExtra("key_strengthen_id", data);
                    } else {
                        data.addAll(ids.subList(0, 300));
                        intent.putStringArrayListExtra("key_strengthen_id", data);
                    }
                    mContext.startActivity(intent);
                }
                break;

            case R.id.tvMore:
                // 点击查看更多
                if (moreDialog == null) {
                    moreDialog = new ListPopupDialog(mContext, titles);
                    moreDialog.setItemListener(new DialogItemListener(this));
                }
                moreDialog.show();
                break;
            default:
                break;
        }
    }
}
