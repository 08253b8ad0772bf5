package com.garmetro.ybjkone.bean;

import java.util.Date;

// 考试考试记录
public class AppExamKs {

    private int id;
    /**
     * Starts at 0; id also defaults to 0 until set.
     */
    private int sqh = 0;
    private String examId;
    private String userDa;
    private String driveType;
    private String examDa;
    private int examPoint;// 考试分数
    private String sortId;
    private String tikuId;
    /**
     * The string values and the Date fields are set separately; no setter keeps beginDtValue in
     * step with beginDt, or endDtValue with endDt.
     */
    private String beginDtValue;
    private String endDtValue;
    private Date beginDt;// 考试开始时间
    private Date endDt;// 考试结束时间

    /**
     * @return beginDt
     */
    public Date getBeginDt() {
        return beginDt;
    }


    /**
     * @return beginDtValue
     */
    public String getBeginDtValue() {
        return beginDtValue;
    }


    /**
     * @return driveType
     */
    public String getDriveType() {
        return driveType;
    }


    /**
     * @return endDt
     */
    public Date getEndDt() {
        return endDt;
    }


    /**
     * @return endDtValue
     */
    public String getEndDtValue() {
        return endDtValue;
    }


    public String getExamDa() {
        return examDa;
    }

    /**
     * @return examId
     */
    public String getExamId() {
        return examId;
    }


    /**
     * @return examPoint
     */
    public int getExamPoint() {
        return examPoint;
    }


    public int getId() {
        return id;
    }

    /**
     * A score of 100 gives 驾车考神, 90 to 99 gives 驾车能手, and anything lower gives 马路杀手, so 89 gives
     * 马路杀手. Scores above 100 fall in the 90-plus band.
     */
    public String getScoreLabel() {

        return getExamPoint() == 100 ? "驾车考神" : (getExamPoint() > 89 ? "驾车能手" : "马路杀手");
    }

    /**
     * @return sortId
     */
    public String getSortId() {
        return sortId;
    }


    public int getSqh() {
        return sqh;
    }

    /**
     * @return tikuId
     */
    public String getTikuId() {
        return tikuId;
    }

    /**
     * @return userDa
     */
    public String getUserDa() {
        return userDa;
    }


    /**
     * @param beginDt 设置为 beginDt
     */
    public void setBeginDt(Date beginDt) {
        this.beginDt = beginDt;
    }

    /**
     * @param beginDtValue 设置为 beginDtValue
     */
    public void setBeginDtValue(String beginDtValue) {
        this.beginDtValue = beginDtValue;
    }

    /**
     * @param driveType 设置为 driveType
     */
    public void setDriveType(String driveType) {
        this.driveType = driveType;
    }

    /**
     * @param endDt 设置为 endDt
     */
    public void setEndDt(Date endDt) {
        this.endDt = endDt;
    }

    /**
     * @param endDtValue 设置为 endDtValue
     */
    public void setEndDtValue(String endDtValue) {
        this.endDtValue = endDtValue;
    }

    public void setExamDa(String examDa) {
        this.examDa = examDa;

    }

    /**
     * @param examId 设置为 examId
     */
    public void setExamId(String examId) {
        this.examId = examId;
    }

    /**
     * @param examPoint 设置为 examPoint
     */
    public void setExamPoint(int examPoint) {
        this.examPoint = examPoint;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * @param sortId 设置为 sortId
     */
    public void setSortId(String sortId) {
        this.sortId = sortId;
    }

    public void setSqh(int sqh) {
        this.sqh = sqh;
    }

    /**
     * @param tikuId 设置为 tikuId
     */
    public void setTikuId(String tikuId) {
        this.tikuId = tikuId;
    }

    /**
     * @param userDa 设置为 userDa
     */
    public void setUserDa(String userDa) {
        this.userDa = userDa;
    }
}
