/*
 * Shows the detail screen for one purchase order and lets the user act on it. onCreate binds the
 * views, then initView attaches three adapters over backing lists; when the "id" extra is
 * non-empty, it also calls requestdetail_new. The detail handler refills the goods list and two
 * attachment lists and fills the text views. It then switches buttons and the status image by
 * status code, records orderstatus, old_status and freightccc, and finally calls setallmoney.
 * onViewClicked depends on that recorded state: receiving and closing call requestapply_new with
 * old_status, and tapping the status image loads a log through requestdata into a bottom popup.
 * Every network callback does its handling inside runOnUiThread.
 */
package com.synorio.shops.activity;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.synorio.shops.R;
import com.synorio.shops.adapter.BuyLogAdapter;
import com.synorio.shops.adapter.FileAdapter;
import com.synorio.shops.adapter.Goods1Adapter;
import com.synorio.shops.dialog.CommonDialog_close;
import com.synorio.shops.dialog.CommonDialog_del;
import com.synorio.shops.listener.OkhttpListener;
import com.synorio.shops.model.BuyLog;
import com.synorio.shops.model.ChangeFiles;
import com.synorio.shops.model.Goods;
import com.synorio.shops.utils.OkhttpUtils;
import com.synorio.shops.utils.ProgressDialogUtil;
import com.synorio.shops.utils.StatusBar;
import com.synorio.shops.utils.ToastUtil;
import com.synorio.shops.utils.Utils;
import com.synorio.shops.widget.MyListView;
import com.orhanobut.hawk.Hawk;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 采购单详情
 */
public class BuyOrderDescActivity extends AppCompatActivity {

    /**
     * These view fields are package-private so that BuyOrderDescActivity$$ViewBinder in the same
     * package can assign them during ButterKnife.bind and null them on unbind.
     */
    ImageView ibBack;
    TextView tvTitle;
    TextView et_declare;
    MyListView mylist;
    MyListView mylist1;
    TextView sfje;
    TextView goodmoney;
    TextView goodcount;
    TextView contact_name;
    TextView contact_mobile;
    TextView contact_addr;
    ImageView status;
    TextView shop_name;
    TextView express_name;
    TextView express_sn;
    TextView freight;
    TextView create_date;
    ImageView close_order;
    TextView sn;
    ImageView get_goods;
    TextView create_name;
    MyListView mylist2;
    /**
     * fileAdapter shows the shop_atta files (type "1") in mylist. fileAdapter1 shows the
     * office_atta files (type "2") in mylist1.
     */
    FileAdapter fileAdapter;
    FileAdapter fileAdapter1;
    /**
     * Backing list for goodsAdapter. The detail handler clears and refills this same list, then
     * calls notifyDataSetChanged on the adapter built over it in initView.
     */
    private List<Goods> goods = new ArrayList<>();
    Goods1Adapter goodsAdapter;
    LinearLayout ex_ll;
    LinearLayout button_ll;
    /**
     * Static handle to the current screen. It is set in onCreate and cleared in onDestroy only
     * while it still points at this instance.
     */
    public static BuyOrderDescActivity instance;
    TextView zpfjxx;
    private List<ChangeFiles> changeFiles = new ArrayList<>();
    private List<ChangeFiles> changeFiles_1 = new ArrayList<>();

    TextView is_updata;
    TextView is_updata_z;

