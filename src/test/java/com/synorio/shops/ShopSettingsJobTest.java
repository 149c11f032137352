package com.synorio.shops;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.amap.api.maps.MapView;
import com.orhanobut.hawk.Hawk;
import com.synorio.shops.activity.MainActivity;
import com.synorio.shops.activity.OperateDataActivity;
import com.synorio.shops.activity.PeisongEditMapActivity;
import com.synorio.shops.activity.PeisongManagerActivity;
import com.synorio.shops.activity.PeisongRangeActivity;
import com.synorio.shops.activity.SetShopInfoActivity;
import com.synorio.shops.activity.ShopManagerActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

import me.nereo.multi_image_selector.MultiImageSelector;

/** Shop status, profile, goods, delivery range and fees, operating data. */
public class ShopSettingsJobTest extends ShopTestBase {

    /** The business-status popup on the Mine page closes the shop; the label stays after reopening. */
    @Test
    public void closeShopFromMinePage() throws Exception {
        login("13800000001", "1");
        MainActivity main = mainOn(R.id.tab_mine);
        final TextView status = main.findViewById(R.id.shopstatustext);
        // The label fills in only after the screen's data arrives, so the popup is opened on
        // loaded state.
        waitFor(() -> "营业中".equals(status.getText().toString()));
        main.findViewById(R.id.ll_shopstatus).performClick();
        PopupWindow popup = latestPopup();
        // As this test uses it, checkre2 is the closing option; the server afterwards holds
        // business_status "2".
        popup.getContentView().findViewById(R.id.checkre2).performClick();
        waitForToast("修改成功");
        assertEquals("已打烊", status.getText().toString());
        assertEquals("2", server.state().shop("1").getString("business_status"));

        // A fresh MainActivity rules out the first instance's view keeping the label; the value
        // must come back from the server.
        final TextView again = mainOn(R.id.tab_mine).findViewById(R.id.shopstatustext);
        waitFor(() -> "已打烊".equals(again.getText().toString()));
    }

    /** A logo and a shop photo from the picker, the opening hour and the notice are saved and shown again. */
    @Test
    public void editShopProfileWithPhotoHoursAndNotice() throws Exception {
        login("13800000001", "1");
        // The permissions are granted up front so no runtime request interrupts the click sequence
        // that follows.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // A device has shared storage; the screen checks all-files access on it (API 30+).
        ShadowEnvironment.addExternalDir(RuntimeEnvironment.getApplication().getFilesDir() + "/sdcard");
        // This intent is kept so the same screen can be rebuilt at the end to check what was
        // saved.
        Intent intent = openShopRow(R.id.ll_dpzl);
        SetShopInfoActivity info = Robolectric.buildActivity(SetShopInfoActivity.class, intent).setup().get();
        final EditText name = info.findViewById(R.id.shop_name);
        waitFor(() -> "鲜果优选(华润店)".equals(name.getText().toString()));

        info.findViewById(R.id.logoimg).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(Dialog.BUTTON_POSITIVE).performClick();
        idle();
        // The woman option starts an activity for result, and the test answers it the way the
        // image picker would, with a MultiImageSelector EXTRA_RESULT path list.
        latestPopup().getContentView().findViewById(R.id.woman).performClick();
        ShadowActivity.IntentForResult picker = shadowOf(info).getNextStartedActivityForResult();
        ArrayList<String> paths = new ArrayList<>();
        // png writes a real 8x8 image so the upload has actual bytes to send.
        paths.add(png(info, "logo-new.png"));
        shadowOf(info).receiveResult(picker.intent, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra(MultiImageSelector.EXTRA_RESULT, paths));
        waitForToast("上传成功");

        final RecyclerView grid = info.findViewById(R.id.recycler);
        // The grid shows one child more than the shop has photos. The server later holds 3 thumbs
        // while the grid has 4 children, so index 2 is the extra tile after the two existing
        // photos.
        waitFor(() -> grid.getChildCount() == 3);
        grid.getChildAt(2).findViewById(R.id.fiv).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(Dialog.BUTTON_POSITIVE).performClick();
        idle();
        picker = shadowOf(info).getNextStartedActivityForResult();
        // The same list is reused; replacing entry 0 makes it carry only the new photo.
        paths.set(0, png(info, "thumb-new.png"));
        shadowOf(info).receiveResult(picker.intent, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra(MultiImageSelector.EXTRA_RESULT, paths));
        waitFor(() -> grid.getChildCount() == 4);

        idle();
        info.findViewById(R.id.start_time).performClick();
        Dialog timeDialog = ShadowDialog.getLatestDialog();
        // find searches the dialog's view tree for the TimePicker, and withText finds the confirm
        // button by its label 确定.
        TimePicker time = find(timeDialog.getWindow().getDecorView(), TimePicker.class);
        time.setHour(9);
        time.setMinute(30);
        withText(timeDialog.getWindow().getDecorView(), "确定").performClick();
        ((EditText) info.findViewById(R.id.et_declare)).setText("周一店休");
        idle();
        info.findViewById(R.id.tv_submit).performClick();
        waitForToast("保存成功");
        // A successful save closes the screen by itself.
        assertTrue(info.isFinishing());

        JSONObject shop = server.state().shop("1");
        assertEquals("09:30", shop.getString("business_hours_s"));
        assertEquals("周一店休", shop.getString("notice"));
        // Cutting everything through the last slash leaves the file name; for example
        // ".../files/a.png" gives "a.png", and a non-empty file by that name in fileDir proves the
        // bytes were stored.
        assertTrue(shop.getString("logo").startsWith(server.httpBase() + "/files/"));
        assertTrue(new File(server.state().fileDir, shop.getString("logo").replaceAll(".*/", "")).length() > 0);
        // The two earlier photos plus the new one, which is appended at index 2.
        assertEquals(3, shop.getJSONArray("thumb").size());
        assertTrue(shop.getJSONArray("thumb").getString(2).startsWith(server.httpBase() + "/files/"));

        SetShopInfoActivity again = Robolectric.buildActivity(SetShopInfoActivity.class, intent).setup().get();
        final TextView start = again.findViewById(R.id.start_time);
        waitFor(() -> "09:30".equals(start.getText().toString()));
        assertEquals("周一店休", ((EditText) again.findViewById(R.id.et_declare)).getText().toString());
        final RecyclerView gridAgain = again.findViewById(R.id.recycler);
        waitFor(() -> gridAgain.getChildCount() == 4);
    }

