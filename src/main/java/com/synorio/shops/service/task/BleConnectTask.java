/*
 * Wraps the JHBleManager connect call in a Callable, so an executor can run the blocking connect
 * and the caller reads the outcome word from the Future.
 */
package com.synorio.shops.service.task;

import android.bluetooth.BluetoothDevice;

import com.synorio.shops.bleutils.JHBleManager;

import java.util.concurrent.Callable;

/**
 * Connects to the printer on the calling thread: "success" or "failure".
 */
public class BleConnectTask implements Callable<String> {

    private final BluetoothDevice device;

    public BleConnectTask(BluetoothDevice device) {
        this.device = device;
    }

    @Override
    public String call() throws Exception {
        if (JHBleManager.getInstance().connect(device)) {
            return "success";
        }
        return "failure";
    }
}
