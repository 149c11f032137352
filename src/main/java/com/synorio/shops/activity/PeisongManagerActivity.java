/*
 * Shows one editable row per delivery fee level inside ll_levels and sends all rows back in a
 * single request. requestdata clears ll_levels and inflates a row for each level in the reply, or
 * one empty row when there are none. add_level appends an empty row, and each row's delete label
 * removes that row. Saving reads the rows in their shown order, refuses to send when any field is
 * empty or no rows remain, and finishes the screen once the server answers 200. Replies are routed
 * by code: 2001 or 2007 logs out, 2034 opens the audit screen, and others show msg.
 */
package com.synorio.shops.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.synorio.shops.R;
import com.synorio.shops.listener.OkhttpListener;
import com.synorio.shops.utils.OkhttpUtils;
import com.synorio.shops.utils.ProgressDialogUtil;
import com.synorio.shops.utils.StatusBar;
import com.synorio.shops.utils.ToastUtil;
import com.synorio.shops.utils.Utils;
import com.orhanobut.hawk.Hawk;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

//配送费等级设置activity
/**
 * Delivery fee levels: each level is a distance in km and the fee in yuan an order up to that
 * distance pays. Loaded from shop/shipping/detail, edited as rows, saved whole with
 * shop/shipping/change.
 */
public class PeisongManagerActivity extends BaseActivity implements View.OnClickListener {

