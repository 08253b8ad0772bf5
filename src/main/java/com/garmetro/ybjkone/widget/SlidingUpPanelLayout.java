package com.garmetro.ybjkone.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The answer-sheet panel of the practice screens (sliding_layout). The library class does the
 * work, so its PanelState and PanelSlideListener are the ones the callers use.
 */
public class SlidingUpPanelLayout extends com.sothree.slidinguppanel.SlidingUpPanelLayout {

    public SlidingUpPanelLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
