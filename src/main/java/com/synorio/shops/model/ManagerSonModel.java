package com.synorio.shops.model;

/**
 * A sub-account of the shop: its id (sub_qr_id), name, mobile number and creation time.
 */
public class ManagerSonModel {

    private String id;
    private String name;
    private String phonenum;
    private String time;

    public ManagerSonModel(String id, String name, String phonenum, String time) {
        this.id = id;
        this.name = name;
        this.phonenum = phonenum;
        this.time = time;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPhonenum() {
        return phonenum;
    }

    public String getTime() {
        return time;
    }
}
