package com.garmetro.ybjkone.greendao;

/**
 * Entity for table app_exam_sort: one chapter of a subject, listing the car types it applies to.
 */
public class SortExam {

    private Integer id;
    private String TikuID;
    private Integer SortID;
    private String SortName;
    private String DriveType;

    /** Used to resolve relations */
    private transient BaseDaoSession daoSession;

    public SortExam() {
    }

    public SortExam(Integer id, String TikuID, Integer SortID, String SortName, String DriveType) {
        this.id = id;
        this.TikuID = TikuID;
        this.SortID = SortID;
        this.SortName = SortName;
        this.DriveType = DriveType;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(BaseDaoSession daoSession) {
        this.daoSession = daoSession;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getTikuID() {
        return TikuID;
    }

    public void setTikuID(String TikuID) {
        this.TikuID = TikuID;
    }

    public Integer getSortID() {
        return SortID;
    }

    public void setSortID(Integer SortID) {
        this.SortID = SortID;
    }

    public String getSortName() {
        return SortName;
    }

    public void setSortName(String SortName) {
        this.SortName = SortName;
    }

    public String getDriveType() {
        return DriveType;
    }

    public void setDriveType(String DriveType) {
        this.DriveType = DriveType;
    }

}
