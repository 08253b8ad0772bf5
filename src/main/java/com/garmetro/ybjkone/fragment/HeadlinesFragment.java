/*
 * Shows a paged list of headlines with pull-to-refresh and automatic load-more, and opens the
 * tapped item. onCreateView inflates the layout, then initViews wires the refresh header and
 * load-more container, setListeners handles taps and initData attaches the adapter and loads page
 * 1. mCurrentPageNum is shared state: refresh resets it to 1, load-more raises it, and
 * getSchoolList picks one of two endpoints by mType. Both response handlers drop replies for a
 * page that is no longer current, replace the list on page 1 or append otherwise, and tell the
 * container whether more pages remain.
 */
package com.garmetro.ybjkone.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.garmetro.mylibrary.d.LogUtil;
import com.garmetro.mylibrary.e.StringUtils2;
import com.garmetro.ybjkone.R;
import com.garmetro.ybjkone.activity.LinkWebviewActivity;
import com.garmetro.ybjkone.adapter.HeadlinesAdapter;
import com.garmetro.ybjkone.bean.HeadLinesData;
import com.garmetro.ybjkone.callback.IHttpResponse;
import com.garmetro.ybjkone.common.Variable;
import com.garmetro.ybjkone.http.AppHttpMgr;
import com.garmetro.ybjkone.utils.NewUtils;
import com.garmetro.ybjkone.utils.GarmeTroUtils;

