package com.garmetro.ybjkone.widget.stickygridheaders;

/**
 * Adapter of StickyGridHeadersGridView: items with the same header id form one section under the
 * view of getHeaderView. The StickyGridHeaders library lays the sections out.
 */
public interface StickyGridHeadersSimpleAdapter extends com.tonicartos.widget.stickygridheaders.StickyGridHeadersSimpleAdapter {
}
