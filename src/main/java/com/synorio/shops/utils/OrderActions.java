/*
 * A screen builds one OrderActions with itself and an OnAnswered callback, then calls request
 * directly, confirm to ask first, or chooseDelivery to pick a platform before the create call.
 * Every call shows the shared ProgressDialogUtil dialog and posts with the stored token; replies
 * are handled on the activity's UI thread. Codes 2001/2007 go to Utils.requestlogout and 2034 to
 * Utils.requestAudit, without calling OnAnswered; network or non-JSON failures only close the
 * dialog and toast the error.
 */
package com.synorio.shops.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.synorio.shops.R;
import com.synorio.shops.dialog.CommonDialog_del;
import com.synorio.shops.listener.OkhttpListener;
import com.synorio.shops.model.EventMessage;
import com.synorio.shops.model.ThirdModel;
import com.orhanobut.hawk.Hawk;

import org.greenrobot.eventbus.EventBus;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * The order actions shared by the pending-order cards (ReceiveDCLFragment) and the live order
 * detail (OrderDetailActivity). Each posts {"shop_id","order_id",...} to its path; on 200 the
 * server's msg is shown and the tab counts refresh ("shuaxinnum"), an accepted order also moves
 * the order tabs to "待发单" ("jiedanevent"). Whatever the server answered, the caller then shows
 * the order anew and closes the progress dialog.
 */
public class OrderActions {

    /** Called on the UI thread once the server answered an action, done or refused. */
    public interface OnAnswered {
        void onAnswered();
    }

    /**
     * Used for dialogs, toasts and runOnUiThread, and passed to Utils.requestlogout and
     * requestAudit.
     */
    private final Activity activity;
    private final OnAnswered onAnswered;

    public OrderActions(Activity activity, OnAnswered onAnswered) {
        this.activity = activity;
        this.onAnswered = onAnswered;
    }

    /**
     * url is the full action address; isjiedan marks an accept action, which also sends
     * jiedanevent on success.
     */
    public void request(String url, JSONObject jsonObject, final boolean isjiedan) {
        // Writes shop_id into the caller's own JSONObject, so a reused object keeps it; an
        // existing shop_id is replaced by the stored one, or "" when none is stored.
        jsonObject.put("shop_id", Hawk.get("shopid", ""));
        ProgressDialogUtil.showProgressDialog(activity);
        // The reply body arrives already buffered, which is why string() can be read later inside
        // runOnUiThread.
        OkhttpUtils.okHttpPostaddtoken(url, jsonObject.toString(), Hawk.get("token", ""), new OkhttpListener() {
            @Override
            public void success(Call call, final Response response) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        JSONObject obj = null;
                        try {
                            obj = JSON.parseObject(response.body().string());
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        String code = obj.getString("code");
                        // These branches dismiss the dialog here because onAnswered is not called
                        // for them.
                        if (code.equals("2001") || code.equals("2007")) {
                            ProgressDialogUtil.dismiss();
                            Utils.requestlogout("https://api.shop.example/sapi/logout", activity);
                        } else if (code.equals("2034")) {
                            ProgressDialogUtil.dismiss();
                            Utils.requestAudit(activity);
                        } else if (code.equals("200")) {
                            ToastUtil.show(activity, obj.getString("msg"));
                            // shuaxinnum goes out for every successful action; jiedanevent only
                            // when isjiedan is true.
                            EventBus.getDefault().post(new EventMessage("shuaxinnum"));
                            if (isjiedan) {
                                EventBus.getDefault().post(new EventMessage("jiedanevent"));
                            }
                            onAnswered.onAnswered();
                        } else {
                            // e.g. the order changed meanwhile: the caller reloads to show it.
                            ToastUtil.show(activity, obj.getString("msg"));
                            onAnswered.onAnswered();
                        }
                    }
                });
            }

