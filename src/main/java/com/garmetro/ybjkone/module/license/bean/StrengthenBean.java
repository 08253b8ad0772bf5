/*
 * getIds returns the parsed array itself, not a copy; it is null if "ids" is absent.
 */
package com.garmetro.ybjkone.module.license.bean;

/**
 * 强化练习题目：{"ids":["BaseID",...]}
 */
public class StrengthenBean {

    private String[] ids;

    public String[] getIds() {
        return ids;
    }
}
