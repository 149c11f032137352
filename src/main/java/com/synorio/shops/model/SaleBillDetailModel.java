/*
 * Holds one order's figures as six strings, set together by the constructor and changed one by one
 * through the setters. No value is parsed, summed or checked here.
 */
package com.synorio.shops.model;

public class SaleBillDetailModel {

    private String order_no;//订单号
    private String order_amount;//订单金额
    private String delivery_amount;//配送费
    /**
     * commission and member_commission are separate fields, so setting one leaves the other
     * untouched.
     */
    private String commission;
    /**
     * total_amount is stored as supplied. It is not recomputed when order_amount, delivery_amount
     * or either commission changes.
     */
    private String total_amount;
    private String member_commission;

    /**
     * All parameters are Strings, so swapping two of them, such as commission and
     * member_commission, compiles but stores each value in the other's field.
     */
    public SaleBillDetailModel(String order_no, String order_amount, String delivery_amount, String commission, String total_amount, String member_commission) {
        this.order_no = order_no;
        this.order_amount = order_amount;
        this.delivery_amount = delivery_amount;
        this.commission = commission;
        this.total_amount = total_amount;
        this.member_commission = member_commission;
    }

    public String getOrder_no() {
        return order_no;
    }

    public void setOrder_no(String order_no) {
        this.order_no = order_no;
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