    /**
     * The order matters here. The layout must be set before ButterKnife.bind, which looks views up
     * in it, and initView uses the bound fields, so it runs last.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //设置状态栏背景色和字色
        StatusBar s = new StatusBar(this);
        s.setColor(R.color.transparent);
        s.setTextColor(false);
        setContentView(R.layout.activity_buyorder_desc);
        ButterKnife.bind(this);

        instance = this;
        initView();
    }

    protected void initView() {
        tvTitle.setText("采购单详情");
        goodsAdapter = new Goods1Adapter(goods, BuyOrderDescActivity.this);
        mylist2.setAdapter(goodsAdapter);

        fileAdapter = new FileAdapter(changeFiles, BuyOrderDescActivity.this);
        mylist.setAdapter(fileAdapter);

        fileAdapter1 = new FileAdapter(changeFiles_1, BuyOrderDescActivity.this);
        mylist1.setAdapter(fileAdapter1);

        // The "id" extra must always be supplied, since equals is called on the returned value. An
        // empty id skips loading and leaves the lists empty.
        if(!getIntent().getStringExtra("id").equals("")){
            // Shown here and dismissed by requestdetail_new's response handler or its failure
            // handler.
            ProgressDialogUtil.showProgressDialog(BuyOrderDescActivity.this);
            requestdetail_new("https://api.shop.example/sapi/purchase/detail_new");
        }
    }

    /**
     * Single dispatcher for all six bound click listeners, keyed on the clicked view's id.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.title_back:
                BuyOrderDescActivity.this.finish();
                break;
            case R.id.status:
                // Tapping the status image fetches the order's log and shows it in a popup.
                initData();
                break;
            case R.id.get_goods:
                // orderstatus becomes "5" only after a detail response with status 5. For any
                // other value, including the initial "" and "4", only a notice dialog is shown and
                // no request is sent.
                if(orderstatus.equals("5")){
                    new CommonDialog_del(BuyOrderDescActivity.this, R.style.dialogno, new CommonDialog_del.OnCloseListener() {
                        @Override
                        public void onClick(Dialog dialog, boolean confirm) {
                            if (confirm) {
                                ProgressDialogUtil.showProgressDialog(BuyOrderDescActivity.this);
                                // "6" is sent as the new status, and old_status carries the status
                                // last read from the server.
                                requestapply_new("https://api.shop.example/sapi/purchase/apply_new","6");
                            }
                            dialog.dismiss();
                        }
                    }).setTitle("是否确认收货？").show();
                }else{
                    new CommonDialog_close(BuyOrderDescActivity.this, R.style.dialogno, new CommonDialog_close.OnCloseListener() {
                        @Override
                        public void onClick(Dialog dialog, boolean confirm) {
                            // The notice dialog only closes itself. The confirm flag is ignored.
                            dialog.dismiss();
                        }
                    }).setTitle("提示").show();
                }
                break;
            case R.id.close_order:
                new CommonDialog_del(BuyOrderDescActivity.this, R.style.dialogno, new CommonDialog_del.OnCloseListener() {
                    @Override
                    public void onClick(Dialog dialog, boolean confirm) {
                        if (confirm) {
                            ProgressDialogUtil.showProgressDialog(BuyOrderDescActivity.this);
                            // "-1" is the status sent to close the order. When the detail handler
                            // later reads -1, it shows the buy_gb image and hides the button row.
                            requestapply_new("https://api.shop.example/sapi/purchase/apply_new","-1");
                        }
                        dialog.dismiss();
                    }
                }).setTitle("是否确认关闭采购单？").show();
                break;
            case R.id.et_declare:
                // "暂无" is the placeholder the detail handler writes for an empty remark, so there
                // is nothing to open.
                if(et_declare.getText().toString().equals("暂无"))return;
                Intent intent = new Intent();
                intent.putExtra("title","采购单备注");
                intent.putExtra("contxt",et_declare.getText().toString());
                intent.putExtra("type","show");
                intent.setClass(BuyOrderDescActivity.this, OrderContxtActivity.class);
                // Request code 1003 routes the result back to onActivityResult, which puts the
                // returned text into et_declare.
                startActivityForResult(intent, 1003);

                break;
            case R.id.sn:
                ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                // Copies the whole visible text, which includes the "单号:" prefix added by the
                // detail handler.
                ClipData mClipData = ClipData.newPlainText("label", sn.getText().toString());
                // 将ClipData内容放到系统剪贴板里。
                cm.setPrimaryClip(mClipData);
                ToastUtil.show(BuyOrderDescActivity.this, "复制成功！");
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only request 1003 is handled. Its result intent is expected to carry a "contxt" extra,
        // which replaces the remark text.
        switch (requestCode) {
            case 1003:
                et_declare.setText(data.getStringExtra("contxt"));
                break;
            default:
                break;
        }
    }

    /**
     * Sums quantity times unit price over goods, where values the convert helpers cannot parse
     * count as 0 by their default argument, then adds freight. Example: items (num "2", price
     * "3.5") and (num "1", price "10") give a count of 3 and a goods total of 17.0. With
     * freightccc "5" the paid amount is 22.0, and each amount is formatted by Utils.twolenght.
     * freightccc must already hold the latest freight, so the detail handler calls this method
     * last.
     */
    public void setallmoney() {
        double total = 0;
        int goodscount = 0;
        for (int i = 0; i < goods.size(); i++) {
            total += Utils.convertToInt(goods.get(i).getProduct_num(), 0) * Utils.convertToDouble(goods.get(i).getProduct_price(), 0);
            goodscount += Utils.convertToInt(goods.get(i).getProduct_num(), 0);
        }
        goodcount.setText("数量总计: " + goodscount);
        goodmoney.setText("金额总计:" + Utils.twolenght(total));
        double all = total + 0.0;
        // Freight is parsed with convertToDouble and added on top of the goods total to give the paid
        // amount.
        all += Utils.convertToDouble(freightccc, 0);
        sfje.setText("实付金额：" + Utils.twolenght(all));
    }

