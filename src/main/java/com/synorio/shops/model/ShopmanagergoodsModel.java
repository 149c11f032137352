package com.synorio.shops.model;

/**
 * One product of the shop's goods list. The sixth constructor value is the stock, which is read
 * back as getQuota(). product_type is kept but not read.
 */
public class ShopmanagergoodsModel {

    private String product_id;
    private String photo;
    private String title;
    private String price;
    private String product_type;
    private String quota;
    private String sales;
    private String status;

    public ShopmanagergoodsModel(String product_id, String photo, String title, String price,
                                 String product_type, String quota, String sales, String status) {
        this.product_id = product_id;
        this.photo = photo;
        this.title = title;
        this.price = price;
        this.product_type = product_type;
        this.quota = quota;
        this.sales = sales;
        this.status = status;
    }

    public String getProduct_id() {
        return product_id;
    }

    public String getPhoto() {
        return photo;
    }

    public String getTitle() {
        return title;
    }

    public String getPrice() {
        return price;
    }

    public String getQuota() {
        return quota;
    }

    public String getSales() {
        return sales;
    }

    public String getStatus() {
        return status;
    }
}
