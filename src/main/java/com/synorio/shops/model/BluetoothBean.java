/*
 * Adapts a BluetoothDevice to PrintAdapter.PrintInfo so it can be listed for printing. A static
 * MAC shared by all instances marks which device is connected, and isConnect compares each
 * device's address against it. The print count starts at 1 and is stored as an int but exchanged
 * as a String.
 */
package com.synorio.shops.model;

import android.bluetooth.BluetoothDevice;
import android.text.TextUtils;

import com.synorio.shops.adapter.PrintAdapter;
import com.synorio.shops.utils.NumberParse;

public class BluetoothBean implements PrintAdapter.PrintInfo {
    private final BluetoothDevice bluetoothDevice;
    private static String CONNECT_BLUTOOTH_MAC;
    private int count;

    public static void setConnectBlutoothMac(String connectBlutoothMac) {
        CONNECT_BLUTOOTH_MAC = connectBlutoothMac;
    }

    public static String getConnectBlutoothMac() {
        return CONNECT_BLUTOOTH_MAC;
    }

    public BluetoothBean(BluetoothDevice bluetoothDevice) {

        this.bluetoothDevice = bluetoothDevice;
        this.count = 1;
    }

    public BluetoothDevice getBluetoothDevice() {
        return bluetoothDevice;
    }

    @Override
    public String getName() {
        String name = bluetoothDevice.getName();
        // TextUtils.isEmpty covers both null and "", so an unnamed device falls back to its
        // address.
        if (TextUtils.isEmpty(name)) {
            name = bluetoothDevice.getAddress();
        }
        return name;
    }

    @Override
    public void setCount(String count) {
        this.count = NumberParse.parseInt(count);
    }

    @Override
    public String getCount() {
        return String.valueOf(this.count);
    }

    @Override
    public boolean isConnect() {
        // equals is called on the address, so a null shared MAC just yields false.
        return bluetoothDevice.getAddress().equals(CONNECT_BLUTOOTH_MAC);
    }

    @Override
    public void setConnect(boolean c) {

    }
}
