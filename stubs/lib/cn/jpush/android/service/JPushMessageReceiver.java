/*
 * Stand-in for the JPush Android SDK (cn.jpush.android, not served here): the receiver base class
 * an app extends to hear about pushes. The push service itself is not rebuilt. onReceive hands a
 * broadcast carrying a message to the matching method: a CustomMessage under EXTRA_MESSAGE goes to
 * onMessage; a NotificationMessage goes to onNotifyMessageArrived, or to onNotifyMessageOpened /
 * onNotifyMessageDismiss when EXTRA_EVENT says "opened" / "dismissed". The methods do nothing
 * unless overridden, and can also be called directly with a message.
 */
package cn.jpush.android.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.io.Serializable;

import cn.jpush.android.api.CustomMessage;
import cn.jpush.android.api.NotificationMessage;

public abstract class JPushMessageReceiver extends BroadcastReceiver {

    /** The action the app's receiver is declared for. */
    public static final String ACTION_RECEIVE_MESSAGE = "cn.jpush.android.intent.RECEIVE_MESSAGE";
    /** The NotificationMessage or CustomMessage (Serializable). */
    public static final String EXTRA_MESSAGE = "message";
    /** For a notification: "arrived" (the default), "opened" or "dismissed". */
    public static final String EXTRA_EVENT = "event";

    @Override
    public void onReceive(Context context, Intent intent) {
        Serializable message = intent.getSerializableExtra(EXTRA_MESSAGE);
        if (message instanceof CustomMessage) {
            onMessage(context, (CustomMessage) message);
        } else if (message instanceof NotificationMessage) {
            NotificationMessage notification = (NotificationMessage) message;
            String event = intent.getStringExtra(EXTRA_EVENT);
            if ("opened".equals(event)) {
                onNotifyMessageOpened(context, notification);
            } else if ("dismissed".equals(event)) {
                onNotifyMessageDismiss(context, notification);
            } else {
                onNotifyMessageArrived(context, notification);
            }
        }
    }

    public void onMessage(Context context, CustomMessage customMessage) {
    }

    public void onNotifyMessageArrived(Context context, NotificationMessage message) {
    }

    public void onNotifyMessageOpened(Context context, NotificationMessage message) {
    }

    public void onNotifyMessageDismiss(Context context, NotificationMessage message) {
    }

    public void onRegister(Context context, String registrationId) {
    }

    public void onConnected(Context context, boolean isConnected) {
    }
}
