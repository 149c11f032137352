/*
 * Stand-in for the Alipay real-person face-verification SDK (com.alipay.face.api, not served
 * here): the callback ZIMFacade.verify answers through.
 */
package com.alipay.face.api;

public interface ZIMCallback {

    /** @return true when the caller has handled the answer */
    boolean response(ZIMResponse response);
}
