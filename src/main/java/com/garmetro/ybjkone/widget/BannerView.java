/*
 * Shows a horizontally auto-scrolling banner of images fetched as JSON for a given banner type.
 * show and updateData call getData, which builds the request URL and cache key and hands them to
 * YBNetCacheHandler. Its callback passes the text to handleData, which parses it, keeps the
 * entries that pass its display filters in mList, sizes the pager and attaches a BannerAdapter.
 * handleData and the adapter share mList, and the adapter also reads mScale and mWidthRatio, which
 * setBannerSize fills in before the adapter is installed. The whole banner layout is hidden
 * whenever there is nothing to show.
 */
package com.garmetro.ybjkone.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v7.widget.CardView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.garmetro.mylibrary.util.DensityUtils;
import com.garmetro.ybjkone.R;
import com.garmetro.ybjkone.bean.BannerBean;
import com.garmetro.ybjkone.cache.YBNetCacheComplete;
import com.garmetro.ybjkone.cache.YBNetCacheHandler;
import com.garmetro.ybjkone.common.Variable;
import com.garmetro.ybjkone.db.SQLiteManager;
import com.garmetro.ybjkone.image.ImageUtils;
import com.garmetro.ybjkone.utils.JsonUtils;
import com.garmetro.ybjkone.utils.GarmeTroUtils;
import com.garmetro.ybjkone.utils.StringUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Banner 轮播视图
 */

public class BannerView extends FrameLayout {
    /**
     * 社区 Banner
     */
    public static final String COMMUNITY_BANNER = "community";
    /**
     * 科目一 Banner
     */
    public static final String SUBJECT_ONE_BANNER = "kjz_km1";
    /**
     * 科目二 Banner
     */
    public static final String SUBJECT_TWO_BANNER = "kjz_km2";
    /**
     * 科目三 Banner
     */
    public static final String SUBJECT_THREE_BANNER = "kjz_km3";
    /**
     * 科目四 Banner
     */
    public static final String SUBJECT_FOUR_BANNER = "kjz_km4";
    /**
     * 我要报名 Banner
     */
    public static final String SUBJECT_APPLY = "kjz_bm";
    /**
     * 资格证 Banner
     */
    public static final String SUBJECT_LICESEN = "kjz_nz";

    /**
     * Set by initView from onFinishInflate; handleData, setBannerSize and dispatchTouchEvent all
     * drive it.
     */
    private AutoScrollViewPager mViewPager;
    private double mScale; //缩放比例
    private double mWidthRatio;   //宽高比例
    /**
     * Entries that passed the filters in handleData; the adapter maps its unbounded page positions
     * onto this list.
     */
    private List<BannerBean.DataBean> mList;
    private Context mContext;
    /**
     * Whole banner container, switched between GONE and VISIBLE by handleData.
     */
    private View mBannerLayout;

