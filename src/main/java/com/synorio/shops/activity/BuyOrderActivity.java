/*
 * Shows a purchase order screen that either creates a new order or views and edits an existing
 * one, chosen by whether the "id" intent extra is empty. A new order starts with contact fields
 * prefilled by requestdata; an existing order is loaded by requestdetail_new into the shared goods
 * and changeFiles lists and the form fields. Goods come back from ChangeGoodsActivity or the
 * server and are shown through MyAdapter, while setallmoney recomputes the totals after every
 * change. Each submission goes through requestapply_new with a status string. Every network
 * callback switches to the UI thread with runOnUiThread, parses the reply with fastjson, branches
 * on its "code" field, and dismisses the progress dialog that the caller opened.
 */
package com.synorio.shops.activity;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.OpenableColumns;
import android.text.InputType;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.synorio.shops.R;
import com.synorio.shops.adapter.BuyLogAdapter;
import com.synorio.shops.adapter.ChangeFileAdapter;
import com.synorio.shops.adapter.MyAdapter;
import com.synorio.shops.dialog.CommonDialog_del;
import com.synorio.shops.listener.OkhttpListener;
import com.synorio.shops.model.BuyLog;
import com.synorio.shops.model.ChangeFiles;
import com.synorio.shops.model.Goods;
import com.synorio.shops.utils.FileHelper;
import com.synorio.shops.utils.OkhttpUtils;
import com.synorio.shops.utils.ProgressDialogUtil;
import com.synorio.shops.utils.SnackBarUtil;
import com.synorio.shops.utils.StatusBar;
import com.synorio.shops.utils.ToastUtil;
import com.synorio.shops.utils.Utils;
import com.synorio.shops.widget.MyItemTouchHelperCallback;
import com.synorio.shops.widget.MyListView;
import com.orhanobut.hawk.Hawk;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.regex.Pattern;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.Response;

public class BuyOrderActivity extends AppCompatActivity {
    /**
     * These fields are filled by ButterKnife.bind in onCreate and cleared by the unbinder, so they
     * are null before binding and after unbinding.
     */
    @BindView(R.id.title_back)
    ImageView ibBack;
    @BindView(R.id.title_name)
    TextView tvTitle;

    @BindView(R.id.add_good)
    TextView add_good;

    @BindView(R.id.et_declare)
    TextView et_declare;

    @BindView(R.id.change_file)
    TextView change_file;

    @BindView(R.id.mylist)
    MyListView mylist;
    /**
     * Adapter over changeFiles for the attachment list; an item click opens a delete confirmation.
     */
    ChangeFileAdapter fileAdapter;
    @BindView(R.id.save)
    ImageView save;


    @BindView(R.id.sfje)
    TextView sfje;

    @BindView(R.id.goodmoney)
    TextView goodmoney;

    @BindView(R.id.goodcount)
    TextView goodcount;

