/*
 * Lets a user apply to withdraw money. Each time the screen resumes, and after returning from the
 * account-binding screen, requestdata posts to the cash-info endpoint. It stores the returned
 * flags and limits in is_cash, is_tx_bind, money, min_moneys and max_money, and updates the
 * balance text, the minimum hint and the binding prompt. The submit click checks the typed amount
 * against those stored values; only when every check passes does it show a progress dialog and
 * call addtixian, which posts the amount and closes the screen on a 200 response. Network
 * callbacks switch to the UI thread with runOnUiThread before touching views or fields.
 */
package com.synorio.shops.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.synorio.shops.R;
import com.synorio.shops.adapter.TixianRecordAdapter;
import com.synorio.shops.listener.OkhttpListener;
import com.synorio.shops.model.TixianRecordModel;
import com.synorio.shops.utils.OkhttpUtils;
import com.synorio.shops.utils.ProgressDialogUtil;
import com.synorio.shops.utils.StatusBar;
import com.synorio.shops.utils.ToastUtil;
import com.synorio.shops.utils.Utils;
import com.orhanobut.hawk.Hawk;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class TixianDetailActivity extends BaseActivity {


    /**
     * These fields are filled by ButterKnife.bind in onCreate and assigned directly by the binder,
     * so they must stay non-private.
     */
    @BindView(R.id.title_back)
    ImageView title_back;
    @BindView(R.id.title_name)
    TextView title_name;
    @BindView(R.id.price)
    EditText price;
    @BindView(R.id.allmoney)
    TextView allmoney;
    @BindView(R.id.text)
    TextView text;
    @BindView(R.id.save)
    TextView save;
    @BindView(R.id.min_money)
    TextView min_money;
    @BindView(R.id.is_show)
    LinearLayout is_show;
    @BindView(R.id.gotozfb)
    TextView gotozfb;

    //分页起始位置
    private int currentPage = 1;

    //分页显示数据集合
    private List<TixianRecordModel> tixianRecordModels = new ArrayList<TixianRecordModel>();
    private TixianRecordAdapter tixianRecordAdapter;


    /**
     * Filled from the last cash-info response and empty until it arrives. Until then, the
     * is_tx_bind check blocks submission and the fill-all click writes an empty string into the
     * amount box.
     */
    String is_cash = "";
    String is_tx_bind = "";
    String money = "";
    String min_moneys = "";
    String max_money = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBar statusBar = new StatusBar(this);
        statusBar.setColor(R.color.transparent);
        statusBar.setTextColor(false);
        setContentView(R.layout.activity_tixiandetail);
        // Must run after setContentView because the views are looked up in the inflated layout;
        // title_name is only usable after this call.
        ButterKnife.bind(this);
        title_name.setText("申请提现");
    }


    /**
     * Posts an empty JSON object with the stored token, which defaults to an empty string. It
     * branches on the response code: 2001 or 2007 call Utils.requestlogout, 2034 calls
     * Utils.requestAudit, 200 loads the data fields, and any other code shows the server's msg.
     */
    public void requestdata(String url) {
        String data = new JSONObject().toString();
        OkhttpUtils.okHttpPostaddtoken(url, data, Hawk.get("token", ""), new OkhttpListener() {
            @Override
            public void success(Call call, final Response response) {
                TixianDetailActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Any exception from reading or parsing the body, including a null code,
                        // ends in the catch block, which shows a generic busy message.
                        try {
                            String result = response.body().string();
                            JSONObject resultJson = JSON.parseObject(result);
                            String code = "";
                            String msg = "";
                            code = resultJson.getString("code");
                            if (code.equals("2001") || code.equals("2007")) {
                                Utils.requestlogout("https://api.shop.example/sapi/logout", TixianDetailActivity.this);
                            } else {
                                if (code.equals("2034")) {
                                    Utils.requestAudit(TixianDetailActivity.this);
                                } else if (code.equals("200")) {
                                    JSONObject datas = resultJson.getJSONObject("data");
                                    is_cash = datas.getString("is_cash");
                                    is_tx_bind = datas.getString("is_tx_bind");
                                    // The binding prompt is visible only when is_tx_bind is
                                    // exactly "0"; any other value hides it.
                                    if(is_tx_bind.equals("0")){
                                        is_show.setVisibility(View.VISIBLE);
                                    }else{
                                        is_show.setVisibility(View.GONE);
                                    }
                                    money = datas.getString("money");
                                    min_moneys = datas.getString("min_money");
                                    max_money = datas.getString("max_money");
                                    // The balance is displayed with a currency prefix, but money
                                    // keeps the raw string so the fill-all click and the
                                    // validation can reuse it.
                                    text.setText("￥"+money);
                                    min_money.setText("每次提现不得低于"+min_moneys+"元");
                                } else {
                                    msg = resultJson.getString("msg");
                                    ToastUtil.show(TixianDetailActivity.this, msg);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            ProgressDialogUtil.dismiss();
                            ToastUtil.show(TixianDetailActivity.this, "系统繁忙，稍后再试！");
                        }
                    }
                });
            }

            @Override
            public void fair(Call call, final Exception e) {
                TixianDetailActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.show(TixianDetailActivity.this, e.getMessage());
                    }
                });
            }
        });
    }


    /**
     * Sends the typed text under "money" exactly as entered; it is not parsed here. A 200 response
     * finishes the activity.
     */
    public void addtixian(String url) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("money", price.getText().toString());
        String data = jsonObject.toString();
        OkhttpUtils.okHttpPostaddtoken(url, data, Hawk.get("token", ""), new OkhttpListener() {
            @Override
            public void success(Call call, final Response response) {
                TixianDetailActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            String result = response.body().string();
                            JSONObject resultJson = JSON.parseObject(result);
                            String code = "";
                            String msg = "";
                            code = resultJson.getString("code");
                            if (code.equals("2001") || code.equals("2007")) {
                                Utils.requestlogout("https://api.shop.example/sapi/logout", TixianDetailActivity.this);
                            } else {
                                if (code.equals("2034")) {
                                    Utils.requestAudit(TixianDetailActivity.this);
                                }  else if (code.equals("200")) {
                                    finish();
                                }
                            }
                            // Runs after every branch, so a successful apply also shows the
                            // server's msg and dismisses the progress dialog while the activity
                            // finishes.
                            msg = resultJson.getString("msg");
                            ToastUtil.show(TixianDetailActivity.this, msg);
                            ProgressDialogUtil.dismiss();
                        } catch (Exception e) {
                            e.printStackTrace();
                            ProgressDialogUtil.dismiss();
                        }
                    }
                });
            }

            @Override
            public void fair(Call call, final Exception e) {
                TixianDetailActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.show(TixianDetailActivity.this, e.getMessage());
                        ProgressDialogUtil.dismiss();
                    }
                });
            }
        });
    }

    /**
     * Returns the paging state to its start: page 1 and an empty record list.
     */
    public void resetdata() {
        currentPage = 1;
        if (tixianRecordModels.size() > 0) {
            tixianRecordModels.clear();
        }
    }


    /**
     * All four clickable ids reach this method through the binder. The allmoney case copies the
     * last fetched balance into the amount box.
     */
    @OnClick({R.id.title_back, R.id.allmoney, R.id.save,R.id.gotozfb})
    public void onViewClicked(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.allmoney:
                price.setText(money);
                break;
            // The checks run in order and stop at the first failure: empty input, is_cash "0",
            // account not bound ("0" or not yet fetched), below the minimum, above the balance.
            // Example: with min_moneys "10" and money "100", an input of "5" fails the minimum and
            // "150" fails the balance. An input of "100" passes because the comparison is strict.
            case R.id.save:
                if(price.getText().toString().equals("")){
                    ToastUtil.show(this,"请输入提现金额！");
                    return;
                }
                if(is_cash.equals("0")){
                    ToastUtil.show(this,"当前无法提现！");
                    return;
                }
                if(is_tx_bind.equals("0")||is_tx_bind.equals("")){
                    ToastUtil.show(this,"尚未绑定提现账号！");
                    return;
                }
                if(Utils.convertToDouble(price.getText().toString(), 0.00)<Utils.convertToDouble(min_moneys, 0.00)){
                    ToastUtil.show(this,"提现金额不得小于"+min_moneys+"元，无法提现！");
                    return;
                }
                if(Utils.convertToDouble(price.getText().toString(), 0.00)>Utils.convertToDouble(money, 0.00)){
                    ToastUtil.show(this,"输入金额大于可提现余额，无法提现！");
                    return;
                }
                // This dialog is dismissed in addtixian's callbacks, on both success and failure.
                ProgressDialogUtil.showProgressDialog(this);
                addtixian("https://api.shop.example/sapi/cash/apply");
                break;
            case R.id.gotozfb:
                intent = new Intent();
                intent.setClass(TixianDetailActivity.this,BindAlipayActivity.class);
                intent.putExtra("paytype","alipay");
                // Request code 1111 is matched in onActivityResult to trigger a refetch.
                startActivityForResult(intent,1111);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The refetch happens regardless of resultCode, so the binding prompt and the flags
        // reflect whatever happened on the binding screen.
        if (requestCode==1111){
            requestdata("https://api.shop.example/sapi/cash/info");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refetching on every resume keeps the balance and flags current after returning from any
        // other screen.
        requestdata("https://api.shop.example/sapi/cash/info");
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
