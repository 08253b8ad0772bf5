/*
 * Pins a copy of the top group's header over an ExpandableListView. After every layout and scroll,
 * updateDockingHeader finds the group at the first visible row and asks the adapter for that
 * group's state. It then lets the listener fill the header view, and measures and positions that
 * view. dispatchDraw paints the header over the rows, and dispatchTouchEvent sends a gesture that
 * starts on the header to the header's group instead of the list. mDockingHeaderVisible and
 * mDockingHeaderGroup are shared by all three paths.
 */
package com.garmetro.ybjkone.widget.dockingexpandable;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ExpandableListView;

import com.garmetro.ybjkone.widget.dockingexpandable.controller.IDockingController;
import com.garmetro.ybjkone.widget.dockingexpandable.controller.IDockingHeaderUpdateListener;

/**
 * ExpandableListView whose open group keeps its header pinned at the top while its children
 * scroll by. The adapter (an IDockingController) says whether the header is hidden, pinned
 * (docked) or pushed up by the next group (docking). A tap on the pinned header acts as a tap on
 * its group.
 */
public class DockingExpandableListView extends ExpandableListView implements AbsListView.OnScrollListener {
    private View mDockingHeader;
    private IDockingHeaderUpdateListener mListener;
    private boolean mDockingHeaderVisible;
    /**
     * Stays -1 until the first update that finds a group.
     */
    private int mDockingHeaderGroup = -1;
    /**
     * Set on ACTION_DOWN and held for the rest of the gesture, so a gesture belongs either to the
     * header or to the list.
     */
    private boolean mHeaderPressed;

    public DockingExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The list listens to its own scrolling; a later setOnScrollListener call by a caller
        // replaces this, and onScroll stops updating the header.
        setOnScrollListener(this);
    }

    public void setDockingHeader(View header, IDockingHeaderUpdateListener listener) {
        mDockingHeader = header;
        mListener = listener;
        requestLayout();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // The rows only have their final positions after layout, and the docking offset is read
        // from getChildAt(0).
        updateDockingHeader(getFirstVisiblePosition());
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (mDockingHeaderVisible) {
            // The header is never added as a child; it is measured and laid out by hand and drawn
            // after the rows so it covers them.
            drawChild(canvas, mDockingHeader, getDrawingTime());
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        updateDockingHeader(firstVisibleItem);
    }

    private void updateDockingHeader(int firstVisibleItem) {
        // getChildCount() == 0 is checked because getChildAt(0) is read below.
        if (mDockingHeader == null || !(getExpandableListAdapter() instanceof IDockingController) || getChildCount() == 0) {
            mDockingHeaderVisible = false;
            return;
        }
        long packed = getExpandableListPosition(firstVisibleItem);
        int group = getPackedPositionGroup(packed);
        if (group < 0) {
            mDockingHeaderVisible = false;
            return;
        }
        // getPackedPositionChild gives -1 when the top row is the group row itself.
        int state = ((IDockingController) getExpandableListAdapter()).getDockingState(group, getPackedPositionChild(packed));
        mDockingHeaderGroup = group;
        if (mListener != null) {
            mListener.onUpdate(mDockingHeader, group, isGroupExpanded(group));
        }
        measureChild(mDockingHeader, MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(getHeight(), MeasureSpec.AT_MOST));
        int width = mDockingHeader.getMeasuredWidth();
        int height = mDockingHeader.getMeasuredHeight();
        int top = 0;
        if (state == IDockingController.DOCKING_HEADER_DOCKING) {
            // Pushes the header up by the overlap with the first row. With a 60 px header and the
            // first row's bottom at 40, top is min(0, -20) = -20; with the bottom at 100, top
            // stays 0.
            top = Math.min(0, getChildAt(0).getBottom() - height);
        }
        mDockingHeader.layout(0, top, width, top + height);
        // Every state except HIDDEN shows the header, including values other than the two
        // constants.
        mDockingHeaderVisible = state != IDockingController.DOCKING_HEADER_HIDDEN;
        invalidate();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The bottom of the header moves up while it is pushed, so a pushed header takes fewer
        // touches.
        boolean inHeader = mDockingHeaderVisible && ev.getY() < mDockingHeader.getBottom();
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            mHeaderPressed = inHeader;
        }
        if (!mHeaderPressed) {
            return super.dispatchTouchEvent(ev);
        }
        if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
            mHeaderPressed = false;
            if (ev.getAction() == MotionEvent.ACTION_UP && inHeader) {
                int group = mDockingHeaderGroup;
                // Sends the group row's flat position and id, so the list handles the tap as a tap
                // on that group row.
                performItemClick(mDockingHeader, getFlatListPosition(getPackedPositionForGroup(group)),
                        getExpandableListAdapter().getGroupId(group));
                setSelectedGroup(group);
            }
        }
        // The list never receives a header gesture, so it neither scrolls nor presses a row
        // beneath the header.
        return true;
    }
}
