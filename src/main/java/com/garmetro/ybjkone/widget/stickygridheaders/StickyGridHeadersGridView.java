package com.garmetro.ybjkone.widget.stickygridheaders;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;

/**
 * Grid with section headers that stick to the top, drawn by the StickyGridHeaders library. The
 * stuck header is brought up to date before the caller's scroll listener runs, and
 * scrollChanged lets a caller update it for a given first visible item.
 */
public class StickyGridHeadersGridView extends com.tonicartos.widget.stickygridheaders.StickyGridHeadersGridView {
    private OnScrollListener mOnScrollListener;

    public StickyGridHeadersGridView(Context context) {
        super(context);
    }

    public StickyGridHeadersGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StickyGridHeadersGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setOnScrollListener(OnScrollListener listener) {
        mOnScrollListener = listener;
    }

    /**
     * Updates the stuck header for the given first visible item.
     */
    public void scrollChanged(int firstVisibleItem) {
        super.onScroll(this, firstVisibleItem, getChildCount(), getCount());
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        super.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        if (mOnScrollListener != null) {
            mOnScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        super.onScrollStateChanged(view, scrollState);
        if (mOnScrollListener != null) {
            mOnScrollListener.onScrollStateChanged(view, scrollState);
        }
    }
}
