/*
 * Holds one entry's four text values plus a selection flag that callers switch through setSelected
 * and read through isSelected.
 */
package com.synorio.shops.model;

public class ShopmanagerlieModel {

    private  String cate_id,cate_name,show_type,orderby;
    /**
     * This flag is not a constructor argument, so every new instance starts unselected and only
     * setSelected changes it.
     */
    private boolean isSelected;

    public ShopmanagerlieModel(String cate_id, String cate_name, String show_type, String orderby) {
        this.cate_id = cate_id;
        this.cate_name = cate_name;
        this.show_type = show_type;
        this.orderby = orderby;
        // Java already sets a boolean field to false by default, so this line only makes the
        // starting state explicit.
        this.isSelected = false;
    }

    public String getCate_id() {
        return cate_id;
    }

    public void setCate_id(String cate_id) {
        this.cate_id = cate_id;
    }

    public String getCate_name() {
        return cate_name;
    }

    public void setCate_name(String cate_name) {
        this.cate_name = cate_name;
    }

    public String getShow_type() {
        return show_type;
    }

    public void setShow_type(String show_type) {
        this.show_type = show_type;
    }

    public String getOrderby() {
        return orderby;
    }

    public void setOrderby(String orderby) {
        this.orderby = orderby;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}
