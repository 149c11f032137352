package com.synorio.shops.model;

/**
 * One line of a purchase order's log: who/what (the log's "title"), when ("date") and the reason
 * given, if any. Callers set desc to "" when there is no reason, so it is never null when shown.
 */
public class BuyLog {

    private String name;
    private String time;
    private String desc;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }
}
