/*
 * Looks up the main screen's views by resource id, stores them in the activity's fields, and sends
 * clicks on 28 of them to the activity's bindOnClick method. The constructor does all the work at
 * once, in a fixed order. unbind later reverses it: it clears the activity's fields, removes every
 * click listener, and drops its own references. The target field is the shared state that says
 * whether bindings are live. It is set on construction and cleared on the first unbind.
 */
package com.garmetro.ybjkone;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garmetro.ybjkone.widget.BannerView;

/**
 * Holds one binding session for a single activity instance. Create it after the layout is inflated
 * and call unbind once, when the activity's views should be released.
 */
public class MainDevActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind. unbind treats null as already unbound and refuses a
   * second call.
   */
  private MainDevActivity target;

  /**
   * The binder keeps its own reference even though the activity also gets this view. unbind nulls
   * the activity's fields first and then still needs this handle to detach the listener.
   */
  private View locationNameView;

  private View subjectFourView;

  private View checkUpdateView;

  private View linkSubjectView;

  /**
   * From this field onward the views are bound for clicks only and the activity gets no field for
   * them. These references are therefore the only way unbind can reach them to remove their
   * listeners.
   */
  private View certificateView;

  private View drivingAccompanyView;

  private View noviceView;

  private View sequencePracticeView;

  private View mockExamView;

  private View chapterPracticeView;

  private View specificPracticeView;

  private View intensivePracticeView;

  private View randomPracticeView;

  private View mistakesView;

  private View practiceStatisticsView;

  private View examRecordView;

  private View smallCarView;

  private View trunkView;

  private View busView;

  private View motorcycleView;

  private View voteView;

  private View suggestView;

  private View aboutView;

  private View bookExamView;

  private View queryResultView;

  private View pingAnView;

  private View vipView;

  private View knowledgeView;

  @UiThread
  public MainDevActivity_ViewBinding(MainDevActivity target) {
    // Uses the window's decor view as the search root, so an id anywhere in the activity's window
    // is found. It must run after the content view is set, or the first required lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainDevActivity_ViewBinding(final MainDevActivity target, View source) {
    // target is stored before any lookup. If a later lookup throws, earlier activity fields stay
    // assigned and earlier listeners stay attached. Nothing rolls them back, and unbind cannot
    // help because the constructor never returned.
    this.target = target;

    View view;
    // The quoted description is used only to build the error message when the id is absent from
    // the source tree. Such a lookup throws instead of returning null.
    view = Utils.findRequiredView(source, R.id.tv_location_name, "field 'mLocationNameTv' and method 'bindOnClick'");
    // castView checks the runtime type. If the view is not a TextView, the failure names
    // mLocationNameTv rather than surfacing as a bare ClassCastException.
    target.mLocationNameTv = Utils.castView(view, R.id.tv_location_name, "field 'mLocationNameTv'", TextView.class);
    locationNameView = view;
    // Every listener in this constructor forwards the clicked view to the same bindOnClick, so the
    // activity must tell the sources apart by the view's id. The debouncing base class drops a
    // repeated click that arrives before it re-enables itself.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.bindOnClick(clickedView);
      }
    });
    // No cast here because the activity field is a plain View. Any view type with this id is
    // accepted.
    view = Utils.findRequiredView(source, R.id.rl_subject_four, "field 'mSubjectFourLayout' and method 'bindOnClick'");
    target.mSubjectFourLayout = view;
    subjectFourView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.bindOnClick(clickedView);
      }
    });
    // This lookup and type check happen in one call. These views get no listener, so the binder
    // keeps no reference to them, and unbind only nulls the activity's field.
    target.mDoneTv = Utils.findRequiredViewAsType(source, R.id.tv_done, "field 'mDoneTv'", TextView.class);
    target.mAverageScoresTv = Utils.findRequiredViewAsType(source, R.id.tv_average_score, "field 'mAverageScoresTv'", TextView.class);
    target.mBannerView = Utils.findRequiredViewAsType(source, R.id.banner_view, "field 'mBannerView'", BannerView.class);
    target.mQueryWayTv = Utils.findRequiredViewAsType(source, R.id.tv_query_way, "field 'mQueryWayTv'", TextView.class);
    target.mCarImg = Utils.findRequiredViewAsType(source, R.id.img_small_car, "field 'mCarImg'", ImageView.class);
    target.mBusImg = Utils.findRequiredViewAsType(source, R.id.img_bus, "field 'mBusImg'", ImageView.class);
    target.mMotoImg = Utils.findRequiredViewAsType(source, R.id.img_motorcycle, "field 'mMotoImg'", ImageView.class);
    target.mTrunkImg = Utils.findRequiredViewAsType(source, R.id.img_trunk, "field 'mTrunkImg'", ImageView.class);
    // Bound as a plain View, so the layout may use any view class for the header.
    target.mHeader = Utils.findRequiredView(source, R.id.rl_header, "field 'mHeader'");
    view = Utils.findRequiredView(source, R.id.rl_check_update, "field 'mCheckUpdateView' and method 'bindOnClick'");
    target.mCheckUpdateView = view;
    checkUpdateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.bindOnClick(clickedView);
      }
    });
    // Bound as a plain View, so the divider's view class is not checked.
    target.mDivider = Utils.findRequiredView(source, R.id.view_divider, "field 'mDivider'");
    // The id spelling must match the layout resource exactly as written. Renaming either side
    // breaks this required lookup at runtime.
    view = Utils.findRequiredView(source, R.id.ll_link_subject_theroy, "field 'mLinkSubjectView' and method 'bindOnClick'");
    target.mLinkSubjectView = view;
    linkSubjectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.bindOnClick(clickedView);
      }
    });
    // The cast must succeed against the RecyclerView class imported above. A RecyclerView from
    // another package with the same id would fail this check.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_main_km_one, "field 'mRecyclerView'", RecyclerView.class);
    // The four image fields here and the three after them are display-only. Their clickable
    // parents are bound below as separate views with their own listeners.
    target.mFirstImg = Utils.findRequiredViewAsType(source, R.id.img_subject_four, "field 'mFirstImg'", ImageView.class);
    target.mSecondImg = Utils.findRequiredViewAsType(source, R.id.img_certificate, "field 'mSecondImg'", ImageView.class);
    target.mThirdImg = Utils.findRequiredViewAsType(source, R.id.img_driving_accompany, "field 'mThirdImg'", ImageView.class);
    target.mFourThImg = Utils.findRequiredViewAsType(source, R.id.img_novice, "field 'mFourThImg'", ImageView.class);
    target.mTheroyOneImg = Utils.findRequiredViewAsType(source, R.id.img_subject_theroy_1, "field 'mTheroyOneImg'", ImageView.class);
    target.mTheroyTwoImg = Utils.findRequiredViewAsType(source, R.id.img_subject_theroy_2, "field 'mTheroyTwoImg'", ImageView.class);
    target.mTheroyThreeImg = Utils.findRequiredViewAsType(source, R.id.img_subject_theroy_3, "field 'mTheroyThreeImg'", ImageView.class);
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitleBar'", TextView.class);
    // No field is assigned. The description names only the method, which the lookup uses when it
    // reports a missing id.
    view = Utils.findRequiredView(source, R.id.rl_certificate, "method 'bindOnClick'");
    certificateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.bindOnClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_driving_accompany, "method 'bindOnClick'");
    drivingAccompanyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.bindOnClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_novice, "method 'bindOnClick'");
    noviceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.bindOnClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_sequence_practice, "method 'bindOnClick'");
    sequencePracticeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.bindOnClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_mock_exam, "method 'bindOnClick'");
    mockExamView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.bindOnClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_chapter_practice, "method 'bindOnClick'");
    chapterPracticeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.bindOnClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_specific_practice, "method 'bindOnClick'");
    specificPracticeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.bindOnClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_intensive_practice, "method 'bindOnClick'");
    intensivePracticeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.bindOnClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_random_practice, "method 'bindOnClick'");
    randomPracticeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.bindOnClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_mistakes, "method 'bindOnClick'");
    mistakesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.bindOnClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_practice_statistics, "method 'bindOnClick'");
    practiceStatisticsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.bindOnClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_exam_record, "method 'bindOnClick'");
    examRecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.bindOnClick(clickedView);
      }
    });
    // The four vehicle rows here and below sit alongside the image fields bound earlier (mCarImg,
    // mTrunkImg, mBusImg, mMotoImg). Clicks reach bindOnClick with the row's view, not the
    // image's.
    view = Utils.findRequiredView(source, R.id.rl_small_car, "method 'bindOnClick'");
    smallCarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.bindOnClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_trunk, "method 'bindOnClick'");
    trunkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.bindOnClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_bus, "method 'bindOnClick'");
    busView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.bindOnClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_motorcycle, "method 'bindOnClick'");
    motorcycleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.bindOnClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_vote, "method 'bindOnClick'");
    voteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.bindOnClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_suggest, "method 'bindOnClick'");
    suggestView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.bindOnClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_about, "method 'bindOnClick'");
    aboutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.bindOnClick(clickedView);
      }
    });
    // Image views are made clickable as well. Setting a click listener on a view makes it
    // clickable, so no layout attribute is needed.
    view = Utils.findRequiredView(source, R.id.img_book_exam, "method 'bindOnClick'");
    bookExamView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.bindOnClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_query_result, "method 'bindOnClick'");
    queryResultView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.bindOnClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_ping_an, "method 'bindOnClick'");
    pingAnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.bindOnClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_vip, "method 'bindOnClick'");
    vipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.bindOnClick(clickedView);
      }
    });
    // Last binding in the sequence. Once it succeeds, every required id has been found, and unbind
    // can safely dereference each listener field without a null check.
    view = Utils.findRequiredView(source, R.id.rl_knowledge, "method 'bindOnClick'");
    knowledgeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.bindOnClick(clickedView);
      }
    });
  }

  /**
   * Subclasses that override this must call it, as the annotation demands. Otherwise these
   * listeners stay attached.
   */
  @Override
  @CallSuper
  public void unbind() {
    MainDevActivity target = this.target;
    // A second call throws instead of silently doing nothing. Callers must ensure unbind runs
    // exactly once per binder.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before any other work, so even a call made while the fields below are being released
    // sees the binder as already unbound.
    this.target = null;

    // Nulls every activity field the constructor assigned, so the activity no longer holds views
    // after unbinding. The list must stay in step with the constructor whenever a binding is added
    // or removed.
    target.mLocationNameTv = null;
    target.mSubjectFourLayout = null;
    target.mDoneTv = null;
    target.mAverageScoresTv = null;
    target.mBannerView = null;
    target.mQueryWayTv = null;
    target.mCarImg = null;
    target.mBusImg = null;
    target.mMotoImg = null;
    target.mTrunkImg = null;
    target.mHeader = null;
    target.mCheckUpdateView = null;
    target.mDivider = null;
    target.mLinkSubjectView = null;
    target.mRecyclerView = null;
    target.mFirstImg = null;
    target.mSecondImg = null;
    target.mThirdImg = null;
    target.mFourThImg = null;
    target.mTheroyOneImg = null;
    target.mTheroyTwoImg = null;
    target.mTheroyThreeImg = null;
    target.mTitleBar = null;

    // Each anonymous listener captures the final target. A view left with its listener would keep
    // the activity reachable for as long as the view lives. Detaching first and then nulling the
    // field removes both paths.
    locationNameView.setOnClickListener(null);
    locationNameView = null;
    subjectFourView.setOnClickListener(null);
    subjectFourView = null;
    checkUpdateView.setOnClickListener(null);
    checkUpdateView = null;
    linkSubjectView.setOnClickListener(null);
    linkSubjectView = null;
    certificateView.setOnClickListener(null);
    certificateView = null;
    drivingAccompanyView.setOnClickListener(null);
    drivingAccompanyView = null;
    noviceView.setOnClickListener(null);
    noviceView = null;
    sequencePracticeView.setOnClickListener(null);
    sequencePracticeView = null;
    mockExamView.setOnClickListener(null);
    mockExamView = null;
    chapterPracticeView.setOnClickListener(null);
    chapterPracticeView = null;
    specificPracticeView.setOnClickListener(null);
    specificPracticeView = null;
    intensivePracticeView.setOnClickListener(null);
    intensivePracticeView = null;
    randomPracticeView.setOnClickListener(null);
    randomPracticeView = null;
    mistakesView.setOnClickListener(null);
    mistakesView = null;
    practiceStatisticsView.setOnClickListener(null);
    practiceStatisticsView = null;
    examRecordView.setOnClickListener(null);
    examRecordView = null;
    smallCarView.setOnClickListener(null);
    smallCarView = null;
    trunkView.setOnClickListener(null);
    trunkView = null;
    busView.setOnClickListener(null);
    busView = null;
    motorcycleView.setOnClickListener(null);
    motorcycleView = null;
    voteView.setOnClickListener(null);
    voteView = null;
    suggestView.setOnClickListener(null);
    suggestView = null;
    aboutView.setOnClickListener(null);
    aboutView = null;
    bookExamView.setOnClickListener(null);
    bookExamView = null;
    queryResultView.setOnClickListener(null);
    queryResultView = null;
    pingAnView.setOnClickListener(null);
    pingAnView = null;
    vipView.setOnClickListener(null);
    vipView = null;
    // The same detach-then-null pattern ends with the last clicked view. After this, the binder
    // holds no references to the activity or its views.
    knowledgeView.setOnClickListener(null);
    knowledgeView = null;
  }
}
