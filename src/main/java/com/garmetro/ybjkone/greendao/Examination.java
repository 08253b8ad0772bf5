/*
 * Mutable holder for one exam record: a nullable Long id, the SQH number, drive type, TikuID,
 * score, ExamID, SortID, the ExamDa and UserDa strings, and begin and end times as Date. Every
 * field is an object type, so any field may be null, and no method checks or links them. SortID is
 * a String here, while Exercise and BaseExam hold it as Integer, so copying it between them needs
 * a conversion.
 */
package com.garmetro.ybjkone.greendao;

import java.util.Date;

public class Examination {

    private Long id;
    /**
     * 用户试卷序号
     **/
    private Integer SQH;
    /**
     * 驾照类型
     **/
    private String DriveType;
    /**
     * 题库ID
     **/
    private String TikuID;
    /**
     * 考试得分
     **/
    private Integer ExamPoint;
    /**
     * 试卷ID
     **/
    private String ExamID;
    /**
     * 驾证类型
     **/
    private String SortID;
    /**
     * 正确答案
     **/
    private String ExamDa;
    /**
     * 用户答案
     **/
    private String UserDa;
    /**
     * 开始答题时间
     **/
    private Date BeginDT;
    /**
     * 结束答题时间
     **/
    private Date EndDT;

    /**
     * Stores each argument as given, including null. The Date objects are not copied, so later
     * changes to a Date that was passed in show through getBeginDT and getEndDT.
     */
    public Examination(Long id, Integer SQH, String DriveType, String TikuID,
                       Integer ExamPoint, String ExamID, String SortID, String ExamDa,
                       String UserDa, Date BeginDT, Date EndDT) {
        this.id = id;
        this.SQH = SQH;
        this.DriveType = DriveType;
        this.TikuID = TikuID;
        this.ExamPoint = ExamPoint;
        this.ExamID = ExamID;
        this.SortID = SortID;
        this.ExamDa = ExamDa;
        this.UserDa = UserDa;
        this.BeginDT = BeginDT;
        this.EndDT = EndDT;
    }

    public Examination() {
    }

    /**
     * Sets only the id; all other fields stay null until set.
     */
    public Examination(Long id) {
        this.id = id;
    }

    public Date getBeginDT() {
        return this.BeginDT;
    }

    public String getDriveType() {
        return this.DriveType;
    }

    public Date getEndDT() {
        return this.EndDT;
    }

    public String getExamDa() {
        return this.ExamDa;
    }

    public String getExamID() {
        return this.ExamID;
    }

    public Integer getExamPoint() {
        return this.ExamPoint;
    }

    public Long getId() {
        return this.id;
    }

    public Integer getSQH() {
        return this.SQH;
    }

    public String getSortID() {
        return this.SortID;
    }

    public String getTikuID() {
        return this.TikuID;
    }

    public String getUserDa() {
        return this.UserDa;
    }

    public void setBeginDT(Date BeginDT) {
        this.BeginDT = BeginDT;
    }

    public void setDriveType(String DriveType) {
        this.DriveType = DriveType;
    }

    public void setEndDT(Date EndDT) {
        this.EndDT = EndDT;
    }

    public void setExamDa(String ExamDa) {
        this.ExamDa = ExamDa;
    }

    public void setExamID(String ExamID) {
        this.ExamID = ExamID;
    }

    public void setExamPoint(Integer ExamPoint) {
        this.ExamPoint = ExamPoint;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setSQH(Integer SQH) {
        this.SQH = SQH;
    }

    public void setSortID(String SortID) {
        this.SortID = SortID;
    }

    public void setTikuID(String TikuID) {
        this.TikuID = TikuID;
    }

    public void setUserDa(String UserDa) {
        this.UserDa = UserDa;
    }

}
