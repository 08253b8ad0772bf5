/*
 * Acts as an app-wide event bus: post pushes any object into a PublishSubject wrapped in a
 * SerializedSubject, so concurrent posts reach subscribers one at a time. Subscribers get only the
 * events posted after they subscribe.
 */
package com.garmetro.ybjkone.rx;

import rx.Observable;
import rx.subjects.PublishSubject;
import rx.subjects.SerializedSubject;
import rx.subjects.Subject;

public class RxBus {
    private static volatile RxBus defaultInstance;

    private final Subject bus;

    public RxBus() {
        bus = new SerializedSubject<>(PublishSubject.create());
    }

    public static RxBus getDefault() {
        RxBus rxBus = defaultInstance;
        if (rxBus == null) {
            synchronized (RxBus.class) {
                rxBus = defaultInstance;
                if (defaultInstance == null) {
                    rxBus = new RxBus();
                    defaultInstance = rxBus;
                }
            }
        }
        return rxBus;
    }

    /**
     * 发送事件
     */
    public void post(Object event) {
        bus.onNext(event);
    }

    /**
     * 返回指定类型的Observable实例
     */
    public <T> Observable<T> toObserverable(Class<T> type) {
        // ofType drops every event that is not an instance of type.
        return bus.ofType(type);
    }

}