import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.loadmore.LoadMoreHandler;
import in.srain.cube.views.loadmore.LoadMoreListViewContainer;
import in.srain.cube.views.ptr.PtrClassicDefaultHeader;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HeadlinesFragment extends BaseFragment {
    /**
     * 分页默认从第一页开始
     */
    private int mCurrentPageNum = 1;
    private HeadlinesAdapter mAdapter;
    /**
     * The same list object is held by the adapter, so handlers change it in place and then notify
     * the adapter.
     */
    private List<HeadLinesData.DataBean> mHeadLinesList;
    /**
     * Set from outside before the view is created; "tt" and "ts" use the parameter-map endpoint,
     * any other value, null included, is passed as the type to the second endpoint.
     */
    public String mType;
    private ListView lvHeadlines;
    private PtrFrameLayout mPtrFrameHeadlines;
    private LoadMoreListViewContainer mContainerLoadMore;
    private TextView tvNoData;

    @Override
    protected void initData() {
        mHeadLinesList = new ArrayList<>();
        mAdapter = new HeadlinesAdapter(mContext, mHeadLinesList);
        lvHeadlines.setAdapter(mAdapter);
        getSchoolList();
    }

    @Override
    protected void initViews() {
        mPtrFrameHeadlines = (PtrFrameLayout) findViewById(R.id.ptr_frame_headlines);
        mContainerLoadMore = (LoadMoreListViewContainer) findViewById(R.id.container_load_more);
        tvNoData = (TextView) findViewById(R.id.tv_no_data);
        /**
         * listview
         */
        lvHeadlines = (ListView) findViewById(R.id.lv_headlines);
        // header
        final PtrClassicDefaultHeader header = new PtrClassicDefaultHeader(mContext);
        // Adds 40 px of padding above and below the refresh header.
        header.setPadding(0, 40, 0, 40);
        mPtrFrameHeadlines.setDurationToCloseHeader(1500);
        mPtrFrameHeadlines.setHeaderView(header);
        mPtrFrameHeadlines.addPtrUIHandler(header);
        mPtrFrameHeadlines.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A refresh may start only when the list cannot scroll further up, that is when it
                // is at its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, lvHeadlines, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // The page goes back to 1 before the request, so the response replaces the list
                // rather than appending to it.
                mCurrentPageNum = 1;
                getSchoolList();
                // The header closes after a fixed 1000 ms, whether or not the request has
                // finished.
                mPtrFrameHeadlines.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mPtrFrameHeadlines.refreshComplete();
                    }
                }, 1000);
            }
        });


        // the following are default settings
        mContainerLoadMore.setAutoLoadMore(true);
        // 添加默认的Footer
        mContainerLoadMore.useDefaultHeader();
        // Marks the container as not empty with more to load, so load-more can fire before the
        // first response arrives.
        mContainerLoadMore.loadMoreFinish(false, true);
        mContainerLoadMore.setLoadMoreHandler(new LoadMoreHandler() {
            @Override
            public void onLoadMore(LoadMoreContainer loadMoreContainer) {
                // The counter moves before the request, so the response handler compares its
                // captured page against this new value.
                mCurrentPageNum += 1;
                getSchoolList();
            }
        });
    }

    @Override
    protected void setListeners() {
        lvHeadlines.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Rows past the adapter's items, such as a footer, are ignored.
                if (position < mAdapter.getCount()) {
                    HeadLinesData.DataBean headLinesData = mAdapter.getItem(position);
                    String url = headLinesData.getUrl();
                    String newUrl = GarmeTroUtils.handleScheme(url);
                    if (!StringUtils2.isNullOrEmpty(newUrl)) {
                        // A converted URL with the app scheme is parsed as an intent URI; anything
                        // else opens in the web view using the item's original URL, not the
                        // converted one.
                        if (newUrl.startsWith(Variable.CURRENT_SCHEME_TAG)) {
                            try {
                                Intent intent = Intent.parseUri(newUrl, Intent.URI_INTENT_SCHEME);
                                GarmeTroUtils.schemeStartActivity(mContext, intent);
                            } catch (URISyntaxException e) {
                                // A malformed URI is only logged and nothing opens.
                                e.printStackTrace();
                            }
                        } else {
                            Intent intent = new Intent(mContext, LinkWebviewActivity.class);
                            intent.putExtra("default_url", url);
                            startAnimActivity(intent);
                        }
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.mInflater = inflater;
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container.
        mContentView = inflater.inflate(R.layout.fragment_headlines, container, false);
        // Order matters: views must be found before listeners are set on them, and initData needs
        // lvHeadlines to attach the adapter before the first request.
        initViews();
        setListeners();
        initData();
        return mContentView;
    }

    private void getSchoolList() {
        // Example: mType "ts" on page 2 sends appcode, sort=push and pageNum=2; "tt" sends the
        // same without sort.
        if ("tt".equals(mType) || "ts".equals(mType)) {
            Map<String, String> params = new HashMap<String, String>();
            params.put("appcode", Variable.PACKAGE_NAME);
            if ("ts".equals(mType)) {
                params.put("sort", "push");
            }
            params.put("pageNum", String.valueOf(mCurrentPageNum));
            getSchoolList(params);
        } else {
            getSchoolList(mType, String.valueOf(mCurrentPageNum));
        }
    }

    private void getSchoolList(Map<String, String> params) {
        // Captures the page at request time; if a refresh resets the page to 1 while page 3 is
        // loading, the page-3 reply has requestPage 3, does not match, and is dropped.
        final int requestPage = mCurrentPageNum;
        AppHttpMgr.getHeadLines1(params, new IHttpResponse<HeadLinesData>() {
            @Override
            public void onCompleted() {
                LogUtil.logMessage("onCompleted getSchoolList");
            }

            @Override
            public void onError(Throwable e) {
                LogUtil.logThrowable(e);
                // On failure the list and page counter stay as they are, and load-more stays
                // enabled so the user can try again.
                mContainerLoadMore.loadMoreFinish(false, true);
            }

            @Override
            public void onNext(HeadLinesData headLinesData) {
                if (requestPage != mCurrentPageNum) {
                    return;
                }
                // Clearing waits until page-1 data arrives, so the old items stay on screen during
                // a refresh.
                if (mCurrentPageNum == 1) {
                    mHeadLinesList.clear();
                }
                List<HeadLinesData.DataBean> data = headLinesData.getData();
                if (data != null && data.size() > 0) {
                    mHeadLinesList.addAll(data);
                    mAdapter.notifyDataSetChanged();
                }
                if (mHeadLinesList.size() == 0) {
                    // The empty view is set only once the list holds no items; ListView then shows
                    // tvNoData in its place.
                    lvHeadlines.setEmptyView(tvNoData);
                }
                // pageCount arrives as a string and is parsed here; with a pageCount of 3, pages 1
                // to 3 keep load-more on and a reply for page 4 turns it off.
                if (mCurrentPageNum <= Integer.valueOf(headLinesData.getPageCount())) {
                    mContainerLoadMore.loadMoreFinish(false, true);
                } else {
                    mContainerLoadMore.loadMoreFinish(false, false);
                }
            }

        });
    }

    private void getSchoolList(String type, String pageNum) {
        final int requestPage = mCurrentPageNum;
        AppHttpMgr.getHeadLines2(type, pageNum, new IHttpResponse<JsonObject>() {
            @Override
            public void onCompleted() {
                LogUtil.logMessage("onCompleted getSchoolList");
            }

            @Override
            public void onError(Throwable e) {
                LogUtil.logThrowable(e);
                mContainerLoadMore.loadMoreFinish(false, true);
            }

            @Override
            public void onNext(JsonObject jsonObject) {
                if (requestPage != mCurrentPageNum) {
                    return;
                }
                if (mCurrentPageNum == 1) {
                    mHeadLinesList.clear();
                }
                // The "data" array is turned into beans through a Gson type token, since this
                // endpoint returns a raw JsonObject.
                List<HeadLinesData.DataBean> data = NewUtils.fromJson(jsonObject.get("data").toString(), new TypeToken<ArrayList<HeadLinesData.DataBean>>() {
                });
                if (data != null && data.size() > 0) {
                    mHeadLinesList.addAll(data);
                    mAdapter.notifyDataSetChanged();
                }
                if (mHeadLinesList.size() == 0) {
                    lvHeadlines.setEmptyView(tvNoData);
                }
                // Same end rule as the other handler, but here pageCount is read directly as an
                // int from the JSON.
                if (mCurrentPageNum <= jsonObject.get("pageCount").getAsInt()) {
                    mContainerLoadMore.loadMoreFinish(false, true);
                } else {
                    mContainerLoadMore.loadMoreFinish(false, false);
                }
            }
        });
    }
}
