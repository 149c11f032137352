package com.synorio.shops.model;

/**
 * One numbered line of a new version's release notes.
 */
public class VerCode {

    private String id;
    private String text;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
