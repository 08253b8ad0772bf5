package com.garmetro.ybjkone.callback;

import rx.Observer;

/**
 * 网络请求回调：onNext 返回结果，onError 返回异常，onCompleted 结束
 */
public interface IHttpResponse<T> extends Observer<T> {
}
