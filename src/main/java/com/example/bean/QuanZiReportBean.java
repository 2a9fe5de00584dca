/*
 * Holds one report_id string, read and set through plain accessors.
 */
package com.example.bean;

/**
 * 帖子举报
 */
public class QuanZiReportBean {

    public String report_id;

    public String getReport_id() {
        return report_id;
    }

    public void setReport_id(String report_id) {
        this.report_id = report_id;
    }
}
