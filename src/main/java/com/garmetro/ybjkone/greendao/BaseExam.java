/*
 * Mutable holder for one record with eighteen fields. It is filled by the full constructor, by the
 * one-argument constructor that sets only BaseID, or by setters. Most numbers are boxed Integer,
 * so an absent value stays null, while themeId and errRate are primitives that read 0 and 0.0
 * until set. No method checks or converts a value, and each getter returns its field as stored.
 */
package com.garmetro.ybjkone.greendao;

/**
 * SQLite模拟类
 */
public class BaseExam {
    private String BaseID;
    private String TikuID;
    private Integer SortID;
    private String DriveType;
    private Integer Taxi;
    private Integer PCA;
    private String tm;
    private String tp;
    private String da;
    private Integer tx;
    private Integer EasyRank;
    private String SpecialID;
    private String fx;
    private String know;
    private String tpb;
    /**
     * Primitive int, so an object not built with the full constructor reports 0 here rather than
     * null, and 0 cannot be told apart from unset.
     */
    private int themeId;//题目分类
    /**
     * Primitive float, stored exactly as given with no range check, and 0.0 until set.
     */
    private float errRate;//错误率
    private String tags;//标签

    public BaseExam() {

    }

    /**
     * Sets only BaseID. Every other object field stays null, and themeId and errRate stay 0.
     */
    public BaseExam(String baseID) {
        BaseID = baseID;
    }

    /**
     * Arguments follow the field declaration order. Many neighbours share a type, such as tm, tp
     * and da as three Strings, so swapping two of them still compiles.
     */
    public BaseExam(String BaseID, String TikuID, Integer SortID,
                    String DriveType, Integer Taxi, Integer PCA, String tm, String tp, String da,
                    Integer tx, Integer EasyRank, String SpecialID, String fx, String know,
                    String tpb, int themeId, float errRate, String tags) {
        this.BaseID = BaseID;
        this.TikuID = TikuID;
        this.SortID = SortID;
        this.DriveType = DriveType;
        this.Taxi = Taxi;
        this.PCA = PCA;
        this.tm = tm;
        this.tp = tp;
        this.da = da;
        this.tx = tx;
        this.EasyRank = EasyRank;
        this.SpecialID = SpecialID;
        this.fx = fx;
        this.know = know;
        this.tpb = tpb;
        this.themeId = themeId;
        this.errRate = errRate;
        this.tags = tags;
    }

    public String getBaseID() {
        return BaseID;
    }

    public String getDa() {
        return this.da;
    }

    public String getDriveType() {
        return this.DriveType;
    }

    public Integer getEasyRank() {
        return this.EasyRank;
    }

    public float getErrRate() {
        return errRate;
    }

    public String getFx() {
        return this.fx;
    }

    public String getKnow() {
        return this.know;
    }

    public Integer getPCA() {
        return this.PCA;
    }

    public Integer getSortID() {
        return this.SortID;
    }

    public String getSpecialID() {
        return this.SpecialID;
    }

    public String getTags() {
        return this.tags;
    }

    public Integer getTaxi() {
        return this.Taxi;
    }

    public int getThemeId() {
        return this.themeId;
    }

    public String getTikuID() {
        return this.TikuID;
    }

    public String getTm() {
        return this.tm;
    }

    public String getTp() {
        return this.tp;
    }

    public String getTpb() {
        return this.tpb;
    }

    public Integer getTx() {
        return this.tx;
    }

    /**
     * The parameter baseID differs from the field BaseID only in case, so the assignment needs no
     * this qualifier.
     */
    public void setBaseID(String baseID) {
        BaseID = baseID;
    }

    public void setDa(String da) {
        this.da = da;
    }

    public void setDriveType(String DriveType) {
        this.DriveType = DriveType;
    }

    public void setEasyRank(Integer EasyRank) {
        this.EasyRank = EasyRank;
    }

    public void setErrRate(float errRate) {
        this.errRate = errRate;
    }

    public void setFx(String fx) {
        this.fx = fx;
    }

    public void setKnow(String know) {
        this.know = know;
    }

    public void setPCA(Integer PCA) {
        this.PCA = PCA;
    }

    public void setSortID(Integer SortID) {
        this.SortID = SortID;
    }

    public void setSpecialID(String SpecialID) {
        this.SpecialID = SpecialID;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public void setTaxi(Integer Taxi) {
        this.Taxi = Taxi;
    }

    public void setThemeId(int themeId) {
        this.themeId = themeId;
    }

    public void setTikuID(String TikuID) {
        this.TikuID = TikuID;
    }

    public void setTm(String tm) {
        this.tm = tm;
    }

    public void setTp(String tp) {
        this.tp = tp;
    }

    public void setTpb(String tpb) {
        this.tpb = tpb;
    }

    public void setTx(Integer tx) {
        this.tx = tx;
    }

}
