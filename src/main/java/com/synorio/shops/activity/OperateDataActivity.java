/*
 * Shows order and amount figures returned by the server for a date range. onCreate sets the begin
 * and end dates to today, builds one date picker per bound and sends the first request.
 * requestdata posts begintime and endtime with the saved token, then on the UI thread fills the
 * five figure labels, hands certain response codes to Utils for logout or audit handling, or
 * toasts the server message. Each picker selection updates one bound, shows the progress dialog
 * and requests again, so the figures follow the last chosen range.
 */
package com.synorio.shops.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bigkoo.pickerview.TimePickerView;
import com.synorio.shops.R;
import com.synorio.shops.listener.OkhttpListener;
import com.synorio.shops.utils.OkhttpUtils;
import com.synorio.shops.utils.ProgressDialogUtil;
import com.synorio.shops.utils.StatusBar;
import com.synorio.shops.utils.ToastUtil;
import com.synorio.shops.utils.Utils;
import com.orhanobut.hawk.Hawk;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

import okhttp3.Call;
import okhttp3.Response;

public class OperateDataActivity extends AppCompatActivity {

    /**
     * Package-private because the ViewBinder assigns these fields directly.
     */
    ImageView title_back;
    TextView title_name;
    TextView begintext;
    TextView endtext;
    TextView order_count_ly;
    TextView reality_amount_ly;
    TextView shipping_fee_ly;
    TextView total_amount_ly;
    TextView avg_amount_ly;
    /**
     * One picker for the start date and one for the end date; each is built once in onCreate and
     * shown on demand by onViewClicked.
     */
    private TimePickerView timePickerView;
    private TimePickerView timePickerView1;
    /**
     * Dates are held as yyyy-MM-dd strings and sent as s_day and e_day; they start equal, so the
     * first request covers only today.
     */
    private String begintime;
    private String endtime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBar statusbar = new StatusBar(this);
        statusbar.setColor(R.color.transparent);
        statusbar.setTextColor(false);
        setContentView(R.layout.activity_operatedata);
        // Must follow setContentView, since binding looks up views in the inflated layout;
        // title_name and the date labels are null before this.
        ButterKnife.bind(this);
        title_name.setText("运营数据");
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");//设置日期格式
        // The start date is formatted in GMT+08, so it can differ from the device's local date;
        // for example 23:00 UTC on one day formats as the next day here.
        df.setTimeZone(TimeZone.getTimeZone("GMT+08"));
        Date date = new Date(System.currentTimeMillis());
        begintime = df.format(date);
        begintext.setText(begintime);
        endtime = df.format(date);
        endtext.setText(endtime);
        // The pickers are only built here; onViewClicked shows them when a date label is tapped.
        showTimePicker();
        showTimePicker1();
        // The dialog is shown before every request, and both the success and failure callbacks
        // dismiss it.
        ProgressDialogUtil.showProgressDialog(this);
        requestdata("https://shop-api.example/sapi/bill/sale/count");
    }

    /**
     * Whatever begintime and endtime hold at call time is what gets queried.
     */
    public void requestdata(String url) {
        JSONObject order_state = new JSONObject();
        order_state.put("s_day", begintime);
        order_state.put("e_day", endtime);
        // The token is read from Hawk storage on every request.
        OkhttpUtils.okHttpPostaddtoken(url, order_state.toString(), Hawk.get("token", ""), new OkhttpListener() {
            @Override
            public void success(Call call, final Response response) {
                // Views may only be touched on the main thread, so parsing and label updates run
                // through runOnUiThread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        JSONObject operatedata = null;
                        try {
                            operatedata = JSON.parseObject(response.body().string());
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        // The code is compared as a string: 2001 or 2007 leads to logout, 2034 to
                        // the audit flow, 200 fills the labels, and any other code toasts the
                        // server's msg.
                        String code = operatedata.getString("code");
                        if (code.equals("2001") || code.equals("2007")) {
                            Utils.requestlogout("https://shop-api.example/sapi/logout", OperateDataActivity.this);
                        } else if (code.equals("2034")) {
                            Utils.requestAudit(OperateDataActivity.this);
                        } else if (code.equals("200")) {
                            // Each figure is shown as the server's string, with no formatting.
                            JSONObject data = operatedata.getJSONObject("data");
                            String order_count = data.getString("order_count");
                            order_count_ly.setText(order_count);
                            String reality_amount = data.getString("reality_amount");
                            reality_amount_ly.setText(reality_amount);
                            String shipping_fee = data.getString("shipping_fee");
                            shipping_fee_ly.setText(shipping_fee);
                            String total_amount = data.getString("total_amount");
                            total_amount_ly.setText(total_amount);
                            String avg_amount = data.getString("avg_amount");
                            avg_amount_ly.setText(avg_amount);
                        } else {
                            String msg = operatedata.getString("msg");
                            ToastUtil.show(OperateDataActivity.this, msg);
                        }
                        // Dismissed after every code branch, including logout and audit.
                        ProgressDialogUtil.dismiss();
                    }
                });
            }

            @Override
            public void fair(Call call, final Exception e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.show(OperateDataActivity.this, e.getMessage());
                        ProgressDialogUtil.dismiss();
                    }
                });
            }
        });
    }

    /**
     * Builds the start-date picker; a selection is formatted as yyyy-MM-dd, stored in begintime
     * and shown in begintext, then the data is requested again.
     */
    public void showTimePicker() {//时间选择器
        timePickerView = new TimePickerView(this, TimePickerView.Type.YEAR_MONTH_DAY);
        timePickerView.setTime(new Date());
        timePickerView.setCyclic(false);
        timePickerView.setCancelable(false);
        //时间选择后回调
        timePickerView.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date) {
                // A new formatter is made per selection, and this one uses the device's default
                // time zone.
                SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");//设置日期格式
                String dateStr = df.format(date);
                begintext.setText(dateStr);
                begintime = dateStr;
                ProgressDialogUtil.showProgressDialog(OperateDataActivity.this);
                requestdata("https://shop-api.example/sapi/bill/sale/count");
            }
        });
    }

    /**
     * Same as showTimePicker, but it drives endtext and endtime.
     */
    public void showTimePicker1() {//时间选择器2
        timePickerView1 = new TimePickerView(this, TimePickerView.Type.YEAR_MONTH_DAY);
        timePickerView1.setTime(new Date());
        timePickerView1.setCyclic(false);
        timePickerView1.setCancelable(false);
        //时间选择后回调
        timePickerView1.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date) {
                SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");//设置日期格式
                String dateStr = df.format(date);
                endtext.setText(dateStr);
                endtime = dateStr;
                ProgressDialogUtil.showProgressDialog(OperateDataActivity.this);
                requestdata("https://shop-api.example/sapi/bill/sale/count");
            }
        });
    }

    /**
     * Shared click handler wired by the ViewBinder for the back button and both date labels; any
     * other id falls through with no action.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.begintext:
                timePickerView.show();
                break;
            case R.id.endtext:
                timePickerView1.show();
                break;
        }
    }

    /**
     * These lifecycle overrides only call super.
     */
    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
