/*
 * Lets the user pick a city, and optionally a district, from an alphabetically indexed list with a
 * hot-city header, a search box and a Baidu location result. Intent extras decide whether a pick
 * is written to the app key-value store, whether the screen closes as soon as a city is picked,
 * and whether a district grid is offered. onCreate runs initViews, setListeners and then initData.
 * initData reads the extras and any stored selection, registers an RxBus handler, loads hot
 * cities, starts locating, and loads all cities; once they arrive, addIndex, setData and
 * getIndexView build the list and the side index. Picks from hot cities, search results, the
 * location text and RxBus events end in selectCity or the RxBus handler, which may post a
 * PCA-change event and return the chosen PCA as the activity result, while finish always brings
 * MainDevActivity forward.
 */
package com.garmetro.ybjkone.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.garmetro.mylibrary.c.FileUtils2;
import com.garmetro.mylibrary.c.SharedPrefs;
import com.garmetro.mylibrary.display.DensityUtils;
import com.garmetro.ybjk.greendao.PCA;
import com.garmetro.ybjkone.MainDevActivity;
import com.garmetro.ybjkone.MyApplication;
import com.garmetro.ybjkone.R;
import com.garmetro.ybjkone.adapter.CityAdapter2;
import com.garmetro.ybjkone.adapter.DistrictAdapter;
import com.garmetro.ybjkone.adapter.SearchCityAdapter;
import com.garmetro.ybjkone.base.BaseActivity;
import com.garmetro.ybjkone.bean.AreaBean;
import com.garmetro.ybjkone.db.SQLiteManager;
import com.garmetro.ybjkone.rx.RxBean;
import com.garmetro.ybjkone.rx.RxBus;
import com.garmetro.ybjkone.utils.AsyncUtils;
import com.garmetro.ybjkone.utils.Comparator;
import com.garmetro.ybjkone.utils.DBUtils;
import com.garmetro.ybjkone.utils.LocationService;
import com.garmetro.ybjkone.utils.GarmeTroUtils;
import com.garmetro.ybjkone.utils.StringUtils;
import com.garmetro.ybjkone.widget.CustomToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action1;

/**
 * 选择城市
 */
