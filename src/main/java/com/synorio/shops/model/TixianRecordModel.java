/*
 * Holds one record's four display strings, set in the constructor and readable or replaceable one
 * by one, with no formatting or checks.
 */
package com.synorio.shops.model;

public class TixianRecordModel {

    private String show_money;//提现金额
    private String title;
    private String show_reason;//理由
    /**
     * show_time is plain text like the other fields, so any parsing or ordering by time is left to
     * whatever code reads it.
     */
    private String show_time;

    public TixianRecordModel(String show_money, String title, String show_reason, String show_time) {
        this.show_money = show_money;
        this.title = title;
        this.show_reason = show_reason;
        this.show_time = show_time;
    }

    public String getShow_money() {
        return show_money;
    }

    public void setShow_money(String show_money) {
        this.show_money = show_money;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getShow_reason() {
        return show_reason;
    }

    public void setShow_reason(String show_reason) {
        this.show_reason = show_reason;
    }

    public String getShow_time() {
        return show_time;
    }

    public void setShow_time(String show_time) {
        this.show_time = show_time;
    }
}
