/*
 * Sets up process-wide services once at start-up: multidex, the BLE manager, Hawk key-value
 * storage without encryption, notification cleanup and AutoSize screen adaptation. The running
 * instance is then kept in a static field so other code can reach it through the static getters.
 * Hawk must be built here before any Hawk.get call, such as the token lookup the activities make
 * before each request.
 */
package com.synorio.shops;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.os.StrictMode;

import androidx.multidex.MultiDex;

import com.synorio.shops.bleutils.JHBleManager;
import com.orhanobut.hawk.Hawk;
import com.orhanobut.hawk.NoEncryption;

import java.util.concurrent.ExecutorService;

import me.jessyan.autosize.AutoSize;
import me.jessyan.autosize.AutoSizeConfig;

public class MyApplication extends Application {


    private static MyApplication mContext;

    public ExecutorService cachedThreadPool=null;
    @Override protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
    }
    @Override
    public void onCreate() {
        super.onCreate();
        MultiDex.install(this);
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        builder.detectFileUriExposure();
        // mContext is set only further down, so getContext() still returns null during these init
        // calls; they are given this directly instead.
        JHBleManager.getInstance().init(this);
        Hawk.init(this)
                .setEncryption(new NoEncryption())
                .build();
        NotificationManager mNotifyManager = (NotificationManager) this.getSystemService(
                this.NOTIFICATION_SERVICE);
        // deleteNotificationChannel exists only from API 26 (O), hence the guard; cancelAll then
        // clears any notifications still shown from earlier.
        if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            mNotifyManager.deleteNotificationChannel("1");
        }
        mNotifyManager.cancelAll();
    mContext = MyApplication.this;
    AutoSize.initCompatMultiProcess(this);
    AutoSizeConfig.getInstance().setCustomFragment(true).setExcludeFontScale(true).setUseDeviceSize(true);

    }

    public static boolean keepScreenLongLight = true;

    public static MyApplication GetIntanse()
    {
        if(mContext==null)
        {
            mContext=new MyApplication();
        }
        return mContext;
    }

    public static void setContext(MyApplication context) {
        mContext = context;
    }

    public static MyApplication getContext() {
        return mContext;
    }




}
