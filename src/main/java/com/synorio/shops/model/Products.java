package com.synorio.shops.model;

import java.io.Serializable;

/**
 * One product line of a delivery order: id, title, quantity and line total, all as text.
 * Serializable because DataPrint, which is Serializable, holds a list of these.
 */
public class Products implements Serializable {

    private String product_id;
    private String product_title;
    private String product_num;
    private String product_total_price;

    public Products(String product_id, String product_title, String product_num, String product_total_price) {
        this.product_id = product_id;
        this.product_title = product_title;
        this.product_num = product_num;
        this.product_total_price = product_total_price;
    }

    public String getProduct_title() {
        return product_title;
    }

    public String getProduct_num() {
        return product_num;
    }

    public String getProduct_total_price() {
        return product_total_price;
    }
}
