/*
 * Mutable, serializable record of one product line: ids, title, code, price, total, image URL,
 * spec and unit as Strings, plus a description and an int buy count, each reached through a getter
 * and setter with no checks. Nothing here derives one value from another, so product_allmoney is
 * not recomputed when price or quantity change.
 */
package com.synorio.shops.model;

import java.io.Serializable;

/**
 * 商品信息
 */

public class Goods implements Serializable{

    /**
     * 商品id
     */
    private String product_id;
    /**
     * 商品标题
     */
    private String product_title;
    /**
     * 商品数量
     */
    private String product_num;
    /**
     * 条码
     */
    private String product_code;
    /**
     * 商品价格
     */
    private String product_price;
    /**
     * 商品总价格
     */
    private String product_allmoney;
    /**
     * Like the fields above, these are Strings that stay null until their setters run; is_change
     * holds text, not a boolean.
     */
    private String product_url;
    private String is_change;
    private String product_guige;
    private String unit;
    private String showoradd;
    /**
     * An int, so it starts at 0, kept apart from the String product_num; setting one never changes
     * the other.
     */
    private int buyCount;

    /**
     * 商品描述
     */
    private String good_desc;

    public String getProduct_id() {
        return product_id;
    }

    public void setProduct_id(String product_id) {
        this.product_id = product_id;
    }

    public String getProduct_title() {
        return product_title;
    }

    public void setProduct_title(String product_title) {
        this.product_title = product_title;
    }

    /**
     * Returns the raw String, which may be null; callers needing a number must parse it
     * themselves.
     */
    public String getProduct_num() {
        return product_num;
    }

    public void setProduct_num(String product_num) {
        this.product_num = product_num;
    }

    public String getProduct_code() {
        return product_code;
    }

    public void setProduct_code(String product_code) {
        this.product_code = product_code;
    }

    public String getProduct_price() {
        return product_price;
    }

    public void setProduct_price(String product_price) {
        this.product_price = product_price;
    }

    public String getProduct_allmoney() {
        return product_allmoney;
    }

    public void setProduct_allmoney(String product_allmoney) {
        this.product_allmoney = product_allmoney;
    }

    public String getProduct_url() {
        return product_url;
    }

    public void setProduct_url(String product_url) {
        this.product_url = product_url;
    }

    public String getIs_change() {
        return is_change;
    }

    public void setIs_change(String is_change) {
        this.is_change = is_change;
    }

    public String getProduct_guige() {
        return product_guige;
    }

    public void setProduct_guige(String product_guige) {
        this.product_guige = product_guige;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public int getBuyCount() {
        return buyCount;
    }

    /**
     * Accepts any int, including negative values; no limit is enforced here.
     */
    public void setBuyCount(int buyCount) {
        this.buyCount = buyCount;
    }

    public String getGood_desc() {
        return good_desc;
    }

    public void setGood_desc(String good_desc) {
        this.good_desc = good_desc;
    }

    public String getShoworadd() {
        return showoradd;
    }

    public void setShoworadd(String showoradd) {
        this.showoradd = showoradd;
    }
}
