/*
 * Base for the app's fragments, handling context capture, subscription cleanup, visibility
 * tracking and calls through to the hosting activity. Subclasses inflate their own layout, assign
 * mContentView and call initViews, setListeners and initData themselves, since onCreateView here
 * returns no view. Lifecycle callbacks and setUserVisibleHint all feed onVisibilityChangedToUser.
 * That method treats a child as hidden while its parent is hidden, records page start or end with
 * StatService and then calls the subclass hook. Every subscription in mSubscriptionList, and the
 * one from registRxBus, is ended in onDestroy.
 */
package com.garmetro.ybjkone.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.mobstat.StatService;
import com.garmetro.ybjkone.base.BaseActivity;
import com.garmetro.ybjkone.rx.RxBean;
import com.garmetro.ybjkone.rx.RxBus;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.functions.Action1;

public abstract class BaseFragment extends Fragment implements View.OnClickListener {
    public final static String TAG = "BaseFragment";
    protected Context mContext;
    protected LayoutInflater mInflater;
    protected View mContentView;
    /**
     * 包含所有rxbus订阅者的订阅关系集合
     */
    protected List<Subscription> mSubscriptionList = new ArrayList<>();
    /**
     * 唯一rxbus订阅者的订阅关系
     */
    private Subscription mSubscription;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mContext is null until this runs, so startAnimActivity and startAnimActivityForResult do
        // nothing before onCreate.
        mContext = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A subclass that does not override this has no view, and findViewById then always returns
        // null.
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Subclasses add their subscriptions to this list; each one still active is ended here so
        // no event reaches a destroyed fragment.
        for (Subscription subscription : mSubscriptionList) {
            if (!subscription.isUnsubscribed()) {
                subscription.unsubscribe();
            }
        }
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }

    /**
     * 带动画关闭所在的Activity
     */
    public void animFinish() {
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).animFinish();
        } else {
            // Hosts that are not a BaseActivity are finished without the transition animation.
            getActivity().finish();
        }
    }

    /**
     * find viewById from views
     *
     * @param resId
     * @return
     */
    public View findViewById(int resId) {
        View view = null;
        // mContentView is only set by a subclass's onCreateView, so lookups made before that
        // return null.
        if (null != mContentView) {
            view = mContentView.findViewById(resId);
        }
        return view;
    }

    /**
     * 隐藏loading进度条
     */
    public void hideLoadingProgress() {
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).dismissLoading();
        }
    }

    /**
     * 初始化所有要用到的数据
     */
    protected abstract void initData();

    /**
     * 初始化所有的控件
     */
    protected abstract void initViews();

    /**
     * 页面对用户的可见状态变化后回调
     *
     * @param isVisible
     */
    public void onFragmentVisibilityChangedToUser(boolean isVisible) {

    }

    @Override
    public void onPause() {
        super.onPause();
        // Outside a ViewPager the user-visible hint stays true, so such a fragment is reported
        // hidden on every pause; fromUserHint is false because the change comes from the
        // lifecycle.
        if (getUserVisibleHint()) {
            onVisibilityChangedToUser(false, false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Mirrors onPause: a resumed fragment whose hint is true is reported visible again.
        if (getUserVisibleHint()) {
            onVisibilityChangedToUser(true, false);
        }
    }

    /**
     * 对用户是否可见修改后调用的方法
     *
     * @param isVisibleToUser
     * @param fromUserHint
     */
    public void onVisibilityChangedToUser(boolean isVisibleToUser, boolean fromUserHint) {
        // Only a visible report is adjusted; a hidden report passes through unchanged.
        if (isVisibleToUser) {
            Fragment parentFragment = getParentFragment();
            if (parentFragment != null && parentFragment instanceof Fragment) {
                //父Fragment不可见时，子Fragment也视为不可见
                if (!parentFragment.getUserVisibleHint()) {
                    // Example: a child in a parent page the user has swiped away is counted as
                    // hidden even while it is resumed.
                    isVisibleToUser = false;
                }
            }
        }
        /**
         * 设置分析日志（页面）
         */
        if (isVisibleToUser) {
            // The concrete class name is the page key, so each subclass's start and end records
            // pair up under its own name.
            StatService.onPageStart(this.getActivity(), this.getClass().getName());
        } else {
            StatService.onPageEnd(this.getActivity(), this.getClass().getName());
        }
        // The subclass hook receives the value after the parent check, not the raw argument.
        onFragmentVisibilityChangedToUser(isVisibleToUser);
    }

    /**
     * 注册rxbus
     *
     * @param next
     */
    protected void registRxBus(Action1<RxBean> next) {
        // Each call replaces mSubscription, so onDestroy ends only the subscription from the most
        // recent call; others must go into mSubscriptionList to be ended there.
        mSubscription = RxBus.getDefault().toObserverable(RxBean.class)
                .subscribe(next);
    }

    /**
     * 添加对控件的监听
     */
    protected abstract void setListeners();

    /**
     * 改变对用户的可见状态
     *
     * @param isVisibleToUser
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // A hint set before the fragment is resumed is not reported here; onResume reports it
        // later, so one change is not counted twice.
        if (isResumed()) {
            onVisibilityChangedToUser(isVisibleToUser, true);
        }
    }

    /**
     * 显示loading进度条
     */
    public void showLoadingProgress() {
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).showLoading("");
        }
    }

    /**
     * 带过度动画的启动Activity
     *
     * @param intent
     */
    public void startAnimActivity(Intent intent) {
        if (mContext instanceof BaseActivity) {
            ((BaseActivity) mContext).startAnimActivity(intent);
        }
    }

    /**
     * 带过度动画的启动一个有返回结果的Activity
     *
     * @param intent
     * @param requestCode
     */
    public void startAnimActivityForResult(Intent intent, int requestCode) {
        if (mContext instanceof BaseActivity) {
            ((BaseActivity) mContext).startAnimActivityForResult(intent, requestCode);
        }
    }
}
