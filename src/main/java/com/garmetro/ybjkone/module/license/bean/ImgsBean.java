/*
 * Describes one uploaded image and is filled through setters. Only n has a getter; e, s, h and w
 * can be written but not read back here.
 */
package com.garmetro.ybjkone.module.license.bean;

/**
 * 上传图片信息：n 文件名，e 类型，s 大小，h 高，w 宽
 */
public class ImgsBean {

    private String n;
    private String e;
    private String s;
    /**
     * The sizes are ints, while the file size s is held as a string.
     */
    private int h;
    private int w;

    public String getN() {
        return n;
    }

    public void setN(String n) {
        this.n = n;
    }

    public void setE(String e) {
        this.e = e;
    }

    public void setS(String s) {
        this.s = s;
    }

    public void setH(int h) {
        this.h = h;
    }

    public void setW(int w) {
        this.w = w;
    }
}
