/*
 * Uses the socket JHBleManager holds for the device, and fails when it has none. The boxed bytes
 * are unboxed into one array and written in a single call.
 */
package com.synorio.shops.service.task;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;

import com.synorio.shops.bleutils.JHBleManager;

import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.concurrent.Callable;

/**
 * Writes the receipt bytes to the connected printer's socket: "writeSuccess" or "writeFailure".
 */
public class BlePrintTask implements Callable<String> {

    private final ArrayList<Byte> data;
    private final BluetoothDevice device;

    public BlePrintTask(ArrayList<Byte> data, BluetoothDevice device) {
        this.data = data;
        this.device = device;
    }

    @Override
    public String call() throws Exception {
        BluetoothSocket socket = JHBleManager.getInstance().getConnectedSocket(device);
        // Either gap ends the task at once with the failure word, before any copying.
        if (socket == null || data == null) {
            return "writeFailure";
        }
        byte[] bytes = new byte[data.size()];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = data.get(i);
        }
        // Only IOException becomes writeFailure; other exceptions leave call() and reach whoever
        // reads the Future.
        try {
            OutputStream out = socket.getOutputStream();
            out.write(bytes);
            out.flush();
        } catch (IOException e) {
            e.printStackTrace();
            return "writeFailure";
        }
        return "writeSuccess";
    }
}
