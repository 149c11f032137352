/*
 * Lets the user pick a Bluetooth printer: once location permission is granted it scans for nearby
 * devices, lists them through PrintAdapter, and connects the tapped one. The connected printer is
 * tracked in two places: its address is stored under "connectedBluetooth" in ValueStoreUtil, and a
 * static MAC is kept in BluetoothBean. Three entry points start a scan: initView, the system
 * adapter broadcast and the BluetoothStateReceiver listener. Each goes through the same permission
 * check into permission(), which calls scanBle on grant. Connection results come back through the
 * JHBluetoothConnectCallback methods, and onDestroy undoes the registrations made in initView.
 */
package com.synorio.shops.activity;

import android.Manifest;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.synorio.shops.R;
import com.synorio.shops.adapter.PrintAdapter;
import com.synorio.shops.bleutils.BluetoothStateReceiver;
import com.synorio.shops.bleutils.JHBleManager;
import com.synorio.shops.bleutils.JHBluetoothConnectCallback;
import com.synorio.shops.bleutils.JHBlutoothScanCallback;
import com.synorio.shops.bleutils.ValueStoreUtil;
import com.synorio.shops.model.BluetoothBean;
import com.synorio.shops.utils.DialogUtil;
import com.synorio.shops.utils.StatusBar;
import com.synorio.shops.utils.Utils;
import com.orhanobut.hawk.Hawk;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.List;

/**
 * Both interfaces are registered on singletons in initView and removed in onDestroy, so those two
 * places must change together.
 */
public class PrintSettingActivity extends BaseActivity implements BluetoothStateReceiver.BluetoothStateChangeListener, JHBluetoothConnectCallback {

    @BindView(R.id.title_back)
    ImageView ibBack;
    @BindView(R.id.title_name)
    TextView tvTitle;
    @BindView(R.id.rv_ble)
    RecyclerView rvBle;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    private BluetoothStateReceiver mReceiver;
    private RxPermissions rxPermissions;
    /**
     * Created in initView before any call to permission(), which adds to it; onDestroy disposes
     * it.
     */
    private CompositeDisposable compositeDisposable;
    private PrintAdapter bleAdapter;

    /**
     * Assigned only by onStartConnect on the main thread and may stay null, so every dismiss
     * checks for null first.
     */
    private Dialog loadingDialog;
    public static final String TAG = "lanyaya";

