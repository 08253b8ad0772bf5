/*
 * Shows the explanation for one question, fetched over HTTP. onCreate inflates the layout, finds
 * the header views and wires the back arrow. initData then builds a GET request whose URL carries
 * the question id from the "baseId_key" intent extra, adds the app's headers and enqueues it on
 * OkHttp with an AnalysisCallback that holds this activity.
 */
package com.garmetro.ybjkone.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.garmetro.ybjkfour.R;
import com.garmetro.ybjkone.base.BaseActivity;
import com.garmetro.ybjkone.bean.AnalysisResult.Analysis;
import com.garmetro.ybjkone.config.AppConfig;
import com.garmetro.ybjkone.util.AppInfoUtil;

import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;

public class AnalysisActivity extends BaseActivity {

    /**
     * Created empty in initData before the request is enqueued, so it exists before any response
     * is handled.
     */
    List<Analysis> analysisResults;

    private int analysisIndex = 0;

    @Override
    protected void initViews() {
        titleTextView = (TextView) findViewById(R.id.header_title_tv);
        titleTextView.setText(R.string.exam_module_analysis);
        leftImageView = (ImageView) findViewById(R.id.header_left_iv);
    }

    @Override
    protected void bindListeners() {
        leftImageView.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // enqueue returns at once and the response arrives later, so the list must exist before
        // the call starts.
        analysisResults = new ArrayList<>();

        // If the extra is missing this is null, and String.replace then throws
        // NullPointerException on the next statement.
        String baseId = getIntent().getStringExtra("baseId_key");
        OkHttpClient client = new OkHttpClient();
        String requestUrl = "http://api.questionbank.example/Post_#pars.htm";
        // "#pars" is the placeholder for the question id
        requestUrl = requestUrl.replace("#pars",baseId);
        // The agent string ends with the AppConfig version name and code; for example, name "3.0"
        // and code 30 give the suffix "com.garmetro.ybjk/3.0/30".
        String defaultUserAgent = "MozillaMobile/10.17 Mozilla/5.0 (Windows NT 6.1) AppleWebKit/537.31 (KHTML, like Gecko) Chrome/26.0.1410.43 BIDUBrowser/6.x Safari/537.31 com.garmetro.app/1.0 (Drivix) RBBrowser/1.0.1 com.garmetro.ybjk/"+ AppConfig.versionName+"/"+AppConfig.versionCode;
        Request request = new Request.Builder()
                .addHeader("User-Agent",defaultUserAgent)
                .addHeader("Accept-Encoding","gzip")
                .addHeader("Garmetro-Appinfo", AppInfoUtil.getAppInfo())
                .addHeader("Garmetro-Appinfo-SQH","")
                .addHeader("Garmetro-Appinfo-SQHKEY","")
                .url(requestUrl)
                .build();
        // OkHttp runs the call on its own worker thread and reports success or failure to
        // AnalysisCallback, not to this method.
        client.newCall(request).enqueue(new AnalysisCallback(this));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.header_left_iv:
                animFinish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initViews, because findViewById searches it. bindListeners
        // needs the views that initViews found.
        setContentView(R.layout.activity_analysis);
        initViews();
        bindListeners();
        initData();
    }



}
