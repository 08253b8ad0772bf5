package com.garmetro.ybjkone.widget;

import android.content.Context;

/**
 * List divider for RecyclerView; orientation 1 is vertical. The support library draws it.
 */
public class DividerItemDecoration extends android.support.v7.widget.DividerItemDecoration {

    public DividerItemDecoration(Context context, int orientation) {
        super(context, orientation);
    }
}
