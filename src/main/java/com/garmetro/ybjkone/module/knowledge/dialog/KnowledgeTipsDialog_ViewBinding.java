/*
 * Connects KnowledgeTipsDialog's annotated fields and click handler to its views for ButterKnife.
 * The one-argument constructor searches the dialog window's decor view, so the content must
 * already be set. Every view is required, and a missing id fails with the quoted field
 * description. The related-questions button and the cancel image both call onViewClick through a
 * debouncing listener, and unbind undoes all of this.
 */
package com.garmetro.ybjkone.module.knowledge.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garmetro.ybjkone.R;

public class KnowledgeTipsDialog_ViewBinding implements Unbinder {
    private KnowledgeTipsDialog target;

    private View knowledgeButtonView;
    private View cancelView;

    @UiThread
    public KnowledgeTipsDialog_ViewBinding(KnowledgeTipsDialog target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public KnowledgeTipsDialog_ViewBinding(KnowledgeTipsDialog target, View source) {
        this.target = target;

        target.mKnowledgeNameTv = Utils.findRequiredViewAsType(source, R.id.tv_knowledge_name, "field 'mKnowledgeNameTv'", TextView.class);
        target.mKnowledgeContentTv = Utils.findRequiredViewAsType(source, R.id.tv_knowledge_content, "field 'mKnowledgeContentTv'", TextView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.btn_knowledge, "field 'mKnowledgeBtn' and method 'onViewClick'");
        target.mKnowledgeBtn = Utils.castView(view, R.id.btn_knowledge, "field 'mKnowledgeBtn'", TextView.class);
        knowledgeButtonView = view;
        // DebouncingOnClickListener ignores a second tap that arrives right after the first, so a
        // double tap cannot start two exercise activities.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        target.mItemView = Utils.findRequiredView(source, R.id.item_view, "field 'mItemView'");
        target.mDivider1 = Utils.findRequiredView(source, R.id.divider_1, "field 'mDivider1'");
        target.mDivider = Utils.findRequiredView(source, R.id.divider, "field 'mDivider'");
        target.mImg = Utils.findRequiredView(source, R.id.img_knowledge, "field 'mImg'");
        // The cancel image has no field. It is kept only in cancelView so unbind can clear its
        // listener.
        view = Utils.findRequiredView(source, R.id.img_knowledge_cancel, "method 'onViewClick'");
        cancelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        KnowledgeTipsDialog target = this.target;
        // A second unbind throws, because the first call clears the target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mKnowledgeNameTv = null;
        target.mKnowledgeContentTv = null;
        target.mKnowledgeBtn = null;
        target.mItemView = null;
        target.mDivider1 = null;
        target.mDivider = null;
        target.mImg = null;

        // Listeners are removed so the views stop holding the dialog through this binding.
        knowledgeButtonView.setOnClickListener(null);
        knowledgeButtonView = null;
        cancelView.setOnClickListener(null);
        cancelView = null;
    }
}
