/*
 * Callback receiving an item's position, typed object and accompanying ItemEvent.
 */
package com.synorio.shops.listener;

public interface ItemEventListener<T> {
    void onItemEvent(int position, T obj, ItemEvent event);
}
