/*
 * Carries one message string, fixed at construction because the class has no setter.
 */
package com.synorio.shops.model;

public class RefreshEvent {

    private String mMsg;

    public RefreshEvent(String msg) {
        mMsg = msg;
    }

    public String getmMsg() {
        return mMsg;
    }
}
