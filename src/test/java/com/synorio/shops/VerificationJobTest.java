package com.synorio.shops;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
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

import com.alibaba.fastjson.JSONObject;
import com.orhanobut.hawk.Hawk;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.synorio.shops.activity.ConversationActivity;
import com.synorio.shops.activity.EnterpriseAuthActivity;
import com.synorio.shops.activity.IdentityAuthActivity;
import com.synorio.shops.activity.LoginActivity;
import com.synorio.shops.activity.MainActivity;
import com.synorio.shops.activity.RegisterActivity;
import com.synorio.shops.activity.ShopAuditActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.concurrent.Callable;

/**
 * Jobs J3-J7: register a shop, wait on the audit screen, verify a person or an enterprise, view the
 * result and its photos.
 */
public class VerificationJobTest extends ShopTestBase {

    @Before
    public void grantPhotoPermissions() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The phone's shared storage, mounted.
        ShadowEnvironment.addExternalDir("sdcard");
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    @Test
    public void registerNewShopWithFourPhotos() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login.findViewById(R.id.tv_regis));
        Intent next = waitForStarted(login);
        assertEquals(RegisterActivity.class.getName(), next.getComponent().getClassName());
        final RegisterActivity reg = Robolectric.buildActivity(RegisterActivity.class, next).setup().get();

        type(reg, R.id.shop_name, "街角水果店");
        type(reg, R.id.et_mobile, "13800000021");
        click(reg.findViewById(R.id.bt_obtain_code));
        waitForToast("短信已发送");
        type(reg, R.id.et_verify_code, server.lastSmsCode("13800000021"));
        type(reg, R.id.et_kefumobile, "13800000022");
        type(reg, R.id.shop_doornum, "3号楼101");
        click(reg.findViewById(R.id.tv_city));

        pickFromAlbum(reg, R.id.add_cardone, "front.jpg");
        waitForText(reg, R.id.cardnumtext, "110101199001011234");
        pickFromAlbum(reg, R.id.add_cardtwo, "back.jpg");
        waitForText(reg, R.id.carddatetext, "20400101");
        pickFromAlbum(reg, R.id.add_cardthree, "licence.jpg");
        waitForText(reg, R.id.reg_numtext, "91110000MA0000000X");
        pickFromAlbum(reg, R.id.add_cardfour, "permit.jpg");
        waitForText(reg, R.id.xukecodetext, "JY11101010000001");
        assertEquals("张三", ((TextView) reg.findViewById(R.id.cardnametext)).getText().toString());

        ((CheckBox) reg.findViewById(R.id.iv_register)).setChecked(true);
        click(reg.findViewById(R.id.bt_commit));
        waitForToast("注册成功");
        assertTrue(reg.isFinishing());

        JSONObject shop = server.state().shopsOf("13800000021").get(0);
        assertEquals("街角水果店", shop.getString("title"));
        assertEquals("0", shop.getString("audit"));
        assertEquals("张三", shop.getString("contact"));
        assertEquals("110101199001011234", shop.getString("idcard"));
        assertTrue(shop.getJSONObject("settle").getString("license_photo").contains("/files/"));
        assertEquals("JY11101010000001", shop.getJSONObject("settle").getString("permit_num"));
    }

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
        type(reg, R.id.et_verify_code, "123456");
        type(reg, R.id.et_kefumobile, "13800000022");
        click(reg.findViewById(R.id.bt_commit));
        assertEquals("门牌号不能为空", ShadowToast.getTextOfLatestToast());
        type(reg, R.id.shop_doornum, "3号楼101");
        click(reg.findViewById(R.id.bt_commit));
        assertEquals("身份证正面照片不能为空", ShadowToast.getTextOfLatestToast());
        assertTrue(server.state().shopsOf("13800000023").isEmpty());
    }

    // ---- helpers ----

    private static void click(View view) {
        view.performClick();
        idle();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static void waitForText(final Activity activity, final int id, final String text) {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ((TextView) activity.findViewById(id)).getText().toString().contains(text);
            }
        });
    }

    /** A small JPEG photo, made the way a camera app would write one. */
    private static void writePhoto(OutputStream out) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(64, 40, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.rgb(200, 180, 150));
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        out.close();
    }

    /** Taps a photo slot, chooses the album in the popup and answers the picker with a new photo. */
    private static void pickFromAlbum(Activity activity, int slot, String name) throws Exception {
        click(activity.findViewById(slot));
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        click(popup.getContentView().findViewById(R.id.woman));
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
        click(popup.getContentView().findViewById(R.id.man));
        ShadowActivity.IntentForResult shot = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shot.intent.getAction());
        Uri out = shot.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        writePhoto(activity.getContentResolver().openOutputStream(out));
        shadowOf(activity).receiveResult(shot.intent, Activity.RESULT_OK, null);
    }
}