    protected int layoutRes() {
        return R.layout.activity_print_setting;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBar statusBar = new StatusBar(this);
        statusBar.setColor(R.color.white);//设置状态栏颜色
        statusBar.setTextColor(false);//设置文字为黑色或白色
        // The order matters: setContentView comes before ButterKnife.bind, which looks views up in
        // the content view, and bind comes before initView, which uses the bound fields.
        setContentView(layoutRes());
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);//固定竖屏
        ButterKnife.bind(this);
        initView();
    }


    protected void initView() {
        tvTitle.setText(R.string.打印机设置);
        compositeDisposable = new CompositeDisposable();
        rxPermissions = new RxPermissions(this);

        // If permission is already granted, permission() still goes through RxPermissions, which
        // reports granted without prompting, so the scan starts. Otherwise an explanation dialog
        // comes first and only the confirm button goes on; cancel leaves the list empty until a
        // later Bluetooth ON event.
        if (ContextCompat
                .checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            permission();
        } else {
            final AlertDialog.Builder builder = new AlertDialog.Builder(PrintSettingActivity.this);
            builder.setTitle("权限请求");
            builder.setMessage("该应用需要位置权限,来进行打印机连接及打印功能设置功能。");
            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    permission();
                    dialog.cancel();
                }
            });
            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.cancel();

                }
            });
            builder.show();
        }

        rvBle.setLayoutManager(new LinearLayoutManager(this));
        bleAdapter = new PrintAdapter(this);
        bleAdapter.setDeviceType(true);
        rvBle.setAdapter(bleAdapter);
        // A tap passes the previously selected row and the tapped row to connectBleDevice.
        bleAdapter.setOnClickConnectListener((beforeInfo, itemInfo) -> {
            connectBleDevice(beforeInfo, itemInfo);
        });
        bleAdapter.setOnCountChangeListener((info, count) -> {
            // Stores the count as a String under printCount; connectBleDevice deletes and rewrites
            // this key when a printer is chosen.
            ValueStoreUtil.getInstance().putValue("printCount", String.valueOf(count));
        });
        regiestBroast();
        BluetoothStateReceiver.registStateListener(this);
        JHBleManager.getInstance().registerConnectCallBack(this);
        // Only shows a warning; the permission request above has already been made whatever the
        // adapter state.
        if (!JHBleManager.getInstance().isEnable()) {
            showTipDialog();
        }
        // Replays the stored printer through onDisconnected, which ignores null, unless it is still
        // connected. The static connected MAC is cleared only if it matches this address.
        BluetoothDevice storedDevice = Utils.buildInstance((String) ValueStoreUtil.getInstance().getValue("connectedBluetooth"));
        // contains relies on BluetoothDevice.equals, which compares addresses, so a newly built
        // instance matches a connected device with the same MAC.
        if (!JHBleManager.getInstance().getConnectedBluetooths().contains(storedDevice)) {
            onDisconnected(storedDevice);
        }
        bleAdapter.notifyDataSetChanged();
    }

    private void regiestBroast() {//注册广播
        // Only adapter on/off changes are received; onDestroy unregisters this receiver.
        IntentFilter filter = new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED);
        registerReceiver(stateChangeReceiver, filter); //动态注册广播
    }

    private void showTipDialog() {
        AlertDialog alertDialog = new AlertDialog.Builder(PrintSettingActivity.this).setTitle("温馨提示").
                setMessage("蓝牙未打开请先打开蓝牙")
                .setPositiveButton("知道了", (dialog, which) -> dialog.dismiss()).create();

        alertDialog.setOnShowListener(dialog -> {
            alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(ContextCompat.getColor(this, R.color.maincolor));
            alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(ContextCompat.getColor(this, R.color.maincolor));
        });

        alertDialog.show();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (compositeDisposable != null && !compositeDisposable.isDisposed()) {
            compositeDisposable.dispose();
        }
        // unregisterReceiver throws IllegalArgumentException if the receiver is not registered.
        // Any exception here also skips the steps after it, including cancleScan.
        try {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            BluetoothStateReceiver.unRegistStateListener(this);
            JHBleManager.getInstance().unRegisterConnectCallBack(this);
            unregisterReceiver(stateChangeReceiver);
            JHBleManager.getInstance().cancleScan();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Only BluetoothBean rows can connect. All current connections, the stored address and the
     * stored count are dropped first, so at most one printer is tracked. Tapping a row that is
     * already connected therefore just disconnects it. Any other row has its count stored and its
     * connect posted 500 ms later.
     */
    private void connectBleDevice(PrintAdapter.PrintInfo beforeInfo, PrintAdapter.PrintInfo info) {
        if (!(info instanceof BluetoothBean)) {
            return;
        }
        Log.e(TAG, "connectBleDevice: ");
        JHBleManager.getInstance().disConnectAll();
        ValueStoreUtil.getInstance().deleteValue("connectedBluetooth");
        ValueStoreUtil.getInstance().deleteValue("printCount");
        if (info.isConnect()) {    //表明该蓝牙已连接
            BluetoothBean.setConnectBlutoothMac(null);
        } else {
            BluetoothBean.setConnectBlutoothMac(null);
            ValueStoreUtil.getInstance().putValue("printCount", info.getCount());
            // new Handler() binds to the looper of the calling thread, so the delayed connect runs
            // on that same thread.
            new Handler().postDelayed(() -> {
                BluetoothBean  bluetoothBean= (BluetoothBean) info;
                JHBleManager.getInstance().connectBlutooth(bluetoothBean.getBluetoothDevice());
            }, 500);
        }
    }

    @OnClick({R.id.title_back})
    public void onViewClicked() {
        finish();
    }


    @Override
    public void onBluetoothStateChange(int state) {
        // Only STATE_BLUETOOTH_ON (18) triggers the permission check and scan. Any other value clears the list.
        if (state == BluetoothStateReceiver.STATE_BLUETOOTH_ON) {
            // Same permission flow as in initView.
            if (ContextCompat
                    .checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                permission();
            } else {
                final AlertDialog.Builder builder = new AlertDialog.Builder(PrintSettingActivity.this);
                builder.setTitle("权限请求");
                builder.setMessage("该应用需要位置权限,来进行打印机连接及打印功能设置功能。");
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        permission();
                        dialog.cancel();
                    }
                });
                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();

                    }
                });
                builder.show();
            }
            Log.v("lanya1", "开了");
        } else {
            // Unlike the broadcast's STATE_OFF case, this runs for every reported state other than
            // ON.
            bleAdapter.clearData();
            bleAdapter.notifyDataSetChanged();
            Log.v("lanya1", "关了");
        }
    }


    private BroadcastReceiver stateChangeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            //这个state的值是蓝牙开关状态的数字，以下是个参考：
            //STATE_OFF: 10
            //STATE_TURNING_ON: 11
            //STATE_ON: 12
            //STATE_TURNING_OFF: 13
            int state_all = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);
            switch (state_all) {
                case BluetoothAdapter.STATE_OFF:
                    Log.v("tag1", "STATE_OFF 手机蓝牙关闭");
                    bleAdapter.clearData();
                    bleAdapter.notifyDataSetChanged();
                    break;
                case BluetoothAdapter.STATE_ON:
                    Log.v("tag1", "STATE_ON 手机蓝牙开启");
                    // Cleared before the new scan starts, so old rows are not listed again beside
                    // the new results.
                    bleAdapter.clearData();
                    if (ContextCompat
                            .checkSelfPermission(PrintSettingActivity.this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                        permission();
                    } else {
                        final AlertDialog.Builder builder = new AlertDialog.Builder(PrintSettingActivity.this);
                        builder.setTitle("权限请求");
                        builder.setMessage("该应用需要位置权限,来进行打印机连接及打印功能设置功能。");
                        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                permission();
                                dialog.cancel();
                            }
                        });
                        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.cancel();

                            }
                        });
                        builder.show();
                    }
                    bleAdapter.notifyDataSetChanged();
                    break;
                default:
                    break;
            }
        }
    };


    private void permission() {
        // Asks for both location permissions; with several permissions RxPermissions emits one
        // flag, true only if all were granted.
        Disposable disposable = rxPermissions.request(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION)
                .subscribe(granted -> {
                    if (granted) {
                        scanBle();
                        System.out.println("cccc = " + "111");
                    } else {
                        System.out.println("cccc = " + "222");
                        Toast.makeText(this, "缺少权限", Toast.LENGTH_SHORT).show();
                    }
                }, throwable -> {
                    throwable.printStackTrace();
                });
        // Added so onDestroy can dispose a pending request before its callback reaches a destroyed
        // activity.
        compositeDisposable.add(disposable);
    }


    private void scanBle() {
        JHBleManager.getInstance().scanBluetooth(new JHBlutoothScanCallback() {
            @Override
            public void onStartScan() {
            }

            @Override
            public void onFinishedScan(List<BluetoothDevice> bluetoothClasses) {
                BluetoothDevice connect = Utils.buildInstance((String) ValueStoreUtil.getInstance().getValue("connectedBluetooth"));
                if (connect == null) {
                    return;
                }
                for (BluetoothDevice bl : bluetoothClasses) {
                    // Compares address strings because the scan list and the rebuilt device are
                    // separate objects for the same printer.
                    if (bl.getAddress().equals(connect.getAddress())) {
                        return;
                    }
                }
                bleAdapter.addItem(new BluetoothBean(connect));
                bleAdapter.notifyDataSetChanged();
            }

            @Override
            public void onScaning(BluetoothDevice bluetoothClass) {
                // Devices without a name are not listed, but every scan callback still refreshes
                // the list.
                if (bluetoothClass.getName() != null) {
                    bleAdapter.addItem(new BluetoothBean(bluetoothClass));
                }
                Log.v("print2", String.valueOf(bluetoothClass.getName()));

                bleAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onStartConnect() {
        // The loading dialog is created only on the main thread; from any other thread nothing is
        // shown and loadingDialog keeps its earlier value.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            loadingDialog = DialogUtil.getLoadingDialog(this);
            loadingDialog.show();
        }
    }


    @Override
    public void onConnectSuccess(BluetoothDevice device) {
        // Stores the address so initView and onFinishedScan can rebuild this device later; the
        // static MAC is the value onDisconnected compares against.
        ValueStoreUtil.getInstance().putValue("connectedBluetooth", device.getAddress());
        BluetoothBean.setConnectBlutoothMac(device.getAddress());
        bleAdapter.notifyDataSetChanged();
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        Log.e(TAG, "onConnectSuccess: " + device.getName() + "->" + device.getAddress());
        List<BluetoothDevice> connectedBluetooths = JHBleManager.getInstance().getConnectedBluetooths();
        // If the manager reports no connected devices, the toast and the saved name are skipped,
        // though the address above has already been stored.
        if (connectedBluetooths.isEmpty()) {
            return;
        }
        for (BluetoothDevice bl : connectedBluetooths) {
            Log.e(TAG, "onConnectSuccess: " + bl.getName() + "->" + bl.getAddress());
        }
        Toast.makeText(this, "设备连接成功", Toast.LENGTH_SHORT).show();
        //设备名称打印保存
        //打印机连接成功之后将打印机名称提前保存
        Hawk.put("device_lanya_lzd",device.getName());
    }


    @Override
    public void onConnectFailed(Exception e) {
        e.printStackTrace();
        Toast.makeText(this, "连接失败", Toast.LENGTH_SHORT).show();
        // Nothing is stored on failure; connectBleDevice has already deleted the previous address.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        bleAdapter.notifyDataSetChanged();
    }


    @Override
    public void onDisconnected(BluetoothDevice device) {
        if (device == null) {
            return;
        }
        if (device.getAddress().equals(BluetoothBean.getConnectBlutoothMac())) {
            BluetoothBean.setConnectBlutoothMac(null);
        }
        bleAdapter.notifyDataSetChanged();
        Toast.makeText(this, "连接断开", Toast.LENGTH_SHORT).show();
        Log.e(TAG, "onDisconnected: " + device.getName() + "->" + device.getAddress());
        // The remaining connections are only logged; the list is not changed here.
        List<BluetoothDevice> connectedBluetooths = JHBleManager.getInstance().getConnectedBluetooths();
        if (connectedBluetooths.isEmpty()) {
            return;
        }
        for (BluetoothDevice bl : connectedBluetooths) {
            Log.e(TAG, "onDisconnected: " + bl.getName() + "->" + bl.getAddress());
        }
    }

}