public class SelectCityActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = SelectCityActivity.class.getSimpleName();

    /**
     * Intent extra keys read in initData. SAVE, CLOSE and SHOW_DISTRICT are compared
     * case-insensitively with "n" or "y" strings, NEXT_MODE is read as a boolean, and PCA_DATA is
     * the key of the chosen PCA in the result intent.
     */
    public static String SELECTED_PCA = "pca";
    public static String SAVE = "save";
    public static String CLOSE = "close";
    public static String SHOW_DISTRICT = "showDistrict";
    public static String PCA_DATA = "pca_data";
    public static String NEXT_MODE = "next_mode";

    private ImageView btnNext;
    private ListView mListView;
    private ListView lvSearchCity;
    private View mHotCityHeader;

    private LinearLayout layoutIndex;

    private TextView mTvLocation, mTvSelectedPca;
    private ImageView mIvCancelSearch;
    private ImageView mIvSelectArea;
    private EditText mEtSearch;

    private CityAdapter2 mCityAdapter;
    /**
     * All cities from SQLiteManager.getAllCity, sorted with the pinyin comparator. It stays null
     * until the load in initData completes, which is why addIndex and setData check for null.
     */
    private List<PCA> mCityList;
    /**
     * Flattened rows given to mCityAdapter. For each index letter that has cities there is a
     * header PCA whose name is the letter, followed by that letter's cities.
     */
    private List<PCA> mListData;
    private SearchCityAdapter mSearchAdapter;

    /**
     * Replaced with a new list from the database on each non-empty search text, so code that reads
     * it must use the current reference.
     */
    private List<PCA> mSearchCityList;

    //仅用于显示索引
    private String[] indexStr = {"#", "A", "B", "C", "D", "E",
            "F", "G", "H", "I", "J", "K", "L", "M", "N", "O",
            "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y",
            "Z"};
    /**
     * Letters actually shown in the side index, in display order. onTouch maps a touched row to
     * this array, so it must line up with the views getIndexView adds; both are built with flag
     * false, so "#" comes first in each.
     */
    private String[] indexStrShow = {};

    /**
     * The value is the position in mCityList of the last city under that letter, because every
     * later match overwrites the entry. The rest of the class reads only whether a key is present.
     */
    private HashMap<String, Integer> selector;//存放有多少种分类

    private List<PCA> listHotCity;
    /**
     * Pixel height of one side-index row, set on the first layout of layoutIndex and used both to
     * size the letter views and to turn a touch y into a row.
     */
    private int height;

    private RecyclerView mRecyclerView;
    private DistrictAdapter mDistrictAdapter;

    /**
     * City-level PCA whose children are loaded into the district grid.
     */
    private PCA mCity;
    private PCA mDistrict;
    /**
     * PCA returned as the activity result and announced by finish. While it is null, leaving
     * returns no result.
     */
    private PCA mPcaInfo;

    private String searchKey;
    private List<PCA> mDistrictList;

    /**
     * Defaults: picks are saved, the screen closes after a city pick, and no district grid is
     * offered, unless the intent extras say otherwise.
     */
    private boolean mClickSave = true;
    private boolean mClickClose = true;
    private boolean mShowDistrict = false;

    /**
     * Code of the current selection kept as a string. It is the key for AppKv "user_pca" and for
     * getPCA lookups.
     */
    private String mSelectedPca;
    /**
     * Display name of the selection; after a district is chosen it is the city name followed by
     * the district name.
     */
    private String mSelectedCity;
    /**
     * Code in effect when the screen opened. sendPcaChange posts only when the new code differs
     * from it.
     */
    private String mInitialPCA;

    private Context mContext;

    private boolean mNextMode;//判断从哪里过来

    private LocationService locationService;//百度定位
    private LocationClient locationClient = null;
    /**
     * Becomes true once a location has been resolved. While it is true, later location callbacks
     * are ignored and tapping the location text selects defaultCity.
     */
    private boolean locStatus = false;
    private String defaultCity = "";
    private Handler mHandler = new Handler();

    /**
     * 根据标识显示和区分索引
     */
    private void addIndex(boolean flag) {
        // Rebuilds selector and indexStrShow from mCityList. For example, cities with abc values
        // A, A, B give selector {A:1, B:2} and indexStrShow ["#","A","B"], because flag false
        // always puts "#" first.
        selector = new HashMap<String, Integer>();
        List<String> indexStrList = new ArrayList<>();
        if (!flag) {
            indexStrList.add("#");
        }
        for (int i = 0; i < indexStr.length; i++) {
            if (mCityList != null) {
                for (int j = 0; j < mCityList.size(); j++) {
                    // The comparison is exact and case-sensitive, so a city whose abc is not one
                    // of the letters in indexStr gets no index entry, and setData leaves it out of
                    // the list too.
                    if (mCityList.get(j).getAbc().equals(indexStr[i])) {
                        selector.put(indexStr[i], j);
                        if (indexStrList.indexOf(indexStr[i]) < 0) {
                            indexStrList.add(indexStr[i]);
                        }
                    }
                }
            }
        }
        indexStrShow = indexStrList.toArray(new String[indexStrList.size()]);
    }

    /**
     * 自定义热门城市
     */
    private void getHotCity() {
        // Parses the raw hot_city JSON array into PCAs, setting only the fields present in each
        // entry. The try covers the whole loop, so a parse error ends it and keeps the entries
        // read so far.
        listHotCity = new ArrayList<>();
        String cityString = FileUtils2.readRawFile(mContext, R.raw.hot_city, "utf-8");
        try {
            JSONArray array = new JSONArray(cityString);
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.getJSONObject(i);
                PCA pca = new PCA();
                if (object.has("DiquName")) {
                    pca.setDiquName(object.getString("DiquName"));
                }
                if (object.has("PCA")) {
                    // The code is read as a string and then parsed. A non-numeric value throws
                    // NumberFormatException, which the catch below handles by stopping the loop.
                    pca.setPcaCode(Integer.parseInt(object.getString("PCA")));
                }
                if (object.has("Layer")) {
                    pca.setLayer(Integer.valueOf(object.getString("Layer")));
                }
                if (object.has("PY")) {
                    pca.setPy(object.getString("PY"));
                }
                listHotCity.add(pca);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /***
     * 初始化定位
     */
    private void initLocation() {
        // The listener is registered on the application-wide LocationService, so onDestroy must
        // unregister it.
        locationService = ((MyApplication) getApplication()).locationService;
        //获取locationservice实例
        locationService.registerListener(myListener);
        //注册监听
        int type = getIntent().getIntExtra("from", 0);
        // The "from" extra chooses the client option: 0 or a missing extra uses the default
        // option, 1 uses getOption, and any other value leaves the service's current option in
        // place.
        if (type == 0) {
            locationService.setLocationOption(locationService.getDefaultLocationClientOption());
        } else if (type == 1) {
            locationService.setLocationOption(locationService.getOption());
        }
    }

    /**
     * Handles location callbacks and re-enables the location text, which startLocate disabled.
     * Only the first usable result is applied, because locStatus becomes true and blocks later
     * callbacks.
     */
    private BDAbstractLocationListener myListener = new BDAbstractLocationListener() {
        @Override
        public void onReceiveLocation(BDLocation location) {
            mTvLocation.setClickable(true);
            if (null != location && !locStatus) {
                if (location.getCity() != null && !"".equals(location.getCity())) {
                    locStatus = true;
                    defaultCity = location.getCity();
                    // String.replace removes every "市" in the name, not only a trailing one,
                    // before the name is shown and later looked up with getPCACity.
                    defaultCity = defaultCity.replace("市", "");
                    mTvLocation.setText(StringUtils.toStr(defaultCity));
                    mTvLocation.setTextColor(getResources().getColor(R.color.text_color_666666));
                } else {
                    // When the location carries no city, defaultCity is looked up in the database.
                    // A miss shows a retry prompt, and locStatus false lets the next callback or a
                    // tap try again.
                    PCA pca = SQLiteManager.instance().getPCACity(defaultCity);
                    if (pca == null || pca.getDiquName() == null) {
                        locStatus = false;
                        mTvLocation.setText("定位失败，点击重试");
                        mTvLocation.setTextColor(getResources().getColor(R.color.text_color_FF5005));
                    } else {
                        locStatus = true;
                        // The code and label are filled only when empty, so a selection that came
                        // from the intent or the store is not overwritten by the located city.
                        if (StringUtils.isEmpty(mSelectedPca)) {
                            mSelectedPca = pca.getPcaCode() + "";
                        }
                        if (StringUtils.isEmpty(mSelectedCity)) {
                            mPcaInfo = pca;
                            mTvSelectedPca.setText("所选城市：" + defaultCity);
                            if (mClickSave && !StringUtils.isEmpty(mSelectedPca)) {
                                DBUtils.insertOrUpdateAppKvData("user_pca", mSelectedPca);
                                DBUtils.insertOrUpdateAppKvData("user_pcaName", pca.getNames());
                                DBUtils.insertOrUpdateAppKvData("user_pcaUrl", pca.getUrl());
                            }
                            if (mShowDistrict) {
                                mIvSelectArea.setVisibility(View.VISIBLE);
                            } else {
                                mIvSelectArea.setVisibility(View.GONE);
                            }
                            mSelectedCity = mPcaInfo.getDiquName();
                        }
                    }
                }
            }
        }

    };

    private void selectCity(PCA pca) {
        // A null PCA, a null code or a code of 0 is ignored, so lookups that find nothing never
        // change the selection.
        if (pca == null || pca.getPcaCode() == null || pca.getPcaCode() == 0) {
            return;
        }
        mCity = pca;
        mPcaInfo = mCity;
        mSelectedPca = pca.getPcaCode() + "";
        mSelectedCity = pca.getDiquName();

        // The store keeps the code, name and url together under the user_pca keys.
        if (mClickSave) {
            DBUtils.insertOrUpdateAppKvData("user_pca", mSelectedPca);
            DBUtils.insertOrUpdateAppKvData("user_pcaName", pca.getNames());
            DBUtils.insertOrUpdateAppKvData("user_pcaUrl", pca.getUrl());
        }
        // With close enabled and no district grid, a pick ends the screen at once and returns
        // mPcaInfo. Otherwise the screen stays open to update the label and possibly show
        // districts.
        if (mClickClose && !mShowDistrict) {//自动切换所在城市并关闭当前界面
            if (mClickSave) {
                sendPcaChange(mPcaInfo.getPcaCode());
            }
            Intent intent = new Intent();
            intent.putExtra(PCA_DATA, mPcaInfo);
            setResult(RESULT_OK, intent);
            animFinish();
        } else {
            mTvSelectedPca.setText("所选城市：" + mSelectedCity);
            if (mShowDistrict) {
                mIvSelectArea.setVisibility(View.VISIBLE);
            } else {
                mIvSelectArea.setVisibility(View.GONE);
            }

            // The grid is hidden first so that the performClick below takes the open branch of
            // iv_select_area and loads the new city's districts instead of closing the grid.
            if (mRecyclerView.getVisibility() == View.VISIBLE) {
                mRecyclerView.setVisibility(View.GONE);
                mIvSelectArea.setImageResource(R.drawable.ic_show_area_1);
            }
            if (mShowDistrict) {
                mIvSelectArea.performClick();
            }
            // Clearing the search text fires afterTextChanged, which hides the search result list.
            mEtSearch.setText("");
        }
    }

    private void sendPcaChange(int pca) {
        // Both values are compared as strings. For example, with mInitialPCA "1234", a pick of
        // 1234 posts nothing and a pick of 5678 posts event 10008 with value "5678".
        if (!(pca + "").equals(mInitialPCA)) {
            RxBus.getDefault().post(RxBean.instance(10008, pca + ""));
        }
    }

    /**
     * Builds mListData in index-letter order. Using the addIndex example (A, A, B), the rows are
     * header A, the two A cities, header B, and the B city, five rows in all. The adapter's
     * selected position is then reset to -1.
     */
    private void setData() {
        mListData.clear();
        int size = (mCityList == null) ? 0 : mCityList.size();
        int num = indexStr.length;
        for (int i = 0; i < num; i++) {
            if (selector.get(indexStr[i]) != null) {
                PCA p = new PCA();
                p.setDiquName(indexStr[i]);
                mListData.add(p);
            }
            for (int j = 0; j < size; j++) {
                if (mCityList.get(j).getAbc().equals(indexStr[i])) {
                    mListData.add(mCityList.get(j));
                }
            }
        }
        if (mCityAdapter != null) {
            mCityAdapter.notifySelectPosition(-1);
        }
    }

    @Override
    protected void initViews() {
        // mContext must already be set when this runs, since the grid layout manager below is
        // built with it.
        mTitleTv = (TextView) findViewById(R.id.tv_title);
        mLeftIv = (ImageView) findViewById(R.id.iv_left_1);
        btnNext = (ImageView) findViewById(R.id.iv_right_2);
        mTvSelectedPca = (TextView) findViewById(R.id.tv_current_city);
        mIvSelectArea = (ImageView) findViewById(R.id.iv_select_area);

        mEtSearch = (EditText) findViewById(R.id.et_edtSearch);
        mIvCancelSearch = (ImageView) findViewById(R.id.iv_btnCancelSearch);

        lvSearchCity = (ListView) findViewById(R.id.lv_search_city);
        mListView = (ListView) findViewById(R.id.listView);
        // The header is inflated without a parent and attached as the ListView header, so
        // tv_locate and rv_area are looked up inside it rather than in the activity layout.
        mHotCityHeader = LayoutInflater.from(this).inflate(R.layout.activity_select_city_header, null);
        layoutIndex = (LinearLayout) findViewById(R.id.ly_layout);
        mListView.addHeaderView(mHotCityHeader);
        mTvLocation = (TextView) mHotCityHeader.findViewById(R.id.tv_locate);

        mRecyclerView = (RecyclerView) mHotCityHeader.findViewById(R.id.rv_area);
        // The three-column district grid never scrolls by itself; it sits inside the list header,
        // so vertical scrolling belongs to the ListView.
        GridLayoutManager manager = new GridLayoutManager(mContext, 3) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        mRecyclerView.setLayoutManager(manager);
    }


    @Override
    protected void initData() {
        mTitleTv.setText(getString(R.string.city_title_select_city));
        mLeftIv.setImageResource(R.drawable.navbar_icon_close_m_4a);

        btnNext.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_text_next));
        btnNext.setVisibility(View.VISIBLE);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.setMargins(0, 0, DensityUtils.dp2px(this, 10.0F), 0);
        btnNext.setLayoutParams(layoutParams);

        Intent intent = getIntent();
        mSelectedPca = intent.getStringExtra(SELECTED_PCA);
        String save = intent.getStringExtra(SAVE);
        mNextMode = intent.getBooleanExtra(NEXT_MODE, false);
        // NEXT_MODE swaps the close icon for the next button. Both views run the same close logic
        // in onClick only for the close icon; btnNext has no case there.
        if (mNextMode) {
            mLeftIv.setVisibility(View.GONE);
            btnNext.setVisibility(View.VISIBLE);
        } else {
            mLeftIv.setVisibility(View.VISIBLE);
            btnNext.setVisibility(View.GONE);
        }

        // Only "n", in any case, turns saving off; a missing extra keeps it on. CLOSE works the
        // same way, while SHOW_DISTRICT is on only for "y".
        if ("n".equalsIgnoreCase(save)) {
            mClickSave = false;
        } else {
            mClickSave = true;
        }

        String close = intent.getStringExtra(CLOSE);
        if ("n".equalsIgnoreCase(close)) {
            mClickClose = false;
        } else {
            mClickClose = true;
        }

        String show = intent.getStringExtra(SHOW_DISTRICT);
        if ("y".equalsIgnoreCase(show)) {
            mShowDistrict = true;
        } else {
            mShowDistrict = false;
        }

        // The lists are created before the adapters below are built on them. mDistrictList is
        // later changed in place so DistrictAdapter keeps the same reference.
        mListData = new ArrayList<>();
        mDistrictList = new ArrayList<>();
        mSearchCityList = new ArrayList<>();

        // With no code in the intent, the code last stored under "user_pca" is used.
        if (StringUtils.isEmpty(mSelectedPca)) {
            mSelectedPca = SQLiteManager.instance().getAppKvDataValue("user_pca", null);
        }
        if (!StringUtils.isEmpty(mSelectedPca)) {
            mInitialPCA = mSelectedPca;
            mPcaInfo = SQLiteManager.instance().getPCA(mSelectedPca);

            // mSelectedCity starts as the AreaBean city name, is replaced by the city PCA's name
            // when that lookup succeeds, and gets the district name appended. For example, city
            // "X" and district "Y" give "XY". If it is still empty, mPcaInfo's name is used.
            AreaBean areaBean = GarmeTroUtils.getAreaData(StringUtils.toStr(mSelectedPca));
            if (areaBean != null) {
                if (!StringUtils.isEmpty(areaBean.getCityCode())) {
                    mCity = SQLiteManager.instance().getPCA(areaBean.getCityCode());
                }
                if (!StringUtils.isEmpty(areaBean.getAreaCode())) {
                    mDistrict = SQLiteManager.instance().getPCA(areaBean.getAreaCode());
                }
                mSelectedCity = areaBean.getCityName();
            }
            if (mCity != null) {
                mSelectedCity = mCity.getDiquName();
            }
            if (mDistrict != null) {
                mSelectedCity = mSelectedCity + mDistrict.getDiquName();
            }

            if (!StringUtils.isEmpty(mSelectedCity)) {
                mTvSelectedPca.setText("所选城市：" + mSelectedCity);
            } else {
                if (mPcaInfo != null) {
                    mSelectedCity = mPcaInfo.getDiquName();
                    if (!StringUtils.isEmpty(mSelectedCity)) {
                        mTvSelectedPca.setText("所选城市：" + mSelectedCity);
                    }
                }
            }
        }

        // A name stored under "selected_city" (written by finish) overrides the label text but
        // leaves mSelectedCity as computed above.
        String selected_city = SharedPrefs.getString2(mContext, "selected_city");
        if (!StringUtils.isEmpty(selected_city)) {
            mTvSelectedPca.setText("所选城市：" + selected_city);
        }

        if (!StringUtils.isEmpty(mSelectedCity)) {
            if (mShowDistrict) {
                mIvSelectArea.setVisibility(View.VISIBLE);
            } else {
                mIvSelectArea.setVisibility(View.GONE);
            }
        }

        if (StringUtils.isEmpty(mInitialPCA)) {
            mInitialPCA = SQLiteManager.instance().getAppKvDataValue("user_pca", null);
        }

        //注册RxBus监听器
        registRxBus(new Action1<RxBean>() {
            @Override
            public void call(RxBean rxBean) {
                if (rxBean != null) {
                    switch (rxBean.getKey()) {
                        case 10040:
                            if (rxBean.getValue() != null) {
                                PCA pca = (PCA) rxBean.getValue();
                                if (pca != null) {
                                    mDistrict = pca;

                                    if (mClickSave) {
                                        // For a district only "user_pca" is updated, and the
                                        // stored value is the integer code rather than its string
                                        // form.
                                        DBUtils.insertOrUpdateAppKvData("user_pca", pca.getPcaCode());
                                    }

                                    if (mClickClose) {
                                        mPcaInfo = pca;
                                        if (mClickSave) {
                                            sendPcaChange(pca.getPcaCode());
                                        }
                                        Intent intent = new Intent();
                                        intent.putExtra(PCA_DATA, pca);
                                        setResult(RESULT_OK, intent);
                                        animFinish();
                                    } else {
                                        // When the screen stays open, the label is rebuilt as city
                                        // name plus district name, the grid is closed, the search
                                        // is cleared, the list returns to the top, and the adapter
                                        // highlights the district.
                                        mPcaInfo = pca;
                                        mSelectedCity = "";
                                        if (mCity != null) {
                                            mSelectedCity = mCity.getDiquName();
                                        }
                                        if (mDistrict != null) {
                                            mSelectedCity = mSelectedCity + mDistrict.getDiquName();
                                        }
                                        if (!StringUtils.isEmpty(mSelectedCity)) {
                                            mTvSelectedPca.setText("所选城市：" + mSelectedCity);
                                        } else {
                                            if (mPcaInfo != null) {
                                                mSelectedCity = mPcaInfo.getDiquName();
                                                if (!StringUtils.isEmpty(mSelectedCity)) {
                                                    mTvSelectedPca.setText("所选城市：" + mSelectedCity);
                                                }
                                            }
                                        }
                                        mRecyclerView.setVisibility(View.GONE);
                                        mIvSelectArea.setImageResource(R.drawable.ic_show_area_1);

                                        mEtSearch.setText("");
                                        mListView.setSelection(0);
                                        if (mDistrictAdapter != null) {
                                            mDistrictAdapter.selectDistrict(pca.getPcaCode());
                                        }
                                    }
                                }
                            }
                            break;
                        case 10041:
                            if (rxBean.getValue() != null) {
                                PCA pca = (PCA) rxBean.getValue();
                                selectCity(pca);
                            }
                            break;
                    }
                }
            }
        });

        mDistrictAdapter = new DistrictAdapter(mDistrictList);
        mRecyclerView.setAdapter(mDistrictAdapter);

        // SearchCityAdapter starts with the empty list. Later searches replace mSearchCityList, so
        // every update passes the new list to updateSelectCity.
        mSearchAdapter = new SearchCityAdapter(mContext, mSearchCityList);
        lvSearchCity.setAdapter(mSearchAdapter);

        // The hot-city list is read here on the calling thread and must exist before any hot-city
        // tap reaches hotCityClick.
        getHotCity();

        mCityAdapter = new CityAdapter2(mContext, mListData, -1);
        mListView.setAdapter(mCityAdapter);

        // initLocation must come first, because the delayed runnable in startLocate calls the
        // locationService it assigns.
        initLocation();
        startLocate();

        // Loads and sorts all cities inside an Observable. The Action1 then builds the index and
        // rows, and waits for layoutIndex to be laid out before creating the index views, because
        // their height depends on its measured size.
        AsyncUtils.subscribeAndObserve(Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                mCityList = SQLiteManager.instance().getAllCity();
                Collections.sort(mCityList, new Comparator.PinyinComparator());// 根据a-z进行排序
                subscriber.onNext("");
                subscriber.onCompleted();
            }
        }), new Action1<String>() {
            @Override
            public void call(String s) {
                addIndex(false);
                setData();

                layoutIndex.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // The listener removes itself so the letter views are added only once;
                        // otherwise every layout pass would append another set.
                        layoutIndex.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                        //计算每个索引View的高度
                        height = layoutIndex.getMeasuredHeight() / indexStr.length + 3;
                        getIndexView(false);
                    }
                });
            }
        });
    }

    private void startLocate() {
        // Taps are disabled until a location callback arrives. The start is delayed by 1000 ms
        // through mHandler, whose callbacks onDestroy removes so a pending start cannot run after
        // destruction.
        mTvLocation.setClickable(false);
        mTvLocation.setText("正在定位...");
        mTvLocation.setTextColor(getResources().getColor(R.color.text_color_666666));
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                locationService.start(); //定位SDK
            }
        }, 1000);
    }

    @SuppressLint("ClickableViewAccessibility")
    public void getIndexView(boolean flag) {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, height);
        for (int i = 0; i < indexStr.length; i++) {
            if (selector.get(indexStr[i]) == null && ((i == 0 && flag) || i != 0)) {
                continue;
            }
            final TextView tv = new TextView(this);
            tv.setLayoutParams(params);
            tv.setText(indexStr[i]);
            tv.setTextSize(12);
            tv.setPadding(10, 0, 10, 0);
            tv.setTextColor(getResources().getColor(R.color.text_color_4A4A4A));
            layoutIndex.addView(tv);
            layoutIndex.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    //当前的位置距离顶部位置
                    float y = event.getY();
                    // The touch y is divided by the row height. For example, with height 23 and y
                    // 50, position is 2, which selects indexStrShow[2].
                    int position = (int) (y / height);
                    if (position > -1 && position < indexStrShow.length) {
                        String key = indexStrShow[position];
                        if (selector.containsKey(key)) {
                            int pos = 0;
                            // setSelection is called for every row whose name contains the letter,
                            // so the list ends up on the row after the last match, or on the match
                            // itself if it is the final row.
                            for (int i = 0; i < mListData.size(); i++) {
                                PCA tmp = mListData.get(i);
                                if (tmp.getDiquName().contains(key)) {
                                    if (i + 1 < mListData.size()) {
                                        pos = i + 1;
                                        mListView.setSelection(pos);
                                    } else {
                                        mListView.setSelection(i);
                                    }
                                }
                            }
                        } else if (key.equals("#")) {
                            // "#" scrolls to position 0, the hot-city header, when no city is
                            // indexed under "#".
                            mListView.setSelection(0);
                        }
                    }
                    // Returning true consumes every touch, including moves, so dragging along the
                    // index keeps jumping the list.
                    return true;
                }
            });
        }
    }

    public void hotCityClick(View v) {
        // The tapped view's text is matched against the hot-city names. With no match pcaid stays
        // empty, and selectCity ignores the lookup result if it is null or has no code.
        String cityName = ((TextView) v).getText().toString();
        String pcaid = "";
        for (int i = 0; i < listHotCity.size(); i++) {
            if (cityName.equals(listHotCity.get(i).getDiquName())) {
                pcaid = "" + listHotCity.get(i).getPcaCode();
                break;
            }
        }
        PCA city = SQLiteManager.instance().getPCA(pcaid);
        selectCity(city);
    }

    @Override
    protected void setListeners() {
        mLeftIv.setOnClickListener(this);
        btnNext.setOnClickListener(this);
        mIvCancelSearch.setOnClickListener(this);
        mTvSelectedPca.setOnClickListener(this);
        mTvLocation.setOnClickListener(this);
        mIvSelectArea.setOnClickListener(this);

        mHotCityHeader.findViewById(R.id.tv_city1).setOnClickListener(this);
        mHotCityHeader.findViewById(R.id.tv_city2).setOnClickListener(this);
        mHotCityHeader.findViewById(R.id.tv_city3).setOnClickListener(this);
        mHotCityHeader.findViewById(R.id.tv_city4).setOnClickListener(this);
        mHotCityHeader.findViewById(R.id.tv_city5).setOnClickListener(this);
        mHotCityHeader.findViewById(R.id.tv_city6).setOnClickListener(this);
        mHotCityHeader.findViewById(R.id.tv_city7).setOnClickListener(this);
        mHotCityHeader.findViewById(R.id.tv_city8).setOnClickListener(this);
        mHotCityHeader.findViewById(R.id.tv_city9).setOnClickListener(this);

        mEtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each change of non-empty text queries the database again; a null result becomes
                // an empty list. Empty text hides the result list and empties it.
                if (!"".equals(mEtSearch.getText().toString())) {
                    mIvCancelSearch.setVisibility(View.VISIBLE);
                    searchKey = mEtSearch.getText().toString();
                    lvSearchCity.setVisibility(View.VISIBLE);

                    mSearchCityList = SQLiteManager.instance().getCityListBySearchKey(searchKey);
                    if (mSearchCityList == null) {
                        mSearchCityList = new ArrayList<>();
                    }
                    mSearchAdapter.updateSelectCity(mSearchCityList, 0);
                } else {
                    mIvCancelSearch.setVisibility(View.GONE);
                    searchKey = mEtSearch.getText().toString();
                    lvSearchCity.setVisibility(View.GONE);
                    if (mSearchCityList == null) {
                        mSearchCityList = new ArrayList<>();
                    } else {
                        mSearchCityList.clear();
                    }
                    mSearchAdapter.updateSelectCity(mSearchCityList, 0);
                }
            }
        });
        lvSearchCity.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The position is checked against the current list, which may have been replaced
                // by a newer search since the rows were drawn.
                if (mSearchCityList != null && i < mSearchCityList.size()) {
                    mSearchAdapter.updateSelectCity(mSearchCityList, 0);
                    PCA city = mSearchCityList.get(i);

                    selectCity(city);
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Leaving is blocked with a toast until a "selected_city" name exists, and only finish
        // writes that name after a pick. Otherwise mPcaInfo, if any, is returned as the result.
        if (StringUtils.isEmpty(SharedPrefs.getString2(mContext, "selected_city"))) {
            CustomToast.getInstance(mContext).showToast("请选择城市");
        } else {
            if (mPcaInfo == null) {
                animFinish();
            } else {
                if (mClickSave) {
                    sendPcaChange(mPcaInfo.getPcaCode());
                }

                Intent intent = new Intent();
                intent.putExtra(PCA_DATA, mPcaInfo);
                setResult(RESULT_OK, intent);
                animFinish();
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_btnCancelSearch:
                InputMethodManager inputManager = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.hideSoftInputFromWindow(mEtSearch.getWindowToken(), 2);
                mEtSearch.setText("");
                break;
            // The close icon follows the same rules as onBackPressed.
            case R.id.iv_left_1:
                if (StringUtils.isEmpty(SharedPrefs.getString2(mContext, "selected_city"))) {
                    CustomToast.getInstance(mContext).showToast("请选择城市");
                } else {
                    if (mPcaInfo == null) {
                        animFinish();
                    } else {
                        if (mClickSave) {
                            sendPcaChange(mPcaInfo.getPcaCode());
                        }
                        Intent intent = new Intent();
                        intent.putExtra(PCA_DATA, mPcaInfo);
                        setResult(RESULT_OK, intent);
                        animFinish();
                    }
                }
                break;

            case R.id.iv_select_area:
                // The grid works as a toggle: if it is open it closes and the list scrolls to the
                // top; if it is closed, the districts of mCity are shown.
                if (mRecyclerView.getVisibility() == View.VISIBLE) {
                    mRecyclerView.setVisibility(View.GONE);
                    mIvSelectArea.setImageResource(R.drawable.ic_show_area_1);
                    mListView.setSelection(0);
                } else {
                    if (mCity != null) {
                        String pcaString = mCity.getPcaCode() + "";
                        if (StringUtils.isEmpty(pcaString)) {

                        } else if (pcaString.startsWith("11") || pcaString.startsWith("12")
                                || pcaString.startsWith("31") || pcaString.startsWith("50")
                                || pcaString.startsWith("81") || pcaString.startsWith("82")) {
                            //直辖市：已是二级区域时直接显示已加载的区县列表
                            if (mCity.getLayer() == 2) {
                                if (mDistrictList.size() != 0) {
                                    mRecyclerView.setVisibility(View.VISIBLE);
                                    mIvSelectArea.setImageResource(R.drawable.ic_show_area_2);
                                }
                                return;
                            }
                        } else {
                            //非直辖市：已是三级区域时直接显示已加载的区县列表
                            if (mCity.getLayer() == 3) {
                                if (mDistrictList.size() != 0) {
                                    mRecyclerView.setVisibility(View.VISIBLE);
                                    mIvSelectArea.setImageResource(R.drawable.ic_show_area_2);
                                }
                                return;
                            }
                        }
                        mListView.setSelection(0);
                        mDistrictList.clear();
                        // Loads the children exactly one layer below mCity; for example, a layer-2
                        // city gives layer-3 rows. The grid opens only when at least one row
                        // exists, with the selection reset.
                        mDistrictList.addAll(SQLiteManager.instance().getDistrictByPCA("" + mCity.getPcaCode(), mCity.getLayer() + 1));
                        if (mDistrictList.size() > 0) {
                            mDistrictAdapter.setSelectedPosition(-1);
                            mDistrictAdapter.notifyDataSetChanged();

                            mRecyclerView.setVisibility(View.VISIBLE);
                            mIvSelectArea.setImageResource(R.drawable.ic_show_area_2);
                        }
                    }
                }
                break;
            case R.id.tv_locate:
                // After a successful locate, the tap selects the located city by name. Otherwise
                // locating is stopped and started again after the same delay.
                if (locStatus) {
                    selectCity(SQLiteManager.instance().getPCACity(defaultCity));
                } else {
                    locationService.stop();
                    startLocate();//重新定位
                }
                break;
            case R.id.tv_city1:
            case R.id.tv_city2:
            case R.id.tv_city3:
            case R.id.tv_city4:
            case R.id.tv_city5:
            case R.id.tv_city6:
            case R.id.tv_city7:
            case R.id.tv_city8:
            case R.id.tv_city9:
                hotCityClick(v);
                break;
            // Tapping the label selects the current name again, falling back to the located city
            // when no name is set.
            case R.id.tv_current_city:
                if (!StringUtils.isEmpty(mSelectedCity)) {
                    selectCity(SQLiteManager.instance().getPCACity(mSelectedCity));
                } else {
                    if (!StringUtils.isEmpty(defaultCity)) {
                        selectCity(SQLiteManager.instance().getPCACity(defaultCity));
                    }
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_city);
        mContext = this;
        initViews();
        setListeners();
        initData();
    }

    @Override
    protected void onDestroy() {
        // Removes the pending delayed start, detaches the listener from the shared service and
        // stops locating, so no callback reaches this destroyed activity.
        mHandler.removeCallbacksAndMessages(null);
        locationService.unregisterListener(myListener); //注销掉监听
        locationService.stop();
        super.onDestroy();
    }

    @Override
    public void finish() {
        // Every exit, including animFinish, starts MainDevActivity with CLEAR_TOP and SINGLE_TOP,
        // which brings an existing instance forward and closes activities above it.
        Intent intent = new Intent(mContext, MainDevActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
        if (mPcaInfo == null) {
            super.finish();
        } else {
            CustomToast.getInstance(mContext).showToast("已切换到" + mPcaInfo.getDiquName());
            // Storing the name here is what later lets onBackPressed and the close icon leave
            // without a prompt.
            SharedPrefs.putString(mContext, "selected_city", mPcaInfo.getDiquName());
            super.finish();
        }
    }

    @Override
    public void animFinish() {
        finish();
        // The exit animation is set right after finish so this screen slides out with bottom_out
        // instead of the default transition.
        overridePendingTransition(0, R.anim.bottom_out);
    }
}
