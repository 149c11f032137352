/*
 * Walks the shop owner's money screens with Robolectric: sales and delivery bills, joining a
 * delivery platform, promoters, withdrawals and payout accounts. Each test signs in, opens a
 * screen as its home tab does through openFrom or builds it directly, waits for the server's reply
 * to fill it, acts on it, and then checks both the UI and the server's stored state. Waiting is
 * done by until, which advances the main looper's clock in 50 ms steps while polling a condition,
 * and rows, popup and find locate lists, popup windows and views inside dialogs. Where a change
 * should appear on an earlier screen, the test settles pending work and then pauses and resumes
 * that screen's controller.
 */
package com.synorio.shops;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.synorio.shops.activity.BindAlipayActivity;
import com.synorio.shops.activity.PaotuiBillActivity;
import com.synorio.shops.activity.PaotuiBillDetailActivity;
import com.synorio.shops.activity.PaotuiManagerActivity;
import com.synorio.shops.activity.PaotuiManagerDetailActivity;
import com.synorio.shops.activity.PromotionPersonActivity;
import com.synorio.shops.activity.SaleBillActivity;
import com.synorio.shops.activity.SaleBillDetailActivity;
import com.synorio.shops.activity.TixianActivity;
import com.synorio.shops.activity.TixianBindActivity;
import com.synorio.shops.activity.TixianDetailActivity;
import com.synorio.shops.fragment.MineFragment;
import com.synorio.shops.fragment.ShopManagerFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.concurrent.Callable;

/**
 * Money: sales and delivery bills, joining a delivery platform, promoters,
 * withdrawals and payout accounts, each run through the app's screens against the stand-in server.
 */
public class MoneyJobTest extends ShopTestBase {

    @Test
    public void salesBillsByDayOpenTheDaysOrders() {
        signIn("13800000001", "1");
        // openFrom taps the sales-bill row of ShopManagerFragment and returns the Intent it
        // starts, so the screen is built with exactly the extras the app passes.
        SaleBillActivity list = Robolectric.buildActivity(SaleBillActivity.class,
                openFrom(new ShopManagerFragment(), R.id.ll_xszd, SaleBillActivity.class)).setup().get();
        RecyclerView days = rows(list);
        // Completed orders of shop 1 fall on four days; the newest comes first.
        assertEquals(4, days.getAdapter().getItemCount());
        String day = text(days.getChildAt(0), R.id.day_text);
        // The first row's date is the first ten characters of order 7's pay_time, its date part,
        // which makes order 7 the newest completed order.
        assertEquals(server.state().order("7").getString("pay_time").substring(0, 10), day);
        assertEquals("1", text(days.getChildAt(0), R.id.order_count));
        days.getChildAt(0).findViewById(R.id.total_item).performClick();
        // The day row hands its date to the detail screen in the daytext extra.
        Intent next = waitForStarted(list);
        assertEquals(day, next.getStringExtra("daytext"));

        SaleBillDetailActivity detail = Robolectric.buildActivity(SaleBillDetailActivity.class, next).setup().get();
        RecyclerView orders = rows(detail);
        // The detail title is that same day with 日销售账单 appended.
        assertEquals(day + "日销售账单", ((TextView) detail.findViewById(R.id.day_text)).getText().toString());
        assertEquals(1, orders.getAdapter().getItemCount());
        assertEquals("￥5.00", text(orders.getChildAt(0), R.id.delivery_amount));
    }

    @Test
    public void deliveryBillsByDayOpenTheDaysDeliveries() {
        signIn("13800000001", "1");
        PaotuiBillActivity list = Robolectric.buildActivity(PaotuiBillActivity.class,
                openFrom(new ShopManagerFragment(), R.id.ll_ptzd, PaotuiBillActivity.class)).setup().get();
        RecyclerView days = rows(list);
        // Orders 7 (yesterday) and 2 (five days ago) went out with a delivery platform.
        assertEquals(2, days.getAdapter().getItemCount());
        // The newest day's row shows its delivery total with a ￥ sign and two decimals.
        assertEquals("￥9.30", text(days.getChildAt(0), R.id.songda_price));
        days.getChildAt(0).findViewById(R.id.total_item).performClick();
        Intent next = waitForStarted(list);

        PaotuiBillDetailActivity detail = Robolectric.buildActivity(PaotuiBillDetailActivity.class, next).setup().get();
        RecyclerView orders = rows(detail);
        assertEquals(1, orders.getAdapter().getItemCount());
        // The one delivery on that day is matched to order 7 by its sn.
        assertEquals(server.state().order("7").getString("sn"), text(orders.getChildAt(0), R.id.order_num));
        assertEquals("达达秒送", text(orders.getChildAt(0), R.id.peisong_name));
        assertEquals("已完成", text(orders.getChildAt(0), R.id.status_name));
    }