    /** The logo by camera, in the start command's native graphics: the seeded logo shows, and a photo taken for it uploads and shows. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void cameraPhotoForTheLogoUploads() throws Exception {
        login("13800000001", "1");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Mounted external storage is set so the screen can hand the camera a place to write its
        // photo.
        ShadowEnvironment.addExternalDir(RuntimeEnvironment.getApplication().getFilesDir() + "/sdcard");
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        SetShopInfoActivity info = Robolectric.buildActivity(SetShopInfoActivity.class, openShopRow(R.id.ll_dpzl)).setup().get();
        ImageView logo = info.findViewById(R.id.logoimg);
        // The seeded logo is checked first, so the later check shows a change and not just any
        // picture.
        waitForPicture(logo, PLACEHOLDER);

        logo.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(Dialog.BUTTON_POSITIVE).performClick();
        idle();
        // The man option is the camera path; the assertion that follows checks the started intent
        // is an image capture.
        latestPopup().getContentView().findViewById(R.id.man).performClick();
        ShadowActivity.IntentForResult camera = shadowOf(info).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        // the camera writes its photo where the screen asked
        Bitmap photo = Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.BLUE);
        // The photo goes to the EXTRA_OUTPUT Uri the screen put in the capture intent, so the
        // result intent can be null.
        try (OutputStream out = info.getContentResolver().openOutputStream(
                (Uri) camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT))) {
            photo.compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
        shadowOf(info).receiveResult(camera.intent, Activity.RESULT_OK, null);
        waitForToast("上传成功");
        // Blue differs from the green files png writes, so this check can tell the camera photo
        // apart.
        waitForPicture(logo, Color.BLUE);
    }

    /** A listed product is taken off the shelf, another one's stock is changed. */
    @Test
    public void takeGoodsOffShelfAndChangeStock() throws Exception {
        login("13800000001", "1");
        Intent intent = openShopRow(R.id.ll_spgl);
        ShopManagerActivity goods = Robolectric.buildActivity(ShopManagerActivity.class, intent).setup().get();
        final RecyclerView listed = goods.findViewById(R.id.recycleviewgoods);
        final RecyclerView unlisted = goods.findViewById(R.id.recycleviewgoodsnojia);
        // row returns null until the list has bound its rows, so waitFor polls it.
        waitFor(() -> row(listed, "红富士苹果 500g") != null);

        // Delisting moves the row from the listed list to the unlisted one, and the server sets
        // status "2".
        row(listed, "红富士苹果 500g").findViewById(R.id.goods_isonjiabutton).performClick();
        waitForToast("下架成功");
        waitFor(() -> row(unlisted, "红富士苹果 500g") != null);
        assertEquals("2", server.state().product("1").getString("status"));

        // Idling lets the list refresh after delisting finish, so the row lookup sees the current
        // children.
        idle();
        row(listed, "香蕉 500g").findViewById(R.id.goods_iskucunbutton).performClick();
        View pop = latestPopup().getContentView();
        ((EditText) pop.findViewById(R.id.kucunnum)).setText("55");
        pop.findViewById(R.id.submitkucun).performClick();
        waitForToast("修改成功");
        // The server keeps the stock as the string "55"; the reopened row shows it as "(库存55)".
        assertEquals("55", server.state().product("2").getString("stock"));

        ShopManagerActivity again = Robolectric.buildActivity(ShopManagerActivity.class, intent).setup().get();
        final RecyclerView listedAgain = again.findViewById(R.id.recycleviewgoods);
        final RecyclerView unlistedAgain = again.findViewById(R.id.recycleviewgoodsnojia);
        waitFor(() -> row(listedAgain, "香蕉 500g") != null && row(unlistedAgain, "红富士苹果 500g") != null);
        assertEquals("(库存55)", ((TextView) row(listedAgain, "香蕉 500g").findViewById(R.id.goods_kucun)).getText().toString());
        assertEquals("已下架", ((TextView) row(unlistedAgain, "红富士苹果 500g").findViewById(R.id.goods_isonjia)).getText().toString());
    }

