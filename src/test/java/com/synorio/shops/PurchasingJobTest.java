/*
 * Drives the shop app's purchasing screens under Robolectric against the server object inherited
 * from ShopTestBase, then checks both what the screens show and what the server's state holds
 * afterwards. Each test logs in, builds the screens it needs and clicks through them, and the
 * local helpers until, click and layout keep the main looper moving and lay lists out so their
 * rows exist before they are clicked. Head-office steps are called directly on the server between
 * screen actions. Most reads and changes of server.state() happen inside blocks synchronized on
 * that object. Screen results that carry extras are copied through parcelled before they are
 * delivered.
 */
package com.synorio.shops;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.os.Parcel;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.orhanobut.hawk.Hawk;
import com.synorio.shops.activity.BuyExchangeOrderActivity;
import com.synorio.shops.activity.BuyOrderActivity;
import com.synorio.shops.activity.BuyOrderDescActivity;
import com.synorio.shops.activity.ChangeGoodsActivity;
import com.synorio.shops.activity.ExChangeGoodsActivity;
import com.synorio.shops.activity.ExchangeOrderActivity;
import com.synorio.shops.activity.MainActivity;
import com.synorio.shops.activity.MyDialogActivity;
import com.synorio.shops.activity.OrderContxtActivity;
import com.synorio.shops.fragment.BuyMangerFragment;
import com.synorio.shops.fragment.CaigouMangerFragment;
import com.synorio.shops.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Purchasing: the mall tab, purchase orders and exchanges, run through the
 * app's screens against the stand-in server, whose head-office steps (review, ship, receive) the
 * tests trigger. Screens started for a result get their intents through a Parcel, as on a device.
 */
public class PurchasingJobTest extends ShopTestBase {

