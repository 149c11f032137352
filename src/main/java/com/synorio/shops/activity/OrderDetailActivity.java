/*
 * Loads one order from order/detail with the stored shop id and token. It fills the header,
 * customer, product, fee and log views, and keeps the delivery and price strings in fields for the
 * receipt. Button clicks post the order id to the action endpoints through OrderActions, whose
 * answer callback reruns requestdata so the screen shows the new state. Printing takes two steps:
 * printer/isautoprint sets have_auto, which decides whether printer/print is also asked for and
 * whether ly_print complains when Bluetooth is not ready. Each reply is routed by its code: 2001
 * or 2007 logs out, 2034 opens the audit screen, 200 is handled, and any other code shows the
 * server's msg.
 */
package com.synorio.shops.activity;

import android.bluetooth.BluetoothDevice;
import android.content.DialogInterface;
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

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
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
import com.synorio.shops.utils.OrderActions;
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

/**
 * Detail of a live order (opened from the order alert and from a pending-order card), laid out
 * like OrderDetailHistoryActivity, with the action buttons of the order's state (the detail's
 * isfragment, as on the cards of OrderDCLAdapter). After an action the tab counts are refreshed
 * ("shuaxinnum") and the detail reloads.
 */
public class OrderDetailActivity extends BaseActivity implements View.OnClickListener {

    /**
     * The open detail screen; MyDialogActivity finishes it before opening another order.
     */
    public static OrderDetailActivity instance;

    ImageView title_back;
    TextView title_name;
    TextView order_num;
    TextView order_status;
    TextView yuji_price;
    TextView pei_time;
    TextView nameandphone;
    TextView address;
    TextView product_num;
    LinearLayout rl_list;
    ImageView lookimg;
    TextView totalnum;
    TextView totalprice;
    TextView peisongprice;
    TextView kehuprice;
    TextView pingtaiprice;
    TextView yujiruzhangprice;
    RecyclerView recyclerView;
    TextView tv_bei;
    ImageView callphone;
    TextView order_no;
    TextView copy_addr;
    TextView member_commission;
    Button jujie;
    Button jiedan;
    Button tuikuan;
    Button zixingpei;
    Button again;
    Button submit;
    Button noagreetui;
    Button agreetui;
    Button printtest;

    /**
     * Backing list of logAdapter. Each detail reply clears and refills it in place, so the adapter
     * keeps seeing the same list object.
     */
    private List<LogModel> loglist = new ArrayList<>();
    private LogAdapter logAdapter;
    private int isexpend = 0;//0未展开 1展开
    /**
     * Products of the last detail reply, in the same order as the rows in rl_list; ly_print hands
     * this list to the receipt.
     */
    private List<Products> products = new ArrayList<>();
    /**
     * packet_amount, shipping_fee and amount are raw strings from the last reply. They feed the
     * customer total and the receipt, and stay null until the first successful load.
     */
    private String packet_amount;
    private String shipping_fee;
    private String amount;
    private String orderid;
    /**
     * deliver_name, show_mobile, deliver_mobile and deliver_addr also come from the last reply.
     * The call button dials deliver_mobile, while the receipt gets show_mobile.
     */
    private String deliver_name;
    private String show_mobile;
    private String deliver_mobile;
    private String deliver_addr;
    /**
     * Last have_auto from printer/isautoprint. It is "0" until that reply arrives, and ly_print
     * reads it to choose between a silent skip and a warning.
     */
    private String have_auto = "0";
    private OrderActions orderActions;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set at creation, before any reply, so the screen can be found as soon as it opens.
        instance = this;
        //状态栏色设置函数
        StatusBar statusBar = new StatusBar(this);
        statusBar.setColor(R.color.white);
        statusBar.setTextColor(false);
        setContentView(R.layout.activity_order_detail);
        title_back = findViewById(R.id.title_back);
        title_name = findViewById(R.id.title_name);
        order_num = findViewById(R.id.order_num);
        order_status = findViewById(R.id.order_status);
        yuji_price = findViewById(R.id.yuji_price);
        pei_time = findViewById(R.id.pei_time);
        nameandphone = findViewById(R.id.nameandphone);
        address = findViewById(R.id.address);
        product_num = findViewById(R.id.product_num);
        rl_list = findViewById(R.id.rl_list);
        lookimg = findViewById(R.id.lookimg);
        totalnum = findViewById(R.id.totalnum);
        totalprice = findViewById(R.id.totalprice);
        peisongprice = findViewById(R.id.peisongprice);
        kehuprice = findViewById(R.id.kehuprice);
        pingtaiprice = findViewById(R.id.pingtaiprice);
        yujiruzhangprice = findViewById(R.id.yujiruzhangprice);
        recyclerView = findViewById(R.id.recyclerView);
        tv_bei = findViewById(R.id.tv_bei);
        callphone = findViewById(R.id.callphone);
        order_no = findViewById(R.id.order_no);
        copy_addr = findViewById(R.id.copy_addr);
        member_commission = findViewById(R.id.member_commission);
        jujie = findViewById(R.id.jujie);
        jiedan = findViewById(R.id.jiedan);
        tuikuan = findViewById(R.id.tuikuan);
        zixingpei = findViewById(R.id.zixingpei);
        again = findViewById(R.id.again);
        submit = findViewById(R.id.submit);
        noagreetui = findViewById(R.id.noagreetui);
        agreetui = findViewById(R.id.agreetui);
        printtest = findViewById(R.id.printtest);
        // Every id here must exist in activity_order_detail, because findViewById is used without
        // a null check; rl_look is wired only through this list.
        int[] clickids = {R.id.title_back, R.id.rl_look, R.id.callphone, R.id.copy_addr, R.id.jujie, R.id.jiedan, R.id.tuikuan,
                R.id.zixingpei, R.id.again, R.id.submit, R.id.noagreetui, R.id.agreetui, R.id.printtest};
        for (int id : clickids) {
            findViewById(id).setOnClickListener(this);
        }
        title_name.setText("订单详情");
        //列表数据适配器
        LinearLayoutManager manager = new LinearLayoutManager(OrderDetailActivity.this);
        recyclerView.setLayoutManager(manager);
        logAdapter = new LogAdapter(loglist, OrderDetailActivity.this);
        recyclerView.setAdapter(logAdapter);

