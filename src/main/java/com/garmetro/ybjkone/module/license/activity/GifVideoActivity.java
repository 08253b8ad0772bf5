/*
 * Builds a full-screen black frame in code with a centred VideoView, then plays the given video in
 * a loop. It calls the three BaseActivity hooks itself after setContentView: views first, then
 * listeners, then data. The video therefore starts only once its prepared-listener is in place. A
 * tap anywhere on the frame calls animFinish.
 */
package com.garmetro.ybjkone.module.license.activity;

import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.VideoView;

import com.garmetro.ybjkone.base.BaseActivity;

/**
 * 动画演示: plays the question's animation (extra "uri": a Bundle holding the video's uri under
 * "uri") in a loop on a black screen. A tap or back closes it.
 */
public class GifVideoActivity extends BaseActivity {
    private FrameLayout mLayout;
    private VideoView mVideoView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mLayout = new FrameLayout(this);
        mLayout.setBackgroundColor(Color.BLACK);
        mVideoView = new VideoView(this);
        // The height wraps the video, and Gravity.CENTER keeps it vertically centred on the black
        // background.
        mLayout.addView(mVideoView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        setContentView(mLayout);
        // The hooks run here, after the views exist, because setListeners and initData both use
        // mLayout and mVideoView.
        initViews();
        setListeners();
        initData();
    }

    @Override
    protected void initViews() {
    }

    @Override
    protected void setListeners() {
        mLayout.setOnClickListener(this);
        mVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // The loop is set on each prepare, so the clip restarts without any action from
                // the user.
                mp.setLooping(true);
            }
        });
    }

    @Override
    protected void initData() {
        // The intent must carry a Bundle extra "uri" that itself holds a string "uri"; the string
        // is parsed as the video address.
        mVideoView.setVideoURI(Uri.parse(getIntent().getBundleExtra("uri").getString("uri")));
        mVideoView.start();
    }

    @Override
    public void onClick(View v) {
        animFinish();
    }
}
