/*
 * Holds eight string values for one entry, covering ids, fees, an expiry time and a title. They
 * are set together by the constructor and can be replaced one by one. Nothing is parsed, so
 * numbers and times stay as the text supplied.
 */
package com.synorio.shops.model;

public class ThirdModel {

    private String peisong_id;//配送id
    private String juli;//距离
    private String deliveryNo;//配送单号
    /**
     * city_fee, fee and fee_bl are independent strings. None is computed from another, so changing
     * one through its setter leaves the others as they were.
     */
    private String city_fee;
    private String fee;
    private String fee_bl;
    /**
     * expiredTime is only stored; nothing here compares it with the current time or clears the
     * entry once that time passes.
     */
    private String expiredTime;
    private String peisong_title;

    /**
     * All eight parameters are Strings, so a swapped pair such as fee and city_fee compiles and
     * quietly stores both values in the wrong fields.
     */
    public ThirdModel(String peisong_id, String juli, String deliveryNo, String city_fee, String fee, String fee_bl, String expiredTime, String peisong_title) {
        this.peisong_id = peisong_id;
        this.juli = juli;
        this.deliveryNo = deliveryNo;
        this.city_fee = city_fee;
        this.fee = fee;
        this.fee_bl = fee_bl;
        this.expiredTime = expiredTime;
        this.peisong_title = peisong_title;
    }

    public String getPeisong_id() {
        return peisong_id;
    }

    public void setPeisong_id(String peisong_id) {
        this.peisong_id = peisong_id;
    }

    public String getJuli() {
        return juli;
    }

    public void setJuli(String juli) {
        this.juli = juli;
    }

    public String getDeliveryNo() {
        return deliveryNo;
    }

    public void setDeliveryNo(String deliveryNo) {
        this.deliveryNo = deliveryNo;
    }

    public String getCity_fee() {
        return city_fee;
    }

    public void setCity_fee(String city_fee) {
        this.city_fee = city_fee;
    }

    public String getFee() {
        return fee;
    }

    public void setFee(String fee) {
        this.fee = fee;
    }

    public String getFee_bl() {
        return fee_bl;
    }

    public void setFee_bl(String fee_bl) {
        this.fee_bl = fee_bl;
    }

    public String getExpiredTime() {
        return expiredTime;
    }

    public void setExpiredTime(String expiredTime) {
        this.expiredTime = expiredTime;
    }

    public String getPeisong_title() {
        return peisong_title;
    }

    public void setPeisong_title(String peisong_title) {
        this.peisong_title = peisong_title;
    }
}
