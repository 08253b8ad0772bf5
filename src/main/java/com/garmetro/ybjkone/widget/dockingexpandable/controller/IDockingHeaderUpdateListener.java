package com.garmetro.ybjkone.widget.dockingexpandable.controller;

import android.view.View;

/**
 * Fills the docking header view for the group at the top of the list.
 */
public interface IDockingHeaderUpdateListener {
    void onUpdate(View headerView, int groupPosition, boolean expanded);
}