    /**
     * Map mode: 配送范围 → map mode → the map; two taps are refused with the app's message, a
     * third makes the polygon that is saved and drawn again on reopening.
     */
    @Test
    public void drawDeliveryAreaOnMap() throws Exception {
        login("13800000001", "1");
        PeisongRangeActivity range = Robolectric.buildActivity(PeisongRangeActivity.class, openShopRow(R.id.ll_psfw)).setup().get();
        // Map mode is chosen first; ditu_text then starts the map editor, whose intent
        // waitForStarted returns so the test can build that activity itself.
        range.findViewById(R.id.ditu_rl).performClick();
        idle();
        range.findViewById(R.id.ditu_text).performClick();
        Intent intent = waitForStarted(range);
        PeisongEditMapActivity map = Robolectric.buildActivity(PeisongEditMapActivity.class, intent).setup().get();
        MapView mapView = map.findViewById(R.id.mapView);
        idle();
        // The taps are placed from the laid-out size, 60 px around the centre, to form a triangle;
        // for a 400x600 view that is (200,240), (260,360) and (140,360).
        int w = mapView.getWidth();
        int h = mapView.getHeight();
        tap(mapView, w / 2, h / 2 - 60);
        tap(mapView, w / 2 + 60, h / 2 + 60);
        map.findViewById(R.id.sub_baocun).performClick();
        waitForToast("区域点位不能少于3个");
        // The refused save sent nothing, so polygon_point stays empty.
        assertEquals(0, server.state().shop("1").getJSONArray("polygon_point").size());

        tap(mapView, w / 2 - 60, h / 2 + 60);
        idle();
        map.findViewById(R.id.sub_baocun).performClick();
        waitForToast("保存成功");
        JSONObject shop = server.state().shop("1");
        assertEquals(3, shop.getJSONArray("polygon_point").size());
        // Map mode is stored as region_type "2"; the radius test sees "1".
        assertEquals("2", shop.getString("region_type"));

        PeisongEditMapActivity again = Robolectric.buildActivity(PeisongEditMapActivity.class, intent).setup().get();
        final MapView mapAgain = again.findViewById(R.id.mapView);
        // A reopened editor drawing 3 markers shows the saved points come back from the server.
        waitFor(() -> mapAgain.getMap().getMapScreenMarkers().size() == 3);
    }

    /** Radius mode: 配送范围 → by distance; an empty value is refused, a number is saved. */
    @Test
    public void setDeliveryRadius() throws Exception {
        login("13800000001", "1");
        PeisongRangeActivity range = Robolectric.buildActivity(PeisongRangeActivity.class, openShopRow(R.id.ll_psfw)).setup().get();
        // Waiting for the load's toast keeps the loaded distance from overwriting the field
        // cleared next.
        waitForToast("成功");
        ((EditText) range.findViewById(R.id.metertext)).setText("");
        // juli_rl switches to distance mode before the empty value is submitted.
        range.findViewById(R.id.juli_rl).performClick();
        idle();
        range.findViewById(R.id.sub_baocun).performClick();
        waitForToast("设置值不能为空");
        ((EditText) range.findViewById(R.id.metertext)).setText("3.5");
        idle();
        range.findViewById(R.id.sub_baocun).performClick();
        waitForToast("保存成功");
        JSONObject shop = server.state().shop("1");
        assertEquals("3.5", shop.getString("region_km"));
        assertEquals("1", shop.getString("region_type"));

        // reopened, the screen shows the saved mode and distance
        final PeisongRangeActivity again = Robolectric.buildActivity(PeisongRangeActivity.class, openShopRow(R.id.ll_psfw)).setup().get();
        // A checked check_juli on reopening shows the saved mode is restored.
        waitFor(() -> ((CheckBox) again.findViewById(R.id.check_juli)).isChecked());
        assertEquals("3.5", ((EditText) again.findViewById(R.id.metertext)).getText().toString());
    }

