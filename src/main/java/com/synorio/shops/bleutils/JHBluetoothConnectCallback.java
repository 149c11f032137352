package com.synorio.shops.bleutils;

import android.bluetooth.BluetoothDevice;

/**
 * Connection events of JHBleManager. onStartConnect arrives on the thread that asked for the
 * connection; the other three arrive on the main thread.
 */
public interface JHBluetoothConnectCallback {

    void onStartConnect();

    void onConnectSuccess(BluetoothDevice device);

    void onConnectFailed(Exception e);

    void onDisconnected(BluetoothDevice device);
}
