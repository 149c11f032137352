/*
 * Stand-in for the JPush Android SDK (cn.jpush.android, not served here): a custom (in-app,
 * not displayed) message pushed to the app.
 */
package cn.jpush.android.api;

import java.io.Serializable;

public class CustomMessage implements Serializable {

    public String message;

    @Override
    public String toString() {
        return "CustomMessage{message='" + message + "'}";
    }
}
