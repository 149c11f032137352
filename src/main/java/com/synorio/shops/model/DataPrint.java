/*
 * Public, mutable fields describing one order: ids, shop, time, recipient, products, fees and
 * notes, with every amount kept as a String. Serializing an instance succeeds only if the products
 * list and its elements are serializable too.
 */
package com.synorio.shops.model;

import java.io.Serializable;
import java.util.List;

public class DataPrint implements Serializable{

    /*订单号*/
    public String order_num;
    /*店铺名称*/
    public String shop_name;
    /*下单时间*/
    public String order_time;
    /*订单号*/
    public String order_id;
    /*收货人*/
    public String deliver_name;
    public String order_id_sma;
    public String order_num_sma;
    public List<Products> products;
    /**
     * 包装费
     */
    public String packet_amount;
    public String notes;
    public String shop_amount;
    /**
     * 支付方式
     */
    public String zhifu_type;
    public String shipping_fee;
    public String show_mobile;
    public String deliver_addr;
    public String songda_type;

}
