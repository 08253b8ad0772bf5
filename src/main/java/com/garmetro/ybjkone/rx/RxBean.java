/*
 * Event passed over the bus. The private constructor forces creation through instance(). The
 * one-argument form leaves value null, so receivers should switch on key before casting value.
 */
package com.garmetro.ybjkone.rx;

/**
 * RxBus 事件：key 为 RxConstant 中的事件码，value 为附带数据
 */
public class RxBean {

    private int key;
    private Object value;

    private RxBean(int key, Object value) {
        this.key = key;
        this.value = value;
    }

    public static RxBean instance(int key) {
        return new RxBean(key, null);
    }

    public static RxBean instance(int key, Object value) {
        return new RxBean(key, value);
    }

    public int getKey() {
        return key;
    }

    public Object getValue() {
        return value;
    }
}
