/*
 * Shows a shop's product categories in one list and, for the selected category, its products in
 * two lists filled from the up_product and down_product arrays. Each product row can open a popup
 * that sets its stock or can toggle its status. onCreate wires three adapters and calls
 * requestdata, which fills the categories and loads the first one through requestdatagoods.
 * Clicking a category reloads the products, and a successful stock or status change reloads the
 * category held in total_cate_id. Every response is handled on the UI thread with the same code
 * dispatch: logout, audit, content, or a toast of the server message.
 */
package com.synorio.shops.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.synorio.shops.R;
import com.synorio.shops.adapter.ShopmanagergoodsAdapter;
import com.synorio.shops.adapter.ShopmanagergoodsNOAdapter;
import com.synorio.shops.adapter.ShopmanagerlieAdapter;
import com.synorio.shops.listener.OkhttpListener;
import com.synorio.shops.model.ShopmanagergoodsModel;
import com.synorio.shops.model.ShopmanagergoodsNOModel;
import com.synorio.shops.model.ShopmanagerlieModel;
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

public class ShopManagerActivity extends BaseActivity {

    @BindView(R.id.title_back)
    ImageView title_back;
    @BindView(R.id.title_name)
    TextView title_name;

    /**
     * hava_data and no_data are swapped by requestdata depending on whether show_cate has any
     * entries.
     */
    @BindView(R.id.hava_data)
    LinearLayout hava_data;
    @BindView(R.id.no_data)
    RelativeLayout no_data;
    /**
     * rl_on is visible only when up_product is non-empty, and rl_down only when down_product is
     * non-empty.
     */
    @BindView(R.id.rl_on)
    RelativeLayout rl_on;
    @BindView(R.id.rl_down)
    RelativeLayout rl_down;

    /**
     * Category list, filled from show_cate.
     */
    @BindView(R.id.recycleviewlie)
    RecyclerView recycleviewlie;
    /**
     * recycleviewgoods holds up_product entries and recycleviewgoodsnojia holds down_product
     * entries.
     */
    @BindView(R.id.recycleviewgoods)
    RecyclerView recycleviewgoods;
    @BindView(R.id.recycleviewgoodsnojia)
    RecyclerView recycleviewgoodsnojia;

    /**
     * A new popup replaces this field on each showkucunpop call, and requestkucun dismisses
     * whichever popup is current when the stock update succeeds.
     */
    private PopupWindow mPopWindow;

    private ShopmanagerlieAdapter shopmanagerlieAdapter;
    /**
     * Each list is passed to its adapter at construction. The code then changes it in place and
     * calls notifyDataSetChanged instead of handing the adapter a new list.
     */
    private List<ShopmanagerlieModel> shopmanagerlieModels = new ArrayList<>();
    /**
     * Category used by every product refresh. It is set on the first successful category load and
     * on each category click, and stays null until one of those happens.
     */
    private String total_cate_id;

    private ShopmanagergoodsAdapter shopmanagergoodsAdapter;
    private List<ShopmanagergoodsModel> shopmanagergoodsModels = new ArrayList<>();

    private ShopmanagergoodsNOAdapter shopmanagergoodsNOAdapter;
    private List<ShopmanagergoodsNOModel> shopmanagergoodsNOModels = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBar mStatusBar = new StatusBar(ShopManagerActivity.this);
        mStatusBar.setColor(R.color.transparent);
        mStatusBar.setTextColor(false);

        setContentView(R.layout.activity_shopmanager);

        // Binding must follow setContentView because the views are looked up in the inflated
        // layout, and title_name is used on the next line.
        ButterKnife.bind(this);

