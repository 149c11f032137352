/*
 * Lets the user register a cloud printer through three chained POSTs, each sent with the stored
 * Hawk token. On start it fetches the factory list into a name-to-type map and a name list that
 * feeds the picker; choosing a name fills choose_text and sets the ischoose flag. The add button
 * works only once a factory is chosen and the terminal code and key are filled. It posts the
 * printer using the type mapped from the shown name, then posts the plat_id from that reply to the
 * auth endpoint, whose returned url opens PrintH5Activity. Every reply is handled on the UI
 * thread, where server codes 2001 and 2007 trigger a logout and 2034 calls Utils.requestAudit.
 */
package com.synorio.shops.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bigkoo.pickerview.OptionsPickerView;
import com.synorio.shops.BuildConfigs;
import com.synorio.shops.R;
import com.synorio.shops.listener.OkhttpListener;
import com.synorio.shops.utils.OkhttpUtils;
import com.synorio.shops.utils.ProgressDialogUtil;
import com.synorio.shops.utils.StatusBar;
import com.synorio.shops.utils.ToastUtil;
import com.synorio.shops.utils.Utils;
import com.orhanobut.hawk.Hawk;

import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Response;

public class AddCloudPrintActivity extends BaseActivity {
    @BindView(R.id.add_text)
    Button add_text;
    /**
     * Picker showing factoryModelsyong; the index it reports is read back from that same list, so
     * the list and the picker must stay in step.
     */
    private OptionsPickerView factorylist;
    /**
     * Maps each factory name to its type. A duplicate name keeps only the last type, while
     * factoryModelsyong still lists that name twice.
     */
    private HashMap<String, String> factoryModels = new HashMap<String, String>();
    private ArrayList<String> factoryModelsyong = new ArrayList<String>();
    @BindView(R.id.title_back)
    ImageView ibBack;
    @BindView(R.id.title_name)
    TextView tvTitle;
    @BindView(R.id.choose_text)
    TextView choose_text;
    @BindView(R.id.zhongduan_text)
    TextView zhongduan_text;
    @BindView(R.id.mishi_text)
    TextView mishi_text;
    /**
     * Set only by the picker callback and never reset; the add button does nothing until it is
     * true.
     */
    private boolean ischoose = false;
    private String type = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBar statusBar = new StatusBar(this);
        statusBar.setColor(R.color.white);
        statusBar.setTextColor(false);
        // ButterKnife.bind must follow setContentView, and initView and the picker both need the
        // bound fields, hence this order.
        setContentView(R.layout.activity_cloud_print_add);
        ButterKnife.bind(this);
        initView();
        initPoPPrompt();
        // The dialog shown here is dismissed in every branch of the factory-list callback,
        // including parse failures.
        ProgressDialogUtil.showProgressDialog(this);
        requestdata(BuildConfigs.API+"/sapi/printer/factory/list");
    }

    private void initView() {
        tvTitle.setText("添加打印机");
    }

    private void initPoPPrompt() {
        factorylist = new OptionsPickerView<>(this);
        factorylist.setCancelable(false);//是否允许取消
        factorylist.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                // options1 indexes the name list that was given to setPicker; for example, with
                // names [A, B] and index 1 the field shows B.
                String tx = factoryModelsyong.get(options1);
                choose_text.setText(tx);
                ischoose = true;
            }
        });
    }


    public void requestdata(String url) {
        // Posts an empty JSON object; the token defaults to an empty string when none is stored.
        OkhttpUtils.okHttpPostaddtoken(url, new JSONObject().toString(), Hawk.get("token", ""), new OkhttpListener() {
            @Override public void success(Call call, final Response response) {
                // The reply is handled inside runOnUiThread because it touches views, the picker
                // and the dialog.
                AddCloudPrintActivity.this.runOnUiThread(new Runnable() {
                    @Override public void run() {

                        try {
                            // The whole body is read as a string and parsed; any parse error falls
                            // through to the catch.
                            JSONObject jsonObject = JSON.parseObject(response.body().string());
                            String code = jsonObject.getString("code");
                            // A reply with no code makes equals throw a NullPointerException, and
                            // the catch below still dismisses the dialog.
                            if (code.equals("2001") || code.equals("2007")) {
                                Utils.requestlogout(BuildConfigs.API+"/sapi/logout", AddCloudPrintActivity.this);
                            } else if (code.equals("2034")) {
                                Utils.requestAudit(AddCloudPrintActivity.this);
                            } else if (code.equals("200")) {
                                // A reply with no data array gives null, so size() throws and the
                                // catch handles it.
                                JSONArray jsonArray = jsonObject.getJSONArray("data");
                                // Entries are appended, not replaced, so the list would grow if
                                // this request ran again; in this class it is called only from
                                // onCreate.
                                for (int i = 0; i < jsonArray.size(); i++) {
                                    JSONObject todata = jsonArray.getJSONObject(i);
                                    String name = todata.getString("name");
                                    String type = todata.getString("type");
                                    factoryModels.put(name, type);
                                    factoryModelsyong.add(name);
                                }
                                factorylist.setPicker(factoryModelsyong);
                                factorylist.setCyclic(false, false, false);
                            } else {
                                // Any other code shows the server msg instead of filling the
                                // picker.
                                String msg = jsonObject.getString("msg");
                                ToastUtil.show(AddCloudPrintActivity.this, msg);
                            }
                            ProgressDialogUtil.dismiss();
                        } catch (Exception e) {
                            e.printStackTrace();
                            ProgressDialogUtil.dismiss();
                        }
                    }
                });
            }

            @Override public void fair(Call call, final Exception e) {
                AddCloudPrintActivity.this.runOnUiThread(new Runnable() {
                    @Override public void run() {
                        ToastUtil.show(AddCloudPrintActivity.this, e.getMessage());
                        ProgressDialogUtil.dismiss();
                    }
                });
            }
        });
    }

    public void requestadddata(String url) {
        // plat_id and auto_print are sent as fixed strings, while machine_code and mkey are taken
        // from the two text fields as typed.
        JSONObject json = new JSONObject();
        json.put("plat_id", "0");
        // Looks up the type for the shown name; for example, if the list held name A with type x,
        // from is x. choose_text is only ever set from picker names, so once ischoose is true the
        // lookup finds its key.
        json.put("from", factoryModels.get(choose_text.getText().toString()));
        json.put("machine_code", zhongduan_text.getText().toString());
        json.put("mkey", mishi_text.getText().toString());
        json.put("auto_print", "2");
        OkhttpUtils.okHttpPostaddtoken(url, json.toString(), Hawk.get("token", ""), new OkhttpListener() {
            @Override public void success(Call call, final Response response) {
                AddCloudPrintActivity.this.runOnUiThread(new Runnable() {
                    @Override public void run() {
                        try {
                            JSONObject jsonObject = JSON.parseObject(response.body().string());
                            String code = jsonObject.getString("code");
                            if (code.equals("2001") || code.equals("2007")) {
                                Utils.requestlogout(BuildConfigs.API+"/sapi/logout", AddCloudPrintActivity.this);
                            } else if (code.equals("2034")) {
                                Utils.requestAudit(AddCloudPrintActivity.this);
                            } else if (code.equals("200")) {
                                JSONObject jsonObj = jsonObject.getJSONObject("data");
                                String plat_id = jsonObj.getString("plat_id");
                                // On success the returned plat_id chains straight into the auth
                                // request.
                                requestauth(BuildConfigs.API+"/sapi/printer/auth", plat_id);
                            }
                            // msg is shown after every reply that parses, including success and
                            // the logout codes.
                            String msg = jsonObject.getString("msg");
                            ToastUtil.show(AddCloudPrintActivity.this, msg);
                            ProgressDialogUtil.dismiss();
                        } catch (Exception e) {
                            e.printStackTrace();
                            ProgressDialogUtil.dismiss();
                        }
                    }
                });
            }

            @Override public void fair(Call call, final Exception e) {
                AddCloudPrintActivity.this.runOnUiThread(new Runnable() {
                    @Override public void run() {
                        ToastUtil.show(AddCloudPrintActivity.this, e.getMessage());
                        ProgressDialogUtil.dismiss();
                    }
                });
            }
        });
    }

    /**
     * Last step of the chain. It sends only plat_id and, on code 200, opens PrintH5Activity with
     * the returned url and finishes this screen; the msg toast still follows.
     */
    public void requestauth(String url, String plat_id) {
        JSONObject json = new JSONObject();
        json.put("plat_id", plat_id);
        OkhttpUtils.okHttpPostaddtoken(url, json.toString(), Hawk.get("token", ""), new OkhttpListener() {
            @Override public void success(Call call, final Response response) {
                AddCloudPrintActivity.this.runOnUiThread(new Runnable() {
                    @Override public void run() {
                        try {
                            JSONObject jsonObject = JSON.parseObject(response.body().string());
                            String code = jsonObject.getString("code");
                            if (code.equals("2001") || code.equals("2007")) {
                                Utils.requestlogout(BuildConfigs.API+"/sapi/logout", AddCloudPrintActivity.this);
                            } else if (code.equals("2034")) {
                                Utils.requestAudit(AddCloudPrintActivity.this);
                            } else if (code.equals("200")) {
                                JSONObject jsonObj = jsonObject.getJSONObject("data");
                                // Passed on unchanged as the url extra of the intent.
                                String url = jsonObj.getString("url");
                                Intent intent = new Intent();
                                intent.putExtra("url", url);
                                intent.setClass(AddCloudPrintActivity.this, PrintH5Activity.class);
                                startActivity(intent);
                                finish();
                            }
                            String msg = jsonObject.getString("msg");
                            ToastUtil.show(AddCloudPrintActivity.this, msg);
                            ProgressDialogUtil.dismiss();
                        } catch (Exception e) {
                            e.printStackTrace();
                            ProgressDialogUtil.dismiss();
                        }
                    }
                });
            }

            @Override public void fair(Call call, final Exception e) {
                AddCloudPrintActivity.this.runOnUiThread(new Runnable() {
                    @Override public void run() {
                        ToastUtil.show(AddCloudPrintActivity.this, e.getMessage());
                        ProgressDialogUtil.dismiss();
                    }
                });
            }
        });
    }

    /**
     * Shows the factory picker only if it is not already visible, so repeated taps do not open it
     * again.
     */
    private void showCitysDialog() {
        if (factorylist != null) {
            if (factorylist != null && !factorylist.isShowing()) {
                factorylist.show();
            }
        }
    }


    @OnClick({ R.id.title_back, R.id.add_text,R.id.choose_text })
    public void onViewClicked(View view) {
        // Dispatches the three clicks bound by the binder; back simply finishes without sending
        // any request.
        switch (view.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.choose_text:
                showCitysDialog();
                break;
            case R.id.add_text:
                // If any of these checks fails, the click ends with no message. The progress
                // dialog is shown only when all three pass, and every response branch dismisses
                // it.
                if(ischoose){
                    if(!TextUtils.isEmpty(zhongduan_text.getText().toString())){
                        if(!TextUtils.isEmpty(mishi_text.getText().toString())){
                            ProgressDialogUtil.showProgressDialog(this);
                            requestadddata(BuildConfigs.API+"/sapi/printer/change");
                        }
                    }

                }
                break;
        }
    }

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
