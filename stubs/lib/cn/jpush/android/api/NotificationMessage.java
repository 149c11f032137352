/*
 * Stand-in for the JPush Android SDK (cn.jpush.android, not served here): a notification pushed to
 * the app. notificationContent is the notification's body text.
 */
package cn.jpush.android.api;

import java.io.Serializable;

public class NotificationMessage implements Serializable {

    public String notificationContent;

    @Override
    public String toString() {
        return "NotificationMessage{notificationContent='" + notificationContent + "'}";
    }
}