        // The buttons follow the state in the detail reply, so an order that changed since the
        // alert still shows the actions that apply now.
        orderid = getIntent().getStringExtra("orderid");
        // After an action the detail reloads; the reload closes the progress dialog.
        orderActions = new OrderActions(this, new OrderActions.OnAnswered() {
            @Override
            public void onAnswered() {
                requestdata("https://api.shop.example/sapi/order/detail", orderid);
            }
        });
        // Whichever callback of this first request runs dismisses this dialog.
        ProgressDialogUtil.showProgressDialog(OrderDetailActivity.this);
        requestdata("https://api.shop.example/sapi/order/detail", orderid);
    }

    /**
     * Shows the buttons of one state, the same sets as the cards: 1 待接单, 2 待发单, 3 待取货 (a
     * delivery platform), 4 self-delivering, 5 delivering by a platform, 6 退款中; any other
     * value (a finished order) only prints.
     */
    private void showbuttons(int isfragment) {
        // For example, isfragment 3 shows tuikuan, again and printtest and hides the rest, while
        // isfragment 6 shows only the two refund answers.
        jujie.setVisibility(isfragment == 1 ? View.VISIBLE : View.GONE);
        jiedan.setVisibility(isfragment == 1 ? View.VISIBLE : View.GONE);
        // tuikuan is the only button shared by several states, 2 through 5 inclusive.
        tuikuan.setVisibility(isfragment >= 2 && isfragment <= 5 ? View.VISIBLE : View.GONE);
        zixingpei.setVisibility(isfragment == 2 ? View.VISIBLE : View.GONE);
        again.setVisibility(isfragment == 3 ? View.VISIBLE : View.GONE);
        submit.setVisibility(isfragment == 4 ? View.VISIBLE : View.GONE);
        noagreetui.setVisibility(isfragment == 6 ? View.VISIBLE : View.GONE);
        agreetui.setVisibility(isfragment == 6 ? View.VISIBLE : View.GONE);
        // printtest is the inverse of states 1 and 6, so an order in either state cannot be
        // printed from this screen.
        printtest.setVisibility(isfragment == 1 || isfragment == 6 ? View.GONE : View.VISIBLE);
    }

    //订单详情
    public void requestdata(String url, final String order_id) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("shop_id", Hawk.get("shopid", ""));
        jsonObject.put("order_id", order_id);
        OkhttpUtils.okHttpPostaddtoken(url, jsonObject.toString(), Hawk.get("token", ""), new OkhttpListener() {
            @Override
            public void success(Call call, final Response response) {
                // runOnUiThread moves reading the reply and updating views onto the main thread,
                // whichever thread the listener is called on.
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
                            Utils.requestlogout("https://api.shop.example/sapi/logout", OrderDetailActivity.this);
                        } else if (code.equals("2034")) {
                            Utils.requestAudit(OrderDetailActivity.this);//商家审核页面
                        } else if (code.equals("200")) {
                            JSONObject data_ = jsonObject.getJSONObject("data");
                            String order_num_ = data_.getString("order_num");
                            // The number is shown with a leading #, and ly_print later copies this
                            // text, # included, onto the receipt.
                            order_num.setText("#" + order_num_);
                            order_no.setText(order_id);
                            order_status.setText(data_.getString("order_label"));
                            String shop_amount_ = data_.getString("shop_amount");
                            // shop_amount fills both yuji_price, which is bare, and
                            // yujiruzhangprice, which is prefixed with ￥.
                            yuji_price.setText(shop_amount_);
                            pei_time.setText(data_.getString("pay_time"));
                            deliver_name = data_.getString("deliver_name");
                            show_mobile = data_.getString("show_mobile");
                            deliver_mobile = data_.getString("deliver_mobile");
                            // The visible line uses deliver_mobile; show_mobile is kept only for
                            // the receipt.
                            nameandphone.setText(deliver_name + "(" + deliver_mobile + ")");
                            deliver_addr = data_.getString("deliver_addr");
                            address.setText(deliver_addr);
                            //判断有无佣金
                            if (String.format("%.2f", data_.getDouble("member_commission")).equals("0.00")) {
                                member_commission.setText("￥" + String.format("%.2f", data_.getDouble("member_commission")));
                            } else {
                                member_commission.setText("￥-" + String.format("%.2f", data_.getDouble("member_commission")));
                            }
                            product_num.setText(data_.getString("product_num") + "件商品");
                            totalnum.setText("x" + data_.getString("product_total_num"));
                            totalprice.setText("￥" + String.format("%.2f", data_.getDouble("product_all_price")));
                            packet_amount = data_.getString("packet_amount");
                            shipping_fee = data_.getString("shipping_fee");
                            peisongprice.setText("￥" + String.format("%.2f", data_.getDouble("shipping_fee")));
                            amount = data_.getString("amount");
                            // The customer total is shipping_fee plus amount, both passed through
                            // Utils.convertToDouble with 0 as the second argument. For example,
                            // "5" and "20.5" give ￥25.50.
                            double ke = Utils.convertToDouble(shipping_fee, 0) + Utils.convertToDouble(amount, 0);
                            kehuprice.setText("￥" + String.format("%.2f", ke));
                            pingtaiprice.setText("￥" + String.format("%.2f", data_.getDouble("fee")));
                            yujiruzhangprice.setText("￥" + shop_amount_);
                            String notes = data_.getString("notes");
                            // An empty or null note shows 无, and that displayed text is also what
                            // the receipt gets as notes.
                            if (TextUtils.isEmpty(notes)) {
                                tv_bei.setText("无");
                            } else {
                                tv_bei.setText(notes);
                            }
                            //处理记录
                            loglist.clear();
                            JSONArray logs = data_.getJSONArray("logs");
                            for (int i = 0; i < logs.size(); i++) {
                                JSONObject jsonObject1 = logs.getJSONObject(i);
                                loglist.add(new LogModel(jsonObject1.getString("log_desc"), jsonObject1.getString("log_time")));
                            }
                            logAdapter.notifyDataSetChanged();
                            //展开列表
                            JSONArray products_ = data_.getJSONArray("products");
                            rl_list.removeAllViews();//先清空再添加
                            // products is cleared together with the rows, so the receipt list and
                            // the shown rows stay in step.
                            products.clear();
                            for (int i = 0; i < products_.size(); i++) {
                                JSONObject jsonObject1 = products_.getJSONObject(i);
                                String product_title_ = jsonObject1.getString("product_title");
                                String item_num_ = jsonObject1.getString("product_num");
                                String product_total_price_ = jsonObject1.getString("product_total_price");
                                products.add(new Products(jsonObject1.getString("product_id"), product_title_, item_num_, product_total_price_));
                                // The row is inflated without a parent, so its own layout params
                                // are dropped; they are set explicitly before addView.
                                View pview = LayoutInflater.from(OrderDetailActivity.this).inflate(R.layout.activity_searchdetail_item, null);
                                TextView product_title = (TextView) pview.findViewById(R.id.product_title);
                                TextView product_num = (TextView) pview.findViewById(R.id.product_num);
                                TextView product_price = (TextView) pview.findViewById(R.id.product_price);
                                pview.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                                product_title.setText(product_title_);
                                product_num.setText("x" + item_num_);
                                product_price.setText("￥" + product_total_price_);
                                rl_list.addView(pview);
                            }
                            // The buttons are set last, from the state in this same reply.
                            showbuttons(data_.getIntValue("isfragment"));
                        } else {
                            ToastUtil.show(OrderDetailActivity.this, jsonObject.getString("msg"));
                        }
                        // Reached after every code branch, including logout and audit, so the
                        // dialog from onCreate or from an action closes once per reply.
                        ProgressDialogUtil.dismiss();
                    }
                });
            }

            @Override
            public void fair(Call call, final Exception e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A failure shows the exception message and closes the dialog, leaving the
                        // earlier contents and buttons as they were.
                        ToastUtil.show(OrderDetailActivity.this, e.getMessage());
                        ProgressDialogUtil.dismiss();
                    }
                });
            }
        });
    }

    @Override
    public void onClick(View view) {
        // The body is built before the switch on every click. The refund answers add a type to it;
        // the other actions send the order id alone.
        JSONObject body = new JSONObject();
        body.put("order_id", orderid);
        switch (view.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.rl_look:
                if (isexpend == 0) {//没展开
                    // Each click flips isexpend and switches the arrow between up_icon (list
                    // shown) and down_icon (list hidden).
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
            case R.id.callphone:
                // Dials deliver_mobile from the last reply, the same number shown in nameandphone.
                Utils.dialPhone(OrderDetailActivity.this, "拨打电话", deliver_mobile);
                break;
            case R.id.copy_addr:
                // Copies the two lines exactly as displayed: name with phone first, then the
                // address.
                Utils.copyTextToClipboard(OrderDetailActivity.this, nameandphone.getText().toString() + "\n" + address.getText().toString());
                Toast.makeText(OrderDetailActivity.this, "文本已复制到剪贴板", Toast.LENGTH_SHORT).show();
                break;
            case R.id.jujie://拒绝接单
                orderActions.confirm("是否确认拒接该订单？", "https://api.shop.example/sapi/order/refuse", body);
                break;
            case R.id.jiedan://接单
                // Accepting goes straight through request, while the other actions here ask first
                // through confirm.
                orderActions.request("https://api.shop.example/sapi/order/jiedan", body, true);
                break;
            case R.id.tuikuan://退款
                orderActions.confirm("是否确认为该订单退款？", "https://api.shop.example/sapi/order/refund", body);
                break;
            case R.id.zixingpei://自配送
                // chooseDelivery takes the bare order id rather than the body.
                orderActions.chooseDelivery(orderid);
                break;
            case R.id.again://重新发单
                orderActions.confirm("是否取消当前配送并重新发单？", "https://api.shop.example/sapi/order/again", body);
                break;
            case R.id.submit://确认送达
                orderActions.confirm("是否确认订单已送达？", "https://api.shop.example/sapi/peiorder/finish", body);
                break;
            case R.id.agreetui://同意退款
                // Agreeing and refusing use the same refund endpoint as a plain refund, told apart
                // by type 1 or 2.
                body.put("type", "1");
                orderActions.confirm("是否同意退款？", "https://api.shop.example/sapi/order/refund", body);
                break;
            case R.id.noagreetui://拒绝退款
                body.put("type", "2");
                orderActions.confirm("是否拒绝退款？", "https://api.shop.example/sapi/order/refund", body);
                break;
            case R.id.printtest:
                print();//打印方法
                break;
        }
    }

    public void print() {
        // isautoprint is asked for every time print is tapped, with an empty JSON body and the
        // token, so a change to the auto print setting takes effect on the next print.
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
                                Utils.requestlogout("https://api.shop.example/sapi/logout", OrderDetailActivity.this);
                            } else if (code.equals("2034")) {
                                Utils.requestAudit(OrderDetailActivity.this);//商家审核页面
                            } else if (code.equals("200")) {
                                have_auto = jsonObject.getJSONObject("data").getString("have_auto");
                                // With auto print on, the server prints too and Bluetooth is still
                                // tried afterwards.
                                if (have_auto.equals("1")) {
                                    requestprinter("https://api.shop.example/sapi/printer/print", orderid);
                                }
                                // ly_print runs straight away, without waiting for the
                                // printer/print reply.
                                ly_print();
                            } else {
                                ToastUtil.show(OrderDetailActivity.this, jsonObject.getString("msg"));
                            }
                        } catch (Exception e) {
                            // Any exception while reading or handling the reply, including a body
                            // that is not JSON, ends in the generic busy toast.
                            e.printStackTrace();
                            ToastUtil.show(OrderDetailActivity.this, "系统繁忙，稍后再试！");
                        }
                    }
                });
            }

            @Override
            public void fair(Call call, final Exception e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // No progress dialog is open while printing, so a failure only shows the
                        // message.
                        ToastUtil.show(OrderDetailActivity.this, e.getMessage());
                    }
                });
            }
        });
    }

    //打印机打印
    public void requestprinter(String url, String order_id) {
        JSONObject jsonObject1 = new JSONObject();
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
                                Utils.requestlogout("https://api.shop.example/sapi/logout", OrderDetailActivity.this);
                            } else if (code.equals("2034")) {
                                Utils.requestAudit(OrderDetailActivity.this);//商家审核页面
                            } else if (!code.equals("200")) {
                                ToastUtil.show(OrderDetailActivity.this, jsonObject.getString("msg"));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            ToastUtil.show(OrderDetailActivity.this, "系统繁忙，稍后再试！");
                        }
                    }
                });
            }

            @Override
            public void fair(Call call, final Exception e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.show(OrderDetailActivity.this, e.getMessage());
                    }
                });
            }
        });
    }

    //蓝牙打印
    private void ly_print() {
        // With auto print on, an unready Bluetooth printer is skipped silently (the server print
        // was asked for); with it off, the user is told why nothing printed.
        int currentBlutoothState = BluetoothStateReceiver.getCurrentBlutoothState();
        if (currentBlutoothState != 18) {
            if (!have_auto.equals("1")) {
                Toast.makeText(OrderDetailActivity.this, "蓝牙未打开,请先打开蓝牙", Toast.LENGTH_SHORT).show();
            }
            return;
        }
        // The saved printer is read from ValueStoreUtil under connectedBluetooth and turned into a
        // device by Utils.buildInstance. A null device, or one that JHBleManager does not report
        // as connected, counts as no printer.
        String connectedBluetooth = (String) ValueStoreUtil.getInstance().getValue("connectedBluetooth");
        BluetoothDevice connectedDevice = Utils.buildInstance(connectedBluetooth);
        if (connectedDevice == null || !JHBleManager.getInstance().isConnected(connectedDevice)) {
            if (!have_auto.equals("1")) {
                showTipDialog();
            }
            return;
        }
        // The receipt is built from what this screen holds. order_num and order_num_sma both take
        // the displayed text with its #, order_time takes the shown pay time, notes takes the
        // shown note (无 when empty), and shop_amount takes amount.
        DataPrint dataPrint = new DataPrint();
        dataPrint.order_id = orderid;
        dataPrint.order_num = order_num.getText().toString();
        dataPrint.shop_name = Hawk.get("shop_name_new", "");
        // The payment and delivery wording is fixed text, not read from the reply.
        dataPrint.zhifu_type = "在线支付";
        dataPrint.songda_type = "立即送达";
        dataPrint.order_num_sma = order_num.getText().toString();
        dataPrint.notes = tv_bei.getText().toString();
        dataPrint.order_time = pei_time.getText().toString();
        dataPrint.order_id_sma = orderid;
        // The products field is passed as is; getPrintData runs just below on the same thread,
        // before any reload can clear it.
        dataPrint.products = products;
        dataPrint.packet_amount = packet_amount;
        dataPrint.shipping_fee = shipping_fee;
        dataPrint.shop_amount = amount;
        dataPrint.deliver_addr = deliver_addr;
        dataPrint.deliver_name = deliver_name;
        dataPrint.show_mobile = show_mobile;
        WaimaiOrderPrint waimaiOrderPrint = new WaimaiOrderPrint(dataPrint);
        List printData = waimaiOrderPrint.getPrintData(OrderDetailActivity.this);
        // The print lines are copied into an ArrayList for BleService.startActionPrint.
        BleService.startActionPrint(OrderDetailActivity.this, new ArrayList<>(printData), 1);
    }

    private void showTipDialog() {
        // 设置 opens PrintSettingActivity so a printer can be connected; 知道了 only closes the dialog.
        final AlertDialog dialog = new AlertDialog.Builder(OrderDetailActivity.this)
                .setTitle("温馨提示")
                .setMessage("打印机未连接请先进行连接")
                .setNegativeButton("知道了", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog2, int which) {
                        dialog2.dismiss();
                    }
                })
                .setPositiveButton("设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog3, int which) {
                        startActivity(new Intent(OrderDetailActivity.this, PrintSettingActivity.class));
                        dialog3.dismiss();
                    }
                }).create();
        // The button colors are set in onShow because AlertDialog creates its buttons only when
        // shown, and getButton returns null before that.
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                //设置按钮的颜色
                dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(ContextCompat.getColor(OrderDetailActivity.this, R.color.maincolor));
                dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(ContextCompat.getColor(OrderDetailActivity.this, R.color.maincolor));
            }
        });
        dialog.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cleared only while it still points here, because a newer detail screen may already have
        // replaced instance before this one is destroyed.
        if (instance == this) {
            instance = null;
        }
    }
}
