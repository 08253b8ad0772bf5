/*
 * Mutable record with a primitive long id, the SQH number, a BaseID and running right and wrong
 * counts. AppExamLxCountDao reads and writes it as one row of APP_EXAM_LX_COUNT, mapping each
 * field to one column.
 */
package com.garmetro.ybjkone.greendao;

public class AppExamLxCount {

    /**
     * Primitive long, so an object built with the empty constructor has id 0, not null. The DAO
     * replaces it with the SQLite row id after an insert.
     */
    private long id;
    /**
     * 试卷序号
     */
    private int SQH;
    /**
     * 业务ID
     */
    private String BaseID;//业务ID
    /**
     * 作对次数
     */
    private int RightCount;//作对次数
    /**
     * 作错次数
     */
    private int ErrCount;//作错次数

    public AppExamLxCount(long id, int SQH, String BaseID, int RightCount,
                          int ErrCount) {
        this.id = id;
        this.SQH = SQH;
        this.BaseID = BaseID;
        this.RightCount = RightCount;
        this.ErrCount = ErrCount;
    }

    public AppExamLxCount() {
    }

    public String getBaseID() {
        return this.BaseID;
    }

    public int getErrCount() {
        return this.ErrCount;
    }

    public long getId() {
        return this.id;
    }

    public int getRightCount() {
        return this.RightCount;
    }

    public int getSQH() {
        return this.SQH;
    }

    public void setBaseID(String BaseID) {
        this.BaseID = BaseID;
    }

    public void setErrCount(int ErrCount) {
        this.ErrCount = ErrCount;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setRightCount(int RightCount) {
        this.RightCount = RightCount;
    }

    public void setSQH(int SQH) {
        this.SQH = SQH;
    }


}
