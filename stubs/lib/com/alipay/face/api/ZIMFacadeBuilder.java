/*
 * Stand-in for the Alipay real-person face-verification SDK (com.alipay.face.api, not served
 * here): builds the ZIMFacade for a Context.
 */
package com.alipay.face.api;

import android.content.Context;

public final class ZIMFacadeBuilder {

    private ZIMFacadeBuilder() {
    }

    public static ZIMFacade create(Context context) {
        return new ZIMFacade();
    }
}
