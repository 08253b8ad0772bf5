/*
 * Runs an observable's work on Rx's io scheduler and delivers the results on the Android main
 * thread. One overload takes a full IHttpResponse subscriber; the other takes only an Action1 for
 * values.
 */
package com.garmetro.ybjkone.utils;

import com.garmetro.ybjkone.callback.IHttpResponse;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 在 io 线程执行，在主线程回调
 */
public class AsyncUtils {

    public static <T> void subscribeAndObserve(Observable<T> observable, IHttpResponse<T> response) {
        // subscribeOn moves the upstream work off the caller's thread, and observeOn lets
        // callbacks touch views safely.
        observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(response);
    }

    public static <T> void subscribeAndObserve(Observable<T> observable, Action1<T> action) {
        observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(action);
    }
}