    /**
     * The mall tab exchanges the session token and loads the mall page at the server; its
     * bridge hides and shows the tab bar, opens the payment app and hands a picked file to the page.
     */
    @Test
    public void mallPageOpensWithExchangedTokenAndItsBridgeWorks() throws Exception {
        // Logs in through the base class first, so the session token the mall tab exchanges is
        // already stored.
        login("13800000001", "1");
        final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tab_caigou).performClick();
        // The shadow records each URL the WebView loads, including javascript: URLs, which is how
        // the later checks read what was sent to the page.
        final ShadowWebView web = shadowOf((WebView) main.findViewById(R.id.web_id));
        // The page URL is built only after the token exchange answers, so the test polls until a
        // URL has been loaded.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return web.getLastLoadedUrl() != null;
            }
        });
        String url = web.getLastLoadedUrl();
        String prefix = server.httpBase() + "/user_h5/#/pages/index/index?token=";
        assertTrue(url, url.startsWith(prefix));
        // The token sits between the prefix and the first '&'. For example, prefix + "t42&lat=..."
        // gives "t42". This works because the prefix contains no '&' of its own.
        String token = url.substring(prefix.length(), url.indexOf('&'));
        // The server maps every token it issued to the phone number that logged in, which proves
        // the URL carries an exchanged token and not an arbitrary string.
        assertEquals("13800000001", server.state().userTokens.get(token));
        // Location comes from the same Hawk keys the app stores, so the check follows whatever
        // values are stored there rather than fixed numbers.
        assertTrue(url, url.endsWith("&lat=" + Hawk.get("newlat") + "&lng=" + Hawk.get("newlon") + "&system=android"));

        // The bridge is the object registered under the JavaScript name "android". Calling its
        // methods directly here stands for the page calling them.
        CaigouMangerFragment.JsInteration bridge = (CaigouMangerFragment.JsInteration) web.getJavascriptInterface("android");
        assertNotNull(bridge);
        bridge.JsCallJava2();
        // The idle lets any work the bridge posts to the main thread finish before the tab bar's
        // visibility is read.
        idle();
        assertEquals(View.GONE, main.findViewById(R.id.main_tabs).getVisibility());
        bridge.JsCallJava3();
        idle();
        assertEquals(View.VISIBLE, main.findViewById(R.id.main_tabs).getVisibility());

        bridge.JsAliPay("alipays://platformapi/startapp?appId=20000067");
        // The payment URI is expected to leave the app unchanged, as an ACTION_VIEW intent whose
        // data string is the URI passed in.
        Intent pay = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, pay.getAction());
        assertEquals("alipays://platformapi/startapp?appId=20000067", pay.getDataString());

        // The page's file input: the album is picked and the chosen file goes back to the page.
        Application app = RuntimeEnvironment.getApplication();
        // The storage permission is granted up front, so the chooser flow is not held on a runtime
        // permission prompt.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        final Uri[][] chosen = new Uri[1][];
        // The captured callback is what the page would get back from its file input. The null
        // third argument means no chooser parameters are passed.
        web.getWebChromeClient().onShowFileChooser((WebView) main.findViewById(R.id.web_id), new ValueCallback<Uri[]>() {
            @Override
            public void onReceiveValue(Uri[] value) {
                chosen[0] = value;
            }
        }, null);
        // The chooser opens a dialog, and the next line clicks its first list item, which the
        // assertions show leads to the album.
        idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        idle();
        Intent album = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, album.getAction());
        File picture = new File(app.getCacheDir(), "shelf.jpg");
        Files.write(picture.toPath(), new byte[]{1, 2, 3});
        // Delivers the album's answer as onActivityResult. The file exists on disk, so its URI is
        // expected to come back to the page as the only element.
        shadowOf(main).receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        idle();
        assertEquals(Uri.fromFile(picture), chosen[0][0]);

        // A picked file that is gone still answers the page, with nothing, so it can ask again.
        final boolean[] answered = {false};
        web.getWebChromeClient().onShowFileChooser((WebView) main.findViewById(R.id.web_id), new ValueCallback<Uri[]>() {
            @Override
            public void onReceiveValue(Uri[] value) {
                answered[0] = value == null;
            }
        }, null);
        idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        idle();
        album = shadowOf(main).getNextStartedActivity();
        // gone.jpg is never written. The page's callback must still be called, and the flag is set
        // only if it gets null.
        shadowOf(main).receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(new File(app.getCacheDir(), "gone.jpg"))));
        idle();
        assertTrue(answered[0]);
    }

    /** WeChat pay: each kind of result WeChat hands back to the app reaches the mall page. */
    @Test
    public void wechatPayResultsReachTheMallPage() throws Exception {
        login("13800000001", "1");
        final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tab_caigou).performClick();
        final ShadowWebView web = shadowOf((WebView) main.findViewById(R.id.web_id));
        // Waits for the mall page itself to load, so each later loaded URL can only be a result
        // pushed to the page.
        waitFor(() -> web.getLastLoadedUrl() != null);
        // Codes pair by index with the expected texts. Both -1 and -5 expect the failure text, so
        // the test expects any code outside 0 and -2 that appears here to be reported as a
        // failure.
        int[] codes = {0, -2, -1, -5};
        String[] told = {"微信支付成功", "微信支付取消", "微信支付失败", "微信支付失败"};
        for (int i = 0; i < codes.length; i++) {
            // Building the pay entry with setup runs its create path on the intent, and the
            // assertion expects the screen to finish itself at once.
            WXPayEntryActivity entry = Robolectric.buildActivity(WXPayEntryActivity.class, payResult(codes[i])).setup().get();
            assertTrue(entry.isFinishing());
            idle();
            // The result reaches the page as a javascript: URL that calls callJS with the text in
            // single quotes.
            assertEquals("javascript:callJS('" + told[i] + "')", web.getLastLoadedUrl());
        }
    }

    /** The intent WeChat starts the app's pay entry with: the response, in WeChat's message format with its checksum. */
    private static Intent payResult(int errCode) {
        // Only errCode is set on the response. Its other fields keep whatever PayResp starts them
        // with before toBundle copies them into the extras.
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        Bundle extras = new Bundle();
        resp.toBundle(extras);
        String content = "weixin://sendresp?appid=YOUR_WECHAT_APP_ID";
        int version = 0x28000000;
        extras.putString("wx_token_key", "com.tencent.mm.openapi.token");
        extras.putString("_mmessage_content", content);
        extras.putInt("_mmessage_sdkVersion", version);
        extras.putString("_mmessage_appPackage", "com.tencent.mm");
        // content, version and the package name are passed to the checksum call with the same
        // values stored in the extras above, so changing one of them means changing both places
        // together.
        extras.putByteArray("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.a.a(content, version, "com.tencent.mm"));
        // The intent targets the pay entry activity explicitly, so the test needs no intent
        // filter.
        return new Intent(RuntimeEnvironment.getApplication(), WXPayEntryActivity.class).putExtras(extras);
    }

    /** "+" on the purchase list, two goods with quantities, a remark and a file, saved; then reopened and submitted. */
    @Test
    public void purchaseOrderIsCreatedWithTwoGoodsSavedAndSubmitted() throws Exception {
        login("13800000001", "1");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The buy tab hosts BuyMangerFragment, whose view holds the add button and the order list.
        main.findViewById(R.id.tab_buy).performClick();
        View list = fragment(main, BuyMangerFragment.class).getView();
        click(list.findViewById(R.id.add));
        // The add button starts the order screen from the hosting MainActivity, so start waits on
        // that activity's started intents.
        final BuyOrderActivity order = start(main, BuyOrderActivity.class);
        until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The contact number fills in only after the profile request answers. Matching the
                // login phone shows the form is ready.
                return text(order, R.id.contact_mobile).equals("13800000001");
            }
        });

        click(order.findViewById(R.id.add_good));
        Intent pick = shadowOf(order).getNextStartedActivity();
        // The picker is built from a parcelled copy of the intent, so its extras go through real
        // serialization as on a device.
        final ChangeGoodsActivity goods = Robolectric.buildActivity(ChangeGoodsActivity.class, parcelled(pick)).setup().get();
        final ListView rows = goods.findViewById(R.id.del_listview);
        until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The server lists five goods for this shop. Waiting for all five keeps the row
                // indexes below from changing mid-test.
                return rows.getAdapter().getCount() == 5;
            }
        });
        // Rows exist as child views only after a layout, so getChildAt would return null without
        // it.
        layout(rows);
        click(rows.getChildAt(0).findViewById(R.id.item_view));
        click(rows.getChildAt(1).findViewById(R.id.item_view));
        click(goods.findViewById(R.id.tv_queren));
        // The picker's result is parcelled too, so the goods it returns are unmarshalled copies,
        // as they would be after an activity switch.
        shadowOf(order).receiveResult(pick, shadowOf(goods).getResultCode(), parcelled(shadowOf(goods).getResultIntent()));
        RecyclerView lines = order.findViewById(R.id.recyclerView);
        layout(lines);
        assertEquals(2, lines.getChildCount());
        ((EditText) lines.getChildAt(0).findViewById(R.id.good_num)).setText("3");
        ((EditText) lines.getChildAt(1).findViewById(R.id.good_num)).setText("2");
        // Checked right after setText with no idle, so the totals are expected to update as the
        // text changes. The count is 3 + 2 = 5.
        assertEquals("数量总计: 5", text(order, R.id.goodcount));
        // The paid amount depends on the server's prices for the first two goods.
        assertEquals("实付金额：264.00", text(order, R.id.sfje));

        click(order.findViewById(R.id.et_declare));
        Intent remark = shadowOf(order).getNextStartedActivity();
        // The remark editor's intent and result are delivered as they are, without a Parcel round
        // trip.
        OrderContxtActivity editor = Robolectric.buildActivity(OrderContxtActivity.class, remark).setup().get();
        ((EditText) editor.findViewById(R.id.et_declare)).setText("周五前送到");
        click(editor.findViewById(R.id.tv_submit));
        shadowOf(order).receiveResult(remark, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());

        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        click(order.findViewById(R.id.change_file));
        Intent chooser = shadowOf(order).getNextStartedActivity();
        // The attachment button asks for any content with ACTION_GET_CONTENT, not for the album.
        assertEquals(Intent.ACTION_GET_CONTENT, chooser.getAction());
        File file = new File(app.getCacheDir(), "price-list.pdf");
        Files.write(file.toPath(), "%PDF-1.4 stand-in".getBytes("UTF-8"));
        shadowOf(order).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        // The upload runs on a background request, so the test waits for its success toast before
        // saving.
        waitForToast("上传成功");

        click(order.findViewById(R.id.save));
        // Saving is asynchronous, and the screen is expected to finish once the success toast has
        // shown.
        waitForToast("保存成功");
        assertTrue(order.isFinishing());
        JSONObject saved = lastPurchase();
        // A saved draft has status "1". Submitting later moves it to "2".
        assertEquals("1", saved.getString("status"));
        assertEquals("周五前送到", saved.getString("remark"));
        JSONArray products = saved.getJSONArray("products");
        assertEquals(2, products.size());
        // Goods keep the order they were picked in: the first row picked is product 101 and
        // carries the count 3.
        assertEquals("101", products.getJSONObject(0).getString("product_id"));
        assertEquals("3", products.getJSONObject(0).getString("num"));
        assertEquals("2", products.getJSONObject(1).getString("num"));
        assertTrue(saved.getJSONArray("shop_atta").getJSONObject(0).getString("url").endsWith("price-list.pdf"));

        // The saved draft is reopened from the list and submitted for review.
        settle();
        click(list.findViewById(R.id.gat_data));
        final String sn = saved.getString("sn");
        // A draft reopens in the order editor, BuyOrderActivity, and not in the detail screen.
        click(row((RecyclerView) list.findViewById(R.id.recyclerView), sn));
        final BuyOrderActivity draft = start(main, BuyOrderActivity.class);
        until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The order number label appears only after the draft's details load.
                return text(draft, R.id.sn).equals("单号:" + sn);
            }
        });
        assertEquals("周五前送到", text(draft, R.id.et_declare));
        assertEquals("数量总计: 5", text(draft, R.id.goodcount));
        click(draft.findViewById(R.id.to_buy));
        waitForToast("提交成功");
        assertEquals("2", lastPurchase().getString("status"));
        // Logs are read newest first, so index 0 holds the submit entry.
        assertEquals("提交采购单，等待总部审核", lastPurchase().getJSONArray("logs").getJSONObject(0).getString("title"));
    }

    /** Head office reviews and ships a submitted order; the shop sees it shipped, reads its log and confirms receipt. */
    @Test
    public void shippedPurchaseOrderShowsItsLogAndIsReceived() throws Exception {
        login("13800000001", "1");
        // The server approves and ships order 3 before the app starts, so the list loads it
        // already shipped.
        server.reviewPurchase("3", true);
        server.shipPurchase("3");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tab_buy).performClick();
        View list = fragment(main, BuyMangerFragment.class).getView();
        click(row((RecyclerView) list.findViewById(R.id.recyclerView), "CG202600000003"));
        final BuyOrderDescActivity desc = start(main, BuyOrderDescActivity.class);
        until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text(desc, R.id.sn).equals("单号:CG202600000003");
            }
        });
        // image compares the resource id the status drawable was created from, so the shipped
        // state is checked by its mipmap.
        assertEquals(R.mipmap.buy_fh, image(desc, R.id.status));
        assertEquals("顺丰速运", text(desc, R.id.express_name));
        assertEquals("SF1000000003", text(desc, R.id.express_sn));
        assertEquals("实付金额：70.00", text(desc, R.id.sfje));

        // Tapping the status icon opens the log popup.
        click(desc.findViewById(R.id.status));
        final Object[] popup = new Object[1];
        until(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                // The popup lives in a private field that stays null until the popup is built, so
                // the test polls the field.
                popup[0] = field(desc, "mPopWindow");
                return popup[0] != null;
            }
        });
        ListView log = ((PopupWindow) popup[0]).getContentView().findViewById(R.id.listview);
        layout(log);
        List<String> shown = texts(log);
        // Both head-office entries are expected among the log rows, in any order, since contains
        // ignores position.
        assertTrue(shown.toString(), shown.contains("总部已发货：顺丰速运 SF1000000003"));
        assertTrue(shown.toString(), shown.contains("总部审核通过，等待发货"));
        ((PopupWindow) popup[0]).dismiss();

        click(desc.findViewById(R.id.get_goods));
        // Receipt needs a second tap on the confirmation dialog's submit button.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.commondialog_submit));
        waitForToast("已确认收货");
        assertTrue(desc.isFinishing());
        // The state is read while holding its monitor, so the order's fields are read together.
        synchronized (server.state()) {
            JSONObject received = server.state().purchase("3");
            // A received purchase order has status "6".
            assertEquals("6", received.getString("status"));
            assertEquals("确认收货", received.getJSONArray("logs").getJSONObject(0).getString("title"));
        }
    }

    /** A purchase order whose freight has cents is opened from the list; 实付金额 adds the goods and the whole freight. */
    @Test
    public void purchaseOrderPaidAmountAddsFreightWithCents() throws Exception {
        login("13800000001", "1");
        synchronized (server.state()) {
            // Freight is set as a string with cents, under the state's monitor, before any screen
            // asks for order 3.
            server.state().purchase("3").put("freight", "10.50");
        }
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tab_buy).performClick();
        View list = fragment(main, BuyMangerFragment.class).getView();
        click(row((RecyclerView) list.findViewById(R.id.recyclerView), "CG202600000003"));
        final BuyOrderDescActivity desc = start(main, BuyOrderDescActivity.class);
        until(() -> text(desc, R.id.sn).equals("单号:CG202600000003"));
        // The expected total carries the freight's 50 cents. With a whole-number freight the
        // figure would end in .00.
        assertEquals("实付金额：70.50", text(desc, R.id.sfje));
    }

    /** An exchange asked within two hours of receipt, with goods, reason and a photo; shipped back, then received. */
    @Test
    public void exchangeIsRequestedWithinTheWindowAndFollowedThrough() throws Exception {
        login("13800000001", "1");
        // Seeds purchase order 4 through the shop's own submit endpoint with the logged-in token,
        // and then lets head office carry it through review, shipping and automatic receipt.
        JSONObject submit = new JSONObject();
        submit.put("id", "4");
        submit.put("status", "2");
        // products is sent as a JSON string inside the JSON body, not as a nested array.
        submit.put("products", "[{\"product_id\":\"105\",\"num\":\"2\"}]");
        submit.put("contact_name", "王明");
        submit.put("contact_mobile", "13800000001");
        submit.put("contact_addr", "哈尔滨市南岗区华润大厦1层");
        post("/sapi/purchase/apply_new", submit.toJSONString(), (String) Hawk.get("token"));
        server.reviewPurchase("4", true);
        server.shipPurchase("4");
        // Automatic receipt leaves order 4 in the received state from which an exchange can be
        // requested.
        server.autoReceivePurchase("4");

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tab_buy).performClick();
        View list = fragment(main, BuyMangerFragment.class).getView();
        RecyclerView orders = list.findViewById(R.id.recyclerView);
        // The exchange request button sits on order 4's row in the list.
        click(row(orders, "CG202600000004").findViewById(R.id.sqhh));
        final BuyExchangeOrderActivity ask = start(main, BuyExchangeOrderActivity.class);
        until(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                // goods_buy is the screen's private list of the order's goods. Its single entry,
                // product 105, shows the order has loaded.
                return ((List<?>) field(ask, "goods_buy")).size() == 1;
            }
        });
        click(ask.findViewById(R.id.add_good));
        Intent pick = shadowOf(ask).getNextStartedActivity();
        ExChangeGoodsActivity goods = Robolectric.buildActivity(ExChangeGoodsActivity.class, parcelled(pick)).setup().get();
        ListView rows = goods.findViewById(R.id.del_listview);
        layout(rows);
        click(rows.getChildAt(0).findViewById(R.id.item_view));
        // Confirming in the picker sets its result with the selected row, which is then delivered
        // to the request screen as a parcelled intent.
        click(goods.findViewById(R.id.tv_queren));
        shadowOf(ask).receiveResult(pick, shadowOf(goods).getResultCode(), parcelled(shadowOf(goods).getResultIntent()));
        RecyclerView lines = ask.findViewById(R.id.recyclerView);
        layout(lines);
        click(lines.getChildAt(0).findViewById(R.id.add_count));
        // After one tap on the line's add button, the total reads 1.
        assertEquals("数量总计: 1", text(ask, R.id.goodcount));

        click(ask.findViewById(R.id.change_desc));
        // Saving the reason popup without picking keeps its preselected reason, which the test
        // expects to be 少件/发错货.
        click(((PopupWindow) field(ask, "mPopWindow_desc")).getContentView().findViewById(R.id.save));
        assertEquals("少件/发错货", text(ask, R.id.desc_text));

        Application app = RuntimeEnvironment.getApplication();
        // These permissions and the external directory are set up before the proof popup opens, so
        // the photo picker can start without prompts.
        shadowOf(app).grantPermissions(Manifest.permission.MANAGE_EXTERNAL_STORAGE, Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowEnvironment.addExternalDir("sdcard");
        click(ask.findViewById(R.id.problems));
        PopupWindow proof = (PopupWindow) field(ask, "mPopWindow_img");
        ((EditText) proof.getContentView().findViewById(R.id.et_declare)).setText("少发1箱鲜橙");
        RecyclerView photos = proof.getContentView().findViewById(R.id.recycler);
        layout(photos);
        // The first cell of the photo grid is the add button, and tapping it starts the gallery.
        click(photos.getChildAt(0).findViewById(R.id.fiv));
        Intent gallery = shadowOf(ask).getNextStartedActivity();
        File photo = new File(app.getCacheDir(), "proof.png");
        // The decoded bytes are written as the photo file, so the upload sends a real file.
        Files.write(photo.toPath(), Base64.getDecoder().decode(
                "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAQAAAC1HAwCAAAAC0lEQVR42mNkYAAAAAYAAjCB0C8AAAAASUVORK5CYII="));
        LocalMedia media = new LocalMedia();
        media.setRealPath(photo.getAbsolutePath());
        shadowOf(ask).receiveResult(gallery, Activity.RESULT_OK,
                parcelled(PictureSelector.putIntentResult(new ArrayList<>(Collections.singletonList(media)))));
        waitForToast("上传成功");
        // Saving the proof popup keeps the reason text and the uploaded photo for the request.
        click(proof.getContentView().findViewById(R.id.save));
        assertEquals("已上传描述和凭证", text(ask, R.id.desc));

        click(ask.findViewById(R.id.to_buy));
        waitForToast("提交成功");
        final String id;
        synchronized (server.state()) {
            JSONObject source = server.state().purchase("4");
            // The server links the purchase order to its exchange through sub_order_after_id,
            // which is the only way the test learns the exchange's id.
            id = source.getString("sub_order_after_id");
            JSONObject asked = server.state().exchange(id);
            // A new exchange request has status "1", and apply_type "1" is the kind the request
            // screen sends.
            assertEquals("1", asked.getString("status"));
            assertEquals("CG202600000004", asked.getString("psn"));
            assertEquals("1", asked.getString("apply_type"));
            assertEquals("少发1箱鲜橙", asked.getString("apply_reason"));
            assertEquals(1, asked.getJSONArray("apply_images").size());
            assertEquals("1", asked.getJSONArray("products").getJSONObject(0).getString("num"));
        }

        // Head office approves; the shop sends the goods back with its courier details.
        server.reviewExchange(id, true);
        // Lets animations and posts finish before the list reload is triggered, as in the draft
        // test.
        settle();
        click(list.findViewById(R.id.gat_data));
        // the reloaded row marks the exchange; the stale row still offers to ask for one
        click(row(orders, "CG202600000004", "已申请换货").findViewById(R.id.hhxq));
        final BuyExchangeOrderActivity back = start(main, BuyExchangeOrderActivity.class);
        until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The return address block shows head office's contact only after the approved
                // exchange loads.
                return text(back, R.id.lxg_contact_name).equals("总部仓库");
            }
        });
        assertEquals(R.mipmap.hgd_cscdfh, image(back, R.id.status));
        // the return freight starts empty, for the shop to fill
        assertEquals("", ((EditText) back.findViewById(R.id.csc_wlfy)).getText().toString());
        ((EditText) back.findViewById(R.id.csc_wlmc)).setText("中通快递");
        ((EditText) back.findViewById(R.id.csc_wldh)).setText("ZT7700445566");
        ((EditText) back.findViewById(R.id.csc_wlfy)).setText("8");
        click(back.findViewById(R.id.qrfh));
        // Shipping back needs the confirmation dialog's submit, like receipt does.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.commondialog_submit));
        waitForToast("已发货");
        synchronized (server.state()) {
            // After the shop ships the goods back, the exchange has status "4", and the tracking
            // number typed above is stored.
            assertEquals("4", server.state().exchange(id).getString("status"));
            assertEquals("ZT7700445566", server.state().exchange(id).getString("express_sn"));
        }

        // Head office receives and ships the replacement; the shop reads the log and confirms receipt.
        server.shipExchange(id);
        // The row already shows 已申请换货 from the reload above, so no refresh is needed before
        // opening it again.
        click(row(orders, "CG202600000004", "已申请换货").findViewById(R.id.hhxq));
        final BuyExchangeOrderActivity done = start(main, BuyExchangeOrderActivity.class);
        until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Head office's courier name appears only once the shipped exchange has loaded.
                return text(done, R.id.zb_wlmc).equals("顺丰速运");
            }
        });
        assertEquals(R.mipmap.hgd_zbyfh, image(done, R.id.status));
        click(done.findViewById(R.id.status));
        until(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                // As with purchase orders, the log popup is polled through its private field until
                // it exists.
                return field(done, "mPopWindow") != null;
            }
        });
        ListView log = ((PopupWindow) field(done, "mPopWindow")).getContentView().findViewById(R.id.listview);
        layout(log);
        assertTrue(texts(log).toString(), texts(log).contains("总部已收货，待发出换货商品"));
        ((PopupWindow) field(done, "mPopWindow")).dismiss();
        // Confirming receipt of the replacement moves the exchange to status "7".
        click(done.findViewById(R.id.qrsh));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.commondialog_submit));
        waitForToast("已确认收货");
        synchronized (server.state()) {
            assertEquals("7", server.state().exchange(id).getString("status"));
        }
    }

    /** With a rejected exchange open, the shop taps 去查看 on its alert: the exchange reopens and editing a goods count there updates the total. */
    @Test
    public void exchangeReopenedFromItsAlertStillCountsItsGoods() throws Exception {
        login("13800000001", "1");
        // Exchange 1 is changed in place on the shared server state, without the monitor, and is
        // put back to "6" in the finally block, so later tests see that status even if an
        // assertion fails.
        JSONObject exchange = server.state().exchange("1");
        exchange.put("status", "2");
        try {
            // typt "edit" with id "1" opens the exchange screen on exchange 1 in edit mode. from
            // "hgd" is passed the same way the app's own callers pass it.
            Intent open = new Intent().putExtra("typt", "edit").putExtra("from", "hgd").putExtra("id", "1");
            // The controller is kept, not only the activity, so the test can drive the old
            // screen's teardown later.
            final ActivityController<BuyExchangeOrderActivity> old = Robolectric.buildActivity(BuyExchangeOrderActivity.class, open).setup();
            until(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    // The total shows the exchange's goods count once its details load.
                    return text(old.get(), R.id.goodcount).equals("数量总计: 1");
                }
            });
            // The alert is built with the same extras a push notification about the rejected
            // exchange would carry, including its order number.
            MyDialogActivity alert = Robolectric.buildActivity(MyDialogActivity.class, new Intent().putExtra("title", "换货单")
                    .putExtra("title_context", "总部审核驳回").putExtra("type", "3").putExtra("orderid", "1")
                    .putExtra("order_start", "2").putExtra("sn", "HH202600000001")).setup().get();
            // tip_positive is the alert's 去查看 button. It starts a new exchange screen from the
            // alert.
            click(alert.findViewById(R.id.tip_positive));
            final BuyExchangeOrderActivity again = start(alert, BuyExchangeOrderActivity.class);
            // Opening the exchange from the alert is expected to finish the exchange screen that
            // was already open.
            assertTrue(old.get().isFinishing());
            // The old screen is taken through pause, stop and destroy before the new one is
            // checked, so anything it releases on destroy is gone while the new screen counts its
            // goods.
            old.pause().stop().destroy();
            until(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return text(again, R.id.goodcount).equals("数量总计: 1");
                }
            });
            RecyclerView lines = again.findViewById(R.id.recyclerView);
            layout(lines);
            ((EditText) lines.getChildAt(0).findViewById(R.id.good_num)).setText("0");
            assertEquals("数量总计: 0", text(again, R.id.goodcount));
        } finally {
            exchange.put("status", "6");
        }
    }

    /** "我的换货" from the purchase list, filtered by status in the side panel; a row opens that exchange. */
    @Test
    public void exchangesAreListedAndFilteredByStatus() throws Exception {
        login("13800000001", "1");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tab_buy).performClick();
        // right_tv on the purchase list opens the exchange list (我的换货).
        click(fragment(main, BuyMangerFragment.class).getView().findViewById(R.id.right_tv));
        final ExchangeOrderActivity exchanges = start(main, ExchangeOrderActivity.class);
        final RecyclerView rows = exchanges.findViewById(R.id.recyclerView);
        // Waits until exchange HH202600000001 is listed, so filtering starts from a loaded list.
        row(rows, "HH202600000001");

        // This status filter matches no exchange, so the empty view is expected.
        filter(exchanges, R.id.shbo);
        until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return exchanges.findViewById(R.id.nodata).getVisibility() == View.VISIBLE;
            }
        });
        assertEquals("暂无换货信息~", text(exchanges, R.id.show_text));

        // This status filter matches exchange 1 again.
        filter(exchanges, R.id.zb_yfs);
        // the empty list keeps its old rows, hidden, until the filtered page arrives
        until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Visibility, not the row count, marks the filtered page's arrival, because the
                // hidden list still holds the old rows.
                return rows.getVisibility() == View.VISIBLE;
            }
        });
        click(row(rows, "HH202600000001"));
        // Only the one matching exchange is left after filtering.
        assertEquals(1, rows.getChildCount());
        Intent open = shadowOf(exchanges).getNextStartedActivity();
        // A row opens the exchange in edit mode by its id, and the list passes no order number.
        assertEquals(BuyExchangeOrderActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("edit", open.getStringExtra("typt"));
        assertEquals("1", open.getStringExtra("id"));
    }

    /** The app's own refusals: a purchase order with no goods, and a status head office changed meanwhile. */
    @Test
    public void emptyOrderAndStaleStatusAreRefusedWithTheAppsMessages() throws Exception {
        login("13800000001", "1");
        int before;
        synchronized (server.state()) {
            // The count of purchase orders is taken before the refusals, to show that neither of
            // them reaches the server.
            before = server.state().list("purchases").size();
        }
        // An empty id opens the editor as a new order.
        final BuyOrderActivity order = Robolectric.buildActivity(BuyOrderActivity.class,
                new Intent().putExtra("id", "")).setup().get();
        until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The contact name is filled from the profile. Waiting for it means the screen has
                // finished loading.
                return text(order, R.id.contact_name).equals("王明");
            }
        });
        click(order.findViewById(R.id.save));
        // The toast is read straight after the click, so the empty-goods check is expected to run
        // before any request.
        assertEquals("采购商品不能为空", ShadowToast.getTextOfLatestToast());
        click(order.findViewById(R.id.to_buy));
        assertEquals("采购商品不能为空", ShadowToast.getTextOfLatestToast());
        // Gives any request that might have been sent time to reach the server before the count is
        // compared.
        Thread.sleep(200);
        synchronized (server.state()) {
            assertEquals(before, server.state().list("purchases").size());
        }

        JSONObject submit = new JSONObject();
        submit.put("id", "");
        submit.put("status", "2");
        submit.put("products", "[{\"product_id\":\"102\",\"num\":\"1\"}]");
        submit.put("contact_name", "王明");
        submit.put("contact_mobile", "13800000001");
        submit.put("contact_addr", "哈尔滨市南岗区华润大厦1层");
        // Creates a submitted order through the endpoint and reads its new id and number from the
        // response's data object.
        JSONObject made = JSONObject.parseObject(post("/sapi/purchase/apply_new", submit.toJSONString(),
                (String) Hawk.get("token"))).getJSONObject("data");
        final BuyOrderDescActivity desc = Robolectric.buildActivity(BuyOrderDescActivity.class, new Intent()
                .putExtra("id", made.getString("id")).putExtra("order_num", made.getString("sn"))).setup().get();
        until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The close button shows only while the loaded order can still be closed.
                return desc.findViewById(R.id.close_order).getVisibility() == View.VISIBLE;
            }
        });
        // Head office reviews the order after the screen has loaded, so the screen's status is out
        // of date when close is tapped.
        server.reviewPurchase(made.getString("id"), true);
        click(desc.findViewById(R.id.close_order));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.commondialog_submit));
        // The server refuses the close, and the app shows its stale-status message instead of
        // closing.
        waitForToast("订单状态已变更，请刷新后重试");
        until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // After the refusal, the screen reloads, and the close button hides for the new
                // status.
                return desc.findViewById(R.id.close_order).getVisibility() == View.GONE;
            }
        });
        assertEquals(R.mipmap.buy_fh, image(desc, R.id.status));
        // A refused close leaves the detail screen open.
        assertFalse(desc.isFinishing());
        synchronized (server.state()) {
            // The server keeps the reviewed status "4", so the refused close changed nothing.
            assertEquals("4", server.state().purchase(made.getString("id")).getString("status"));
        }
    }

    // ---- helpers ----

    /** Opens the exchange list's filter panel, picks a status and confirms. */
    private static void filter(ExchangeOrderActivity exchanges, int status) throws Exception {
        // Lets the list settle before the filter panel is opened, so the panel's click is not
        // taken by a pending refresh.
        settle();
        click(exchanges.findViewById(R.id.mone));
        // The panel's PopupWindow is read from the screen's private popupWindow field, and its
        // content view holds the status options.
        View panel = ((PopupWindow) field(exchanges, "popupWindow")).getContentView();
        click(panel.findViewById(status));
        // open confirms the chosen status and starts the filtered reload.
        click(panel.findViewById(R.id.open));
    }

    /** The row of a list that shows these texts, laid out so it can be clicked. */
    private static View row(final RecyclerView list, final String... shown) {
        // A one-element array lets the anonymous Callable hand the found row back out.
        final View[] found = new View[1];
        until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Lays the list out on each poll, because its rows arrive asynchronously and exist
                // as children only after a layout.
                layout(list);
                for (int i = 0; i < list.getChildCount(); i++) {
                    // Every given text must appear somewhere in the row. For example, row(orders,
                    // "CG202600000004", "已申请换货") skips a row showing only the order number.
                    if (texts(list.getChildAt(i)).containsAll(Arrays.asList(shown))) {
                        found[0] = list.getChildAt(i);
                        return true;
                    }
                }
                return false;
            }
        });
        return found[0];
    }

    /**
     * Returns the resource id the ImageView's drawable was loaded from, for comparison with
     * R.mipmap ids.
     */
    private static int image(Activity activity, int id) {
        return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    /** A private field of a screen, for the popups it keeps there. */
    private static Object field(Object owner, String name) throws Exception {
        // getDeclaredField looks only at the runtime class itself, so a field declared in a
        // superclass throws NoSuchFieldException.
        Field f = owner.getClass().getDeclaredField(name);
        // Needed because the fields read here are private.
        f.setAccessible(true);
        return f.get(owner);
    }

    /** The newest purchase order of shop 1 on the server. */
    private static JSONObject lastPurchase() {
        // Reads under the state's monitor so the list's size and its last entry come from the same
        // moment.
        synchronized (server.state()) {
            JSONArray all = server.state().list("purchases");
            // Takes the last entry as the newest. On an empty list the index is -1 and the get
            // fails.
            return all.getJSONObject(all.size() - 1);
        }
    }

    /** The intent as another screen receives it: extras go through a Parcel between activities. */
    private static Intent parcelled(Intent intent) {
        // Parcels come from a pool. The finally block gives this one back even if reading fails.
        Parcel parcel = Parcel.obtain();
        try {
            intent.writeToParcel(parcel, 0);
            // Writing leaves the position at the end, so it has to be reset to 0 before the intent
            // is read back.
            parcel.setDataPosition(0);
            return Intent.CREATOR.createFromParcel(parcel);
        } finally {
            parcel.recycle();
        }
    }

    /**
     * Returns the first fragment of the requested type among those the activity's support fragment
     * manager holds.
     */
    private static <T extends Fragment> T fragment(MainActivity main, Class<T> type) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        // Fails the test when no such fragment is attached, instead of returning null.
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** Waits for the screen the activity starts next, checks its class and builds it. */
    private static <T extends Activity> T start(Activity from, Class<T> type) {
        // waitForStarted from the base class supplies the next intent the activity started.
        Intent next = waitForStarted(from);
        assertEquals(type.getName(), next.getComponent().getClassName());
        // The screen is built with the intent as it is, and setup takes it through create, start
        // and resume.
        return Robolectric.buildActivity(type, next).setup().get();
    }

    /**
     * Idles before the click so pending posts such as adapter updates run first, and idles again
     * afterwards so the click's own posted work finishes.
     */
    private static void click(View view) {
        idle();
        // performClick returns true only when a click listener handled the view, so a view with no
        // listener fails the test.
        assertTrue(view.performClick());
        idle();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Lays a list out so its rows exist as child views. */
    private static void layout(ViewGroup group) {
        // The width is fixed at 1080 pixels and the height may grow to 4000, so only rows that fit
        // within 4000 pixels get created.
        group.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        // Lays the list out at the height it measured, which creates its child rows.
        group.layout(0, 0, 1080, group.getMeasuredHeight());
    }

    /** Like waitFor, but lets the main looper's clock run on, for the pull-to-refresh animations. */
    private static void until(Callable<Boolean> condition) {
        // Gives each wait 15 seconds of wall-clock time.
        long end = System.currentTimeMillis() + 15000;
        try {
            while (!Boolean.TRUE.equals(condition.call())) {
                if (System.currentTimeMillis() > end) {
                    throw new AssertionError("timed out waiting");
                }
                // Advances the main looper's clock by 100 ms on each pass, so delayed posts and
                // animations run.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                // The real sleep gives background request threads time to answer between polls.
                Thread.sleep(20);
            }
        } catch (AssertionError e) {
            // The timeout's AssertionError is rethrown as it is, so it is not wrapped by the catch
            // below.
            throw e;
        } catch (Exception e) {
            // Any other exception from the condition, such as a failed reflection lookup, fails
            // the test as an AssertionError.
            throw new AssertionError(e);
        }
    }
}
