/*
 * Runs a single screen for creating or following an exchange request against an earlier order. It
 * loads the shop's contact details and the source order's lines, lets the user pick replacement
 * goods, choose one of three reasons, write a description and upload images or videos, then posts
 * everything with a status value. The intent extra typt chooses the mode: in add mode initView
 * calls requestdata, which fills the contact fields and then calls getBuyGood; otherwise
 * getBuyGood runs directly and requestdetail_new rebuilds the form, with the returned status
 * deciding which fields unlock and which action buttons show. The lists goods, goods_buy and
 * shangchuanlist are shared by the popups, the picker results and the submit request, and every
 * network callback switches to the UI thread before touching them or any view.
 */
package com.synorio.shops.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.text.Editable;
import android.text.InputType;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.iceteck.silicompressorr.VideoCompress;
import com.synorio.shops.MyApplication;
import com.synorio.shops.R;
import com.synorio.shops.adapter.BuyLogAdapter;
import com.synorio.shops.adapter.ExchangeAdapter;
import com.synorio.shops.adapter.Exchange_descAdapter;
import com.synorio.shops.adapter.GridImageNewforExOrderAdapter;
import com.synorio.shops.dialog.CommonDialog_del;
import com.synorio.shops.dialog.CommonDialog_del_context;
import com.synorio.shops.dialog.CommonDialog_del_hhsm;
import com.synorio.shops.listener.OkhttpListener;
import com.synorio.shops.model.BuyLog;
import com.synorio.shops.model.Exchange;
import com.synorio.shops.model.Goods;
import com.synorio.shops.utils.OkhttpUtils;
import com.synorio.shops.utils.ProgressDialogUtil;
import com.synorio.shops.utils.SnackBarUtil;
import com.synorio.shops.utils.StatusBar;
import com.synorio.shops.utils.ToastUtil;
import com.synorio.shops.utils.ToastUtils;
import com.synorio.shops.utils.Utils;
import com.synorio.shops.widget.FullyGridLayoutManager;
import com.synorio.shops.widget.MyItemTouchHelperCallback;
import com.synorio.shops.widget.PictureSelectorGlideUtil;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.orhanobut.hawk.Hawk;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.regex.Pattern;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.Response;

public class BuyExchangeOrderActivity extends AppCompatActivity {

    /**
     * Log tag for the compression timing and file-size messages written while preparing uploads.
     */
    private static final String TAG = "BuyExchangeOrderActivity";
    ImageView ibBack;
    TextView tvTitle;
    RecyclerView recyclerView;
    TextView goodcount;
    TextView goodmoney;
    TextView shop_name;
    TextView psn;
    ImageView close_order;
    TextView sn;
    TextView create_date;
    TextView create_name;
    ImageView qrfh;
    ImageView status;
    ImageView qrsh;
    TextView change_desc;
    TextView hhsm;
    TextView desc;
    TextView desc_text;
    EditText csc_wlmc;
    EditText csc_wldh;
    EditText csc_wlfy;
    LinearLayout create_show;
    EditText contact_mobile;
    EditText contact_addr;
    EditText contact_name;
    EditText lxg_contact_name;
    EditText lxg_contact_mobile;
    EditText lxg_contact_addr;
    EditText zb_wlmc;
    EditText zb_wldh;
    EditText zb_wlfy;
    LinearLayout problems;
    ImageView to_buy;
    LinearLayout zbshxx;
    LinearLayout zbwlxx;
    TextView add_good;
    /**
     * Static handle to the live screen, set in onCreate; onDestroy clears it only while it still
     * points to this activity, so a newer instance is not wiped by an older one finishing.
     */
    public static BuyExchangeOrderActivity instance;
    private PopupWindow mPopWindow;
    private PopupWindow mPopWindow_desc;
    private PopupWindow mPopWindow_img;
    LinearLayout cscshxx;
    TextView contact_mobile_show;
    TextView contact_name_show;
    TextView contact_addr_show;
    TextView lxg_contact_mobile_show;
    TextView lxg_contact_name_show;
    TextView lxg_contact_addr_show;
    TextView csc_wlmc_show;
    TextView csc_wldh_show;
    TextView csc_wlfy_show;
    /**
     * Log entries filled by requestdata_log and handed to BuyLogAdapter in showPopupWindow;
     * cleared before each refill.
     */
    private List<BuyLog> buyLogs = new ArrayList<>();
    /**
     * Exchange lines shown in recyclerView through myAdapter, totalled by setallmoney and sent as
     * products by requestapply_new. They are replaced entirely by the goods picker result and, in
     * edit mode, by requestdetail_new.
     */
    private List<Goods> goods = new ArrayList<>();
    /**
     * Lines of the source order, rebuilt by requestdetail_new or requestdetail_new_stats2. They
     * are passed to the goods picker as goods_list, and onActivityResult copies their buy counts
     * onto picked lines that share a product_id.
     */
    private List<Goods> goods_buy = new ArrayList<>();
    private List<String> goods_a = new ArrayList<>();
    LinearLayout cscwlxx;
    LinearLayout dhgl;
    ExchangeAdapter myAdapter;
    private long startTime, endTime;
    /**
     * The three exchange reasons built at the end of initView. At most one should carry ischange
     * "1"; showPopupWindow_desc and the edit-mode detail load keep it that way, and
     * requestapply_new sends the id of the marked one as apply_type.
     */
    private List<Exchange> exchanges = new ArrayList<>();
    /**
     * URLs of uploaded proof files, sent as apply_images. Uploads append to it, a tap on a grid
     * item removes one, an unsaved popup dismissal truncates it, and the edit-mode detail load
     * refills it from the server. Submitting a new request requires it to be non-empty.
     */
    private List<String> shangchuanlist = new ArrayList<>();
    /**
     * URLs uploaded during the current opening of the image popup only; cleared when the popup
     * opens so its dismiss listener can tell fresh uploads from earlier ones.
     */
    private List<String> shangchuanlist_new = new ArrayList<>();

    /**
     * Grid limit while images are editable; chooseimg uses the same 9 to work out how many more
     * files the picker may return.
     */
    private int maxSelectNum = 9;

    private ItemTouchHelper itemTouchHelper;
    /**
     * Adapter position of the line whose note editor was opened last; the 1003 result writes the
     * returned text to this row. It stays -1 until a row is tapped.
     */
    private int context_num = -1;

