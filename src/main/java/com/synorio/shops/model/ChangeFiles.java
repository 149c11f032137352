package com.synorio.shops.model;

/**
 * An attachment of a purchase order: its file name and url. type is "1" for the shop's
 * attachments and "2" for the office's; files added while editing an order have no type (null).
 */
public class ChangeFiles {

    private String name;
    private String url;
    private String type;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
