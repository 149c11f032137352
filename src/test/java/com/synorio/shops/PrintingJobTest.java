package com.synorio.shops;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.orhanobut.hawk.Hawk;
import com.synorio.shops.activity.AddCloudPrintActivity;
import com.synorio.shops.activity.CloudPrintSetting;
import com.synorio.shops.activity.MainActivity;
import com.synorio.shops.activity.OrderDetailHistoryActivity;
import com.synorio.shops.activity.PrintDetailActivity;
import com.synorio.shops.activity.PrintH5Activity;
import com.synorio.shops.activity.PrintSettingActivity;
import com.synorio.shops.adapter.OrderDCLAdapter;
import com.synorio.shops.bleutils.JHBleManager;
import com.synorio.shops.bleutils.ValueStoreUtil;
import com.synorio.shops.dialog.CommonDialog_del;
import com.synorio.shops.model.BluetoothBean;
import com.synorio.shops.service.BleService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.PipedOutputStream;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

/**
 * Issue 10 (jobs J11-J15): Bluetooth and cloud printers, auto-print and auto-accept. Robolectric's
 * Bluetooth shadows are the Bluetooth printer: the receipt's bytes reach the paired device's socket.
 */
public class PrintingJobTest extends ShopTestBase {
    private static final String MAC = "00:11:22:33:44:55";
    private static final String SHOP = "鲜果优选(华润店)";

    private Application app;
    private BluetoothDevice printer;
    /** What the Bluetooth printer received (the socket's output stream). */
    private final ByteArrayOutputStream received = new ByteArrayOutputStream();