    /**
     * Set only to "4" or "5" by the detail handler. A response with any other status leaves the
     * previous value in place.
     */
    private String orderstatus = "";//是否是已发货带收货 是=5
    /**
     * Overwritten by every successful detail response. requestapply_new sends it alongside the
     * requested status.
     */
    private String old_status = "";//未改变之前的状态

    /**
     * 采购单状态操作（关闭采购单、确认收货）
     */
    public void requestapply_new(String uls,String type) {
        // Request body: the order id from the launch intent, the target status and the status last
        // shown.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("id",getIntent().getStringExtra("id"));
        jsonObject.put("status",type);
        jsonObject.put("old_status",old_status);

        // The token is read from Hawk storage, with "" when none is stored.
        OkhttpUtils.okHttpPostaddtoken(uls, jsonObject.toString(), Hawk.get("token", ""), new OkhttpListener() {
            @Override
            public void success(Call call, Response response) {
                // The body is read and handled inside runOnUiThread, so the read and all view and
                // toast updates happen on the UI thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        JSONObject respon = null;
                        try {
                            // If the body cannot be read, the progress dialog is dismissed and
                            // nothing else happens.
                            respon = JSON.parseObject(response.body().string());
                        } catch (IOException e) {
                            e.printStackTrace();
                            ProgressDialogUtil.dismiss();
                            return;
                        }
                        String code = respon.getString("code");
                        respon.getString("data");
                        // Codes 2001 and 2007 hand off to the logout flow and 2034 to the audit
                        // flow. In those cases no toast is shown.
                        if (code.equals("2001") || code.equals("2007")) {//退出登录
                            Utils.requestlogout("https://api.shop.example/sapi/logout", BuyOrderDescActivity.this);
                        } else if (code.equals("2034")) {
                            Utils.requestAudit(BuyOrderDescActivity.this);
                        } else if (code.equals("200")) {//成功
                            String msg = respon.getString("msg");
                            ToastUtil.show(BuyOrderDescActivity.this, msg);
                            // On success this screen is closed rather than refreshed.
                            finish();
                        }else if (code.equals("5001")) {//刷新页面
                            String msg = respon.getString("msg");
                            ToastUtil.show(BuyOrderDescActivity.this, msg);
                            // Code 5001 shows the message and starts a reload. The progress dialog
                            // is dismissed just below while that reload is still running.
                            requestdetail_new("https://api.shop.example/sapi/purchase/detail_new");
                        } else {
                            String msg = respon.getString("msg");
                            ToastUtil.show(BuyOrderDescActivity.this, msg);
                        }
                        // Reached after every code branch, including after finish().
                        ProgressDialogUtil.dismiss();
                    }
                });

            }

