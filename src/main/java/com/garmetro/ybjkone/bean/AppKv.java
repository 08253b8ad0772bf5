/*
 * Holds one key-value record with a Long id and three Date stamps, through constructors, getters
 * and setters only.
 */
package com.garmetro.ybjkone.bean;

import java.util.Date;

public class AppKv {

    /**
     * Boxed Long, so it stays null when the object is built with the no-argument constructor.
     */
    private Long id;
    //键
    private String appKey;
    //值
    private String appVal;
    //过期时间
    private java.util.Date appExp;
    //创建时间
    private java.util.Date appCdt;
    //修改时间
    private java.util.Date appUdt;

    public AppKv() {
    }

    public AppKv(Long id) {
        this.id = id;
    }

    /**
     * Stores the given Date objects themselves, so later changes the caller makes to them show up
     * in this record, and the getters hand back those same objects.
     */
    public AppKv(Long id, String appKey, String appVal, Date appExp, Date appCdt, Date appUdt) {
        this.id = id;
        this.appKey = appKey;
        this.appVal = appVal;
        this.appExp = appExp;
        this.appCdt = appCdt;
        this.appUdt = appUdt;
    }

    public Date getAppCdt() {
        return appCdt;
    }

    public Date getAppExp() {
        return appExp;
    }

    public String getAppKey() {
        return appKey;
    }

    public Date getAppUdt() {
        return appUdt;
    }

    public String getAppVal() {
        return appVal;
    }

    public Long getId() {
        return id;
    }

    public void setAppCdt(Date appCdt) {
        this.appCdt = appCdt;
    }

    public void setAppExp(Date appExp) {
        this.appExp = appExp;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public void setAppUdt(Date appUdt) {
        this.appUdt = appUdt;
    }

    public void setAppVal(String appVal) {
        this.appVal = appVal;
    }

    public void setId(Long id) {
        this.id = id;
    }

}
