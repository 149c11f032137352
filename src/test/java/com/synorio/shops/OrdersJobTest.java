/*
 * Follows orders through the shop app with Robolectric: alerts raised by RequestOrderService's
 * push socket or by a JPush notification, the pending-order tabs of ReceiveOrderFragment with
 * their actions and badge counts, and the history tab. Tests create and change orders on the
 * server with placeOrder, requestRefund, cancelOrder and accepted, drive the UI with click,
 * confirm, page and row, and check each order's status in the server's state. Lists are forced
 * through layout before they are searched, and until advances the main looper clock in 100 ms
 * steps so refresh animations and delayed posts finish. The sounds counter counts media sources
 * the app loads, through the provider installed before each test.
 */
package com.synorio.shops;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.graphics.ColorUtils;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.orhanobut.hawk.Hawk;
import com.synorio.shops.activity.MainActivity;
import com.synorio.shops.activity.MyDialogActivity;
import com.synorio.shops.activity.OrderDetailActivity;
import com.synorio.shops.activity.OrderDetailHistoryActivity;
import com.synorio.shops.fragment.HistoryPTFragment;
import com.synorio.shops.fragment.OrderMangerFragment;
import com.synorio.shops.fragment.ReceiveDCLFragment;
import com.synorio.shops.fragment.ReceiveOrderFragment;
import com.synorio.shops.service.JGIntentReceiver;
import com.synorio.shops.service.RequestOrderService;

import cn.jpush.android.api.NotificationMessage;

import org.java_websocket.client.WebSocketClient;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicInteger;

/** Order alerts from the push socket, the pending-order tabs and their actions, order history. */
public class OrdersJobTest extends ShopTestBase {

    /** Sounds the app has loaded into a player. */
    private final AtomicInteger sounds = new AtomicInteger();

    @Before
    public void playAnything() {
        // Robolectric's MediaPlayer plays only data sources it knows; every one is accepted here.
        ShadowMediaPlayer.setMediaInfoProvider(new ShadowMediaPlayer.MediaInfoProvider() {
            @Override
            public ShadowMediaPlayer.MediaInfo get(DataSource source) {
                // Counting here lets a test compare the number of loaded sounds before and after
                // an event.
                sounds.incrementAndGet();
                return new ShadowMediaPlayer.MediaInfo();
            }
        });
    }

    /** The service started by the home screen gets a pushed new order; the alert opens the order, which is accepted there. */
    @Test
    public void pushedNewOrderRaisesAlertThatOpensTheOrder() throws Exception {
        login("13800000001", "1");
        Application app = RuntimeEnvironment.getApplication();
        Robolectric.buildActivity(MainActivity.class).setup();
        // MainActivity's start of RequestOrderService is only recorded, so the test builds the
        // service from that same Intent and runs create and startCommand itself.
        Intent start = shadowOf(app).getNextStartedService();
        assertEquals(RequestOrderService.class.getName(), start.getComponent().getClassName());
        ServiceController<RequestOrderService> service =
                Robolectric.buildService(RequestOrderService.class, start).create().startCommand(0, 1);
        try {
            waitFor(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    // The order pushed below only reaches the app once its socket is connected for
                    // shop 1.
                    return server.pushConnections("1") > 0;
                }
            });
            // The count before the push, so exactly one new sound can be required for the new
            // order.
            int played = sounds.get();
            JSONObject order = server.placeOrder("1");
            // The alert is started from the push thread, so the application's started activities
            // are polled rather than read once.
            Intent alert = nextStarted(app);
            assertEquals(MyDialogActivity.class.getName(), alert.getComponent().getClassName());
            assertEquals(played + 1, sounds.get());
            MyDialogActivity dialog = Robolectric.buildActivity(MyDialogActivity.class, alert).setup().get();
            assertEquals("您有新的订单，请及时处理!", text(dialog, R.id.tip_message));
            assertEquals("去接单", text(dialog, R.id.tip_positive));

