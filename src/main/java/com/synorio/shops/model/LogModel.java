/*
 * Pairs a log description with its time, both kept as plain strings. The constructor sets them,
 * the setters can change them, and nothing formats or checks them.
 */
package com.synorio.shops.model;

public class LogModel {

    private String log_desc;
    private String log_time;

    public LogModel(String log_desc, String log_time) {
        this.log_desc = log_desc;
        this.log_time = log_time;
    }

    public String getLog_desc() {
        return log_desc;
    }

    public void setLog_desc(String log_desc) {
        this.log_desc = log_desc;
    }

    public String getLog_time() {
        return log_time;
    }

    public void setLog_time(String log_time) {
        this.log_time = log_time;
    }
}