    /** A fee is changed, a level added and one deleted; reopening shows the saved levels. */
    @Test
    public void setDeliveryFeeLevels() throws Exception {
        login("13800000001", "1");
        Intent intent = openShopRow(R.id.ll_psfdj);
        PeisongManagerActivity fees = Robolectric.buildActivity(PeisongManagerActivity.class, intent).setup().get();
        final LinearLayout levels = fees.findViewById(R.id.ll_levels);
        // The shop is seeded with three fee levels.
        waitFor(() -> levels.getChildCount() == 3);
        ((EditText) levels.getChildAt(0).findViewById(R.id.level_fee)).setText("2");
        levels.getChildAt(2).findViewById(R.id.level_del).performClick();
        fees.findViewById(R.id.add_level).performClick();
        // The new empty level blocks the save, and the first fee still at "3.00" proves nothing
        // was sent.
        fees.findViewById(R.id.sub_baocun).performClick();
        waitForToast("设置值不能为空");
        assertEquals("3.00", server.state().shop("1").getJSONArray("shipping_levels").getJSONObject(0).getString("fee"));

        // After deleting index 2 and adding one, there are 3 - 1 + 1 = 3 rows, and the new one
        // sits at index 2.
        View added = levels.getChildAt(2);
        ((EditText) added.findViewById(R.id.level_distance)).setText("10");
        ((EditText) added.findViewById(R.id.level_fee)).setText("12");
        idle();
        fees.findViewById(R.id.sub_baocun).performClick();
        waitForToast("保存成功");
        JSONArray saved = server.state().shop("1").getJSONArray("shipping_levels");
        // Fees come back with two decimals ("2" becomes "2.00", "12" becomes "12.00"); distances
        // are kept as typed.
        assertEquals("[{\"distance\":\"3\",\"fee\":\"2.00\"},{\"distance\":\"5\",\"fee\":\"5.00\"},{\"distance\":\"10\",\"fee\":\"12.00\"}]",
                saved.toJSONString());

        PeisongManagerActivity again = Robolectric.buildActivity(PeisongManagerActivity.class, intent).setup().get();
        final LinearLayout shown = again.findViewById(R.id.ll_levels);
        waitFor(() -> shown.getChildCount() == 3);
        assertEquals("10", ((EditText) shown.getChildAt(2).findViewById(R.id.level_distance)).getText().toString());
        assertEquals("12.00", ((EditText) shown.getChildAt(2).findViewById(R.id.level_fee)).getText().toString());
    }

