/*
 * Shows a paged list of promotion persons and lets the user add, edit and delete them through a
 * backend reached with token-authenticated POST requests. Every request handler hops to the UI
 * thread, branches on the response's code field, and on success either fills the list or calls
 * initData, which triggers a pull-to-refresh that clears the list and reloads it from page one.
 * currentPage and promotionPersonModels are shared by the paging, refresh and reset paths. The
 * adapter reads that same list. The add and edit forms are popup windows held in mPopWindow and
 * dim the activity window while open. setBackgroundAlpha needs mPopWindow already assigned,
 * because it registers the dismiss listener on it.
 */
package com.synorio.shops.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.synorio.shops.R;
import com.synorio.shops.adapter.PromotionPersonAdapter;
import com.synorio.shops.dialog.CommonDialog_del_promotion;
import com.synorio.shops.listener.OkhttpListener;
import com.synorio.shops.model.PromotionPersonModel;
import com.synorio.shops.utils.OkhttpUtils;
import com.synorio.shops.utils.ProgressDialogUtil;
import com.synorio.shops.utils.StatusBar;
import com.synorio.shops.utils.ToastUtil;
import com.synorio.shops.utils.Utils;
import com.orhanobut.hawk.Hawk;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/*
 * 推广员列表页
 *
 * */

public class PromotionPersonActivity extends AppCompatActivity {

