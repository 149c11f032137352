/*
 * Empty class with no members and no behaviour of its own.
 */
package com.synorio.shops.service;

public class MyJPushMessageService {
}
