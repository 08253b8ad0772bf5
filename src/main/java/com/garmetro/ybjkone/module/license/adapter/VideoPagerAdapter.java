package com.garmetro.ybjkone.module.license.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.VideoView;

import com.garmetro.ybjkone.R;

/**
 * The question pagers' shared part: only the page on screen starts its video, as the pager builds
 * its neighbours beforehand.
 */
public abstract class VideoPagerAdapter extends PagerAdapter {

    private Object mPrimaryItem;

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
        if (object != mPrimaryItem) {
            mPrimaryItem = object;
            if (object != null) {
                VideoView videoView = (VideoView) ((View) object).findViewById(R.id.spView);
                if (videoView != null) {
                    videoView.start();
                }
            }
        }
    }
}
