/*
 * Groups a report's name, count, sort id and order text as plain mutable fields; nothing here
 * sorts or validates. sortId and reportCount default to 0 and the strings to null until set, and
 * reportOrder is text rather than a number.
 */
package com.garmetro.ybjkone.bean;

public class ReportBean {
    private String reportName;
    private int reportCount;
    private int sortId;
    private String reportOrder;

    public int getReportCount() {
        return reportCount;
    }

    public String getReportName() {
        return reportName;
    }

    public String getReportOrder() {
        return reportOrder;
    }

    public int getSortId() {
        return sortId;
    }

    public void setReportCount(int reportCount) {
        this.reportCount = reportCount;
    }

    public void setReportName(String reportName) {
        this.reportName = reportName;
    }

    public void setReportOrder(String reportOrder) {
        this.reportOrder = reportOrder;
    }

    public void setSortId(int sortId) {
        this.sortId = sortId;
    }
}
