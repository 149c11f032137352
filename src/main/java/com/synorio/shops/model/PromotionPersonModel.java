/*
 * Holds five string values about one person, set in the constructor and then read or replaced one
 * at a time. Nothing is validated, so empty or null text is kept as given.
 */
package com.synorio.shops.model;

public class PromotionPersonModel {

    private String name;
    private String mobile;
    private String spread_id;
    /**
     * commission and baodi are kept as text, so comparing them as numbers or doing arithmetic on
     * them needs a conversion first.
     */
    private String commission;
    private String baodi;

    public PromotionPersonModel(String name, String mobile, String spread_id, String commission, String baodi) {
        this.name = name;
        this.mobile = mobile;
        this.spread_id = spread_id;
        this.commission = commission;
        this.baodi = baodi;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getSpread_id() {
        return spread_id;
    }

    public void setSpread_id(String spread_id) {
        this.spread_id = spread_id;
    }

    public String getCommission() {
        return commission;
    }

    public void setCommission(String commission) {
        this.commission = commission;
    }

    public String getBaodi() {
        return baodi;
    }

    public void setBaodi(String baodi) {
        this.baodi = baodi;
    }
}