    @BindView(R.id.contact_name)
    EditText contact_name;
    @BindView(R.id.contact_mobile)
    EditText contact_mobile;
    @BindView(R.id.contact_addr)
    EditText contact_addr;


    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.to_buy)
    ImageView to_buy;
    @BindView(R.id.sn)
    TextView sn;
    @BindView(R.id.status)
    ImageView status;
    @BindView(R.id.shop_name)
    TextView shop_name;

    @BindView(R.id.close_order)
    ImageView close_order;

    /**
     * The three is_show views are labels placed over the contact fields; they are shown when a
     * field loses focus and hidden while it is being edited.
     */
    @BindView(R.id.is_show1)
    TextView is_show1;
    @BindView(R.id.is_show2)
    TextView is_show2;
    @BindView(R.id.is_show3)
    TextView is_show3;
    @BindView(R.id.close_back)
    TextView close_back;


    /**
     * This is the single goods list handed to MyAdapter at construction. It is mutated in place
     * (clear/addAll/remove) and each mutation is followed by a notify call so the list and the
     * adapter stay in step.
     */
    private List<Goods> goods = new ArrayList();
    private List<String> goods_a = new ArrayList<>();
    /**
     * Each attachment carries a name (sent as file_name) and a url. After an upload, name holds
     * the server's "url" value and url holds "all_url".
     */
    private List<ChangeFiles> changeFiles=new ArrayList<>();
    /**
     * Filled by requestdata_log and displayed by showPopupWindow.
     */
    private  List<BuyLog> buyLogs=new ArrayList<>();
    MyAdapter myAdapter;

    /**
     * Holds the most recently created or resumed instance; it is assigned in onCreate and onResume.
     */
    public static BuyOrderActivity instance = null;
    /**
     * Attaches MyItemTouchHelperCallback, built around myAdapter, to the goods RecyclerView.
     */
    private ItemTouchHelper itemTouchHelper;



    /**
     * Created in showPopupWindow; setBackgroundAlpha registers its dismiss listener on it, so it
     * must exist before that call.
     */
    private PopupWindow mPopWindow;

    /**
     * This is the status last read from the server for an existing order and stays empty for a new
     * one. It is echoed back as old_status on every submit.
     */
    private String old_status="";





    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 初始化沉浸式状态栏
        StatusBar mStatusBar = new StatusBar(this);
        // 设置颜色
        mStatusBar.setColor(R.color.transparent);
        // 设置状态栏图标颜色，为黑色
        mStatusBar.setTextColor(false);
        setContentView(R.layout.activity_buyorder);
        // Binding must come after setContentView (the views must exist) and before initView (which
        // uses them).
        ButterKnife.bind(this);

        // Published here and again in onResume; onDestroy clears it only if it still points at
        // this activity.
        instance = this;

        initView();


    }
    /**
     * Sets up both lists, picks new or existing mode from the "id" extra, starts the matching
     * request, and links each contact field to its label.
     */
    protected void initView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        // Nested scrolling is off and the list's height is set explicitly from the row count after
        // goods change, via calculateRecyclerViewHeight.
        recyclerView.setNestedScrollingEnabled(false);
        // 初始化适配器
        myAdapter = new MyAdapter(this, goods);
        recyclerView.setAdapter(myAdapter);

        // Numeric input type for the mobile field; the number is still checked against
        // isPhoneNumber before submit.
        contact_mobile.setInputType(InputType.TYPE_CLASS_NUMBER);

        MyItemTouchHelperCallback myItemTouchHelperCallback = new MyItemTouchHelperCallback(myAdapter);
        itemTouchHelper = new ItemTouchHelper(myItemTouchHelperCallback);
        itemTouchHelper.attachToRecyclerView(recyclerView);

        fileAdapter = new ChangeFileAdapter(changeFiles,this);
        mylist.setAdapter(fileAdapter);
        // The confirmation title reads the item's name when the click happens; removal happens
        // only if the user confirms.
        fileAdapter.setOnItemClickListener(new ChangeFileAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                new CommonDialog_del(BuyOrderActivity.this, R.style.dialogno, new CommonDialog_del.OnCloseListener() {
                    @Override
                    public void onClick(Dialog dialog, boolean confirm) {
                        if (confirm) {
                            changeFiles.remove(position);
                            fileAdapter.notifyDataSetChanged();
                        }
                        dialog.dismiss();
                    }
                }).setTitle("确认删除" + changeFiles.get(position).getName() + "吗?").show();
            }
        });
        // getStringExtra("id") is dereferenced directly, so the launcher must always pass "id". An
        // empty string selects new-order mode; any other value is the order to load.
        if (!getIntent().getStringExtra("id").equals("")) {
            tvTitle.setText("采购单");
            close_back.setVisibility(View.GONE);
            System.out.println("id = "+getIntent().getStringExtra("id"));
            status.setVisibility(View.VISIBLE);
            sn.setVisibility(View.VISIBLE);
            // INVISIBLE rather than GONE keeps the button's space; the detail response shows it
            // again for status "1".
            save.setVisibility(View.INVISIBLE);

            ProgressDialogUtil.showProgressDialog(this);
            requestdetail_new("https://shop.example/sapi/purchase/detail_new");

        } else {
            tvTitle.setText("新建采购单");
            status.setVisibility(View.GONE);
            sn.setVisibility(View.GONE);
            close_order.setVisibility(View.GONE);
            close_back.setVisibility(View.VISIBLE);
            save.setVisibility(View.VISIBLE);
            ProgressDialogUtil.showProgressDialog(this);
            requestdata("https://shop.example/sapi/shop/detail");
        }

        // Losing focus shows the label over the field and gaining focus hides it; the matching
        // onViewClicked case reverses this by tapping the label.
        contact_mobile.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(!hasFocus){
                    is_show1.setVisibility(View.VISIBLE);
                }else{
                    is_show1.setVisibility(View.INVISIBLE);
                }
            }
        });

        contact_name.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(!hasFocus){
                    is_show2.setVisibility(View.VISIBLE);
                }else{
                    is_show2.setVisibility(View.INVISIBLE);
                }
            }
        });

        contact_addr.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(!hasFocus){
                    is_show3.setVisibility(View.VISIBLE);
                }else{
                    is_show3.setVisibility(View.INVISIBLE);
                }
            }
        });


    }
    /**
     * Row height is dp_81 plus dp_10 in pixels, multiplied by the count. For example, if the two
     * dimensions resolve to 162 px and 20 px, then 3 items give 3 × 182 = 546 px. A count of zero
     * gives a height of zero.
     */
    private int calculateRecyclerViewHeight(int itemCount) {
        int itemSize = getResources().getDimensionPixelSize(R.dimen.dp_81) + getResources().getDimensionPixelSize(R.dimen.dp_10);
        return itemCount * itemSize;
    }
    /**
     * This is the single click handler for all thirteen bound ids; it dispatches on the clicked
     * view's id.
     */
    @OnClick({R.id.add_good, R.id.et_declare, R.id.change_file, R.id.save, R.id.title_back, R.id.sn, R.id.status,
            R.id.close_order, R.id.to_buy, R.id.is_show1, R.id.is_show2, R.id.is_show3, R.id.close_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // The whole goods list travels to ChangeGoodsActivity as the Serializable extra
            // "listobj". The replacement list comes back in onActivityResult under result code
            // 1001.
            case R.id.add_good:
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putSerializable("listobj", (Serializable) goods);
                intent.putExtras(bundle);
                intent.setClass(this, ChangeGoodsActivity.class);
                startActivityForResult(intent, 1001);
                break;
            case R.id.change_file:

                showChooseHeadchoose();
                break;

            // Leaving a new order asks for confirmation; cancelling only dismisses the dialog.
            case R.id.close_back:
                new CommonDialog_del(this, R.style.dialogno, new CommonDialog_del.OnCloseListener() {
                    @Override
                    public void onClick(Dialog dialog, boolean confirm) {
                        if (confirm) {
                            finish();
                        }
                        dialog.dismiss();
                    }
                }).setTitle("您有未提交的数据，确定要退出吗？").show();

                break;

            // Closing sends status "-1" through requestapply_new, which still requires a non-empty
            // goods list and a valid mobile number before it sends anything.
            case R.id.close_order:
                new CommonDialog_del(this, R.style.dialogno, new CommonDialog_del.OnCloseListener() {
                    @Override
                    public void onClick(Dialog dialog, boolean confirm) {
                        if (confirm) {
                            ProgressDialogUtil.showProgressDialog(com.synorio.shops.activity.BuyOrderActivity.this);
                            requestapply_new("https://shop.example/sapi/purchase/apply_new", "-1");//关闭采购单
                        }
                        dialog.dismiss();
                    }
                }).setTitle("是否确认关闭采购单？").show();


                break;
            // Moves the caret to the end of the text, raises the keyboard, and hides the label;
            // is_show2 and is_show3 do the same for the name and address fields.
            case R.id.is_show1:
                contact_mobile.requestFocus();
                contact_mobile.setSelection(contact_mobile.getText().length());

                imup(contact_mobile);
                is_show1.setVisibility(View.INVISIBLE);
                break;
            case R.id.is_show2:
                contact_name.requestFocus();
                contact_name.setSelection(contact_name.getText().length());

                imup(contact_name);
                is_show2.setVisibility(View.INVISIBLE);
                break;
            case R.id.is_show3:
                contact_addr.requestFocus();
                contact_addr.setSelection(contact_addr.getText().length());

                imup(contact_addr);
                is_show3.setVisibility(View.INVISIBLE);
                break;

            // The title back arrow finishes immediately, with no confirmation, unlike close_back.
            case R.id.title_back:
                finish();
                break;
            // Loads the order's change log and, on success, shows it in the bottom popup.
            case R.id.status:
                initData();

                break;
            // The copied text is the whole displayed label, so it includes the "单号:" prefix added
            // in requestdetail_new.
            case R.id.sn:
                ClipboardManager clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clipData = ClipData.newPlainText("label", sn.getText().toString());
                clipboardManager.setPrimaryClip(clipData);
                ToastUtil.show(this, "复制成功！");

                break;
            // Opens OrderContxtActivity with the current remark; request code 1003 writes the
            // edited text back.
            case R.id.et_declare:
                Intent intent1 = new Intent();
                intent1.putExtra("contxt", et_declare.getText().toString());
                intent1.putExtra("title", "采购单备注");
                intent1.putExtra("type", "add");
                intent1.setClass(this, OrderContxtActivity.class);
                startActivityForResult(intent1, 1003);
                break;

            // Checks run in this order: each quantity, then mobile, then name, then address, and
            // finally an empty goods list. With no goods the quantity loop does nothing, so a
            // missing contact field is reported before the empty list. Any failure shows a toast
            // and returns before the progress dialog opens.
            case R.id.to_buy:
                for (int i = 0; i < goods.size(); i++) {
                    // Only the exact strings "" and "0" count as a missing quantity;
                    // getProduct_num must not be null.
                    if (goods.get(i).getProduct_num().equals("") || goods.get(i).getProduct_num().equals("0")) {
                        ToastUtil.show(this, "请输入采购数量");
                        return;
                    }
                }
                if (contact_mobile.getText().toString().equals("")) {
                    ToastUtil.show(this, "手机号不能为空");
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

                if (goods.size() == 0) {
                    ToastUtil.show(this, "采购商品不能为空");
                    return;
                }

                ProgressDialogUtil.showProgressDialog(this);
                requestapply_new("https://shop.example/sapi/purchase/apply_new", "2");//生成采购单


                break;
            // Runs the same checks as to_buy, except the empty-goods check comes first, and then
            // submits with status "1".
            case R.id.save:
                if (goods.size() == 0) {
                    ToastUtil.show(this, "采购商品不能为空");
                    return;
                }
                for (int i = 0; i < goods.size(); i++) {
                    if (goods.get(i).getProduct_num().equals("") || goods.get(i).getProduct_num().equals("0")) {
                        ToastUtil.show(this, "请输入采购数量");
                        return;
                    }
                }
                if (contact_mobile.getText().toString().equals("")) {
                    ToastUtil.show(this, "手机号不能为空");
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
                requestapply_new("https://shop.example/sapi/purchase/apply_new", "1");


                break;
        }
    }
    /**
     * The keyboard request is posted so it runs after the requestFocus made by the caller has been
     * processed; SHOW_IMPLICIT asks for the keyboard without forcing it.
     */
    private void imup(EditText et){
        et.post(new Runnable() {
            @Override
            public void run() {
                InputMethodManager imm=(InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(et, InputMethodManager.SHOW_IMPLICIT);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // This branch is chosen by the result code 1001 set by the goods picker, not by the
        // request code. It expects a non-null data intent, replaces goods wholesale, resets the
        // list height, and recomputes the totals.
        if (resultCode == 1001) {
            if (data.hasExtra("listobj")) {
                goods.clear();
                ArrayList<Goods> goods1 = (ArrayList<Goods>) data.getSerializableExtra("listobj");
                System.out.println("goods1.size = " + goods1.size());
                goods.addAll(goods1);
                System.out.println("goods.size = " + goods.size());
                // The list's height is recomputed from the adapter count after the list is
                // replaced, so it matches the new number of rows.
                ViewGroup.LayoutParams params = recyclerView.getLayoutParams();
                params.height = calculateRecyclerViewHeight(myAdapter.getItemCount());
                recyclerView.setLayoutParams(params);
                myAdapter.notifyDataSetChanged();
                setallmoney();
            }
        } else if (requestCode == 1002) {
            // A picked document (request 1002) is resolved to a file path by FileHelper. A null or
            // empty path shows an upload-failure toast; otherwise the file is uploaded.
            if (resultCode == RESULT_OK) {
                if (data == null) {
                    // 用户取消了选择
                    return;
                }
                Uri folderPath = data.getData();
                System.out.println("folderPath = " + folderPath.getPath());
                String filep = FileHelper.getFileAbsolutePath(this, folderPath);

                System.out.println("folderPath = " + filep);



                if (filep == null || filep.equals("")) {
                    ToastUtil.show(this, "上传失败");
                } else {
                    ProgressDialogUtil.showProgressDialog(this);
                    requestUploadpic("https://shop.example/api/upload/file", filep);
                }
            }
        } else if (requestCode == 1003 && data != null) {

            et_declare.setText(data.getStringExtra("contxt"));
        }
    }



    /**
     * Sums quantity × price and the quantities over all goods, converting with Utils defaults of 0
     * and 0.0. For example, goods (3, 2.5) and (2, 4) give an amount of 7.5 + 8 = 15.5 and a count
     * of 5. The amount labels are hidden when the sum is not above zero; the count label stays
     * visible.
     */
    public void setallmoney() {
        double allmoney = 0;
        int goodcounts = 0;

        for (int j = 0; j < goods.size(); j++) {
            double num = Utils.convertToInt(goods.get(j).getProduct_num(), 0).intValue();
            double price = Utils.convertToDouble(goods.get(j).getProduct_price(), 0.0);

            allmoney = allmoney + num * price;
            goodcounts = goodcounts + Utils.convertToInt(goods.get(j).getProduct_num(), 0).intValue();
        }
        goodcount.setText("数量总计: " + goodcounts);
        goodmoney.setText("金额总计:" + Utils.twolenght(allmoney));
        sfje.setText("实付金额：" + Utils.twolenght(allmoney));

        if (allmoney > 0) {
            goodmoney.setVisibility(View.VISIBLE);
            sfje.setVisibility(View.VISIBLE);
        } else {
            goodmoney.setVisibility(View.GONE);
            sfje.setVisibility(View.GONE);
        }
    }

    /**
     * The confirmation title names the product at index pro. On confirm the row is removed, the
     * height is recomputed, and the totals are refreshed.
     */
    public void delgoods(int pro) {
        new CommonDialog_del(this, R.style.dialogno, new CommonDialog_del.OnCloseListener() {
            @Override
            public void onClick(Dialog dialog, boolean confirm) {
                if (confirm) {
                    goods.remove(pro);
                    ViewGroup.LayoutParams params = recyclerView.getLayoutParams();
                    params.height = calculateRecyclerViewHeight(myAdapter.getItemCount());
                    recyclerView.setLayoutParams(params);
                    // notifyItemRemoved animates the removed row, and notifyItemRangeChanged from
                    // pro onward rebinds the later rows so they carry their shifted positions.
                    myAdapter.notifyItemRemoved(pro);
                    myAdapter.notifyItemRangeChanged(pro, goods.size());
                    setallmoney();
                    ToastUtil.show(BuyOrderActivity.this, "删除成功");
                }
                dialog.dismiss();
            }
        }).setTitle("确认删除" + goods.get(pro).getProduct_title() + "吗?").show();

    }

    /**
     * Returns the DISPLAY_NAME of the first row for "content" URIs only. It returns null for other
     * schemes or an empty cursor, and the cursor is closed in finally even if reading fails.
     */
    public String getFileName(Uri uri) {
        String result = null;
        if (uri.getScheme().equals("content")) {
            Cursor cursor = getContentResolver().query(uri, null, null, null, null);
            if (cursor != null) {
                try {
                    if (cursor.moveToFirst()) {
                        result = cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME));
                    }
                } finally {
                    cursor.close();
                }
            }
        }
        return result;
    }

    /**
     * Returns the part of the path after the last '/'; for example "/docs/report.pdf" gives
     * "report.pdf". A path with no '/' is returned unchanged.
     */
    public static String getFileNameFromUri(Uri fileUri) {
        String path = fileUri.getPath();
        int lastIndex = path.lastIndexOf('/');

        if (lastIndex != -1) {
            return path.substring(lastIndex + 1);
        }
        return path;
    }


    /**
     * Shows a storage-permission explanation snackbar when the permission is not yet granted, then
     * requests READ_EXTERNAL_STORAGE through XXPermissions. A full grant opens the system content
     * picker with request code 1002.
     */
    private void showChooseHeadchoose() {

        if (!XXPermissions.isGranted(this, Permission.READ_EXTERNAL_STORAGE)) {
            SnackBarUtil.show(BuyOrderActivity.this, change_file, "存储权限说明：", "用于选择文件并上传操作");
        }
        XXPermissions.with(this)
                .permission(Permission.READ_EXTERNAL_STORAGE)
                .request(new OnPermissionCallback() {

                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        if (all) {
                            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);

                            // 可以根据文件类型设置 MIME 类型
                            intent.setType("*/*");
                            // 可以根据文件类型设置 MIME 类型数组
                            String[] mimeTypes = {"image/*", "video/*", "application/pdf", "application/msword",
                                    "application/vnd.ms-excel", "audio/*", "application/vnd" +
                                    ".openxmlformats-officedocument.wordprocessingml.document"};
                            intent.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes);
                            startActivityForResult(intent, 1002);
                        } else {
                            ToastUtil.show(BuyOrderActivity.this, ("获取部分权限成功，但部分权限未正常授予！"));
                        }
                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean never) {
                        // If the permission was permanently denied, the app opens the system
                        // permission settings page; otherwise it only shows a failure toast.
                        if (never) {
                            ToastUtil.show(BuyOrderActivity.this, ("请手动开启存储访问权限！"));
                            // 如果是被永久拒绝就跳转到应用权限系统设置页面
                            XXPermissions.startPermissionActivity(BuyOrderActivity.this, permissions);
                        } else {
                            ToastUtil.show(BuyOrderActivity.this, ("获取存储访问权限失败！"));
                        }
                    }
                });


    }

    /**
     * Opens a date picker at today's date and writes the chosen date into tv as year-MM-dd. The
     * callback's month is zero-based, so month index 2 and day 5 are written as 03 and 05.
     */
    private void showDataDialog(TextView tv) {
        Calendar calendar = Calendar.getInstance();
        int y = calendar.get(Calendar.YEAR);
        int m = calendar.get(Calendar.MONDAY);
        int d = calendar.get(Calendar.DAY_OF_MONTH);
        calendar.set(y, m, d);
        DatePickerDialog datePickerDialog = new DatePickerDialog(this, 3, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker data, int year, int month, int dayOfMonth) {
                String month_c = "" + (month + 1);
                if ((month + 1) < 10) {
                    month_c = "0" + (month + 1);
                }
                String day_c = "" + dayOfMonth;
                if (dayOfMonth < 10) {
                    day_c = "0" + dayOfMonth;
                }

                tv.setText(year + "-" + month_c + "-" + day_c);
            }
        }, y, m, d);
        datePickerDialog.show();
    }



    /**
     * A num of "-1" leaves the quantity and line total untouched and only refreshes the row and
     * the totals. Otherwise the line total is quantity × price: num "4" at price "2.5" stores the
     * twolenght form of 10.0.
     */
    public void updataGoodsNum(int pro, String num) {

        if (!num.equals("-1")) {
            goods.get(pro).setProduct_num(num);
            double allmoney = Utils.convertToInt(num, 0).intValue() * Utils.convertToDouble(goods.get(pro).getProduct_price(), 0.0);
            goods.get(pro).setProduct_allmoney(Utils.twolenght(allmoney) + "");
        }

        myAdapter.notifyItemChanged(pro);

        setallmoney();

    }
    /**
     * Uploads the file as a multipart form part named "file", with the token read from Hawk ("" if
     * absent). Success here is code "0" rather than "200". A success appends a ChangeFiles entry
     * and refreshes the attachment list; any other code shows the server's msg.
     */
    public void requestUploadpic(String url, String patht) {

        File file = new File(patht);
        OkhttpUtils.okHttpPostUploadfilewithtoken(url, new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("file", file.getName(),
                        RequestBody.create(MediaType.parse("*/*"), file))
                .build(), Hawk.get("token", ""), new OkhttpListener() {
            @Override
            public void success(Call call, Response response) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        JSONObject json = null;
                        try {
                            json = JSON.parseObject(response.body().string());
                        } catch (IOException e) {
                            e.printStackTrace();
                            ProgressDialogUtil.dismiss();
                        }
                        String code = json.getString("code");
                        if (code.equals("0")) {
                            JSONObject data = json.getJSONObject("data");
                            ChangeFiles files = new ChangeFiles();
                            files.setName(data.getString("url"));
                            files.setUrl(data.getString("all_url"));
                            changeFiles.add(files);
                            fileAdapter.notifyDataSetChanged();
                            ToastUtil.show(com.synorio.shops.activity.BuyOrderActivity.this, ("上传成功"));
                        } else {
                            String msg = json.getString("msg");
                            ToastUtil.show(com.synorio.shops.activity.BuyOrderActivity.this, msg);
                        }

                        ProgressDialogUtil.dismiss();
                    }
                });
            }

            @Override
            public void fair(Call call, Exception e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.show(BuyOrderActivity.this, e.getMessage());
                        ProgressDialogUtil.dismiss();
                    }
                });
            }
        });
    }


    /**
     * Both guards dismiss the progress dialog that the caller opened before returning. The mobile
     * number must match isPhoneNumber even when the order is only being closed.
     */
    public void requestapply_new(String url, String status) {

        if (goods.size() == 0) {
            ProgressDialogUtil.dismiss();
            ToastUtil.show(this, "请选择采购商品");
            return;
        }
        if (!isPhoneNumber(contact_mobile.getText().toString())) {
            ProgressDialogUtil.dismiss();
            ToastUtil.show(this, "手机号错误");
            return;
        }
        JSONObject json = new JSONObject();
        JSONArray json_g = new JSONArray();
        for (int i = 0; i < goods.size(); i++) {
            JSONObject json_til = new JSONObject();
            json_til.put("product_id", goods.get(i).getProduct_id());
            json_til.put("num", goods.get(i).getProduct_num());
            json_til.put("product_remark", "");
            json_til.put("unit", goods.get(i).getUnit());
            json_g.add(json_til);
        }
        // products is sent as the text of the JSON array, not as a nested array. For example, one
        // item gives [{"product_id":"7","num":"2","product_remark":"","unit":"box"}].
        String spec = json_g + "";
        System.out.println(" spec = " + spec);
        JSONArray changeFileArray = new JSONArray();
        for (int i = 0; i < changeFiles.size(); i++) {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("url", changeFiles.get(i).getUrl());
            jsonObject.put("file_name", changeFiles.get(i).getName());
            changeFileArray.add(jsonObject);
        }
        String files = changeFileArray + "";
        // id is "" for a new order and the existing order's id otherwise.
        json.put("id", getIntent().getStringExtra("id"));
        json.put("products", spec);
        // An empty remark is sent as "-1", and requestdetail_new maps "-1" back to an empty
        // remark.
        if (et_declare.getText().toString().equals("")) {
            json.put("remark", "-1");
        } else {
            json.put("remark", et_declare.getText().toString());
        }
        json.put("contact_name", contact_name.getText().toString());
        json.put("contact_mobile", contact_mobile.getText().toString());
        json.put("contact_addr", contact_addr.getText().toString());
        // status is the action requested by the caller, and old_status is the value last loaded
        // from the server ("" for a new order).
        json.put("status", status);
        json.put("old_status", old_status);
        if (files.equals("")) {
            json.put("shop_atta", "-1");
        } else {
            json.put("shop_atta", files);
        }


        String str = json.toString();
        System.out.println("cccc = str = " + str);
        OkhttpUtils.okHttpPostaddtoken(url, str, Hawk.get("token", ""), new OkhttpListener() {
            @Override
            public void success(Call call, Response response) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        JSONObject json = null;
                        try {
                            json = JSON.parseObject(response.body().string());
                        } catch (IOException e) {
                            e.printStackTrace();
                            ProgressDialogUtil.dismiss();
                        }
                        String code = json.getString("code");
                        String str = json.getString("data");
                        System.out.println(" str = " + str);
                        // Codes 2001 and 2007 call Utils.requestlogout, and 2034 calls
                        // Utils.requestAudit. Code 200 shows the server's msg and finishes. Code
                        // 5001 shows msg and reloads an existing order. Any other code only shows
                        // msg.
                        if (code.equals("2001") || code.equals("2007")) {
                            Utils.requestlogout("https://shop.example/sapi/logout", BuyOrderActivity.this);
                        } else if (code.equals("2034")) {
                            Utils.requestAudit(BuyOrderActivity.this);
                        } else if (code.equals("200")) {
                            String msg = json.getString("msg");
                            ToastUtil.show(BuyOrderActivity.this, msg);
                            finish();

                        } else if (code.equals("5001")) {
                            String msg = json.getString("msg");
                            ToastUtil.show(BuyOrderActivity.this, msg);
                            if (!getIntent().getStringExtra("id").equals("")) {
                                requestdetail_new("https://shop.example/sapi/purchase/detail_new");
                            }

                        } else {
                            String msg = json.getString("msg");
                            ToastUtil.show(BuyOrderActivity.this, msg);
                        }

                        // The dialog is dismissed after every branch, including after finish() on
                        // success.
                        ProgressDialogUtil.dismiss();
                    }
                });
            }

            @Override
            public void fair(Call call, Exception e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.show(BuyOrderActivity.this, e.getMessage());
                        ProgressDialogUtil.dismiss();
                    }
                });
            }
        });
    }


    /**
     * Posts the order id and, on code 200, rebuilds the goods list, the contact fields, the
     * remark, the attachments, the status icon and the buttons from the response data.
     */
    public void requestdetail_new(String url) {
        JSONObject json = new JSONObject();
        json.put("id", getIntent().getStringExtra("id"));
        OkhttpUtils.okHttpPostaddtoken(url, json.toString(), Hawk.get("token", ""), new OkhttpListener() {
            @Override
            public void success(Call call, Response response) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        JSONObject json = null;
                        try {
                            json = JSON.parseObject(response.body().string());
                        } catch (IOException e) {
                            e.printStackTrace();
                            ProgressDialogUtil.dismiss();
                        }
                        String code = json.getString("code");
                        String str = json.getString("data");
                        System.out.println("cccc = str = " + str);
                        if (code.equals("2001") || code.equals("2007")) {
                            Utils.requestlogout("https://shop.example/sapi/logout", BuyOrderActivity.this);
                        } else if (code.equals("2034")) {
                            Utils.requestAudit(BuyOrderActivity.this);
                        } else if (code.equals("200")) {
                            JSONObject json11 = json.getJSONObject("data");
                            JSONArray goodsa = json11.getJSONArray("products");

                            goods.clear();
                            for (int k = 0; k < goodsa.size(); k++) {
                                JSONObject goodsa_t = goodsa.getJSONObject(k);
                                Goods good = new Goods();
                                good.setProduct_id(goodsa_t.getString("product_id"));
                                // The spec text joins weight and unit with no separator, and
                                // product_code reuses product_id.
                                good.setProduct_guige(goodsa_t.getString("weight") + goodsa_t.getString("unit"));
                                good.setProduct_num(goodsa_t.getString("num"));
                                good.setProduct_title(goodsa_t.getString("title"));
                                good.setProduct_code(goodsa_t.getString("product_id"));
                                good.setProduct_price(goodsa_t.getString("price"));
                                good.setUnit(goodsa_t.getString("unit"));
                                // The line total is computed the same way as in updataGoodsNum.
                                double allmoney = Utils.convertToInt(good.getProduct_num(), 0).intValue() * Utils.convertToDouble(good.getProduct_price(), 0.0);

                                good.setProduct_allmoney(Utils.twolenght(allmoney) + "");


                                JSONArray photo_a_j = goodsa_t.getJSONArray("photo");
                                String photo_url = "";
                                // Only the first photo is kept; an empty photo array leaves the
                                // URL as "".
                                if (photo_a_j.size() > 0) {
                                    photo_url = photo_a_j.get(0).toString();
                                }
                                good.setProduct_url(photo_url);
                                goods.add(good);
                            }
                            myAdapter.notifyDataSetChanged();
                            contact_mobile.setText(json11.getString("contact_mobile"));
                            contact_addr.setText(json11.getString("contact_addr"));
                            contact_name.setText(json11.getString("contact_name"));
                            // Both "" and the "-1" placeholder written by requestapply_new are
                            // shown as an empty remark.
                            if (json11.getString("remark").equals("") || json11.getString("remark").equals("-1")) {
                                et_declare.setText("");
                            } else {
                                et_declare.setText(json11.getString("remark"));
                            }
                            changeFiles.clear();

                            // The attachment list is cleared first and refilled only when
                            // shop_atta is present and is neither "-1" nor "".
                            if (json11.containsKey("shop_atta") && !json11.getString("shop_atta").equals("-1") && !json11.getString("shop_atta").equals("")) {
                                JSONArray shop_atta = json11.getJSONArray("shop_atta");
                                for (int i1 = 0; i1 < shop_atta.size(); i1++) {
                                    JSONObject jsonObject = shop_atta.getJSONObject(i1);
                                    ChangeFiles changeFiles1 = new ChangeFiles();
                                    changeFiles1.setName(jsonObject.getString("file_name"));
                                    changeFiles1.setUrl(jsonObject.getString("url"));
                                    changeFiles.add(changeFiles1);
                                }
                                fileAdapter.notifyDataSetChanged();
                            }
                            old_status = json11.getString("status");

                            // Status "1" shows the buy_bj icon together with the close-order and
                            // save buttons. Status "3" shows buy_bh with close-order but hides
                            // save. Any other status leaves the icon and buttons as they were.
                            if (json11.getString("status").equals("1")) {
                                status.setImageResource(R.mipmap.buy_bj);
                                close_order.setVisibility(View.VISIBLE);

                                save.setVisibility(View.VISIBLE);


                            } else if (json11.getString("status").equals("3")) {
                                status.setImageResource(R.mipmap.buy_bh);

                                close_order.setVisibility(View.VISIBLE);

                                save.setVisibility(View.GONE);


                            }
                            shop_name.setText(json11.getString("shop_name"));


                            sn.setText("单号:" + json11.getString("sn"));


                            setallmoney();

                        } else {
                            String msg = json.getString("msg");
                            ToastUtil.show(BuyOrderActivity.this, msg);
                        }

                        ProgressDialogUtil.dismiss();
                    }
                });
            }

            @Override
            public void fair(Call call, Exception e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.show(BuyOrderActivity.this, e.getMessage());
                        ProgressDialogUtil.dismiss();
                    }


                });
            }
        });
    }



    /**
     * Posts an empty JSON object. On code 200 it writes the shop title into shop_name, stores it
     * in Hawk under "shop_name_new", and prefills the mobile, contact and address fields.
     */
    public void requestdata(String url) {

        JSONObject json = new JSONObject();


        OkhttpUtils.okHttpPostaddtoken(url, json.toString(), Hawk.get("token", ""), new OkhttpListener() {
            @Override
            public void success(Call call, Response response) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        JSONObject json = null;
                        try {
                            json = JSON.parseObject(response.body().string());
                        } catch (IOException | ClassCastException e) {
                            ProgressDialogUtil.dismiss();
                            e.printStackTrace();
                        }
                        String code = json.getString("code");
                        String str = json.toString();
                        System.out.println(str);
                        if (code.equals("2001") || code.equals("2007")) {
                            Utils.requestlogout("https://shop.example/sapi/logout", BuyOrderActivity.this);
                            ProgressDialogUtil.dismiss();
                        } else if (code.equals("2034")) {
                            Utils.requestAudit(BuyOrderActivity.this);
                        } else if (code.equals("200")) {
                            JSONObject dataobj = json.getJSONObject("data");

                            String shop_name_new = dataobj.getString("title");


                            shop_name.setText(shop_name_new);


                            Hawk.put("shop_name_new", shop_name_new);

                            contact_mobile.setText(dataobj.getString("mobile"));
                            contact_name.setText(dataobj.getString("contact"));
                            contact_addr.setText(dataobj.getString("addr"));

                            ProgressDialogUtil.dismiss();
                        } else {
                            String msg = json.getString("msg");
                            ToastUtil.show(BuyOrderActivity.this, msg);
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
                        ToastUtil.show(BuyOrderActivity.this, e.getMessage());
                        ProgressDialogUtil.dismiss();

                    }
                });
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reassigned here so the activity most recently resumed is the one published.
        instance = this;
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
        // Cleared only if it still points at this object, so destroying an older instance does not
        // wipe a newer one set in onCreate or onResume.
        if (instance == this) {
            instance = null;
        }
    }


    /**
     * Lists buyLogs in a focusable bottom popup that closes when touched outside. The background
     * is dimmed only after mPopWindow is assigned, because setBackgroundAlpha registers its
     * dismiss listener on it.
     */
    private void showPopupWindow() {
        View contentView = LayoutInflater.from(this).inflate(R.layout.buy_order_log_pop, null);
        mPopWindow = new PopupWindow(contentView,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                true);
        ListView listView = contentView.findViewById(R.id.listview);
        BuyLogAdapter adapter = new BuyLogAdapter(buyLogs,this);
        listView.setAdapter(adapter);
        //设置动画
        mPopWindow.setAnimationStyle(R.style.mypopwindow_anim_style);
        setBackgroundAlpha(0.5f);
        mPopWindow.setOutsideTouchable(true);
        mPopWindow.setFocusable(true);
        mPopWindow.showAtLocation(contentView, Gravity.BOTTOM, 0, 0);//显示在底部


    }

    /**
     * Sets both the window alpha and dimAmount to bgAlpha, and adds FLAG_DIM_BEHIND unless bgAlpha
     * is exactly 1. For 0.5 the window is drawn half transparent with a 0.5 dim. Dismissing the
     * popup sets the alpha back to 1.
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
     * Opens the progress dialog that requestdata_log dismisses in each of its callback branches
     * except 2034.
     */
    private void initData() {
        ProgressDialogUtil.showProgressDialog(this);
        requestdata_log("https://shop.example/sapi/purchase/detail_new_log");
    }




    /**
     * Sends the "order_num" extra as id. On code 200 each entry becomes a BuyLog: name from title,
     * time from date, and desc from new_data.reason, or "" when either key is missing. The popup
     * opens only after the list is rebuilt.
     */
    public void requestdata_log(String url) {
        JSONObject json = new JSONObject();
        json.put("id",             getIntent().getStringExtra("order_num"));
        System.out.println("cccc = id = " + getIntent().getStringExtra("id"));
        OkhttpUtils.okHttpPostaddtoken(url, json.toString(), Hawk.get("token", ""), new OkhttpListener() {
            @Override
            public void success(Call call, Response response) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        JSONObject json = null;
                        try {
                            json = JSON.parseObject(response.body().string());
                        } catch (IOException|ClassCastException e) {
                            ProgressDialogUtil.dismiss();
                            e.printStackTrace();
                        }
                        String code = json.getString("code");
                        String str = json.toString();
                        System.out.println("cccc = "+str);
                        if (code.equals("2001") || code.equals("2007")) {
                            Utils.requestlogout("https://shop.example/sapi/logout", BuyOrderActivity.this);
                            ProgressDialogUtil.dismiss();
                        } else if (code.equals("2034")) {
                            Utils.requestAudit(BuyOrderActivity.this);
                        } else if (code.equals("200")) {
                            buyLogs.clear();
                            JSONArray goodsa = json.getJSONArray("data");
                            for (int i=0;i<goodsa.size();i++){
                                JSONObject goodsa_t = goodsa.getJSONObject(i);
                                BuyLog buyLog=new BuyLog();
                                buyLog.setName(goodsa_t.getString("title"));
                                buyLog.setTime(goodsa_t.getString("date"));
                                buyLog.setDesc("");
                                if (goodsa_t.containsKey("new_data")){
                                    JSONObject new_data = goodsa_t.getJSONObject("new_data");
                                    if (new_data.containsKey("reason")){
                                        buyLog.setDesc(new_data.getString("reason"));
                                    }
                                }
                               buyLogs.add(buyLog);
                            }
                            ProgressDialogUtil.dismiss();
                            showPopupWindow();
                        } else {
                            String msg = json.getString("msg");
                            ToastUtil.show(BuyOrderActivity.this, msg);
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
                        ToastUtil.show(BuyOrderActivity.this, e.getMessage());
                        ProgressDialogUtil.dismiss();

                    }
                });
            }
        });
    }
    /**
     * Pattern.matches needs the whole string to match: a 1, then a digit from 3 to 9, then nine
     * more digits, for 11 digits in all. A 10-digit string or one starting "12" fails.
     */
    private boolean isPhoneNumber(String phoneNumber) {
        String regex = "^1[3-9]\\d{9}$";
        return Pattern.matches(regex, phoneNumber);
    }




}
