package com.garmetro.ybjkone.widget.dockingexpandable.controller;

/**
 * Implemented by the adapter of a DockingExpandableListView: tells how the header of the group
 * at the top of the list is shown. childPosition is -1 for the group row itself.
 */
public interface IDockingController {
    int DOCKING_HEADER_HIDDEN = 1;
    int DOCKING_HEADER_DOCKING = 2;

    int getDockingState(int groupPosition, int childPosition);
}
