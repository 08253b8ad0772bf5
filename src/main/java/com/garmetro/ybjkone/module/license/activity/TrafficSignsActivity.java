/*
 * Shows a scrollable list of traffic sign entries parsed from a bundled text asset, and lets the
 * user open a share dialog from the toolbar. onCreate runs initViews, setListeners and initData in
 * that order. The last two use the views that initViews looks up, so they would hit null fields if
 * called earlier. initData turns each asset line into a list of '|'-separated fields and hands the
 * whole nested list to TrafficSignsAdapter. Tapping the right icon calls showDialog, which fills a
 * new share map through setShareInfo and shows a fresh MoreDialog.
 */
package com.garmetro.ybjkone.module.license.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.garmetro.mylibrary.c.FileUtils2;
import com.garmetro.ybjkone.R;
import com.garmetro.ybjkone.base.BaseActivity;
import com.garmetro.ybjkone.module.license.adapter.TrafficSignsAdapter;
import com.garmetro.ybjkone.utils.GarmeTroUtils;
import com.garmetro.ybjkone.utils.TimeUtils;
import com.garmetro.ybjkone.widget.DividerItemDecoration;
import com.garmetro.ybjkone.widget.MoreDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Function:交通标志大全
 */

public class TrafficSignsActivity extends BaseActivity {
    private RecyclerView rvTrafficSigns;

    private MoreDialog mMoreDialog;

    /**
     * Fills the map only when the first line of signs.txt has at least five '|' fields. The fifth
     * field is a comma list of sign ids, and one id picked at random names the share image. For a
     * first line 'a|b|c|d|12,7,30' the ids are shuffled, and if 7 lands first the image path is
     * built from id 7 and 'signs/cover/7.webp'. With fewer fields the map stays empty.
     */
    private void setShareInfo(Map<String, String> shareInfo) {
        String str = FileUtils2.readAssetFile(mContext, "signs/txt/signs.txt");
        List<String> list = Arrays.asList(str.split("\n"));
        if (list.size() > 0) {
            List<String> list1 = Arrays.asList(list.get(0).split("\\|"));
            if (list1.size() > 4) {
                List<String> zxSignsIds = Arrays.asList(list1.get(4).split(","));
                if (zxSignsIds.size() > 0) {
                    // Shuffling in place works on the fixed-size list from Arrays.asList, so each
                    // opening of the dialog may show a different cover.
                    Collections.shuffle(zxSignsIds);
                    shareInfo.put("share_text", TimeUtils.getYear() + "最新最全的交通标志标识以及标线大全尽在星途学车");
                    shareInfo.put("share_url", "http://www.drivestudy.example/jtbz");
                    shareInfo.put("share_image_url", GarmeTroUtils.getZxSignsPicPath(mContext, zxSignsIds.get(0), "signs/cover/" + zxSignsIds.get(0) + ".webp"));
                    shareInfo.put("share_title", "我正在星途学车学习各类交通标志、标线，特别实用全面！还有交警手势图解、汽车仪表盘指示灯、车内功能按键以及交通事故责任认定详细图解，分享给你一起看看~");
                }
            }
        }
    }

    @Override
    protected void initData() {
        setTitle("交通标志大全");
        // Made visible because its click is what opens the share dialog.
        mRightIv.setVisibility(View.VISIBLE);
        List<List<String>> dataList = new ArrayList<>();
        String str = FileUtils2.readAssetFile(mContext, "signs/txt/signs_jtbz.txt");
        List<String> strList1 = Arrays.asList(str.split("\n"));
        // Each line becomes one row: a line 'x|y|z' yields the row [x, y, z].
        for (String string : strList1) {
            List<String> strList2 = Arrays.asList(string.split("\\|"));
            dataList.add(strList2);
        }
        //1.New LinearLayoutManager/GridLayoutManager/StaggeredGridLayoutManager
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        //2.Set LayoutManager
        rvTrafficSigns.setLayoutManager(linearLayoutManager);
        //3.New Adapter
        TrafficSignsAdapter trafficSignsAdapter = new TrafficSignsAdapter(mContext, dataList);
        //4.Set Adapter
        rvTrafficSigns.setAdapter(trafficSignsAdapter);
        //5.Set Divider
        RecyclerView.ItemDecoration itemDecoration = new DividerItemDecoration(mContext, 1);
        rvTrafficSigns.addItemDecoration(itemDecoration);
    }

    @Override
    protected void initViews() {
        mLeftIv = (ImageView) findViewById(R.id.iv_left_1);
        mTitleTv = (TextView) findViewById(R.id.tv_title);
        mRightIv = (ImageView) findViewById(R.id.iv_right_2);
        rvTrafficSigns = (RecyclerView) findViewById(R.id.rv_traffic_signs);
    }

    @Override
    public void onClick(View v) {
        // Only the back and share icons are handled; a click from any other view falls through and
        // does nothing.
        switch (v.getId()) {
            case R.id.iv_left_1:
                this.animFinish();
                break;
            case R.id.iv_right_2:
                showDialog();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_traffic_signs);
        this.initViews();
        this.setListeners();
        this.initData();
    }

    @Override
    protected void setListeners() {
        mLeftIv.setOnClickListener(this);
        mRightIv.setOnClickListener(this);
    }

    public void showDialog() {
        // A new map per call means no share values carry over from an earlier opening, and
        // mMoreDialog is replaced each time.
        HashMap<String, String> shareMap = new HashMap<>();
        setShareInfo(shareMap);
        mMoreDialog = new MoreDialog(mContext, shareMap, null);
        mMoreDialog.show();
    }
}
