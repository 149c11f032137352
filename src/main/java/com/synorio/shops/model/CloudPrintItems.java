/*
 * Wraps a list of CloudPrintBean entries; the list stays null until setItems runs.
 */
package com.synorio.shops.model;

import java.util.ArrayList;

public class CloudPrintItems {
    private ArrayList<CloudPrintBean> items;

    public ArrayList<CloudPrintBean> getItems() {
        return items;
    }

    public void setItems(ArrayList<CloudPrintBean> items) {
        this.items = items;
    }
}