    @Test
    public void joiningADeliveryPlatformMarksItJoined() {
        signIn("13800000001", "1");
        // The controller is kept so the list can be paused and resumed after the join.
        ActivityController<PaotuiManagerActivity> controller = Robolectric.buildActivity(PaotuiManagerActivity.class,
                openFrom(new ShopManagerFragment(), R.id.ll_ptptgl, PaotuiManagerActivity.class)).setup();
        PaotuiManagerActivity list = controller.get();
        RecyclerView platforms = rows(list);
        assertEquals(3, platforms.getAdapter().getItemCount());
        assertEquals("已入驻", text(platforms.getChildAt(0), R.id.is_bind));
        assertEquals("未入驻", text(platforms.getChildAt(1), R.id.is_bind));
        // Tapping the second platform, the one not yet joined, passes its id "2" as peisong_id.
        platforms.getChildAt(1).findViewById(R.id.total_item).performClick();
        Intent next = waitForStarted(list);
        assertEquals("2", next.getStringExtra("peisong_id"));

        final PaotuiManagerDetailActivity detail = Robolectric.buildActivity(PaotuiManagerDetailActivity.class, next).setup().get();
        // The loading dialog stays until the form and the platform's categories have arrived.
        final Dialog loading = ShadowDialog.getLatestDialog();
        // until keeps polling while the dialog is shown, advancing the looper so the replies get
        // delivered.
        until(() -> !loading.isShowing());
        assertEquals("哈尔滨市南岗区华润大厦1层", ((TextView) detail.findViewById(R.id.shop_address)).getText().toString());
        ((EditText) detail.findViewById(R.id.shop_personname)).setText("李店长");
        detail.findViewById(R.id.fenlei_rl).performClick();
        idle();
        Dialog picker = ShadowDialog.getLatestDialog();
        // The category wheel has no id, so it is found by type in the dialog's view tree; 1 is the
        // highest value it allows, and that value is chosen.
        NumberPicker wheel = find(picker.getWindow().getDecorView(), NumberPicker.class, null);
        assertEquals(1, wheel.getMaxValue());
        wheel.setValue(1);
        // The confirm button is also found by searching the dialog's TextViews for the text 确定.
        find(picker.getWindow().getDecorView(), TextView.class, "确定").performClick();
        assertEquals("商超便利", ((TextView) detail.findViewById(R.id.shop_fenlei)).getText().toString());
        idle();
        detail.findViewById(R.id.tv_ruzhu).performClick();
        waitForToast("入驻成功");
        assertTrue(detail.isFinishing());
        // The server keeps the bind under deliver_binds keyed by peisong_id; shop_type "2" goes
        // with the category chosen at wheel value 1.
        JSONObject bind = server.state().shop("1").getJSONObject("deliver_binds").getJSONObject("2");
        assertEquals("2", bind.getString("shop_type"));
        assertEquals("李店长", bind.getString("contact"));

        settle();
        // After settle lets the finished detail screen's work run out, pausing and resuming the
        // list screen is what should refresh it, and row 1 is then polled until it reads 已入驻.
        controller.pause().resume();
        until(() -> "已入驻".equals(text(rows(list).getChildAt(1), R.id.is_bind)));
    }

