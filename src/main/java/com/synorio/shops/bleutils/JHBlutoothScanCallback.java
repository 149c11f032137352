package com.synorio.shops.bleutils;

import android.bluetooth.BluetoothDevice;

import java.util.List;

/**
 * Scan events of JHBleManager, all on the main thread: the start, each device found (paired ones
 * first), and the end with every device found.
 */
public interface JHBlutoothScanCallback {

    void onStartScan();

    void onFinishedScan(List<BluetoothDevice> bluetoothDevices);

    void onScaning(BluetoothDevice bluetoothDevice);
}
