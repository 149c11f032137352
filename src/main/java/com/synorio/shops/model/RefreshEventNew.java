/*
 * Has the same shape as RefreshEvent but is a separate class, so type checks tell the two apart.
 */
package com.synorio.shops.model;

public class RefreshEventNew {

    private String mMsg;

    public RefreshEventNew(String msg) {
        mMsg = msg;
    }

    public String getmMsg() {
        return mMsg;
    }
}
