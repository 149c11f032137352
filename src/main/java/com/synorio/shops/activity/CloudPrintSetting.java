/*
 * Shows a shop's cloud printers and an auto-accept-orders setting, held as two checkboxes kept
 * mutually exclusive, and keeps both in sync with a server through token-authenticated POSTs. Each
 * resume fetches the list into cloudPrintModels, which the adapter shares, and a successful delete
 * or edit fetches it again. Adapter callbacks open a detail screen, confirm and delete, send a
 * test print, or toggle auto print by reading the printer's full record and posting it back with
 * the new flag. Responses are handled on the UI thread: codes 2001 and 2007 go to
 * Utils.requestlogout, 2034 goes to Utils.requestAudit, and the shared progress dialog is
 * dismissed.
 */
package com.synorio.shops.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.synorio.shops.R;
import com.synorio.shops.adapter.CloudPrintAdapter;
import com.synorio.shops.dialog.CommonDialog_del;
import com.synorio.shops.listener.OkhttpListener;
import com.synorio.shops.model.CloudPrintModel;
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

public class CloudPrintSetting extends BaseActivity {
    // Views are bound by CloudPrintSetting$$ViewBinder
    ImageView ibBack;
    TextView tvTitle;
    RecyclerView recyclerView;
    LinearLayout nodata;
    LinearLayout is_show;
    Button bt_reload;
    CheckBox checkBox;
    CheckBox checkBox1;
    Button add_text;
    /**
     * Passed to the adapter in initView and only changed in place: requestdata clears and refills
     * it. Item callbacks read rows from it by adapter position.
     */
    private List<CloudPrintModel> cloudPrintModels = new ArrayList<>();
    private CloudPrintAdapter cloudPrintAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBar statusBar = new StatusBar(this);
        statusBar.setColor(R.color.white);
        statusBar.setTextColor(false);
        setContentView(R.layout.activity_cloud_print_setting);
        // Binding must follow setContentView because the views are looked up in the inflated
        // layout. initView then depends on those fields being set.
        ButterKnife.bind(this);
        initView();
    }

    protected void initView() {
        tvTitle.setText(R.string.打印机设置);
        // Sets the initial checkbox state from the value stored under this key, before the server
        // answers. A stored "1" checks checkBox1. Any other value, or the "" default when nothing
        // is stored, checks checkBox instead. requestdata later overwrites this with the server's
        // value.
        String auto_take_orders = Hawk.get("auto_take_orders", "");
        if (auto_take_orders.equals("1")){
            checkBox1.setChecked(true);
            checkBox.setChecked(false);
        }else {
            checkBox1.setChecked(false);
            checkBox.setChecked(true);
        }

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        cloudPrintAdapter = new CloudPrintAdapter(cloudPrintModels, this);
        // Reads the title and id from cloudPrintModels at the clicked position rather than using
        // the id argument, and passes them as extras to PrintDetailActivity.
        cloudPrintAdapter.setOnItemClickListener(new CloudPrintAdapter.OnItemClickListener1() {
            @Override
            public void onItemClick(String id , int position) {
                Intent intent = new Intent();
                intent.putExtra("title",cloudPrintModels.get(position).getFrom());
                intent.putExtra("id",cloudPrintModels.get(position).getId());
                intent.setClass(CloudPrintSetting.this, PrintDetailActivity.class);
                startActivity(intent);
            }
        });
        cloudPrintAdapter.setOnItemClickListener(new CloudPrintAdapter.OnItemClickListener2() {
            @Override
            public void onItemClick(String id,int position) {
                // The dialog is dismissed whether or not the user confirms. Only a confirm shows
                // the progress dialog and posts the delete for this printer id.
                new CommonDialog_del(CloudPrintSetting.this, R.style.dialogno, new CommonDialog_del.OnCloseListener() {
                    @Override
                    public void onClick(Dialog dialog, boolean confirm) {
                        if (confirm) {
                            ProgressDialogUtil.showProgressDialog(CloudPrintSetting.this);
                            requestdeldata("https://shop-api.example/sapi/printer/del", id);
                        }
                        dialog.dismiss();
                    }
                }).setTitle("是否删除此条记录").show();
            }
        });

        cloudPrintAdapter.setOnItemClickListener(new CloudPrintAdapter.OnItemClickListener3() {
            @Override
            public void onItemClick(String id,int position) {
                // Sends a test print for this printer. The outcome reaches the user only as the
                // server's msg toast in requestprintertest.
                ProgressDialogUtil.showProgressDialog(CloudPrintSetting.this);
                requestprintertest("https://shop-api.example/sapi/printer/print/test",id);
            }
        });

        cloudPrintAdapter.setmOnItemClickListenerzddy(new CloudPrintAdapter.OnItemClickListener4() {
            @Override
            public void onItemClick(String id,int position, String auto_print) {
                // Toggling auto print takes two requests: requestprinterinfo reads the printer's
                // stored fields first, because requestprinteredit posts the whole record together
                // with this auto_print value.
                ProgressDialogUtil.showProgressDialog(CloudPrintSetting.this);
                requestprinterinfo("https://shop-api.example/sapi/printer/info", id, auto_print);
            }
        });
        recyclerView.setAdapter(cloudPrintAdapter);

        // The reload button is hidden here, and nothing in this class shows it again.
        bt_reload.setVisibility(View.GONE);
    }

    /**
     * Fetches the printer list and the auto-take-orders flag by posting an empty JSON object with
     * the stored token. A missing field or an unparsable body throws inside the runnable, and the
     * catch only logs and dismisses the progress dialog.
     */
    public void requestdata(String address) {
        JSONObject jsonObject = new JSONObject();

        OkhttpUtils.okHttpPostaddtoken(address, jsonObject.toString(), Hawk.get("token", ""), new OkhttpListener() {
            @Override
            public void success(Call call, final Response response) {
                // The response is handled inside runOnUiThread so the checkboxes, the adapter and
                // the empty-state layouts are changed on the main thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            String body = response.body().string();
                            JSONObject mjson = JSON.parseObject(body);
                            String code = mjson.getString("code");
                            // The same order of code checks is repeated in every request method:
                            // logout codes first, then 2034, then success, then any other code.
                            if (code.equals("2001") || code.equals("2007")) {
                                Utils.requestlogout("https://shop-api.example/sapi/logout", CloudPrintSetting.this);
                            } else if (code.equals("2034")){
                                Utils.requestAudit(CloudPrintSetting.this);
                            }else if (code.equals("200")) {
                                JSONObject object = mjson.getJSONObject("data");
                                // The server's value replaces the state initView took from
                                // storage. For example, "0" checks checkBox and unchecks
                                // checkBox1.
                                String auto_take_orders = object.getString("auto_take_orders");
                                if (auto_take_orders.equals("1")){
                                    checkBox.setChecked(false);
                                    checkBox1.setChecked(true);
                                }else {
                                    checkBox.setChecked(true);
                                    checkBox1.setChecked(false);
                                }
                                // Clearing before the refill makes a refetch replace the rows
                                // instead of appending to them. If 3 rows are shown and the server
                                // returns 2, the list ends with 2.
                                cloudPrintModels.clear();
                                JSONArray jsonArray = object.getJSONArray("printer_list");
                                for (int i = 0; i < jsonArray.size(); i++) {
                                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                                    CloudPrintModel printModel = new CloudPrintModel();
                                    // plat_id becomes the model id used by every item action, and
                                    // title becomes from, which the detail screen receives as its
                                    // title.
                                    printModel.setId(jsonObject.getString("plat_id"));
                                    printModel.setAuto_print(jsonObject.getString("auto_print"));
                                    printModel.setFrom(jsonObject.getString("title"));
                                    cloudPrintModels.add(printModel);
                                }
                                cloudPrintAdapter.notifyDataSetChanged();
                                // An empty list shows the nodata layout and hides is_show, and a
                                // non-empty list does the reverse.
                                if (cloudPrintModels.size()==0){
                                    nodata.setVisibility(View.VISIBLE);
                                    is_show.setVisibility(View.GONE);
                                }else {
                                    nodata.setVisibility(View.GONE);
                                    is_show.setVisibility(View.VISIBLE);
                                }

                            } else {
                                String msg = mjson.getString("msg");
                                ToastUtil.show(CloudPrintSetting.this,msg);
                            }
                            // Every branch that does not throw reaches this dismiss, including the
                            // logout and audit branches.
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
                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        ToastUtil.show(CloudPrintSetting.this, e.getMessage());
                        ProgressDialogUtil.dismiss();
                    }
                });
            }
        });
    }


    /**
     * Posts the plat_id to read the printer's from, machine_code and mkey. On code 200 it hands
     * them, together with the auto_print passed in, to requestprinteredit, so the change request
     * carries the full record.
     */
    public void requestprinterinfo(String address, String plat_id, String auto_print) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("plat_id", plat_id);
        OkhttpUtils.okHttpPostaddtoken(address, jsonObject.toString(), Hawk.get("token", ""), new OkhttpListener() {
            @Override
            public void success(Call call, final Response response) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            String body = response.body().string();
                            JSONObject mjson = JSON.parseObject(body);
                            String code = mjson.getString("code");
                            if (code.equals("2001") || code.equals("2007")) {
                                Utils.requestlogout("https://shop-api.example/sapi/logout", CloudPrintSetting.this);
                            } else if (code.equals("2034")){
                                Utils.requestAudit(CloudPrintSetting.this);
                            }else if (code.equals("200")) {

                                JSONObject object = mjson.getJSONObject("data");
                                String from = object.getString("from");
                                String machine_code = object.getString("machine_code");
                                String mkey = object.getString("mkey");
                                requestprinteredit("https://shop-api.example/sapi/printer/change", plat_id, from, machine_code, mkey, auto_print);
                            } else {
                                String msg = mjson.getString("msg");
                                ToastUtil.show(CloudPrintSetting.this,msg);
                            }
                            // This dismiss runs as soon as requestprinteredit has been started,
                            // before its response arrives.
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
                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        ToastUtil.show(CloudPrintSetting.this, e.getMessage());
                        ProgressDialogUtil.dismiss();
                    }
                });
            }
        });
    }

    /**
     * Posts the printer's full record with the new auto_print value. On code 200 it reloads the
     * list, so the adapter shows the server's saved state.
     */
    public void requestprinteredit(String address, String plat_id, String from, String machine_code, String mkey, String auto_print) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("plat_id", plat_id);
        jsonObject.put("from", from);
        jsonObject.put("machine_code", machine_code);
        jsonObject.put("mkey", mkey);

        jsonObject.put("auto_print", auto_print);
        OkhttpUtils.okHttpPostaddtoken(address, jsonObject.toString(), Hawk.get("token", ""), new OkhttpListener() {
            @Override
            public void success(Call call, final Response response) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            String body = response.body().string();
                            JSONObject mjson = JSON.parseObject(body);
                            String code = mjson.getString("code");
                            if (code.equals("2001") || code.equals("2007")) {
                                Utils.requestlogout("https://shop-api.example/sapi/logout", CloudPrintSetting.this);
                            }else if (code.equals("2034")){
                                Utils.requestAudit(CloudPrintSetting.this);
                            } else if (code.equals("200")) {
                                // requestdata does not open its own progress dialog. It only calls
                                // dismiss when its response arrives.
                                requestdata("https://shop-api.example/sapi/printer/list");
                            }
                            // The server's msg is toasted for every code that does not throw,
                            // including success and the logout and audit codes.
                            String msg = mjson.getString("msg");
                            ToastUtil.show(CloudPrintSetting.this,msg);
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
                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        ToastUtil.show(CloudPrintSetting.this, e.getMessage());
                        ProgressDialogUtil.dismiss();
                    }
                });
            }
        });
    }

    /**
     * Saves the auto-take-orders choice as "0" or "1". onViewClicked has already set the
     * checkboxes before this request, so this method only reports the result through a toast. Code
     * 200 shows a fixed message, and any other code that is not routed elsewhere shows the
     * server's msg.
     */
    public void editshopinfodata(String address, String auto_take_orders) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("auto_take_orders", auto_take_orders);

        OkhttpUtils.okHttpPostaddtoken(address, jsonObject.toString(), Hawk.get("token", ""), new OkhttpListener() {
            @Override
            public void success(Call call, final Response response) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            String body = response.body().string();
                            JSONObject mjson = JSON.parseObject(body);

                            String code = mjson.getString("code");
                            if (code.equals("2001") || code.equals("2007")) {
                                Utils.requestlogout("https://shop-api.example/sapi/logout", CloudPrintSetting.this);
                            } else if (code.equals("2034")){
                                Utils.requestAudit(CloudPrintSetting.this);
                            }else if (code.equals("200")){
                                ToastUtil.show(CloudPrintSetting.this,"设置成功");
                            } else {
                                String msg = mjson.getString("msg");
                                ToastUtil.show(CloudPrintSetting.this,msg);
                            }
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
                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        ToastUtil.show(CloudPrintSetting.this, e.getMessage());
                        ProgressDialogUtil.dismiss();
                    }
                });
            }
        });
    }

    /**
     * Deletes the printer with this plat_id. On code 200 it refetches the list, and that refetch
     * is what removes the row from the screen.
     */
    public void requestdeldata(String address, String plat_id) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("plat_id", plat_id);
        OkhttpUtils.okHttpPostaddtoken(address, jsonObject.toString(), Hawk.get("token", ""), new OkhttpListener() {
            @Override
            public void success(Call call, final Response response) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            String body = response.body().string();
                            JSONObject mjson = JSON.parseObject(body);
                            String code = mjson.getString("code");
                            if (code.equals("2001") || code.equals("2007")) {
                                Utils.requestlogout("https://shop-api.example/sapi/logout", CloudPrintSetting.this);
                            }else if (code.equals("2034")){
                                Utils.requestAudit(CloudPrintSetting.this);
                            } else if (code.equals("200")) {
                                requestdata("https://shop-api.example/sapi/printer/list");
                            }
                            String msg = mjson.getString("msg");
                            ToastUtil.show(CloudPrintSetting.this,msg);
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
                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        ToastUtil.show(CloudPrintSetting.this, e.getMessage());
                        ProgressDialogUtil.dismiss();
                    }
                });
            }
        });
    }

    /**
     * Requests a test print for this plat_id. Code 200 has no extra handling, so every result that
     * is not routed elsewhere is reported only by the msg toast below.
     */
    public void requestprintertest(String address, String plat_id) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("plat_id", plat_id);

        OkhttpUtils.okHttpPostaddtoken(address, jsonObject.toString(), Hawk.get("token", ""), new OkhttpListener() {
            @Override
            public void success(Call call, final Response response) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            String body = response.body().string();
                            JSONObject mjson = JSON.parseObject(body);
                            String code = mjson.getString("code");
                            if (code.equals("2001") || code.equals("2007")) {
                                Utils.requestlogout("https://shop-api.example/sapi/logout", CloudPrintSetting.this);
                            }else if (code.equals("2034")){
                                Utils.requestAudit(CloudPrintSetting.this);
                            } else if (code.equals("200")) {
                            }
                            String msg = mjson.getString("msg");
                            ToastUtil.show(CloudPrintSetting.this,msg);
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
                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        ToastUtil.show(CloudPrintSetting.this, e.getMessage());
                        ProgressDialogUtil.dismiss();
                    }
                });
            }
        });
    }

    public void onViewClicked(View view) {
        // Cases are matched by view id, so this handler serves all four views bound with a click
        // listener in the view binder.
        switch (view.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.checkBox:
                // Both checkboxes are set by hand because a CheckBox toggles itself on click.
                // Tapping checkBox while it is already checked would otherwise uncheck it. Here it
                // stays checked, and "0" is posted again.
                checkBox.setChecked(true);
                checkBox1.setChecked(false);
                ProgressDialogUtil.showProgressDialog(this);
                editshopinfodata("https://shop-api.example/sapi/shop/edit","0");
                break;
            case R.id.checkBox1:
                checkBox.setChecked(false);
                checkBox1.setChecked(true);
                ProgressDialogUtil.showProgressDialog(this);
                // "1" is the value initView and requestdata compare against to check checkBox1, so
                // this post matches the state just set on screen.
                editshopinfodata("https://shop-api.example/sapi/shop/edit","1");
                break;
            case R.id.add_text:
                Intent intent = new Intent();
                intent.setClass(CloudPrintSetting.this, AddCloudPrintActivity.class);
                // The list does not depend on a result for request code 101, because onResume
                // refetches it whenever this screen returns.
                startActivityForResult(intent,101);
                break;
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Runs on first display and on every return from the detail and add screens, so the list
        // and the checkbox state are fetched from the server each time.
        ProgressDialogUtil.showProgressDialog(CloudPrintSetting.this);
        requestdata("https://shop-api.example/sapi/printer/list");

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
