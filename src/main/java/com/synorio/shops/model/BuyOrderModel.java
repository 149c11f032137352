package com.synorio.shops.model;

/**
 * One purchase (or exchange) order row in the order lists. Every value is text as the server
 * sends it; money is already formatted to two decimals by the caller.
 */
public class BuyOrderModel {

    private String order_id;
    private String order_num;
    private String order_status;
    private String money;
    private String time;
    private String name;
    private String update_date;
    private String sub_order_after_id;
    /**
     * Set for exchange orders only; nothing reads it back yet.
     */
    private String psn;

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public String getOrder_num() {
        return order_num;
    }

    public void setOrder_num(String order_num) {
        this.order_num = order_num;
    }

    public String getOrder_status() {
        return order_status;
    }

    public void setOrder_status(String order_status) {
        this.order_status = order_status;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUpdate_date() {
        return update_date;
    }

    public void setUpdate_date(String update_date) {
        this.update_date = update_date;
    }

    public String getSub_order_after_id() {
        return sub_order_after_id;
    }

    public void setSub_order_after_id(String sub_order_after_id) {
        this.sub_order_after_id = sub_order_after_id;
    }

    public void setPsn(String psn) {
        this.psn = psn;
    }
}
