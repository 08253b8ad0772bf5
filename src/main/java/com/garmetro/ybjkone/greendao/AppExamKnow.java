/*
 * Serializable value holder for one knowledge-point record: an id, the id of its top-level point,
 * a name, km, cx, intro and taxi. Every field is a nullable object type, so any field that is not
 * set stays null. Fields are filled either all at once through the seven-argument constructor or
 * one by one through setters after the empty constructor. No method here reads a database or
 * checks a value.
 */
package com.garmetro.ybjkone.greendao;

import java.io.Serializable;

/**
 * Implementing Serializable is enough for Java serialization because every field is a Long,
 * Integer or String, and each of those is serializable.
 */
public class AppExamKnow implements Serializable {

    /**
     * 知识点ID
     **/
    private Long id;
    /**
     * 顶级知识点ID
     **/
    private Integer pid;
    /**
     * 知识点名称
     **/
    private String name;

    /**
     * 科目
     */
    private String km;

    private String cx;

    private String intro;

    private Integer taxi;


    public AppExamKnow(Long id, Integer pid, String name, String km, String cx,
                       String intro, Integer taxi) {
        this.id = id;
        this.pid = pid;
        this.name = name;
        this.km = km;
        this.cx = cx;
        this.intro = intro;
        this.taxi = taxi;
    }

    public AppExamKnow() {
    }

    public String getCx() {
        return this.cx;
    }

    public Long getId() {
        return this.id;
    }

    public String getIntro() {
        return this.intro;
    }

    public String getKm() {
        return this.km;
    }

    public String getName() {
        return this.name;
    }

    public Integer getPid() {
        return this.pid;
    }

    public Integer getTaxi() {
        return this.taxi;
    }

    public void setCx(String cx) {
        this.cx = cx;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public void setKm(String km) {
        this.km = km;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPid(Integer pid) {
        this.pid = pid;
    }

    public void setTaxi(Integer taxi) {
        this.taxi = taxi;
    }


}
