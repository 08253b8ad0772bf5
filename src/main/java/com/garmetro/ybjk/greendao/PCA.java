/*
 * Plain serializable record for one row of the app_pca table; PCADao fills it through the
 * ten-argument constructor or the setters, and reads it through the getters when it binds an
 * insert or update.
 */
package com.garmetro.ybjk.greendao;

import java.io.Serializable;

/**
 * 城市选择
 */
public class PCA implements Serializable {

    /**
     * Row key. It stays null until the row is inserted, and PCADao.updateKeyAfterInsert then
     * writes the SQLite row id back through setId.
     */
    private Long id;
    /**
     * Boxed so that a NULL PCA column is kept as null rather than 0.
     */
    private Integer pcaCode;              //省市区代码
    private String diquName;            //地区名字
    private String pinYin;              //地区名的拼音
    private String py;                  //地区名的拼音缩写
    private String url;
    private String names;
    private String pcas;
    /**
     * Boxed for the same reason as pcaCode, so a NULL Layer column is read back as null.
     */
    private Integer layer;              //层级
    private String abc;                 //ABC 分类


    public PCA() {
    }

    /**
     * Parameter order matches the column ordinals 0 to 9, which PCADao.readEntity relies on when
     * it passes cursor values positionally.
     */
    public PCA(Long id, Integer pcaCode, String diquName, String pinYin, String py, String url, String names, String pcas, Integer layer, String abc) {
        this.id = id;
        this.pcaCode = pcaCode;
        this.diquName = diquName;
        this.pinYin = pinYin;
        this.py = py;
        this.url = url;
        this.names = names;
        this.pcas = pcas;
        this.layer = layer;
        this.abc = abc;
    }

    public Long getId() {
        return id;
    }

    public void setPcaCode(Integer pcaCode) {
        this.pcaCode = pcaCode;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setDiquName(String diquName) {
        this.diquName = diquName;
    }

    public Integer getPcaCode() {
        return pcaCode;
    }

    /**
     * String.valueOf turns the code into text, so 42 becomes "42"; a null pcaCode yields the
     * four-character text "null", not a null reference.
     */
    public String getCode() {
        return String.valueOf(pcaCode);
    }

    public void setLayer(Integer layer) {
        this.layer = layer;
    }

    public void setPinYin(String pinYin) {
        this.pinYin = pinYin;
    }

    public String getDiquName() {
        return diquName;
    }

    public void setPy(String py) {
        this.py = py;
    }

    public String getPinYin() {
        return pinYin;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getPy() {
        return py;
    }

    public void setNames(String names) {
        this.names = names;
    }

    public String getUrl() {
        return url;
    }

    public void setAbc(String abc) {
        this.abc = abc;
    }

    public String getNames() {
        return names;
    }

    public void setPcas(String pcas) {
        this.pcas = pcas;
    }

    public Integer getLayer() {
        return layer;
    }

    public String getAbc() {
        return abc;
    }

    public String getPcas() {
        return pcas;
    }
}
