/*
 * Holds one day's sales row as seven strings, set together by the constructor and read or replaced
 * one by one. It has the same money fields as SaleBillDetailModel plus order_count, and is keyed
 * by day instead of order_no.
 */
package com.synorio.shops.model;

public class SaleBillModel {

    private String day;//日
    /**
     * order_count is text and is not checked against any other field.
     */
    private String order_count;
    private String order_amount;
    private String delivery_amount;//配送费
    private String commission;//佣金
    private String total_amount;//日总金额
    private String member_commission;

    /**
     * Nothing is derived here. total_amount keeps the passed value even if it differs from
     * order_amount plus delivery_amount, and a setter on one field never updates another. All
     * seven parameters are Strings, so a swapped pair compiles silently.
     */
    public SaleBillModel(String day, String order_count, String order_amount, String delivery_amount, String commission, String total_amount, String member_commission) {
        this.day = day;
        this.order_count = order_count;
        this.order_amount = order_amount;
        this.delivery_amount = delivery_amount;
        this.commission = commission;
        this.total_amount = total_amount;//日总金额
        this.member_commission = member_commission;//会员提成
    }

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public String getOrder_count() {
        return order_count;
    }

    public void setOrder_count(String order_count) {
        this.order_count = order_count;
    }

    public String getOrder_amount() {
        return order_amount;
    }

    public void setOrder_amount(String order_amount) {
        this.order_amount = order_amount;
    }

    public String getDelivery_amount() {
        return delivery_amount;
    }

    public void setDelivery_amount(String delivery_amount) {
        this.delivery_amount = delivery_amount;
    }

    public String getCommission() {
        return commission;
    }

    public void setCommission(String commission) {
        this.commission = commission;
    }

    public String getTotal_amount() {
        return total_amount;
    }

    public void setTotal_amount(String total_amount) {
        this.total_amount = total_amount;
    }

    public String getMember_commission() {
        return member_commission;
    }

    public void setMember_commission(String member_commission) {
        this.member_commission = member_commission;
    }
}