            dialog.findViewById(R.id.tip_positive).performClick();
            // The alert closes itself when its button opens the order.
            assertTrue(dialog.isFinishing());
            Intent open = shadowOf(dialog).getNextStartedActivity();
            assertEquals(order.getString("order_id"), open.getStringExtra("orderid"));
            final OrderDetailActivity detail = Robolectric.buildActivity(OrderDetailActivity.class, open).setup().get();
            until(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    // The detail screen loads the order asynchronously; its status is polled until
                    // the first reply has filled it.
                    return text(detail, R.id.order_status).equals("待接单");
                }
            });
            assertEquals("#" + order.getString("order_num"), text(detail, R.id.order_num));
            assertEquals(View.VISIBLE, detail.findViewById(R.id.jiedan).getVisibility());
            detail.findViewById(R.id.jiedan).performClick();
            waitForToast("接单成功");
            // Accepting moves the order to status "2" on the server, and the screen then shows
            // 待发单.
            assertEquals("2", server.state().order(order.getString("order_id")).getString("status"));
            until(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return text(detail, R.id.order_status).equals("待发单");
                }
            });

            // The customer then asks for a refund: another alert, "去查看".
            server.requestRefund(order.getString("order_id"));
            Intent refund = nextStarted(app);
            MyDialogActivity refundDialog = Robolectric.buildActivity(MyDialogActivity.class, refund).setup().get();
            assertEquals("您有订单申请退款了，请及时处理!", text(refundDialog, R.id.tip_message));
            assertEquals("去查看", text(refundDialog, R.id.tip_positive));

            // A new order the customer cancels: its alert, then the cancellation's.
            JSONObject cancelled = server.placeOrder("1");
            // The cancelled order's own new-order alert is taken off first, so the next started
            // Intent is the cancellation's.
            nextStarted(app);
            server.cancelOrder(cancelled.getString("order_id"));
            MyDialogActivity cancelDialog = Robolectric.buildActivity(MyDialogActivity.class, nextStarted(app)).setup().get();
            assertEquals("您有订单已被客户取消，请及时处理!", text(cancelDialog, R.id.tip_message));
            // The cancellation alert carries the cancelled order's id in the orderid extra.
            assertEquals(cancelled.getString("order_id"), cancelDialog.getIntent().getStringExtra("orderid"));

            // Once the session is gone, the next heartbeat closes the socket.
            Hawk.put("token", "");
            until(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return server.pushConnections("1") == 0;
                }
            });
        } finally {
            // Destroying the service in finally keeps its socket from outliving the test, even
            // when an assertion fails.
            service.destroy();
        }
    }

    /** A second start replaces the push socket instead of adding one, and stopping the service closes it. */
    @Test
    public void restartedServiceKeepsOneSocketAndStoppingClosesIt() throws Exception {
        login("13800000001", "1");
        final ServiceController<RequestOrderService> service =
                Robolectric.buildService(RequestOrderService.class).create().startCommand(0, 1);
        // The first start opens exactly one connection for shop 1.
        waitFor(() -> server.pushConnections("1") == 1);
        service.startCommand(0, 2);
        // webSocketClient is private, so it is read through reflection on the running service.
        final Field client = RequestOrderService.class.getDeclaredField("webSocketClient");
        client.setAccessible(true);
        // After the second start the client held by the service must be open, and the count must
        // again be exactly 1, so the earlier socket was closed rather than left beside the new
        // one.
        waitFor(() -> ((WebSocketClient) client.get(service.get())).isOpen());
        waitFor(() -> server.pushConnections("1") == 1);
        service.destroy();
        // Destroying the service must bring the connections for shop 1 down to zero.
        waitFor(() -> server.pushConnections("1") == 0);
    }

    /** A new order is accepted, dispatched for self-delivery and marked delivered, moving across the tabs with the counts. */
    @Test
    public void acceptedOrderMovesThroughTheTabsToDelivered() throws Exception {
        login("13800000001", "1");
        // The order is placed before MainActivity is built, so the first load of the tabs already
        // contains it.
        JSONObject order = server.placeOrder("1");
        final String id = order.getString("order_id");
        final String num = "#" + order.getString("order_num");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The tabs fragment sits inside MainActivity's fragments, so it is found by a recursive
        // search.
        final ReceiveOrderFragment tabs = find(main.getSupportFragmentManager(), ReceiveOrderFragment.class);
        final View head = tabs.getView();
        until(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                // The first badge must match the server's pend_num, with zero shown as a hidden
                // badge.
                return text(head, R.id.text_num1).equals(count("pend_num"));
            }
        });
        // the badge's white digits read on its background
        TextView badge = head.findViewById(R.id.text_num1);
        int behind = ((GradientDrawable) badge.getBackground()).getColor().getDefaultColor();
        // ColorUtils.calculateContrast gives the contrast ratio of two colours; the badge text
        // must reach at least 3 against the badge background.
        assertTrue(ColorUtils.calculateContrast(badge.getCurrentTextColor(), behind) >= 3);
        View row = row(page(tabs, "待接单"), num);
        // the card's 预计收入 is the shop's income, as on the history cards
        assertEquals(order.getString("shop_amount"), text(row, R.id.yuji_price));
        assertEquals(View.VISIBLE, row.findViewById(R.id.jujie).getVisibility());
        // click also idles, so the tap's posted work has run when the toast is awaited.
        click(row.findViewById(R.id.jiedan));
        waitForToast("接单成功");
        assertEquals("2", server.state().order(id).getString("status"));
        until(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                // After accepting, the second badge must match receive_num.
                return text(head, R.id.text_num2).equals(count("receive_num"));
            }
        });

        // "jiedanevent" moved the pager to 待发单, where the order now is.
        row = row(page(tabs, "待发单"), num);
        click(row.findViewById(R.id.zixingpei));
        until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The delivery choice is an AlertDialog that appears after a reply, so the latest
                // dialog is polled until it is one and is showing.
                return ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing();
            }
        });
        AlertDialog choose = (AlertDialog) ShadowDialog.getLatestDialog();
        // Item 0 is self-delivery; item 1 is a platform entry whose label carries its price after
        // ￥.
        assertEquals("商家自配送", choose.getListView().getAdapter().getItem(0));
        assertTrue(String.valueOf(choose.getListView().getAdapter().getItem(1)).startsWith("达达秒送￥"));
        shadowOf(choose.getListView()).performItemClick(0);
        waitForToast("已开始自配送");
        // Self-delivery sets status "4" and delivery "self" on the server.
        assertEquals("4", server.state().order(id).getString("status"));
        assertEquals("self", server.state().order(id).getString("delivery"));

        // The 配送中 page must be opened through its tab before page can find it.
        click(head.findViewById(R.id.ll_psz));
        row = row(page(tabs, "配送中"), num);
        click(row.findViewById(R.id.submit));
        // Finishing the delivery asks for confirmation first; confirm waits for that dialog and
        // taps submit.
        confirm();
        waitForToast("订单已完成");
        // The finished order reaches status "5", and the fourth badge must follow delivery_num.
        assertEquals("5", server.state().order(id).getString("status"));
        until(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                return text(head, R.id.text_num4).equals(count("delivery_num"));
            }
        });
    }

    /** A new-order notification from JPush opens the same alert, and its button opens that order. */
    @Test
    public void jpushNewOrderNotificationRaisesTheAlert() throws Exception {
        login("13800000001", "1");
        JSONObject order = server.placeOrder("1");
        Application app = RuntimeEnvironment.getApplication();
        NotificationMessage message = new NotificationMessage();
        // The notification content is JSON with a push_type of newShopOrder and the order's id,
        // built from the order just placed.
        message.notificationContent = "{\"title\":\"新订单\",\"title_content\":\"您有新的订单\",\"push_type\":\"newShopOrder\",\"order_id\":\""
                + order.getString("order_id") + "\"}";
        // The receiver is called directly with the application context, and the alert it starts is
        // read from the application's started activities.
        new JGIntentReceiver().onNotifyMessageArrived(app, message);
        Intent alert = shadowOf(app).getNextStartedActivity();
        MyDialogActivity dialog = Robolectric.buildActivity(MyDialogActivity.class, alert).setup().get();
        // The alert's title and message come from the payload's title and title_content.
        assertEquals("新订单", text(dialog, R.id.tip_title));
        assertEquals("您有新的订单", text(dialog, R.id.tip_message));
        assertEquals("去接单", text(dialog, R.id.tip_positive));
        dialog.findViewById(R.id.tip_positive).performClick();
        final OrderDetailActivity detail = Robolectric.buildActivity(OrderDetailActivity.class,
                shadowOf(dialog).getNextStartedActivity()).setup().get();
        until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text(detail, R.id.order_num).equals("#" + order.getString("order_num"));
            }
        });
    }

    /** A new order refused; a customer's refund request agreed, another refused (back to 待发单). */
    @Test
    public void refusedOrderAndRefundRequestsAreSettled() throws Exception {
        login("13800000001", "1");
        // One order is left new to be refused, two are accepted and then get refund requests, one
        // to agree to and one to refuse.
        final String refused = server.placeOrder("1").getString("order_id");
        final String agreed = accepted();
        final String kept = accepted();
        server.requestRefund(agreed);
        server.requestRefund(kept);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ReceiveOrderFragment tabs = find(main.getSupportFragmentManager(), ReceiveOrderFragment.class);
        final View head = tabs.getView();

        // Refusing the new order asks for confirmation and sets status "-4".
        click(row(page(tabs, "待接单"), num(refused)).findViewById(R.id.jujie));
        confirm();
        waitForToast("已拒接");
        assertEquals("-4", server.state().order(refused).getString("status"));

        // The 退款中 page is opened, and the sixth badge must match refund_num before its rows are
        // used.
        click(head.findViewById(R.id.ll_tkz));
        until(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                return text(head, R.id.text_num6).equals(count("refund_num"));
            }
        });
        View row = row(page(tabs, "退款中"), num(agreed));
        // On a refund card the shop's own tuikuan button is hidden.
        assertEquals(View.GONE, row.findViewById(R.id.tuikuan).getVisibility());
        click(row.findViewById(R.id.agreetui));
        confirm();
        waitForToast("退款成功");
        // Agreeing sets status "-3" with refund_status "2".
        assertEquals("-3", server.state().order(agreed).getString("status"));
        assertEquals("2", server.state().order(agreed).getString("refund_status"));

        click(row(page(tabs, "退款中"), num(kept)).findViewById(R.id.noagreetui));
        confirm();
        waitForToast("已拒绝退款");
        // Refusing the refund puts the order back to status "2" with refund_status "3".
        assertEquals("2", server.state().order(kept).getString("status"));
        assertEquals("3", server.state().order(kept).getString("refund_status"));
        click(head.findViewById(R.id.ll_dfd));
        // row polls until the refused-refund order shows on the 待发单 page; it fails if that never
        // happens.
        row(page(tabs, "待发单"), num(kept));
    }

    /** On the pending list the user opens one card's goods, then another's; the second card shows its goods too. */
    @Test
    public void eachPendingCardExpandsItsOwnGoods() throws Exception {
        login("13800000001", "1");
        String first = server.placeOrder("1").getString("order_id");
        String second = server.placeOrder("1").getString("order_id");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = page(find(main.getSupportFragmentManager(), ReceiveOrderFragment.class), "待接单");
        // Waits for the first card before settle lets the list's refresh finish, so the cards
        // clicked below are the final ones.
        row(list, num(first));
        settle();
        // The first card is looked up again after settle rather than reused, since the list may
        // have rebound its rows meanwhile.
        click(row(list, num(first)).findViewById(R.id.rl_look));
        View card = row(list, num(second));
        click(card.findViewById(R.id.rl_look));
        // Opening the first card's goods must not stop the second card from showing its own.
        assertEquals("second card's goods shown", View.VISIBLE, card.findViewById(R.id.rl_list).getVisibility());
    }

    /** An accepted order handed to a delivery platform's courier, then refunded by the shop while on the way. */
    @Test
    public void orderHandedToCourierIsRefundedOnTheWay() throws Exception {
        login("13800000001", "1");
        String id = accepted();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ReceiveOrderFragment tabs = find(main.getSupportFragmentManager(), ReceiveOrderFragment.class);
        click(tabs.getView().findViewById(R.id.ll_dfd));
        click(row(page(tabs, "待发单"), num(id)).findViewById(R.id.zixingpei));
        until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing();
            }
        });
        AlertDialog choose = (AlertDialog) ShadowDialog.getLatestDialog();
        // split keeps the label before the first space, so an entry such as 达达秒送￥7.50 followed by
        // more text compares as 达达秒送￥7.50.
        assertEquals("达达秒送￥7.50", String.valueOf(choose.getListView().getAdapter().getItem(1)).split(" ")[0]);
        // Item 1 hands the order to the platform, which sets status "3" and peisong_id "1".
        shadowOf(choose.getListView()).performItemClick(1);
        waitForToast("发单成功");
        assertEquals("3", server.state().order(id).getString("status"));
        assertEquals("1", server.state().order(id).getString("peisong_id"));

        click(tabs.getView().findViewById(R.id.ll_psz));
        View row = row(page(tabs, "配送中"), num(id));
        // While the courier has not picked up, the card reads 待取货 and its submit button is hidden,
        // leaving tuikuan as the action.
        assertEquals("待取货", text(row, R.id.order_status));
        assertEquals(View.GONE, row.findViewById(R.id.submit).getVisibility());
        click(row.findViewById(R.id.tuikuan));
        confirm();
        waitForToast("退款成功");
        // A refund on the way ends the order at status "-3".
        assertEquals("-3", server.state().order(id).getString("status"));
    }

    /** Error path: an order the customer cancelled meanwhile cannot be accepted; the list drops it. */
    @Test
    public void acceptingAnOrderCancelledMeanwhileIsRefused() throws Exception {
        login("13800000001", "1");
        String id = server.placeOrder("1").getString("order_id");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        final RecyclerView list = page(find(main.getSupportFragmentManager(), ReceiveOrderFragment.class), "待接单");
        final String num = num(id);
        View row = row(list, num);
        // settle lets the list finish loading before the server cancels the order, so the card is
        // still shown when it is tapped.
        settle();
        server.cancelOrder(id);
        click(row.findViewById(R.id.jiedan));
        // The server refuses the accept, and the order keeps its cancelled status "-1".
        waitForToast("订单状态已变化，请刷新后重试");
        assertEquals("-1", server.state().order(id).getString("status"));
        until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The list is laid out on each poll, since it can change without a layout pass in
                // the test.
                layout(list);
                return !texts(list).contains(num);
            }
        });
    }

    /** The history page lists past orders by day with their counts and opens one. */
    @Test
    public void historyListsPastOrdersByDayAndOpensOne() throws Exception {
        login("13800000001", "1");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        OrderMangerFragment orders = find(main.getSupportFragmentManager(), OrderMangerFragment.class);
        click(orders.getView().findViewById(R.id.history));
        final RecyclerView days = find(main.getSupportFragmentManager(), HistoryPTFragment.class).getView().findViewById(R.id.recyclerView);
        // Seed: yesterday one order done (#2) and one refunded.
        final String day = server.state().order("7").getString("pay_time").substring(0, 10);
        // A one-element array lets the anonymous class hand the found row back.
        final View[] found = new View[1];
        until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                layout(days);
                for (int i = 0; i < days.getChildCount(); i++) {
                    // Unlike row, this loop does not stop at the first match and keeps the last
                    // child that shows the day.
                    if (texts(days.getChildAt(i)).contains(day)) {
                        found[0] = days.getChildAt(i);
                    }
                }
                return found[0] != null;
            }
        });
        // That day shows one finished and one cancelled order.
        assertEquals("完成1单", text(found[0], R.id.success_num));
        assertEquals("取消1单", text(found[0], R.id.cancel_num));
        // Orders of a day sit in the row's nested rv_orders list; the card with #2 is order 7.
        View order = row((RecyclerView) found[0].findViewById(R.id.rv_orders), "#2");
        click(order);
        Intent open = shadowOf(main).getNextStartedActivity();
        // Opening the card passes the order id "7" in the orderid extra.
        assertEquals("7", open.getStringExtra("orderid"));
        final OrderDetailHistoryActivity detail = Robolectric.buildActivity(OrderDetailHistoryActivity.class, open).setup().get();
        until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text(detail, R.id.order_status).equals("已完成");
            }
        });
        assertEquals("#2", text(detail, R.id.order_num));
        // order_no shows the order id rather than the order number.
        assertEquals("7", text(detail, R.id.order_no));
        // 顾客实付: what the customer paid, the delivery fee counted once
        JSONObject paid = server.state().order("7");
        // Starts from packet_amount minus activity_amount plus shipping_fee and then adds each
        // product's price times its count; for example 1.00 - 2.00 + 5.00 plus one product at
        // 10.00 times 2 gives ￥24.00.
        double total = paid.getDoubleValue("packet_amount") - paid.getDoubleValue("activity_amount") + paid.getDoubleValue("shipping_fee");
        for (int i = 0; i < paid.getJSONArray("products").size(); i++) {
            JSONObject p = paid.getJSONArray("products").getJSONObject(i);
            total += p.getDoubleValue("product_price") * p.getIntValue("product_num");
        }
        // The expected text is formatted with ￥ and two decimals, as kehuprice shows it.
        assertEquals(String.format("￥%.2f", total), text(detail, R.id.kehuprice));
    }

    // ---- helpers ----

    /** A new order the shop has accepted (through the server's own path, as the app posts it). */
    private static String accepted() throws Exception {
        // Accepts through the same jiedan request the app posts, with the stored token or an empty
        // string if none is stored.
        String id = server.placeOrder("1").getString("order_id");
        post("/sapi/order/jiedan", "{\"order_id\":\"" + id + "\"}", Hawk.get("token", ""));
        return id;
    }

    private static String num(String id) {
        // Cards show the order number with # in front, so this is the text row searches for.
        return "#" + server.state().order(id).getString("order_num");
    }

    /** The badge ReceiveOrderFragment should show for the server's count of a tab ("" = hidden at 0). */
    private static String count(String key) throws Exception {
        // Asks the server for the tab counts with the stored token and takes the one under key.
        String n = JSONObject.parseObject(post("/sapi/order/quant", "{}", Hawk.get("token", "")))
                .getJSONObject("data").getString(key);
        // A zero count becomes an empty string to match the hidden badge, which text reads as "";
        // any other count, such as "3", stays as it is.
        return "0".equals(n) ? "" : n;
    }

    private static Intent nextStarted(final Application app) {
        final Intent[] started = new Intent[1];
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // getNextStartedActivity removes the Intent it returns, so successive calls take
                // the application's started activities one by one in order.
                started[0] = shadowOf(app).getNextStartedActivity();
                return started[0] != null;
            }
        });
        return started[0];
    }

    private static void confirm() {
        until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The confirmation dialog may appear only after the looper runs, so it is polled
                // until the latest dialog is showing.
                return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing();
            }
        });
        click(ShadowDialog.getLatestDialog().findViewById(R.id.commondialog_submit));
    }

    /** The tab's list once it has loaded. */
    private static RecyclerView page(ReceiveOrderFragment tabs, String tab) {
        // Picks the ReceiveDCLFragment whose tab argument equals the title and whose view exists;
        // it does not wait, so a page not yet created fails at once.
        for (Fragment f : tabs.getChildFragmentManager().getFragments()) {
            if (f instanceof ReceiveDCLFragment && tab.equals(f.getArguments().getString("tab")) && f.getView() != null) {
                return f.getView().findViewById(R.id.recyclerView);
            }
        }
        // Reached when no created page has that tab title.
        throw new AssertionError("no page " + tab);
    }

    /** The card of the order with this number, once the list shows it. */
    private static View row(final RecyclerView list, final String num) {
        final View[] found = new View[1];
        until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Forces a layout so rows bound since the last pass become children before they
                // are searched.
                layout(list);
                for (int i = 0; i < list.getChildCount(); i++) {
                    if (texts(list.getChildAt(i)).contains(num)) {
                        found[0] = list.getChildAt(i);
                        // Returns the first card whose collected texts contain the number.
                        return true;
                    }
                }
                return false;
            }
        });
        return found[0];
    }

    /**
     * Depth-first over the manager's fragments and their children, returning the first of the
     * type, or null.
     */
    private static <T extends Fragment> T find(FragmentManager fm, Class<T> type) {
        for (Fragment f : fm.getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
            // Only added fragments are searched inside, since a fragment not attached to a host
            // has no usable child manager.
            T inner = f.isAdded() ? find(f.getChildFragmentManager(), type) : null;
            if (inner != null) {
                return inner;
            }
        }
        return null;
    }

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String text(View view, int id) {
        TextView t = view.findViewById(id);
        // A hidden view reads as "", so a hidden badge equals the "" that count gives for zero.
        return t.getVisibility() == View.VISIBLE ? t.getText().toString() : "";
    }

    private static void click(View view) {
        view.performClick();
        // Idles after the tap so its posted work has run before the next step.
        idle();
    }

    private static void layout(ViewGroup group) {
        // Measures at exactly 1080 wide and at most 4000 high, then lays out at the measured
        // height, so rows within that height become children.
        group.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        group.layout(0, 0, 1080, group.getMeasuredHeight());
    }

    /** Like waitFor, but lets the main looper's clock run on, for the pull-to-refresh animations. */
    private static void until(Callable<Boolean> condition) {
        // Wall-clock deadline of 15 seconds, checked before each advance of the looper.
        long end = System.currentTimeMillis() + 15000;
        try {
            // Unlike a plain wait, an exception thrown by the condition is not treated as not yet:
            // it ends the wait at once, wrapped in an AssertionError.
            while (!Boolean.TRUE.equals(condition.call())) {
                if (System.currentTimeMillis() > end) {
                    throw new AssertionError("timed out waiting");
                }
                // Moves the main looper's clock 100 ms on so delayed posts and refresh animations
                // can finish, then sleeps briefly so background replies arrive.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                Thread.sleep(20);
            }
        } catch (AssertionError e) {
            // An AssertionError, including the timeout, is thrown as it is, so it is not wrapped a
            // second time.
            throw e;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
