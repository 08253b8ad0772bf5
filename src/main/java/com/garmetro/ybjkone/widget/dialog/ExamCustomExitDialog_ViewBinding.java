/*
 * Assigns each view field of ExamCustomExitDialog, including the ProgressBar and both result text
 * views, from the dialog's window by id, and sets them back to null on unbind. Every lookup is
 * required, so a missing id or a view of another type throws an exception that names the field.
 * The binding is meant to be created after the content view is set and released once.
 */
package com.garmetro.ybjkone.widget.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garmetro.ybjkone.R;

public class ExamCustomExitDialog_ViewBinding implements Unbinder {
    private ExamCustomExitDialog target;

    @UiThread
    public ExamCustomExitDialog_ViewBinding(ExamCustomExitDialog target) {
        // Looks up views under the window's decor view, which holds the content only after
        // setContentView has run.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ExamCustomExitDialog_ViewBinding(ExamCustomExitDialog target, View source) {
        // The target is kept for unbind, and it is cleared there to mark the binding as released.
        this.target = target;

        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvResultContent = Utils.findRequiredViewAsType(source, R.id.tv_result_content, "field 'tvResultContent'", TextView.class);
        target.tvResultTip = Utils.findRequiredViewAsType(source, R.id.tv_result_tip, "field 'tvResultTip'", TextView.class);
        target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'mProgressBar'", ProgressBar.class);
        target.tvLeftButton = Utils.findRequiredViewAsType(source, R.id.tv_left_button, "field 'tvLeftButton'", TextView.class);
        target.tvMiddleButton = Utils.findRequiredViewAsType(source, R.id.tv_middle_button, "field 'tvMiddleButton'", TextView.class);
        target.tvRightButton = Utils.findRequiredViewAsType(source, R.id.tv_right_button, "field 'tvRightButton'", TextView.class);
    }

    @CallSuper
    @Override

    public void unbind() {
        ExamCustomExitDialog target = this.target;
        // Unbinding twice throws instead of quietly doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this the dialog's setters see null fields and do nothing.
        target.tvTitle = null;
        target.tvResultContent = null;
        target.tvResultTip = null;
        target.mProgressBar = null;
        target.tvLeftButton = null;
        target.tvMiddleButton = null;
        target.tvRightButton = null;
    }
}