    ImageView title_back;
    TextView title_name;
    /**
     * Holds the level rows; until a save, the rows themselves are the only copy of the edited
     * values.
     */
    LinearLayout ll_levels;
    TextView add_level;
    Button sub_baocun;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBar statusBar = new StatusBar(this);
        statusBar.setColor(R.color.transparent);
        statusBar.setTextColor(false);
        setContentView(R.layout.activity_peisongmanager);
        title_back = findViewById(R.id.title_back);
        title_name = findViewById(R.id.title_name);
        ll_levels = findViewById(R.id.ll_levels);
        add_level = findViewById(R.id.add_level);
        sub_baocun = findViewById(R.id.sub_baocun);
        title_back.setOnClickListener(this);
        add_level.setOnClickListener(this);
        sub_baocun.setOnClickListener(this);
        title_name.setText("配送费等级");
        // Both callbacks of the load request dismiss this dialog.
        ProgressDialogUtil.showProgressDialog(this);
        requestdata("https://api.shop.example/sapi/shop/shipping/detail");
    }

    //请求配送费等级
    public void requestdata(String url) {
        JSONObject jsonObject = new JSONObject();
        // Only the stored shop id is sent, and the reply holds the shop's whole level list.
        jsonObject.put("shop_id", Hawk.get("shopid", ""));
        OkhttpUtils.okHttpPostaddtoken(url, jsonObject.toString(), Hawk.get("token", ""), new OkhttpListener() {
            @Override
            public void success(Call call, final Response response) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        JSONObject jsonObject = null;
                        try {
                            jsonObject = JSON.parseObject(response.body().string());
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        String code = jsonObject.getString("code");
                        if (code.equals("2001") || code.equals("2007")) {
                            Utils.requestlogout("https://api.shop.example/sapi/logout", PeisongManagerActivity.this);
                        } else if (code.equals("2034")) {
                            Utils.requestAudit(PeisongManagerActivity.this);
                        } else if (code.equals("200")) {
                            // data is the list of levels, [{"distance":"3","fee":"5.00"}, ...].
                            ll_levels.removeAllViews();
                            JSONArray levels = jsonObject.getJSONArray("data");
                            // Rows are added in reply order, and removeAllViews above keeps a
                            // second load from stacking new rows on the old ones.
                            for (int i = 0; i < levels.size(); i++) {
                                JSONObject level = levels.getJSONObject(i);
                                addLevel(level.getString("distance"), level.getString("fee"));
                            }
                            // With no level saved yet, one empty row is offered to fill in.
                            if (levels.size() == 0) {
                                addLevel("", "");
                            }
                        } else {
                            String msg = jsonObject.getString("msg");
                            ToastUtil.show(PeisongManagerActivity.this, msg);
                        }
                        // Runs after every branch, so the dialog from onCreate closes on any
                        // reply.
                        ProgressDialogUtil.dismiss();
                    }
                });
            }

            @Override
            public void fair(Call call, final Exception e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ProgressDialogUtil.dismiss();
                        ToastUtil.show(PeisongManagerActivity.this, e.getMessage());
                    }
                });
            }
        });
    }

    //保存配送费等级
    public void requestsave(String url, JSONArray levels) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("shop_id", Hawk.get("shopid", ""));
        // Sent as JSON text, like polygon_point on the map screen.
        jsonObject.put("levels", levels + "");
        // levels therefore travels as text: concatenating with "" calls the array's toString, so
        // two rows give [{"distance":"3","fee":"5"},{"distance":"5","fee":"8"}].
        OkhttpUtils.okHttpPostaddtoken(url, jsonObject.toString(), Hawk.get("token", ""), new OkhttpListener() {
            @Override
            public void success(Call call, final Response response) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        JSONObject jsonObject = null;
                        try {
                            jsonObject = JSON.parseObject(response.body().string());
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        String code = jsonObject.getString("code");
                        if (code.equals("2001") || code.equals("2007")) {
                            Utils.requestlogout("https://api.shop.example/sapi/logout", PeisongManagerActivity.this);
                        } else if (code.equals("2034")) {
                            Utils.requestAudit(PeisongManagerActivity.this);
                        } else if (code.equals("200")) {
                            ToastUtil.show(PeisongManagerActivity.this, "保存成功");
                            // The screen closes only on 200, and the dismiss below still runs
                            // after finish, so the dialog shown before saving closes.
                            finish();
                        } else {
                            String msg = jsonObject.getString("msg");
                            ToastUtil.show(PeisongManagerActivity.this, msg);
                        }
                        ProgressDialogUtil.dismiss();
                    }
                });
            }

            @Override
            public void fair(Call call, final Exception e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ProgressDialogUtil.dismiss();
                        ToastUtil.show(PeisongManagerActivity.this, e.getMessage());
                    }
                });
            }
        });
    }

    //添加一行等级
    private void addLevel(String distance, String fee) {
        // The row is inflated without a parent, so its match_parent width is set explicitly.
        final View row = LayoutInflater.from(this).inflate(R.layout.item_peisong_level, null);
        row.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        EditText level_distance = (EditText) row.findViewById(R.id.level_distance);
        EditText level_fee = (EditText) row.findViewById(R.id.level_fee);
        TextView level_del = (TextView) row.findViewById(R.id.level_del);
        level_distance.setText(distance);
        level_fee.setText(fee);
        // row is final so this listener removes exactly its own row, wherever that row sits by
        // then.
        level_del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ll_levels.removeView(row);
            }
        });
        ll_levels.addView(row);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.add_level:
                addLevel("", "");
                break;
            case R.id.sub_baocun:
                JSONArray levels = new JSONArray();
                // Rows are read and sent in on-screen order; distance and fee go as typed, and
                // this code does no numeric check or sorting.
                for (int i = 0; i < ll_levels.getChildCount(); i++) {
                    View row = ll_levels.getChildAt(i);
                    EditText level_distance = (EditText) row.findViewById(R.id.level_distance);
                    EditText level_fee = (EditText) row.findViewById(R.id.level_fee);
                    // A single empty field stops the whole save with nothing sent, so rows are
                    // never saved in part.
                    if (TextUtils.isEmpty(level_distance.getText()) || TextUtils.isEmpty(level_fee.getText())) {
                        ToastUtil.show(PeisongManagerActivity.this, "设置值不能为空");
                        return;
                    }
                    JSONObject level = new JSONObject();
                    level.put("distance", level_distance.getText().toString());//公里
                    level.put("fee", level_fee.getText().toString());//元
                    levels.add(level);
                }
                // This case is reached when every row has been deleted.
                if (levels.size() == 0) {
                    ToastUtil.show(PeisongManagerActivity.this, "请至少设置一个配送费等级");
                    return;
                }
                // The dialog opens only after all checks pass, so an early return never leaves it
                // showing.
                ProgressDialogUtil.showProgressDialog(PeisongManagerActivity.this);
                requestsave("https://api.shop.example/sapi/shop/shipping/change", levels);
                break;
        }
    }
}
