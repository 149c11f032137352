/*
 * Holds one bill line as four strings fixed at construction and only read back through getters;
 * nothing is parsed, so amount stays exactly the text it was given.
 */
package com.synorio.shops.model;

/**
 * One line of a delivery bill: order number, courier name, amount and status text.
 */
public class PaotuiBillDetailModel {

    private String order_no;
    private String peisong_name;
    private String amount;
    private String status_name;

    /**
     * No checks here: null or empty values are stored and returned unchanged.
     */
    public PaotuiBillDetailModel(String order_no, String peisong_name, String amount, String status_name) {
        this.order_no = order_no;
        this.peisong_name = peisong_name;
        this.amount = amount;
        this.status_name = status_name;
    }

    public String getOrder_no() {
        return order_no;
    }

    public String getPeisong_name() {
        return peisong_name;
    }

    public String getAmount() {
        return amount;
    }

    public String getStatus_name() {
        return status_name;
    }
}
