/*
 * Callback receiving a clicked item's position and its typed value.
 */
package com.synorio.shops.listener;

public interface BaseListener<T> {
    void onItemClick(int position, T o);
}
