/*
 * Assigns each view field of ExamCustomDialog from the dialog's window by id, and sets the fields
 * back to null on unbind. Each lookup throws an exception that names the field if the id is
 * missing or the view is of another type, so the layout must contain every bound id. unbind can
 * succeed only once for each binding.
 */
package com.garmetro.ybjkone.widget.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garmetro.ybjkone.R;
import com.garmetro.ybjkone.widget.ColorArcProgressBar;

public class ExamCustomDialog_ViewBinding implements Unbinder {
    private ExamCustomDialog target;

    @UiThread
    public ExamCustomDialog_ViewBinding(ExamCustomDialog target) {
        // Searches the whole decor view of the dialog's window, so the content view must already
        // be set, or the required lookups fail.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ExamCustomDialog_ViewBinding(ExamCustomDialog target, View source) {
        // The target is kept so that unbind can clear the same dialog's fields later.
        this.target = target;

        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
        target.tvLeftButton = Utils.findRequiredViewAsType(source, R.id.tv_left_button, "field 'tvLeftButton'", TextView.class);
        target.tvMiddleButton = Utils.findRequiredViewAsType(source, R.id.tv_middle_button, "field 'tvMiddleButton'", TextView.class);
        target.tvRightButton = Utils.findRequiredViewAsType(source, R.id.tv_right_button, "field 'tvRightButton'", TextView.class);
        target.mColorArcProgressBar = Utils.findRequiredViewAsType(source, R.id.dialog_exam_bar, "field 'mColorArcProgressBar'", ColorArcProgressBar.class);
    }

    @CallSuper
    @Override

    public void unbind() {
        ExamCustomDialog target = this.target;
        // A second call throws instead of quietly doing nothing, which exposes a double unbind.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Once these fields are null, the dialog's null-checked setters do nothing.
        target.tvTitle = null;
        target.tvContent = null;
        target.tvLeftButton = null;
        target.tvMiddleButton = null;
        target.tvRightButton = null;
        target.mColorArcProgressBar = null;
    }
}
