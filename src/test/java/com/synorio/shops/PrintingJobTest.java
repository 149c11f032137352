/*
 * Robolectric tests that drive the shop app's Bluetooth and cloud printing screens against the
 * test server and check what reaches each printer. Setup pairs one shadow Bluetooth device and
 * diverts every byte written to its socket into `received`, so a test can first connect it through
 * `connect`, then tap a print button, run the started `BleService` itself with `runBleService`,
 * and read the receipt back as GBK text. Cloud printer tests create printers over the API or the
 * add screen, record each plat id in `added`, and the after-hook removes those printers from the
 * server state and drops the Bluetooth manager's scan and links. Expected values are read from the
 * server state rather than repeated, so receipts and stored fields are compared with what the
 * server actually holds.
 */
package com.synorio.shops;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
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
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.orhanobut.hawk.Hawk;
import com.synorio.shops.activity.AddCloudPrintActivity;
import com.synorio.shops.activity.CloudPrintSetting;
import com.synorio.shops.activity.MainActivity;
import com.synorio.shops.activity.OrderDetailHistoryActivity;
import com.synorio.shops.activity.PrintDetailActivity;
import com.synorio.shops.activity.PrintH5Activity;
import com.synorio.shops.activity.PrintSettingActivity;
import com.synorio.shops.adapter.HistoryPTAdapter;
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
import org.robolectric.android.controller.ActivityController;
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
 * Bluetooth and cloud printers, auto-print and auto-accept. Robolectric's
 * Bluetooth shadows are the Bluetooth printer: the receipt's bytes reach the paired device's socket.
 */
public class PrintingJobTest extends ShopTestBase {
    /**
     * Address of the shadow printer; after a successful connect the app stores exactly this value
     * under connectedBluetooth.
     */
    private static final String MAC = "00:11:22:33:44:55";
    /**
     * Shop title the Mine page stores in Hawk as shop_name_new once its shop detail has loaded;
     * receipts must print it.
     */
    private static final String SHOP = "鲜果优选(华润店)";

    private Application app;
    private BluetoothDevice printer;
    private BluetoothSocket socket;
    /** What the Bluetooth printer received (the socket's output stream). */
    private final ByteArrayOutputStream received = new ByteArrayOutputStream();
    /** Cloud printers a test added, removed again after it. */
    private final List<String> added = new ArrayList<>();

