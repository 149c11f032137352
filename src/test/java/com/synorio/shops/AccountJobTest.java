/*
 * Robolectric tests that drive the account screens against the server object from ShopTestBase.
 * Each test first logs in as a seeded phone and shop. It then clicks views and checks both the UI
 * (toasts, dialogs, started intents, list rows) and the server's stored state. The asynchronous
 * work is awaited with the base's waitFor-style helpers until a condition holds, instead of being
 * assumed complete after a click.
 */
package com.synorio.shops;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.orhanobut.hawk.Hawk;
import com.synorio.shops.activity.LoginActivity;
import com.synorio.shops.activity.ManagerSonActivity;
import com.synorio.shops.activity.SetActivity;
import com.synorio.shops.activity.ShopAuditActivity;
import com.synorio.shops.activity.SonLoginActivity;
import com.synorio.shops.activity.ZhuxiaoActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.time.Duration;
import java.util.concurrent.Callable;

/** Sub-accounts, app update and account cancellation. */
public class AccountJobTest extends ShopTestBase {

    @Test
    public void subAccountIsAddedListedAndDeleted() throws Exception {
        login("13800000001", "1");
        ActivityController<ManagerSonActivity> controller = Robolectric.buildActivity(ManagerSonActivity.class).setup();
        ManagerSonActivity list = controller.get();
        // The list loads asynchronously, so the seeded sub-account row has to appear before the
        // add button is used.
        waitForText(list, "(13800000011)");

        list.findViewById(R.id.add_text).performClick();
        // waitForStarted returns the intent the list screen launched, so the add screen is built
        // from that exact intent.
        SonLoginActivity son = Robolectric.buildActivity(SonLoginActivity.class, waitForStarted(list)).setup().get();
        ((EditText) son.findViewById(R.id.phonenum)).setText("13800000021");
        son.findViewById(R.id.text_code).performClick();
        waitForToast("短信已发送");
        ((EditText) son.findViewById(R.id.codenum)).setText(server.lastSmsCode("13800000021"));
        ((CheckBox) son.findViewById(R.id.checkBox)).setChecked(true);
        idle();
        son.findViewById(R.id.tv_login).performClick();
        // Success here shows up as a popup window, not a toast or a finished screen, so the test
        // polls Robolectric's latest PopupWindow.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
                return popup != null && popup.isShowing();
            }
        });
        JSONObject added = server.state().find("sub_accounts", "mobile", "13800000021");
        // The new sub-account must be stored under the logged-in owner's shop.
        assertEquals("1", added.getString("shop_id"));

        son.finish();
        settle();
        // settle lets the closed add screen's pending work run, and the list screen is then cycled
        // through pause and resume before the new row is looked up.
        controller.pause().resume();
        View row = waitForText(list, "(13800000021)");
        row.findViewById(R.id.delete_text).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.commondialog_submit).performClick();
        waitForToast("删除成功");
        // Only the chosen row is deleted; the seeded sub-account must survive.
        assertNull(server.state().find("sub_accounts", "mobile", "13800000021"));
        assertTrue(server.state().find("sub_accounts", "mobile", "13800000011") != null);
    }

    @Test
    public void updateCheckOffersDownloadsAndInstallsTheNewVersion() throws Exception {
        login("13800000001", "1");
        Application app = RuntimeEnvironment.getApplication();
        // The update flow is given the storage, phone-state and install-packages permissions
        // through Robolectric's shadows.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
        shadowOf(app.getPackageManager()).setCanRequestPackageInstalls(true);
        SetActivity set = Robolectric.buildActivity(SetActivity.class).setup().get();
        set.findViewById(R.id.ll_lxg).performClick();
        Dialog offer = waitForUpdateOffer();
        assertTrue(texts(offer.getWindow().getDecorView()).contains("1. 新增配送费等级设置"));
        offer.findViewById(R.id.commondialog_submit).performClick();
        Intent install = waitForStarted(set);
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        // The install intent must point at the downloaded APK through the app's FileProvider
        // content URI with a read grant.
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("content", install.getData().getScheme());
        assertEquals("com.synorio.shops.fileprovider", install.getData().getAuthority());
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        // The file named by the URI's last segment must exist in the app's external files dir and
        // be non-empty, which proves the download was written.
        assertTrue(new File(app.getExternalFilesDir(""), install.getData().getLastPathSegment()).length() > 0);
    }

    @Test
    public void cancellingTheAccountClosesTheShopAndReturnsToLogin() throws Exception {
        login("13800000002", "2");
        SetActivity set = Robolectric.buildActivity(SetActivity.class).setup().get();
        set.findViewById(R.id.ll_zhuxiao).performClick();
        ZhuxiaoActivity zhuxiao = Robolectric.buildActivity(ZhuxiaoActivity.class, waitForStarted(set)).setup().get();
        zhuxiao.findViewById(R.id.save).performClick();
        // Cancelling the confirmation dialog must leave the shop open, with closed still "0".
        ShadowDialog.getLatestDialog().findViewById(R.id.commondialog_cancel).performClick();
        idle();
        assertEquals("0", server.state().shop("2").getString("closed"));
        zhuxiao.findViewById(R.id.save).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.commondialog_submit).performClick();
        Intent next = waitForStarted(zhuxiao);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1", server.state().shop("2").getString("closed"));
        // The settings screen that started the flow must be finishing as well.
        assertTrue(set.isFinishing());

        // Logging in again with that phone reaches only its other shop.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, next).setup().get();
        ((EditText) login.findViewById(R.id.phonenum)).setText("13800000002");
        login.findViewById(R.id.text_code).performClick();
        waitForToast("短信已发送");
        ((EditText) login.findViewById(R.id.codenum)).setText(server.lastSmsCode("13800000002"));
        ((CheckBox) login.findViewById(R.id.checkBox)).setChecked(true);
        idle();
        login.findViewById(R.id.tv_login).performClick();
        waitForStarted(login);
        assertEquals("3", Hawk.get("shopid"));
    }

    @Test
    public void subAccountIsNotAddedWithoutAgreementOrValidCodeNorDeletedOnCancel() throws Exception {
        login("13800000001", "1");
        SonLoginActivity son = Robolectric.buildActivity(SonLoginActivity.class).setup().get();
        ((EditText) son.findViewById(R.id.phonenum)).setText("13800000022");
        ((EditText) son.findViewById(R.id.codenum)).setText("123456");
        son.findViewById(R.id.tv_login).performClick();
        // The agreement is checked before the code, so an unticked box fails first even with a
        // code filled in.
        waitForToast("请勾选用户协议和隐私政策");
        ((CheckBox) son.findViewById(R.id.checkBox)).setChecked(true);
        idle();
        son.findViewById(R.id.tv_login).performClick();
        // A code the server never sent is rejected, and no sub-account record may be created.
        waitForToast("验证码错误");
        assertNull(server.state().find("sub_accounts", "mobile", "13800000022"));

        ManagerSonActivity list = Robolectric.buildActivity(ManagerSonActivity.class).setup().get();
        waitForText(list, "(13800000011)").findViewById(R.id.delete_text).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.commondialog_cancel).performClick();
        idle();
        // Cancel must dismiss the dialog and leave that row's sub-account in place.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(server.state().find("sub_accounts", "mobile", "13800000011") != null);
    }

    @Test
    public void auditScreenOffersTheUpdateOnStartAndLaterPostponesIt() throws Exception {
        login("13800000003", "4");
        ShopAuditActivity audit = Robolectric.buildActivity(ShopAuditActivity.class).setup().get();
        Dialog offer = waitForUpdateOffer();
        offer.findViewById(R.id.commondialog_cancel).performClick();
        idle();
        assertFalse(offer.isShowing());
        // Postponing the update must start no activity from the audit screen.
        assertNull(shadowOf(audit).getNextStartedActivity());
    }

    @Test
    public void updateCheckSaysCurrentWhenTheServerVersionIsNotNewer() throws Exception {
        login("13800000001", "1");
        // Mutates the shared server version record in place; the finally block restores 1.0.1 so
        // later tests still get an update offered.
        JSONObject version = server.state().db.getJSONObject("app_version");
        version.put("v", "1.0.0");
        try {
            SetActivity set = Robolectric.buildActivity(SetActivity.class).setup().get();
            // The installed app reports 1.0.0, so an equal server version is not newer.
            assertTrue(texts(set.getWindow().getDecorView()).contains("当前版本(1.0.0)"));
            set.findViewById(R.id.ll_lxg).performClick();
            waitForToast("当前已是最新版本！");
            assertTrue(ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
        } finally {
            version.put("v", "1.0.1");
        }
    }

    /** The update check on the settings screen offers a server version whose minor number is higher. */
    @Test
    public void updateCheckOffersAServerVersionWithAHigherMinorNumber() throws Exception {
        login("13800000001", "1");
        JSONObject version = server.state().db.getJSONObject("app_version");
        // 1.1.0 against the installed 1.0.0 checks that a higher minor number counts as newer,
        // beside the patch-level case the other tests use.
        version.put("v", "1.1.0");
        try {
            SetActivity set = Robolectric.buildActivity(SetActivity.class).setup().get();
            assertTrue(texts(set.getWindow().getDecorView()).contains("当前版本(1.0.0)"));
            set.findViewById(R.id.ll_lxg).performClick();
            waitForUpdateOffer("1.1.0");
        } finally {
            version.put("v", "1.0.1");
        }
    }

    /** Waits until the update dialog offers version 1.0.1 and returns it. */
    private static Dialog waitForUpdateOffer() {
        return waitForUpdateOffer("1.0.1");
    }

    /** Waits until the update dialog offers this version and returns it. */
    private static Dialog waitForUpdateOffer(final String v) {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                Dialog d = ShadowDialog.getLatestDialog();
                // Matching the version in the dialog text ties the wait to the offer for that
                // version instead of to whatever dialog is showing.
                return d != null && d.isShowing() && texts(d.getWindow().getDecorView()).contains("发现新版本 V" + v);
            }
        });
        return ShadowDialog.getLatestDialog();
    }

    /** Waits, letting frames and animations run, until a row of the screen's list shows the text. */
    private static View waitForText(final Activity activity, final String text) {
        final View[] found = new View[1];
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Each poll idles the main looper for 100 ms so the RecyclerView can bind, lay out
                // and animate new rows before its children are searched.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                RecyclerView rv = activity.findViewById(R.id.recyclerView);
                for (int i = 0; i < rv.getChildCount(); i++) {
                    if (texts(rv.getChildAt(i)).contains(text)) {
                        found[0] = rv.getChildAt(i);
                        return true;
                    }
                }
                return false;
            }
        });
        return found[0];
    }
}