    /** The figures for a picked range equal the shop's completed orders paid in it. */
    @Test
    public void operatingDataMatchesOrdersInRange() throws Exception {
        login("13800000001", "1");
        OperateDataActivity data = Robolectric.buildActivity(OperateDataActivity.class, openShopRow(R.id.ll_yysj)).setup().get();
        // The range runs from five days ago to yesterday, in the default time zone.
        Calendar from = Calendar.getInstance();
        from.add(Calendar.DAY_OF_MONTH, -5);
        Calendar to = Calendar.getInstance();
        to.add(Calendar.DAY_OF_MONTH, -1);
        // each pick asks the server; the loading dialog keeps the user from the next one until it answers
        waitLoaded();
        pickDay(data, R.id.begintext, from);
        waitLoaded();
        pickDay(data, R.id.endtext, to);

        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
        // Dates in yyyy-MM-dd order the same way as strings, so compareTo gives an inclusive range
        // check on the first 10 characters of pay_time.
        String s = day.format(from.getTime());
        String e = day.format(to.getTime());
        int count = 0;
        double paid = 0;
        double shipping = 0;
        double income = 0;
        for (Object o : server.state().list("orders")) {
            JSONObject order = (JSONObject) o;
            String paidOn = order.getString("pay_time").substring(0, 10);
            // Only shop 1's orders with status "5" count, the filter the screen's figures are
            // expected to match.
            if ("1".equals(order.getString("shop_id")) && "5".equals(order.getString("status"))
                    && paidOn.compareTo(s) >= 0 && paidOn.compareTo(e) <= 0) {
                count++;
                // Each detail is fetched with the logged-in token stored in Hawk.
                JSONObject detail = JSONObject.parseObject(post("/sapi/order/detail",
                        "{\"order_id\":\"" + order.getString("order_id") + "\"}", (String) Hawk.get("token"))).getJSONObject("data");
                // what the customer paid: the order's amount plus its delivery fee
                paid += detail.getDoubleValue("amount") + detail.getDoubleValue("shipping_fee");
                income += detail.getDoubleValue("shop_amount");
                // The delivery total is taken from the order list, while paid and income come from
                // the detail.
                shipping += order.getDoubleValue("shipping_fee");
            }
        }
        // The seeded orders put exactly three in this window.
        assertEquals(3, count);
        final TextView orders = data.findViewById(R.id.order_count);
        final String expected = String.valueOf(count);
        // Both the count and the end label are awaited, so the figures come from the request made
        // after the end date was picked.
        waitFor(() -> expected.equals(orders.getText().toString()) && e.equals(((TextView) data.findViewById(R.id.endtext)).getText().toString()));
        // 订单总额 is what customers paid, 实收金额 the shop's income
        assertEquals(String.format("%.2f", paid), ((TextView) data.findViewById(R.id.total_amount)).getText().toString());
        assertEquals(String.format("%.2f", shipping), ((TextView) data.findViewById(R.id.shipping_fee)).getText().toString());
        assertEquals(String.format("%.2f", income), ((TextView) data.findViewById(R.id.reality_amount)).getText().toString());
        assertTrue(paid >= income);
        // The average is paid divided by count; for example 90.00 / 3 shows "30.00".
        assertEquals(String.format("%.2f", paid / count), ((TextView) data.findViewById(R.id.avg_amount)).getText().toString());
    }

    // ---- helpers ----

    private static MainActivity mainOn(int tab) {
        // Each call builds a new MainActivity, and idling lets the chosen tab's content appear
        // before the caller looks for views.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(tab).performClick();
        idle();
        return main;
    }

    /** The home screen's shop tab, then one of its rows: the intent of the screen it starts. */
    private static Intent openShopRow(int row) {
        MainActivity main = mainOn(R.id.tab_shop);
        main.findViewById(row).performClick();
        // The started screen's intent is returned unlaunched; callers build the activity from it.
        return waitForStarted(main);
    }

    /** Waits until no loading dialog is showing, i.e. the screen's request was answered. */
    private static void waitLoaded() {
        waitFor(() -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                // Dialogs stay in the shown list after they close, hence the isShowing check.
                if (d instanceof ProgressDialog && d.isShowing()) {
                    return false;
                }
            }
            return true;
        });
    }

    private static PopupWindow latestPopup() {
        // This is the newest popup in the whole application, so it has to be read right after the
        // click that opens it.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    private static String png(Activity activity, String name) throws Exception {
        // The same name overwrites the earlier file in the cache directory.
        File file = new File(activity.getCacheDir(), name);
        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.GREEN);
        FileOutputStream out = new FileOutputStream(file);
        // PNG is lossless, so the quality argument has no effect.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        return file.getAbsolutePath();
    }

    private static void tap(View view, float x, float y) {
        long t = SystemClock.uptimeMillis();
        // Both events share one down time and the up comes 50 ms later; the coordinates are in the
        // view's own space because they go straight to dispatchTouchEvent.
        MotionEvent down = MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0);
        MotionEvent up = MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0);
        view.dispatchTouchEvent(down);
        view.dispatchTouchEvent(up);
        // The events are returned to the pool only after dispatch has finished with them.
        down.recycle();
        up.recycle();
    }

    private static void pickDay(Activity activity, int field, Calendar day) {
        activity.findViewById(field).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        find(dialog.getWindow().getDecorView(), DatePicker.class)
                .updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        withText(dialog.getWindow().getDecorView(), "确定").performClick();
    }

    /** The row of a goods list whose name is title, or null. */
    private static View row(RecyclerView list, String title) {
        // Only rows the list currently has as children are searched, so a row that is not laid out
        // is not found.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.goods_name);
            if (title.equals(name.getText().toString())) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    private static <T extends View> T find(View view, Class<T> type) {
        // Depth-first in child order, with the root itself checked first; the first match wins.
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static View withText(View view, String text) {
        // The whole text must match exactly; a label that only contains the text does not count.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
