/*
 * Connects KnowledgeTipsActivity's four annotated fields and its onViewClick handler for two views
 * to the layout, and clears them on unbind.
 */
package com.garmetro.ybjkone.module.knowledge;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garmetro.ybjkone.R;

public class KnowledgeTipsActivity_ViewBinding implements Unbinder {
  private KnowledgeTipsActivity target;

  private View view2131230818;

  private View view2131231036;

  @UiThread
  public KnowledgeTipsActivity_ViewBinding(KnowledgeTipsActivity target) {
    // Uses the window's decor view as the root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public KnowledgeTipsActivity_ViewBinding(final KnowledgeTipsActivity target, View source) {
    this.target = target;

    View view;
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitleTv'", TextView.class);
    target.mKnowledgeNameTv = Utils.findRequiredViewAsType(source, R.id.tv_knowledge_name, "field 'mKnowledgeNameTv'", TextView.class);
    target.mKnowledgeContentTv = Utils.findRequiredViewAsType(source, R.id.tv_knowledge_content, "field 'mKnowledgeContentTv'", TextView.class);
    // The button is both a field and a click target: it is looked up once, cast to TextView and
    // given the listener.
    view = Utils.findRequiredView(source, R.id.btn_knowledge, "field 'mKnowledgeBtn' and method 'onViewClick'");
    target.mKnowledgeBtn = Utils.castView(view, R.id.btn_knowledge, "field 'mKnowledgeBtn'", TextView.class);
    view2131230818 = view;
    // Both click listeners debounce quick repeats and route to the same onViewClick, which
    // switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_left_1, "method 'onViewClick'");
    view2131231036 = view;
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
    KnowledgeTipsActivity target = this.target;
    // A second unbind throws. The first one nulls every field and detaches both listeners, so no
    // view is held.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleTv = null;
    target.mKnowledgeNameTv = null;
    target.mKnowledgeContentTv = null;
    target.mKnowledgeBtn = null;

    view2131230818.setOnClickListener(null);
    view2131230818 = null;
    view2131231036.setOnClickListener(null);
    view2131231036 = null;
  }
}
