/*
 * Plain holder for one row of the app_exam_zx table as SpecialExamDao reads and writes it: an
 * Integer id key plus SpeID, SpeName and ParentID. Every field is a wrapper type, so null stands
 * for a NULL column.
 */
package com.garmetro.ybjkone.greendao;

public class SpecialExam {

    private Integer id;
    private Integer SpeID;
    private String SpeName;
    private Integer ParentID;

    public SpecialExam() {
    }

    public SpecialExam(Integer id) {
        this.id = id;
    }

    /**
     * Argument order matches the column order that SpecialExamDao.readEntity passes in.
     */
    public SpecialExam(Integer id, Integer SpeID, String SpeName, Integer ParentID) {
        this.id = id;
        this.SpeID = SpeID;
        this.SpeName = SpeName;
        this.ParentID = ParentID;
    }

    public Integer getId() {
        return id;
    }

    public Integer getParentID() {
        return ParentID;
    }

    public Integer getSpeID() {
        return SpeID;
    }

    public String getSpeName() {
        return SpeName;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setParentID(Integer ParentID) {
        this.ParentID = ParentID;
    }

    public void setSpeID(Integer SpeID) {
        this.SpeID = SpeID;
    }

    public void setSpeName(String SpeName) {
        this.SpeName = SpeName;
    }

}
