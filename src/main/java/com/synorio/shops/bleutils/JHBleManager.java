package com.synorio.shops.bleutils;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Classic Bluetooth printers: scanning, connecting over an RFCOMM (serial port profile) socket,
 * and keeping the open sockets so print tasks can write to them.
 */
public class JHBleManager {

    /**
     * The serial port profile, which Bluetooth receipt printers offer.
     */
    private static final UUID SPP_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");

    private static JHBleManager instance;

    private Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<JHBluetoothConnectCallback> connectCallbacks = new CopyOnWriteArrayList<>();
    /**
     * Open sockets and their devices, by device address.
     */
    private final Map<String, BluetoothSocket> sockets = new LinkedHashMap<>();
    private final Map<String, BluetoothDevice> devices = new LinkedHashMap<>();
    private BroadcastReceiver scanReceiver;

    private JHBleManager() {
    }

    public static synchronized JHBleManager getInstance() {
        if (instance == null) {
            instance = new JHBleManager();
        }
        return instance;
    }

    /**
     * Keeps the application context and listens for the Bluetooth switch (BluetoothStateReceiver)
     * and for links the printer drops.
     */
    public void init(Context context) {
        this.context = context.getApplicationContext();
        this.context.registerReceiver(new BluetoothStateReceiver(),
                new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED));
        this.context.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                if (device != null && closeSocket(device.getAddress())) {
                    notifyDisconnected(device);
                }
            }
        }, new IntentFilter(BluetoothDevice.ACTION_ACL_DISCONNECTED));
    }

    private BluetoothAdapter getAdapter() {
        return BluetoothAdapter.getDefaultAdapter();
    }

    public boolean isEnable() {
        BluetoothAdapter adapter = getAdapter();
        return adapter != null && adapter.isEnabled();
    }

    /**
     * True when this manager holds an open socket to a device with the same address.
     */
    public boolean isConnected(BluetoothDevice device) {
        if (device == null) {
            return false;
        }
        synchronized (sockets) {
            BluetoothSocket socket = sockets.get(device.getAddress());
            return socket != null && socket.isConnected();
        }
    }

    /**
     * The open socket to this device, or null when it is not connected.
     */
    public BluetoothSocket getConnectedSocket(BluetoothDevice device) {
        synchronized (sockets) {
            return sockets.get(device.getAddress());
        }
    }

    public List<BluetoothDevice> getConnectedBluetooths() {
        List<BluetoothDevice> list = new ArrayList<>();
        synchronized (sockets) {
            for (Map.Entry<String, BluetoothSocket> entry : sockets.entrySet()) {
                if (entry.getValue().isConnected()) {
                    list.add(devices.get(entry.getKey()));
                }
            }
        }
        return list;
    }

    public void registerConnectCallBack(JHBluetoothConnectCallback callback) {
        if (!connectCallbacks.contains(callback)) {
            connectCallbacks.add(callback);
        }
    }

    public void unRegisterConnectCallBack(JHBluetoothConnectCallback callback) {
        connectCallbacks.remove(callback);
    }

    /**
     * Connects in the background; the outcome comes through the connect callbacks.
     */
    public void connectBlutooth(final BluetoothDevice device) {
        for (JHBluetoothConnectCallback callback : connectCallbacks) {
            callback.onStartConnect();
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                openSocket(device);
            }
        }).start();
    }

    /**
     * Connects on the calling thread and tells the connect callbacks. Returns whether it worked.
     */
    public boolean connect(BluetoothDevice device) {
        for (JHBluetoothConnectCallback callback : connectCallbacks) {
            callback.onStartConnect();
        }
        return openSocket(device);
    }

    private boolean openSocket(final BluetoothDevice device) {
        // Discovery slows a connection down, so it is stopped first. A running scan still gets its
        // end through ACTION_DISCOVERY_FINISHED.
        BluetoothAdapter adapter = getAdapter();
        if (adapter != null && adapter.isDiscovering()) {
            adapter.cancelDiscovery();
        }
        // An open link to this device is kept as it is; a dead one is dropped first.
        if (!isConnected(device)) {
            closeSocket(device.getAddress());
            BluetoothSocket socket = null;
            try {
                socket = device.createRfcommSocketToServiceRecord(SPP_UUID);
                socket.connect();
            } catch (final IOException e) {
                if (socket != null) {
                    try {
                        socket.close();
                    } catch (IOException e1) {
                        e1.printStackTrace();
                    }
                }
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        for (JHBluetoothConnectCallback callback : connectCallbacks) {
                            callback.onConnectFailed(e);
                        }
                    }
                });
                return false;
            }
            BluetoothSocket previous;
            synchronized (sockets) {
                previous = sockets.put(device.getAddress(), socket);
                devices.put(device.getAddress(), device);
            }
            if (previous != null) {
                try {
                    previous.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (JHBluetoothConnectCallback callback : connectCallbacks) {
                    callback.onConnectSuccess(device);
                }
            }
        });
        return true;
    }

    /**
     * Closes and forgets the socket to this address. Returns whether there was one.
     */
    private boolean closeSocket(String address) {
        BluetoothSocket socket;
        synchronized (sockets) {
            socket = sockets.remove(address);
            devices.remove(address);
        }
        if (socket == null) {
            return false;
        }
        try {
            socket.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return true;
    }

    private void notifyDisconnected(final BluetoothDevice device) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (JHBluetoothConnectCallback callback : connectCallbacks) {
                    callback.onDisconnected(device);
                }
            }
        });
    }

    public void disConnectAll() {
        List<BluetoothDevice> connected;
        synchronized (sockets) {
            connected = new ArrayList<>(devices.values());
        }
        for (BluetoothDevice device : connected) {
            if (closeSocket(device.getAddress())) {
                notifyDisconnected(device);
            }
        }
    }

    /**
     * Reports the paired devices first, then those found by discovery, and finishes with the whole
     * list when discovery ends. It starts on the next main-loop turn, as discovery results would
     * come, since callers may set up their list after asking (PrintSettingActivity.initView).
     */
    public void scanBluetooth(final JHBlutoothScanCallback callback) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                startScan(callback);
            }
        });
    }

    private void startScan(final JHBlutoothScanCallback callback) {
        cancleScan();
        final List<BluetoothDevice> found = new ArrayList<>();
        callback.onStartScan();
        BluetoothAdapter adapter = getAdapter();
        if (adapter == null || !adapter.isEnabled()) {
            callback.onFinishedScan(found);
            return;
        }
        for (BluetoothDevice device : adapter.getBondedDevices()) {
            found.add(device);
            callback.onScaning(device);
        }
        scanReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (BluetoothDevice.ACTION_FOUND.equals(intent.getAction())) {
                    BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                    if (device == null) {
                        return;
                    }
                    for (BluetoothDevice d : found) {
                        if (d.getAddress().equals(device.getAddress())) {
                            return;
                        }
                    }
                    found.add(device);
                    callback.onScaning(device);
                } else if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED.equals(intent.getAction())) {
                    stopScanReceiver();
                    callback.onFinishedScan(found);
                }
            }
        };
        IntentFilter filter = new IntentFilter();
        filter.addAction(BluetoothDevice.ACTION_FOUND);
        filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
        context.registerReceiver(scanReceiver, filter);
        if (!adapter.startDiscovery()) {
            stopScanReceiver();
            callback.onFinishedScan(found);
        }
    }

    private synchronized void stopScanReceiver() {
        if (scanReceiver != null) {
            context.unregisterReceiver(scanReceiver);
            scanReceiver = null;
        }
    }

    /**
     * Stops a running scan without reporting its end.
     */
    public void cancleScan() {
        stopScanReceiver();
        BluetoothAdapter adapter = getAdapter();
        if (adapter != null && adapter.isDiscovering()) {
            adapter.cancelDiscovery();
        }
    }
}
