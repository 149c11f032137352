/*
 * Lists the shop's sub-accounts in a paged pull-to-refresh list, and lets the user delete one or
 * open SonLoginActivity to add one. onCreate binds the views and attaches the adapter to
 * managerSonModels. Each onResume, each reload click and each successful delete runs initData,
 * which sets the refresh header and footer and starts a refresh. A refresh resets to page 1 and
 * calls requestdata, and load-more raises currentPage and calls requestdata again. Each response
 * either appends rows to the shared list or toggles the empty view.
 */
package com.synorio.shops.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.synorio.shops.R;
import com.synorio.shops.adapter.ManagerSonAdapter;
import com.synorio.shops.dialog.CommonDialog_del;
import com.synorio.shops.listener.OkhttpListener;
import com.synorio.shops.model.ManagerSonModel;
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

public class ManagerSonActivity extends AppCompatActivity {

    /**
     * These fields are package-visible so the view binder can write them; they stay null until
     * ButterKnife.bind runs in onCreate.
     */
    ImageView title_back;
    TextView title_name;
    SmartRefreshLayout srlRefresh;
    RecyclerView recyclerView;
    LinearLayout nodata;
    Button bt_reload;
    Button add_text;
    /**
     * Page number counted from 1 and sent as page; it is raised on load-more and lowered again if
     * that page fails.
     */
    private int currentPage = 1;
    /**
     * Shared with the adapter, which shows whatever this list holds; every change here is followed
     * by notifyDataSetChanged.
     */
    private List<ManagerSonModel> managerSonModels = new ArrayList<>();
    private ManagerSonAdapter managerSonAdapter;
    private PopupWindow mPopWindow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBar statusBar = new StatusBar(this);
        statusBar.setColor(R.color.transparent);
        statusBar.setTextColor(false);
        setContentView(R.layout.activity_managerson);
        // Must follow setContentView, because binding looks the views up in the layout just set;
        // every view field used below is null until this call.
        ButterKnife.bind(this);
        title_name.setText("子管理员模块");
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        managerSonAdapter = new ManagerSonAdapter(managerSonModels, this);
        managerSonAdapter.setOnItemClickListener(new ManagerSonAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(String spread_id, int position) {

                CommonDialog_del commonDialog_agree = new CommonDialog_del(ManagerSonActivity.this, R.style.dialogno, new CommonDialog_del.OnCloseListener() {
                    @Override
                    public void onClick(Dialog dialog, boolean confirm) {
                        // Only a confirm click shows the progress dialog and sends the delete
                        // request, while either choice dismisses the confirm dialog.
                        if (confirm) {
                            ProgressDialogUtil.showProgressDialog(ManagerSonActivity.this);
                            // The id the adapter reports is sent as sub_qr_id; the progress dialog
                            // shown just above is dismissed in requestdeldata's callbacks whatever
                            // the result.
                            requestdeldata("https://shop-api.example/sapi/subAccount/del/1", spread_id);
                        }
                        dialog.dismiss();
                    }
                }).setTitle("是否删除此条记录");
                commonDialog_agree.show();
            }
        });
        recyclerView.setAdapter(managerSonAdapter);
    }


    /**
     * Called from onResume, the reload button and a successful delete, so on every call the
     * header, footer and both listeners are set again, each setter replacing the earlier one.
     */
    private void initData() {
        srlRefresh.setRefreshHeader(new ClassicsHeader(this));
        srlRefresh.setRefreshFooter(new ClassicsFooter(this));
        srlRefresh.autoRefresh();
        srlRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Clearing first makes the rows that arrive for page 1 replace the list rather
                // than being appended to the old rows.
                resetdata();
                requestdata("https://shop-api.example/sapi/subAccount/list");
            }
        });
        srlRefresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page is raised before the request, and requestdata lowers it again on an
                // error. So a failed load-more for page 3 leaves currentPage at 2, and the next
                // load-more asks for page 3 again.
                currentPage++;
                requestdata("https://shop-api.example/sapi/subAccount/list");
            }
        });
    }

    /**
     * Returns to page 1 and empties the list. The adapter is notified of the cleared list at once.
     */
    public void resetdata() {
        currentPage = 1;
        // The notify is skipped when the list is already empty.
        if (managerSonModels.size() > 0) {
            managerSonModels.clear();
            managerSonAdapter.notifyDataSetChanged();
        }
    }

    //子账号列表 page 第几页
    public void requestdata(String url2) {

        // The body holds only the page, for example {"page":2}. The token stored in Hawk under
        // token, or an empty string if none is stored, goes along through okHttpPostaddtoken.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("page", currentPage);
        OkhttpUtils.okHttpPostaddtoken(url2, jsonObject.toString(), Hawk.get("token", ""), new OkhttpListener() {
            @Override
            public void success(Call call, Response response) {

                // The body is read and the views changed inside runOnUiThread, since the callback
                // may arrive off the main thread.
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
                        // Codes 2001 and 2007 send a logout request and 2034 calls
                        // Utils.requestAudit; in these branches the list and the page are left as
                        // they are.
                        if (code.equals("2001") || code.equals("2007")) {
                            Utils.requestlogout("https://shop-api.example/sapi/logout", ManagerSonActivity.this);
                        } else if (code.equals("2034")) {
                            Utils.requestAudit(ManagerSonActivity.this);
                        } else if (code.equals("200")) {
                            JSONArray jsonArray = jsonObject.getJSONArray("data");
                            // An empty array on page 1 means there are no sub-accounts, so the
                            // empty view replaces the list. On a later page it means the end was
                            // reached, so the footer is told there is no more data.
                            if (jsonArray.size() == 0) {
                                if (currentPage == 1) {
                                    nodata.setVisibility(View.VISIBLE);
                                    recyclerView.setVisibility(View.GONE);
                                }
                                else {
                                    nodata.setVisibility(View.GONE);
                                    recyclerView.setVisibility(View.VISIBLE);
                                    srlRefresh.finishLoadMoreWithNoMoreData();
                                }
                            } else {
                                nodata.setVisibility(View.GONE);
                                recyclerView.setVisibility(View.VISIBLE);
                                // Each item becomes one ManagerSonModel built from sub_qr_id,
                                // name, mobile and created_at and is appended, so the rows of page
                                // 2 follow those of page 1.
                                for (int i = 0; i < jsonArray.size(); i++) {
                                    JSONObject item = jsonArray.getJSONObject(i);
                                    String sub_qr_id = item.getString("sub_qr_id");
                                    String name = item.getString("name");
                                    String mobile = item.getString("mobile");
                                    String created_at = item.getString("created_at");

                                    ManagerSonModel managerSonModel = new ManagerSonModel(
                                            sub_qr_id,
                                            name,
                                            mobile,
                                            created_at
                                    );
                                    managerSonModels.add(managerSonModel);
                                }
                                managerSonAdapter.notifyDataSetChanged();
                            }
                        } else {
                            String msg = jsonObject.getString("msg");
                            // Undoes the load-more increment so the failed page is asked for
                            // again, and page 1 never drops below 1.
                            if (currentPage > 1) {
                                currentPage--;
                            }
                            ToastUtil.show(ManagerSonActivity.this, msg);
                        }
                        // Both finish calls run on every parsed response, so whichever of refresh
                        // or load-more started this request stops its indicator.
                        srlRefresh.finishRefresh();
                        srlRefresh.finishLoadMore();
                    }
                });
            }

            @Override
            public void fair(Call call, Exception e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.show(ManagerSonActivity.this, e.getMessage());
                        // A network failure rolls the page back the same way an error code does,
                        // so currentPage stays on the last page that loaded.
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

    //删除子账号
    public void requestdeldata(String url2, String sub_qr_id) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("sub_qr_id", sub_qr_id);
        OkhttpUtils.okHttpPostaddtoken(url2, jsonObject.toString(), Hawk.get("token", ""), new OkhttpListener() {
            @Override
            public void success(Call call, Response response) {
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
                            Utils.requestlogout("https://shop-api.example/sapi/logout", ManagerSonActivity.this);
                        } else if (code.equals("2034")) {
                            Utils.requestAudit(ManagerSonActivity.this);
                        } else if (code.equals("200")) {
                            ToastUtil.show(ManagerSonActivity.this, "删除成功");
                            // A successful delete reruns initData, whose automatic refresh resets
                            // to page 1 and fetches the list again.
                            initData();
                        } else {
                            ToastUtil.show(ManagerSonActivity.this, jsonObject.getString("msg"));
                        }
                        // Dismisses the progress dialog shown at the confirm click on every parsed
                        // response, whatever the code.
                        ProgressDialogUtil.dismiss();
                    }
                });
            }

            @Override
            public void fair(Call call, Exception e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.show(ManagerSonActivity.this, e.getMessage());
                        // The failure path also dismisses the progress dialog, so it does not stay
                        // on screen after a network error.
                        ProgressDialogUtil.dismiss();
                    }
                });
            }
        });
    }

    public void onViewClicked(View view) {
        // Handles the three views the binder gave listeners: back finishes this screen, reload
        // reruns initData and add opens SonLoginActivity.
        switch (view.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.bt_reload:
                initData();
                break;
            case R.id.add_text:
                Intent intent = new Intent();
                intent.setClass(this, SonLoginActivity.class);
                startActivity(intent);
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Running initData on every resume fetches the list again after returning from
        // SonLoginActivity or from another screen.
        initData();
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