            @Override
            public void fair(Call call, final Exception e) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // No onAnswered here: the order is not reloaded, since the server never
                        // answered.
                        ProgressDialogUtil.dismiss();
                        ToastUtil.show(activity, e.getMessage());
                    }
                });
            }
        });
    }

    //确认后执行
    public void confirm(String title, final String url, final JSONObject jsonObject) {
        // Always sends with isjiedan false; the dialog is dismissed whether or not the user
        // confirmed, and cancelling sends nothing.
        new CommonDialog_del(activity, R.style.dialogno, new CommonDialog_del.OnCloseListener() {
            @Override
            public void onClick(Dialog dialog, boolean confirm) {
                if (confirm) {
                    request(url, jsonObject, false);
                }
                dialog.dismiss();
            }
        }).setTitle(title).show();
    }

    /**
     * 发单: lists the delivery platforms the shop has joined with their price for this order
     * (peisong/amount), after "商家自配送"; the choice creates the delivery (peiorder/create,
     * peisong_id "0" = the shop delivers itself).
     */
    public void chooseDelivery(final String order_id) {
        // Only shop_id and order_id are sent to peisong/amount; request adds shop_id again for the
        // create call.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("shop_id", Hawk.get("shopid", ""));
        jsonObject.put("order_id", order_id);
        ProgressDialogUtil.showProgressDialog(activity);
        OkhttpUtils.okHttpPostaddtoken("https://api.shop.example/sapi/peisong/amount", jsonObject.toString(), Hawk.get("token", ""), new OkhttpListener() {
            @Override
            public void success(Call call, final Response response) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        JSONObject obj = null;
                        try {
                            obj = JSON.parseObject(response.body().string());
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        // The dialog closes before branching so the choice list is not covered;
                        // request opens it again once a choice is made.
                        ProgressDialogUtil.dismiss();
                        String code = obj.getString("code");
                        if (code.equals("2001") || code.equals("2007")) {
                            Utils.requestlogout("https://api.shop.example/sapi/logout", activity);
                        } else if (code.equals("2034")) {
                            Utils.requestAudit(activity);
                        } else if (code.equals("200")) {
                            final List<ThirdModel> thirdlist = new ArrayList<>();
                            JSONArray jsonArray = obj.getJSONArray("data");
                            for (int i = 0; i < jsonArray.size(); i++) {
                                JSONObject o = jsonArray.getJSONObject(i);
                                // Each data entry becomes a ThirdModel in server order, which is
                                // also the order shown in the list.
                                thirdlist.add(new ThirdModel(o.getString("peisong_id"), o.getString("juli"), o.getString("deliveryNo"),
                                        o.getString("city_fee"), o.getString("fee"), o.getString("fee_bl"), o.getString("expiredTime"),
                                        o.getString("peisong_title")));
                            }
                            // Slot 0 is the self-delivery entry, so the list is one longer than
                            // thirdlist: two platforms give three items.
                            String[] items = new String[thirdlist.size() + 1];
                            items[0] = "商家自配送";
                            for (int i = 0; i < thirdlist.size(); i++) {
                                ThirdModel model = thirdlist.get(i);
                                // The row shows fee_bl as the price and expiredTime as the arrival
                                // estimate; the other ThirdModel values are not shown.
                                items[i + 1] = model.getPeisong_title() + "￥" + model.getFee_bl() + "  预计" + model.getExpiredTime() + "送达";
                            }
                            new AlertDialog.Builder(activity)
                                    .setTitle("选择配送方式")
                                    .setItems(items, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            JSONObject body = new JSONObject();
                                            body.put("order_id", order_id);
                                            // which is shifted by one to skip the self-delivery
                                            // slot: picking item 2 sends the peisong_id of
                                            // thirdlist.get(1).
                                            body.put("peisong_id", which == 0 ? "0" : thirdlist.get(which - 1).getPeisong_id());
                                            // create goes through request, so its answer gets the
                                            // same code handling, toast, refresh events and
                                            // onAnswered; isjiedan stays false.
                                            request("https://api.shop.example/sapi/peiorder/create", body, false);
                                            dialog.dismiss();
                                        }
                                    })
                                    .setNegativeButton("取消", null)
                                    .show();
                        } else {
                            // Other codes only show msg: no list appears and onAnswered is not
                            // called.
                            ToastUtil.show(activity, obj.getString("msg"));
                        }
                    }
                });
            }

            @Override
            public void fair(Call call, final Exception e) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Same failure handling as request: dialog closed, error message shown,
                        // nothing reloaded.
                        ProgressDialogUtil.dismiss();
                        ToastUtil.show(activity, e.getMessage());
                    }
                });
            }
        });
    }
}
