package com.synorio.shops.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.core.content.ContextCompat;

/**
 * Minute tick (ACTION_TIME_TICK) registered by RequestOrderService: starts the service again when
 * it is no longer running, which brings back its push socket and heartbeat.
 */
public class CheckReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!Intent.ACTION_TIME_TICK.equals(intent.getAction())) {
            return;
        }
        if (!RequestOrderService.isServiceRunning(context, RequestOrderService.class.getName())) {
            ContextCompat.startForegroundService(context, new Intent(context, RequestOrderService.class));
        }
    }
}
