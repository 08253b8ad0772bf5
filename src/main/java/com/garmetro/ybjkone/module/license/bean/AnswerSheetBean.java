/*
 * Holds one answer-sheet entry as plain mutable fields, each with a getter and setter, and nothing
 * is validated or derived.
 */
package com.garmetro.ybjkone.module.license.bean;

public class AnswerSheetBean {
    private String chapterName;
    /**
     * headerId, count and status are ints and read 0 until set, while chapterName and baseId read
     * null. A status of 0 cannot be told apart from one never assigned.
     */
    private int headerId;
    private String baseId;
    private int count;
    private int status;

    public String getBaseId() {
        return baseId;
    }

    public String getChapterName() {
        return chapterName;
    }

    public int getCount() {
        return count;
    }

    public int getHeaderId() {
        return headerId;
    }

    public int getStatus() {
        return status;
    }

    public void setBaseId(String baseId) {
        this.baseId = baseId;
    }

    public void setChapterName(String chapterName) {
        this.chapterName = chapterName;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setHeaderId(int headerId) {
        this.headerId = headerId;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