    /**
     * Description text; the popup's TextWatcher updates it on every edit, and to_buy refuses to
     * submit while it is empty.
     */
    private String apply_reason = "";
    /**
     * Empty for a new request, so the submit body carries an empty id; the edit-mode detail load
     * sets it to the id extra so the server updates that request.
     */
    private String edit_id = "";
    /**
     * Status string of the loaded request, empty in add mode. The values "2" and "" are the ones
     * that keep the description, images and line notes editable.
     */
    private String order_start = "";
    private String psn_str = "";
    /**
     * Request sn from the detail response, posted as id by requestdata_log to fetch the log list.
     */
    private String log_id = "";
    /**
     * Status as loaded, sent back as old_status next to the new status in every submit.
     */
    private String old_status = "";
    /**
     * Set to "1" by the image popup's save button; the dismiss listener reads it to decide between
     * keeping and rolling back changes.
     */
    private String is_save = "0";
    /**
     * Copy of apply_reason taken when the image popup opens, restored when the popup closes
     * without a save.
     */
    private String old_apply_reason = "";
    /**
     * Handles a tap on the add cell of the image grid. Every branch that opens a picker goes
     * through showChooseHead3; the Hawk flag isxiangjiper stays "0" until a permission request is
     * denied, and after that the three runtime permissions are checked here directly instead of
     * asking again.
     */
    private GridImageNewforExOrderAdapter.onAddPicClickListener onAddPicClickListener = new GridImageNewforExOrderAdapter.onAddPicClickListener() {
        @Override
        public void onAddPicClick() {
            // From Android 11 (API R) the picker is only offered once the app has all-files
            // access; the nested branches then match the older-version path.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                if (Environment.isExternalStorageManager()) {
                    // With the default "0", showChooseHead3 both explains and requests the storage
                    // permissions.
                    String isxiangjiper = Hawk.get("isxiangjiper", "0");
                    if (isxiangjiper.equals("0")) {
                        BuyExchangeOrderActivity.this.showChooseHead3();
                    } else {
                        // After a recorded denial, all three permissions must already be granted;
                        // otherwise only a toast points the user to system settings and no picker
                        // opens.
                        if (ContextCompat.checkSelfPermission(BuyExchangeOrderActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                                && ContextCompat.checkSelfPermission(BuyExchangeOrderActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                                && ContextCompat.checkSelfPermission(BuyExchangeOrderActivity.this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                            BuyExchangeOrderActivity.this.showChooseHead3();
                        } else {
                            ToastUtil.show(BuyExchangeOrderActivity.this, "暂无权限，请到系统设置中进行设置");
                        }
                    }
                } else {
                    // Without all-files access the system settings screen for this package is
                    // opened and a toast explains why; the picker is not shown in this tap.
                    Intent intent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION);
                    intent.setData(Uri.parse("package:" + getPackageName()));
                    startActivity(intent);
                    ToastUtils.showToast("读写权限：用于选择图片并上传。请打开权限，否则此功能无法正常使用");
                }
            } else {
                // Below API R there is no all-files check, only the same flag and permission
                // logic.
                String isxiangjiper = Hawk.get("isxiangjiper", "0");
                Log.i("zadenene", isxiangjiper);
                if (isxiangjiper.equals("0")) {
                    BuyExchangeOrderActivity.this.showChooseHead3();
                } else {
                    if (ContextCompat.checkSelfPermission(BuyExchangeOrderActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                            && ContextCompat.checkSelfPermission(BuyExchangeOrderActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                            && ContextCompat.checkSelfPermission(BuyExchangeOrderActivity.this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                        BuyExchangeOrderActivity.this.showChooseHead3();
                    } else {
                        ToastUtil.show(BuyExchangeOrderActivity.this, "暂无权限，请到系统设置中进行设置");
                    }
                }
            }
        }
    };
    private GridImageNewforExOrderAdapter adapter;

    /**
     * Storage permissions requested by showChooseHead3; CAMERA is checked in onAddPicClick but is
     * not part of this array.
     */
    public String[] permissions1 = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters: the layout is set and bound before initView runs, because initView reads
        // the view fields straight away.
        super.onCreate(savedInstanceState);
        //透明状态栏
        StatusBar statusBar = new StatusBar(this);
        statusBar.setColor(R.color.transparent);
        statusBar.setTextColor(false);

        setContentView(R.layout.activity_buyexchangeorder);
        ButterKnife.bind(this);

        // Publishes this screen through the static instance before initView starts any requests.
        instance = this;
        initView();
    }

    /**
     * Sets up the lines list, default visibility and enabled state of every field, then branches
     * on the typt extra to start loading. The three exchange reasons are appended at the end,
     * after the requests have been started but before any response can run, since callbacks are
     * posted to the UI thread.
     */
    protected void initView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        // Nested scrolling is off; the list height is instead set explicitly from the item count
        // after picker results and deletions.
        recyclerView.setNestedScrollingEnabled(false);
        myAdapter = new ExchangeAdapter(this, goods);
        recyclerView.setAdapter(myAdapter);
        // A tap on a line opens the note editor; the shachu argument is not used here.
        myAdapter.setOnItemClickListener(new ExchangeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(String shachu, int position) {
                // The note screen opens when the line is marked showoradd other than "0", or when
                // it already has a non-empty note, so a locked line with a note can still be read.
                if (!goods.get(position).getShoworadd().equals("0") || !goods.get(position).getGood_desc().equals("")) {
                    context_num = position;
                    Intent intent = new Intent();
                    intent.putExtra("title", "商品备注");
                    intent.putExtra("contxt", goods.get(position).getGood_desc());
                    // The editor is editable only for a rejected-status request ("2") or a new
                    // one; in every other case it opens in show mode.
                    if (order_start.equals("2") || BuyExchangeOrderActivity.this.getIntent().getStringExtra("typt").equals("add")) {
                        intent.putExtra("type", "add");
                    } else {
                        intent.putExtra("type", "show");
                    }
                    intent.setClass(BuyExchangeOrderActivity.this, ExGoodsOrderContxtActivity.class);
                    // The edited note comes back through onActivityResult with request code 1003,
                    // using context_num to find the row.
                    startActivityForResult(intent, 1003);
                }
            }
        });

        // Numeric keyboard for the shop contact phone; isPhoneNumber does the real validation at
        // submit time.
        contact_mobile.setInputType(InputType.TYPE_CLASS_NUMBER);

        // Everything status-specific starts hidden, and the detail response reveals only what the
        // loaded status allows.
        zbshxx.setVisibility(View.GONE);
        cscwlxx.setVisibility(View.GONE);
        zbwlxx.setVisibility(View.GONE);
        close_order.setVisibility(View.GONE);
        qrfh.setVisibility(View.GONE);
        to_buy.setVisibility(View.GONE);
        qrsh.setVisibility(View.GONE);
        change_desc.setVisibility(View.GONE);
        // The *_show views overlay the input fields; setChange and the overlay clicks in
        // onViewClicked toggle them with focus.
        contact_name_show.setVisibility(View.INVISIBLE);
        contact_mobile_show.setVisibility(View.INVISIBLE);
        contact_addr_show.setVisibility(View.INVISIBLE);
        lxg_contact_name_show.setVisibility(View.INVISIBLE);
        lxg_contact_mobile_show.setVisibility(View.INVISIBLE);
        lxg_contact_addr_show.setVisibility(View.INVISIBLE);
        csc_wlmc_show.setVisibility(View.INVISIBLE);
        csc_wldh_show.setVisibility(View.INVISIBLE);
        csc_wlfy_show.setVisibility(View.INVISIBLE);

        create_show.setVisibility(View.GONE);
        // The index argument picks which overlay the focus listener toggles: 0 to 2 are the
        // contact fields, 3 to 5 the lxg fields, 6 to 8 the csc fields.
        setChange(contact_name, 0);
        setChange(contact_mobile, 1);
        setChange(contact_addr, 2);
        setChange(lxg_contact_name, 3);
        setChange(lxg_contact_mobile, 4);
        setChange(lxg_contact_addr, 5);
        setChange(csc_wlmc, 6);
        setChange(csc_wldh, 7);
        setChange(csc_wlfy, 8);

        // All inputs start disabled; add mode enables the contact fields below, status "2" enables
        // them again after a detail load, and status "3" enables the csc and lxg fields.
        zb_wlmc.setEnabled(false);
        zb_wldh.setEnabled(false);
        zb_wlfy.setEnabled(false);

        csc_wlmc.setEnabled(false);
        csc_wldh.setEnabled(false);
        csc_wlfy.setEnabled(false);

        lxg_contact_name.setEnabled(false);
        lxg_contact_mobile.setEnabled(false);
        lxg_contact_addr.setEnabled(false);

        contact_name.setEnabled(false);
        contact_mobile.setEnabled(false);
        contact_addr.setEnabled(false);

        // Applied to the two freight fields only.
        Utils.EditTextSet(zb_wlfy);
        Utils.EditTextSet(csc_wlfy);

        // The launching intent must carry typt; "add" builds a new request and any other value
        // loads an existing one by the id extra.
        if (getIntent().getStringExtra("typt").equals("add")) {
            tvTitle.setText("新建换货单");
            status.setVisibility(View.GONE);
            dhgl.setVisibility(View.GONE);

            to_buy.setVisibility(View.VISIBLE);
            add_good.setVisibility(View.VISIBLE);

            contact_name.setEnabled(true);
            contact_mobile.setEnabled(true);
            contact_addr.setEnabled(true);

            contact_name_show.setVisibility(View.VISIBLE);
            contact_mobile_show.setVisibility(View.VISIBLE);
            contact_addr_show.setVisibility(View.VISIBLE);

            change_desc.setVisibility(View.VISIBLE);

            // Drag handling is attached only when lines may be edited: here in add mode, and in
            // the detail load for status "2".
            MyItemTouchHelperCallback callback = new MyItemTouchHelperCallback(myAdapter);
            itemTouchHelper = new ItemTouchHelper(callback);
            itemTouchHelper.attachToRecyclerView(recyclerView);
            // Add mode first loads the shop profile; requestdata then fills the contact fields and
            // calls getBuyGood to fetch the source order's lines.
            requestdata("https://api.shop.example/sapi/shop/detail");
        } else {
            tvTitle.setText("换货单");
            System.out.println("id = " + getIntent().getStringExtra("id"));
            status.setVisibility(View.VISIBLE);
            dhgl.setVisibility(View.VISIBLE);
            add_good.setVisibility(View.GONE);
            // Any other typt loads the existing request through getBuyGood without the
            // shop-profile step.
            getBuyGood();
        }

        // Builds the three reasons with ids "1", "2" and "3"; the first is marked as chosen by
        // default, so apply_type is "1" unless the user or a loaded request picks another.
        for (int i = 1; i < 4; i++) {
            Exchange exchange = new Exchange();
            exchange.setId(i + "");
            if (i == 1) {
                exchange.setIschange("1");
                exchange.setName("少件/发错货");
            } else if (i == 2) {
                exchange.setIschange("0");
                exchange.setName("商品破损/包装问题");
            } else if (i == 3) {
                exchange.setIschange("0");
                exchange.setName("商品质量问题");
            }
            exchanges.add(exchange);
        }
    }

    /**
     * Shows the progress dialog and fetches lines; requestdetail_new dismisses it when its
     * response is handled.
     */
    private void getBuyGood() {
        ProgressDialogUtil.showProgressDialog(this);
        // Only a new request started from a purchase order (from "cgd") reads that order's detail;
        // new requests from other sources and all existing requests use the after-sale detail
        // endpoint. Both read the id extra.
        if (getIntent().getStringExtra("from").equals("cgd") && getIntent().getStringExtra("typt").equals("add")) {
            requestdetail_new("https://api.shop.example/sapi/purchase/detail_new");
        } else {
            requestdetail_new("https://api.shop.example/sapi/purchase-after/detail_new");
        }
    }

    // 动态计算 RecyclerView 的高度
    private int calculateRecyclerViewHeight(int itemCount) {
        int itemHeight = getResources().getDimensionPixelSize(R.dimen.dp_81); // 每个项目的高度
        int padding = getResources().getDimensionPixelSize(R.dimen.dp_10); // 每个项目的间距

        // 总高度 = 项目数 * (单个项目高度 + 间距)
        return itemCount * (itemHeight + padding);
    }

