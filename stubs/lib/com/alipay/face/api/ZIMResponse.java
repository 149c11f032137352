/*
 * Stand-in for the Alipay real-person face-verification SDK (com.alipay.face.api, not served
 * here): the answer of a face check. code 1000 means the capture was completed; bitmap holds the
 * captured face image as encoded image bytes.
 */
package com.alipay.face.api;

public class ZIMResponse {

    public int code;

    public byte[] bitmap;
}
