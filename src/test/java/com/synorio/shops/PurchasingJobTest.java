package com.synorio.shops;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.orhanobut.hawk.Hawk;
import com.synorio.shops.activity.BuyOrderActivity;
import com.synorio.shops.activity.ChangeGoodsActivity;
import com.synorio.shops.activity.MainActivity;
import com.synorio.shops.activity.OrderContxtActivity;
import com.synorio.shops.fragment.BuyMangerFragment;
import com.synorio.shops.fragment.CaigouMangerFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.concurrent.Callable;

public class PurchasingJobTest extends ShopTestBase {

    /** J29: the mall tab exchanges the session token and loads the mall page; its bridge hides and shows the tab bar. */
    @Test
    public void mallPageOpensWithExchangedTokenAndBridgeTogglesTabBar() throws Exception {
        login("13800000001", "1");
        final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tab_caigou).performClick();
        final ShadowWebView web = shadowOf((WebView) main.findViewById(R.id.web_id));
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return web.getLastLoadedUrl() != null;
            }
        });
        String url = web.getLastLoadedUrl();
        String prefix = server.httpBase() + "/user_h5/#/pages/index/index?token=";
        assertTrue(url, url.startsWith(prefix));
        String token = url.substring(prefix.length(), url.indexOf('&'));
        assertEquals("13800000001", server.state().userTokens.get(token));
        assertTrue(url, url.endsWith("&lat=" + Hawk.get("newlat") + "&lng=" + Hawk.get("newlon") + "&system=android"));

        CaigouMangerFragment.JsInteration bridge = (CaigouMangerFragment.JsInteration) web.getJavascriptInterface("android");
        assertNotNull(bridge);
        bridge.JsCallJava2();
        idle();
        assertEquals(View.GONE, main.findViewById(R.id.main_tabs).getVisibility());
        bridge.JsCallJava3();
        idle();
        assertEquals(View.VISIBLE, main.findViewById(R.id.main_tabs).getVisibility());
    }

    /** J30: "+" on the purchase list, two goods with quantities, a remark and a file, saved; then reopened and submitted. */
    @Test
    public void purchaseOrderIsCreatedWithTwoGoodsSavedAndSubmitted() throws Exception {
        login("13800000001", "1");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tab_buy).performClick();
        View list = fragment(main, BuyMangerFragment.class).getView();
        click(list.findViewById(R.id.add));
        final BuyOrderActivity order = start(main, BuyOrderActivity.class);
        until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text(order, R.id.contact_mobile).equals("13800000001");
            }
        });

        click(order.findViewById(R.id.add_good));
        Intent pick = shadowOf(order).getNextStartedActivity();
        final ChangeGoodsActivity goods = Robolectric.buildActivity(ChangeGoodsActivity.class, pick).setup().get();
        final ListView rows = goods.findViewById(R.id.del_listview);
        until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return rows.getAdapter().getCount() == 5;
            }
        });
        layout(rows);
        click(rows.getChildAt(0).findViewById(R.id.item_view));
        click(rows.getChildAt(1).findViewById(R.id.item_view));
        System.out.println("DBG rows=" + rows.getChildCount() + " a=" + ((com.synorio.shops.model.Goods) rows.getAdapter().getItem(0)).getIs_change() + " b=" + ((com.synorio.shops.model.Goods) rows.getAdapter().getItem(1)).getIs_change());
        click(goods.findViewById(R.id.tv_queren));
        System.out.println("DBG result=" + shadowOf(goods).getResultCode() + " finishing=" + goods.isFinishing());
        shadowOf(order).receiveResult(pick, shadowOf(goods).getResultCode(), shadowOf(goods).getResultIntent());
        RecyclerView lines = order.findViewById(R.id.recyclerView);
        layout(lines);
        assertEquals(2, lines.getChildCount());
        ((EditText) lines.getChildAt(0).findViewById(R.id.good_num)).setText("3");
        ((EditText) lines.getChildAt(1).findViewById(R.id.good_num)).setText("2");
        assertEquals("数量总计: 5", text(order, R.id.goodcount));
        assertEquals("实付金额：264.00", text(order, R.id.sfje));

        click(order.findViewById(R.id.et_declare));
        Intent remark = shadowOf(order).getNextStartedActivity();
        OrderContxtActivity editor = Robolectric.buildActivity(OrderContxtActivity.class, remark).setup().get();
        ((EditText) editor.findViewById(R.id.et_declare)).setText("周五前送到");
        click(editor.findViewById(R.id.tv_submit));
        shadowOf(order).receiveResult(remark, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());

        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        click(order.findViewById(R.id.change_file));
        Intent chooser = shadowOf(order).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, chooser.getAction());
        File file = new File(app.getCacheDir(), "price-list.pdf");
        Files.write(file.toPath(), "%PDF-1.4 stand-in".getBytes("UTF-8"));
        shadowOf(order).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        waitForToast("上传成功");

        click(order.findViewById(R.id.save));
        waitForToast("保存成功");
        assertTrue(order.isFinishing());
        JSONObject saved = lastPurchase();
        assertEquals("1", saved.getString("status"));
        assertEquals("周五前送到", saved.getString("remark"));
        JSONArray products = saved.getJSONArray("products");
        assertEquals(2, products.size());
        assertEquals("101", products.getJSONObject(0).getString("product_id"));
        assertEquals("3", products.getJSONObject(0).getString("num"));
        assertEquals("2", products.getJSONObject(1).getString("num"));
        assertTrue(saved.getJSONArray("shop_atta").getJSONObject(0).getString("url").endsWith("price-list.pdf"));

        // The saved draft is reopened from the list and submitted for review.
        click(list.findViewById(R.id.gat_data));
        final RecyclerView orders = list.findViewById(R.id.recyclerView);
        final String sn = saved.getString("sn");
        until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                layout(orders);
                return texts(orders).contains(sn);
            }
        });
        click(orders.getChildAt(0));
        final BuyOrderActivity draft = start(main, BuyOrderActivity.class);
        until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text(draft, R.id.sn).equals("单号:" + sn);
            }
        });
        assertEquals("周五前送到", text(draft, R.id.et_declare));
        assertEquals("数量总计: 5", text(draft, R.id.goodcount));
        click(draft.findViewById(R.id.to_buy));
        waitForToast("提交成功");
        assertEquals("2", lastPurchase().getString("status"));
        assertEquals("提交采购单，等待总部审核", lastPurchase().getJSONArray("logs").getJSONObject(0).getString("title"));
    }

    // ---- helpers ----

    /** The newest purchase order of shop 1 on the server. */
    private static JSONObject lastPurchase() {
        synchronized (server.state()) {
            JSONArray all = server.state().list("purchases");
            return all.getJSONObject(all.size() - 1);
        }
    }

    private static <T extends Fragment> T fragment(MainActivity main, Class<T> type) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** Waits for the screen the activity starts next, checks its class and builds it. */
    private static <T extends Activity> T start(Activity from, Class<T> type) {
        Intent next = waitForStarted(from);
        assertEquals(type.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(type, next).setup().get();
    }

    private static void click(View view) {
        assertTrue(view.performClick());
        idle();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Lays a list out so its rows exist as child views. */
    private static void layout(ViewGroup group) {
        group.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        group.layout(0, 0, 1080, group.getMeasuredHeight());
    }

    /** Like waitFor, but lets the main looper's clock run on, for the pull-to-refresh animations. */
    private static void until(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 15000;
        try {
            while (!Boolean.TRUE.equals(condition.call())) {
                if (System.currentTimeMillis() > end) {
                    throw new AssertionError("timed out waiting");
                }
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                Thread.sleep(20);
            }
        } catch (AssertionError e) {
            throw e;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
