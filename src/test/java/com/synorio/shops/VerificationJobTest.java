/*
 * Drives the shop onboarding screens under Robolectric against the server started by ShopTestBase.
 * The flows covered are registering from the login screen with four photos, refusals of incomplete
 * forms, the audit screen's refresh, logout and its two routes into verification, the personal and
 * enterprise verification wizards (including a rotation), and viewing a finished verification from
 * the Mine tab. Each test builds the activities itself, passing on the intent the previous screen
 * started, then checks both what the screen shows and the shop record the server holds via
 * server.state(). Each test uses its own mobile number, because the server's state lives for the
 * whole class.
 */
package com.synorio.shops;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.alibaba.fastjson.JSONObject;
import com.orhanobut.hawk.Hawk;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.synorio.shops.activity.ConversationActivity;
import com.synorio.shops.activity.EnterpriseAuthActivity;
import com.synorio.shops.activity.IdentityAuthActivity;
import com.synorio.shops.activity.LoginActivity;
import com.synorio.shops.activity.MainActivity;
import com.synorio.shops.activity.RegisterActivity;
import com.synorio.shops.activity.ShopAuditActivity;
import com.synorio.shops.dialog.CommonDialog_del;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

/**
 * Register a shop, wait on the audit screen, verify a person or an enterprise, view the
 * result and its photos.
 */
public class VerificationJobTest extends ShopTestBase {

    @Before
    public void grantPhotoPermissions() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The phone's shared storage, mounted.
        ShadowEnvironment.addExternalDir("sdcard");
        // Mounted storage makes Environment.getExternalStorageDirectory usable, and takePhoto
        // writes there for any Uri outside external_files.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // FileProvider caches its roots statically; each test gets new folders.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    @Test
    public void registerNewShopWithFourPhotos() throws Exception {
        // The intent started by the login screen's register link is reused to build
        // RegisterActivity, so whatever extras it carries reach the new screen.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login.findViewById(R.id.tv_regis));
        Intent next = waitForStarted(login);
        assertEquals(RegisterActivity.class.getName(), next.getComponent().getClassName());
        RegisterActivity reg = Robolectric.buildActivity(RegisterActivity.class, next).setup().get();

        type(reg, R.id.shop_name, "街角水果店");
        type(reg, R.id.et_mobile, "13800000021");
        click(reg.findViewById(R.id.bt_obtain_code));
        // The toast shows that the screen's SMS request has returned, so lastSmsCode already holds
        // the code the server sent to this number.
        waitForToast("短信已发送");
        type(reg, R.id.et_verify_code, server.lastSmsCode("13800000021"));
        type(reg, R.id.et_kefumobile, "13800000022");
        type(reg, R.id.shop_doornum, "3号楼101");

        // Two photos come through the album and two through the camera, covering both choices of
        // the photo popup. Each waitForText waits for the value read from that photo to be filled
        // in, since it arrives asynchronously.
        pickFromAlbum(reg, R.id.add_cardone, "front.jpg");
        waitForText(reg, R.id.cardnumtext, "110101199001011234");
        pickFromAlbum(reg, R.id.add_cardtwo, "back.jpg");
        waitForText(reg, R.id.carddatetext, "20400101");
        takePhoto(reg, reg.findViewById(R.id.add_cardthree));
        waitForText(reg, R.id.reg_numtext, "91110000MA0000000X");
        takePhoto(reg, reg.findViewById(R.id.add_cardfour));
        waitForText(reg, R.id.xukecodetext, "JY11101010000001");
        // The name field fills from the front photo as well, so it can be checked without waiting
        // once all four slots are done.
        assertEquals("张三", ((TextView) reg.findViewById(R.id.cardnametext)).getText().toString());

        ((CheckBox) reg.findViewById(R.id.iv_register)).setChecked(true);
        // Committing needs the agreement box checked and every field and photo present; success
        // shows a toast and finishes the screen.
        click(reg.findViewById(R.id.bt_commit));
        waitForToast("注册成功");
        assertTrue(reg.isFinishing());

        // The record made for the number is still pending (audit "0"). Its contact and ID number
        // come from the photos, and the licence photo is stored as an uploaded file under /files/.
        JSONObject shop = server.state().shopsOf("13800000021").get(0);
        assertEquals("街角水果店", shop.getString("title"));
        assertEquals("0", shop.getString("audit"));
        assertEquals("张三", shop.getString("contact"));
        assertEquals("110101199001011234", shop.getString("idcard"));
        assertTrue(shop.getJSONObject("settle").getString("license_photo").contains("/files/"));
        assertEquals("JY11101010000001", shop.getJSONObject("settle").getString("permit_num"));
    }

