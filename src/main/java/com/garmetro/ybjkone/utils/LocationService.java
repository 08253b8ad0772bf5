package com.garmetro.ybjkone.utils;

import android.content.Context;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

/**
 * 百度定位服务: one LocationClient for the app. A listener gets each fix; the city is in the fix's
 * address.
 */
public class LocationService {
    private LocationClient client;
    private LocationClientOption mOption;
    private LocationClientOption mCurrentOption;

    public LocationService(Context context) {
        client = new LocationClient(context.getApplicationContext());
        setLocationOption(getDefaultLocationClientOption());
    }

    public void registerListener(BDAbstractLocationListener listener) {
        client.registerLocationListener(listener);
    }

    public void unregisterListener(BDAbstractLocationListener listener) {
        client.unRegisterLocationListener(listener);
    }

    /**
     * A new option stops a running client; start() applies it.
     */
    public void setLocationOption(LocationClientOption option) {
        if (client.isStarted()) {
            client.stop();
        }
        mCurrentOption = option;
        client.setLocOption(option);
    }

    /**
     * One fix with its address (city).
     */
    public LocationClientOption getDefaultLocationClientOption() {
        if (mOption == null) {
            mOption = new LocationClientOption();
            mOption.setIsNeedAddress(true);
            mOption.setScanSpan(0);
        }
        return mOption;
    }

    /**
     * The option in use.
     */
    public LocationClientOption getOption() {
        return mCurrentOption;
    }

    public void start() {
        if (!client.isStarted()) {
            client.start();
        }
    }

    public void stop() {
        client.stop();
    }
}
