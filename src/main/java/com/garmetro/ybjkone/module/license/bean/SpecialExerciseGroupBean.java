/*
 * Holds the name, image value and type of one special-exercise group as plain mutable fields with
 * no validation.
 */
package com.garmetro.ybjkone.module.license.bean;

public class SpecialExerciseGroupBean {
    private String specialName;
    /**
     * specialImg is an int, not a path or URL, and it reads 0 until set.
     */
    private int specialImg;
    private int specialType;

    public int getSpecialImg() {
        return specialImg;
    }

    public String getSpecialName() {
        return specialName;
    }

    public int getSpecialType() {
        return specialType;
    }

    public void setSpecialImg(int specialImg) {
        this.specialImg = specialImg;
    }

    public void setSpecialName(String specialName) {
        this.specialName = specialName;
    }

    public void setSpecialType(int specialType) {
        this.specialType = specialType;
    }
}
