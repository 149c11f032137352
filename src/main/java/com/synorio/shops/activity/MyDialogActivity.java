/*
 * Shows a dialog-style prompt about an order, built from the extras of the intent that launched
 * it, and opens the matching order screen from either button. The extra type chooses the route: 1
 * leads to OrderDetailActivity, and any value other than 1 or 2 leads to BuyExchangeOrderActivity.
 * For 2 it first fetches the purchase through requestdetail_new and then opens BuyOrderActivity or
 * BuyOrderDescActivity according to its status. Before opening a screen it may finish an existing
 * copy of that screen through that class's static instance field, and it tracks its own live copy
 * in instance the same way.
 */
package com.synorio.shops.activity;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.synorio.shops.R;
import com.synorio.shops.listener.OkhttpListener;
import com.synorio.shops.utils.OkhttpUtils;
import com.synorio.shops.utils.ProgressDialogUtil;
import com.synorio.shops.utils.ToastUtil;
import com.orhanobut.hawk.Hawk;

import java.io.IOException;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class MyDialogActivity extends Activity implements View.OnClickListener{

    TextView tip_title;
    TextView tip_message;
    TextView tip_negative;
    TextView tip_positive;
    /**
     * Set in onCreate and cleared in onDestroy, giving other code a handle on the prompt while it
     * is alive; it is null when none is.
     */
    public static MyDialogActivity instance=null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_tip_layout);
        instance=this;
        //点击周边不消失
        setFinishOnTouchOutside(false);
        tip_title =findViewById(R.id.tip_title);
        tip_message=findViewById(R.id.tip_message);
        tip_negative=findViewById(R.id.tip_negative);
        tip_negative.setOnClickListener(this);
        tip_positive=findViewById(R.id.tip_positive);
        tip_positive.setOnClickListener(this);
        // title and title_context are shown as given; a missing extra is passed to setText as null
        // and leaves that view blank.
        tip_title.setText(getIntent().getStringExtra("title"));
        tip_message.setText(getIntent().getStringExtra("title_context"));
        // The launching intent must carry order_start, or equals throws here. Its value 1 gives
        // the positive button one label and any other value the other, and it is passed on to
        // OrderDetailActivity as isfragment.
        if(getIntent().getStringExtra("order_start").equals("1")){
            tip_positive.setText("去接单");
        }else {
            tip_positive.setText("去查看");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the field only if it still points to this prompt, so destroying an older prompt
        // does not drop the reference to a newer one.
        if(instance==this){
            instance=null;
        }
    }

    @Override
    public void onClick(View v) {
        // Both buttons read type, so that extra must be present too; for either button, values 1
        // and 2 and every other value pick the same three destinations.
        switch (v.getId()){
            case R.id.tip_negative:
                if(getIntent().getStringExtra("type").equals("1")){
                    // The negative button goes on only if the target screen is the top activity of
                    // some task. In that case it finishes that screen's tracked instance and opens
                    // the screen again for this order; otherwise it just closes the prompt.
                    if(isActivityRunning(MyDialogActivity.this,"com.synorio.shops.activity.OrderDetailActivity")){
                        if(OrderDetailActivity.instance!=null){
                            OrderDetailActivity.instance.finish();
                        }
                        Intent intent=new Intent(MyDialogActivity.this, OrderDetailActivity.class);
                        intent.putExtra("orderid",getIntent().getStringExtra("orderid"));
                        intent.putExtra("isfragment",getIntent().getStringExtra("order_start"));
                        startActivity(intent);
                    }else {
                        finish();
                    }
                }else if(getIntent().getStringExtra("type").equals("2")){
                    if(isActivityRunning(MyDialogActivity.this,"com.synorio.shops.activity.BuyOrderDescActivity")){
                        if(BuyOrderDescActivity.instance!=null){
                            BuyOrderDescActivity.instance.finish();
                        }
                        // For type 2 the destination depends on the order's status, so the order
                        // is fetched first; requestdetail_new's callbacks dismiss the progress
                        // dialog.
                        ProgressDialogUtil.showProgressDialog(this);
                        requestdetail_new("https://shop-api.example/sapi/purchase/detail_new",getIntent().getStringExtra("orderid"));
                    }else {
                        finish();
                    }
                }else {
                    if(isActivityRunning(MyDialogActivity.this,"com.synorio.shops.activity.BuyExchangeOrderActivity")){
                        if(BuyExchangeOrderActivity.instance!=null){
                            BuyExchangeOrderActivity.instance.finish();
                        }
                        Intent intent=new Intent();
                        // BuyExchangeOrderActivity gets orderid as id and sn as order_num, along
                        // with fixed values for typt and from.
                        intent.putExtra("typt","edit");
                        intent.putExtra("from","hgd");
                        intent.putExtra("id",getIntent().getStringExtra("orderid"));
                        intent.putExtra("order_num",getIntent().getStringExtra("sn"));
                        intent.setClass(MyDialogActivity.this,BuyExchangeOrderActivity.class);
                        startActivity(intent);
                        finish();
                    }else {
                        finish();
                    }
                }
                break;
            case R.id.tip_positive:
                if(getIntent().getStringExtra("type").equals("1")){
                    if(!isActivityRunning(MyDialogActivity.this,"com.synorio.shops.activity.OrderDetailActivity")){
                        if(OrderDetailActivity.instance!=null){
                            OrderDetailActivity.instance.finish();
                        }
                    }
                    // For type 1 the positive button opens the order screen whether or not it was
                    // already showing, then closes the prompt.
                    Intent intent=new Intent(MyDialogActivity.this, OrderDetailActivity.class);
                    intent.putExtra("orderid",getIntent().getStringExtra("orderid"));
                    intent.putExtra("isfragment",getIntent().getStringExtra("order_start"));
                    startActivity(intent);
                    finish();
                }else if(getIntent().getStringExtra("type").equals("2")){
                    if(!isActivityRunning(MyDialogActivity.this,"com.synorio.shops.activity.BuyOrderDescActivity")){
                        if(BuyOrderDescActivity.instance!=null){
                            BuyOrderDescActivity.instance.finish();
                        }
                    }
                    ProgressDialogUtil.showProgressDialog(this);
                    requestdetail_new("https://shop-api.example/sapi/purchase/detail_new",getIntent().getStringExtra("orderid"));
                }else {
                    if(!isActivityRunning(MyDialogActivity.this,"com.synorio.shops.activity.BuyExchangeOrderActivity")){
                        if(BuyExchangeOrderActivity.instance!=null){
                            BuyExchangeOrderActivity.instance.finish();
                        }
                    }
                    Intent intent=new Intent();
                    intent.putExtra("typt","edit");
                    intent.putExtra("from","hgd");
                    intent.putExtra("id",getIntent().getStringExtra("orderid"));
                    intent.putExtra("order_num",getIntent().getStringExtra("sn"));
                    intent.setClass(MyDialogActivity.this,BuyExchangeOrderActivity.class);
                    startActivity(intent);
                    finish();
                }
                break;
        }
    }

    /**
     * Compares the full class name with the top activity of each task from getRunningTasks, with
     * no limit on the count. A class that sits lower in a task's stack is not found, so the method
     * returns false for it.
     */
    public static boolean isActivityRunning(Context mContext,String runningActivity){
        ActivityManager activityManager = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo>list = activityManager.getRunningTasks(Integer.MAX_VALUE);
        for (ActivityManager.RunningTaskInfo info : list){
            if(info.topActivity.getClassName().equals(runningActivity)){
                return true;
            }
        }
        return false;

    }
    public void requestdetail_new(final String api,final String id) {
        JSONObject jsonObject = new JSONObject();
        // The body carries only the order id, for example {"id":"42"}, sent with the token stored
        // in Hawk.
        jsonObject.put("id",id);
        OkhttpUtils.okHttpPostaddtoken(api, jsonObject.toString(), Hawk.get("token", ""), new OkhttpListener() {
            @Override
            public void success(Call call, final Response response) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            JSONObject jsonObject = JSON.parseObject(response.body().string());
                            String code = jsonObject.getString("code");
                            if (code.equals("200")) {
                                JSONObject jsonObject1=jsonObject.getJSONObject("data");
                                // A purchase whose status is 3 opens BuyOrderActivity, and any
                                // other status opens BuyOrderDescActivity. Both get the same id
                                // and order_num extras, and the prompt finishes after starting
                                // either one.
                                if(jsonObject1.getString("status").equals("3")){
                                    Intent intent=new Intent();
                                    intent.putExtra("id",getIntent().getStringExtra("orderid"));
                                    intent.putExtra("order_num",getIntent().getStringExtra("sn"));
                                    intent.setClass(MyDialogActivity.this,BuyOrderActivity.class);
                                    startActivity(intent);
                                    finish();
                                }else {
                                    Intent intent=new Intent();
                                    intent.putExtra("id",getIntent().getStringExtra("orderid"));
                                    intent.putExtra("order_num",getIntent().getStringExtra("sn"));
                                    intent.setClass(MyDialogActivity.this,BuyOrderDescActivity.class);
                                    startActivity(intent);
                                    finish();
                                }
                            } else {
                                // Any code other than 200 only shows msg; the prompt stays open
                                // and no screen is started.
                                String msg = jsonObject.getString("msg");
                                ToastUtil.show(MyDialogActivity.this, msg);
                            }
                            ProgressDialogUtil.dismiss();
                        } catch (IOException e) {
                            e.printStackTrace();
                            // If reading the body fails, the progress dialog is still dismissed
                            // and the prompt stays open.
                            ProgressDialogUtil.dismiss();
                        }
                    }
                });
            }

            @Override
            public void fair(Call call, final Exception e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A network failure shows the exception message and clears the progress
                        // dialog, keeping the prompt open.
                        ToastUtil.show(MyDialogActivity.this, e.getMessage());
                        ProgressDialogUtil.dismiss();
                    }
                });
            }
        });
    }
}
