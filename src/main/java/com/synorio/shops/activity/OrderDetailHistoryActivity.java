/*
 * Shows one past order. onCreate binds the views and reads the order id from the launching Intent.
 * requestdata then posts that id with the stored shop id and token, and on the UI thread fills the
 * text fields, the log list and the product rows from the response. The print button calls print,
 * which reads the server's auto-print flag into the static have_auto and, when the flag is "1",
 * also has the server print the order through requestprinter. It then runs ly_print, which builds
 * a receipt from the values requestdata left behind and hands it to the Bluetooth print service,
 * so printing relies on requestdata having succeeded first. All three response handlers route
 * codes 2001 and 2007 to logout, route 2034 to the audit flow, and show the server's msg for codes
 * they do not handle.
 */
package com.synorio.shops.activity;

import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.synorio.shops.R;
import com.synorio.shops.adapter.LogAdapter;
import com.synorio.shops.bleutils.BluetoothStateReceiver;
import com.synorio.shops.bleutils.JHBleManager;
import com.synorio.shops.bleutils.ValueStoreUtil;
import com.synorio.shops.bleutils.print.WaimaiOrderPrint;
import com.synorio.shops.listener.OkhttpListener;
import com.synorio.shops.model.DataPrint;
import com.synorio.shops.model.LogModel;
import com.synorio.shops.model.Products;
import com.synorio.shops.service.BleService;
import com.synorio.shops.utils.OkhttpUtils;
import com.synorio.shops.utils.ProgressDialogUtil;
import com.synorio.shops.utils.StatusBar;
import com.synorio.shops.utils.ToastUtil;
import com.synorio.shops.utils.Utils;
import com.orhanobut.hawk.Hawk;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class OrderDetailHistoryActivity extends BaseActivity {

    @BindView(R.id.title_back)
    ImageView title_back;
    @BindView(R.id.title_name)
    TextView title_name;
    @BindView(R.id.order_num)
    TextView order_num;
    @BindView(R.id.order_status)
    TextView order_status;
    @BindView(R.id.yuji_price)
    TextView yuji_price;
    @BindView(R.id.pei_time)
    TextView pei_time;
    @BindView(R.id.nameandphone)
    TextView nameandphone;
    @BindView(R.id.address)
    TextView address;
    @BindView(R.id.product_num)
    TextView product_num;
    @BindView(R.id.rl_list)
    LinearLayout rl_list;
    @BindView(R.id.lookimg)
    ImageView lookimg;
    @BindView(R.id.totalnum)
    TextView totalnum;
    @BindView(R.id.totalprice)
    TextView totalprice;
    @BindView(R.id.peisongprice)
    TextView peisongprice;
    @BindView(R.id.kehuprice)
    TextView kehuprice;
    @BindView(R.id.pingtaiprice)
    TextView pingtaiprice;
    @BindView(R.id.yujiruzhangprice)
    TextView yujiruzhangprice;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.printtest)
    Button printtest;
    @BindView(R.id.tv_bei)
    TextView tv_bei;
    @BindView(R.id.callphone)
    ImageView callphone;
    @BindView(R.id.order_no)
    TextView order_no;
    @BindView(R.id.copy_addr)
    TextView copy_addr;
    @BindView(R.id.member_commission)
    TextView member_commission;

    /**
     * Backing list handed to logAdapter in onCreate. requestdata appends to it and then notifies
     * the adapter, so it must stay the same list instance.
     */
    private List<LogModel> loglist = new ArrayList<>();
    private LogAdapter logAdapter;
    /**
     * Toggled only by the rl_look click. It starts at 0, so the first click shows the product rows
     * and the second hides them.
     */
    private int isexpend = 0;//0未展开 1展开
    /**
     * Filled by requestdata in response order and passed by reference into the print data in
     * ly_print.
     */
    private List<Products> products = new ArrayList<>();
    /**
     * Raw strings from the detail response, kept for the call button and the receipt. They stay
     * null until requestdata receives code 200.
     */
    private String packet_amount;
    private String shipping_fee;
    private String amount;
    private String orderid;
    private String deliver_name;
    private String show_mobile;
    private String deliver_mobile;
    private String deliver_addr;
    /**
     * Static, so the value from the last print() response is shared by every instance of this
     * activity. ly_print reads it to decide whether to fail quietly or to prompt the user when no
     * printer is ready.
     */
    public static String have_auto = "0";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //状态栏色设置函数
        StatusBar statusBar = new StatusBar(this);
        statusBar.setColor(R.color.white);
        statusBar.setTextColor(false);
        setContentView(R.layout.activity_order_detail_history);
        // Binding must follow setContentView and must happen before any annotated field is used.
        ButterKnife.bind(this);
        title_name.setText("订单详情");
        //列表数据适配器
        LinearLayoutManager manager = new LinearLayoutManager(OrderDetailHistoryActivity.this);
        recyclerView.setLayoutManager(manager);
        // The adapter is given loglist itself, so later additions appear after
        // notifyDataSetChanged.
        logAdapter = new LogAdapter(loglist, OrderDetailHistoryActivity.this);
        recyclerView.setAdapter(logAdapter);

        // orderid is null if the launching Intent lacks the extra. It is still sent as order_id
        // and later used for printing.
        orderid = getIntent().getStringExtra("orderid");
        // The progress dialog shown here is dismissed by the requestdata callbacks, on both the
        // success and the failure path.
        ProgressDialogUtil.showProgressDialog(OrderDetailHistoryActivity.this);
        requestdata("https://api.shop.example/sapi/order/detail", orderid);
    }

    //订单详情
    public void requestdata(String url, String order_id) {
        // The body carries the shop id stored in Hawk, with an empty string when none is stored.
        // The token is passed separately to okHttpPostaddtoken.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("shop_id", Hawk.get("shopid", ""));
            jsonObject.put("order_id", order_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        OkhttpUtils.okHttpPostaddtoken(url, jsonObject.toString(), Hawk.get("token", ""), new OkhttpListener() {
            @Override
            public void success(Call call, final Response response) {
                // Parsing and all view updates go through runOnUiThread, so the views are touched
                // on the main thread whatever thread the listener is called on.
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
                        // Codes 2001 and 2007 start the logout request and 2034 opens the audit
                        // flow. Code 200 fills the screen, and any other code shows the server's
                        // msg.
                        if (code.equals("2001") || code.equals("2007")) {
                            Utils.requestlogout("https://api.shop.example/sapi/logout",OrderDetailHistoryActivity.this);
                        } else if (code.equals("2034")) {
                            Utils.requestAudit(OrderDetailHistoryActivity.this);//商家审核页面
                        } else if (code.equals("200")) {
                            JSONObject data_ = jsonObject.getJSONObject("data");
                            String order_num_ = data_.getString("order_num");
                            order_num.setText("#" + order_num_);
                            // order_no shows the id passed in, not a value from the response.
                            order_no.setText(order_id);
                            String order_label_ = data_.getString("order_label");
                            order_status.setText(order_label_);
                            String shop_amount_ = data_.getString("shop_amount");
                            yuji_price.setText(shop_amount_);
                            String pay_time_ = data_.getString("pay_time");
                            pei_time.setText(pay_time_);
                            // These values are also stored in members: deliver_mobile for the call
                            // button, and deliver_name, show_mobile and deliver_addr for the
                            // receipt.
                            deliver_name = data_.getString("deliver_name");
                            show_mobile = data_.getString("show_mobile");
                            deliver_mobile = data_.getString("deliver_mobile");
                            nameandphone.setText(deliver_name + "(" + deliver_mobile + ")");
                            deliver_addr = data_.getString("deliver_addr");
                            address.setText(deliver_addr);
                            //判断有无佣金
                            if (String.format("%.2f", data_.getDouble("member_commission")).equals("0.00")) {
                                member_commission.setText("￥" + String.format("%.2f", data_.getDouble("member_commission")));
                            } else {
                                member_commission.setText("￥-" + String.format("%.2f", data_.getDouble("member_commission")));
                            }
                            String product_num_ = data_.getString("product_num");
                            product_num.setText(product_num_ + "件商品");
                            String product_total_num_ = data_.getString("product_total_num");
                            // Money values are shown with two decimals, so a product_all_price of
                            // 12.5 becomes "￥12.50".
                            String product_all_price_ = String.format("%.2f", data_.getDouble("product_all_price"));
                            totalnum.setText("x" + product_total_num_);
                            totalprice.setText("￥" + product_all_price_);
                            // packet_amount and shipping_fee are kept as raw strings for the
                            // receipt. shipping_fee is also reformatted separately for display.
                            packet_amount = data_.getString("packet_amount");
                            shipping_fee = data_.getString("shipping_fee");
                            String shipping_fee_ = String.format("%.2f", data_.getDouble("shipping_fee"));
                            peisongprice.setText("￥" + shipping_fee_);
                            amount = data_.getString("amount");
                            // The customer-paid figure is shipping_fee plus amount, each converted
                            // by Utils.convertToDouble with 0 as the second argument. For example,
                            // "5" and "20.5" give 25.5, which is shown as "￥25.50".
                            double ke = Utils.convertToDouble(shipping_fee, 0) + Utils.convertToDouble(amount, 0);
                            kehuprice.setText("￥" + String.format("%.2f", ke));
                            String fee___ = String.format("%.2f", data_.getDouble("fee"));
                            pingtaiprice.setText("￥" + fee___);
                            // Unlike the formatted fields around it, this shows the raw
                            // shop_amount string.
                            yujiruzhangprice.setText("￥" + shop_amount_);
                            String notes = data_.getString("notes");
                            // TextUtils.isEmpty treats both a null and an empty notes value as
                            // empty, and either one shows the placeholder text.
                            if (TextUtils.isEmpty(notes)) {
                                tv_bei.setText("无");
                            } else {
                                tv_bei.setText(notes);
                            }
                            //处理记录
                            JSONArray logs = data_.getJSONArray("logs");
                            for (int i = 0; i < logs.size(); i++) {
                                JSONObject jsonObject1 = logs.getJSONObject(i);
                                String log_desc_ = jsonObject1.getString("log_desc");
                                String log_time_ = jsonObject1.getString("log_time");
                                LogModel logModel = new LogModel(log_desc_, log_time_);
                                loglist.add(logModel);
                            }
                            logAdapter.notifyDataSetChanged();
                            //展开列表
                            JSONArray products_ = data_.getJSONArray("products");
                            // products is cleared together with the row container, so a repeated
                            // response does not duplicate product rows or receipt lines.
                            rl_list.removeAllViews();//先清空再添加
                            products.clear();
                            for (int i = 0; i < products_.size(); i++) {
                                JSONObject jsonObject1 = products_.getJSONObject(i);
                                String product_id = jsonObject1.getString("product_id");
                                String product_title_ = jsonObject1.getString("product_title");
                                String item_num_ = jsonObject1.getString("product_num");
                                String product_total_price_ = jsonObject1.getString("product_total_price");
                                products.add(new Products(product_id, product_title_, item_num_, product_total_price_));
                                // Each product row is inflated without a parent, so the full-width
                                // layout params are set explicitly before the row is added to
                                // rl_list.
                                View pview = LayoutInflater.from(OrderDetailHistoryActivity.this).inflate(R.layout.activity_searchdetail_item, null);
                                TextView product_title = (TextView) pview.findViewById(R.id.product_title);
                                // This local product_num shadows the field of the same name inside
                                // the loop, so the field's text set above is left unchanged.
                                TextView product_num = (TextView) pview.findViewById(R.id.product_num);
                                TextView product_price = (TextView) pview.findViewById(R.id.product_price);
                                pview.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                                product_title.setText(product_title_);
                                product_num.setText("x" + item_num_);
                                product_price.setText("￥" + product_total_price_);
                                rl_list.addView(pview);
                            }
                        } else {
                            String msg = jsonObject.getString("msg");
                            ToastUtil.show(OrderDetailHistoryActivity.this, msg);
                        }
                        // Reached after every code branch, so the dialog closes whether the order
                        // loaded or an error code came back.
                        ProgressDialogUtil.dismiss();
                    }
                });
            }

            @Override
            public void fair(Call call, Exception e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.show(OrderDetailHistoryActivity.this, e.getMessage());
                        ProgressDialogUtil.dismiss();
                    }
                });
            }
        });
    }

    /**
     * Single handler for five views, told apart by id. The ids listed here must match those wired
     * in the view binder.
     */
    @OnClick({R.id.rl_look, R.id.printtest, R.id.callphone, R.id.title_back, R.id.copy_addr})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_look:
                // The arrow icon follows the list state: up while the rows are shown, down while
                // they are hidden.
                if (isexpend == 0) {//没展开
                    rl_list.setVisibility(View.VISIBLE);
                    lookimg.setBackground(null);
                    lookimg.setBackgroundResource(R.mipmap.up_icon);
                    isexpend = 1;
                } else if (isexpend == 1) {
                    rl_list.setVisibility(View.GONE);
                    lookimg.setBackground(null);
                    lookimg.setBackgroundResource(R.mipmap.down_icon);
                    isexpend = 0;
                }
                break;
            case R.id.printtest:
                print();//打印方法
                break;
            case R.id.callphone:
                // Dials deliver_mobile, which stays null until requestdata has succeeded.
                Utils.dialPhone(OrderDetailHistoryActivity.this, "拨打电话", deliver_mobile);
                break;
            case R.id.title_back:
                finish();
                break;
            case R.id.copy_addr:
                // Copies what the two views currently show, the name and phone line and the
                // address line joined by a newline.
                Utils.copyTextToClipboard(OrderDetailHistoryActivity.this, nameandphone.getText().toString() + "\n" + address.getText().toString());
                Toast.makeText(OrderDetailHistoryActivity.this, "文本已复制到剪贴板", Toast.LENGTH_SHORT).show();
                break;
        }
    }

    public void print() {
        // Posts an empty JSON object as the body, so only the token accompanies the request.
        OkhttpUtils.okHttpPostaddtoken("https://api.shop.example/sapi/printer/isautoprint", new JSONObject().toString(), Hawk.get("token", ""), new OkhttpListener() {
            @Override
            public void success(Call call, final Response response) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            JSONObject jsonObject = JSON.parseObject(response.body().string());
                            String code = jsonObject.getString("code");
                            if (code.equals("2001") || code.equals("2007")) {
                                Utils.requestlogout("https://api.shop.example/sapi/logout",OrderDetailHistoryActivity.this);
                            } else if (code.equals("2034")) {
                                Utils.requestAudit(OrderDetailHistoryActivity.this);//商家审核页面
                            } else if (code.equals("200")) {
                                JSONObject dataobj = jsonObject.getJSONObject("data");
                                // The server's flag is stored in the static field before
                                // branching, so ly_print below sees the new value.
                                have_auto = dataobj.getString("have_auto");
                                // With auto print on, the server is asked to print the order, and
                                // ly_print still runs afterwards. In that mode ly_print only
                                // prints over Bluetooth if a printer is already connected, and it
                                // does not prompt.
                                if (have_auto.equals("1")) {
                                    requestprinter("https://api.shop.example/sapi/printer/print", orderid);
                                }
                                ly_print();
                            } else {
                                String msg = jsonObject.getString("msg");
                                ToastUtil.show(OrderDetailHistoryActivity.this, msg);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            ToastUtil.show(OrderDetailHistoryActivity.this, "系统繁忙，稍后再试！");
                        }
                    }
                });
            }

            @Override
            public void fair(Call call, Exception e) {
                // Printing shows no progress dialog, so a failure only produces a toast with the
                // exception message.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.show(OrderDetailHistoryActivity.this, e.getMessage());
                    }
                });
            }
        });
    }

    //打印机打印
    public void requestprinter(String url, String order_id) {
        JSONObject jsonObject1 = new JSONObject();
        // Only the order id goes in the body; the token is passed to okHttpPostaddtoken.
        jsonObject1.put("order_id", order_id);
        OkhttpUtils.okHttpPostaddtoken(url, jsonObject1.toString(), Hawk.get("token", ""), new OkhttpListener() {
            @Override
            public void success(Call call, final Response response) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            JSONObject jsonObject = JSON.parseObject(response.body().string());
                            String code = jsonObject.getString("code");
                            if (code.equals("2001") || code.equals("2007")) {
                                Utils.requestlogout("https://api.shop.example/sapi/logout",OrderDetailHistoryActivity.this);
                            } else if (code.equals("2034")) {
                                Utils.requestAudit(OrderDetailHistoryActivity.this);//商家审核页面
                            } else if (!code.equals("200")) {
                                String msg = jsonObject.getString("msg");
                                ToastUtil.show(OrderDetailHistoryActivity.this, msg);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            ToastUtil.show(OrderDetailHistoryActivity.this, "系统繁忙，稍后再试！");
                        }
                    }
                });
            }

            @Override
            public void fair(Call call, Exception e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.show(OrderDetailHistoryActivity.this, e.getMessage());
                    }
                });
            }
        });
    }

    //蓝牙打印
    private void ly_print() {
        // Both branches run the same checks: the Bluetooth state must equal 18, the value stored
        // under connectedBluetooth must build to a BluetoothDevice, and JHBleManager must report
        // that device as connected. With have_auto "1" each failed check returns quietly.
        // Otherwise the user is told to turn Bluetooth on or is shown the printer tip dialog.
        if (have_auto.equals("1")) {
            int currentBlutoothState = BluetoothStateReceiver.getCurrentBlutoothState();
            if (currentBlutoothState != 18) {
                return;
            } else {
                String connectedBluetooth = (String) ValueStoreUtil.getInstance().getValue("connectedBluetooth");
                BluetoothDevice connectedDevice = Utils.buildInstance(connectedBluetooth);
                if (connectedDevice == null) {
                    return;
                } else {
                    boolean connected = JHBleManager.getInstance().isConnected(connectedDevice);
                    if (!connected) {
                        return;
                    }
                }
            }
        } else {
            int currentBlutoothState = BluetoothStateReceiver.getCurrentBlutoothState();
            if (currentBlutoothState != 18) {
                Toast.makeText(OrderDetailHistoryActivity.this, "蓝牙未打开,请先打开蓝牙", Toast.LENGTH_SHORT).show();
                return;
            } else {
                String connectedBluetooth = (String) ValueStoreUtil.getInstance().getValue("connectedBluetooth");
                BluetoothDevice connectedDevice = Utils.buildInstance(connectedBluetooth);
                if (connectedDevice == null) {
                    showTipDialog();
                    return;
                } else {
                    boolean connected = JHBleManager.getInstance().isConnected(connectedDevice);
                    if (!connected) {
                        showTipDialog();
                        return;
                    }
                }
            }
        }
        // The receipt is built from what requestdata left behind: the current texts of order_num,
        // tv_bei and pei_time, plus the stored strings and the products list.
        DataPrint dataPrint = new DataPrint();
        dataPrint.order_id = orderid;
        dataPrint.order_num = order_num.getText().toString();
        dataPrint.shop_name = Hawk.get("shop_name_new", "");

        // The payment and delivery types are fixed text, not read from the response.
        dataPrint.zhifu_type = "在线支付";
        dataPrint.songda_type = "立即送达";
        dataPrint.order_num_sma = order_num.getText().toString();
        dataPrint.notes = tv_bei.getText().toString();
        dataPrint.order_time = pei_time.getText().toString();
        dataPrint.order_id_sma = orderid;

        dataPrint.products = products;
        dataPrint.packet_amount = packet_amount;
        dataPrint.shipping_fee = shipping_fee;
        // The receipt's shop_amount takes the amount field from the response, not its shop_amount.
        dataPrint.shop_amount = amount;
        dataPrint.deliver_addr = deliver_addr;
        dataPrint.deliver_name = deliver_name;
        dataPrint.show_mobile = show_mobile;

        WaimaiOrderPrint waimaiOrderPrint = new WaimaiOrderPrint(dataPrint);
        List printData = waimaiOrderPrint.getPrintData(OrderDetailHistoryActivity.this);
        // The print lines are copied into a new ArrayList before they are handed to BleService,
        // with 1 as the last argument.
        BleService.startActionPrint(OrderDetailHistoryActivity.this, new ArrayList<>(printData), 1);
    }

    private void showTipDialog() {
        // Lets the user dismiss the tip or open PrintSettingActivity. The button colors are set in
        // the show listener because getButton returns the buttons only once the dialog has been
        // shown.
        AlertDialog dialog = new AlertDialog.Builder(OrderDetailHistoryActivity.this)
                .setTitle("温馨提示")
                .setMessage("打印机未连接请先进行连接")
                .setNegativeButton("知道了", (dialog2, which) -> dialog2.dismiss())
                .setPositiveButton("设置", (dialog3, which) -> {
                    startActivity(new Intent(OrderDetailHistoryActivity.this, PrintSettingActivity.class));
                    dialog3.dismiss();
                }).create();
        dialog.setOnShowListener(dialogInterface -> {
            //设置按钮的颜色
            dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(ContextCompat.getColor(OrderDetailHistoryActivity.this, R.color.maincolor));
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(ContextCompat.getColor(OrderDetailHistoryActivity.this, R.color.maincolor));
        });
        dialog.show();
    }

    /**
     * These lifecycle overrides do nothing beyond calling the superclass.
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