    /**
     * These view fields are filled by ButterKnife.bind in onCreate, so they can be used only after
     * that call.
     */
    @BindView(R.id.title_back)
    ImageView title_back;
    @BindView(R.id.title_name)
    TextView title_name;
    @BindView(R.id.srlRefresh)
    SmartRefreshLayout srlRefresh;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.nodata)
    LinearLayout nodata;
    @BindView(R.id.bt_reload)
    Button bt_reload;
    @BindView(R.id.add_text)
    Button add_text;

    /**
     * Holds whichever popup opened last, add or edit; the add and update success handlers dismiss
     * it, so it must have been assigned before either request can succeed.
     */
    private PopupWindow mPopWindow;
    /**
     * One-based page number. Load-more raises it before a request, resetdata sets it back to 1,
     * and error paths lower it again unless it is already 1.
     */
    private int currentPage = 1;

    /**
     * The adapter is built around this same list instance, so changes here show up after
     * notifyDataSetChanged. The delete dialogs also read names from it by adapter position.
     */
    private List<PromotionPersonModel> promotionPersonModels = new ArrayList<>();
    private PromotionPersonAdapter promotionPersonAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBar statusBar=new StatusBar(this);
        statusBar.setColor(R.color.transparent);
        statusBar.setTextColor(false);
        setContentView(R.layout.activity_promotionperson);
        // Binding must come before title_name is touched on the next line; before it the field is
        // null.
        ButterKnife.bind(this);
        title_name.setText("推广员列表");

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        promotionPersonAdapter = new PromotionPersonAdapter(promotionPersonModels, this);
        // The adapter exposes three listener types through overloads of setOnItemClickListener;
        // this first one does nothing on click.
        promotionPersonAdapter.setOnItemClickListener(new PromotionPersonAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(String spread_id,int position) {

            }
        });
        // Opens the edit flow by loading the record's current values first. The progress dialog
        // shown here is dismissed by the detail request's handlers.
        promotionPersonAdapter.setOnItemClickListener(new PromotionPersonAdapter.OnItemClickListener1() {
            @Override
            public void onItemClick1(String spread_id,int position) {
                ProgressDialogUtil.showProgressDialog(PromotionPersonActivity.this);
                requestdatadetail("https://shop-api.example/sapi/spread/user/detail", spread_id);
            }
        });
        // Deletion needs two confirmations. The first dialog warns about commission; only
        // confirming the second one sends the delete request.
        promotionPersonAdapter.setOnItemClickListener(new PromotionPersonAdapter.OnItemClickListener2() {
            @Override
            public void onItemClick2(String spread_id, int position) {
                new CommonDialog_del_promotion(PromotionPersonActivity.this, R.style.dialogno, new CommonDialog_del_promotion.OnCloseListener() {
                    @Override
                    public void onClick(final Dialog dialog, boolean confirm) {
                        if (confirm) {

                            // The inner dialog is created and shown before the outer dialog
                            // dismisses itself below, so the user moves straight from one prompt
                            // to the next.
                            new CommonDialog_del_promotion(PromotionPersonActivity.this, R.style.dialogno, new CommonDialog_del_promotion.OnCloseListener() {
                                @Override
                                public void onClick(final Dialog dialog, boolean confirm) {
                                    if (confirm) {
                                        ProgressDialogUtil.showProgressDialog(PromotionPersonActivity.this);
                                        requestdeldata("https://shop-api.example/sapi/spread/user/del", spread_id);
                                    }
                                    // Dismissed on both confirm and cancel. The delete request has
                                    // already been queued by the time this runs.
                                    dialog.dismiss();
                                }
                            }).setTitle("确认删除").setMessage("确定删除推广员" + promotionPersonModels.get(position).getName()).show();
                        }
                        // Runs whether or not the first dialog was confirmed. On cancel no second
                        // dialog appears.
                        dialog.dismiss();
                    }
                }).setTitle("提示").setMessage("若删除推广员" + promotionPersonModels.get(position).getName() + "，则该推广员的交易佣金无法提现，是否继续删除?").show();
            }
        });
        recyclerView.setAdapter(promotionPersonAdapter);
    }

    /*
     * 获取数据网络请求
     * */
    private void initData() {
        // Called from onResume, from the reload button and after each successful add, update or
        // delete. Every call resets the header and footer and starts an automatic refresh, so any
        // of these paths reloads the list.
        srlRefresh.setRefreshHeader(new ClassicsHeader(PromotionPersonActivity.this));
        srlRefresh.setRefreshFooter(new ClassicsFooter(PromotionPersonActivity.this));
        srlRefresh.autoRefresh();
        // A refresh always restarts from page 1 with an empty list, so rows from earlier pages are
        // not kept.
        srlRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                resetdata();
                requestdata("https://shop-api.example/sapi/spread/user/list");
            }
        });
        srlRefresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page number is raised before the request. For example, with pages 1 and 2
                // loaded, load-more asks for page 3.
                currentPage++;
                requestdata("https://shop-api.example/sapi/spread/user/list");
            }
        });
    }

    //分页加载数据
    public void requestdata(String api) {
        JSONObject jsonObject = new JSONObject();
        // The request body carries only the page number; the user is identified by the token
        // passed alongside it.
        jsonObject.put("page", currentPage);


        // The token comes from Hawk storage, with an empty string when none has been saved.
        OkhttpUtils.okHttpPostaddtoken(api, jsonObject.toString(), Hawk.get("token", ""), new OkhttpListener() {
            @Override
            public void success(Call call, final Response response) {
                // The callback may arrive off the main thread, and the handler touches views, so
                // all of its work is posted to the UI thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        JSONObject jsonObject1 = null;
                        try {
                            jsonObject1 = JSON.parseObject(response.body().string());
                        } catch (IOException ee) {
                            ee.printStackTrace();
                        }
                        String code = jsonObject1.getString("code");
                        jsonObject1.getString("data");
                        // Codes 2001 and 2007 go to the logout helper and 2034 goes to the audit
                        // helper. Any other code is treated as success only when it is "200";
                        // everything else shows the server's msg. The same branching is repeated
                        // in every request handler of this class.
                        if (code.equals("2001")||code.equals("2007")) {
                            Utils.requestlogout("https://shop-api.example/sapi/logout",PromotionPersonActivity.this);
                        }else  if(code.equals("2034")){
                            Utils.requestAudit(PromotionPersonActivity.this);
                        }else {
                            if (code.equals("200")) {
                                JSONObject jsonObjectData = jsonObject1.getJSONObject("data");
                                JSONArray jsonArray = jsonObjectData.getJSONArray("data");
                                // An empty page means two different things. On page 1 there is no
                                // data at all, so the empty-state view replaces the list. On a
                                // later page the end of the list has been reached.
                                if (jsonArray.size() == 0) {
                                    if (currentPage == 1) {
                                        nodata.setVisibility(View.VISIBLE);
                                        recyclerView.setVisibility(View.GONE);
                                    } else {
                                        nodata.setVisibility(View.GONE);
                                        recyclerView.setVisibility(View.VISIBLE);
                                        // Marks the footer as exhausted so further load-more
                                        // gestures stop firing.
                                        srlRefresh.finishLoadMoreWithNoMoreData();
                                    }
                                } else {
                                    nodata.setVisibility(View.GONE);
                                    recyclerView.setVisibility(View.VISIBLE);
                                    // Each element becomes one model with name, mobile, id,
                                    // commission and baodi taken as strings. The models are
                                    // appended, so a later page extends the rows already on
                                    // screen.
                                    for (int i = 0; i < jsonArray.size(); i++) {
                                        JSONObject jsonObjectItem = jsonArray.getJSONObject(i);
                                        String name = jsonObjectItem.getString("name");
                                        String mobile = jsonObjectItem.getString("mobile");
                                        String spread_id = jsonObjectItem.getString("id");
                                        String commission = jsonObjectItem.getString("commission");
                                        String baodi = jsonObjectItem.getString("baodi");
                                        PromotionPersonModel promotionPersonModel = new PromotionPersonModel(name, mobile, spread_id, commission, baodi);
                                        promotionPersonModels.add(promotionPersonModel);
                                    }
                                    promotionPersonAdapter.notifyDataSetChanged();
                                }
                            } else {
                                // A rejected page is rolled back. For example, if load-more to
                                // page 3 fails, currentPage returns to 2, so the next load-more
                                // asks for page 3 again.
                                String msg = jsonObject1.getString("msg");
                                ToastUtil.show(PromotionPersonActivity.this, msg);
                                if (currentPage > 1) {
                                    currentPage--;
                                }
                            }
                        }

                        // These run after every code branch, including the logout and audit ones,
                        // so neither the refresh nor the load-more spinner is left running.
                        srlRefresh.finishRefresh();
                        srlRefresh.finishLoadMore();
                    }
                });

            }

            @Override
            public void fair(Call call, final Exception e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // On network failure a load-more page number is stepped back and the
                        // indicators are stopped.
                        ToastUtil.show(PromotionPersonActivity.this, e.getMessage());
                        if (currentPage > 1) {
                            currentPage--;
                        }
                        srlRefresh.finishRefresh();
                        srlRefresh.finishLoadMore();

                    }
                });
            }
        });
    }

    //添加数据
    public void requestadddata(String api, String name, String phone, String baifen, String baodi) {
        // Sends the four form values as strings under the keys name, mobile, commission and baodi.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("name", name);
        jsonObject.put("mobile", phone);
        jsonObject.put("commission", baifen);
        jsonObject.put("baodi", baodi);

        OkhttpUtils.okHttpPostaddtoken(api, jsonObject.toString(), Hawk.get("token", ""), new OkhttpListener() {
            @Override
            public void success(Call call, final Response response) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        JSONObject jsonObject1 = null;
                        try {
                            jsonObject1 = JSON.parseObject(response.body().string());
                        } catch (IOException ee) {
                            ee.printStackTrace();
                        }
                        String code = jsonObject1.getString("code");
                        if (code.equals("2001")||code.equals("2007")) {
                            Utils.requestlogout("https://shop-api.example/sapi/logout",PromotionPersonActivity.this);
                        }else  if(code.equals("2034")){
                            Utils.requestAudit(PromotionPersonActivity.this);
                        }else {
                            if (code.equals("200")) {
                                // On success the add popup is closed and full window opacity is
                                // restored before the list is reloaded. On any other code the
                                // popup stays open so the user can correct the input.
                                mPopWindow.dismiss();
                                WindowManager.LayoutParams lp = getWindow().getAttributes();
                                lp.alpha = 1f;
                                getWindow().setAttributes(lp);
                                ToastUtil.show(PromotionPersonActivity.this, "添加成功");
                                // Reloads through the refresh path, so the new person appears
                                // after the list is cleared and page 1 is fetched again.
                                initData();
                            } else {
                                String msg = jsonObject1.getString("msg");
                                ToastUtil.show(PromotionPersonActivity.this, msg);
                            }
                        }
                    }
                });
            }

            @Override
            public void fair(Call call, final Exception e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.show(PromotionPersonActivity.this, e.getMessage());
                    }
                });
            }
        });
    }

    //修改前的数据加载
    public void requestdatadetail(String api, final String spread_id) {
        JSONObject jsonObject = new JSONObject();
        // The detail request is keyed only by spread_id. The same id is captured for the edit
        // popup, so the later update targets this record.
        jsonObject.put("spread_id", spread_id);


        OkhttpUtils.okHttpPostaddtoken(api, jsonObject.toString(), Hawk.get("token", ""), new OkhttpListener() {
            @Override
            public void success(Call call, final Response response) {
                PromotionPersonActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        JSONObject jsonObject1 = null;
                        try {
                            jsonObject1 = JSON.parseObject(response.body().string());
                        } catch (IOException ee) {
                            // The progress dialog is also dismissed when the body cannot be read.
                            ProgressDialogUtil.dismiss();
                            ee.printStackTrace();
                        }
                        String code = jsonObject1.getString("code");
                        if (code.equals("2001")||code.equals("2007")) {
                            Utils.requestlogout("https://shop-api.example/sapi/logout",PromotionPersonActivity.this);
                        }else  if(code.equals("2034")){
                            Utils.requestAudit(PromotionPersonActivity.this);
                        }else {
                            if (code.equals("200")) {
                                JSONObject jsonObjectData = jsonObject1.getJSONObject("data");
                                String name = jsonObjectData.getString("name");
                                String mobile = jsonObjectData.getString("mobile");
                                String commission = jsonObjectData.getString("commission");
                                String baodi = jsonObjectData.getString("baodi");
                                // The edit popup opens only on code 200, with the fetched values
                                // filled in.
                                showPopupWindow1(name, mobile, commission, baodi, spread_id);
                            } else {
                                String msg = jsonObject1.getString("msg");
                                ToastUtil.show(PromotionPersonActivity.this, msg);
                            }
                        }
                        // Runs after every code branch, so the progress dialog shown by the item
                        // click is always closed once a response arrives.
                        ProgressDialogUtil.dismiss();
                    }
                });
            }

            @Override
            public void fair(Call call, final Exception e) {
                PromotionPersonActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.show(PromotionPersonActivity.this, e.getMessage());
                        ProgressDialogUtil.dismiss();
                    }
                });
            }
        });
    }

    //修改数据
    public void requestupdatedata(String api, String name, String baifen, String baodi, String spread_id) {
        JSONObject jsonObject = new JSONObject();
        System.out.println("shopid" + Hawk.get("shopid", ""));
        // The update body has no mobile field, which matches the edit popup, where the phone is
        // shown in a read-only TextView.
        jsonObject.put("spread_id", spread_id);
        jsonObject.put("name", name);
        jsonObject.put("commission", baifen);
        jsonObject.put("baodi", baodi);

        OkhttpUtils.okHttpPostaddtoken(api, jsonObject.toString(), Hawk.get("token", ""), new OkhttpListener() {
            @Override
            public void success(Call call, final Response response) {
                PromotionPersonActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        JSONObject jsonObject1 = null;
                        try {
                            jsonObject1 = JSON.parseObject(response.body().string());
                        } catch (IOException ee) {
                            ee.printStackTrace();
                        }
                        String code = jsonObject1.getString("code");
                        if (code.equals("2001")||code.equals("2007")) {
                            Utils.requestlogout("https://shop-api.example/sapi/logout",PromotionPersonActivity.this);
                        }else  if(code.equals("2034")){
                            Utils.requestAudit(PromotionPersonActivity.this);
                        }else {
                            if (code.equals("200")) {
                                // Same success sequence as adding: close the popup, restore
                                // opacity, show a toast, then reload the list through initData.
                                mPopWindow.dismiss();
                                WindowManager.LayoutParams lp = getWindow().getAttributes();
                                lp.alpha = 1f;
                                getWindow().setAttributes(lp);
                                ToastUtil.show(PromotionPersonActivity.this, "修改成功");
                                initData();
                            } else {
                                String msg = jsonObject1.getString("msg");
                                ToastUtil.show(PromotionPersonActivity.this, msg);
                            }
                        }
                    }
                });
            }

            @Override
            public void fair(Call call, final Exception e) {
                PromotionPersonActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.show(PromotionPersonActivity.this, e.getMessage());
                    }
                });
            }
        });
    }

    //删除数据
    public void requestdeldata(String api, String spread_id) {
        JSONObject jsonObject = new JSONObject();
        // Deletion is keyed only by spread_id; the list position is used only for the names in the
        // dialogs.
        jsonObject.put("spread_id", spread_id);

        OkhttpUtils.okHttpPostaddtoken(api, jsonObject.toString(), Hawk.get("token", ""), new OkhttpListener() {
            @Override
            public void success(Call call, final Response response) {
                PromotionPersonActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        JSONObject jsonObject1 = null;
                        try {
                            jsonObject1 = JSON.parseObject(response.body().string());
                        } catch (IOException ee) {
                            ee.printStackTrace();
                        }
                        String code = jsonObject1.getString("code");
                        if (code.equals("2001")||code.equals("2007")) {
                            Utils.requestlogout("https://shop-api.example/sapi/logout",PromotionPersonActivity.this);
                        }else  if(code.equals("2034")){
                            Utils.requestAudit(PromotionPersonActivity.this);
                        }else {
                            if (code.equals("200")) {
                                // The deleted row disappears only through the reload; the local
                                // list is never edited directly here.
                                ToastUtil.show(PromotionPersonActivity.this, "删除成功");
                                initData();
                            } else {
                                String msg = jsonObject1.getString("msg");
                                ToastUtil.show(PromotionPersonActivity.this, msg);
                            }
                        }
                        // Closes the progress dialog opened on the second confirmation, whatever
                        // code came back.
                        ProgressDialogUtil.dismiss();
                    }
                });
            }

            @Override
            public void fair(Call call, final Exception e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.show(PromotionPersonActivity.this, e.getMessage());
                        ProgressDialogUtil.dismiss();
                    }
                });
            }
        });
    }

    //添加推广员界面
    private void showPopupWindow() {
        // The layout is inflated with no parent, and the popup is created focusable so its
        // EditTexts can take keyboard input.
        View contentView = LayoutInflater.from(this).inflate(R.layout.popuplayout_addproper, null);
        mPopWindow = new PopupWindow(contentView,
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        ImageView close_img = (ImageView) contentView.findViewById(R.id.close_img);
        final EditText p_name = (EditText) contentView.findViewById(R.id.p_name);
        final EditText p_phone = (EditText) contentView.findViewById(R.id.p_phone);
        final EditText p_bfb = (EditText) contentView.findViewById(R.id.p_bfb);
        final EditText p_bdje = (EditText) contentView.findViewById(R.id.p_bdje);
        Utils.EditTextSet(p_bdje);
        Button p_addsubmit = (Button) contentView.findViewById(R.id.p_addsubmit);

        // Keeps the commission percentage to a whole number from 0 to 100 while it is typed.
        p_bfb.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String content = s.toString();
                // Empty text is allowed through. This also ends the second pass of the watcher
                // when the code below clears the field with setText.
                if (content.isEmpty()) {
                    return;
                }

                try {
                    // Text that starts with 0 gets a one-character limit, so "0" cannot grow into
                    // "05". Any other text may be up to five characters, for example "100". The
                    // limit is reset on every change.
                    if (p_bfb.getText().toString().equals("0") || s.toString().startsWith("0")) {
                        p_bfb.setFilters(new InputFilter[]{new InputFilter.LengthFilter(1)});
                    } else {
                        p_bfb.setFilters(new InputFilter[]{new InputFilter.LengthFilter(5)});
                    }
                    //处理content数字大小
                    int number = Integer.parseInt(content);
                    // For example, typing "150" parses to 150, which is out of range, so a toast
                    // is shown and the field is cleared.
                    if (number < 0 || number > 100) {
                        ToastUtil.show(PromotionPersonActivity.this,"请输入0~100的正整数");
                        p_bfb.setText("");
                        return;
                    }
                } catch (NumberFormatException e) {
                    p_bfb.setText(null);
                    p_bfb.setSelection(0);
                }


            }
        });


        // Closing the form restores full window opacity; the dismiss listener set in
        // setBackgroundAlpha does the same.
        close_img.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                mPopWindow.dismiss();
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1f;
                getWindow().setAttributes(lp);
            }
        });
        // The checks run in order: name present, name at most 20 characters, phone present, phone
        // exactly 11 characters, then percentage and baodi present. The first failure shows a
        // toast and stops.
        p_addsubmit.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (TextUtils.isEmpty(p_name.getText().toString())) {
                    ToastUtil.show(PromotionPersonActivity.this, "姓名不能为空");
                    return;
                }
                if (p_name.getText().toString().length() > 20) {
                    ToastUtil.show(PromotionPersonActivity.this, "姓名长度不能超过20个字");
                    return;
                }
                if (TextUtils.isEmpty(p_phone.getText().toString())) {
                    ToastUtil.show(PromotionPersonActivity.this, "手机号不能为空");
                    return;
                }
                // Only the length is checked here. A string of 11 characters passes without any
                // further check on its content.
                if (p_phone.getText().toString().length() == 11) {
                    if (TextUtils.isEmpty(p_bfb.getText().toString())) {
                        ToastUtil.show(PromotionPersonActivity.this, "佣金百分比为空");
                        return;
                    }
                    if (TextUtils.isEmpty(p_bdje.getText().toString())) {
                        ToastUtil.show(PromotionPersonActivity.this, "保底金额不能为空");
                        return;
                    }
                    // The popup stays open until the add request succeeds; its success handler is
                    // what dismisses it.
                    requestadddata("https://shop-api.example/sapi/spread/user/change", p_name.getText().toString(), p_phone.getText().toString(), p_bfb.getText().toString(), p_bdje.getText().toString());
                } else {
                    ToastUtil.show(PromotionPersonActivity.this, "手机号错误");
                    return;
                }
            }
        });
        // This must follow the assignment of mPopWindow, because setBackgroundAlpha registers its
        // dismiss listener on that field.
        setBackgroundAlpha(0.5f);
        mPopWindow.setOutsideTouchable(true);
        mPopWindow.setFocusable(true);
        mPopWindow.showAtLocation(contentView,
                Gravity.CENTER, 0, 0);
    }

    //修改推广员界面
    private void showPopupWindow1(String name, String mobile, String commission, String baodi, final String spread_id) {
        // This popup replaces mPopWindow, so a later update success dismisses this edit popup.
        View contentView = LayoutInflater.from(this).inflate(R.layout.popuplayout_updateproper, null);
        mPopWindow = new PopupWindow(contentView,
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        ImageView close_img = (ImageView) contentView.findViewById(R.id.close_img);
        final EditText p_name = (EditText) contentView.findViewById(R.id.p_name);
        p_name.setText(name);
        // The phone number is displayed as plain text, not as an editable field, so it cannot be
        // changed during an edit.
        final TextView p_phone = (TextView) contentView.findViewById(R.id.p_phone);
        p_phone.setText(mobile);
        final EditText p_baifen = (EditText) contentView.findViewById(R.id.p_baifen);

        // Same whole-number 0 to 100 rules as the add form's percentage field.
        p_baifen.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                String content = s.toString();
                if (content.isEmpty()) {
                    return;
                }
                try {
                    if (p_baifen.getText().toString().equals("0") || s.toString().startsWith("0")) {
                        p_baifen.setFilters(new InputFilter[]{new InputFilter.LengthFilter(1)});
                    } else {
                        p_baifen.setFilters(new InputFilter[]{new InputFilter.LengthFilter(5)});
                    }
                    //处理content数字大小
                    int number = Integer.parseInt(content);
                    if (number < 0 || number > 100) {
                        ToastUtil.show(PromotionPersonActivity.this,"请输入0~100的正整数");
                        p_baifen.setText("");
                        return;
                    }
                } catch (NumberFormatException e) {
                    p_baifen.setText(null);
                    p_baifen.setSelection(0);
                }
            }
        });

        // The value is set after the watcher is attached, so the loaded commission goes through
        // the same length filter and range handling as typed input.
        p_baifen.setText(commission);
        final EditText p_baodi = (EditText) contentView.findViewById(R.id.p_baodi);
        Utils.EditTextSet(p_baodi);
        p_baodi.setText(baodi);
        Button p_addsubmit = (Button) contentView.findViewById(R.id.p_addsubmit);

        close_img.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                mPopWindow.dismiss();
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1f;
                getWindow().setAttributes(lp);
            }
        });
        // The edit form checks only that name, percentage and baodi are not empty. Unlike the add
        // form, it does no name length or phone checks.
        p_addsubmit.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (TextUtils.isEmpty(p_name.getText().toString())) {
                    ToastUtil.show(PromotionPersonActivity.this, "姓名不能为空");
                    return;
                }
                if (TextUtils.isEmpty(p_baifen.getText().toString())) {
                    ToastUtil.show(PromotionPersonActivity.this, "佣金百分比不能为空");
                    return;
                }
                if (TextUtils.isEmpty(p_baodi.getText().toString())) {
                    ToastUtil.show(PromotionPersonActivity.this, "保底金额不能为空");
                    return;
                }
                requestupdatedata("https://shop-api.example/sapi/spread/user/change", p_name.getText().toString(), p_baifen.getText().toString(), p_baodi.getText().toString(), spread_id);
            }
        });

        setBackgroundAlpha(0.5f);
        mPopWindow.setOutsideTouchable(true);
        mPopWindow.setFocusable(true);
        mPopWindow.showAtLocation(contentView,
                Gravity.CENTER, 0, 0);
    }

    /**
     * Both alpha and dimAmount are set from the same value, so 0.5 half-fades the activity window
     * and turns on dimming behind it.
     */
    private void setBackgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        lp.dimAmount = bgAlpha;
        // Dimming is cleared only when the value is exactly 1; any other value turns it on.
        if (bgAlpha == 1) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        getWindow().setAttributes(lp);
        // Whenever the popup is dismissed, including by a touch outside it, the window's alpha
        // goes back to 1.
        mPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1f;
                getWindow().setAttributes(lp);
            }
        });

    }

    /**
     * Called at the start of every refresh, so the next request asks for page 1 and appends to an
     * empty list.
     */
    public void resetdata() {
        currentPage = 1;
        // The adapter is notified only when rows were actually removed.
        if (promotionPersonModels.size() > 0) {
            promotionPersonModels.clear();
            promotionPersonAdapter.notifyDataSetChanged();
        }
    }

    /**
     * The binder sends clicks on all three ids here; each case picks the action for one view.
     */
    @OnClick({R.id.title_back, R.id.bt_reload, R.id.add_text})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.bt_reload:
                // The reload button in the empty-state view triggers the same full refresh as
                // onResume.
                initData();
                break;
            case R.id.add_text:
                showPopupWindow();
                break;
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Running initData on every resume loads the list on first display and again whenever the
        // activity comes back to the foreground.
        initData();
    }

    /**
     * The pause, stop and destroy callbacks only call through to the superclass.
     */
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
