/*
 * Drives the login screen and the screens it leads to through Robolectric, checking each outcome
 * on screen, in the values kept in Hawk and on the server. typeCode is the shared setup for the
 * SMS tests: it builds LoginActivity, asks for a code, waits for the sent toast, types the code
 * the server last issued for that mobile and ticks the agreement box, so a test only has to tap
 * tv_login. Tests that start from MainActivity put a token into Hawk first, through login or
 * directly, and then follow the Intent the screen starts.
 */
package com.synorio.shops;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.orhanobut.hawk.Hawk;
import com.synorio.shops.activity.LoginActivity;
import com.synorio.shops.activity.MainActivity;
import com.synorio.shops.activity.WebActivity;
import com.synorio.shops.dialog.CommonDialog_shop_login;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Log in (one shop or a picker), agreement pages, log out, session gone. */
public class LoginJobTest extends ShopTestBase {

    /**
     * Returns a LoginActivity whose form is complete; the code is read from the server only after
     * the sent toast, so the request for it has been answered before lastSmsCode is asked.
     */
    private LoginActivity typeCode(String mobile) {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.phonenum)).setText(mobile);
        activity.findViewById(R.id.text_code).performClick();
        waitForToast("短信已发送");
        ((EditText) activity.findViewById(R.id.codenum)).setText(server.lastSmsCode(mobile));
        ((CheckBox) activity.findViewById(R.id.checkBox)).setChecked(true);
        // Runs pending main-looper work, so the checkbox change and anything it posts are applied
        // before the caller taps tv_login.
        idle();
        return activity;
    }

    @Test
    public void loginWithSmsCodeReachesMainActivityWithItsTabs() {
        LoginActivity activity = typeCode("13800000001");
        activity.findViewById(R.id.tv_login).performClick();
        // The login reply arrives asynchronously, so the next started Intent is polled for rather
        // than read at once.
        Intent next = waitForStarted(activity);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // This mobile has a single shop, so the app stores shop id "1" and goes straight on
        // without the picker.
        assertEquals("1", Hawk.get("shopid"));
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        assertEquals("订单", ((TextView) main.findViewById(R.id.tab_order)).getText().toString());
        assertEquals("我的", ((TextView) main.findViewById(R.id.tab_mine)).getText().toString());
    }

    @Test
    public void phoneWithTwoShopsPicksTheShopFirst() {
        LoginActivity activity = typeCode("13800000002");
        activity.findViewById(R.id.tv_login).performClick();
        // With two shops the reply opens CommonDialog_shop_login instead of starting MainActivity;
        // polling waits until it is the latest dialog.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof CommonDialog_shop_login);
        Dialog picker = ShadowDialog.getLatestDialog();
        ListView list = picker.findViewById(R.id.commondialog_list);
        assertEquals(2, list.getAdapter().getCount());
        // getView builds the row at position 1 and clicking its item_view selects it; the stored
        // shopid "3" below shows that this row stands for shop 3.
        list.getAdapter().getView(1, null, list).findViewById(R.id.item_view).performClick();
        picker.findViewById(R.id.commondialog_submit).performClick();
        Intent next = waitForStarted(activity);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("3", Hawk.get("shopid"));
    }

    @Test
    public void emptyPhoneOrCodeIsRefused() {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        activity.findViewById(R.id.text_code).performClick();
        assertEquals(activity.getString(R.string.手机号为空), ShadowToast.getTextOfLatestToast());
        // Lets the first tap's posted work finish, so the second toast is the latest one when it
        // is read.
        idle();
        activity.findViewById(R.id.tv_login).performClick();
        assertEquals("账号和验证码不能为空", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void wrongCodeGetsTheServersError() throws Exception {
        LoginActivity activity = typeCode("13800000001");
        ((EditText) activity.findViewById(R.id.codenum)).setText("000000".equals(server.lastSmsCode("13800000001")) ? "111111" : "000000");
        activity.findViewById(R.id.tv_login).performClick();
        waitForToast("验证码错误");
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
        // A refused login must leave no token in Hawk.
        assertEquals(null, Hawk.get("token"));
    }

    @Test
    public void agreementAndPrivacyPagesOpen() {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        activity.findViewById(R.id.p_yinsi).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), intent.getComponent().getClassName());
        WebActivity web = Robolectric.buildActivity(WebActivity.class, intent).setup().get();
        assertEquals("隐私政策", ((TextView) web.findViewById(R.id.title_name)).getText().toString());
        // The page title and the URL, built from httpBase plus /privacy, are both checked; the
        // WebView shadow records the last URL it was asked to load.
        assertEquals(server.httpBase() + "/privacy", shadowOf((WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl());
    }

    @Test
    public void logoutFromMinePageReturnsToLoginAndServerForgetsToken() throws Exception {
        login("13800000001", "1");
        String token = Hawk.get("token");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tab_mine).performClick();
        idle();
        main.findViewById(R.id.logout).performClick();
        // The logout tap only opens a confirmation dialog; its submit button is what returns the
        // app to LoginActivity.
        ShadowDialog.getLatestDialog().findViewById(R.id.commondialog_submit).performClick();
        Intent next = waitForStarted(main);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(main.isFinishing());
        // The token read before logout must now be refused: a request made with it gets code 2001.
        assertEquals("2001", JSON.parseObject(post("/sapi/shop/get-verify", "{}", token)).getString("code"));
    }

    @Test
    public void goneSessionReturnsToLogin() {
        // An unknown token makes the tab's first request fail, which the app answers by clearing
        // the token to an empty string and reopening LoginActivity.
        Hawk.put("token", "expired");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tab_mine).performClick();
        Intent next = waitForStarted(main);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("", Hawk.get("token"));
    }
}