            @Override
            public void fair(Call call, Exception e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.show(BuyOrderDescActivity.this, e.getMessage());
                        ProgressDialogUtil.dismiss();
                    }
                });
            }
        });
    }

    /**
     * 采购单详情
     */
    public void requestdetail_new(String uls) {
        JSONObject jsonObject = new JSONObject();
        // Only the id is sent, taken from the same launch extra that requestapply_new uses.
        jsonObject.put("id",getIntent().getStringExtra("id"));

        OkhttpUtils.okHttpPostaddtoken(uls, jsonObject.toString(), Hawk.get("token", ""), new OkhttpListener() {
            @Override
            public void success(Call call, Response response) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // Reading and parsing share one try block here, so the IOException
                            // handler below covers the whole success path.
                            JSONObject respon = JSON.parseObject(response.body().string());
                            String code = respon.getString("code");
                            respon.getString("data");
                            if (code.equals("2001") || code.equals("2007")) {//退出登录
                                Utils.requestlogout("https://api.shop.example/sapi/logout", BuyOrderDescActivity.this);
                            } else if (code.equals("2034")) {
                                Utils.requestAudit(BuyOrderDescActivity.this);
                            } else if (code.equals("200")) {//成功
                                JSONObject data1 = respon.getJSONObject("data");
                                JSONArray json_area = data1.getJSONArray("products");
                                // Cleared before refilling, so a repeat load, for example after
                                // code 5001, does not append duplicates.
                                goods.clear();
                                for (int i = 0; i < json_area.size(); i++) {
                                    JSONObject json = json_area.getJSONObject(i);//取出对应下标的对象
                                    Goods region = new Goods();
                                    region.setProduct_id(json.getString("product_id"));
                                    // The spec text joins weight and unit with no separator, so
                                    // "500" and "g" give "500g".
                                    region.setProduct_guige(json.getString("weight") + json.getString("unit"));
                                    region.setProduct_num(json.getString("num"));
                                    region.setProduct_title(json.getString("title"));
                                    // product_id is reused as the product code.
                                    region.setProduct_code(json.getString("product_id"));
                                    region.setProduct_price(json.getString("price"));
                                    // The line total is computed on the client. num "3" and price
                                    // "2.5" give 7.5, which Utils.twolenght then formats.
                                    region.setProduct_allmoney("" + Utils.twolenght(Utils.convertToInt(region.getProduct_num(), 0) * Utils.convertToDouble(region.getProduct_price(), 0)));

                                    JSONArray product_url = json.getJSONArray("photo");
                                    String shop_url2 = "";
                                    // Only the first photo is used. An empty photo array leaves
                                    // the URL as "".
                                    if (product_url.size() > 0) {
                                        shop_url2 = product_url.get(0).toString();
                                    } else {
                                        shop_url2 = "";
                                    }
                                    region.setProduct_url(shop_url2);
                                    goods.add(region);
                                }
                                goodsAdapter.notifyDataSetChanged();


                                //地址信息
                                contact_mobile.setText(data1.getString("contact_mobile"));
                                contact_addr.setText(data1.getString("contact_addr"));
                                contact_name.setText(data1.getString("contact_name"));

                                //采购单备注
                                if(data1.getString("remark").equals("") || data1.getString("remark").equals("-1")){
                                    et_declare.setText("暂无");
                                    et_declare.setTextColor(getResources().getColor(R.color.color_999999));
                                }else{
                                    et_declare.setText(data1.getString("remark"));
                                }

                                changeFiles.clear();
                                // shop_atta is read as an array only when the key is present and
                                // its string form is neither "-1" nor "". Otherwise the is_updata
                                // placeholder is shown.
                                if (data1.containsKey("shop_atta") && !data1.getString("shop_atta").equals("-1") && !data1.getString("shop_atta").equals("")) {
                                    JSONArray json_file = data1.getJSONArray("shop_atta");
                                    for (int i = 0; i < json_file.size(); i++) {
                                        JSONObject jsonobj = json_file.getJSONObject(i);
                                        ChangeFiles changeFiles_02 = new ChangeFiles();
                                        changeFiles_02.setName(jsonobj.getString("file_name"));
                                        changeFiles_02.setUrl(jsonobj.getString("url"));
                                        changeFiles_02.setType("1");
                                        changeFiles.add(changeFiles_02);
                                    }
                                    fileAdapter.notifyDataSetChanged();
                                    // A present but empty array also switches to the placeholder
                                    // and hides the list.
                                    if (changeFiles.size() > 0) {
                                        is_updata.setVisibility(View.GONE);
                                        mylist.setVisibility(View.VISIBLE);
                                    } else {
                                        is_updata.setVisibility(View.VISIBLE);
                                        mylist.setVisibility(View.GONE);
                                    }
                                }else{
                                    is_updata.setVisibility(View.VISIBLE);
                                }

                                changeFiles_1.clear();
                                // office_atta follows the same rules, but no placeholder is
                                // toggled here. is_updata_z is decided later in the status 5 and 6
                                // branches, from the size of changeFiles_1.
                                if (data1.containsKey("office_atta") && !data1.getString("office_atta").equals("-1") && !data1.getString("office_atta").equals("")) {
                                    JSONArray json_file = data1.getJSONArray("office_atta");
                                    for (int i = 0; i < json_file.size(); i++) {
                                        JSONObject jsonobj = json_file.getJSONObject(i);
                                        ChangeFiles changeFiles_02 = new ChangeFiles();
                                        changeFiles_02.setName(jsonobj.getString("file_name"));
                                        changeFiles_02.setUrl(jsonobj.getString("url"));
                                        changeFiles_02.setType("2");
                                        changeFiles_1.add(changeFiles_02);
                                    }
                                    fileAdapter1.notifyDataSetChanged();
                                    if (changeFiles_1.size() > 0) {
                                        mylist1.setVisibility(View.VISIBLE);
                                    } else {
                                        mylist1.setVisibility(View.GONE);
                                    }
                                }else{
                                    mylist1.setVisibility(View.GONE);
                                }



                                // Saved before branching, so later close or receive requests send
                                // the status shown now.
                                old_status = data1.getString("status");//采购状态
                                // Status handling: -1 (the value close sends) hides the button
                                // row, and 2 shows the close button. 4 and 5 show the receive
                                // button and hide close, while 5 and 6 also show ex_ll and zpfjxx.
                                // 6 (the value receive sends) hides the button row, and any other
                                // value leaves these views unchanged.
                                if (data1.getString("status").equals("-1")) {
                                    status.setImageResource(R.mipmap.buy_gb);
                                    button_ll.setVisibility(View.GONE);
                                } else if (data1.getString("status").equals("2")) {
                                    status.setImageResource(R.mipmap.buy_dsh);
                                    close_order.setVisibility(View.VISIBLE);
                                    button_ll.setVisibility(View.VISIBLE);
                                } else if (data1.getString("status").equals("4")) {
                                    status.setImageResource(R.mipmap.buy_fh);
                                    button_ll.setVisibility(View.GONE);
                                    button_ll.setVisibility(View.VISIBLE);
                                    get_goods.setVisibility(View.VISIBLE);
                                    close_order.setVisibility(View.GONE);
                                    orderstatus = "4";
                                } else if (data1.getString("status").equals("5")) {
                                    status.setImageResource(R.mipmap.buy_fh);
                                    get_goods.setVisibility(View.VISIBLE);
                                    close_order.setVisibility(View.GONE);
                                    ex_ll.setVisibility(View.VISIBLE);
                                    button_ll.setVisibility(View.VISIBLE);
                                    zpfjxx.setVisibility(View.VISIBLE);

                                    // The placeholder for the second attachment list appears only
                                    // when that list came back empty.
                                    if (changeFiles_1.size() > 0) {
                                        is_updata_z.setVisibility(View.GONE);
                                    } else {
                                        is_updata_z.setVisibility(View.VISIBLE);
                                    }

                                    orderstatus = "5";
                                } else if (data1.getString("status").equals("6")) {
                                    status.setImageResource(R.mipmap.buy_ywc);
                                    close_order.setVisibility(View.GONE);
                                    ex_ll.setVisibility(View.VISIBLE);
                                    button_ll.setVisibility(View.GONE);
                                    zpfjxx.setVisibility(View.VISIBLE);

                                    if (changeFiles_1.size() > 0) {
                                        is_updata_z.setVisibility(View.GONE);
                                    } else {
                                        is_updata_z.setVisibility(View.VISIBLE);
                                    }
                                }

                                //其他信息
                                shop_name.setText(data1.getString("shop_name"));
                                express_name.setText(data1.getString("express_name"));
                                express_sn.setText(data1.getString("express_sn"));
                                // The displayed freight goes through getDouble. The raw string is
                                // kept in freightccc for setallmoney to parse.
                                freight.setText(Utils.twolenght(data1.getDouble("freight")));
                                freightccc = data1.getString("freight");
                                create_date.setText("制单时间：" + data1.getString("create_date"));
                                create_name.setText("制单人：" + data1.getString("create_name"));
                                sn.setText("单号:" + data1.getString("sn"));

                                // Runs after both goods and freightccc are refreshed, since it
                                // reads both.
                                setallmoney();

                            }else {
                                String msg = respon.getString("msg");
                                ToastUtil.show(BuyOrderDescActivity.this, msg);
                            }
                            ProgressDialogUtil.dismiss();
                        } catch (IOException e) {
                            e.printStackTrace();
                            ProgressDialogUtil.dismiss();
                        }
                    }
                });

            }

            @Override
            public void fair(Call call, Exception e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.show(BuyOrderDescActivity.this, e.getMessage());
                        ProgressDialogUtil.dismiss();
                    }
                });
            }
        });
    }

    /**
     * Raw freight string from the latest detail response. It stays null until the first successful
     * load.
     */
    private String freightccc;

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
        // Drops the static reference so it does not outlive the activity, unless a newer screen
        // already holds it.
        if (instance == this) instance = null;
    }



    /**
     * Created anew each time the log popup is shown. setBackgroundAlpha registers its dismiss
     * listener on this field, so the field must be assigned before that call.
     */
    private PopupWindow mPopWindow;
    /**
     * Filled by requestdata before showPopupWindow builds an adapter over it.
     */
    private List<BuyLog> buyLogs = new ArrayList<>();
    /**
     * Inflates the log layout and builds a full-width, wrap-height popup over buyLogs. It then
     * dims the window behind it and shows it anchored at the bottom.
     */
    private void showPopupWindow() {
        View contentView = LayoutInflater.from(BuyOrderDescActivity.this).inflate(R.layout.buy_order_log_pop, null);
        //设置PopupWindow的View
        mPopWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);

        ListView listView = contentView.findViewById(R.id.listview);
        BuyLogAdapter buyLogAdapter = new BuyLogAdapter(buyLogs, this);
        listView.setAdapter(buyLogAdapter);

        //设置PopupWindow进出动画
        mPopWindow.setAnimationStyle(R.style.mypopwindow_anim_style);
        //设置PopupWindow显示时背景透明度变化
        setBackgroundAlpha(0.5f);

        //设置PopupWindow外部可点击
        mPopWindow.setOutsideTouchable(true);
        //设置PopupWindow点击屏幕其他部分以及点击返回键也能消失
        mPopWindow.setFocusable(true);

        //设置在屏幕中的位置
        mPopWindow.showAtLocation(contentView, Gravity.BOTTOM, 0, 0);
    }

    //设置屏幕的透明度
    private void setBackgroundAlpha(float alpha) {
        // The same value sets both the window alpha and the dim amount. 0.5 gives half alpha with
        // FLAG_DIM_BEHIND set, and 1 clears the flag.
        WindowManager.LayoutParams wl = getWindow().getAttributes();
        wl.alpha = alpha;
        wl.dimAmount = alpha;
        if (alpha == 1f) {//不是透明状态，不需要设置背景
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        getWindow().setAttributes(wl);
        // On dismiss, only alpha is restored to 1. dimAmount and the dim flag keep the values set
        // here.
        mPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                //PopupWindow消失后恢复不透明
                WindowManager.LayoutParams wl = getWindow().getAttributes();
                wl.alpha = 1.0f;
                getWindow().setAttributes(wl);
            }
        });
    }



    /**
     * Shows the progress dialog, which requestdata's handlers later dismiss, and starts loading
     * the log.
     */
    private void initData() {
        ProgressDialogUtil.showProgressDialog(BuyOrderDescActivity.this);
        requestdata("https://api.shop.example/sapi/purchase/detail_new_log");

    }

    public void requestdata(String uls) {
        JSONObject jsonObject = new JSONObject();
        // Uses the "order_num" extra, not the "id" extra used by the other two requests.
        jsonObject.put("id",getIntent().getStringExtra("order_num"));
        OkhttpUtils.okHttpPostaddtoken(uls, jsonObject.toString(), Hawk.get("token", ""), new OkhttpListener() {
            @Override
            public void success(Call call, Response response) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        JSONObject respon = null;
                        try {
                            respon = JSON.parseObject(response.body().string());
                        } catch (IOException | ClassCastException e) {
                            ProgressDialogUtil.dismiss();
                            e.printStackTrace();
                            return;
                        }
                        String code = respon.getString("code");
                        respon.toString();
                        if (code.equals("2001") || code.equals("2007")) {//退出登录
                            Utils.requestlogout("https://api.shop.example/sapi/logout", BuyOrderDescActivity.this);
                            ProgressDialogUtil.dismiss();
                        } else if (code.equals("2034")) {
                            Utils.requestAudit(BuyOrderDescActivity.this);
                        } else if (code.equals("200")) {
                            buyLogs.clear();
                            // Here data is an array of log entries, whereas the detail response
                            // carries an object.
                            JSONArray json_area = respon.getJSONArray("data");
                            for (int i = 0; i < json_area.size(); i++) {
                                JSONObject json = json_area.getJSONObject(i);//取出对应下标的对象
                                BuyLog region = new BuyLog();
                                region.setName(json.getString("title"));
                                region.setTime(json.getString("date"));
                                // The description defaults to "" and is replaced only when
                                // new_data contains a reason.
                                region.setDesc("");


                                if(json.containsKey("new_data")) {
                                    JSONObject new_data = json.getJSONObject("new_data");
                                    if(new_data.containsKey("reason")) {
                                        region.setDesc(new_data.getString("reason"));
                                    }
                                }

                                buyLogs.add(region);
                            }
                            ProgressDialogUtil.dismiss();
                            // The popup is shown only after buyLogs is fully refilled, since
                            // showPopupWindow builds its adapter over that list.
                            showPopupWindow();
                        } else {
                            String msg = respon.getString("msg");
                            ToastUtil.show(BuyOrderDescActivity.this, msg);
                            ProgressDialogUtil.dismiss();
                        }
                    }
                });

            }

            @Override
            public void fair(Call call, Exception e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.show(BuyOrderDescActivity.this, e.getMessage());
                        ProgressDialogUtil.dismiss();
                    }
                });
            }
        });
    }
}
