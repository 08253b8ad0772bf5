/*
 * Lists every row of signs/txt/<tag>.txt in a two-column grid using SignsDetailIndexAdapter, with
 * a title passed in the intent. For sharing, it scans a catalog file instead:
 * signs/txt/signs_jtbz.txt for tags starting with signs_jtbz, otherwise signs/txt/signs.txt. It
 * matches field 1 of each catalog row against the tag and takes the share image from the
 * comma-separated image list in field 4. The scan ends at the first row that yields an image.
 */
package com.garmetro.ybjkone.module.license.activity;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.garmetro.mylibrary.c.FileUtils2;
import com.garmetro.ybjkone.R;
import com.garmetro.ybjkone.base.BaseActivity;
import com.garmetro.ybjkone.module.license.adapter.SignsDetailIndexAdapter;
import com.garmetro.ybjkone.utils.GarmeTroUtils;
import com.garmetro.ybjkone.utils.StringUtils;
import com.garmetro.ybjkone.utils.TimeUtils;
import com.garmetro.ybjkone.widget.MoreDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SignsDetailIndexActivity extends BaseActivity{
    /**
     * Intent extra key for the tag that names both the grid's asset file and the catalog row to
     * share.
     */
    public static final String TAG = "tag";
    /**
     * Intent extra key for the screen title.
     */
    public static final String TITLE = "title";
    private RecyclerView rvSigns;
    private String mTag;
    private String mTitle;
    private MoreDialog mMoreDialog;
    /**
     * Every key is written even when no catalog row matches, and an unset value stays an empty
     * string.
     */
    private void setShareInfo(Map<String, String> map) {
        String shareTitle = "";
        String shareText = "";
        String shareImgUrl = "";
        String shareUrl = "";
        List<String> tempList;
        String message;
        if (mTag.startsWith("signs_jtbz")){
            message = FileUtils2.readAssetFile(mContext, "signs/txt/signs_jtbz.txt");
        }else {
            message = FileUtils2.readAssetFile(mContext, "signs/txt/signs.txt");
        }
        tempList = Arrays.asList(message.split("\n"));
        if (tempList.size() > 0){
            List<String> tempDetailList;
            int size = tempList.size();
            for (int i = 0; i < size; i++){
                tempDetailList = Arrays.asList(tempList.get(i).split("\\|"));
                // Only rows with at least five fields are considered, because field 4 is read
                // below.
                if (tempDetailList.size() > 4){
                    // Field 1 is kept here because tempDetailList is reassigned to the image list
                    // at 308, after which index 1 would be the second image name.
                    String tagDesc = tempDetailList.get(1);
                    // signs_jtbz tags set their text only on a matching row; the URL ends in the
                    // catalog row index plus 11, so row 0 gives 11 and row 3 gives 14.
                    if (mTag.startsWith("signs_jtbz") && mTag.equals(tempDetailList.get(1))){
                        shareTitle = TimeUtils.getYear() + "最新" + tempDetailList.get(2) + "大全尽在星途学车";
                        shareUrl = "http://www.drivetest.example/jtbz_11" + (i + 11);
                        shareText = "我正在星途学车学习" + tempDetailList.get(2) +"，真的很实用，推荐你也来看看~";
                    } else if("signs_jjss".equals(mTag)){
                        shareTitle = TimeUtils.getYear() + "最新最全的交警手势图解大全尽在星途学车";
                        shareUrl = "http://www.drivetest.example/jjss";
                        shareText = "我正在星途学车学习各类交警手势图，特别实用全面！还有交通标志大全、汽车仪表盘指示灯、车内功能按键以及交通事故责任认定详细图解，分享给你一起看看~";
                    }else if("signs_ybp".equals(mTag)){
                        shareTitle = TimeUtils.getYear() + "最新最全的汽车仪表盘指示灯大全尽在星途学车";
                        shareUrl = "http://www.drivetest.example/jtbz_12";
                        shareText = "我正在星途学车学习各类汽车仪表盘指示灯，特别实用全面！还有交通标志大全、交警手势图解、车内功能按键以及交通事故责任认定详细图解，分享给你一起看看~";
                    }else if("signs_gnj".equals(mTag)){
                        shareTitle = TimeUtils.getYear() + "最新最全的车内功能按键大全尽在星途学车";
                        shareUrl = "http://www.drivetest.example/jtbz_13";
                        shareText = "我正在星途学车学习各类车内功能按键，特别实用全面！还有交通标志大全、交警手势图解、汽车仪表盘指示灯以及交通事故责任认定详细图解，分享给你一起看看~";
                    }else if("signs_jtsg".equals(mTag)) {
                        shareTitle = TimeUtils.getYear() + "最新交通事故责任认定详细图解大全尽在星途学车";
                        shareUrl = "http://www.drivetest.example/jtbz_15";
                        shareText = "我正在星途学车学习各类交通事故责任认定图解，特别实用全面！还有交通标志大全、交警手势图解、汽车仪表盘指示灯以及车内功能按键，分享给你一起看看~";
                    }
                    // Field 4 holds the comma-separated image names of the group.
                    tempDetailList = Arrays.asList(tempDetailList.get(4).split(","));
                    if (tempDetailList.size() > 0){
                        //交通标志的图片
                        if (mTag.startsWith("signs_jtbz")){
                            // A signs_jtbz tag always shares the group's first image, taken from
                            // the signs_jtbz asset folder.
                            if (mTag.equals(tagDesc))
                                shareImgUrl = GarmeTroUtils.getZxSignsPicPath(mContext, tempDetailList.get(0), "signs/signs_jtbz/" + mTag + File.separator +
                                        tempDetailList.get(0) + ".webp");
                        }else if (mTag.equals(tagDesc)) {
                            //随机取一条为分享图片
                            Collections.shuffle(tempDetailList);
                            shareImgUrl = GarmeTroUtils.getZxSignsPicPath(mContext, tempDetailList.get(0), "signs/" + mTag + File.separator +
                                    tempDetailList.get(0) + ".webp");
                        }
                    }
                }
                //找到一条信息就可以退出循环了。
                if (!StringUtils.isEmpty(shareImgUrl))
                    break;
            }
        }
        map.put("share_title", shareTitle);
        map.put("share_text", shareText);
        map.put("share_url", shareUrl);
        map.put("share_image_url", shareImgUrl);
    }
    @Override
    protected void initBaseData() {
        super.initBaseData();
        final Bundle extras = getIntent().getExtras();
        if (extras != null) {
            mTag = extras.getString(TAG);
            mTitle = extras.getString(TITLE);
        }
    }

    @Override
    protected void initData() {
        // mTitle and mTag come from initBaseData; mTag also names the asset file read below.
        setTitle(mTitle);
        mRightIv.setVisibility(View.VISIBLE);
        String message = FileUtils2.readAssetFile(mContext, "signs/txt/" + mTag + ".txt");
        // Each line becomes one grid item, with fields split on an escaped bar because split takes
        // a regular expression.
        List<String> tempList = Arrays.asList(message.split("\n"));
        List<String> signList;
        List<List<String>> list = new ArrayList<>();
        for (String aTempList : tempList) {
            signList = Arrays.asList(aTempList.split("\\|"));
            list.add(signList);
        }

        // Two columns per row.
        final GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
        rvSigns.setLayoutManager(layoutManager);
        final SignsDetailIndexAdapter adapter = new SignsDetailIndexAdapter(mContext, list, mTag);
        rvSigns.setAdapter(adapter);
    }

    @Override
    protected void initViews() {
        // Fills the title-bar fields held by BaseActivity, which setListeners and initData use, so
        // onCreate calls this first.
        mLeftIv = (ImageView) findViewById(R.id.iv_left_1);
        mRightIv = (ImageView) findViewById(R.id.iv_right_2);
        mTitleTv = (TextView) findViewById(R.id.tv_title);
        rvSigns = (RecyclerView) findViewById(R.id.rv_signs);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_left_1:
                animFinish();
                break;
            case R.id.iv_right_2:
                showDialog();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signs_detail_index);
        initViews();
        setListeners();
        initData();
    }

    @Override
    protected void setListeners() {
        mLeftIv.setOnClickListener(this);
        mRightIv.setOnClickListener(this);
    }

    /**
     * Recomputes the share map on every tap, so each dialog may show a different random image for
     * tags other than signs_jtbz.
     */
    public void showDialog() {
        HashMap<String, String> map = new HashMap<>();
        setShareInfo(map);
        mMoreDialog = new MoreDialog(mContext, map, null);
        mMoreDialog.show();
    }
}
