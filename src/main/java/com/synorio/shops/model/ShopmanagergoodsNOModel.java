package com.synorio.shops.model;

/**
 * A product of the unlisted goods list; the same shape as ShopmanagergoodsModel.
 */
public class ShopmanagergoodsNOModel extends ShopmanagergoodsModel {

    public ShopmanagergoodsNOModel(String product_id, String photo, String title, String price,
                                   String product_type, String quota, String sales, String status) {
        super(product_id, photo, title, price, product_type, quota, sales, status);
    }
}