    @SuppressLint("Recycle")
    public BannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mList = new ArrayList<>();
        mContext = context;
        // Inflates the banner layout as children of this FrameLayout; the child views are looked
        // up later in onFinishInflate, not here.
        inflate(context, R.layout.layout_banner, this);
    }

    /**
     * 解析数据，并设置数据
     *
     * @param str
     */
    private void handleData(String str) {
        if (!StringUtils.isEmpty(str)) {
            // Clears the previous entries before parsing, so a parse failure or a response with no
            // usable entries leaves the list empty and the banner hidden.
            mList.clear();
            BannerBean banner = JsonUtils.fromJson(str, BannerBean.class);
            if (banner == null) {
                mBannerLayout.setVisibility(GONE);
                return;
            }
            // Seconds since the epoch, so it can be compared with the entry's btime and etime.
            long currentTime = System.currentTimeMillis() / 1000;
            List<BannerBean.DataBean> list = banner.getData();
            if (list != null && list.size() > 0) {
                for (BannerBean.DataBean item : list) {

                    // An entry is kept only if every condition below holds. The time bounds are
                    // strict: with btime 100 and etime 200, a currentTime of 150 passes but
                    // exactly 200 does not. The channel, version and user checks are substring
                    // matches, and an empty field in the entry means no restriction.
                    String pic = item.getPic();
                    int status = item.getStatus();
                    int btime = item.getBtime();
                    int etime = item.getEtime();
                    String channel = item.getChannel();
                    String ext1 = item.getExt1();
                    String ext2 = item.getExt2();
                    String version = Variable.APP_VERSION_CODE;
                    // Value used by the ext2 check; when nothing is stored under user_pca it is
                    // null, and any entry with a non-empty ext2 is dropped.
                    String user_pca_data = SQLiteManager.instance().getAppKvDataValue("user_pca", null);

                    //图片不为空
                    if (!StringUtils.isEmpty(pic)
                            //显示
                            && status == 1
                            //在有效时间内
                            && currentTime > btime && currentTime < etime
                            //渠道包
                            && (StringUtils.isEmpty(channel) || channel.contains("android") || channel.contains(Variable.BAIDUMOBAD_CHANNEL))
                            //版本
                            && (StringUtils.isEmpty(ext1) || ext1.contains(version))
                            //用户
                            && (StringUtils.isEmpty(ext2) || (user_pca_data != null && ext2.contains(user_pca_data)))) {
                        mList.add(item);
                    }
                }
            }
            // Nothing left after filtering: hide the banner rather than attach an adapter to an
            // empty list.
            if (mList.size() == 0) {
                mBannerLayout.setVisibility(GONE);
                return;
            }
            // Sizing comes before the adapter is attached because the adapter's setSize reads
            // mScale and mWidthRatio computed there.
            setBannerSize(banner);
            mBannerLayout.setVisibility(VISIBLE);
            BannerAdapter adapter = new BannerAdapter();
            mViewPager.setAdapter(adapter);
            // getCount is Integer.MAX_VALUE, so starting at page 500 lets the user swipe backwards
            // as well as forwards; with 3 entries, page 500 shows entry 500 % 3 = 2.
            mViewPager.setCurrentItem(500, false);
            mViewPager.startAutoScroll();
        } else {
            mBannerLayout.setVisibility(GONE);
        }
    }

    /**
     * 初始化view
     */
    private void initView() {
        //自动轮播图控件
        mViewPager = findViewById(R.id.auto_scroll_vp);
        //整体布局
        mBannerLayout = findViewById(R.id.ly_banner);
    }

    /**
     * 设置Banner的大小
     *
     * @param banner BannerBean
     */
    private void setBannerSize(BannerBean banner) {
        //宽高
        int bw = banner.getBw();
        int bh = banner.getBh();

        mScale = 0;
        //有缩放比例，根据比例缩放
        if (banner.getExtData() != null) {
            mScale = banner.getExtData().getScale();
        }
        //无宽高，设置为默认值
        if (bw == 0) {
            bw = 346;
        }
        if (bh == 0) {
            bh = 126;
        }
        if (mScale == 0) {
            mScale = 0.88;
        }
        // Spacing unit for the pager: added once on each side of its width and used three times
        // over as its top and bottom margin.
        final int margin = (int) DensityUtils.applyDimension(mContext, 1, 5);
        // Height-to-width ratio of the banner images; with the defaults it is 126 / 346 ≈ 0.364.
        mWidthRatio = bh / (double) bw;
        // With Variable.WIDTH 1080 and the defaults, the pager is 950 + 2 × margin wide (1080 ×
        // 0.88 = 950.4, truncated) and 346 high (950.4 × 0.364 ≈ 346.1, truncated).
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams((int) (Variable.WIDTH * mScale) + 2 * margin, (int) (Variable.WIDTH * mScale * mWidthRatio));
        params.gravity = Gravity.CENTER;
        params.setMargins(0, 3 * margin, 0, 3 * margin);
        mViewPager.setLayoutParams(params);
        mViewPager.setSlideBorderMode(0);
        // Keeps mList.size() - 1 pages attached on each side of the current one.
        mViewPager.setOffscreenPageLimit(mList.size() - 1);

        mViewPager.setInterval(3000);
    }

    /**
     * Stops auto-scrolling when a finger goes down and restarts it on move and up. The event is
     * then always passed on to the normal dispatch, so the pager still gets swipes and the images
     * still get clicks.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        //分发事件
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mViewPager.stopAutoScroll();
                break;
            case MotionEvent.ACTION_MOVE:
                mViewPager.startAutoScroll();
                break;
            case MotionEvent.ACTION_UP:
                mViewPager.startAutoScroll();
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Picks the JSON URL for the banner type and asks YBNetCacheHandler for the data under a cache
     * key; the result comes back through the callback into handleData. maxTime is passed through
     * unchanged: show uses 900000 (15 minutes in milliseconds) and updateData uses 0.
     */
    public void getData(String type, long maxTime) {

        String url = "";
        switch (type) {
            // 社区
            case COMMUNITY_BANNER:
                url = "https://banner-api.example/data/banner/app_banner_com.garmetro.ybjk_quanzi.json";
                break;
            // 科目一
            case SUBJECT_ONE_BANNER:
            // 科目二
            case SUBJECT_TWO_BANNER:
            // 科目三
            case SUBJECT_THREE_BANNER:
            // 报名
            case SUBJECT_APPLY:
            // 资格证
            case SUBJECT_LICESEN:
                // Fills both placeholders of the template: the package name and the type constant
                // itself.
                url = "https://banner-api.example/data/banner/app_banner_{code}_{name}.json".replace("{name}",type).replace("{code}", Variable.PACKAGE_NAME);
                break;
            case SUBJECT_FOUR_BANNER:
                url = "https://banner-api.example/data/banner/app_banner_com.garmetro.ybjk_kjz_km4.json";
                break;
        }
        // Appends the current time in milliseconds, so every request URL differs.
        url += "?time=" + ((new Date()).getTime());
        // The key depends only on the type and the app version, not on the timestamped URL. It
        // therefore stays the same across calls and changes when the app version changes.
        String cacheKey = "Banner_" + type + "_" + Variable.APP_VERSION_CODE;
        YBNetCacheHandler.fetchData(cacheKey, url, maxTime, new YBNetCacheComplete() {

            @Override
            public void callBack(Object result) {
                String resultStr = StringUtils.toStr(result);
                handleData(resultStr);
            }
        });
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Child views can be found only once inflation has finished, so the view lookups happen
        // here.
        initView();
    }

    public void show(String type) {
        getData(type, 1000 * 60 * 15);
    }

    public void updateData(String type) {
        getData(type, 0);
    }

    /**
     * Presents mList as an endless sequence. Positions are reduced modulo the list size, and each
     * page is inflated fresh in instantiateItem and removed again in destroyItem.
     */
    class BannerAdapter extends PagerAdapter {

        private LayoutInflater mInflater;

        public BannerAdapter() {
            mInflater = LayoutInflater.from(mContext);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            return Integer.MAX_VALUE;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View contentView = mInflater.inflate(R.layout.item_banner, null);
            // Maps the unbounded position onto an entry; for example, position 501 with 3 entries
            // gives index 0.
            final BannerBean.DataBean bean = mList.get(position % mList.size());
            if(bean != null) {
                CardView mCardView =  contentView.findViewById(R.id.card_view);
                ImageView mCoverView =  contentView.findViewById(R.id.iv_cover);
                setSize(mCardView);
                ImageUtils.loadImage(mContext, bean.getPic(), mCoverView);
                mCoverView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Opens the entry's URL through GarmeTroUtils when the image is tapped.
                        GarmeTroUtils.doGarmetroUrlClick(mContext, bean.getUrl());
                    }
                });
            }
            container.addView(contentView);
            return contentView;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        /**
         * Gives the card the scaled width and the matching image height, and centres it with equal
         * side margins. With WIDTH 1080 and scale 0.88, the card is 950 × 345 and each margin is
         * 64 (1080 × 0.12 / 2 = 64.8, truncated). The cast requires the card's parent in
         * item_banner to be a LinearLayout.
         */
        public void setSize(ViewGroup rl) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) rl.getLayoutParams();
            params.width = (int) (Variable.WIDTH * mScale);
            params.height = (int) (params.width * mWidthRatio);
            int px = (int) (Variable.WIDTH * (1 - mScale) / 2);
            params.setMargins(px, 0, px, 0);
            rl.setLayoutParams(params);
        }
    }
}
