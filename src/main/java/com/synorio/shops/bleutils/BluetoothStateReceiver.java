package com.synorio.shops.bleutils;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

/**
 * Passes the system Bluetooth switch on to the registered listeners. It has its own state codes:
 * 18 when Bluetooth is on and usable, 17 when it is off. JHBleManager.init registers it.
 */
public class BluetoothStateReceiver extends BroadcastReceiver {

    public static final int STATE_BLUETOOTH_OFF = 17;
    public static final int STATE_BLUETOOTH_ON = 18;

    private static final List<BluetoothStateChangeListener> listeners = new ArrayList<>();

    public interface BluetoothStateChangeListener {
        void onBluetoothStateChange(int state);
    }

    public static void registStateListener(BluetoothStateChangeListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public static void unRegistStateListener(BluetoothStateChangeListener listener) {
        listeners.remove(listener);
    }

    public static int getCurrentBlutoothState() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter != null && adapter.isEnabled()) {
            return STATE_BLUETOOTH_ON;
        }
        return STATE_BLUETOOTH_OFF;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!BluetoothAdapter.ACTION_STATE_CHANGED.equals(intent.getAction())) {
            return;
        }
        // Only the end states are passed on; turning on/off is not.
        int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);
        int code;
        if (state == BluetoothAdapter.STATE_ON) {
            code = STATE_BLUETOOTH_ON;
        } else if (state == BluetoothAdapter.STATE_OFF) {
            code = STATE_BLUETOOTH_OFF;
        } else {
            return;
        }
        for (BluetoothStateChangeListener listener : new ArrayList<>(listeners)) {
            listener.onBluetoothStateChange(code);
        }
    }
}