    /**
     * Order matters: the adapter is enabled and the device is bonded before any screen scans, and
     * the socket's stream is replaced before any test connects.
     */
    @Before
    public void bluetoothPrinter() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Both location and Bluetooth permissions are granted so the screens' permission checks
        // pass in every test.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN);
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        printer = adapter.getRemoteDevice(MAC);
        shadowOf(printer).setName("PT-210");
        // The bonded set is what the printer screen lists, so the list always has exactly one row
        // named PT-210.
        shadowOf(adapter).setBondedDevices(Collections.singleton(printer));
        // The shadow hands every caller the same socket, so this is the one the app connects.
        socket = printer.createRfcommSocketToServiceRecord(UUID.randomUUID());
        // An unconnected PipedOutputStream throws on write, so both write methods are overridden
        // to copy into `received` instead; the one-argument array write of OutputStream goes
        // through the three-argument form.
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
        // The connected MAC is held statically, so a connection from an earlier test in the same
        // process is cleared here.
        BluetoothBean.setConnectBlutoothMac(null);
    }

    /**
     * Scanning stops before links are dropped, then cloud printers created by the test are removed
     * so later tests see only the server's seeded printers.
     */
    @After
    public void unpair() {
        // JHBleManager is a process-wide singleton; a new process starts with no scan or links.
        JHBleManager.getInstance().cancleScan();
        JHBleManager.getInstance().disConnectAll();
        // Removal holds the state object's lock so it does not interleave with other code
        // synchronizing on the same object.
        synchronized (server.state()) {
            for (String platId : added) {
                // manageCloudPrinter deletes its printer itself, and printer(platId) then returns
                // null, as that test asserts.
                server.state().list("printers").remove(server.state().printer(platId));
            }
        }
    }

    @Test
    public void pairBluetoothPrinterFromMine() throws Exception {
        // Login first so the Mine page's shop request carries a token.
        login("13800000001", "1");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tab_mine).performClick();
        // Waiting for the stored shop name means the Mine page finished loading before its
        // Bluetooth entry is tapped.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return SHOP.equals(Hawk.get("shop_name_new", ""));
            }
        });
        main.findViewById(R.id.ll_bluetoothprint).performClick();
        // The intent MainActivity started builds the screen, as the system would.
        PrintSettingActivity screen = Robolectric.buildActivity(PrintSettingActivity.class, waitForStarted(main)).setup().get();
        connect(screen);
        assertEquals(MAC, ValueStoreUtil.getInstance().getValue("connectedBluetooth"));
        // A freshly connected printer gets a print count of "1".
        assertEquals("1", ValueStoreUtil.getInstance().getValue("printCount"));
        assertTrue(JHBleManager.getInstance().isConnected(printer));
        // Lets the list rebind so the row shows the connected state.
        idle();
        View connectIcon = ((RecyclerView) screen.findViewById(R.id.rv_ble)).getChildAt(0).findViewById(R.id.iv_connect);
        assertTrue(connectIcon.isSelected());
        // the connected printer's icon has its own colour
        ImageView icon = (ImageView) connectIcon;
        // The tint for the icon's current, selected state differs from the default tint, so
        // selection alone changes the colour.
        assertNotEquals(icon.getImageTintList().getDefaultColor(),
                icon.getImageTintList().getColorForState(icon.getDrawableState(), 0));
        // Tapping the connected printer disconnects it and forgets it.
        connectIcon.performClick();
        waitForToast("连接断开");
        assertNull(ValueStoreUtil.getInstance().getValue("connectedBluetooth"));
        assertFalse(JHBleManager.getInstance().isConnected(printer));
    }

    /** The shop connects the printer, leaves the printer screen and opens it again: no disconnect message, the printer still shows connected. */
    @Test
    public void reopenedPrinterScreenKeepsTheConnectedPrinter() {
        ActivityController<PrintSettingActivity> first = Robolectric.buildActivity(PrintSettingActivity.class).setup();
        connect(first.get());
        // Robolectric does not move an activity through its lifecycle on finish, so the controller
        // drives pause, stop and destroy.
        first.get().findViewById(R.id.title_back).performClick();
        first.pause().stop().destroy();
        // Clears the connect toast, so the assertion below covers only what the reopened screen
        // shows.
        ShadowToast.reset();
        PrintSettingActivity again = Robolectric.buildActivity(PrintSettingActivity.class).setup().get();
        final RecyclerView list = again.findViewById(R.id.rv_ble);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return texts(list).contains("PT-210");
            }
        });
        assertFalse(ShadowToast.showedToast("连接断开"));
        assertTrue(list.getChildAt(0).findViewById(R.id.iv_connect).isSelected());
    }

    @Test
    public void printerThatDoesNotAnswerIsNotKept() throws Exception {
        // A closed shadow socket makes the app's connect attempt fail.
        socket.close();
        PrintSettingActivity screen = Robolectric.buildActivity(PrintSettingActivity.class).setup().get();
        final RecyclerView list = screen.findViewById(R.id.rv_ble);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return texts(list).contains("PT-210");
            }
        });
        list.getChildAt(0).findViewById(R.id.iv_connect).performClick();
        // Advances the looper clock past the 500 ms delay between the tap and the connect attempt.
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        waitForToast("连接失败");
        assertNull(ValueStoreUtil.getInstance().getValue("connectedBluetooth"));
        assertFalse(JHBleManager.getInstance().isConnected(printer));
        assertFalse(list.getChildAt(0).findViewById(R.id.iv_connect).isSelected());
    }

    @Test
    public void printOrderCardOnBluetoothPrinter() throws Exception {
        // Going through the Mine page first matters: the receipt prints the shop title that page
        // caches.
        login("13800000001", "1");
        final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The Mine page loads the shop detail, whose title the receipt prints.
        main.findViewById(R.id.tab_mine).performClick();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return SHOP.equals(Hawk.get("shop_name_new", ""));
            }
        });
        // A separate printer screen is built only to connect; the connection outlives it because
        // the manager is a singleton.
        connect(Robolectric.buildActivity(PrintSettingActivity.class).setup().get());
        main.findViewById(R.id.tab_order).performClick();
        // Opens the pending-order list that holds order 9.
        main.findViewById(R.id.ll_dfd).performClick();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The list's pull-to-refresh animation runs on the looper's clock.
                ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
                // card() returns null until the row for order 9 is laid out, so the poll advances
                // the clock until it is.
                return card(main, "9") != null;
            }
        });
        card(main, "9").findViewById(R.id.print).performClick();
        // The print tap only starts BleService; the receipt bytes are written when the service
        // runs here.
        runBleService();
        waitForToast("打印成功");
        // Receipt bytes are decoded as GBK; another charset would garble the Chinese text and
        // every contains check would fail.
        String receipt = new String(received.toByteArray(), Charset.forName("GBK"));
        JSONObject order = server.state().order("9");
        assertTrue(receipt, receipt.contains(SHOP));
        assertTrue(receipt, receipt.contains("订单编号：" + order.getString("order_num")));
        assertTrue(receipt, receipt.contains("西红柿 500g") && receipt.contains("黄瓜 500g"));
        assertTrue(receipt, receipt.contains("￥3.20") && receipt.contains("￥2.80"));
        assertTrue(receipt, receipt.contains("配送费") && receipt.contains("3.00"));
        // the card holds the shop's income, and its receipt prints that, as the history card's does
        String income = JSONObject.parseObject(post("/sapi/order/detail", "{\"order_id\":\"9\"}", Hawk.get("token", "")))
                .getJSONObject("data").getString("shop_amount");
        assertTrue(receipt, receipt.contains("实付：￥" + income));
        assertTrue(receipt, receipt.contains(order.getString("deliver_addr")));
    }

    @Test
    public void printHistoryCardAndDetailWithAutoPrintAlsoSendsToCloudPrinter() throws Exception {
        login("13800000001", "1");
        // Auto-print is switched on for this cloud printer, so every Bluetooth print of an order
        // should also queue a job for it.
        String platId = addAutoPrinter("4009990001");
        final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        connect(Robolectric.buildActivity(PrintSettingActivity.class).setup().get());
        main.findViewById(R.id.history).performClick();
        // One-element arrays let the anonymous Callable hand back the found row and order id,
        // since it can only capture effectively final locals.
        final View[] card = new View[1];
        final String[] orderId = new String[1];
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
                for (View v : all(main.getWindow().getDecorView())) {
                    if (v instanceof RecyclerView && ((RecyclerView) v).getAdapter() instanceof HistoryPTAdapter
                            && ((RecyclerView) v).getChildCount() > 0) {
                        card[0] = ((RecyclerView) v).getChildAt(0);
                        // The first row's order id is read from the adapter's data, which backs
                        // child 0 in list order.
                        orderId[0] = ((HistoryPTAdapter) ((RecyclerView) v).getAdapter()).mlostselectList.get(0).getOrder_id();
                        return true;
                    }
                }
                return false;
            }
        });
        JSONObject order = server.state().order(orderId[0]);
        String item = order.getJSONArray("products").getJSONObject(0).getString("product_title");
        // The history card's print button.
        card[0].findViewById(R.id.print).performClick();
        runBleService();
        waitForToast("打印成功");
        String receipt = new String(received.toByteArray(), Charset.forName("GBK"));
        assertTrue(receipt, receipt.contains(item) && receipt.contains("实付：￥"));
        // One job after the card print; the detail print below must bring the count to exactly
        // two.
        waitForJobs(platId, 1);
        assertEquals(orderId[0], server.state().printJobs(platId).getJSONObject(0).getString("order_id"));
        // The order detail, opened from the card, prints the same order again.
        received.reset();
        ShadowToast.reset();
        card[0].performClick();
        final OrderDetailHistoryActivity detail = Robolectric.buildActivity(OrderDetailHistoryActivity.class, waitForStarted(main)).setup().get();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The detail has loaded once its order number shows as "#" followed by the
                // server's order_num.
                return ("#" + order.getString("order_num")).equals(((TextView) detail.findViewById(R.id.order_num)).getText().toString());
            }
        });
        detail.findViewById(R.id.printtest).performClick();
        runBleService();
        waitForToast("打印成功");
        receipt = new String(received.toByteArray(), Charset.forName("GBK"));
        assertTrue(receipt, receipt.contains(item) && receipt.contains(order.getString("deliver_addr")));
        waitForJobs(platId, 2);
    }

    @Test
    public void printWithoutReadyPrinterTellsWhy() throws Exception {
        login("13800000001", "1");
        // Built with an order id directly, and no printer connected, since setup cleared the
        // stored MAC.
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
        // The positive button leads to the printer settings screen.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals(PrintSettingActivity.class.getName(), waitForStarted(detail).getComponent().getClassName());
        // Nothing was printed: no service was started.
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
        // Waits for the add screen's initial request before using its picker.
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
        // A successful add finishes the screen and opens the authorisation page.
        assertTrue(add.isFinishing());
        JSONObject printer = server.state().find("printers", "machine_code", "918273645");
        // The plat id is recorded right after lookup so cleanup removes the printer even if a
        // later assertion fails.
        added.add(printer.getString("plat_id"));
        assertEquals("2", printer.getString("from"));
        assertEquals("feie-key-1", printer.getString("mkey"));
        // A printer added from this screen is stored with auto-print "2", while from is "2" for
        // the picked type.
        assertEquals("2", printer.getString("auto_print"));
        PrintH5Activity page = Robolectric.buildActivity(PrintH5Activity.class, h5).setup().get();
        String url = shadowOf((WebView) page.findViewById(R.id.web_view)).getLastLoadedUrl();
        // The authorisation page's URL carries the new printer's plat id.
        assertEquals(server.httpBase() + "/pages/printer-auth?plat_id=" + printer.getString("plat_id"), url);
        // Back on the list, the new printer is shown.
        final CloudPrintSetting back = Robolectric.buildActivity(CloudPrintSetting.class).setup().get();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Rows are titled with the type label followed by the machine code in brackets.
                return texts(back.findViewById(R.id.recyclerView)).contains("飞鹅云(918273645)");
            }
        });
    }

    @Test
    public void addingTheSamePrinterTwiceIsRefused() throws Exception {
        login("13800000001", "1");
        // The same machine code is already registered through the API.
        addPrinter("4007770003", "2");
        final AddCloudPrintActivity add = Robolectric.buildActivity(AddCloudPrintActivity.class).setup().get();
        waitLoaded();
        add.findViewById(R.id.choose_text).performClick();
        // Confirming without moving the picker keeps its default type.
        withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定").performClick();
        ((EditText) add.findViewById(R.id.zhongduan_text)).setText("4007770003");
        idle();
        // Without a key the tap sends nothing (no loading dialog).
        add.findViewById(R.id.add_text).performClick();
        idle();
        // A missing key stops the add before any request, so no loading dialog is shown.
        assertFalse(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
        ((EditText) add.findViewById(R.id.mishi_text)).setText("other-key");
        add.findViewById(R.id.add_text).performClick();
        waitForToast("该打印机已添加");
        // The refused add leaves exactly one printer with this machine code, and the screen
        // neither closes nor opens another.
        assertEquals(1, server.state().where("printers", "machine_code", "4007770003").size());
        assertNull(shadowOf(add).getNextStartedActivity());
        assertFalse(add.isFinishing());
    }

    @Test
    public void manageCloudPrinter() throws Exception {
        login("13800000001", "1");
        // addPrinter gives this printer the key "k-0002" from the code's last four digits, which
        // the detail must show.
        String platId = addPrinter("4005550002", "2");
        final CloudPrintSetting setting = Robolectric.buildActivity(CloudPrintSetting.class).setup().get();
        final String title = "易联云(4005550002)";
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Rows are looked up again before each tap because the list reloads and rebinds
                // after changes.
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
        // The test print queues a job of kind "test" for this printer.
        assertEquals("test", server.state().printJobs(platId).getJSONObject(0).getString("kind"));
        // Auto-print on, kept on the server and shown after the reload.
        row(setting, title).findViewById(R.id.img_show).performClick();
        waitForToast("修改成功");
        // Toggling turns auto-print from "2" to "1", and the update keeps the machine code.
        assertEquals("1", server.state().printer(platId).getString("auto_print"));
        assertEquals("4005550002", server.state().printer(platId).getString("machine_code"));
        // Delete after confirming.
        idle();
        row(setting, title).findViewById(R.id.delete_text).performClick();
        CommonDialog_del confirm = null;
        // Shown dialogs include earlier ones, so the loop keeps the last delete confirmation.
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
        // After confirming, the printer is gone from the server as well as from the list.
        assertNull(server.state().printer(platId));
    }

    @Test
    public void switchAutoAcceptOrders() throws Exception {
        login("13800000001", "1");
        final CloudPrintSetting setting = Robolectric.buildActivity(CloudPrintSetting.class).setup().get();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The shop starts with auto-accept off, shown by checkBox being checked; checkBox1
                // is its counterpart.
                return ((CheckBox) setting.findViewById(R.id.checkBox)).isChecked();
            }
        });
        setting.findViewById(R.id.checkBox1).performClick();
        waitForToast("设置成功");
        // Checking checkBox1 stores "1" on the shop.
        assertEquals("1", server.state().shop("1").getString("auto_take_orders"));
        // The Mine page keeps the shop's setting, which the settings screen shows at once.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tab_mine).performClick();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The Mine page copies the shop's auto_take_orders into Hawk.
                return "1".equals(Hawk.get("auto_take_orders", ""));
            }
        });
        CloudPrintSetting again = Robolectric.buildActivity(CloudPrintSetting.class).setup().get();
        // Asserted right after setup, with no wait, because the screen reads the cached value when
        // it is created.
        assertTrue(((CheckBox) again.findViewById(R.id.checkBox1)).isChecked());
        assertFalse(((CheckBox) again.findViewById(R.id.checkBox)).isChecked());
        idle();
        // Checking checkBox again turns auto-accept back off, stored as "0".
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
        // The screen fills the list from the bonded devices set up before each test, so row 0 is
        // the printer.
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
        // Passes when no loading dialog is still showing among those shown so far.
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

    /** Waits until the cloud printer was sent this many jobs. */
    private static void waitForJobs(final String platId, final int count) {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // An exact count, so an extra or missing job keeps the wait from passing.
                return server.state().printJobs(platId).size() == count;
            }
        });
    }

    /** Runs the BleService request the screen started, as the system would. */
    private void runBleService() {
        // Robolectric records startService intents without running the service, so the test runs
        // it.
        final Intent[] started = new Intent[1];
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Each call removes the next intent from the queue, so intents for other services
                // are skipped while polling.
                started[0] = shadowOf(app).getNextStartedService();
                return started[0] != null && BleService.class.getName().equals(started[0].getComponent().getClassName());
            }
        });
        // Creates the service and delivers the intent with start id 1.
        Robolectric.buildIntentService(BleService.class, started[0]).create().startCommand(0, 1);
    }

    private String addPrinter(String code, String autoPrint) throws Exception {
        // mkey is "k-" plus the code's last four characters: "4005550002" gives "k-0002"; codes
        // shorter than four characters would throw.
        String reply = post("/sapi/printer/change", "{\"plat_id\":\"0\",\"from\":\"1\",\"machine_code\":\"" + code
                + "\",\"mkey\":\"k-" + code.substring(code.length() - 4) + "\",\"auto_print\":\"" + autoPrint + "\"}", (String) Hawk.get("token"));
        // The reply's plat id is recorded for cleanup and returned to the caller.
        added.add(JSONObject.parseObject(reply).getJSONObject("data").getString("plat_id"));
        return added.get(added.size() - 1);
    }

    private String addAutoPrinter(String code) throws Exception {
        return addPrinter(code, "1");
    }

    /** The order card of this order in any of the pending-order lists. */
    private static View card(Activity activity, String orderId) {
        // Searches every RecyclerView on the window whose adapter shows pending orders.
        for (View v : all(activity.getWindow().getDecorView())) {
            if (v instanceof RecyclerView && ((RecyclerView) v).getAdapter() instanceof OrderDCLAdapter) {
                RecyclerView rv = (RecyclerView) v;
                OrderDCLAdapter adapter = (OrderDCLAdapter) rv.getAdapter();
                for (int i = 0; i < adapter.mlostselectList.size(); i++) {
                    if (orderId.equals(adapter.mlostselectList.get(i).getOrder_id())) {
                        // Returns null when the order's row is not laid out yet, so callers poll
                        // until it is.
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
        // Only laid-out children are checked, so a row scrolled off screen is reported as missing.
        RecyclerView rv = setting.findViewById(R.id.recyclerView);
        for (int i = 0; i < rv.getChildCount(); i++) {
            if (title.equals(((TextView) rv.getChildAt(i).findViewById(R.id.name_text)).getText().toString())) {
                return rv.getChildAt(i);
            }
        }
        return null;
    }

    private static View withText(View root, String text) {
        // Returns the first TextView with exactly this text, in breadth-first order.
        for (View v : all(root)) {
            if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
                return v;
            }
        }
        return null;
    }

    /**
     * Returns the first view of the given type in breadth-first order, or null.
     */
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
        // The list grows while it is walked, so each group's children are visited after their
        // parent, breadth first, root included.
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
