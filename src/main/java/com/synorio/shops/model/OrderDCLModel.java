/*
 * Holds one order's display values in the same fields as HistoryPTModel plus an int isfragment,
 * all set by one constructor call and then read or replaced one by one. Apart from products and
 * isfragment, every value is a String, so money, counts and times stay as text and are never
 * parsed or checked here. The two classes share no supertype, so moving an order from one to the
 * other means copying it field by field.
 */
package com.synorio.shops.model;

import java.util.List;

public class OrderDCLModel {

    private String order_id;
    private String order_num;
    private String order_label;
    private String amount;
    private String history_time_label;
    private String deliver_name;
    private String show_mobile;
    private String deliver_addr;
    /**
     * product_num is independent of products and can differ from the list's size.
     */
    private String product_num;
    private String notes;
    /**
     * Holds the list passed in rather than a copy, and getProducts returns that same list, so
     * edits through either reference affect this order.
     */
    private List<Products> products;
    /**
     * The only numeric field. It takes any int, and nothing here limits it to particular values
     * such as 0 or 1.
     */
    private int isfragment;
    private String deliver_mobile;
    private String pay_time;
    private String shipping_fee;

    /**
     * The int isfragment comes twelfth, between products and deliver_mobile. The other thirteen
     * plain-value arguments are Strings, so a misordered pair of them compiles but lands in the
     * wrong fields.
     */
    public OrderDCLModel(String order_id, String order_num, String order_label, String amount,
                         String history_time_label, String deliver_name, String show_mobile, String deliver_addr,
                         String product_num, String notes, List<Products> products, int isfragment, String deliver_mobile,
                         String pay_time, String shipping_fee) {
        this.order_id = order_id;
        this.order_num = order_num;
        this.order_label = order_label;
        this.amount = amount;
        this.history_time_label = history_time_label;
        this.deliver_name = deliver_name;
        this.show_mobile = show_mobile;
        this.deliver_addr = deliver_addr;
        this.product_num = product_num;
        this.notes = notes;
        this.products = products;
        this.isfragment = isfragment;
        this.deliver_mobile = deliver_mobile;
        this.pay_time = pay_time;
        this.shipping_fee = shipping_fee;
    }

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

    public String getOrder_label() {
        return order_label;
    }

    public void setOrder_label(String order_label) {
        this.order_label = order_label;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getHistory_time_label() {
        return history_time_label;
    }

    public void setHistory_time_label(String history_time_label) {
        this.history_time_label = history_time_label;
    }

    public String getDeliver_name() {
        return deliver_name;
    }

    public void setDeliver_name(String deliver_name) {
        this.deliver_name = deliver_name;
    }

    public String getShow_mobile() {
        return show_mobile;
    }

    public void setShow_mobile(String show_mobile) {
        this.show_mobile = show_mobile;
    }

    public String getDeliver_addr() {
        return deliver_addr;
    }

    public void setDeliver_addr(String deliver_addr) {
        this.deliver_addr = deliver_addr;
    }

    public String getProduct_num() {
        return product_num;
    }

    public void setProduct_num(String product_num) {
        this.product_num = product_num;
    }

    public String getNotes() {
        return notes;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public List<Products> getProducts() {
        return products;
    }

    public void setProducts(List<Products> products) {
        this.products = products;
    }

    public int getIsfragment() {
        return isfragment;
    }

    /**
     * Replaces the value set by the constructor, with no range check.
     */
    public void setIsfragment(int isfragment) {
        this.isfragment = isfragment;
    }

    public String getDeliver_mobile() {
        return deliver_mobile;
    }

    public void setDeliver_mobile(String deliver_mobile) {
        this.deliver_mobile = deliver_mobile;
    }

    public String getPay_time() {
        return pay_time;
    }

    public void setPay_time(String pay_time) {
        this.pay_time = pay_time;
    }

    public String getShipping_fee() {
        return shipping_fee;
    }

    public void setShipping_fee(String shipping_fee) {
        this.shipping_fee = shipping_fee;
    }
}
