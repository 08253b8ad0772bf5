package com.garmetro.ybjkone.http.download.bean;

/**
 * 线上版本信息
 */
public class UpdateVersionResult {
    private int versionCode;

    public int getVersionCode() {
        return versionCode;
    }
}
