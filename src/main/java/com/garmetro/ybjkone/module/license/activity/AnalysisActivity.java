/*
 * Fetches and lists the posts attached to one item, identified by the base id the caller passes in
 * the intent. onCreate inflates the layout, binds the views, sets the back listener and then runs
 * initData. initData wires an ArrayAdapter over the analysisList field and starts an asynchronous
 * OkHttp GET. The response is parsed on the network thread, and the result is then copied into
 * analysisList on the main thread before the adapter is told to redraw. The back arrow in the
 * header finishes the screen.
 */
package com.garmetro.ybjkone.module.license.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.garmetro.ybjkone.R;
import com.garmetro.ybjkone.base.BaseActivity;
import com.garmetro.ybjkone.common.Variable;
import com.garmetro.ybjkone.http.AppHttpMgr;
import com.garmetro.ybjkone.module.license.bean.AnalysisResult;
import com.garmetro.ybjkone.utils.NewUtils;
import com.garmetro.ybjkone.utils.GarmeTroUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class AnalysisActivity extends BaseActivity {

    public static final String BASE_ID_KEY = "baseId_key";
    public static final String MODE_KEY = "mode_key";
    public static final int NORMAL_MODE = 0;
    public static final int EDIT_MODE = 1;
    private static final String TAG = AnalysisActivity.class.getSimpleName();
    private int mode = 0;
    /**
     * Backing list for mAdapter, which holds this same instance, so it must be changed in place
     * with clear and addAll followed by notifyDataSetChanged, never replaced.
     */
    private List<AnalysisResult.Analysis> analysisList;
    private ListView mAnalysisLv;
    private ArrayAdapter<AnalysisResult.Analysis> mAdapter;

    @Override
    protected void initData() {
        analysisList = new ArrayList<>();
        // Rows reuse the recycled convertView when one is given and inflate the item layout only
        // when it is null; each row shows the item's nick name and content.
        mAdapter = new ArrayAdapter<AnalysisResult.Analysis>(this, R.layout.comment_item_list_layout, analysisList) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                if (convertView == null) {
                    convertView = LayoutInflater.from(getContext()).inflate(R.layout.comment_item_list_layout, parent, false);
                }
                ((TextView) convertView.findViewById(R.id.analysisName)).setText(getItem(position).getNickName());
                ((TextView) convertView.findViewById(R.id.analysisContent)).setText(getItem(position).getContent());
                return convertView;
            }
        };
        // initViews must have run first, since mAnalysisLv is only assigned there.
        mAnalysisLv.setAdapter(mAdapter);
        // The base id replaces the #pars placeholder in the URL template, so a base id of 42 gives
        // a path ending in Post_42.htm; a missing extra makes replace throw NullPointerException.
        String baseId = getIntent().getStringExtra(BASE_ID_KEY);
        OkHttpClient client = AppHttpMgr.getClient();
        String apiUrl = "http://api.tiba.example/Post_#pars.htm";
        apiUrl = apiUrl.replace("#pars", baseId);
        final String USER_AGENT = "MozillaMobile/10.17 Mozilla/5.0 (Windows NT 6.1) AppleWebKit/537.31 (KHTML, like Gecko) Chrome/26.0.1410.43 BIDUBrowser/6.x Safari/537.31 com.garmetro.app/1.0 (ExampleVendor) RBBrowser/1.0.1 com.garmetro.ybjk/"
                + Variable.APP_VERSION_NAME + "/" + Variable.APP_VERSION_CODE;
        // The request carries a user agent built from the app version name and code, plus app-info
        // headers; enqueue runs it off the main thread and calls back on an OkHttp worker thread.
        client.newCall(new Request.Builder()
                .addHeader("User-Agent", USER_AGENT)
                .addHeader("Accept-Encoding", "gzip")
                .addHeader("Garmetro-Appinfo", GarmeTroUtils.getAppInfo())
                .addHeader("Garmetro-Appinfo-SQH", "")
                .addHeader("Garmetro-Appinfo-SQHKEY", "")
                .url(apiUrl)
                .build())
                .enqueue(new okhttp3.Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {

                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        // Only a successful response is parsed; string() reads the whole body and
                        // closes it, while the other branch closes the body explicitly.
                        if (response.isSuccessful()) {
                            final AnalysisResult.AnalysisData analysisData = NewUtils.fromJson(response.body().string(), AnalysisResult.AnalysisData.class);
                            // The list is refilled and shown on the main thread.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // The list is cleared before anything is added, so a null
                                    // parse result leaves the screen empty rather than showing old
                                    // rows.
                                    analysisList.clear();
                                    if (analysisData != null) {
                                        // This local shadows the field; the server's post list is
                                        // reversed in place before being appended, so posts A, B,
                                        // C in the response are shown as C, B, A.
                                        List<AnalysisResult.Analysis> analysisList = analysisData.getPostList();
                                        Collections.reverse(analysisList);
                                        AnalysisActivity.this.analysisList.addAll(analysisList);
                                    }
                                    mAdapter.notifyDataSetChanged();
                                }
                            });
                        } else {
                            response.body().close();
                        }
                    }
                });
    }

    @Override
    protected void initViews() {
        // The header title and back arrow go into the inherited fields mTitleTv and mLeftIv;
        // setListeners relies on mLeftIv being set here.
        mTitleTv = (TextView) findViewById(R.id.header_title_tv);
        mTitleTv.setText(R.string.exam_module_analysis);
        mLeftIv = (ImageView) findViewById(R.id.header_left_iv);
        mAnalysisLv = (ListView) findViewById(R.id.lv_analysis);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.header_left_iv:
                animFinish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_analysis);
        // Order matters: views can only be found after setContentView, listeners need the views,
        // and initData comes last because it uses mAnalysisLv.
        initViews();
        setListeners();
        initData();
    }

    @Override
    protected void setListeners() {
        mLeftIv.setOnClickListener(this);
    }
}
