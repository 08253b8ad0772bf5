/*
 * Shows the detail view for one group of signs, read from the asset text file signs/txt/<tag>.txt,
 * where each line is one row and each row is split on "|" into fields. For the signs_jjss tag it
 * renders field 3 of the chosen row as HTML in a WebView and hides the pager. For other tags it
 * pages through every row in a ViewPager, starting at the passed item, with a 1-based "n/total"
 * title. initData relies on mTag and mItem read from the intent extras in initBaseData. Tapping
 * the right icon builds share data from the tag and the shown row and opens a MoreDialog.
 */
package com.garmetro.ybjkone.module.license.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garmetro.mylibrary.c.FileUtils2;
import com.garmetro.ybjkone.R;
import com.garmetro.ybjkone.base.BaseActivity;
import com.garmetro.ybjkone.common.Variable;
import com.garmetro.ybjkone.module.license.adapter.SignsDetailAdapter;
import com.garmetro.ybjkone.utils.DensityUtil;
import com.garmetro.ybjkone.utils.GarmeTroUtils;
import com.garmetro.ybjkone.utils.TimeUtils;
import com.garmetro.ybjkone.widget.MoreDialog;
import com.garmetro.ybjkone.widget.YbIndicator;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SignsDetailActivity extends BaseActivity{
    /**
     * Intent extra key for the zero-based row index to show first.
     */
    public static final String ITEM = "item";
    /**
     * Intent extra key for the tag that selects both the asset text file and the share branch.
     */
    public static final String TAG = "tag";
    private ViewPager vpSignsDetail;
    private YbIndicator mYbIndicator;
    private LinearLayout lyVpContainer;
    /**
     * One entry per line of the asset file; field 1 is used as the display name, field 2 as the
     * image name, and field 3 as HTML or share text, depending on the tag.
     */
    private List<List<String>> mList = new ArrayList();
    private String mTag;
    private int mItem;
    private MoreDialog mMoreDialog;
    private WebView mWebView;
    /**
     * Fills the four share keys from mTag and a row of mList; any key no branch sets stays an
     * empty string, so MoreDialog always receives all four.
     */
    private void setShareInfo(Map<String, String> map) {
        String shareTitle = "";
        String shareText = "";
        String shareImgUrl = "";
        String shareUrl = "";
        //交警手势
        if ("signs_jjss".equals(mTag)) {
            // The signs_jjss tag uses mItem rather than the pager position, because its pager is
            // hidden and the row shown never changes.
            List<String> infoList = mList.get(mItem);
            // Rows with at most two fields leave the title and image empty, but the text and URL
            // below are still set.
            if (infoList.size() > 2) {
                shareTitle = TimeUtils.getYear() + "交警手势--" + infoList.get(1) + "高清大图送给你";
                shareImgUrl = GarmeTroUtils.getZxSignsPicPath(mContext, infoList.get(2), "signs/" + mTag + File.separator +
                        infoList.get(2) + ".webp");
            }
            shareText = "超详细高清图解，1分钟全部记牢！";
            shareUrl = "http://www.drivetest.example/jtbz_14" + (mItem + 11);
        } else {
            // Other tags use the live pager position, so the shared row follows the user's swipes.
            int pageIndex = vpSignsDetail.getCurrentItem();
            List<String> infoList = mList.get(pageIndex);
            // signs_jtbz tags need three fields here, while the other tags below need four because
            // they always read field 3.
            if (mTag.startsWith("signs_jtbz") && infoList.size() > 2) {
                String desc = infoList.get(1);
                // Names ending in 线 get the 示意图 wording instead of the 标志 wording.
                if (desc.endsWith("线")){
                    shareTitle = "这是" + TimeUtils.getYear() + "最新" + desc + "示意图，分享给你一起来学习";
                } else {
                    // The template appends 标志, so a name that already ends in it would repeat it;
                    // for example 禁令标志 becomes …禁令标志标志… and the replace collapses it back to
                    // …禁令标志….
                    shareTitle = ("这是" + TimeUtils.getYear() + "最新" + desc + "标志，分享给你一起来学习").replace("标志标志","标志");
                }
                // Field 3 is optional for these tags; a fixed sentence is used when it is absent.
                if (infoList.size() > 3) {
                    shareText = infoList.get(3);
                } else {
                    shareText = "全网独家最新，终于不用四处瞎找了，给星途学车点个赞！";
                }
                shareImgUrl = GarmeTroUtils.getZxSignsPicPath(mContext, infoList.get(2), "signs/signs_jtbz/" + mTag + File.separator +
                        infoList.get(2) + ".webp");
                // Each known signs_jtbz tag has its own URL prefix, and pageIndex + 11 is
                // appended, so page 0 adds 11 and page 5 adds 16; an unlisted tag leaves the URL
                // empty.
                if ("signs_jtbz_jlbz".equals(mTag)){
                    shareUrl = "http://www.drivetest.example/jtbz_1111" + (pageIndex + 11);
                }else if ("signs_jtbz_jgbz".equals(mTag)){
                    shareUrl = "http://www.drivetest.example/jtbz_1112" + (pageIndex + 11);
                }else if ("signs_jtbz_zsbz".equals(mTag)){
                    shareUrl = "http://www.drivetest.example/jtbz_1113" + (pageIndex + 11);
                }else if ("signs_jtbz_zlbz".equals(mTag)){
                    shareUrl = "http://www.drivetest.example/jtbz_1114" + (pageIndex + 11);
                }else if ("signs_jtbz_lyqbz".equals(mTag)){
                    shareUrl = "http://www.drivetest.example/jtbz_1115" + (pageIndex + 11);
                }else if ("signs_jtbz_sgbz".equals(mTag)){
                    shareUrl = "http://www.drivetest.example/jtbz_1116" + (pageIndex + 11);
                }else if ("signs_jtbz_fzbz".equals(mTag)){
                    shareUrl = "http://www.drivetest.example/jtbz_1117" + (pageIndex + 11);
                }else if ("signs_jtbz_jzbx".equals(mTag)){
                    shareUrl = "http://www.drivetest.example/jtbz_1118" + (pageIndex + 11);
                }else if ("signs_jtbz_jgbx".equals(mTag)){
                    shareUrl = "http://www.drivetest.example/jtbz_1119" + (pageIndex + 11);
                }else if ("signs_jtbz_zsbx".equals(mTag)){
                    shareUrl = "http://www.drivetest.example/jtbz_1120" + (pageIndex + 11);
                }else if ("signs_jtbz_sgbx".equals(mTag)){
                    shareUrl = "http://www.drivetest.example/jtbz_1121" + (pageIndex + 11);
                }
            }else if (infoList.size() > 3) {
                if ("signs_ybp".equals(mTag)) {
                    shareTitle = "这是" + TimeUtils.getYear() + "最新" + infoList.get(1) + "图标，分享给你一起来学~";
                    shareUrl = "http://www.drivetest.example/jtbz_12" + (pageIndex + 11);
                    //车内功能按键
                } else if ("signs_gnj".equals(mTag)) {
                    shareTitle = "这是" + TimeUtils.getYear() + "最新" + infoList.get(1) + "图标，分享给你一起来学~";
                    shareUrl = "http://www.drivetest.example/jtbz_13" + (pageIndex + 11);
                    //交通事故
                } else if ("signs_jtsg".equals(mTag)) {
                    shareTitle = "这是" + TimeUtils.getYear() + "最新" + infoList.get(1) + "事故认定图解，太实用了，分享给你一起看！";
                    shareUrl = "http://www.drivetest.example/jtbz_15" + (pageIndex + 11);
                }
                shareImgUrl = GarmeTroUtils.getZxSignsPicPath(mContext, infoList.get(2), "signs/" + mTag + File.separator +
                        infoList.get(2) + ".webp");
                shareText = infoList.get(3);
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
            mItem = extras.getInt(ITEM, 0);
        }
    }

    @Override
    protected void initData() {
        mRightIv.setVisibility(View.VISIBLE);
        // mTag must be set before this point because it names the asset file.
        String message = FileUtils2.readAssetFile(mContext, "signs/txt/" + mTag + ".txt");
        // String.split drops trailing empty strings, so trailing blank lines add no rows, but a
        // blank line in the middle becomes a one-field row.
        List<String> tempList = Arrays.asList(message.split("\n"));
        List<String> signList;
        for (String aTempList : tempList) {
            // The bar is escaped because split takes a regular expression, and a bare | would
            // match the empty string.
            signList = Arrays.asList(aTempList.split("\\|"));
            mList.add(signList);
        }
        //交警手势是html
        if ("signs_jjss".equals(mTag)){
            // For signs_jjss the title is the row's field 1, not a page count.
            setTitle(mList.get(mItem).get(1));
            vpSignsDetail.setVisibility(View.GONE);
            mYbIndicator.setVisibility(View.GONE);
            mWebView.setVisibility(View.VISIBLE);
            // The base URL makes relative references in the HTML resolve inside the assets folder
            // signs/signs_jjss.
            mWebView.loadDataWithBaseURL("file:///android_asset/signs/signs_jjss/", mList.get(mItem).get(3), "text/html; charset=UTF-8", null, null);
        } else {
            vpSignsDetail.setVisibility(View.VISIBLE);
            mYbIndicator.setVisibility(View.VISIBLE);
            mWebView.setVisibility(View.GONE);
            final SignsDetailAdapter adapter = new SignsDetailAdapter(mContext, mList,mTag);
            vpSignsDetail.setAdapter(adapter);
            // Setting the limit to the row count keeps every page alive, so swiping back does not
            // rebuild pages.
            vpSignsDetail.setOffscreenPageLimit(mList.size());
            // Converts 20dp into pixels for the gap between pages.
            vpSignsDetail.setPageMargin((int) DensityUtil.getRawSize(mContext, TypedValue.COMPLEX_UNIT_DIP, 20));
            mYbIndicator.setViewPager(vpSignsDetail,mList.size(),Variable.WIDTH);
            // The adapter must be set before this call; mItem is zero-based, so the title uses
            // mItem + 1, and item 0 of 12 reads "1/12".
            vpSignsDetail.setCurrentItem(mItem);
            setTitle((mItem + 1) + "/" + mList.size());
        }
    }

    @Override
    protected void initViews() {
        // Assigns the title-bar fields held by BaseActivity; setListeners and initData read them,
        // which is why onCreate calls initViews first.
        mLeftIv = (ImageView) findViewById(R.id.iv_left_1);
        mTitleTv = (TextView) findViewById(R.id.tv_title);
        mRightIv = (ImageView) findViewById(R.id.iv_right_2);
        vpSignsDetail = (ViewPager) findViewById(R.id.vp_signs_detail);
        lyVpContainer = (LinearLayout) findViewById(R.id.ly_vp_container);
        mYbIndicator = (YbIndicator) findViewById(R.id.indicator);
        mWebView = (WebView)findViewById(R.id.web_view);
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
        setContentView(R.layout.activity_signs_detail);
        // initViews must run before setListeners and initData, because both read the views it
        // looks up.
        initViews();
        setListeners();
        initData();
    }

    @Override
    protected void setListeners() {
        mLeftIv.setOnClickListener(this);
        mRightIv.setOnClickListener(this);
        // Forwards touches on the surrounding container to the pager, so swipes that begin in the
        // space around the visible page still turn it; the return value is the pager's own result.
        lyVpContainer.setOnTouchListener(new View.OnTouchListener(){
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent)
            {
              return  vpSignsDetail.dispatchTouchEvent(motionEvent);
            }
        });
        vpSignsDetail.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Keeps the title in step with the page; i is zero-based.
                setTitle((i + 1) + "/" + mList.size());
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    /**
     * Builds a fresh map and dialog on every tap, so the share data reflects the page shown at
     * that moment.
     */
    public void showDialog() {
        HashMap<String, String> map = new HashMap<>();
        setShareInfo(map);
        mMoreDialog = new MoreDialog(mContext, map, null);
        mMoreDialog.show();
    }
}
