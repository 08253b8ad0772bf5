/*
 * Plain data object for a WrongCollection record: a Long id, unlike the Integer keys of SortExam
 * and SpecialExam, followed by nine fields. It holds no logic: the full constructor and the
 * setters just store values. Every field is a wrapper or a Date reference, so any of them may be
 * null.
 */
package com.garmetro.ybjkone.greendao;

public class WrongCollection {

    private Long id;
    private Integer SQH;
    private String DriveType;
    private String TikuID;
    private Integer SortID;
    private String BaseID;
    private java.util.Date DT;
    /**
     * ErrCount and RightCount are Integer, so a null count stays distinct from zero; callers that
     * unbox them must check for null first.
     */
    private Integer ErrCount;
    private Integer RightCount;
    private Integer Status;

    public WrongCollection() {
    }

    public WrongCollection(Long id) {
        this.id = id;
    }

    /**
     * Parameter order matches the field declarations; adjacent parameters of the same type, such
     * as DriveType and TikuID, can be swapped without a compile error.
     */
    public WrongCollection(Long id, Integer SQH, String DriveType, String TikuID, Integer SortID, String BaseID, java.util.Date DT, Integer ErrCount, Integer RightCount, Integer Status) {
        this.id = id;
        this.SQH = SQH;
        this.DriveType = DriveType;
        this.TikuID = TikuID;
        this.SortID = SortID;
        this.BaseID = BaseID;
        this.DT = DT;
        this.ErrCount = ErrCount;
        this.RightCount = RightCount;
        this.Status = Status;
    }

    public String getBaseID() {
        return BaseID;
    }

    public java.util.Date getDT() {
        return DT;
    }

    public String getDriveType() {
        return DriveType;
    }

    public Integer getErrCount() {
        return ErrCount;
    }

    public Long getId() {
        return id;
    }

    public Integer getRightCount() {
        return RightCount;
    }

    public Integer getSQH() {
        return SQH;
    }

    public Integer getSortID() {
        return SortID;
    }

    public Integer getStatus() {
        return Status;
    }

    public String getTikuID() {
        return TikuID;
    }

    public void setBaseID(String BaseID) {
        this.BaseID = BaseID;
    }

    public void setDT(java.util.Date DT) {
        // Stores the Date reference passed in, so later changes to that Date object show through
        // this entity.
        this.DT = DT;
    }

    public void setDriveType(String DriveType) {
        this.DriveType = DriveType;
    }

    public void setErrCount(Integer ErrCount) {
        this.ErrCount = ErrCount;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setRightCount(Integer RightCount) {
        this.RightCount = RightCount;
    }

    public void setSQH(Integer SQH) {
        this.SQH = SQH;
    }

    public void setSortID(Integer SortID) {
        this.SortID = SortID;
    }

    public void setStatus(Integer Status) {
        this.Status = Status;
    }

    public void setTikuID(String TikuID) {
        this.TikuID = TikuID;
    }

}
