/*
 * Read-only; with no setters, only reflection, such as JSON parsing, fills the fields.
 */
package com.garmetro.ybjkone.module.license.bean;

/**
 * 热门评论：P 头像，N 昵称，C 内容，D 点赞数
 */
public class SmallHotCommemtBean {

    private String P;
    private String N;
    private String C;
    private int D;

    public String getP() {
        return P;
    }

    public String getN() {
        return N;
    }

    public String getC() {
        return C;
    }

    public int getD() {
        return D;
    }
}
