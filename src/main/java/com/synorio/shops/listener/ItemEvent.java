/*
 * Supplies an int event code that item callbacks can inspect.
 */
package com.synorio.shops.listener;

public interface ItemEvent {
    int getEvent();
}