    /**
     * The screen checks its fields in a fixed order and each click reports only the first one that
     * fails. The test fills the fields one by one and reads the latest toast straight after each
     * click, with no waiting, because these refusals come without a request.
     */
    @Test
    public void registerRefusesMissingFieldsAndPhotos() {
        RegisterActivity reg = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        click(reg.findViewById(R.id.bt_commit));
        assertEquals("请勾选用户协议和隐私政策", ShadowToast.getTextOfLatestToast());
        ((CheckBox) reg.findViewById(R.id.iv_register)).setChecked(true);
        click(reg.findViewById(R.id.bt_commit));
        assertEquals("店铺名称不能为空", ShadowToast.getTextOfLatestToast());
        type(reg, R.id.shop_name, "街角水果店");
        type(reg, R.id.et_mobile, "13800000023");
        // Any code serves here because submission is stopped at the missing photo before the code
        // matters.
        type(reg, R.id.et_verify_code, "123456");
        type(reg, R.id.et_kefumobile, "13800000022");
        click(reg.findViewById(R.id.bt_commit));
        assertEquals("门牌号不能为空", ShadowToast.getTextOfLatestToast());
        type(reg, R.id.shop_doornum, "3号楼101");
        click(reg.findViewById(R.id.bt_commit));
        assertEquals("身份证正面照片不能为空", ShadowToast.getTextOfLatestToast());
        // A refused form leaves no shop on the server for its number.
        assertTrue(server.state().shopsOf("13800000023").isEmpty());
    }

    @Test
    public void auditScreenGoesOnToMainOnceTheAuditHasPassed() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // This number's shop is not audited yet, so a normal login through the screen leads to the
        // audit screen rather than to MainActivity.
        type(login, R.id.phonenum, "13800000003");
        click(login.findViewById(R.id.text_code));
        waitForToast("短信已发送");
        type(login, R.id.codenum, server.lastSmsCode("13800000003"));
        ((CheckBox) login.findViewById(R.id.checkBox)).setChecked(true);
        click(login.findViewById(R.id.tv_login));
        Intent next = waitForStarted(login);
        assertEquals(ShopAuditActivity.class.getName(), next.getComponent().getClassName());
        ShopAuditActivity audit = Robolectric.buildActivity(ShopAuditActivity.class, next).setup().get();
        // A refresh while the audit is still pending starts nothing.
        pull(audit);
        assertNull(shadowOf(audit).getNextStartedActivity());

        // Both buttons start their wizards at once, with no request involved, so the next started
        // activity can be read without waiting.
        click(audit.findViewById(R.id.tv_regis));
        Intent personal = shadowOf(audit).getNextStartedActivity();
        assertEquals(IdentityAuthActivity.class.getName(), personal.getComponent().getClassName());
        assertEquals("未认证", personal.getStringExtra("isrenzheng"));
        assertTrue(personal.hasExtra("from_to"));
        click(audit.findViewById(R.id.tv_qy_regis));
        Intent company = shadowOf(audit).getNextStartedActivity();
        assertEquals(EnterpriseAuthActivity.class.getName(), company.getComponent().getClassName());
        assertTrue(company.hasExtra("from_to"));