    @Test
    public void promoterIsAddedEditedAndDeleted() {
        signIn("13800000001", "1");
        final PromotionPersonActivity screen = Robolectric.buildActivity(PromotionPersonActivity.class,
                openFrom(new ShopManagerFragment(), R.id.ll_tgylb, PromotionPersonActivity.class)).setup().get();
        final RecyclerView people = rows(screen);
        // The promoter count before adding, so the list can be checked to grow by exactly one and
        // later shrink back.
        final int before = people.getAdapter().getItemCount();
        settle();

        // add
        screen.findViewById(R.id.add_text).performClick();
        // popup reads the activity's mPopWindow field and fails unless that window is showing.
        View form = popup(screen).getContentView();
        ((EditText) form.findViewById(R.id.p_name)).setText("推广员小郑");
        ((EditText) form.findViewById(R.id.p_phone)).setText("13700000009");
        ((EditText) form.findViewById(R.id.p_bfb)).setText("8");
        ((EditText) form.findViewById(R.id.p_bdje)).setText("20");
        form.findViewById(R.id.p_addsubmit).performClick();
        waitForToast("添加成功");
        // Both the adapter count and the laid-out child count must grow, so rowWith, which looks
        // only at laid-out children, can find the new row.
        until(() -> people.getAdapter().getItemCount() == before + 1 && people.getChildCount() == before + 1);
        // The server stores the promoter in spread_users; the 8 typed as p_bfb is saved as
        // commission.
        JSONObject added = server.state().find("spread_users", "mobile", "13700000009");
        assertEquals("推广员小郑", added.getString("name"));
        assertEquals("8", added.getString("commission"));
        View row = rowWith(people, "推广员小郑");
        settle();

        // view and edit
        row.findViewById(R.id.update_text).performClick();
        // The edit window replaces the add window and is told apart by its p_baifen field; until
        // treats the exception thrown while no popup is showing as not yet.
        until(() -> popupOrNull(screen).getContentView().findViewById(R.id.p_baifen) != null);
        View edit = popup(screen).getContentView();
        assertEquals("13700000009", ((TextView) edit.findViewById(R.id.p_phone)).getText().toString());
        // The 20 typed as p_bdje when adding comes back in the edit form's p_baodi field.
        assertEquals("20", ((EditText) edit.findViewById(R.id.p_baodi)).getText().toString());
        ((EditText) edit.findViewById(R.id.p_name)).setText("推广员小郑改");
        ((EditText) edit.findViewById(R.id.p_baifen)).setText("12");
        edit.findViewById(R.id.p_addsubmit).performClick();
        waitForToast("修改成功");
        assertEquals("推广员小郑改", added.getString("name"));
        assertEquals("12", added.getString("commission"));
        until(() -> rowWith(people, "推广员小郑改") != null);
        settle();

        // delete: two confirmations
        rowWith(people, "推广员小郑改").findViewById(R.id.delete_text).performClick();
        // Deleting asks twice: the first dialog's submit opens a second dialog whose submit sends
        // the request.
        ShadowDialog.getLatestDialog().findViewById(R.id.commondialog_submit).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.commondialog_submit).performClick();
        waitForToast("删除成功");
        assertNull(server.state().find("spread_users", "mobile", "13700000009"));
        until(() -> people.getAdapter().getItemCount() == before);
    }

    @Test
    public void promoterWithAWrongOrTakenPhoneIsNotAdded() {
        signIn("13800000001", "1");
        final PromotionPersonActivity screen = Robolectric.buildActivity(PromotionPersonActivity.class).setup().get();
        // Waits for the first page so the add tap does not race the list's own load.
        rows(screen);
        int before = server.state().list("spread_users").size();
        screen.findViewById(R.id.add_text).performClick();
        View form = popup(screen).getContentView();
        ((EditText) form.findViewById(R.id.p_name)).setText("推广员小钱");
        ((EditText) form.findViewById(R.id.p_phone)).setText("1370000000");
        ((EditText) form.findViewById(R.id.p_bfb)).setText("5");
        ((EditText) form.findViewById(R.id.p_bdje)).setText("10");
        // A ten-digit mobile is refused at once; the toast is read right after the click, without
        // waiting.
        form.findViewById(R.id.p_addsubmit).performClick();
        assertEquals("手机号错误", ShadowToast.getTextOfLatestToast());
        // A mobile that already belongs to a promoter: the server's refusal is shown, the form stays.
        ((EditText) form.findViewById(R.id.p_phone)).setText("13700000001");
        form.findViewById(R.id.p_addsubmit).performClick();
        waitForToast("该手机号已是推广员");
        // The form's popup must still be showing after the server's refusal.
        assertNotNull(popupOrNull(screen));
        assertEquals(before, server.state().list("spread_users").size());
    }

    @Test
    public void joiningWithoutAShopCategoryIsRefused() {
        signIn("13800000001", "1");
        // Builds the join screen directly for platform 3 and never opens the category picker.
        Intent intent = new Intent().putExtra("peisong_id", "3");
        PaotuiManagerDetailActivity detail = Robolectric.buildActivity(PaotuiManagerDetailActivity.class, intent).setup().get();
        final Dialog loading = ShadowDialog.getLatestDialog();
        until(() -> !loading.isShowing());
        idle();
        detail.findViewById(R.id.tv_ruzhu).performClick();
        waitForToast("请选择门店类型");
        assertFalse(detail.isFinishing());
        // No bind may be stored under key 3.
        assertNull(server.state().shop("1").getJSONObject("deliver_binds").getJSONObject("3"));
    }

    @Test
    public void withdrawalIsRecordedAndLowersTheBalance() {
        signIn("13800000001", "1");
        // Kept as a controller so the balance screen can be paused and resumed after the
        // withdrawal.
        ActivityController<TixianActivity> controller = Robolectric.buildActivity(TixianActivity.class,
                openFrom(new ShopManagerFragment(), R.id.ll_yetx, TixianActivity.class)).setup();
        final TixianActivity screen = controller.get();
        // the layout shows 0.00 until the server's figures arrive
        until(() -> !((TextView) screen.findViewById(R.id.pricetext)).getText().toString().equals("0.00")
                && !((TextView) screen.findViewById(R.id.totalpricetext)).getText().toString().equals("0.00"));
        // The balance as shown, used both for the lifetime check and for the expected balance
        // after withdrawing 20.
        double balance = Double.parseDouble(((TextView) screen.findViewById(R.id.pricetext)).getText().toString());
        // The lifetime income is the balance plus what was withdrawn before.
        double withdrawn = 0;
        // Sums the money of every earlier withdrawal of shop 1.
        for (JSONObject w : server.state().where("withdrawals", "shop_id", "1")) {
            withdrawn += w.getDoubleValue("money");
        }
        // The 0.001 delta absorbs double rounding of figures shown with two decimals.
        assertEquals(balance + withdrawn, Double.parseDouble(((TextView) screen.findViewById(R.id.totalpricetext)).getText().toString()), 0.001);
        int withdrawals = server.state().list("withdrawals").size();
        screen.findViewById(R.id.qutixian).performClick();
        Intent next = waitForStarted(screen);

        final TixianDetailActivity apply = Robolectric.buildActivity(TixianDetailActivity.class, next).setup().get();
        // The apply form holds the available amount as text starting with ￥ once the reply has
        // arrived; before that it has nothing to check against.
        until(() -> ((TextView) apply.findViewById(R.id.text)).getText().toString().startsWith("￥"));
        assertEquals("每次提现不得低于10.00元", ((TextView) apply.findViewById(R.id.min_money)).getText().toString());
        ((EditText) apply.findViewById(R.id.price)).setText("20");
        apply.findViewById(R.id.save).performClick();
        waitForToast("提现申请已提交");
        assertTrue(apply.isFinishing());
        assertEquals(withdrawals + 1, server.state().list("withdrawals").size());

        settle();
        controller.pause().resume();
        // Formats the expected balance with two decimals as pricetext shows it; for example a
        // balance of 150.5 gives 130.50.
        final String lowered = String.format("%.2f", balance - 20);
        until(() -> lowered.equals(((TextView) screen.findViewById(R.id.pricetext)).getText().toString()));
    }

    @Test
    public void withdrawalOverTheBalanceOrUnderTheMinimumIsRefused() {
        signIn("13800000001", "1");
        final TixianDetailActivity apply = Robolectric.buildActivity(TixianDetailActivity.class).setup().get();
        until(() -> ((TextView) apply.findViewById(R.id.text)).getText().toString().startsWith("￥"));
        int withdrawals = server.state().list("withdrawals").size();
        ((EditText) apply.findViewById(R.id.price)).setText("99999");
        apply.findViewById(R.id.save).performClick();
        assertEquals("输入金额大于可提现余额，无法提现！", ShadowToast.getTextOfLatestToast());
        idle();
        ((EditText) apply.findViewById(R.id.price)).setText("5");
        apply.findViewById(R.id.save).performClick();
        assertEquals("提现金额不得小于10.00元，无法提现！", ShadowToast.getTextOfLatestToast());
        assertFalse(apply.isFinishing());
        // Neither refusal may add a withdrawal on the server.
        assertEquals(withdrawals, server.state().list("withdrawals").size());
    }

    @Test
    public void withoutAnAccountWithdrawalLeadsToBindingAlipay() {
        signIn("13800000002", "2");
        final TixianDetailActivity apply = Robolectric.buildActivity(TixianDetailActivity.class).setup().get();
        // For shop 2 the is_show view becomes visible once the account reply has come back.
        until(() -> apply.findViewById(R.id.is_show).getVisibility() == View.VISIBLE);
        ((EditText) apply.findViewById(R.id.price)).setText("10");
        apply.findViewById(R.id.save).performClick();
        assertEquals("尚未绑定提现账号！", ShadowToast.getTextOfLatestToast());
        idle();
        // gotozfb is the way from the refusal to BindAlipayActivity.
        apply.findViewById(R.id.gotozfb).performClick();
        Intent next = shadowOf(apply).getNextStartedActivity();
        assertEquals(BindAlipayActivity.class.getName(), next.getComponent().getClassName());
    }

    /** In native graphics, as the start command runs, so the codes' pictures are decoded. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void payoutAccountsAreBoundForAlipayAndWechat() {
        // Shop 3 starts with neither payout account bound.
        signIn("13800000002", "3");
        ActivityController<TixianBindActivity> controller = Robolectric.buildActivity(TixianBindActivity.class,
                openFrom(new MineFragment(), R.id.ll_tixianzhanghao, TixianBindActivity.class)).setup();
        final TixianBindActivity accounts = controller.get();
        final TextView alipay = (TextView) accounts.findViewById(R.id.is_bind_text_zhifubao);
        final TextView wechat = (TextView) accounts.findViewById(R.id.is_bind_text_weixin);
        // the layout says 未绑定 before the server's reply
        waitForReplies();
        assertEquals("未绑定", alipay.getText().toString());
        assertEquals("未绑定", wechat.getText().toString());

        // Alipay: the verified owner's name and ID come prefilled, the account is typed.
        alipay.performClick();
        Intent next = shadowOf(accounts).getNextStartedActivity();
        final BindAlipayActivity bind = Robolectric.buildActivity(BindAlipayActivity.class, next).setup().get();
        // The owner's name and ID number are prefilled from the server, so the test waits for the
        // name before reading them.
        until(() -> "赵丽".equals(((EditText) bind.findViewById(R.id.ali_name)).getText().toString()));
        assertEquals("230103199002021234", ((EditText) bind.findViewById(R.id.ali_cardnum)).getText().toString());
        ((EditText) bind.findViewById(R.id.ali_phonenum)).setText("zhaoli@example.com");
        bind.findViewById(R.id.tv_submit).performClick();
        // Submitting binds the account and opens a dialog with a code picture; its title is polled
        // because the dialog appears after the reply.
        until(() -> "请扫码绑定支付宝".equals(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.commondialog_title)).getText().toString()));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        waitForPicture((ImageView) ShadowDialog.getLatestDialog().findViewById(R.id.commondialog_code), PLACEHOLDER);
        JSONObject account = server.state().shop("3").getJSONObject("alipay");
        assertEquals("1", account.getString("isbind"));
        assertEquals("zhaoli@example.com", account.getString("ali_account"));
        // Even a cancelled result from the bind screen must lead the accounts screen to show 已绑定,
        // since the bind is already stored on the server.
        shadowOf(accounts).receiveResult(next, Activity.RESULT_CANCELED, null);
        until(() -> "已绑定".equals(alipay.getText().toString()));

        // WeChat: aliinfo, then the QR code the owner scans.
        idle();
        wechat.performClick();
        until(() -> popupOrNull(accounts) != null);
        String info = ((TextView) popupOrNull(accounts).getContentView().findViewById(R.id.textinfo)).getText().toString();
        // The shown text is passed as the message, so a failure prints what the popup actually
        // contained.
        assertTrue(info, info.contains("赵丽") && info.contains("230103199002021234"));
        waitForPicture((ImageView) popupOrNull(accounts).getContentView().findViewById(R.id.bindcodeimg), PLACEHOLDER);
        // Marks shop 3's wxpay as bound on the server, as the owner's scan would.
        server.bindWechat("3");
        assertEquals("1", server.state().shop("3").getJSONObject("wxpay").getString("isbind"));
        // recreate builds a new activity instance, so the view references taken earlier are stale
        // and the screen is read again through controller.get().
        controller.recreate();
        final TixianBindActivity again = controller.get();
        until(() -> "已绑定".equals(((TextView) again.findViewById(R.id.is_bind_text_weixin)).getText().toString()));
    }

    // ---- helpers ----

    private static void signIn(String mobile, String shopId) {
        // Turns login's checked exception into an AssertionError, so tests without a throws clause
        // can sign in.
        try {
            login(mobile, shopId);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Shows the home tab's fragment as MainActivity hosts it, taps its row and returns the screen it starts. */
    private static Intent openFrom(Fragment tab, int row, Class<? extends Activity> expected) {
        // A plain FragmentActivity hosts the tab in android.R.id.content; commitNow attaches it at
        // once, so getView is not null on the next line.
        FragmentActivity home = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        home.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        tab.getView().findViewById(row).performClick();
        idle();
        // The tapped row's Intent is recorded rather than started, so it is read from the shadow
        // and checked against the expected screen.
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return next;
    }

    /** Like waitFor, but lets the main looper's clock run, so refresh animations and delayed posts happen. */
    private static void until(Callable<Boolean> condition) {
        // A wall-clock deadline of 15 seconds, after which the wait fails.
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            // idleFor moves the paused main looper's clock 50 ms on and runs what falls due, so
            // delayed posts and animations progress, which a plain idle would leave queued.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                if (Boolean.TRUE.equals(condition.call())) {
                    return;
                }
            } catch (Exception e) {
                // not there yet
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            try {
                // A short real sleep gives background threads time to deliver replies between
                // polls.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The screen's list once its first page has arrived and been laid out. */
    private static RecyclerView rows(Activity activity) {
        final RecyclerView list = (RecyclerView) activity.findViewById(R.id.recyclerView);
        // The list counts as loaded only when the adapter has items and at least one row has been
        // laid out as a child.
        until(() -> list.getAdapter().getItemCount() > 0 && list.getChildCount() > 0);
        return list;
    }

    /**
     * Throws if the id is missing or not a TextView; inside until that counts as not yet.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Searches only the laid-out children, compares against the texts collected from each row, and
     * returns null when no row shows the text.
     */
    private static View rowWith(RecyclerView list, String shown) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(shown)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /**
     * getDeclaredField looks only at the activity's own class, so a screen without an mPopWindow
     * field fails with AssertionError; a window that is null or hidden gives null.
     */
    private static PopupWindow popupOrNull(Activity activity) {
        try {
            Field f = activity.getClass().getDeclaredField("mPopWindow");
            f.setAccessible(true);
            PopupWindow p = (PopupWindow) f.get(activity);
            return p != null && p.isShowing() ? p : null;
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static PopupWindow popup(Activity activity) {
        PopupWindow p = popupOrNull(activity);
        assertNotNull(p);
        return p;
    }

    /**
     * Depth-first search returning the first match in child order; when a text is given, any match
     * of the type is cast to TextView, so only TextView types may be used with a text.
     */
    @SuppressWarnings("unchecked")
    private static <T extends View> T find(View view, Class<T> type, String shown) {
        if (type.isInstance(view) && (shown == null || shown.equals(((TextView) view).getText().toString()))) {
            return (T) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type, shown);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
