/*
 * Connects to a Bluetooth printer stored under "connectedBluetooth" and sends print data to it,
 * off the main thread. The static start methods pack an action, and for printing a byte list and
 * copy count, into an intent. IntentService then runs onHandleIntent for one intent at a time on a
 * worker thread. That method rebuilds the device and picks connectBle or print. Print results come
 * back as strings from BleConnectTask and BlePrintTask. They are shown as toasts through a
 * main-looper handler, which must be set before showTip runs.
 */
package com.synorio.shops.service;

import android.app.IntentService;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.synorio.shops.R;
import com.synorio.shops.bleutils.JHBleManager;
import com.synorio.shops.bleutils.ValueStoreUtil;
import com.synorio.shops.service.task.BleConnectTask;
import com.synorio.shops.service.task.BlePrintTask;
import com.synorio.shops.utils.Utils;

import java.util.ArrayList;

/**
 * Connects to the stored Bluetooth printer and prints order data in the background.
 */
public class BleService extends IntentService {
    /**
     * Action strings are only compared with equals in onHandleIntent, so each just has to be
     * distinct from the other.
     */
    private static final String ACTION_PRINT_ORDER = "com.jhcms.waimaibizsass.service.action.PRINT_ORDER";
    private static final String ACTION_CONNECT_BLE = "com.jhcms.waimaibizsass.service.action.CONNECT_BLE";

    /**
     * Extra keys are written by startActionPrint and read back in onHandleIntent; both sides must
     * use the same constants.
     */
    private static final String EXTRA_PRINT_DADA = "printData";
    private static final String EXTRA_PRINT_COUNT = "printCount";
    /**
     * Set anew at the start of every onHandleIntent. showTip depends on it to reach the main
     * thread, because onHandleIntent runs on a worker thread.
     */
    private Handler        handler;


    public BleService() {
        super("BleService");
    }

    /**
     * Starts this service to print the given data the given number of times. If
     * the service is already performing a task this action will be queued.
     *
     */
    public static void startActionPrint(Context context, ArrayList<Byte> data, int count) {
        Intent intent = new Intent(context, BleService.class);
        intent.setAction(ACTION_PRINT_ORDER);
        // ArrayList is Serializable, so the bytes travel as a serializable extra and are cast back
        // to ArrayList<Byte> on receipt.
        intent.putExtra(EXTRA_PRINT_DADA, data);
        intent.putExtra(EXTRA_PRINT_COUNT, count);
        context.startService(intent);
    }

    public static void startActionConnect(Context context) {
        Intent intent = new Intent(context, BleService.class);
        intent.setAction(ACTION_CONNECT_BLE);
        context.startService(intent);
    }



    @Override
    protected void onHandleIntent(Intent intent) {
        // When JHBleManager reports not enabled, the intent is dropped at once and is not retried
        // later.
        if(!JHBleManager.getInstance().isEnable())
            return;
        handler =new Handler(Looper.getMainLooper());
        if (intent != null) {
            final String action = intent.getAction();
            String strBle = (String) ValueStoreUtil.getInstance().getValue("connectedBluetooth");
            // The stored string is turned into a device by Utils.buildInstance; a null result ends
            // the intent with no tip shown.
            BluetoothDevice device = Utils.buildInstance(strBle);
            if(device==null){
                return;
            }
            if (ACTION_CONNECT_BLE.equals(action)) {
                 connectBle(device,3);
            } else if (ACTION_PRINT_ORDER.equals(action)) {
                ArrayList<Byte> dataArray = (ArrayList<Byte>) intent.getSerializableExtra(EXTRA_PRINT_DADA);
                // A missing count extra means one copy.
                final int count = intent.getIntExtra(EXTRA_PRINT_COUNT, 1);
                print(device, dataArray, count);
            }
        }
    }

    /**
     * Connects once if needed; a "failure" result aborts with a tip. It then prints count times,
     * and count of zero or less prints nothing. Example: count 2 with two "writeSuccess" results
     * gives two prints, each followed by a 500 ms pause and a success toast. Results other than
     * the two write strings produce no toast.
     */
    private void print(BluetoothDevice device, ArrayList<Byte> dataArray, int count) {
        String result;
        try {
            if (!JHBleManager.getInstance().isConnected(device)) {
                result = new BleConnectTask(device).call();
                if("failure".equals(result) ){
                    showTip(R.string.重连失败);
                    return;
                }
            }
            for (int a = 0; a < count; a++) {
                result = new BlePrintTask(dataArray, device).call();
                if ("writeFailure".equals(result)){
                    Thread.sleep(500);
                    showTip(R.string.打印失败);
                }
                if ("writeSuccess".equals(result)) {
                    Thread.sleep(500);
                    showTip(R.string.打印成功);
                }
            }
        } catch (Exception e) {
            // Any exception, from a task or from sleep, stops the remaining copies and shows the
            // print-failure tip once.
            e.printStackTrace();
            showTip(R.string.打印失败);

        }
    }

    private void showTip(final int strRes){
        handler.post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(BleService.this,strRes,Toast.LENGTH_SHORT).show();
            }
        });
    }


    /**
     * Retries the connection up to tries times and stops at the first "success". An exception
     * counts as a failed attempt. When every attempt fails, it returns silently with no tip.
     */
    private void connectBle(BluetoothDevice device, int tries) {
        String result;
        for (int a = 0; a < tries; a++) {
            try {
                result = new BleConnectTask(device).call();
                if ("success".equals(result)) {
                    return;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }



}
