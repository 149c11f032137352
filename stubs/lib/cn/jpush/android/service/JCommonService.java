/*
 * Stand-in for the JPush Android SDK (cn.jpush.android, not served here): the service the SDK
 * keeps its push connection in. The push connection is a service that is not rebuilt; this is a
 * plain Service an app can subclass and declare.
 */
package cn.jpush.android.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class JCommonService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