        // Meanwhile the owner verifies the shop on another device, and the audit passes.
        post("/sapi/shop/verify", "{\"card_name\":\"张三\",\"card_num\":\"110101199001011234\",\"bank_card\":\"6222020200112233445\"}",
                (String) Hawk.get("token"));
        // The second refresh reads the passed audit. The screen then starts MainActivity and
        // finishes itself.
        pull(audit);
        Intent main = waitForStarted(audit);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertTrue(audit.isFinishing());
    }

    @Test
    public void auditScreenLogsOut() throws Exception {
        // The token is kept so the test can check that logout also ended the session on the
        // server.
        String token = loginPendingShop("13800000024", "张三");
        ShopAuditActivity audit = Robolectric.buildActivity(ShopAuditActivity.class,
                new Intent().putExtra("isrenzheng", "未认证")).setup().get();
        click(audit.findViewById(R.id.reject_login_out));
        // Logout asks for confirmation in a CommonDialog_del. The shown dialogs are copied first
        // so the loop does not iterate the shadow's own list while the click acts on dialogs, and
        // only that dialog's submit button is pressed.
        for (Dialog dialog : new ArrayList<>(ShadowDialog.getShownDialogs())) {
            if (dialog instanceof CommonDialog_del) {
                click(dialog.findViewById(R.id.commondialog_submit));
            }
        }
        waitForToast("退出成功");
        assertTrue(audit.isFinishing());
        // Logout leaves the stored token as an empty string rather than removing it.
        assertEquals("", Hawk.get("token"));
        assertFalse(server.state().tokens.containsKey(token));
    }

    @Test
    public void verifyPersonFromIdPhotosToResult() throws Exception {
        loginPendingShop("13800000025", "张三");
        // The wizard is started with the exact intent the audit screen's personal button sends, so
        // its extras match real use.
        IdentityAuthActivity auth = Robolectric.buildActivity(IdentityAuthActivity.class, fromAuditScreen(R.id.tv_regis)).setup().get();
        // The first step is shown as soon as the screen is set up, so step asserts it without
        // waiting.
        View step = step(auth, "IdentityInfoFragment");
        takePhoto(auth, step.findViewById(R.id.add_cardface));
        waitForText(step, R.id.cardnumtext, "110101199001011234");
        takePhoto(auth, step.findViewById(R.id.add_cardback));
        // The back photo yields a validity range of the form start~end for this flow.
        waitForText(step, R.id.carddatetext, "20200101~20400101");
        click(step.findViewById(R.id.bt_commit_next));

        step = waitForStep(auth, "IdentityCollectionFragment");
        // On the collection step the first click runs the face comparison and the second, after
        // its result text appears, moves on.
        click(step.findViewById(R.id.bt_commit_next));
        waitForText(step, R.id.text_show, "人脸对比成功");
        click(step.findViewById(R.id.bt_commit_next));

        step = waitForStep(auth, "IdentityBankcardFragment");
        click(step.findViewById(R.id.bt_commit_next));
        // An empty card number is refused without a request, so the toast is there right after the
        // click.
        assertEquals("银行卡号不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) step.findViewById(R.id.cardnum)).setText("6222020200998877665");
        click(step.findViewById(R.id.bt_commit_next));

        step = waitForStep(auth, "IdentityCompleteFragment");
        waitForText(step, R.id.bankcardnum, "6222020200998877665");
        assertEquals("张三", ((TextView) step.findViewById(R.id.cardname)).getText().toString());
        // The opening bank is shown for the entered card number, although the test only typed the
        // number.
        assertEquals("中国工商银行", ((TextView) step.findViewById(R.id.openingbank)).getText().toString());
        JSONObject shop = server.state().shopsOf("13800000025").get(0);
        // A finished personal verification sets audit to "1" and type to "1"; the enterprise flow
        // sets type "2".
        assertEquals("1", shop.getString("audit"));
        assertEquals("1", shop.getString("type"));
        assertTrue(shop.getJSONObject("verify").getString("card_photo_back").contains("/files/"));

        // Leaving the result screen goes to MainActivity rather than back to the audit screen.
        click(auth.findViewById(R.id.title_back));
        assertEquals(MainActivity.class.getName(), shadowOf(auth).getNextStartedActivity().getComponent().getClassName());
    }

    /** The shop reaches the second identity step and turns the phone: the screen still shows that step alone. */
    @Test
    public void identityStepSurvivesRotation() throws Exception {
        loginPendingShop("13800000028", "张三");
        ActivityController<IdentityAuthActivity> screen = Robolectric.buildActivity(IdentityAuthActivity.class, fromAuditScreen(R.id.tv_regis)).setup();
        View step = step(screen.get(), "IdentityInfoFragment");
        takePhoto(screen.get(), step.findViewById(R.id.add_cardface));
        waitForText(step, R.id.cardnumtext, "110101199001011234");
        takePhoto(screen.get(), step.findViewById(R.id.add_cardback));
        waitForText(step, R.id.carddatetext, "20400101");
        click(step.findViewById(R.id.bt_commit_next));
        waitForStep(screen.get(), "IdentityCollectionFragment");
        // recreate destroys the activity and builds a new one from its saved state, as a rotation
        // does; idle lets the restored fragment transactions run.
        screen.recreate();
        idle();
        // Every visible fragment is collected, not just the first, so a restored first step shown
        // beside the second would fail the single-element check.
        List<String> shown = new ArrayList<>();
        for (Fragment f : screen.get().getSupportFragmentManager().getFragments()) {
            if (f.isVisible()) {
                shown.add(f.getClass().getSimpleName());
            }
        }
        assertEquals(Collections.singletonList("IdentityCollectionFragment"), shown);
    }

    @Test
    public void verifyPersonRefusesMissingPhotosAndAnotherPersonsCard() throws Exception {
        // The contact given here differs from the name the ID photo yields, so the server later
        // refuses the upload.
        loginPendingShop("13800000026", "李四");
        IdentityAuthActivity auth = Robolectric.buildActivity(IdentityAuthActivity.class, fromAuditScreen(R.id.tv_regis)).setup().get();
        View step = step(auth, "IdentityInfoFragment");
        click(step.findViewById(R.id.bt_commit_next));
        assertEquals("请输入身份证正面照片", ShadowToast.getTextOfLatestToast());
        takePhoto(auth, step.findViewById(R.id.add_cardface));
        // The name field is what the mismatch concerns, so the wait is on it.
        waitForText(step, R.id.cardnametext, "张三");
        click(step.findViewById(R.id.bt_commit_next));
        assertEquals("请输入身份证背面照片", ShadowToast.getTextOfLatestToast());
        takePhoto(auth, step.findViewById(R.id.add_cardback));
        waitForText(step, R.id.carddatetext, "20400101");
        click(step.findViewById(R.id.bt_commit_next));
        waitForToast("上传信息与合同人信息不符，请重新上传");
        // After the refusal the wizard stays on its first step, and the shop's audit stays "0".
        assertEquals("IdentityInfoFragment", visibleStep(auth).getClass().getSimpleName());
        assertEquals("0", server.state().shopsOf("13800000026").get(0).getString("audit"));
    }

    @Test
    public void verifyEnterpriseFromLicenceToResult() throws Exception {
        loginPendingShop("13800000027", "张三");
        EnterpriseAuthActivity auth = Robolectric.buildActivity(EnterpriseAuthActivity.class, fromAuditScreen(R.id.tv_qy_regis)).setup().get();
        // The name must equal the fragment's simple class name exactly, spelling included.
        View step = step(auth, "ExterpriseInfoFragment");
        click(step.findViewById(R.id.bt_commit_next));
        assertEquals("请上传企业照片", ShadowToast.getTextOfLatestToast());
        takePhoto(auth, step.findViewById(R.id.add_cardface));
        waitForText(step, R.id.enter_numtext, "91110000MA0000000X");
        click(step.findViewById(R.id.bt_commit_next));

        // After the licence step the enterprise wizard runs the same identity and face steps as
        // the personal one before its own bank card step.
        step = waitForStep(auth, "IdentityInfoFragment");
        takePhoto(auth, step.findViewById(R.id.add_cardface));
        waitForText(step, R.id.cardnumtext, "110101199001011234");
        takePhoto(auth, step.findViewById(R.id.add_cardback));
        waitForText(step, R.id.carddatetext, "20400101");
        click(step.findViewById(R.id.bt_commit_next));

        step = waitForStep(auth, "IdentityCollectionFragment");
        click(step.findViewById(R.id.bt_commit_next));
        waitForText(step, R.id.text_show, "人脸对比成功");
        click(step.findViewById(R.id.bt_commit_next));

        step = waitForStep(auth, "EnterpriseBankcardFragment");
        ((EditText) step.findViewById(R.id.cardnum)).setText("1000123456789012");
        click(step.findViewById(R.id.bt_commit_next));

        step = waitForStep(auth, "EnterpriseCompleteFragment");
        waitForText(step, R.id.enter_name, "示例商贸有限公司");
        assertEquals("1000123456789012", ((TextView) step.findViewById(R.id.bankcardnum)).getText().toString());
        JSONObject shop = server.state().shopsOf("13800000027").get(0);
        assertEquals("1", shop.getString("audit"));
        assertEquals("2", shop.getString("type"));
        // The licence number read from the photo is stored as company_no in the verify record,
        // beside the uploaded company_img.
        assertEquals("91110000MA0000000X", shop.getJSONObject("verify").getString("company_no"));
        assertTrue(shop.getJSONObject("verify").getString("company_img").contains("/files/"));
    }

    @Test
    public void viewVerificationResultAndItsPhotoFromMine() throws Exception {
        // Shop "3" is already held by the server as a verified enterprise, so the Mine tab leads
        // to the finished result.
        login("13800000002", "3");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main.findViewById(R.id.tab_mine));
        // The Mine tab loads the verification status with a request, so its text is waited for.
        waitForText(main.findViewById(R.id.idcardstatustext), "已认证");
        click(main.findViewById(R.id.ll_idcardstatus));
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(EnterpriseAuthActivity.class.getName(), next.getComponent().getClassName());
        EnterpriseAuthActivity auth = Robolectric.buildActivity(EnterpriseAuthActivity.class, next).setup().get();
        // For a verified shop the wizard opens directly on its completion step.
        View step = step(auth, "EnterpriseCompleteFragment");
        waitForText(step, R.id.enter_name, "哈尔滨鲜果优选商贸有限公司");

        // Tapping the company photo opens ConversationActivity with the stored photo URL in its
        // "urls" extra.
        click(step.findViewById(R.id.company_img));
        Intent photo = shadowOf(auth).getNextStartedActivity();
        assertEquals(ConversationActivity.class.getName(), photo.getComponent().getClassName());
        String url = server.state().shop("3").getJSONObject("verify").getString("company_img");
        assertEquals(url, photo.getStringExtra("urls"));
        ConversationActivity viewer = Robolectric.buildActivity(ConversationActivity.class, photo).setup().get();
        // Tapping the shown image closes the viewer.
        click(viewer.findViewById(R.id.imageView2));
        assertTrue(viewer.isFinishing());
    }

    // ---- helpers ----

    /** Registers a shop waiting for its audit through the server's own paths and logs its owner in; returns the token. */
    private static String loginPendingShop(String mobile, String contact) throws Exception {
        // The SMS request has to come first because settle/apply checks the code the server issued
        // for this number.
        post("/api/sendSms", "{\"mobile\":\"" + mobile + "\",\"type\":\"2\"}", "");
        JSONObject body = new JSONObject();
        body.put("title", "待审核小店");
        body.put("mobile", mobile);
        body.put("smscode", server.lastSmsCode(mobile));
        body.put("card_name", contact);
        // The ID number is the one the generated photos yield, so a later identity step matches
        // it; only the contact name varies between tests.
        body.put("card_num", "110101199001011234");
        post("/sapi/settle/apply", body.toJSONString(), "");
        // A new apply makes this number's only shop, and login stores its token in Hawk, which is
        // returned.
        login(mobile, server.state().shopsOf(mobile).get(0).getString("id"));
        return Hawk.get("token");
    }

    /** The intent the audit screen's personal or enterprise button starts. */
    private static Intent fromAuditScreen(int button) {
        // A fresh audit screen is built for each call with the extra that marks the shop as not
        // yet verified, and the intent its button starts is returned unchanged.
        ShopAuditActivity audit = Robolectric.buildActivity(ShopAuditActivity.class,
                new Intent().putExtra("isrenzheng", "未认证")).setup().get();
        click(audit.findViewById(button));
        return shadowOf(audit).getNextStartedActivity();
    }

    /** Pulls the audit screen down to refresh and waits until it has stored the audit state it read and settled. */
    private static void pull(ShopAuditActivity audit) {
        // The wait loops advance the screen's clock by 100 ms per pass so the refresh header's
        // animation can run to its end.
        final SmartRefreshLayout refresh = audit.findViewById(R.id.srlRefresh);
        // a pull while the last refresh is still closing does nothing
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                return refresh.getState() == RefreshState.None;
            }
        });
        // Removing the stored audit state lets the second wait tell a value stored by this refresh
        // from an older one.
        Hawk.delete("audit");
        // autoRefresh returns false when it does not start, so the assertion catches a pull that
        // was ignored.
        assertTrue(refresh.autoRefresh());
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                // Both conditions are needed: the reply has been stored, and the header has closed
                // so the next pull is accepted.
                return Hawk.get("audit") != null && refresh.getState() == RefreshState.None;
            }
        });
    }

    /**
     * Returns the first visible fragment in the manager's order, or null when none is shown.
     */
    private static Fragment visibleStep(FragmentActivity activity) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f.isVisible()) {
                return f;
            }
        }
        return null;
    }

    /**
     * With no visible fragment this throws a NullPointerException rather than an assertion
     * failure.
     */
    private static View step(FragmentActivity activity, String name) {
        Fragment f = visibleStep(activity);
        assertEquals(name, f.getClass().getSimpleName());
        return f.getView();
    }

    /** Waits until the wizard shows this step and returns its view. */
    private static View waitForStep(final FragmentActivity activity, final String name) {
        // Used after a click that sends a request, because the wizard moves on only when the reply
        // arrives.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                Fragment f = visibleStep(activity);
                return f != null && f.getClass().getSimpleName().equals(name);
            }
        });
        // The step is looked up again after the wait, because the callable keeps no reference to
        // it.
        return visibleStep(activity).getView();
    }

    private static void click(View view) {
        // idle runs the work posted by the click, so toasts and activity starts made without a
        // request are visible on return; replies from the server still need waitFor.
        view.performClick();
        idle();
    }

    /**
     * Sets the text directly, without key events, which is enough for screens that read the field
     * on commit.
     */
    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static void waitForText(Activity activity, int id, String text) {
        waitForText(activity.findViewById(id), text);
    }

    private static void waitForText(View root, int id, String text) {
        waitForText(root.findViewById(id), text);
    }

    /**
     * The check uses contains, so waiting for "20400101" is satisfied by a field showing
     * "20200101~20400101". A view that is not a TextView fails with a ClassCastException inside
     * waitFor.
     */
    private static void waitForText(final View view, final String text) {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ((TextView) view).getText().toString().contains(text);
            }
        });
    }

    /** A small JPEG photo, made the way a camera app would write one. */
    private static void writePhoto(OutputStream out) throws Exception {
        // A 64 by 40 bitmap filled with one colour is compressed as JPEG at quality 90. The stream
        // is closed here, so each call needs a new stream.
        Bitmap bitmap = Bitmap.createBitmap(64, 40, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.rgb(200, 180, 150));
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        out.close();
    }

    /** Taps a photo slot, chooses the album in the popup and answers the picker with a new photo. */
    private static void pickFromAlbum(Activity activity, int slot, String name) throws Exception {
        // In the photo popup, R.id.woman is the album choice that pickFromAlbum taps.
        click(activity.findViewById(slot));
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        click(popup.getContentView().findViewById(R.id.woman));
        // The album picker was started for a result; answering it with OK and a one-path
        // "select_result" list stands for the user choosing the file just written to the cache
        // folder.
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        File file = new File(activity.getCacheDir(), name);
        writePhoto(new FileOutputStream(file));
        ArrayList<String> paths = new ArrayList<>();
        paths.add(file.getAbsolutePath());
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result", paths));
    }

    /** Taps a photo slot, chooses the camera in the popup and answers it: the photo is written where the screen asked. */
    private static void takePhoto(Activity activity, View slot) throws Exception {
        click(slot);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // In the photo popup, R.id.man is the camera choice that takePhoto taps.
        click(popup.getContentView().findViewById(R.id.man));
        ShadowActivity.IntentForResult shot = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shot.intent.getAction());
        // The camera app writes the photo to the FileProvider Uri it was given (roots as in
        // res/xml/file_paths.xml).
        Uri out = shot.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The Uri path's first segment names the provider root. For example,
        // /external_files/a/b.jpg maps to a/b.jpg under getExternalFilesDir(null): the substring
        // skips the leading slash, the segment and the slash after it, which is its length plus 2.
        // Any other root resolves against the external storage directory.
        File root = "external_files".equals(out.getPathSegments().get(0))
                ? activity.getExternalFilesDir(null) : Environment.getExternalStorageDirectory();
        writePhoto(new FileOutputStream(new File(root, out.getPath().substring(out.getPathSegments().get(0).length() + 2))));
        // The result carries no data, because a camera that was given EXTRA_OUTPUT delivers the
        // photo only through that file.
        shadowOf(activity).receiveResult(shot.intent, Activity.RESULT_OK, null);
    }
}
