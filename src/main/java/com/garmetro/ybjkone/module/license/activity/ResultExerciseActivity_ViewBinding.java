/*
 * Wires ResultExerciseActivity's view fields to views found under a root view, and routes clicks
 * on five views to its onViewClicked. Each clicked view is kept so that unbind can detach its
 * listener. The activity's ButterKnife.bind call creates this binding against the window's decor
 * view, and its onDestroy calls unbind, which nulls every field and listener and may run only
 * once.
 */
package com.garmetro.ybjkone.module.license.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garmetro.ybjkone.R;
import com.garmetro.ybjkone.widget.ColorArcProgressBar;

public class ResultExerciseActivity_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind clears it and uses null to detect a second call.
   */
  private ResultExerciseActivity target;

  private View viewIvLeft1;

  private View viewImgShare;

  private View viewTvErrorSteady;

  private View viewTvSteadyLearn;

  private View viewTvSteadyLearnAll;

  @UiThread
  public ResultExerciseActivity_ViewBinding(ResultExerciseActivity target) {
    // Uses the window's decor view as the lookup root, so the activity's content view must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ResultExerciseActivity_ViewBinding(final ResultExerciseActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws when the id is absent or the view has another type, naming the
    // field in the message.
    target.bar = Utils.findRequiredViewAsType(source, R.id.bar, "field 'bar'", ColorArcProgressBar.class);
    target.mTimeTv = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTimeTv'", TextView.class);
    target.mDoneCountTv = Utils.findRequiredViewAsType(source, R.id.tv_done_count, "field 'mDoneCountTv'", TextView.class);
    target.mAccumulateNumTv = Utils.findRequiredViewAsType(source, R.id.tv_accumulate_num, "field 'mAccumulateNumTv'", TextView.class);
    target.mRemainNumTv = Utils.findRequiredViewAsType(source, R.id.tv_remain_num, "field 'mRemainNumTv'", TextView.class);
    target.mErrorNumTv = Utils.findRequiredViewAsType(source, R.id.tv_error_num, "field 'mErrorNumTv'", TextView.class);
    target.mErrorTipTv = Utils.findRequiredViewAsType(source, R.id.tip, "field 'mErrorTipTv'", TextView.class);
    target.mDividerOne = Utils.findRequiredView(source, R.id.divider_1, "field 'mDividerOne'");
    // The error-review view is both a field and a click target, so one lookup serves both and the
    // view is cast afterwards.
    view = Utils.findRequiredView(source, R.id.tv_error_steady, "field 'mErrorSteadyTv' and method 'onViewClicked'");
    target.mErrorSteadyTv = Utils.castView(view, R.id.tv_error_steady, "field 'mErrorSteadyTv'", TextView.class);
    viewTvErrorSteady = view;
    // The debouncing listener ignores rapid repeat clicks until the main thread re-enables it, so
    // a double tap does not launch two screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'mProgressBar'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.iv_left_1, "method 'onViewClicked'");
    viewIvLeft1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_share, "method 'onViewClicked'");
    viewImgShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_steady_learn, "method 'onViewClicked'");
    viewTvSteadyLearn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_steady_learn_all, "method 'onViewClicked'");
    viewTvSteadyLearnAll = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ResultExerciseActivity target = this.target;
    // A second unbind throws instead of running against a null target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these fields releases the views and lets the activity's progress loop notice the
    // unbind and stop.
    target.bar = null;
    target.mTimeTv = null;
    target.mDoneCountTv = null;
    target.mAccumulateNumTv = null;
    target.mRemainNumTv = null;
    target.mErrorNumTv = null;
    target.mErrorTipTv = null;
    target.mDividerOne = null;
    target.mErrorSteadyTv = null;
    target.mProgressBar = null;

    // Listeners are detached so the views no longer hold references back to the activity.
    viewTvErrorSteady.setOnClickListener(null);
    viewTvErrorSteady = null;
    viewIvLeft1.setOnClickListener(null);
    viewIvLeft1 = null;
    viewImgShare.setOnClickListener(null);
    viewImgShare = null;
    viewTvSteadyLearn.setOnClickListener(null);
    viewTvSteadyLearn = null;
    viewTvSteadyLearnAll.setOnClickListener(null);
    viewTvSteadyLearnAll = null;
  }
}