        title_name.setText("商品管理");

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recycleviewlie.setLayoutManager(layoutManager);
        shopmanagerlieAdapter = new ShopmanagerlieAdapter(shopmanagerlieModels, this);
        shopmanagerlieAdapter.setOnItemClickListener(new ShopmanagerlieAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(String cate_id, int position) {
                // Stored before the request so that later stock or status refreshes reload this
                // same category.
                total_cate_id = cate_id;
                //点击更换列表
                requestdatagoods("https://api.shop.example/sapi/shop/productList", cate_id);
            }
        });
        recycleviewlie.setAdapter(shopmanagerlieAdapter);

        LinearLayoutManager layoutManager2 = new LinearLayoutManager(this);
        recycleviewgoods.setLayoutManager(layoutManager2);
        shopmanagergoodsAdapter = new ShopmanagergoodsAdapter(shopmanagergoodsModels, this);
        // A row click in the first product list opens the stock popup for that product.
        shopmanagergoodsAdapter.setOnItemClickListener(new ShopmanagergoodsAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(String product_id, int position) {
                 //库存弹框
                showkucunpop(product_id, position);
            }
        });
        shopmanagergoodsAdapter.setOnItemClickListener1(new ShopmanagergoodsAdapter.OnItemClickListener1() {
            @Override
            public void onItemClick1(String product_id, int position, String staus) {
                 // Status "1" sends "2" and status "2" sends "1", so a row showing "1" posts
                 // status "2". Any other value only shows a toast and sends nothing.
                 if (staus.equals("1")) {
                     //下架
                     ProgressDialogUtil.showProgressDialog(ShopManagerActivity.this);
                     requestisonjia("https://api.shop.example/sapi/product/changeStatus", product_id, "2");
                 } else if (staus.equals("2")) {
                     //上架
                     ProgressDialogUtil.showProgressDialog(ShopManagerActivity.this);
                     requestisonjia("https://api.shop.example/sapi/product/changeStatus", product_id, "1");
                 } else {
                     ToastUtil.show(ShopManagerActivity.this, "无效点击");
                 }
            }
        });
        recycleviewgoods.setAdapter(shopmanagergoodsAdapter);

        LinearLayoutManager layoutManager3 = new LinearLayoutManager(this);
        recycleviewgoodsnojia.setLayoutManager(layoutManager3);
        shopmanagergoodsNOAdapter = new ShopmanagergoodsNOAdapter(shopmanagergoodsNOModels, this);
        // The second product list opens the same stock popup and uses the same status toggle as
        // the first.
        shopmanagergoodsNOAdapter.setOnItemClickListener(new ShopmanagergoodsNOAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(String product_id, int position) {
                //库存弹框
                showkucunpop(product_id, position);
            }
        });
        shopmanagergoodsNOAdapter.setOnItemClickListener1(new ShopmanagergoodsNOAdapter.OnItemClickListener1() {
            @Override
            public void onItemClick1(String product_id, int position, String staus) {
                if (staus.equals("1")) {
                    //下架
                    ProgressDialogUtil.showProgressDialog(ShopManagerActivity.this);
                    requestisonjia("https://api.shop.example/sapi/product/changeStatus", product_id, "2");
                } else if (staus.equals("2")) {
                    //上架
                    ProgressDialogUtil.showProgressDialog(ShopManagerActivity.this);
                    requestisonjia("https://api.shop.example/sapi/product/changeStatus", product_id, "1");
                } else {
                    ToastUtil.show(ShopManagerActivity.this, "无效点击");
                }
            }
        });
        recycleviewgoodsnojia.setAdapter(shopmanagergoodsNOAdapter);

        // The dialog shown here is closed at the end of requestdata's success or failure handler.
        ProgressDialogUtil.showProgressDialog(this);
        //请求类别导航
        requestdata("https://api.shop.example/sapi/shop/indexCate");
    }

    //获取店铺类别数据
    public void requestdata(String url) {
        // Posts an empty JSON object with the token stored in Hawk.
        OkhttpUtils.okHttpPostaddtoken(url, new JSONObject().toString(), Hawk.get("token", ""), new OkhttpListener() {
            @Override
            public void success(Call call, final Response response) {
                // The handler is posted to the UI thread because it changes view visibility and
                // adapter data.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        JSONObject jsonObject = null;
                        try {
                            // string() consumes the response body, so it is read only once, here.
                            jsonObject = JSON.parseObject(response.body().string());
                        } catch (IOException e) {
                            e.printStackTrace();
                        }

                        String code = jsonObject.getString("code");
                        String str = jsonObject.getString("data");

                        System.out.println("cccc = str = " + str);

                        // Codes 2001 and 2007 go to the logout helper, 2034 goes to the audit
                        // helper, 200 carries content, and any other code shows the server's msg.
                        if (code.equals("2001") || code.equals("2007")) {
                            //退出
                            Utils.requestlogout("https://api.shop.example/sapi/logout", ShopManagerActivity.this);
                        } else if (code.equals("2034")) {
                            //审核拦截
                            Utils.requestAudit(ShopManagerActivity.this);
                        } else if (code.equals("200")) {
                            // data is an object whose show_cate array lists the categories.
                            JSONObject str1 = jsonObject.getJSONObject("data");
                            JSONArray array = str1.getJSONArray("show_cate");

                            if (array.size() > 0) {
                                hava_data.setVisibility(View.VISIBLE);
                                no_data.setVisibility(View.GONE);

                                // Each entry becomes a model built from cate_id, cate_name,
                                // show_type and orderby, appended to the list.
                                for (int i = 0; i < array.size(); i++) {
                                    String cate_id = array.getJSONObject(i).getString("cate_id");
                                    String cate_name = array.getJSONObject(i).getString("cate_name");
                                    String show_type = array.getJSONObject(i).getString("show_type");
                                    String orderby = array.getJSONObject(i).getString("orderby");

                                    ShopmanagerlieModel shopManagerlistModel = new ShopmanagerlieModel(cate_id, cate_name, show_type, orderby);
                                    shopmanagerlieModels.add(shopManagerlistModel);
                                }
                                shopmanagerlieAdapter.notifyDataSetChanged();

                                //默认展示第一个table
                                total_cate_id = array.getJSONObject(0).getString("cate_id");
                                requestdatagoods("https://api.shop.example/sapi/shop/productList", array.getJSONObject(0).getString("cate_id"));
                            } else {
                                hava_data.setVisibility(View.GONE);
                                no_data.setVisibility(View.VISIBLE);
                            }
                        } else {
                            String msg = jsonObject.getString("msg");
                            ToastUtil.show(ShopManagerActivity.this, msg);
                        }
                        // Runs after every branch, so the dialog closes even while the goods
                        // request started above is still pending. That request dismisses again
                        // when it finishes.
                        ProgressDialogUtil.dismiss();
                    }
                });
            }

            @Override
            public void fair(Call call, final Exception e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.show(ShopManagerActivity.this, e.getMessage());
                        ProgressDialogUtil.dismiss();
                    }
                });
            }
        });
    }

    //获取店铺数据商品-通过类别-默认第一个
    public void requestdatagoods(String url, String cate_id) {
        // Request body is {"cate_id": cate_id}.
        JSONObject jsonObject1 = new JSONObject();

        jsonObject1.put("cate_id", cate_id);

        OkhttpUtils.okHttpPostaddtoken(url, jsonObject1.toString(), Hawk.get("token", ""), new OkhttpListener() {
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
                        String str = jsonObject.getString("data");

                        System.out.println("cccc = ster = " + str);

                        if (code.equals("2001") || code.equals("2007")) {
                            //退出
                            Utils.requestlogout("https://api.shop.example/sapi/logout", ShopManagerActivity.this);
                        } else if (code.equals("2034")) {
                            //审核拦截
                            Utils.requestAudit(ShopManagerActivity.this);
                        } else if (code.equals("200")) {
                            // Both product lists are emptied before refilling, so a refresh
                            // replaces the rows rather than adding to them.
                            if (shopmanagergoodsModels.size() > 0)
                                shopmanagergoodsModels.clear();

                            if (shopmanagergoodsNOModels.size() > 0)
                                shopmanagergoodsNOModels.clear();
                            //获取成功
                            JSONObject str1 = jsonObject.getJSONObject("data");
                            // up_product feeds the first product list and down_product the second.
                            JSONArray array1 = str1.getJSONArray("up_product");
                            JSONArray array2 = str1.getJSONArray("down_product");

                            if (array1.size() > 0) {
                                rl_on.setVisibility(View.VISIBLE);
                            } else {
                                rl_on.setVisibility(View.GONE);
                            }

                            if (array2.size() > 0) {
                                rl_down.setVisibility(View.VISIBLE);
                            } else {
                                rl_down.setVisibility(View.GONE);
                            }

                            //数据
                            for (int i = 0; i < array1.size(); i++) {
                                // product_id becomes the model's first field, which the item clicks
                                // pass back.
                                String product_id = array1.getJSONObject(i).getString("product_id");

                                String photo = "";
                                // Only the first photo is used. ["a", "b"] gives "a", and an empty
                                // array leaves photo as "".
                                JSONArray array = array1.getJSONObject(i).getJSONArray("photo");
                                if(array.size() > 0){
                                    photo = array.get(0).toString();
                                }

                                System.out.println("cccc = photo = "+photo);

                                String title = array1.getJSONObject(i).getString("title");
                                String price = array1.getJSONObject(i).getString("price");
                                String product_type = array1.getJSONObject(i).getString("product_type");
                                String stock = array1.getJSONObject(i).getString("stock");
                                String sales = array1.getJSONObject(i).getString("sales");
                                String status = array1.getJSONObject(i).getString("status");

                                // Arguments must follow the constructor's order; product_id comes
                                // first and is passed back by the item clicks.
                                ShopmanagergoodsModel shopmanagergoodsModel = new ShopmanagergoodsModel(product_id, photo, title,
                                        price, product_type, stock, sales, status);
                                shopmanagergoodsModels.add(shopmanagergoodsModel);
                            }
                            shopmanagergoodsAdapter.notifyDataSetChanged();

                            // Same parsing as above, for down_product into the second adapter's
                            // list.
                            for (int i = 0; i < array2.size(); i++) {
                                String product_id = array2.getJSONObject(i).getString("product_id");
                                String photo = "";
                                JSONArray array = array2.getJSONObject(i).getJSONArray("photo");
                                if(array.size() > 0){
                                    photo = array.get(0).toString();
                                }
                                String title = array2.getJSONObject(i).getString("title");
                                String price = array2.getJSONObject(i).getString("price");
                                String product_type = array2.getJSONObject(i).getString("product_type");
                                String stock = array2.getJSONObject(i).getString("stock");
                                String sales = array2.getJSONObject(i).getString("sales");
                                String status = array2.getJSONObject(i).getString("status");

                                ShopmanagergoodsNOModel shopmanagergoodsModel2 = new ShopmanagergoodsNOModel(product_id, photo, title,price,
                                        product_type,stock,sales,status);
                                shopmanagergoodsNOModels.add(shopmanagergoodsModel2);
                            }
                            shopmanagergoodsNOAdapter.notifyDataSetChanged();
                        } else {
                            String msg = jsonObject.getString("msg");
                            ToastUtil.show(ShopManagerActivity.this, msg);
                        }
                        // Closes the dialog left open by the stock and status handlers, whose
                        // success paths hand off to this refresh without dismissing it.
                        ProgressDialogUtil.dismiss();
                    }
                });
            }

            @Override
            public void fair(Call call, final Exception e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.show(ShopManagerActivity.this, e.getMessage());
                        ProgressDialogUtil.dismiss();
                    }
                });
            }
        });
    }

    //PopupWindow弹框
    private void showkucunpop(final String product_id, final int position) {
        // Inflated with no parent because the PopupWindow supplies its own window.
        View contentView = LayoutInflater.from(this).inflate(R.layout.popuplayout_kucun, null);

        // The popup is focusable so the EditText can receive keyboard input.
        mPopWindow = new PopupWindow(contentView,
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);

        ImageView close_img = contentView.findViewById(R.id.close_img);
        close_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Restoring alpha here repeats what the dismiss listener set in setBackgroundAlpha
                // also does.
                mPopWindow.dismiss();
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1f;
                getWindow().setAttributes(lp);
            }
        });

        final EditText kucunnum = contentView.findViewById(R.id.kucunnum);
        // Restricts the keyboard to digits. The value is still sent as the raw text.
        kucunnum.setInputType(EditorInfo.TYPE_CLASS_NUMBER);

        Button submitkucun = contentView.findViewById(R.id.submitkucun);
        submitkucun.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only emptiness is checked. Any non-empty text goes to requestkucun unchanged.
                if (TextUtils.isEmpty(kucunnum.getText().toString())) {
                    ToastUtil.show(ShopManagerActivity.this, "库存数量不能为空");
                } else {
                    // This dialog is closed by requestkucun's error or failure path, or after a
                    // successful update by the product refresh it starts.
                    ProgressDialogUtil.showProgressDialog(ShopManagerActivity.this);
                    requestkucun("https://api.shop.example/sapi/product/up-stock", product_id, position, kucunnum.getText().toString());
                }
            }
        });

        // This must come after mPopWindow is assigned, because setBackgroundAlpha installs the
        // dismiss listener on it.
        setBackgroundAlpha(0.5f);

        mPopWindow.setOutsideTouchable(true);
        mPopWindow.setFocusable(true);

        //设置位置
        mPopWindow.showAtLocation(contentView, Gravity.CENTER, 0, 0);
    }

    /**
     * Sets both window alpha and dimAmount to bgAlpha. The dim flag is added unless bgAlpha is
     * exactly 1, so 0.5 gives a half-transparent, half-dimmed activity behind the popup.
     */
    private void setBackgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        lp.dimAmount = bgAlpha;
        if (bgAlpha == 1) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        getWindow().setAttributes(lp);
        // Alpha is restored to 1 on any dismissal, whether by outside touch, the close button, or
        // a successful stock update.
        mPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1f;
                getWindow().setAttributes(lp);
            }
        });
    }

    //修改库存
    public void requestkucun(String url, String product_id, int position, String stock) {
        // Request body is {"product_id": ..., "stock": text}. position is not used in the request.
        JSONObject jsonObject1 = new JSONObject();

        jsonObject1.put("product_id", product_id);
        jsonObject1.put("stock", stock);

        OkhttpUtils.okHttpPostaddtoken(url, jsonObject1.toString(), Hawk.get("token", ""), new OkhttpListener() {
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

                        if (code.equals("2001") || code.equals("2007")) {
                            //退出
                            Utils.requestlogout("https://api.shop.example/sapi/logout", ShopManagerActivity.this);
                        } else if (code.equals("2034")) {
                            //审核拦截
                            Utils.requestAudit(ShopManagerActivity.this);
                        } else if (code.equals("200")) {
                            ToastUtil.show(ShopManagerActivity.this, "修改成功");

                            // On success, the popup is closed and the current category is
                            // reloaded. The dialog stays up until that reload ends.
                            if (mPopWindow != null) {
                                mPopWindow.dismiss();
                            }
                            //刷新商品列表
                            requestdatagoods("https://api.shop.example/sapi/shop/productList", total_cate_id);
                        } else {
                            // Only this branch dismisses the dialog itself, because success hands
                            // the dialog to requestdatagoods.
                            String msg = jsonObject.getString("msg");
                            ToastUtil.show(ShopManagerActivity.this, msg);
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
                        ToastUtil.show(ShopManagerActivity.this, e.getMessage());
                        ProgressDialogUtil.dismiss();
                    }
                });
            }
        });
    }

    //商品上下架  status 1上架 2下架
    public void requestisonjia(String url, String product_id, final String status) {
        // status is "1" or "2", chosen by the click handlers as the opposite of the row's current
        // status.
        JSONObject jsonObject1 = new JSONObject();

        jsonObject1.put("product_id", product_id);
        jsonObject1.put("status", status);

        OkhttpUtils.okHttpPostaddtoken(url, jsonObject1.toString(), Hawk.get("token", ""), new OkhttpListener() {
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

                        if (code.equals("2001") || code.equals("2007")) {
                            //退出
                            Utils.requestlogout("https://api.shop.example/sapi/logout", ShopManagerActivity.this);
                        } else if (code.equals("2034")) {
                            //审核拦截
                            Utils.requestAudit(ShopManagerActivity.this);
                        } else if (code.equals("200")) {
                            // The toast text depends on the status that was sent, not on anything
                            // in the response.
                            if (status.equals("1")) {
                                ToastUtil.show(ShopManagerActivity.this, "上架成功");
                            } else {
                                ToastUtil.show(ShopManagerActivity.this, "下架成功");
                            }
                            //刷新商品列表
                            requestdatagoods("https://api.shop.example/sapi/shop/productList", total_cate_id);
                        } else {
                            String msg = jsonObject.getString("msg");
                            ToastUtil.show(ShopManagerActivity.this, msg);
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
                        ToastUtil.show(ShopManagerActivity.this, e.getMessage());
                        ProgressDialogUtil.dismiss();
                    }
                });
            }
        });
    }


    /**
     * The generated binder calls this through its title_back click listener. Only title_back is
     * handled, and it closes the activity.
     */
    @OnClick(R.id.title_back)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.title_back:
                finish();
                break;
        }
    }

    /**
     * These lifecycle overrides only delegate to the superclass.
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