    /**
     * Single click handler dispatched on view id; each action either opens a dialog, popup or
     * screen, or validates and submits with a specific status value.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.add_good:
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                // Sends the current lines and the source order's lines to the goods picker; both
                // fields hold ArrayList instances, which is why the Serializable casts hold. The
                // picked list returns with result code 1001.
                bundle.putSerializable("listobj", (Serializable) goods);
                bundle.putSerializable("goods_list", (Serializable) goods_buy);
                intent.putExtras(bundle);
                intent.setClass(BuyExchangeOrderActivity.this, ExChangeGoodsActivity.class);
                startActivityForResult(intent, 1001);
                break;
            case R.id.sn:
                // Copies the text of sn, which includes the label prefix the detail load puts in
                // front of the number.
                ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                // 创建普通字符型ClipData
                ClipData mClipData = ClipData.newPlainText("label", sn.getText().toString());
                // 将ClipData内容放到系统剪贴板里。
                cm.setPrimaryClip(mClipData);
                ToastUtil.show(this, "复制成功！");
                break;
            case R.id.change_desc:
                showPopupWindow_desc();
                break;
            case R.id.hhsm:
                new CommonDialog_del_hhsm(this, R.style.dialogno, new CommonDialog_del_hhsm.OnCloseListener() {
                    @Override
                    public void onClick(Dialog dialog, boolean confirm) {
                        dialog.dismiss();
                    }
                }).setTitle("换货说明").show();
                break;
            // Closing asks for confirmation, then submits with status "-1".
            case R.id.close_order:
                new CommonDialog_del_context(this, R.style.dialogno, new CommonDialog_del_context.OnCloseListener() {
                    @Override
                    public void onClick(Dialog dialog, boolean confirm) {
                        if (confirm) {
                            ProgressDialogUtil.showProgressDialog(BuyExchangeOrderActivity.this);
                            requestapply_new("https://api.shop.example/sapi/purchase-after/apply_new", "-1");
                        }
                        dialog.dismiss();
                    }
                }).setContext("如您的问题未解决完毕，请勿取消换货单。").setTitle("确认关闭本次换货申请？").show();
                break;
            case R.id.qrfh:
                // Both field groups must be completely filled before the confirmation dialog; a
                // missing value shows a toast and stops without a request. On confirm the status
                // sent is "4".
                if (lxg_contact_name.getText().toString().equals("") || lxg_contact_mobile.getText().toString().equals("")
                        || lxg_contact_addr.getText().toString().equals("")
                ) {
                    ToastUtil.show(this, "总部收货信息不全");
                    return;
                }
                if (csc_wlmc.getText().toString().equals("") || csc_wldh.getText().toString().equals("")
                        || csc_wlfy.getText().toString().equals("")
                ) {
                    ToastUtil.show(this, "城市仓发货物流信息不全");
                    return;
                }
                new CommonDialog_del_context(this, R.style.dialogno, new CommonDialog_del_context.OnCloseListener() {
                    @Override
                    public void onClick(Dialog dialog, boolean confirm) {
                        if (confirm) {
                            ProgressDialogUtil.showProgressDialog(BuyExchangeOrderActivity.this);
                            requestapply_new("https://api.shop.example/sapi/purchase-after/apply_new", "4");
                        }
                        dialog.dismiss();
                    }
                }).setContext("是否确认发货？").setTitle("提示").show();
                break;
            case R.id.qrsh:
                // Confirmation submits with status "7".
                new CommonDialog_del_context(this, R.style.dialogno, new CommonDialog_del_context.OnCloseListener() {
                    @Override
                    public void onClick(Dialog dialog, boolean confirm) {
                        if (confirm) {
                            ProgressDialogUtil.showProgressDialog(BuyExchangeOrderActivity.this);
                            requestapply_new("https://api.shop.example/sapi/purchase-after/apply_new", "7");
                        }
                        dialog.dismiss();
                    }
                }).setContext("是否确认收货？").setTitle("提示").show();
                break;
            case R.id.status:
                // The status image opens the log list; initData fetches it first.
                initData();
                break;
            case R.id.problems:
                mPopWindow_img();
                break;
            // Checks run in this order and the first failure shows its toast and stops: no lines,
            // a line with empty or "0" quantity, reason still showing its prompt text, no uploads,
            // empty description, empty or malformed phone, empty name, empty address. Only then is
            // status "1" submitted.
            case R.id.to_buy:
                if (goods.size() == 0) {
                    ToastUtil.show(this, "换新商品不能为空");
                    return;
                }

                for (int i = 0; i < goods.size(); i++) {
                    // Only the exact strings "" and "0" are caught here; setallmoney and the
                    // server handle any other value.
                    if (goods.get(i).getProduct_num().equals("") || goods.get(i).getProduct_num().equals("0")) {
                        ToastUtil.show(this, "请输入换新数量");
                        return;
                    }
                }

                System.out.println("cccc = desc_text = " + desc_text.getText().toString());

                // The reason counts as unchosen while desc_text still shows its prompt text;
                // choosing a reason or loading one replaces that text.
                if (desc_text.getText().toString().equals("请选择换货原因")) {
                    ToastUtil.show(this, "请选择换货原因");
                    return;
                }

                if (shangchuanlist.size() == 0) {
                    ProgressDialogUtil.dismiss();
                    ToastUtil.show(this, "请上传凭证");
                    return;
                }

                if (apply_reason.equals("")) {
                    ToastUtil.show(this, "请输入问题描述");
                    return;
                }

                if (contact_mobile.getText().toString().equals("")) {
                    ToastUtil.show(this, "手机号不能为空");
                    return;
                } else if (!isPhoneNumber(contact_mobile.getText().toString())) {
                    ProgressDialogUtil.dismiss();
                    ToastUtil.show(this, "手机号错误");
                    return;
                }

                if (contact_name.getText().toString().equals("")) {
                    ToastUtil.show(this, "联系人不能为空");
                    return;
                }

                if (contact_addr.getText().toString().equals("")) {
                    ToastUtil.show(this, "地址不能为空");
                    return;
                }

                ProgressDialogUtil.showProgressDialog(this);
                requestapply_new("https://api.shop.example/sapi/purchase-after/apply_new", "1");
                break;
            // Each overlay click focuses its field, moves the cursor to the end, raises the
            // keyboard and hides the overlay; setChange shows the overlay again when focus leaves.
            case R.id.csc_wlmc_show:
                csc_wlmc.requestFocus();             //获得焦点
                //光标定位到文字的末尾，不设置的话，光标默认在 EditText 左侧。
                csc_wlmc.setSelection(csc_wlmc.getText().length());
                imup(csc_wlmc);
                csc_wlmc_show.setVisibility(View.INVISIBLE);
                break;
            case R.id.csc_wldh_show:
                csc_wldh.requestFocus();             //获得焦点
                //光标定位到文字的末尾，不设置的话，光标默认在 EditText 左侧。
                csc_wldh.setSelection(csc_wldh.getText().length());
                imup(csc_wldh);
                csc_wldh_show.setVisibility(View.INVISIBLE);
                break;
            case R.id.csc_wlfy_show:
                csc_wlfy.requestFocus();             //获得焦点
                //光标定位到文字的末尾，不设置的话，光标默认在 EditText 左侧。
                csc_wlfy.setSelection(csc_wlfy.getText().length());
                imup(csc_wlfy);
                csc_wlfy_show.setVisibility(View.INVISIBLE);
                break;
            case R.id.contact_mobile_show:
                contact_mobile.requestFocus();             //获得焦点
                //光标定位到文字的末尾，不设置的话，光标默认在 EditText 左侧。
                contact_mobile.setSelection(contact_mobile.getText().length());
                imup(contact_mobile);
                contact_mobile_show.setVisibility(View.INVISIBLE);
                break;
            case R.id.contact_name_show:
                contact_name.requestFocus();             //获得焦点
                //光标定位到文字的末尾，不设置的话，光标默认在 EditText 左侧。
                contact_name.setSelection(contact_name.getText().length());
                imup(contact_name);
                contact_name_show.setVisibility(View.INVISIBLE);
                break;
            case R.id.contact_addr_show:
                contact_addr.requestFocus();             //获得焦点
                //光标定位到文字的末尾，不设置的话，光标默认在 EditText 左侧。
                contact_addr.setSelection(contact_addr.getText().length());
                imup(contact_addr);
                contact_addr_show.setVisibility(View.INVISIBLE);
                break;
            case R.id.lxg_contact_mobile_show:
                lxg_contact_mobile.requestFocus();             //获得焦点
                //光标定位到文字的末尾，不设置的话，光标默认在 EditText 左侧。
                lxg_contact_mobile.setSelection(lxg_contact_mobile.getText().length());
                imup(lxg_contact_mobile);
                lxg_contact_mobile_show.setVisibility(View.INVISIBLE);
                break;
            case R.id.lxg_contact_name_show:
                lxg_contact_name.requestFocus();             //获得焦点
                //光标定位到文字的末尾，不设置的话，光标默认在 EditText 左侧。
                lxg_contact_name.setSelection(lxg_contact_name.getText().length());
                imup(lxg_contact_name);
                lxg_contact_name_show.setVisibility(View.INVISIBLE);
                break;
            case R.id.lxg_contact_addr_show:
                lxg_contact_addr.requestFocus();             //获得焦点
                //光标定位到文字的末尾，不设置的话，光标默认在 EditText 左侧。
                lxg_contact_addr.setSelection(lxg_contact_addr.getText().length());
                imup(lxg_contact_addr);
                lxg_contact_addr_show.setVisibility(View.INVISIBLE);
                break;
        }
    }

    /**
     * Raises the soft keyboard for the given field. Posting the call to the view's queue lets the
     * focus change from requestFocus take effect before showSoftInput runs.
     */
    private void imup(EditText et) {
        et.post(new Runnable() {
            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.showSoftInput(et, InputMethodManager.SHOW_IMPLICIT);
            }
        });
    }

    // 计算所有商品的总金额
    public void setallmoney() {
        double money = 0;
        int num = 0;

        // 遍历 goods 列表，计算总金额和总数量
        for (int i = 0; i < goods.size(); i++) {
            money += Utils.convertToInt(goods.get(i).getProduct_num(), 0) *
                    Utils.convertToDouble(goods.get(i).getProduct_price(), 0.0);  // 累加商品金额
            num += Utils.convertToInt(goods.get(i).getProduct_num(), 0);          // 累加商品数量
        }

        // 更新界面显示商品数量
        goodcount.setText("数量总计: " + num);

        // 更新界面显示商品总金额
        goodmoney.setText("金额总计:" + Utils.twolenght(money));

        // 根据总金额显示或隐藏 goodmoney 控件
        if (money > 0) {
            goodmoney.setVisibility(View.VISIBLE);  // 显示总金额
        } else {
            goodmoney.setVisibility(View.GONE);     // 隐藏总金额
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Result code 1001 is checked before the request code, so any screen that finishes with
        // 1001 and a listobj extra replaces the lines.
        if (resultCode == 1001) {
            if (data.hasExtra("listobj")) {
                goods.clear();
                ArrayList<Goods> list_d = (ArrayList<Goods>) data.getSerializableExtra("listobj");
                // The picker's list replaces goods, and goods_buy is then scanned for each line so
                // the source order's buy count follows the product id; with n lines and m source
                // lines this is n × m comparisons.
                goods.addAll(list_d);
                for (int i = 0; i < goods.size(); i++) {
                    for (int j = 0; j < goods_buy.size(); j++) {
                        if (goods.get(i).getProduct_id().equals(goods_buy.get(j).getProduct_id())) {
                            goods.get(i).setBuyCount(goods_buy.get(j).getBuyCount());
                        }
                    }
                }

                // 更新 RecyclerView 的高度
                ViewGroup.LayoutParams params = recyclerView.getLayoutParams();
                params.height = calculateRecyclerViewHeight(myAdapter.getItemCount());
                recyclerView.setLayoutParams(params);
                myAdapter.notifyDataSetChanged();
                setallmoney();
            }
        } else if (requestCode == 101) {
            // Picker result: every selected file is compressed and uploaded on its own. The
            // progress dialog is shown once here, and each upload response dismisses it.
            if (data != null) {
                List<LocalMedia> result = PictureSelector.obtainMultipleResult(data);
                ProgressDialogUtil.showProgressDialog(this);
                for (int i = 0; i < result.size(); i++) {
                    String path = result.get(i).getRealPath();
                    // Output names use the current second; images also append their index i so
                    // several files picked in the same second get distinct names, while a video
                    // uses the timestamp alone.
                    SimpleDateFormat sdf2 = new SimpleDateFormat("yyyyMMddHHmmss");
                    String date2 = sdf2.format(new Date());
                    try {
                        // A video goes through VideoCompress only when PictureMimeType accepts the
                        // path; other videos end the whole loop with a toast.
                        if (Utils.isNetworkVideo(result.get(i).getRealPath())) {
                            if (PictureMimeType.isUrlHasVideo(path)) {
                                String outputUrl;
                                // From API R the output goes to the app's external files
                                // directory, otherwise to the root of external storage.
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                                    outputUrl = MyApplication.getContext().getExternalFilesDir("").getAbsolutePath() + "/" + date2 + ".mp4";
                                } else {
                                    outputUrl = Environment.getExternalStorageDirectory() + "/" + date2 + ".mp4";
                                }
                                // The bitrate is only logged; getVideoBitrate returns -1 when it
                                // cannot be read.
                                int bitrate = getVideoBitrate(path);
                                Log.i(TAG, "压缩前码率 = " + bitrate);
                                String finalOutputUrl = outputUrl;
                                // Compression runs asynchronously; on success the compressed file
                                // is uploaded, and on failure the original path is uploaded
                                // instead, so the selection is uploaded in either case.
                                VideoCompress.compressVideoMedium(path, outputUrl, new VideoCompress.CompressListener() {
                                    @Override
                                    public void onStart() {
                                        Log.i(TAG, "压缩前大小 = " + getFileSize(path));
                                        startTime = System.currentTimeMillis();
                                        setTime(startTime, "开始时间");
                                    }

                                    @Override
                                    public void onSuccess() {
                                        endTime = System.currentTimeMillis();
                                        setTime(endTime, "结束时间");
                                        Log.i(TAG, "压缩后大小 = " + getFileSize(finalOutputUrl));
                                        requestUploadpic2("https://api.shop.example/api/upload/file", finalOutputUrl);
                                    }

                                    @Override
                                    public void onFail() {
                                        endTime = System.currentTimeMillis();
                                        setTime(endTime, "失败时间");
                                        requestUploadpic2("https://api.shop.example/api/upload/file", path);
                                    }

                                    @Override
                                    public void onProgress(float percent) {

                                    }
                                });
                            } else {
                                // The return also skips any remaining selected items after this
                                // one.
                                ProgressDialogUtil.dismiss();
                                ToastUtil.show(BuyExchangeOrderActivity.this, "暂不支持该格式视频上传，转成MP4格式再试吧！");
                                return;
                            }
                        } else {
                            Log.i(TAG, "压缩前大小 = " + i + "   " + getFileSize(result.get(i).getRealPath()));

                            File file1 = new File(result.get(i).getRealPath());
                            String fileExtension = getFileExtension(file1);

                            String outputFullPath;
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                                outputFullPath = MyApplication.getContext().getExternalFilesDir("").getAbsolutePath() + "/" + date2 + i + "." + fileExtension;
                            } else {
                                outputFullPath = Environment.getExternalStorageDirectory() + "/" + date2 + i + "." + fileExtension;
                            }

                            // The compressed copy is written to outputFullPath; if nothing was
                            // written (length 0, which File.length also returns for a missing
                            // file) the original file is uploaded instead.
                            Utils.compressBitmap(result.get(i).getRealPath(), 400, outputFullPath);
                            Log.i(TAG, "压缩后大小 = " + i + "   " + getFileSize(outputFullPath));

                            if (new File(outputFullPath).length() == 0) {
                                Log.i(TAG, "--------------- = 22222222222222222222222222");
                                requestUploadpic2("https://api.shop.example/api/upload/file", result.get(i).getRealPath());
                            } else {
                                Log.i(TAG, "--------------- = 11111111111111111111111111");
                                requestUploadpic2("https://api.shop.example/api/upload/file", outputFullPath);
                            }
                        }
                    } catch (Exception e) {
                        ProgressDialogUtil.dismiss();
                        ToastUtil.show(BuyExchangeOrderActivity.this, "上传失败");
                        e.printStackTrace();
                    }
                }
            }
        } else {
            // Note text returned from ExGoodsOrderContxtActivity is saved on the model at
            // context_num; the visible row is updated directly, and a row that is off screen picks
            // up the text from the model when it is bound again.
            if (requestCode == 1003) {
                goods.get(context_num).setGood_desc(data.getStringExtra("contxt"));
                RecyclerView.ViewHolder viewHolder = recyclerView.findViewHolderForAdapterPosition(context_num);
                if (viewHolder instanceof ExchangeAdapter.ItemViewHolder) {
                    ExchangeAdapter.ItemViewHolder className = (ExchangeAdapter.ItemViewHolder) viewHolder;
                    className.good_desc.setText(data.getStringExtra("contxt"));
                }
            }
        }
    }

    /**
     * Returns the text after the last dot, or "" when there is none. "photo.jpg" gives "jpg";
     * ".nomedia" (dot at index 0) and "file." (dot at the last index) both give "". When the
     * result is "", the compressed image name ends in a bare dot.
     */
    public String getFileExtension(File file) {
        if (file != null) {
            String fileName = file.getName();
            int dotIndex = fileName.lastIndexOf('.');
            if (dotIndex > 0 && dotIndex < fileName.length() - 1) {
                return fileName.substring(dotIndex + 1); // 直接返回文件扩展名
            }
        }
        return ""; // 如果文件名为空或无扩展名，返回空字符串
    }

    /**
     * Size in megabytes for logging: 1,572,864 bytes → 1536 KB → "1.5MB". A missing file gives "0
     * MB".
     */
    private String getFileSize(String path) {
        File file = new File(path);
        if (!file.exists()) {
            return "0 MB";
        }

        // 获取文件大小（以字节为单位）
        long fileSizeInBytes = file.length();

        // 转换为 KB 和 MB
        float fileSizeInKB = (float) fileSizeInBytes / 1024;
        float fileSizeInMB = fileSizeInKB / 1024;
        return fileSizeInMB + "MB";
    }

    /**
     * 时间戳转换成字符窜
     */
    private void setTime(Long timeStamp, String posi) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String date = sdf.format(new Date(timeStamp));// 时间戳转换成时间
        Log.i(TAG, posi + " = " + date);
    }

    /**
     * Asks for confirmation, then removes the line at pro. The title reads the line's name when
     * the dialog is built, before anything is removed.
     */
    public void delgoods(int pro) {
        // 打开商品删除确认弹窗
        new CommonDialog_del(this, R.style.dialogno, new CommonDialog_del.OnCloseListener() {
            @Override
            public void onClick(Dialog dialog, boolean confirm) {
                if (confirm) {
                    // 如果用户确认删除，则从 goods 列表中移除指定位置的商品
                    goods.remove(pro);

                    // 更新 RecyclerView 的高度
                    ViewGroup.LayoutParams params = recyclerView.getLayoutParams();
                    // After removal the height shrinks by one row, and the range notification lets
                    // rows after pro rebind with their new positions before the totals are
                    // recomputed.
                    params.height = calculateRecyclerViewHeight(myAdapter.getItemCount());
                    recyclerView.setLayoutParams(params);
                    myAdapter.notifyItemRemoved(pro);
                    myAdapter.notifyItemRangeChanged(pro, goods.size());
                    setallmoney();
                    ToastUtil.show(BuyExchangeOrderActivity.this, "删除成功");
                }
                dialog.dismiss();  // 关闭弹窗
            }
        }).setTitle("确认删除" + goods.get(pro).getProduct_title() + "吗?").show();  // 显示商品标题在确认删除弹窗上
    }


    /**
     * Submits the whole form with the given status; it is used for creating ("1"), closing ("-1"),
     * shipping ("4") and receiving ("7"). The body always carries every field, including the ones
     * that stay disabled in the current status.
     */
    public void requestapply_new(String url, String status) {
        JSONObject jsonObject = new JSONObject();
        // apply_images is sent as a JSON-encoded string produced by Gson, not as a nested array.
        jsonObject.put("apply_images", new Gson().toJson(shangchuanlist));
        JSONArray jsonArray = new JSONArray();
        for (int i = 0; i < goods.size(); i++) {
            JSONObject job = new JSONObject();
            job.put("product_id", goods.get(i).getProduct_id());
            job.put("num", goods.get(i).getProduct_num());
            job.put("product_remark", goods.get(i).getGood_desc());
            job.put("unit", goods.get(i).getUnit());
            jsonArray.add(job);
        }
        // products is also sent as the string form of the array, each entry holding id, quantity,
        // note and unit.
        String spec = jsonArray + "";
        System.out.println(" spec = " + spec);
        jsonObject.put("id", edit_id);
        jsonObject.put("products", spec);
        jsonObject.put("contact_name", contact_name.getText().toString());
        jsonObject.put("contact_mobile", contact_mobile.getText().toString());
        jsonObject.put("contact_addr", contact_addr.getText().toString());

        jsonObject.put("status", status);

        // Whichever reason carries ischange "1" becomes apply_type; if several did, the last one
        // would win, and if none does the key is left out.
        for (int i = 0; i < exchanges.size(); i++) {
            if (exchanges.get(i).getIschange().equals("1")) {
                jsonObject.put("apply_type", exchanges.get(i).getId());
            }
        }

        // A new request links to the order_num extra; an existing one reuses the psn read by
        // requestdetail_new.
        if (getIntent().getStringExtra("typt").equals("add")) {
            jsonObject.put("psn", getIntent().getStringExtra("order_num"));
        } else {
            jsonObject.put("psn", psn_str);
        }

        jsonObject.put("apply_reason", apply_reason);
        jsonObject.put("office_contact_name", lxg_contact_name.getText().toString());
        jsonObject.put("office_contact_mobile", lxg_contact_mobile.getText().toString());
        jsonObject.put("office_contact_addr", lxg_contact_addr.getText().toString());
        jsonObject.put("freight", csc_wlfy.getText().toString());
        jsonObject.put("express_name", csc_wlmc.getText().toString());
        jsonObject.put("express_sn", csc_wldh.getText().toString());

        jsonObject.put("old_status", old_status);

        String str = jsonObject.toString();
        System.out.println("cccc = str = " + str);
        // Every request in this screen sends the token kept in Hawk; the callback runs off the
        // main thread, hence runOnUiThread.
        OkhttpUtils.okHttpPostaddtoken(url, str, Hawk.get("token", ""), new OkhttpListener() {
            @Override
            public void success(Call call, final Response response) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        JSONObject job = null;
                        try {
                            job = JSON.parseObject(response.body().string());
                        } catch (IOException e) {
                            e.printStackTrace();
                            ProgressDialogUtil.dismiss();
                        }
                        String code = job.getString("code");
                        String msg = job.getString("data");
                        System.out.println(" str = " + msg);
                        // The codes "2001" and "2007" send the user through logout, and "2034"
                        // goes to Utils.requestAudit; both are checked before the normal result
                        // codes.
                        if (code.equals("2001") || code.equals("2007")) {
                            Utils.requestlogout("https://api.shop.example/sapi/logout", BuyExchangeOrderActivity.this);
                        } else if (code.equals("2034")) {
                            Utils.requestAudit(BuyExchangeOrderActivity.this);
                        } else {
                            // "200" closes the screen with the server's message. "5001" shows the
                            // message and, when an id extra is present, reloads the detail so the
                            // screen shows the server's current state.
                            if (code.equals("200")) {
                                String msg_msg = job.getString("msg");
                                ToastUtil.show(BuyExchangeOrderActivity.this, msg_msg);
                                finish();
                            } else if (code.equals("5001")) {
                                String msg_msg = job.getString("msg");
                                ToastUtil.show(BuyExchangeOrderActivity.this, msg_msg);
                                if (!BuyExchangeOrderActivity.this.getIntent().getStringExtra("id").equals("")) {
                                    requestdetail_new("https://api.shop.example/sapi/purchase-after/detail_new");
                                }
                            } else {
                                String msg_msg = job.getString("msg");
                                ToastUtil.show(BuyExchangeOrderActivity.this, msg_msg);
                            }
                        }
                        ProgressDialogUtil.dismiss();
                    }
                });
            }

            @Override
            public void fair(Call call, final Exception e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.show(BuyExchangeOrderActivity.this, e.getMessage());
                        ProgressDialogUtil.dismiss();
                    }
                });
            }
        });
    }

    /**
     * Fetches a request or order by the id extra and, on "200", turns its products into Goods. In
     * edit mode it also fills every field and applies the status ladder; in add mode it only
     * refreshes goods_buy and the totals.
     */
    public void requestdetail_new(String url) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("id", getIntent().getStringExtra("id"));

        OkhttpUtils.okHttpPostaddtoken(url, jsonObject.toString(), Hawk.get("token", ""), new OkhttpListener() {
            @Override
            public void success(Call call, final Response response) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            JSONObject job = JSON.parseObject(response.body().string());
                            String code = job.getString("code");
                            String msg = job.getString("data");
                            System.out.println("cccc = str = " + msg);
                            // Uses the non-short-circuit |, so both comparisons run; the result is
                            // the same boolean OR.
                            if (code.equals("2001")|code.equals("2007")) {
                                Utils.requestlogout("https://api.shop.example/sapi/logout", BuyExchangeOrderActivity.this);
                            } else if (code.equals("2034")) {
                                Utils.requestAudit(BuyExchangeOrderActivity.this);
                            } else {
                                if (code.equals("200")) {
                                    JSONObject object = job.getJSONObject("data");
                                    JSONArray array = object.getJSONArray("products");
                                    // Only edit mode replaces goods; in add mode the user's picked
                                    // lines stay and only goods_buy is rebuilt from the source
                                    // order.
                                    if (getIntent().getStringExtra("typt").equals("edit")) {
                                        BuyExchangeOrderActivity.this.goods.clear();
                                    }
                                    BuyExchangeOrderActivity.this.goods_buy.clear();
                                    for (int i = 0; i < array.size(); i++) {
                                        JSONObject job2 = array.getJSONObject(i);
                                        Goods good = new Goods();
                                        good.setProduct_id(job2.getString("product_id"));
                                        good.setProduct_guige(job2.getString("weight") + job2.getString("unit"));
                                        good.setProduct_num(job2.getString("num"));
                                        good.setProduct_title(job2.getString("title"));
                                        good.setProduct_code(job2.getString("product_id"));
                                        good.setProduct_price(job2.getString("price"));
                                        good.setUnit(job2.getString("unit"));
                                        good.setGood_desc(job2.getString("product_remark"));
                                        good.setBuyCount(job2.getIntValue("num"));
                                        // Lines are marked showoradd "1" for a new request or a
                                        // status "2" request, and "0" otherwise; the item click
                                        // uses this to decide whether to open the note editor.
                                        if (BuyExchangeOrderActivity.this.getIntent().getStringExtra("typt").equals("add") || object.getString("status").equals("2")) {
                                            good.setShoworadd("1");
                                        } else {
                                            good.setShoworadd("0");
                                        }
                                        // Stores the line total, for example num "3" and price
                                        // "2.5" give 7.5 before Utils.twolenght formats it.
                                        good.setProduct_allmoney("" + Utils.twolenght(Utils.convertToInt(good.getProduct_num(),0) * Utils.convertToDouble(good.getProduct_price(),0.0)));
                                        // Only the first photo URL is kept; a line with an empty
                                        // photo array gets "".
                                        JSONArray array1 = job2.getJSONArray("photo");
                                        String url = "";
                                        if (array1.size() > 0) {
                                            url = array1.get(0).toString();
                                        }
                                        good.setProduct_url(url);

                                        if (BuyExchangeOrderActivity.this.getIntent().getStringExtra("typt").equals("edit")) {
                                            BuyExchangeOrderActivity.this.goods.add(good);
                                        }
                                        BuyExchangeOrderActivity.this.goods_buy.add(good);
                                    }

                                    myAdapter.notifyDataSetChanged();

                                    //创建前编辑状态
                                    shangchuanlist.clear();

                                    if (BuyExchangeOrderActivity.this.getIntent().getStringExtra("typt").equals("edit")) {
                                        // apply_images is read only when present and neither "-1"
                                        // nor "".
                                        if (object.containsKey("apply_images") && !object.getString("apply_images").equals("-1") && !object.getString("apply_images").equals("")) {
                                            JSONArray array2 = object.getJSONArray("apply_images");
                                            for (int i = 0; i < array2.size(); i++) {
                                                String imgurl = array2.getString(i);
                                                shangchuanlist.add(imgurl);
                                            }
                                        }
                                        edit_id = BuyExchangeOrderActivity.this.getIntent().getStringExtra("id");
                                        apply_reason = object.getString("apply_reason");
                                        desc.setText("已上传描述和凭证");

                                        // Marks the loaded apply_type as the chosen reason and
                                        // clears the others, then shows its name in desc_text so
                                        // the submit check sees a chosen reason.
                                        for (int i = 0; i < exchanges.size(); i++) {
                                            if (exchanges.get(i).getId().equals(object.getString("apply_type"))) {
                                                exchanges.get(i).setIschange("1");
                                            } else {
                                                exchanges.get(i).setIschange("0");
                                            }
                                        }

                                        for (int i = 0; i < exchanges.size(); i++) {
                                            if (exchanges.get(i).getIschange().equals("1")) {
                                                desc_text.setText(exchanges.get(i).getName());
                                                break;
                                            }
                                        }

                                        // The loaded status is kept twice: order_start decides
                                        // what stays editable, and old_status is echoed back by
                                        // requestapply_new.
                                        order_start = object.getString("status");
                                        old_status = object.getString("status");

                                        lxg_contact_name.setText(object.getString("office_contact_name"));
                                        lxg_contact_mobile.setText(object.getString("office_contact_mobile"));
                                        lxg_contact_addr.setText(object.getString("office_contact_addr"));

                                        csc_wlmc.setText(object.getString("express_name"));
                                        csc_wldh.setText(object.getString("express_sn"));
                                        // With no express number yet and a freight of "0", the
                                        // freight field is left empty so it can be filled in;
                                        // otherwise the server value is formatted through
                                        // Utils.twolenght.
                                        if (object.getString("express_sn").equals("")) {
                                            if (object.getString("freight").equals("0")) {
                                                csc_wlfy.setText("");
                                            }else {
                                                csc_wlfy.setText(Utils.twolenght(object.getDouble("freight")));
                                            }
                                        } else {
                                            csc_wlfy.setText(Utils.twolenght(object.getDouble("freight")));
                                        }
                                        zb_wlmc.setText(object.getString("office_express_name"));
                                        zb_wldh.setText(object.getString("office_express_sn"));
                                        zb_wlfy.setText(Utils.twolenght(object.getDouble("office_freight")));
                                        // These labels carry text prefixes; the sn click copies
                                        // the whole label text, prefix included.
                                        sn.setText("换货单号:" + object.getString("sn"));
                                        psn.setText("关联单号:" + object.getString("psn"));
                                        psn_str = object.getString("psn");
                                        create_date.setText("制单时间：" + object.getString("create_date"));
                                        create_name.setText("制单人：" + object.getString("create_name"));

                                        contact_mobile.setText(object.getString("contact_mobile"));
                                        contact_addr.setText(object.getString("contact_addr"));
                                        contact_name.setText(object.getString("contact_name"));
                                    }

                                    // Status ladder for existing requests: "-1" and "1" show only
                                    // the status image (plus the close button for "1"); "2"
                                    // reopens the form for editing; "3" unlocks the csc and lxg
                                    // fields with the qrfh button; "4" and "5" show those two
                                    // sections read-only; "6" adds zbwlxx and the qrsh button; "7"
                                    // shows all three sections read-only.
                                    if (getIntent().getStringExtra("typt").equals("edit")) {
                                        create_show.setVisibility(View.VISIBLE);
                                        if (object.getString("status").equals("-1")) {
                                            status.setImageResource(R.mipmap.hgd_ygb);
                                        } else if (object.getString("status").equals("1")) {
                                            status.setImageResource(R.mipmap.hgd_dsh);
                                            close_order.setVisibility(View.VISIBLE);
                                        } else if (object.getString("status").equals("2")) {
                                            status.setImageResource(R.mipmap.hgd_shbh);
                                            contact_name.setEnabled(true);
                                            contact_mobile.setEnabled(true);
                                            contact_addr.setEnabled(true);
                                            contact_name_show.setVisibility(View.VISIBLE);
                                            contact_mobile_show.setVisibility(View.VISIBLE);
                                            contact_addr_show.setVisibility(View.VISIBLE);
                                            add_good.setVisibility(View.VISIBLE);
                                            close_order.setVisibility(View.VISIBLE);
                                            to_buy.setVisibility(View.VISIBLE);
                                            // This second setImageResource replaces the image set
                                            // at the start of this branch.
                                            status.setImageResource(R.mipmap.buy_bh);

                                            change_desc.setVisibility(View.VISIBLE);
                                            MyItemTouchHelperCallback callback = new MyItemTouchHelperCallback(myAdapter);
                                            itemTouchHelper = new ItemTouchHelper(callback);
                                            itemTouchHelper.attachToRecyclerView(recyclerView);

                                            // To refill the source order's lines for the picker, a
                                            // psn containing "CG" is looked up on the purchase
                                            // detail endpoint and any other psn on the after-sale
                                            // detail endpoint, both by sn.
                                            if (object.getString("psn").contains("CG")) {
                                                requestdetail_new_stats2("https://api.shop.example/sapi/purchase/detail_new", object.getString("psn"));
                                            } else {
                                                requestdetail_new_stats2("https://api.shop.example/sapi/purchase-after/detail_new", object.getString("psn"));
                                            }
                                        } else if (object.getString("status").equals("3")) {
                                            status.setImageResource(R.mipmap.hgd_cscdfh);
                                            csc_wlmc.setEnabled(true);
                                            csc_wldh.setEnabled(true);
                                            csc_wlfy.setEnabled(true);

                                            lxg_contact_name.setEnabled(true);
                                            lxg_contact_mobile.setEnabled(true);
                                            lxg_contact_addr.setEnabled(true);

                                            csc_wlmc_show.setVisibility(View.VISIBLE);
                                            csc_wldh_show.setVisibility(View.VISIBLE);
                                            csc_wlfy_show.setVisibility(View.VISIBLE);

                                            lxg_contact_name_show.setVisibility(View.VISIBLE);
                                            lxg_contact_mobile_show.setVisibility(View.VISIBLE);
                                            lxg_contact_addr_show.setVisibility(View.VISIBLE);

                                            zbshxx.setVisibility(View.VISIBLE);
                                            cscwlxx.setVisibility(View.VISIBLE);
                                            qrfh.setVisibility(View.VISIBLE);
                                        } else if (object.getString("status").equals("4")) {
                                            status.setImageResource(R.mipmap.hgd_cscyfh);
                                            zbshxx.setVisibility(View.VISIBLE);
                                            cscwlxx.setVisibility(View.VISIBLE);
                                        } else if (object.getString("status").equals("5")) {
                                            status.setImageResource(R.mipmap.hgd_zbdfh);
                                            zbshxx.setVisibility(View.VISIBLE);
                                            cscwlxx.setVisibility(View.VISIBLE);
                                        } else if (object.getString("status").equals("6")) {
                                            status.setImageResource(R.mipmap.hgd_zbyfh);
                                            zbshxx.setVisibility(View.VISIBLE);
                                            cscwlxx.setVisibility(View.VISIBLE);
                                            zbwlxx.setVisibility(View.VISIBLE);
                                            qrsh.setVisibility(View.VISIBLE);
                                        } else if (object.getString("status").equals("7")) {
                                            status.setImageResource(R.mipmap.hgd_ywc);
                                            zbshxx.setVisibility(View.VISIBLE);
                                            cscwlxx.setVisibility(View.VISIBLE);
                                            zbwlxx.setVisibility(View.VISIBLE);
                                        }
                                    }
                                    // Set in both modes; log_id comes from the response's sn and
                                    // is what requestdata_log later posts.
                                    shop_name.setText(object.getString("shop_name"));
                                    log_id = object.getString("sn");
                                    setallmoney();
                                } else {
                                    String msg_msg = job.getString("msg");
                                    ToastUtil.show(BuyExchangeOrderActivity.this, msg_msg);
                                }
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
            public void fair(Call call, final Exception e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.show(BuyExchangeOrderActivity.this, e.getMessage());
                        ProgressDialogUtil.dismiss();
                    }
                });
            }
        });
    }

    /**
     * Rebuilds goods_buy from the order identified by psn_str, posted as sn, without touching
     * goods or any field. Every line is marked showoradd "1" because this runs only for editable
     * requests.
     */
    public void requestdetail_new_stats2(String url, String psn_str) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("sn", psn_str);

        OkhttpUtils.okHttpPostaddtoken(url, jsonObject.toString(), Hawk.get("token", ""), new OkhttpListener() {
            @Override
            public void success(Call call, final Response response) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            JSONObject job = JSON.parseObject(response.body().string());
                            String code = job.getString("code");
                            String msg = job.getString("data");
                            System.out.println("cccc = str = " + msg);
                            if (code.equals("2001")|code.equals("2007")) {
                                Utils.requestlogout("https://api.shop.example/sapi/logout", BuyExchangeOrderActivity.this);
                            } else if (code.equals("2034")) {
                                Utils.requestAudit(BuyExchangeOrderActivity.this);
                            } else {
                                if (code.equals("200")) {
                                    JSONObject object = job.getJSONObject("data");
                                    JSONArray array = object.getJSONArray("products");
                                    BuyExchangeOrderActivity.this.goods_buy.clear();
                                    for (int i = 0; i < array.size(); i++) {
                                        JSONObject job2 = array.getJSONObject(i);
                                        Goods good = new Goods();
                                        good.setProduct_id(job2.getString("product_id"));
                                        good.setProduct_guige(job2.getString("weight") + job2.getString("unit"));
                                        good.setProduct_num(job2.getString("num"));
                                        good.setProduct_title(job2.getString("title"));
                                        good.setProduct_code(job2.getString("product_id"));
                                        good.setProduct_price(job2.getString("price"));
                                        good.setUnit(job2.getString("unit"));
                                        good.setGood_desc(job2.getString("product_remark"));
                                        good.setBuyCount(job2.getIntValue("num"));
                                        good.setShoworadd("1");
                                        good.setProduct_allmoney("" + Utils.twolenght(Utils.convertToInt(good.getProduct_num(),0) * Utils.convertToDouble(good.getProduct_price(),0.0)));
                                        JSONArray array1 = job2.getJSONArray("photo");
                                        String url = "";
                                        if (array1.size() > 0) {
                                            url = array1.get(0).toString();
                                        }
                                        good.setProduct_url(url);
                                        BuyExchangeOrderActivity.this.goods_buy.add(good);
                                    }
                                } else {
                                    String msg_msg = job.getString("msg");
                                    ToastUtil.show(BuyExchangeOrderActivity.this, msg_msg);
                                }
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
            public void fair(Call call, final Exception e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.show(BuyExchangeOrderActivity.this, e.getMessage());
                        ProgressDialogUtil.dismiss();
                    }
                });
            }
        });
    }

    /**
     * Loads the shop profile with an empty body, fills the shop name and the three contact fields,
     * then calls getBuyGood to load the source order; this makes the add-mode sequence shop first,
     * lines second.
     */
    public void requestdata(String url) {
        JSONObject jsonObject = new JSONObject();

        OkhttpUtils.okHttpPostaddtoken(url, jsonObject.toString(), Hawk.get("token", ""), new OkhttpListener() {
            @Override
            public void success(Call call, final Response response) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        JSONObject job = null;
                        try {
                            job = JSON.parseObject(response.body().string());
                        } catch (IOException | ClassCastException e) {
                            ProgressDialogUtil.dismiss();
                            e.printStackTrace();
                        }
                        String code = job.getString("code");
                        String msg = job.toString();
                        System.out.println(msg);
                        if (code.equals("2001")|code.equals("2007")) {
                            Utils.requestlogout("https://api.shop.example/sapi/logout", BuyExchangeOrderActivity.this);
                            ProgressDialogUtil.dismiss();
                        } else if (code.equals("2034")) {
                            Utils.requestAudit(BuyExchangeOrderActivity.this);
                        } else {
                            if (code.equals("200")) {
                                JSONObject shop_data = job.getJSONObject("data");
                                String title = shop_data.getString("title");
                                shop_name.setText(title);
                                // The shop title is also stored in Hawk under shop_name_new.
                                Hawk.put("shop_name_new", title);
                                contact_mobile.setText(shop_data.getString("mobile"));
                                contact_name.setText(shop_data.getString("contact"));
                                contact_addr.setText(shop_data.getString("addr"));

                                getBuyGood();
                            } else {
                                String msg_msg = job.getString("msg");
                                ToastUtil.show(BuyExchangeOrderActivity.this, msg_msg);
                                ProgressDialogUtil.dismiss();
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
                        ToastUtil.show(BuyExchangeOrderActivity.this, e.getMessage());
                        ProgressDialogUtil.dismiss();
                    }
                });
            }
        });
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
        // Comparing first keeps a newer instance published if this older one is destroyed after
        // it.
        if (instance == this) instance = null;
    }

    /**
     * Shows the reason chooser. The adapter starts on the currently chosen reason, save copies the
     * adapter's selection back into exchanges and desc_text, and closing without save leaves both
     * unchanged.
     */
    private void showPopupWindow_desc() {
        //加载布局
        View contentView = LayoutInflater.from(this).inflate(R.layout.exchange_order_desc_pop, null);
        mPopWindow_desc = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        //根据自己需求获取控件
        ImageView del_img = contentView.findViewById(R.id.del_img);
        ListView listview_desc = contentView.findViewById(R.id.listview_desc);
        TextView save = contentView.findViewById(R.id.save);
        Exchange_descAdapter buyLogAdapter = new Exchange_descAdapter(exchanges, BuyExchangeOrderActivity.this);

        // If several reasons were marked, the adapter would start on the last one.
        for (int i = 0; i < exchanges.size(); i++) {
            if (exchanges.get(i).getIschange().equals("1")) {
                buyLogAdapter.setIndex_pro(i);
            }
        }

        listview_desc.setAdapter(buyLogAdapter);
        del_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopWindow_desc.dismiss();
            }
        });
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Exactly the selected index gets ischange "1"; every other reason is reset to
                // "0".
                int index_pro = buyLogAdapter.getIndex_pro();

                for (int i = 0; i < exchanges.size(); i++) {
                    if (i == index_pro) {
                        exchanges.get(i).setIschange("1");
                        desc_text.setText(exchanges.get(i).getName());
                    } else {
                        exchanges.get(i).setIschange("0");
                    }
                }

                mPopWindow_desc.dismiss();
            }
        });
        //设置动画
        mPopWindow_desc.setAnimationStyle(R.style.mypopwindow_anim_style);
        //设置背景颜色
        setBackgroundAlpha1(0.5f);
        //设置可触摸弹出框以外的区域
        mPopWindow_desc.setOutsideTouchable(true);
        //获取焦点
        mPopWindow_desc.setFocusable(true);
        // The popup must exist before setBackgroundAlpha1 runs, since that method attaches its
        // dismiss listener to mPopWindow_desc.
        mPopWindow_desc.showAtLocation(contentView, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Dims the activity window behind the reason popup: a value of 1 clears the dim flag, any
     * other value sets it. The dismiss listener restores only the window alpha to 1.
     */
    private void setBackgroundAlpha1(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        lp.dimAmount = bgAlpha;
        if (bgAlpha == 1) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        getWindow().setAttributes(lp);
        mPopWindow_desc.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1f;
                getWindow().setAttributes(lp);
            }
        });
    }

    /**
     * Shows the description and proof-image popup. It snapshots the description and clears the
     * fresh-upload list first, so the dismiss listener can undo everything done in this opening
     * unless save was pressed.
     */
    private void mPopWindow_img() {
        shangchuanlist_new.clear();
        old_apply_reason = apply_reason;
        //加载布局
        View contentView = LayoutInflater.from(this).inflate(R.layout.exchange_desc_img_pop, null);
        mPopWindow_img = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        //根据自己需求获取控件
        ImageView del_img = contentView.findViewById(R.id.del_img);
        TextView save = contentView.findViewById(R.id.save);
        EditText et_declare = contentView.findViewById(R.id.et_declare);
        TextView declare_count = contentView.findViewById(R.id.declare_count);
        RecyclerView recycler = contentView.findViewById(R.id.recycler);

        et_declare.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs only when characters were added; if the inserted text is an emoji it is
                // deleted again, which relies on the EditText's text being a
                // SpannableStringBuilder.
                if (count - before >= 1) {//判断是否是输入了表情符号（占两个字节的情况）
                    if (Utils.isEmoji(s.subSequence(start, start + count)
                            .toString())) {
                        Toast.makeText(BuyExchangeOrderActivity.this, "不支持emoji表情", Toast.LENGTH_SHORT).show();
                        ((SpannableStringBuilder) s).delete(start, start
                                + count);
                    }
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Text over 500 characters is cut back to 500 and the cursor put at the end;
                // setText fires this watcher again, and that second pass is within the limit.
                if (s.length() > 500) {
                    et_declare.setText(s.subSequence(0, 500));
                    et_declare.setSelection(500);
                    //设置光标在最后
                }
                // The counter and apply_reason are updated after every change, so the description
                // is live even if save is never pressed.
                declare_count.setText("(" + et_declare.getText().toString().length() + "/500)");
                apply_reason = et_declare.getText().toString();
            }
        });
        // Set after the watcher is attached so the counter and apply_reason are initialised from
        // the current text.
        et_declare.setText(apply_reason);
        recycler.setLayoutManager(new FullyGridLayoutManager(this, 4, GridLayoutManager.VERTICAL, false));
        adapter = new GridImageNewforExOrderAdapter(this, onAddPicClickListener);
        adapter.setOnItemClickListener(new GridImageNewforExOrderAdapter.OnItemClickListener3() {
            @Override
            public void onItemClick3(int position, View v) {

                // Removes the tapped image when the list is non-empty; the grid is redrawn either
                // way.
                if (shangchuanlist.size() > 0) {
                    shangchuanlist.remove(position);
                }
                adapter.notifyDataSetChanged();
            }
        });
        recycler.setAdapter(adapter);

        // Images and text stay editable for a new request or a status "2" one; otherwise the text
        // is locked and the grid is capped at the current image count with setImage(1).
        if (order_start.equals("2") || order_start.equals("")) {
            et_declare.setEnabled(true);
            adapter.setSelectMax(maxSelectNum);
            adapter.setImage(0);
        } else {
            et_declare.setEnabled(false);
            adapter.setSelectMax(shangchuanlist.size());
            adapter.setImage(1);
        }
        adapter.setList(shangchuanlist);

        del_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopWindow_img.dismiss();
            }
        });
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Marks the session as saved before dismissing, so the dismiss listener keeps the
                // changes.
                is_save = "1";
                mPopWindow_img.dismiss();
            }
        });
        //设置动画
        mPopWindow_img.setAnimationStyle(R.style.mypopwindow_anim_style);
        //设置背景颜色
        setBackgroundAlpha2(0.5f);
        //设置可触摸弹出框以外的区域
        mPopWindow_img.setOutsideTouchable(true);
        //获取焦点
        mPopWindow_img.setFocusable(true);
        mPopWindow_img.showAtLocation(contentView, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Dims the window behind the image popup as setBackgroundAlpha1 does, but its dismiss listener
     * also decides whether the popup's edits are kept.
     */
    private void setBackgroundAlpha2(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        lp.dimAmount = bgAlpha;
        if (bgAlpha == 1) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        getWindow().setAttributes(lp);
        mPopWindow_img.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Saved: the summary label is updated. Not saved: the description goes back to its
                // snapshot and the fresh uploads are dropped.
                if (is_save.equals("1")) {
                    desc.setText("已上传描述和凭证");
                } else {
                    apply_reason = old_apply_reason;
                    // 未保存时，去掉本次弹窗中新上传的图片
                    for (int i = 0; i < shangchuanlist.size(); i++) {

                        for (int j = 0; j < shangchuanlist_new.size(); j++) {
                            if (shangchuanlist.get(i).equals(shangchuanlist_new.get(j))) {
                                // Uploads are appended at the tail, so the list is cut from the
                                // first entry found among the fresh uploads to its end. For [a, b,
                                // c, d] with fresh [c, d], index 2 matches c, leaving [a, b], and
                                // the loop then stops because the size is 2.
                                shangchuanlist.subList(i, shangchuanlist.size()).clear();
                                break;
                            }
                        }
                    }
                }


                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1f;
                getWindow().setAttributes(lp);
            }
        });
    }

    /**
     * Shows the log list in a bottom popup built from buyLogs, which requestdata_log fills just
     * before calling this.
     */
    private void showPopupWindow() {
        //加载布局
        View contentView = LayoutInflater.from(this).inflate(R.layout.buy_order_log_pop, null);
        mPopWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        //根据自己需求获取控件
        TextView title = contentView.findViewById(R.id.title);
        title.setText("换货单日志");
        ListView listview = contentView.findViewById(R.id.listview);
        BuyLogAdapter buyLogAdapter = new BuyLogAdapter(buyLogs, BuyExchangeOrderActivity.this);
        listview.setAdapter(buyLogAdapter);

        //设置动画
        mPopWindow.setAnimationStyle(R.style.mypopwindow_anim_style);
        //设置背景颜色
        setBackgroundAlpha(0.5f);
        //设置可触摸弹出框以外的区域
        mPopWindow.setOutsideTouchable(true);
        //获取焦点
        mPopWindow.setFocusable(true);
        mPopWindow.showAtLocation(contentView, Gravity.BOTTOM, 0, 0);
    }


    /**
     * Same dimming as the other two popups, tied to mPopWindow, so it must run after that popup is
     * created.
     */
    private void setBackgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        lp.dimAmount = bgAlpha;
        if (bgAlpha == 1) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        getWindow().setAttributes(lp);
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
     * Shows the progress dialog and fetches the log list; requestdata_log dismisses it and opens
     * the popup on success.
     */
    private void initData() {
        ProgressDialogUtil.showProgressDialog(this);
        requestdata_log("https://api.shop.example/sapi/purchase-after/detail_new_log");
    }

    /**
     * Posts log_id as id; on "200" each entry becomes a BuyLog with title, date and, when
     * new_data.reason exists, that reason as its description (otherwise "").
     */
    public void requestdata_log(String url) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("id", log_id);
        OkhttpUtils.okHttpPostaddtoken(url, jsonObject.toString(), Hawk.get("token", ""), new OkhttpListener() {
            @Override
            public void success(Call call, final Response response) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        JSONObject job = null;
                        try {
                            job = JSON.parseObject(response.body().string());
                        } catch (IOException | ClassCastException e) {
                            ProgressDialogUtil.dismiss();
                            e.printStackTrace();
                        }
                        String code = job.getString("code");
                        String msg = job.toString();
                        System.out.println("cccc = " + msg);
                        if (code.equals("2001")|code.equals("2007")) {
                            Utils.requestlogout("https://api.shop.example/sapi/logout", BuyExchangeOrderActivity.this);
                            ProgressDialogUtil.dismiss();
                        } else if (code.equals("2034")) {
                            Utils.requestAudit(BuyExchangeOrderActivity.this);
                        } else {
                            if (code.equals("200")) {
                                buyLogs.clear();
                                JSONArray array = job.getJSONArray("data");
                                for (int i = 0; i < array.size(); i++) {
                                    JSONObject job2 = array.getJSONObject(i);
                                    BuyLog log = new BuyLog();
                                    log.setName(job2.getString("title"));
                                    log.setTime(job2.getString("date"));
                                    log.setDesc("");
                                    if (job2.containsKey("new_data")) {
                                        JSONObject object = job2.getJSONObject("new_data");
                                        if (object.containsKey("reason")) {
                                            log.setDesc(object.getString("reason"));
                                        }
                                    }

                                    buyLogs.add(log);
                                }

                                // The dialog is dismissed before the log popup opens.
                                ProgressDialogUtil.dismiss();
                                showPopupWindow();
                            } else {
                                String msg_msg = job.getString("msg");
                                ToastUtil.show(BuyExchangeOrderActivity.this, msg_msg);
                                ProgressDialogUtil.dismiss();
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
                        ToastUtil.show(BuyExchangeOrderActivity.this, e.getMessage());
                        ProgressDialogUtil.dismiss();
                    }
                });
            }
        });
    }

    /**
     * Accepts 11 digits starting with 1 and a second digit from 3 to 9. "13812345678" matches;
     * "12812345678" fails on the second digit, and "1381234567" fails for having only ten digits.
     */
    private boolean isPhoneNumber(String content) {
        // 正则表达式，用于匹配中国大陆的手机号码
        String regex = "^1[3-9]\\d{9}$";
        return Pattern.matches(regex, content);
    }

    /**
     * Opens the gallery for images and videos with room for the remaining slots: with 4 URLs
     * already uploaded, at most 9 − 4 = 5 more. Results come back to onActivityResult under
     * request code 101.
     */
    public void chooseimg() {
        int size = 9 - shangchuanlist.size();
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofAll())
                .maxSelectNum(size)
                .minSelectNum(1)
                .imageSpanCount(3)
                .compress(true)
                .compressQuality(50)//图片压缩
                .imageEngine(PictureSelectorGlideUtil.createGlideEngine())//图片加载方式
                .isCamera(true)//是否显示拍照按钮
                .isZoomAnim(true)// 图片列表点击 缩放效果
                .minimumCompressSize(100)
                .videoMaxSecond(16)// 显示多少秒以内的视频or音频也可适用
                .recordVideoSecond(15)//录制视频秒数
                .forResult(101);
    }

    /**
     * Shows an explanation bar when the storage permissions are missing, then requests them; only
     * a full grant opens chooseimg.
     */
    private void showChooseHead3() {
        if (!XXPermissions.isGranted(this, permissions1)) {
            SnackBarUtil.show(this, null, "读写权限说明：", "读写权限：用于选择图片并上传。");
        }
        XXPermissions.with(this)
                .permission(permissions1)
                .request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        if (all) {
                            chooseimg();
                        } else {
                            ToastUtils.showToast("获取部分权限成功，但部分权限未正常授予！");
                        }
                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean never) {
                        // A permanent denial opens the system permission page for the denied
                        // permissions.
                        if (never) {
                            ToastUtils.showToast("请手动开启定位和存储访问权限！");
                            // 如果是被永久拒绝就跳转到应用权限系统设置页面
                            XXPermissions.startPermissionActivity(BuyExchangeOrderActivity.this, permissions);
                        } else {
                            ToastUtils.showToast("获取开启定位和存储访问权限失败！");
                        }
                        // Any denial records "1", after which onAddPicClick checks permissions
                        // itself instead of calling this method.
                        Hawk.put("isxiangjiper", "1");
                    }
                });
    }

    /**
     * Uploads one file as multipart form field "file". Success here is code "0" (the other
     * requests use "200"); the returned all_url is appended to both shangchuanlist and
     * shangchuanlist_new so a later unsaved dismissal can remove it.
     */
    public void requestUploadpic2(String url, String patht) {

        File file = new File(patht);
        RequestBody requestBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("file", file.getName(), RequestBody.create(MediaType.parse("*/*"), file))
                .build();

        OkhttpUtils.okHttpPostUploadfilewithtoken(url, requestBody, Hawk.get("token", ""), new OkhttpListener() {
            @Override
            public void success(Call call, final Response response) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        JSONObject object = null;
                        try {
                            object = JSON.parseObject(response.body().string());
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        String code = object.getString("code");
                        if (code.equals("0")) {
                            JSONObject jsonObject = object.getJSONObject("data");
                            shangchuanlist.add(jsonObject.getString("all_url"));
                            shangchuanlist_new.add(jsonObject.getString("all_url"));
                            // The grid is refreshed from the popup's adapter, which
                            // onAddPicClick's path assumes exists because uploads start from that
                            // popup.
                            adapter.notifyDataSetChanged();
                            ToastUtil.show(BuyExchangeOrderActivity.this, "上传成功");
                        } else {
                            String msg_msg = object.getString("msg");
                            ToastUtil.show(BuyExchangeOrderActivity.this, msg_msg);
                        }
                        ProgressDialogUtil.dismiss();
                    }
                });
            }

            @Override
            public void fair(Call call, final Exception e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.show(BuyExchangeOrderActivity.this, e.getMessage());
                        ProgressDialogUtil.dismiss();
                    }
                });
            }
        });
    }

    /**
     * Attaches a focus listener that hides the field's overlay while the field is focused and
     * shows it again when focus leaves; position picks the overlay with the same 0 to 8 mapping
     * used in initView.
     */
    private void setChange(EditText editText, int position) {
        editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    if (position == 0) {
                        contact_name_show.setVisibility(View.VISIBLE);
                    } else if (position == 1) {
                        contact_mobile_show.setVisibility(View.VISIBLE);
                    } else if (position == 2) {
                        contact_addr_show.setVisibility(View.VISIBLE);
                    } else if (position == 3) {
                        lxg_contact_name_show.setVisibility(View.VISIBLE);
                    } else if (position == 4) {
                        lxg_contact_mobile_show.setVisibility(View.VISIBLE);
                    } else if (position == 5) {
                        lxg_contact_addr_show.setVisibility(View.VISIBLE);
                    } else if (position == 6) {
                        csc_wlmc_show.setVisibility(View.VISIBLE);
                    } else if (position == 7) {
                        csc_wldh_show.setVisibility(View.VISIBLE);
                    } else if (position == 8) {
                        csc_wlfy_show.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (position == 0) {
                        contact_name_show.setVisibility(View.INVISIBLE);
                    } else if (position == 1) {
                        contact_mobile_show.setVisibility(View.INVISIBLE);
                    } else if (position == 2) {
                        contact_addr_show.setVisibility(View.INVISIBLE);
                    } else if (position == 3) {
                        lxg_contact_name_show.setVisibility(View.INVISIBLE);
                    } else if (position == 4) {
                        lxg_contact_mobile_show.setVisibility(View.INVISIBLE);
                    } else if (position == 5) {
                        lxg_contact_addr_show.setVisibility(View.INVISIBLE);
                    } else if (position == 6) {
                        csc_wlmc_show.setVisibility(View.INVISIBLE);
                    } else if (position == 7) {
                        csc_wldh_show.setVisibility(View.INVISIBLE);
                    } else if (position == 8) {
                        csc_wlfy_show.setVisibility(View.INVISIBLE);
                    }
                }
            }
        });
    }

    /**
     * Reads the container bitrate from metadata and parses it, returning -1 when the key is
     * missing or any step throws; the value is only logged before compression.
     */
    public int getVideoBitrate(String videoPath) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(videoPath);
            String bitrateString = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_BITRATE);
            if (bitrateString != null) {
                return Integer.parseInt(bitrateString);
            } else {
                return -1; // 无法获取码率
            }
        } catch (Exception e) {
            e.printStackTrace();
            return -1; // 出错时返回-1
        } finally {
            // release is called in finally so the retriever is freed on every path; it can throw
            // IOException, which is rethrown unchecked.
            try {
                retriever.release();
            } catch (IOException releaseError) {
                throw new RuntimeException(releaseError);
            }
        }
    }
}
