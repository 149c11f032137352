/*
 * Shows a shop's details and submits its enrollment with a delivery service identified by the
 * "peisong_id" intent extra. onCreate shows a progress dialog and requests the current info. A
 * "200" reply fills the form and the current category, then chains a request for the category
 * list, which loads the picker and closes the dialog. Picking a category updates the shown name
 * and sets cate_id by reverse lookup in ishuju. The submit button posts the form plus cate_id and
 * closes the activity on "200". All three requests pass the stored "token" value and treat reply
 * codes the same way, showing any unhandled code's msg as a toast.
 */
package com.synorio.shops.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bigkoo.pickerview.OptionsPickerView;
import com.synorio.shops.R;
import com.synorio.shops.listener.OkhttpListener;
import com.synorio.shops.utils.OkhttpUtils;
import com.synorio.shops.utils.ProgressDialogUtil;
import com.synorio.shops.utils.StatusBar;
import com.synorio.shops.utils.ToastUtil;
import com.synorio.shops.utils.Utils;
import com.orhanobut.hawk.Hawk;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class PaotuiManagerDetailActivity extends AppCompatActivity {

    /**
     * These view fields are assigned by the generated ViewBinder, which is why they are
     * package-private.
     */
    ImageView title_back;
    TextView title_name;
    TextView shop_name;
    TextView shop_address;
    EditText shop_phone;
    EditText shop_personname;
    TextView shop_fenlei;
    RelativeLayout fenlei_rl;
    Button tv_ruzhu;

    /**
     * Read once in onCreate and sent with every request this activity makes.
     */
    private String peisong_id;

    /**
     * Category names in the order the server returned them. The picker's options1 index refers
     * into this list, so list and picker must stay aligned.
     */
    private ArrayList<String> optionsOrderTime = new ArrayList<>();

    /**
     * Created in onCreate but only filled by setPicker after the category list arrives.
     */
    private OptionsPickerView pvOrderTime;
    /**
     * Maps cate_id to cate_name; getKey searches it by value to recover an id from a picked name.
     */
    private HashMap<String, String> ishuju = new HashMap<>();
    /**
     * Sent as "shop_type" on submit. It is first set from the info reply's shop_type, then
     * replaced whenever the user picks a category.
     */
    private String cate_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBar statusBar = new StatusBar(this);
        statusBar.setColor(R.color.transparent);
        statusBar.setTextColor(false);
        setContentView(R.layout.activity_paotuimanagerdetail);
        // Must follow setContentView, because binding looks up views in the inflated layout and
        // the next line already uses title_name.
        ButterKnife.bind(this);
        title_name.setText("跑腿平台入驻");
        peisong_id = getIntent().getStringExtra("peisong_id");

        pvOrderTime = new OptionsPickerView(this);
        pvOrderTime.setCancelable(false);
        pvOrderTime.setTitle("选择分类");
        pvOrderTime.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                // Guards against an index with no matching name, e.g. when the list is still empty
                // because categories have not loaded.
                if (options1 < 0 || options1 >= optionsOrderTime.size()) {
                    return;
                }
                shop_fenlei.setText(optionsOrderTime.get(options1));
                // Reverse lookup: with ishuju {"3"→"Food"} and "Food" picked at index 0, cate_id
                // becomes "3".
                String key = getKey(ishuju , optionsOrderTime.get(options1));
                cate_id = key;
            }
        });

        // This dialog stays up across both chained requests and is dismissed by the category
        // request or by an error path.
        ProgressDialogUtil.showProgressDialog(this);
        String api_info = "https://api.shop.example/sapi/deliver/info";
        requestdata(api_info);
    }

    /**
     * Scans every entry and keeps the key of the last match in HashMap iteration order. That order
     * is unspecified, so if two ids share a name either may be returned. If nothing matches,
     * including when vwlue is null, the initial value is returned.
     */
    public static String getKey(HashMap<String, String> map , String vwlue){
        String key = ""; // 初始化KEY值
        // 遍历HashMap
        for (Map.Entry<String, String> entry : map.entrySet()) {
            // 如果Value 与输入一致则拿出对应的Key
            if (entry.getValue().equals(vwlue)) {
                key = entry.getKey();
            }
        }
        return key;
    }

    public void requestdata(String apiurl) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("peisong_id" , peisong_id);
        OkhttpUtils.okHttpPostaddtoken(apiurl, jsonObject.toString(), Hawk.get("token", ""), new OkhttpListener() {

            @Override
            public void success(Call call, final Response response) {
                // The listener's callbacks are posted to the UI thread so view updates and field
                // writes happen there.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        JSONObject jsonObject = null;
                        try {
                            jsonObject = JSON.parseObject(response.body().string());
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        // The code is compared as a string: "2001" or "2007" routes to
                        // Utils.requestlogout, "2034" to Utils.requestAudit, "200" to success, and
                        // anything else to a toast of msg.
                        String code = jsonObject.getString("code");
                        if (code.equals("2001")||code.equals("2007")) {
                            Utils.requestlogout("https://api.shop.example/sapi/logout" , PaotuiManagerDetailActivity.this);
                        } else if (code.equals("2034")) {
                            Utils.requestAudit(PaotuiManagerDetailActivity.this);
                        } else if (code.equals("200")) {
                            JSONObject jsondata = jsonObject.getJSONObject("data");
                            String name = jsondata.getString("name");
                            String address = jsondata.getString("address");
                            String phone = jsondata.getString("phone");
                            String contact = jsondata.getString("contact");
                            String shop_type_name = jsondata.getString("shop_type_name");
                            String shop_type = jsondata.getString("shop_type");

                            shop_name.setText(name);
                            shop_address.setText(address);
                            shop_phone.setText(phone);
                            shop_personname.setText(contact);
                            shop_fenlei.setText(shop_type_name);
                            // Pre-setting cate_id means a submit without opening the picker sends
                            // the existing shop_type.
                            cate_id = shop_type;

                            String requestapi = "https://api.shop.example/sapi/deliver/cate";
                            // The category list is fetched only after the info succeeded, and the
                            // progress dialog is left open for it.
                            requestdatafenli(requestapi);
                        } else {
                            String msg = jsonObject.getString("msg");
                            ToastUtil.show(PaotuiManagerDetailActivity.this, msg);
                            // The chain stops here, so this path closes the dialog itself.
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
                        ToastUtil.show(PaotuiManagerDetailActivity.this, e.getMessage());
                        ProgressDialogUtil.dismiss();

                    }
                });
            }
        });
    }


    /**
     * Loads the category list into optionsOrderTime and ishuju, then hands the list to the picker.
     */
    public void requestdatafenli(String apiurl) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("peisong_id" , peisong_id);
        OkhttpUtils.okHttpPostaddtoken(apiurl, jsonObject.toString(), Hawk.get("token", ""), new OkhttpListener() {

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
                        if (code.equals("2001")||code.equals("2007")) {
                            Utils.requestlogout("https://api.shop.example/sapi/logout" , PaotuiManagerDetailActivity.this);
                        } else if (code.equals("2034")) {
                            Utils.requestAudit(PaotuiManagerDetailActivity.this);
                        } else if (code.equals("200")) {

                            JSONArray jsonarry = jsonObject.getJSONArray("data");
                            // Names are appended in array order, so picker index i selects the
                            // i-th category of the reply.
                            for (int i=0 ; i<jsonarry.size() ; i++){
                                JSONObject object = jsonarry.getJSONObject(i);
                                String cate_id = object.getString("cate_id");
                                String cate_name = object.getString("cate_name");

                                optionsOrderTime.add(cate_name);
                                // A repeated cate_id overwrites the earlier name in ishuju, while
                                // the list still gains another entry.
                                ishuju.put(cate_id , cate_name);

                            }

                            // The list is given to the picker only after it is complete;
                            // setCyclic(false) turns off wrap-around scrolling of the wheel.
                            pvOrderTime.setPicker(optionsOrderTime);
                            pvOrderTime.setCyclic(false);

                            // This is where the dialog opened in onCreate closes on the success
                            // path.
                            ProgressDialogUtil.dismiss();
                        } else {
                            String msg = jsonObject.getString("msg");
                            ToastUtil.show(PaotuiManagerDetailActivity.this, msg);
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
                        ToastUtil.show(PaotuiManagerDetailActivity.this, e.getMessage());
                        ProgressDialogUtil.dismiss();

                    }
                });
            }
        });
    }


    /**
     * Reads the four fields' current text at call time. shop_name and shop_address show values
     * from the info reply, while phone and contact are EditTexts the user may have changed.
     * cate_id is sent as "shop_type" and is null if neither the info reply nor the picker set it.
     */
    public void requestruzhu(String apiurl) {

        JSONObject jsonObject = new JSONObject();
        jsonObject.put("peisong_id" , peisong_id);
        jsonObject.put("name" , shop_name.getText().toString());
        jsonObject.put("address" , shop_address.getText().toString());
        jsonObject.put("contact" , shop_personname.getText().toString());
        jsonObject.put("phone" , shop_phone.getText().toString());
        jsonObject.put("shop_type" , cate_id);

        OkhttpUtils.okHttpPostaddtoken(apiurl, jsonObject.toString(), Hawk.get("token", ""), new OkhttpListener() {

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
                        if (code.equals("2001")||code.equals("2007")) {
                            Utils.requestlogout("https://api.shop.example/sapi/logout" , PaotuiManagerDetailActivity.this);
                        } else if (code.equals("2034")) {
                            Utils.requestAudit(PaotuiManagerDetailActivity.this);
                        } else if (code.equals("200")) {
                            // On success the dialog is closed and a toast is shown before finish()
                            // leaves the screen.
                            ProgressDialogUtil.dismiss();
                            ToastUtil.show(PaotuiManagerDetailActivity.this , "入驻成功");
                            finish();

                        } else {
                            String msg = jsonObject.getString("msg");
                            ToastUtil.show(PaotuiManagerDetailActivity.this, msg);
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
                        ToastUtil.show(PaotuiManagerDetailActivity.this, e.getMessage());
                        ProgressDialogUtil.dismiss();

                    }
                });
            }
        });
    }


    // Click handler wired up by PaotuiManagerDetailActivity$$ViewBinder
    public void onViewClicked(View view) {
        // Dispatches on view id. The three cases match the ids the ViewBinder wires to this
        // method, and any other id does nothing.
        switch (view.getId()) {

            case R.id.title_back:
                this.finish();
                break;
            case R.id.fenlei_rl:
                // Opens the picker. Its options are empty until the category request succeeds, and
                // selections are handled by the listener set in onCreate.
                pvOrderTime.show();
                break;
            case R.id.tv_ruzhu:
                // The dialog is shown before submitting; requestruzhu's callbacks dismiss it on
                // "200", on an unhandled code or on failure.
                ProgressDialogUtil.showProgressDialog(this);
                String api_create = "https://api.shop.example/sapi/deliver/bind";
                requestruzhu(api_create);
                break;
        }
    }

    /**
     * The lifecycle overrides below only delegate to the superclass.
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
