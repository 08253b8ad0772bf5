/*
 * Connects KnowledgeActivity's annotated fields and its back-button handler to views in the
 * layout, and undoes those links on unbind.
 */
package com.garmetro.ybjkone.module.knowledge;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garmetro.ybjkone.R;
import com.garmetro.ybjkone.widget.stickygridheaders.StickyGridHeadersGridView;

public class KnowledgeActivity_ViewBinding implements Unbinder {
  private KnowledgeActivity target;

  private View view2131231036;

  @UiThread
  public KnowledgeActivity_ViewBinding(KnowledgeActivity target) {
    // Uses the window's decor view as the root, so setContentView must have run first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public KnowledgeActivity_ViewBinding(final KnowledgeActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view has another type, so the layout must
    // contain all three views.
    target.mSubKnowledgeHeaderView = Utils.findRequiredViewAsType(source, R.id.sub_knowledge_sticky_gv, "field 'mSubKnowledgeHeaderView'", StickyGridHeadersGridView.class);
    target.mSideKnowledgeRecycler = Utils.findRequiredViewAsType(source, R.id.side_knowledge_recycler, "field 'mSideKnowledgeRecycler'", RecyclerView.class);
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitleTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_left_1, "method 'onViewClick'");
    view2131231036 = view;
    // The debouncing listener drops clicks that arrive in quick succession before it forwards to
    // onViewClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    KnowledgeActivity target = this.target;
    // Unbinding twice throws. Otherwise the fields and the click listener are cleared, so the
    // activity's views are not kept.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSubKnowledgeHeaderView = null;
    target.mSideKnowledgeRecycler = null;
    target.mTitleTv = null;

    view2131231036.setOnClickListener(null);
    view2131231036 = null;
  }
}
