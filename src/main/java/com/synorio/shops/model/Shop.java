package com.synorio.shops.model;

/**
 * One shop of the account, offered at login: id (shop_id), name (title) and isshow "0" for the
 * selected one.
 */
public class Shop {

    private String id;
    private String name;
    private String isshow;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIsshow() {
        return isshow;
    }

    public void setIsshow(String isshow) {
        this.isshow = isshow;
    }
}
