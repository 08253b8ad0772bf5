/*
 * Shows the strengthen-practice entry screen, whose question IDs come from a JSON record cached in
 * the database per car and subject type. initData loads that record and seeds it from an asset
 * file when it is absent or empty. It turns the record into baseIds plus one dialog label per full
 * 100 IDs. When four days have passed since the last successful fetch, it also requests a newer
 * copy from the server to overwrite the cache. The main button and the list dialog both start
 * ExerciseAndExamActivity with exam_type 6 and a leading slice of the IDs.
 */
package com.garmetro.ybjkone.module.license.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.garmetro.mylibrary.c.FileUtils2;
import com.garmetro.mylibrary.c.SharedPrefs;
import com.garmetro.mylibrary.d.LogUtil;
import com.garmetro.mylibrary.e.CommonUtils;
import com.garmetro.ybjkone.R;
import com.garmetro.ybjkone.callback.IHttpResponse;
import com.garmetro.ybjkone.common.Variable;
import com.garmetro.ybjkone.db.SQLiteManager;
import com.garmetro.ybjkone.greendao.AppKv;
import com.garmetro.ybjkone.http.AppHttpMgr;
import com.garmetro.ybjkone.module.license.bean.StrengthenBean;
import com.garmetro.ybjkone.widget.ListDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class StrengthenIndexActivity extends BaseExerciseActivity {
    private Button btnKaoshi;
    private TextView tvMore;
    private List<String> names;
    private List<String> baseIds;
    private ListDialog mDialog;
    private static final String TAG = "StrengthenIndexActivity";

    @Override
    protected void initData() {
        mTitleTv.setText(getString(R.string.exam_module_strengthen));
        names = new ArrayList<>();
        AppKv k = SQLiteManager.instance().getStrengthenInfo(Variable.CAR_TYPE, Variable.SUBJECT_TYPE);
        if (k == null || TextUtils.isEmpty(k.getAppVal())) {
            // The fallback asset path is the subject name, then the car name, under qhlx/. The
            // record returned by the save is what gets parsed below.
            String fileName = "qhlx/" + Variable.SUBJECT_TYPE.name + "_" + Variable.CAR_TYPE.name;
            String content = FileUtils2.readAssetFile(this, fileName);
            k = SQLiteManager.instance().saveStrengthenInfo(Variable.CAR_TYPE, Variable.SUBJECT_TYPE, content);
        }
        StrengthenBean bean = (StrengthenBean) CommonUtils.fromJson(k.getAppVal(), StrengthenBean.class);
        // Missing or empty data is only logged. forIds then leaves baseIds null or empty, so the
        // main button does nothing and the dialog has no entries.
        if (bean == null || null == bean.getIds() || bean.getIds().length == 0) {
            LogUtil.logMessage("获取强化练习数据失败");
        }
        forIds(bean);
        // The timestamp key is per car and subject type, so each combination refreshes on its own
        // schedule.
        long getStrengthenInfoTime = SharedPrefs.getLong2(mContext, "get_strengthen_info_time_" + Variable.CAR_TYPE.name + "_" + Variable.SUBJECT_TYPE.name);
        // 距上次请求满 4 天才重新获取
        if (getStrengthenInfoTime + 345600000L <= System.currentTimeMillis()) {
            AppHttpMgr.getExamLx(Variable.SUBJECT_TYPE.name, Variable.CAR_TYPE.name, new IHttpResponse<JsonObject>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    LogUtil.logThrowable(e);
                }

                @Override
                public void onNext(JsonObject jsonObject) {
                    if (null != jsonObject) {
                        // The timestamp is stored only on a "success" result, so failed or
                        // rejected responses are retried on the next visit. The new JSON is saved
                        // but not parsed here, so this screen keeps the IDs it already loaded.
                        if ("success".equals(jsonObject.get("result").getAsString())) {
                            SharedPrefs.putLong(StrengthenIndexActivity.this.mContext, "get_strengthen_info_time_" + Variable.CAR_TYPE.name + "_" + Variable.SUBJECT_TYPE.name, System.currentTimeMillis());
                            SQLiteManager.instance().saveStrengthenInfo(Variable.CAR_TYPE, Variable.SUBJECT_TYPE, jsonObject.toString());
                        }
                    }
                }
            });

        }
    }

    /**
     * Creates one label per complete block of 100 IDs: 250 IDs give labels for 100 and 200, and
     * fewer than 100 give none. Label position p therefore maps to the first (p + 1) * 100 IDs in
     * the dialog handler.
     */
    private void forIds(StrengthenBean bean) {
        if (null != bean && null != bean.getIds()) {
            baseIds = Arrays.asList(bean.getIds());
            for (int i = 100; i <= bean.getIds().length; i += 100) {
                names.add("强化练习 " + i + " 题");
            }
        }
    }

    @Override
    protected void initViews() {
        mLeftIv = (ImageView) findViewById(R.id.iv_left_1);
        mTitleTv = (TextView) findViewById(R.id.tv_title);
        btnKaoshi = (Button) findViewById(R.id.btnKaoshi);
        tvMore = (TextView) findViewById(R.id.tvMore);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_left_1:
                animFinish();
                break;
            case R.id.btnKaoshi:
                if (baseIds != null && baseIds.size() > 0) {
                    Intent intent = new Intent(mContext, ExerciseAndExamActivity.class);
                    intent.putExtra("title", "强化练习");
                    intent.putExtra("exam_type", 6);
                    ArrayList<String> ids = new ArrayList<>();
                    // Sends the largest multiple of 100, up to 300, that fits. For example, 250
                    // IDs send 200, 350 IDs send 300, and fewer than 100 send all of them.
                    if (baseIds.size() < 100 * 3) {
                        if (baseIds.size() >= 100 * 2) {
                            ids.addAll(baseIds.subList(0, 100 * 2));
                        } else if (baseIds.size() >= 100 * 1) {
                            ids.addAll(baseIds.subList(0, 100 * 1));
                        } else {
                            ids.addAll(baseIds);
                        }
                        intent.putStringArrayListExtra("key_strengthen_id", ids);
                    } else {
                        ids.addAll(baseIds.subList(0, 100 * 3));
                        intent.putStringArrayListExtra("key_strengthen_id", ids);
                    }
                    intent.putExtra("car", mCarType);
                    intent.putExtra("subject", mSubjectType);
                    startAnimActivity(intent);
                }
                break;
            case R.id.tvMore:
                // The dialog is built once, on the first tap, from names and is then reused.
                if (mDialog == null) {
                    mDialog = new ListDialog(mContext, names);
                    mDialog.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            // Position 0 sends 100 IDs, position 1 sends 200, and so on. The size
                            // check keeps subList in range, and when it fails the dialog stays
                            // open.
                            if (baseIds != null && baseIds.size() >= (position * 100 + 100)) {
                                ArrayList<String> ids = new ArrayList<>();
                                ids.addAll(baseIds.subList(0, position * 100 + 100));
                                Intent intent = new Intent(mContext, ExerciseAndExamActivity.class);
                                intent.putExtra("exam_type", 6);
                                intent.putStringArrayListExtra("key_strengthen_id", ids);
                                intent.putExtra("title", "强化练习");
                                intent.putExtra("car", mCarType);
                                intent.putExtra("subject", mSubjectType);
                                startAnimActivity(intent);
                                mDialog.dismiss();
                            }
                        }
                    });
                }
                mDialog.show();
                break;
        }
    }

    /**
     * initViews must come before setListeners and initData, because both use the views it finds.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_strengthen_index);
        initViews();
        setListeners();
        initData();
    }

    @Override
    protected void setListeners() {
        mLeftIv.setOnClickListener(this);
        btnKaoshi.setOnClickListener(this);
        tvMore.setOnClickListener(this);
    }
}
