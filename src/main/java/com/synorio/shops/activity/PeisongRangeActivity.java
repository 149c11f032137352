/*
 * Loads a shop's region settings from the server, lets the user pick one of two modes, and saves a
 * radius value. onCreate shows a progress dialog and calls requestquyudata. On success, the saved
 * radius goes into metertext, and the saved mode is applied by calling onViewClicked with juli_rl
 * or ditu_rl, the same path a user tap takes. onViewClicked keeps the two checkboxes exclusive,
 * shows the matching detail row, and shows the save button only for juli_rl; tapping save posts
 * the radius through requestdata. Both requests take the shop id and token from Hawk storage and
 * handle responses on the UI thread.
 */
package com.synorio.shops.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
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

//配送范围设置activity
public class PeisongRangeActivity extends AppCompatActivity {

    /**
     * These fields are filled by PeisongRangeActivity$$ViewBinder during ButterKnife.bind and are
     * null before that call.
     */
    ImageView title_back;
    TextView title_name;
    RelativeLayout juli_rl;
    RelativeLayout juli_rl1;
    RelativeLayout ditu_rl;
    RelativeLayout ditu_rl1;
    CheckBox check_juli;
    /**
     * Holds the region_km value as free text; it is sent to the server unparsed.
     */
    EditText metertext;
    CheckBox check_ditu;
    TextView ditu_text;
    Button sub_baocun;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBar statusBar = new StatusBar(this);
        statusBar.setColor(R.color.transparent);
        statusBar.setTextColor(false);
        // setContentView must come before ButterKnife.bind, because the binder looks up every
        // field by id in the inflated layout and fails on any missing one.
        setContentView(R.layout.activity_peisongrange);
        ButterKnife.bind(this);
        title_name.setText("配送范围设置");
        // The checkboxes ignore direct taps, so their state changes only through onViewClicked,
        // where each selection sets one box and clears the other.
        check_juli.setClickable(false);
        check_ditu.setClickable(false);
        // Both detail rows start hidden and neither checkbox is set until the server response or a
        // tap selects a mode; if the saved region_type is neither "1" nor "2", the screen stays in
        // this state.
        juli_rl1.setVisibility(View.GONE);
        ditu_rl1.setVisibility(View.GONE);
        // The success and failure handlers of the request below each dismiss this dialog.
        ProgressDialogUtil.showProgressDialog(this);
        requestquyudata("https://api.shop.example/sapi/shop/detail");
    }

    //请求初始化数据
    public void requestquyudata(String url){
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("shop_id", Hawk.get("shopid",""));
        jsonObject.put("type", "1");
            OkhttpUtils.okHttpPostaddtoken(url, jsonObject.toString(), Hawk.get("token",""), new OkhttpListener() {
                @Override
                public void success(Call call, final Response response) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            JSONObject jsonObject = null;
                            try {
                                // The body is read once here, since an OkHttp response body can
                                // only be consumed a single time.
                                jsonObject = JSON.parseObject(response.body().string());
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                            // Codes 2001 and 2007 log the user out, and 2034 starts the audit
                            // flow. Code 200 shows the saved radius and selects the saved mode
                            // (region_type "1" distance, "2" map). Any other code shows the
                            // server's msg text.
                            String result = jsonObject.getString("code");
                            if (result.equals("2001") || result.equals("2007")) {
                                Utils.requestlogout("https://api.shop.example/sapi/logout",PeisongRangeActivity.this);
                            }
                            else if (result.equals("2034")) {
                                Utils.requestAudit(PeisongRangeActivity.this);
                            }
                            else  if (result.equals("200")) {
                                JSONObject data = jsonObject.getJSONObject("data");
                                metertext.setText(data.getString("region_km"));
                                // Calling onViewClicked with the bound row reuses the tap logic,
                                // since that method only switches on the view id; for example,
                                // region_type "2" checks check_ditu, hides juli_rl1, shows
                                // ditu_rl1 and hides the save button.
                                if ("1".equals(data.getString("region_type"))) onViewClicked(juli_rl);
                                else if ("2".equals(data.getString("region_type"))) onViewClicked(ditu_rl);
                                ToastUtil.show(PeisongRangeActivity.this,"成功");
                            }
                            else {
                                String data  = jsonObject.getString("msg");
                                ToastUtil.show(PeisongRangeActivity.this,data);
                            }
                            ProgressDialogUtil.dismiss();
                        }
                    });
                }

                @Override
                public void fair(Call call, Exception e) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ProgressDialogUtil.dismiss();
                            ToastUtil.show(PeisongRangeActivity.this,e.getMessage());
                        }
                    });
                }
            });

    }

    //保存数据
    public void requestdata(String url){
        // Saves the current metertext text as region_km for the stored shop id; region_type is
        // always sent as "1", the mode in which sub_baocun, the only caller in this class, is made
        // visible.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("edit_shop_id", Hawk.get("shopid",""));
        jsonObject.put("region_type", "1");
        jsonObject.put("region_km", metertext.getText().toString());
        // Unlike the initial load, no progress dialog is shown or dismissed here, so a toast is
        // the only feedback.
        OkhttpUtils.okHttpPostaddtoken(url, jsonObject.toString(), Hawk.get("token",""), new OkhttpListener() {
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
                        // The response codes are handled as in the load, except that 200 only
                        // shows a toast and leaves the screen unchanged.
                        String result = jsonObject.getString("code");
                        if (result.equals("2001") || result.equals("2007")) {
                            Utils.requestlogout("https://api.shop.example/sapi/logout",PeisongRangeActivity.this);
                        }
                        else if (result.equals("2034")) {
                            Utils.requestAudit(PeisongRangeActivity.this);
                        }
                        else  if (result.equals("200")) {
                            ToastUtil.show(PeisongRangeActivity.this,"保存成功");
                        }
                        else {
                            String data  = jsonObject.getString("msg");
                            ToastUtil.show(PeisongRangeActivity.this,data);
                        }
                    }
                });
            }

            @Override
            public void fair(Call call, Exception e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.show(PeisongRangeActivity.this,e.getMessage());
                    }
                });
            }
        });
    }

    /**
     * Dispatches by view id for both user taps and the programmatic calls from the load handler;
     * ids not listed here do nothing.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.juli_rl:
                check_juli.setChecked(true);
                check_ditu.setChecked(false);
                juli_rl1.setVisibility(View.VISIBLE);
                ditu_rl1.setVisibility(View.GONE);
                // The save button appears with the juli_rl mode and is hidden again when ditu_rl
                // is chosen, so saving from this screen's logic follows a juli_rl selection.
                sub_baocun.setVisibility(View.VISIBLE);
                break;
            case R.id.ditu_rl:
                check_juli.setChecked(false);
                check_ditu.setChecked(true);
                juli_rl1.setVisibility(View.GONE);
                ditu_rl1.setVisibility(View.VISIBLE);
                sub_baocun.setVisibility(View.GONE);
                break;
            case R.id.title_back:
                finish();
                break;
            case R.id.sub_baocun:
                // TextUtils.isEmpty rejects only zero-length text, so a value of spaces or one
                // that is not a number is still sent.
                if (!TextUtils.isEmpty(metertext.getText())){
                    requestdata("https://api.shop.example/sapi/shop/edit");
                }
                else
                    ToastUtil.show(PeisongRangeActivity.this,"设置值不能为空");
                break;
            case R.id.ditu_text:
                // Opens PeisongEditMapActivity with no extras and no result request; nothing here
                // reloads the settings when the user returns.
                Intent intent3 = new Intent(this,PeisongEditMapActivity.class);
                startActivity(intent3);
                break;
        }
    }

    /**
     * The four lifecycle overrides only delegate to the superclass.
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