    @Before
    public void bluetoothPrinter() throws Exception {
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN);
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        printer = adapter.getRemoteDevice(MAC);
        shadowOf(printer).setName("PT-210");
        shadowOf(adapter).setBondedDevices(Collections.singleton(printer));
        // The shadow hands every caller the same socket, so this is the one the app connects.
        BluetoothSocket socket = printer.createRfcommSocketToServiceRecord(UUID.randomUUID());
        shadowOf(socket).setOutputStream(new PipedOutputStream() {
            @Override
            public void write(byte[] b, int off, int len) {
                received.write(b, off, len);
            }

            @Override
            public void write(int b) {
                received.write(b);
            }
        });
        BluetoothBean.setConnectBlutoothMac(null);
    }

    @After
    public void unpair() {
        // JHBleManager is a process-wide singleton; a new process starts with no links.
        JHBleManager.getInstance().disConnectAll();
    }

    @Test
    public void pairBluetoothPrinterFromMine() throws Exception {
        login("13800000001", "1");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tab_mine).performClick();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return SHOP.equals(Hawk.get("shop_name_new", ""));
            }
        });
        main.findViewById(R.id.ll_bluetoothprint).performClick();
        PrintSettingActivity screen = Robolectric.buildActivity(PrintSettingActivity.class, waitForStarted(main)).setup().get();
        connect(screen);
        assertEquals(MAC, ValueStoreUtil.getInstance().getValue("connectedBluetooth"));
        assertEquals("1", ValueStoreUtil.getInstance().getValue("printCount"));
        assertTrue(JHBleManager.getInstance().isConnected(printer));
        // Leaving and coming back shows the printer as connected.
        PrintSettingActivity again = Robolectric.buildActivity(PrintSettingActivity.class).setup().get();
        idle();
        assertTrue(((RecyclerView) again.findViewById(R.id.rv_ble)).getChildAt(0).findViewById(R.id.iv_connect).isSelected());
    }

    @Test
    public void printOrderCardOnBluetoothPrinter() throws Exception {
        login("13800000001", "1");
        connect(Robolectric.buildActivity(PrintSettingActivity.class).setup().get());
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The Mine page loads the shop detail, whose title the receipt prints.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return SHOP.equals(Hawk.get("shop_name_new", "")) && card(main, "9") != null;
            }
        });
        card(main, "9").findViewById(R.id.print).performClick();
        runBleService();
        waitForToast("打印成功");
        String receipt = new String(received.toByteArray(), Charset.forName("GBK"));
        JSONObject order = server.state().order("9");
        assertTrue(receipt, receipt.contains(SHOP));
        assertTrue(receipt, receipt.contains("订单编号：" + order.getString("order_num")));
        assertTrue(receipt, receipt.contains("西红柿 500g") && receipt.contains("黄瓜 500g"));
        assertTrue(receipt, receipt.contains("￥3.20") && receipt.contains("￥2.80"));
        assertTrue(receipt, receipt.contains("配送费") && receipt.contains("3.00"));
        assertTrue(receipt, receipt.contains("实付：￥10.00"));
        assertTrue(receipt, receipt.contains(order.getString("deliver_addr")));
    }

    @Test
    public void printFromOrderDetailWithAutoPrintAlsoSendsToCloudPrinter() throws Exception {
        login("13800000001", "1");
        String platId = addAutoPrinter("4009990001");
        connect(Robolectric.buildActivity(PrintSettingActivity.class).setup().get());
        final OrderDetailHistoryActivity detail = Robolectric.buildActivity(OrderDetailHistoryActivity.class,
                new Intent().putExtra("orderid", "4")).setup().get();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return texts(detail.getWindow().getDecorView()).contains("黄瓜 500g");
            }
        });
        detail.findViewById(R.id.printtest).performClick();
        runBleService();
        waitForToast("打印成功");
        String receipt = new String(received.toByteArray(), Charset.forName("GBK"));
        assertTrue(receipt, receipt.contains("香蕉 500g") && receipt.contains("黄瓜 500g") && receipt.contains("实付：￥"));
        JSONArray jobs = server.state().printJobs(platId);
        assertEquals(1, jobs.size());
        assertEquals("4", jobs.getJSONObject(0).getString("order_id"));
        post("/sapi/printer/del", "{\"plat_id\":\"" + platId + "\"}", (String) Hawk.get("token"));
    }

    @Test
    public void printWithoutReadyPrinterTellsWhy() throws Exception {
        login("13800000001", "1");
        OrderDetailHistoryActivity detail = Robolectric.buildActivity(OrderDetailHistoryActivity.class,
                new Intent().putExtra("orderid", "1")).setup().get();
        // No printer paired: the dialog offers the printer settings.
        detail.findViewById(R.id.printtest).performClick();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowDialog.getLatestDialog() instanceof AlertDialog;
            }
        });
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals(PrintSettingActivity.class.getName(), waitForStarted(detail).getComponent().getClassName());
        assertNull(shadowOf(app).getNextStartedService());
        // Bluetooth off: a tip, nothing printed.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
        idle();
        detail.findViewById(R.id.printtest).performClick();
        waitForToast("蓝牙未打开,请先打开蓝牙");
        assertNull(shadowOf(app).getNextStartedService());
    }

    @Test
    public void addCloudPrinterAndAuthorise() throws Exception {
        login("13800000001", "1");
        CloudPrintSetting setting = Robolectric.buildActivity(CloudPrintSetting.class).setup().get();
        setting.findViewById(R.id.add_text).performClick();
        final AddCloudPrintActivity add = Robolectric.buildActivity(AddCloudPrintActivity.class, waitForStarted(setting)).setup().get();
        waitLoaded();
        add.findViewById(R.id.choose_text).performClick();
        View picker = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ((NumberPicker) find(picker, NumberPicker.class)).setValue(1);
        withText(picker, "确定").performClick();
        assertEquals("飞鹅云", ((TextView) add.findViewById(R.id.choose_text)).getText().toString());
        ((EditText) add.findViewById(R.id.zhongduan_text)).setText("918273645");
        ((EditText) add.findViewById(R.id.mishi_text)).setText("feie-key-1");
        idle();
        add.findViewById(R.id.add_text).performClick();
        Intent h5 = waitForStarted(add);
        assertEquals(PrintH5Activity.class.getName(), h5.getComponent().getClassName());
        assertTrue(add.isFinishing());
        JSONObject added = server.state().find("printers", "machine_code", "918273645");
        assertEquals("2", added.getString("from"));
        assertEquals("feie-key-1", added.getString("mkey"));
        assertEquals("2", added.getString("auto_print"));
        PrintH5Activity page = Robolectric.buildActivity(PrintH5Activity.class, h5).setup().get();
        String url = shadowOf((WebView) page.findViewById(R.id.web_view)).getLastLoadedUrl();
        assertEquals(server.httpBase() + "/pages/printer-auth?plat_id=" + added.getString("plat_id"), url);
        // Back on the list, the new printer is shown.
        final CloudPrintSetting back = Robolectric.buildActivity(CloudPrintSetting.class).setup().get();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return texts(back.findViewById(R.id.recyclerView)).contains("飞鹅云(918273645)");
            }
        });
        post("/sapi/printer/del", "{\"plat_id\":\"" + added.getString("plat_id") + "\"}", (String) Hawk.get("token"));
    }

    @Test
    public void manageCloudPrinter() throws Exception {
        login("13800000001", "1");
        String platId = addPrinter("4005550002", "2");
        final CloudPrintSetting setting = Robolectric.buildActivity(CloudPrintSetting.class).setup().get();
        final String title = "易联云(4005550002)";
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return row(setting, title) != null;
            }
        });
        // View: the detail shows the machine code and key.
        row(setting, title).findViewById(R.id.look_text).performClick();
        Intent look = waitForStarted(setting);
        assertEquals(title, look.getStringExtra("title"));
        final PrintDetailActivity detail = Robolectric.buildActivity(PrintDetailActivity.class, look).setup().get();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "4005550002".equals(((TextView) detail.findViewById(R.id.machine_code)).getText().toString());
            }
        });
        assertEquals("k-0002", ((TextView) detail.findViewById(R.id.mkey)).getText().toString());
        // Test print: the printer receives a test page.
        row(setting, title).findViewById(R.id.test_text).performClick();
        waitForToast("测试打印已发送");
        assertEquals("test", server.state().printJobs(platId).getJSONObject(0).getString("kind"));
        // Auto-print on, kept on the server and shown after the reload.
        row(setting, title).findViewById(R.id.img_show).performClick();
        waitForToast("修改成功");
        assertEquals("1", server.state().printer(platId).getString("auto_print"));
        assertEquals("4005550002", server.state().printer(platId).getString("machine_code"));
        // Delete after confirming.
        idle();
        row(setting, title).findViewById(R.id.delete_text).performClick();
        CommonDialog_del confirm = null;
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof CommonDialog_del) {
                confirm = (CommonDialog_del) d;
            }
        }
        assertNotNull(confirm);
        confirm.findViewById(R.id.commondialog_submit).performClick();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return row(setting, title) == null;
            }
        });
        assertNull(server.state().printer(platId));
    }

    @Test
    public void switchAutoAcceptOrders() throws Exception {
        login("13800000001", "1");
        final CloudPrintSetting setting = Robolectric.buildActivity(CloudPrintSetting.class).setup().get();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ((CheckBox) setting.findViewById(R.id.checkBox)).isChecked();
            }
        });
        setting.findViewById(R.id.checkBox1).performClick();
        waitForToast("设置成功");
        assertEquals("1", server.state().shop("1").getString("auto_take_orders"));
        // The Mine page keeps the shop's setting, which the settings screen shows at once.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "1".equals(Hawk.get("auto_take_orders", ""));
            }
        });
        CloudPrintSetting again = Robolectric.buildActivity(CloudPrintSetting.class).setup().get();
        assertTrue(((CheckBox) again.findViewById(R.id.checkBox1)).isChecked());
        assertFalse(((CheckBox) again.findViewById(R.id.checkBox)).isChecked());
        idle();
        again.findViewById(R.id.checkBox).performClick();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "0".equals(server.state().shop("1").getString("auto_take_orders"));
            }
        });
    }

    /** Taps the printer in PrintSettingActivity's list and waits until it is connected. */
    private void connect(PrintSettingActivity screen) {
        final RecyclerView list = screen.findViewById(R.id.rv_ble);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return texts(list).contains("PT-210");
            }
        });
        list.getChildAt(0).findViewById(R.id.iv_connect).performClick();
        // The screen connects 500 ms after the tap.
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        waitForToast("设备连接成功");
    }

    /** Waits until the screen's loading dialog closed, i.e. its request was answered. */
    private static void waitLoaded() {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                for (Dialog d : ShadowDialog.getShownDialogs()) {
                    if (d instanceof ProgressDialog && d.isShowing()) {
                        return false;
                    }
                }
                return true;
            }
        });
    }

    /** Runs the BleService request the screen started, as the system would. */
    private void runBleService() {
        final Intent[] started = new Intent[1];
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                started[0] = shadowOf(app).getNextStartedService();
                return started[0] != null;
            }
        });
        assertEquals(BleService.class.getName(), started[0].getComponent().getClassName());
        Robolectric.buildIntentService(BleService.class, started[0]).create().startCommand(0, 1);
    }

    private static String addPrinter(String code, String autoPrint) throws Exception {
        String reply = post("/sapi/printer/change", "{\"plat_id\":\"0\",\"from\":\"1\",\"machine_code\":\"" + code
                + "\",\"mkey\":\"k-" + code.substring(code.length() - 4) + "\",\"auto_print\":\"" + autoPrint + "\"}", (String) Hawk.get("token"));
        return JSONObject.parseObject(reply).getJSONObject("data").getString("plat_id");
    }

    private static String addAutoPrinter(String code) throws Exception {
        return addPrinter(code, "1");
    }

    /** The order card of this order in any of the pending-order lists. */
    private static View card(Activity activity, String orderId) {
        for (View v : all(activity.getWindow().getDecorView())) {
            if (v instanceof RecyclerView && ((RecyclerView) v).getAdapter() instanceof OrderDCLAdapter) {
                RecyclerView rv = (RecyclerView) v;
                OrderDCLAdapter adapter = (OrderDCLAdapter) rv.getAdapter();
                for (int i = 0; i < adapter.mlostselectList.size(); i++) {
                    if (orderId.equals(adapter.mlostselectList.get(i).getOrder_id())) {
                        RecyclerView.ViewHolder holder = rv.findViewHolderForAdapterPosition(i);
                        return holder == null ? null : holder.itemView;
                    }
                }
            }
        }
        return null;
    }

    /** The cloud printer row showing this title. */
    private static View row(CloudPrintSetting setting, String title) {
        RecyclerView rv = setting.findViewById(R.id.recyclerView);
        for (int i = 0; i < rv.getChildCount(); i++) {
            if (title.equals(((TextView) rv.getChildAt(i).findViewById(R.id.name_text)).getText().toString())) {
                return rv.getChildAt(i);
            }
        }
        return null;
    }

    private static View withText(View root, String text) {
        for (View v : all(root)) {
            if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
                return v;
            }
        }
        return null;
    }

    private static View find(View root, Class<?> type) {
        for (View v : all(root)) {
            if (type.isInstance(v)) {
                return v;
            }
        }
        return null;
    }

    private static List<View> all(View root) {
        List<View> out = new ArrayList<>();
        out.add(root);
        for (int i = 0; i < out.size(); i++) {
            if (out.get(i) instanceof ViewGroup) {
                ViewGroup g = (ViewGroup) out.get(i);
                for (int j = 0; j < g.getChildCount(); j++) {
                    out.add(g.getChildAt(j));
                }
            }
        }
        return out;
    }
}
