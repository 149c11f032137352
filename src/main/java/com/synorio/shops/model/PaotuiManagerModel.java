/*
 * Keeps three string values set together by the constructor and replaceable one by one, with no
 * checks.
 */
package com.synorio.shops.model;

public class PaotuiManagerModel {

    private String peisong_id;
    private String peisong_name;
    /**
     * isbind is a String, not a boolean, so it accepts any text, and nothing here reads it as true
     * or false.
     */
    private String isbind;

    public PaotuiManagerModel(String peisong_id, String peisong_name, String isbind) {
        this.peisong_id = peisong_id;
        this.peisong_name = peisong_name;
        this.isbind = isbind;
    }

    public String getPeisong_id() {
        return peisong_id;
    }

    public void setPeisong_id(String peisong_id) {
        this.peisong_id = peisong_id;
    }

    public String getPeisong_name() {
        return peisong_name;
    }

    public void setPeisong_name(String peisong_name) {
        this.peisong_name = peisong_name;
    }

    public String getIsbind() {
        return isbind;
    }

    public void setIsbind(String isbind) {
        this.isbind = isbind;
    }
}
