/*
 * Holds one day's row of counts and amounts. The constructor takes all six values, and the
 * accessors read or replace them one by one. Every value is a String, so no sums, conversions or
 * checks happen here.
 */
package com.synorio.shops.model;

public class PaotuiBillModel {

    private String day;
    private String delivery_count;
    private String delivery_amount;
    private String deduct_count;
    private String deduct_amount;
    /**
     * total_amount is stored as supplied, not derived from delivery_amount and deduct_amount. It
     * stays unchanged when either of those is updated through its setter.
     */
    private String total_amount;

    /**
     * Every parameter is a String, so passing deduct_count where delivery_count belongs still
     * compiles and stores the wrong value without any error.
     */
    public PaotuiBillModel(String day, String delivery_count, String delivery_amount, String deduct_count,
                           String deduct_amount, String total_amount) {
        this.day = day;
        this.delivery_count = delivery_count;
        this.delivery_amount = delivery_amount;
        this.deduct_count = deduct_count;
        this.deduct_amount = deduct_amount;
        this.total_amount = total_amount;
    }

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public String getDelivery_count() {
        return delivery_count;
    }

    public void setDelivery_count(String delivery_count) {
        this.delivery_count = delivery_count;
    }

    public String getDelivery_amount() {
        return delivery_amount;
    }

    public void setDelivery_amount(String delivery_amount) {
        this.delivery_amount = delivery_amount;
    }

    public String getDeduct_count() {
        return deduct_count;
    }

    public void setDeduct_count(String deduct_count) {
        this.deduct_count = deduct_count;
    }

    public String getDeduct_amount() {
        return deduct_amount;
    }

    public void setDeduct_amount(String deduct_amount) {
        this.deduct_amount = deduct_amount;
    }

    public String getTotal_amount() {
        return total_amount;
    }

    public void setTotal_amount(String total_amount) {
        this.total_amount = total_amount;
    }
}
