/*
 * Mutable holder for one record in the set identified by SQH: drive type, TikuID, SortID held as
 * Integer, BaseID, and the BaseDa and UserDa answer strings. All fields are object types, so each
 * can be null. Nothing here compares BaseDa with UserDa; callers must do that.
 */
package com.garmetro.ybjkone.greendao;

public class Exercise {

    /**
     * Boxed Long, so this is null on an object built with the empty constructor.
     */
    private Long id;
    /**
     * 试卷序号
     **/
    private Integer SQH;
    /**
     * 类型
     **/
    private String DriveType;
    /**
     * 题库ID
     **/
    private String TikuID;
    /**
     * 驾证类型
     **/
    private Integer SortID;
    /**
     * 业务id
     **/
    private String BaseID;
    /**
     * 正确答案
     **/
    private String BaseDa;
    /**
     * 用户答案
     **/
    private String UserDa;

    /**
     * Stores every argument as given. BaseDa and UserDa are both String, so passing them in
     * swapped order compiles but mixes up the two answers.
     */
    public Exercise(Long id, Integer SQH, String DriveType, String TikuID,
                    Integer SortID, String BaseID, String BaseDa, String UserDa) {
        this.id = id;
        this.SQH = SQH;
        this.DriveType = DriveType;
        this.TikuID = TikuID;
        this.SortID = SortID;
        this.BaseID = BaseID;
        this.BaseDa = BaseDa;
        this.UserDa = UserDa;
    }

    public Exercise() {
    }

    public Exercise(Long id) {
        this.id = id;
    }

    public String getBaseDa() {
        return this.BaseDa;
    }

    public String getBaseID() {
        return this.BaseID;
    }

    public String getDriveType() {
        return this.DriveType;
    }

    public Long getId() {
        return this.id;
    }

    public Integer getSQH() {
        return this.SQH;
    }

    public Integer getSortID() {
        return this.SortID;
    }

    public String getTikuID() {
        return this.TikuID;
    }

    public String getUserDa() {
        return this.UserDa;
    }

    public void setBaseDa(String BaseDa) {
        this.BaseDa = BaseDa;
    }

    public void setBaseID(String BaseID) {
        this.BaseID = BaseID;
    }

    public void setDriveType(String DriveType) {
        this.DriveType = DriveType;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setSQH(Integer SQH) {
        this.SQH = SQH;
    }

    public void setSortID(Integer SortID) {
        this.SortID = SortID;
    }

    public void setTikuID(String TikuID) {
        this.TikuID = TikuID;
    }

    public void setUserDa(String UserDa) {
        this.UserDa = UserDa;
    }

}
