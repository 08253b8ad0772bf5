/*
 * Connects ResultExamActivity's view fields to the views in its layout and wires three of them to
 * onViewClicked. The constructor looks up each view by id in the source view; the one-argument
 * form uses the activity's window decor view as that source. The three clickable views are kept in
 * fields so unbind can later remove their listeners. unbind clears every field and works once; a
 * second call throws IllegalStateException.
 */
package com.garmetro.ybjkone.module.license.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garmetro.ybjkone.R;
import com.garmetro.ybjkone.widget.ColorArcProgressBar;

public class ResultExamActivity_ViewBinding implements Unbinder {
  private ResultExamActivity target;

  /**
   * The clickable views are held only so unbind can detach their listeners.
   */
  private View viewIvLeft1;

  private View viewTvErrorSteady;

  private View viewTvBtnAgain;

  @UiThread
  public ResultExamActivity_ViewBinding(ResultExamActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ResultExamActivity_ViewBinding(final ResultExamActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent from source. castView and
    // findRequiredViewAsType also throw when the view is not of the given class, and the message
    // names the field.
    target.bgView = Utils.findRequiredView(source, R.id.bg_view, "field 'bgView'");
    view = Utils.findRequiredView(source, R.id.iv_left_1, "field 'ivLeft1' and method 'onViewClicked'");
    target.ivLeft1 = Utils.castView(view, R.id.iv_left_1, "field 'ivLeft1'", ImageView.class);
    viewIvLeft1 = view;
    // DebouncingOnClickListener ignores a click that follows another before the main thread
    // re-enables clicks, so a quick double tap does not run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivUserAvantar = Utils.findRequiredViewAsType(source, R.id.iv_user_avantar, "field 'ivUserAvantar'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.bar = Utils.findRequiredViewAsType(source, R.id.bar, "field 'bar'", ColorArcProgressBar.class);
    target.tvFlag = Utils.findRequiredViewAsType(source, R.id.tv_flag, "field 'tvFlag'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvErrorNum = Utils.findRequiredViewAsType(source, R.id.tv_error_num, "field 'tvErrorNum'", TextView.class);
    target.tip = Utils.findRequiredViewAsType(source, R.id.tip, "field 'tip'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_error_steady, "field 'tvErrorSteady' and method 'onViewClicked'");
    target.tvErrorSteady = Utils.castView(view, R.id.tv_error_steady, "field 'tvErrorSteady'", TextView.class);
    viewTvErrorSteady = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvAgain = Utils.findRequiredViewAsType(source, R.id.tv_again, "field 'tvAgain'", TextView.class);
    target.tip1 = Utils.findRequiredViewAsType(source, R.id.tip1, "field 'tip1'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_btn_again, "field 'tvBtnAgain' and method 'onViewClicked'");
    target.tvBtnAgain = Utils.castView(view, R.id.tv_btn_again, "field 'tvBtnAgain'", TextView.class);
    viewTvBtnAgain = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    ResultExamActivity target = this.target;
    // target is nulled right after this check, so a repeated unbind is caught here instead of
    // touching the cleared activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bgView = null;
    target.ivLeft1 = null;
    target.ivUserAvantar = null;
    target.tvName = null;
    target.bar = null;
    target.tvFlag = null;
    target.tvTime = null;
    target.tvErrorNum = null;
    target.tip = null;
    target.tvErrorSteady = null;
    target.tvAgain = null;
    target.tip1 = null;
    target.tvBtnAgain = null;

    // Removing the listeners drops the views' references back to the activity through the click
    // callbacks.
    viewIvLeft1.setOnClickListener(null);
    viewIvLeft1 = null;
    viewTvErrorSteady.setOnClickListener(null);
    viewTvErrorSteady = null;
    viewTvBtnAgain.setOnClickListener(null);
    viewTvBtnAgain = null;
  }
}
