package com.synorio.shops.model;

/**
 * One exchange reason to pick from: id (sent as apply_type), its name, and ischange "1" when it
 * is the selected one.
 */
public class Exchange {

    private String id;
    private String name;
    private String ischange;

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

    public String getIschange() {
        return ischange;
    }

    public void setIschange(String ischange) {
        this.ischange = ischange;
    }
}
