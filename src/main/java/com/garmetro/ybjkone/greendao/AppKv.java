/*
 * Mutable record for one app_kv row: a nullable Long id, a String key and value, and three Date
 * fields named appExp, appCdt and appUdt, any of which may be null. It can be built empty, from
 * the id alone, or with all six fields.
 */
package com.garmetro.ybjkone.greendao;

import java.util.Date;

/**
 * 应用临时表
 */
public class AppKv {
    /**
     * Long rather than long, so a new object can carry a null id and let SQLite assign the key
     * when the row is inserted.
     */
    private Long id;
    private String appKey;
    private String appVal;
    private Date appExp;
    private Date appCdt;
    private Date appUdt;

    public AppKv(Long id, String appKey, String appVal, Date appExp, Date appCdt,
            Date appUdt) {
        this.id = id;
        this.appKey = appKey;
        this.appVal = appVal;
        this.appExp = appExp;
        this.appCdt = appCdt;
        this.appUdt = appUdt;
    }

    public AppKv() {
    }

    public AppKv(Long id) {
        this.id = id;
    }

    public Date getAppCdt() {
        return this.appCdt;
    }

    public Date getAppExp() {
        return this.appExp;
    }

    public String getAppKey() {
        return this.appKey;
    }

    public Date getAppUdt() {
        return this.appUdt;
    }

    public String getAppVal() {
        return this.appVal;
    }

    public Long getId() {
        return this.id;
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
