/*
 * Lets a shop owner view and edit the shop profile: name, logo, banner, up to nine gallery images,
 * business hours and a notice. onCreate binds the views, sets up the image grid and the two hour
 * pickers, and then requestdata fills the form from the server. Taps on the logo, the banner or
 * the grid's add tile go through an explanation dialog, a runtime permission request and then a
 * camera or album picker. onActivityResult uploads each picked file and stores the returned URL in
 * logourl, bannerurl or shangchuanlist. Submit posts these fields together with the text and
 * hours, so whatever the fields hold at that moment is what gets saved.
 */
package com.synorio.shops.activity;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bigkoo.pickerview.TimePickerView;
import com.bumptech.glide.Glide;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.synorio.shops.R;
import com.synorio.shops.adapter.GridImageNewAdapter;
import com.synorio.shops.listener.OkhttpListener;
import com.synorio.shops.utils.OkhttpUtils;
import com.synorio.shops.utils.ProgressDialogUtil;
import com.synorio.shops.utils.SnackBarUtil;
import com.synorio.shops.utils.StatusBar;
import com.synorio.shops.utils.ToastUtil;
import com.synorio.shops.utils.ToastUtils;
import com.synorio.shops.utils.Utils;
import com.synorio.shops.widget.FullyGridLayoutManager;
import com.orhanobut.hawk.Hawk;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import me.nereo.multi_image_selector.MultiImageSelector;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Network callbacks post back to the UI thread before they touch any field or view, so the
 * screen's state is read and written from that one thread.
 */
public class SetShopInfoActivity extends BaseActivity {

    /*
     * 营业起始时间的选择器
     */
    private TimePickerView timePickerView;
    /*
     * 营业终止时间的选择器
     */
    private TimePickerView timePickerView1;
    /**
     * This set, both storage permissions plus the camera, is requested before the logo or banner
     * chooser opens, because that popup can take a photo; permissions1 leaves out the camera and
     * guards only the gallery grid picker.
     */
    public String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA};
    public String[] permissions1 = {Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE};
    @BindView(R.id.title_back)
    ImageView title_back;
    @BindView(R.id.title_name)
    TextView title_name;
    @BindView(R.id.shop_name)
    EditText shop_name;
    @BindView(R.id.logoimg)
    ImageView logoimg;
    @BindView(R.id.shopzhuimg)
    ImageView shopzhuimg;
    @BindView(R.id.recycler)
    RecyclerView mRecyclerView;//多图片选择器的控件
    @BindView(R.id.start_time)
    TextView start_time;
    @BindView(R.id.end_time)
    TextView end_time;
    @BindView(R.id.et_declare)
    EditText et_declare;
    @BindView(R.id.tv_submit)
    Button tv_submit;
    /*
     * logoimg 拍照图片保存的路径
     */
    String fileName1;
    /*
     * shopzhuimg 拍照图片保存的路径
     */
    String fileName2;
    /*
     *请求相册照片的标志符
     */
    final int REQUEST_IMAGE1 = 1103;
    /*
     已拍摄照片的唯一标识
     */
    final int CAPTURE_IMAGE1 = 1104;
    /*
     *请求相册照片的标志符
     */
    final int REQUEST_IMAGE2 = 1105;
    /*
     已拍摄照片的唯一标识
     */
    final int CAPTURE_IMAGE2 = 1106;
    /*
     * 相册照片路径
     */
    List<String> path1 = new ArrayList<>();
    /*
     * 相册照片路径
     */
    List<String> path2 = new ArrayList<>();
    //选择图片弹框
    private PopupWindow chooseHeadPop;
    /*
     * 多图片选择器的控制器
     */
    private GridImageNewAdapter adapter;
    /*
     * 多图片选择器的集合
     */
    private List<String> shangchuanlist = new ArrayList<>();
    /*
     * 多图片选择器的允许最大选择图片数量
     */
    private int maxSelectNum = 9;
    /**
     * Holds the logo URL that submit sends as "logo". It is filled from the detail response and
     * replaced whenever a logo upload returns code "0"; it stays null if neither has happened.
     */
    private String logourl;
    /**
     * Same role for the banner: sent as "banner" and replaced by banner uploads.
     */
    private String bannerurl;
    /**
     * Set from the detail response or from the start picker in "HH:mm" form; submit refuses to
     * send while this or endtime is empty.
     */
    private String begintime;
    private String endtime;
    private String[] stringArray;
    /**
     * Copied from the detail response's business_status and sent back untouched on submit, since
     * no view on this screen edits it.
     */
    private String shopstatus;
    /**
     * Called by the grid adapter when its add tile is tapped. It takes the same permission route
     * as the logo and banner taps, but it passes "3" to showExplanation, which leads to the
     * storage-only request and then the multi-image picker.
     */
    private GridImageNewAdapter.onAddPicClickListener onAddPicClickListener = new GridImageNewAdapter.onAddPicClickListener() {
        @Override
        public void onAddPicClick() {

            // On Android 11 and later the all-files access setting is checked first. Without it,
            // the tap only opens that settings page for this package and shows a toast, and the
            // user has to tap the add tile again after coming back.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                if (Environment.isExternalStorageManager()) {
                    // The flag is "0" until a permission request has been denied at least once.
                    // While it is "0" the explanation dialog always opens and leads to a real
                    // permission request. Once it is "1", the explanation only opens if both storage
                    // permissions are already granted; otherwise the user is only told to use
                    // system settings.
                    String isxiangjipers = Hawk.get("isxiangjiper", "0");
                    if (isxiangjipers.equals("0")) {
                        showExplanation("3");
                    } else if (ContextCompat.checkSelfPermission(SetShopInfoActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(SetShopInfoActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                        showExplanation("3");
                    } else {
                        ToastUtil.show(SetShopInfoActivity.this, "暂无权限，请到系统设置中进行设置");
                    }
                } else {
                    Intent intentp = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION);
                    intentp.setData(Uri.parse("package:" + getPackageName()));
                    startActivity(intentp);
                    ToastUtils.showToast("读写权限：用于选择图片并上传。请打开权限，否则此功能无法正常使用");
                }
            } else {
                // Below Android 11 there is no all-files gate, so the flag rule described above
                // applies directly; the log line only prints the flag's current value.
                String isxiangjipers = Hawk.get("isxiangjiper", "0");
                Log.i("zadenene", isxiangjipers);
                if (isxiangjipers.equals("0")) {
                    showExplanation("3");
                } else if (ContextCompat.checkSelfPermission(SetShopInfoActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(SetShopInfoActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                    showExplanation("3");
                } else {
                    ToastUtil.show(SetShopInfoActivity.this, "暂无权限，请到系统设置中进行设置");
                }
            }

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBar statusBar = new StatusBar(this);
        statusBar.setColor(R.color.transparent);
        statusBar.setTextColor(false);
        setContentView(R.layout.activity_setshopinfo);
        // This runs the generated binder, so it must come before any use of the @BindView fields,
        // starting with title_name on the next line.
        ButterKnife.bind(this);
        title_name.setText("店铺资料编辑");
        FullyGridLayoutManager manager = new FullyGridLayoutManager(SetShopInfoActivity.this,
                4, 1, false);
        mRecyclerView.setLayoutManager(manager);
        // The adapter gets the add-tile listener defined above, and the item listener set below
        // handles removing an existing image.
        adapter = new GridImageNewAdapter(SetShopInfoActivity.this, onAddPicClickListener);
        adapter.setOnItemClickListener(new GridImageNewAdapter.OnItemClickListener3() {
            @Override
            public void onItemClick3(int position, View v) {
                //取消图片选择
                if (shangchuanlist.size() > 0) {
                    // Removes the URL at the tapped position, and the size check stops an empty
                    // list from throwing. The removal is only local; the server sees it when
                    // submit sends the whole list as "thumb".
                    shangchuanlist.remove(position);
                }
                adapter.notifyDataSetChanged();

            }
        });
        //GridImageNewAdapter的适配器的相关参数设置
        adapter.setList(shangchuanlist);
        // Caps the grid at maxSelectNum, which is 9; chooseimg uses the same limit to work out how
        // many more images may be picked.
        adapter.setSelectMax(maxSelectNum);//总共只能选择9张
        mRecyclerView.setAdapter(adapter);
        // Both pickers are built here, before any tap, because onViewClicked calls show() on them
        // directly and would otherwise reach a null picker.
        showTimePicker();
        showTimePicker1();
        // The progress dialog opened here is closed in both of requestdata's callbacks, success
        // and fair.
        ProgressDialogUtil.showProgressDialog(SetShopInfoActivity.this);
        String detailurl = "https://shop-api.example/sapi/shop/detail";
        requestdata(detailurl);
    }

    /*
     * 初始化起始时间的选择器
     */
    public void showTimePicker() {
        // Hour-and-minute picker that opens at the current time.
        timePickerView = new TimePickerView(this, TimePickerView.Type.HOURS_MINS);
        timePickerView.setTime(new Date());
        timePickerView.setCyclic(false);
        timePickerView.setCancelable(false);
        //时间选择后回调
        timePickerView.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
            // Only the chosen time matters. "HH:mm" gives a 24-hour, zero-padded string, so a pick
            // of 9:05 in the evening becomes "21:05", which is shown in start_time and stored in
            // begintime for submit.
            @Override
            public void onTimeSelect(Date date) {
                SimpleDateFormat format = new SimpleDateFormat("HH:mm");
                String format1 = format.format(date);
                start_time.setText(format1);
                begintime = format1;
            }
        });
    }

    /*
     * 初始化终止时间的选择器
     */
    public void showTimePicker1() {
        timePickerView1 = new TimePickerView(this, TimePickerView.Type.HOURS_MINS);
        timePickerView1.setTime(new Date());
        timePickerView1.setCyclic(false);
        timePickerView1.setCancelable(false);
        // Same as the start picker, but it writes the formatted time to end_time and endtime.
        timePickerView1.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date) {
                SimpleDateFormat format = new SimpleDateFormat("HH:mm");
                String format1 = format.format(date);
                end_time.setText(format1);
                endtime = format1;
            }
        });
    }

    /*
     * 打开多图片选择器，可选数量为剩余可上传的张数
     */
    public void chooseimg() {
        //多选模式
        int choosenum = 9 - shangchuanlist.size();
        // The count is whatever is left of the nine slots: with 3 images already in the grid, up
        // to 9 - 3 = 6 can be picked. The camera tile is hidden, and the result comes back to
        // onActivityResult under request code 101, where each path is uploaded on its own.
        MultiImageSelector.create(this)
                .count(choosenum)
                .showCamera(false)
                .start(SetShopInfoActivity.this, 101);
    }

    /*
     * 请求店铺详情并填充界面
     */
    public void requestdata(String detailurl) {
        // The detail request sends an empty JSON object "{}" as its body. The shop is identified
        // only by the token stored in Hawk, which defaults to an empty string when none is saved.
        JSONObject jsrt = new JSONObject();
        OkhttpUtils.okHttpPostaddtoken(detailurl, jsrt.toString(), Hawk.get("token", ""), new OkhttpListener() {
            @Override
            public void success(Call call, final Response response) {
                // The result is handled on the UI thread because every branch touches views,
                // toasts or the progress dialog.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        JSONObject object = null;
                        try {
                            // The body is read once into a string and parsed as JSON; a read
                            // failure is only printed.
                            String res = response.body().string();
                            object = JSON.parseObject(res);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        String code = object.getString("code");
                        // Result codes are strings. "2001" and "2007" send the user through the
                        // logout request, "2034" hands over to the audit handler in Utils, "200"
                        // fills the form, and any other code shows the server's msg. The progress
                        // dialog is dismissed after whichever branch ran.
                        if (code.equals("2001") || code.equals("2007")) {
                            String logouturl = "https://shop-api.example/sapi/logout";
                            Utils.requestlogout(logouturl, SetShopInfoActivity.this);
                        } else if (code.equals("2034")) {
                            Utils.requestAudit(SetShopInfoActivity.this);
                        } else if (code.equals("200")) {
                            JSONObject data = object.getJSONObject("data");
                            String title = data.getString("title");
                            shop_name.setText(title);
                            logourl = data.getString("logo");
                            // An empty or missing logo URL falls back to the bundled default
                            // image; the banner below follows the same rule with its own default.
                            if (!TextUtils.isEmpty(logourl)) {
                                Glide.with(SetShopInfoActivity.this).load(logourl).into(logoimg);
                            } else {
                                Glide.with(SetShopInfoActivity.this).load(R.mipmap.logo_moren).into(logoimg);
                            }
                            bannerurl = data.getString("banner");
                            if (!TextUtils.isEmpty(bannerurl)) {
                                Glide.with(SetShopInfoActivity.this).load(bannerurl).into(shopzhuimg);
                            } else {
                                Glide.with(SetShopInfoActivity.this).load(R.mipmap.shopzhuimg).into(shopzhuimg);
                            }
                            // The gallery is replaced, not merged: the list is cleared and
                            // refilled from thumb in order, so a response with 3 URLs leaves
                            // exactly those 3 in the grid.
                            JSONArray thumb = data.getJSONArray("thumb");
                            if (shangchuanlist.size() > 0) {
                                shangchuanlist.clear();

                            }
                            for (int i = 0; i < thumb.size(); i++) {
                                String s = thumb.getString(i);
                                shangchuanlist.add(s);
                            }
                            adapter.notifyDataSetChanged();
                            // Hours go into both the labels and the fields exactly as the server
                            // sends them, so a submit can pass its empty check without the user
                            // opening either picker.
                            begintime = data.getString("business_hours_s");
                            endtime = data.getString("business_hours_e");
                            start_time.setText(begintime);
                            end_time.setText(endtime);
                            // The notice is written only when present, so a missing notice leaves
                            // the text field as the layout set it.
                            if (data.getString("notice") != null) {
                                et_declare.setText(data.getString("notice"));
                            }
                            shopstatus = data.getString("business_status");
                        } else {
                            String msg = object.getString("msg");
                            ToastUtil.show(SetShopInfoActivity.this, msg);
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
                        // On a failed request the exception message is shown and the dialog is
                        // closed, and the form keeps whatever it held.
                        ToastUtil.show(SetShopInfoActivity.this, e.getMessage());
                        ProgressDialogUtil.dismiss();
                    }
                });
            }
        });
    }

    /*
     * 界面控件的点击事件
     */
    @OnClick({R.id.title_back, R.id.logoimg, R.id.shopzhuimg, R.id.start_time, R.id.end_time, R.id.tv_submit})
    public void onViewClicked(View view) {
        // Each case must match an id in the @OnClick list, because the generated binder sends the
        // clicks of all six views to this one method.
        switch (view.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.logoimg:
                // The logo tap uses the same flag rule as the add tile, but its granted check also
                // requires CAMERA. It passes "1" so that the logo chooser opens.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    if (Environment.isExternalStorageManager()) {
                        String isxiangjipers = Hawk.get("isxiangjiper", "0");
                        if (isxiangjipers.equals("0")) {
                            showExplanation("1");
                        } else if (ContextCompat.checkSelfPermission(SetShopInfoActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(SetShopInfoActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(SetShopInfoActivity.this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                            showExplanation("1");
                        } else {
                            ToastUtil.show(SetShopInfoActivity.this, "暂无权限，请到系统设置中进行设置");
                        }
                    } else {
                        Intent intentp = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION);
                        intentp.setData(Uri.parse("package:" + getPackageName()));
                        startActivity(intentp);
                        ToastUtils.showToast("拍照权限：用于访问设备的摄像头，以便用户可以拍摄照片或视频。存储权限：用于将拍摄的照片和视频保存到设备的存储中。请打开权限，否则此功能无法正常使用");
                    }
                } else {
                    String isxiangjipers = Hawk.get("isxiangjiper", "0");
                    if (isxiangjipers.equals("0")) {
                        showExplanation("1");
                    } else if (ContextCompat.checkSelfPermission(SetShopInfoActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(SetShopInfoActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(SetShopInfoActivity.this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                        showExplanation("1");
                    } else {
                        ToastUtil.show(SetShopInfoActivity.this, "暂无权限，请到系统设置中进行设置");
                    }
                }


                break;
            // The banner tap repeats the logo logic exactly, passing "2" so that the banner
            // chooser and its request codes are used.
            case R.id.shopzhuimg:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    if (Environment.isExternalStorageManager()) {
                        String isxiangjipers = Hawk.get("isxiangjiper", "0");
                        if (isxiangjipers.equals("0")) {
                            showExplanation("2");
                        } else if (ContextCompat.checkSelfPermission(SetShopInfoActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(SetShopInfoActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(SetShopInfoActivity.this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                            showExplanation("2");
                        } else {
                            ToastUtil.show(SetShopInfoActivity.this, "暂无权限，请到系统设置中进行设置");
                        }
                    } else {
                        Intent intentp = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION);
                        intentp.setData(Uri.parse("package:" + getPackageName()));
                        startActivity(intentp);
                        ToastUtils.showToast("拍照权限：用于访问设备的摄像头，以便用户可以拍摄照片或视频。存储权限：用于将拍摄的照片和视频保存到设备的存储中。请打开权限，否则此功能无法正常使用");
                    }
                } else {
                    String isxiangjipers = Hawk.get("isxiangjiper", "0");
                    if (isxiangjipers.equals("0")) {
                        showExplanation("2");
                    } else if (ContextCompat.checkSelfPermission(SetShopInfoActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(SetShopInfoActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(SetShopInfoActivity.this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                        showExplanation("2");
                    } else {
                        ToastUtil.show(SetShopInfoActivity.this, "暂无权限，请到系统设置中进行设置");
                    }
                }


                break;
            case R.id.start_time:
                timePickerView.show();
                break;
            case R.id.end_time:
                timePickerView1.show();
                break;
            case R.id.tv_submit:
                // Only the two hours are checked before sending: with begintime "09:00" and
                // endtime empty, the toast shows and no request is made.
                if (TextUtils.isEmpty(begintime) || TextUtils.isEmpty(endtime)) {
                    ToastUtil.show(SetShopInfoActivity.this, "营业时间不能为空！");
                    return;
                } else {
                    // This dialog is closed by requestdatasubmit's callbacks, not here.
                    ProgressDialogUtil.showProgressDialog(SetShopInfoActivity.this);
                    String editurl = "https://shop-api.example/sapi/shop/edit";
                    requestdatasubmit(editurl);
                }


                break;
        }
    }

    /**
     * Shows a dialog explaining why the permissions are needed before the real request. "3" gets
     * the storage-only text, and any other value gets the camera and storage text. In both, the
     * positive button dispatches on the same str_type and then closes the dialog: "1" opens the
     * logo chooser, "2" the banner chooser and "3" the grid picker. The negative button only
     * closes the dialog.
     */
    private void showExplanation(String str_type) {
        if (str_type.equals("3")) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("读写权限");
            builder.setMessage("读写权限：用于选择图片并上传。");
            // 添加选择按钮并注册监听
            builder.setPositiveButton("确定",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (str_type.equals("1")) {
                                showChooseHead1();
                            } else if (str_type.equals("2")) {
                                showChooseHead2();
                            } else if (str_type.equals("3")) {
                                showChooseHead3();
                            }
                            dialog.cancel();
                        }
                    });
            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.cancel();
                }
            });
            builder.show();
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("相机权限,读写权限,存储权限");
            builder.setMessage("拍照权限：用于访问设备的摄像头，以便用户可以拍摄照片或视频。存储权限：用于将拍摄的照片和视频保存到设备的存储中。");
            // 添加选择按钮并注册监听
            builder.setPositiveButton("确定",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (str_type.equals("1")) {
                                showChooseHead1();
                            } else if (str_type.equals("2")) {
                                showChooseHead2();
                            } else if (str_type.equals("3")) {
                                showChooseHead3();
                            }
                            dialog.cancel();
                        }
                    });
            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.cancel();
                }
            });
            builder.show();
        }
    }

    public void requestdatasubmit(String editurl) {
        JSONObject jsrt = new JSONObject();
        // The body carries the whole form: the text from the two fields, the current logo and
        // banner URLs, both hours, the saved status and a fixed business_hours_type of "0".
        jsrt.put("title", shop_name.getText().toString());
        jsrt.put("logo", logourl);
        jsrt.put("banner", bannerurl);
        jsrt.put("business_hours_type", "0");
        jsrt.put("business_hours_s", begintime);
        jsrt.put("business_hours_e", endtime);
        jsrt.put("notice", et_declare.getText().toString());
        jsrt.put("business_status", shopstatus);
        // thumb is serialized to a JSON string first and stored as a string value. Two URLs a and
        // b therefore go out as the string ["a","b"], with its quotes escaped, nested inside the
        // outer object rather than as an array.
        jsrt.put("thumb", JSON.toJSONString(shangchuanlist));
        OkhttpUtils.okHttpPostaddtoken(editurl, jsrt.toString(), Hawk.get("token", ""), new OkhttpListener() {
            @Override
            public void success(Call call, final Response response) {
                SetShopInfoActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        JSONObject object = null;
                        try {
                            String res = response.body().string();

                            object = JSON.parseObject(res);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }

                        String code = object.getString("code");
                        if (code.equals("2001") || code.equals("2007")) {
                            String logouturl = "https://shop-api.example/sapi/logout";
                            Utils.requestlogout(logouturl, SetShopInfoActivity.this);
                        } else if (code.equals("2034")) {
                            Utils.requestAudit(SetShopInfoActivity.this);
                        } else if (code.equals("200")) {
                            // On "200" the screen closes, and the dismiss call after the branches
                            // still runs within the same runnable.
                            ToastUtil.show(SetShopInfoActivity.this, "保存成功");
                            finish();
                        } else {
                            String msg = object.getString("msg");
                            ToastUtil.show(SetShopInfoActivity.this, msg);
                        }
                        ProgressDialogUtil.dismiss();
                    }
                });
            }

            @Override
            public void fair(Call call, final Exception e) {
                SetShopInfoActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // On failure the screen stays open with its fields intact, so the user can
                        // press submit again.
                        ToastUtil.show(SetShopInfoActivity.this, e.getMessage());
                        ProgressDialogUtil.dismiss();
                    }
                });
            }
        });

    }

    /*
     * 选择店铺logo图片（拍照或相册）
     */
    private void showChooseHead1() {
        // When any of the three permissions is missing, a snackbar explaining them is shown,
        // anchored to the banner view, alongside the system request.
        if (!XXPermissions.isGranted(SetShopInfoActivity.this, permissions)) {
            SnackBarUtil.show(SetShopInfoActivity.this, shopzhuimg, "相机权限，存储权限说明：", "拍照权限：用于访问设备的摄像头，以便用户可以拍摄照片或视频。存储权限：用于将拍摄的照片和视频保存到设备的存储中。");
        }
        XXPermissions.with(SetShopInfoActivity.this)
                .permission(permissions)
                .request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        if (all) {
                            // Built only when every permission was granted; a partial grant just
                            // shows the toast below. The popup covers the whole screen and takes
                            // focus on a transparent background. A touch that reaches its root
                            // view rather than one of the three options closes it, and returning
                            // false lets the event carry on.
                            View chooseheadview = LayoutInflater.from(SetShopInfoActivity.this).inflate(R.layout.user_manager_pop, null);
                            chooseHeadPop = new PopupWindow(chooseheadview, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
                            chooseHeadPop.setBackgroundDrawable(getResources().getDrawable(R.drawable.transparent_bg));
                            chooseHeadPop.showAtLocation(chooseheadview, Gravity.BOTTOM, 0, 20);
                            chooseheadview.setOnTouchListener(new View.OnTouchListener() {
                                @Override
                                public boolean onTouch(View v, MotionEvent event) {
                                    dismiss();
                                    return false;
                                }
                            });
                            TextView man = (TextView) chooseheadview.findViewById(R.id.man);
                            TextView woman = (TextView) chooseheadview.findViewById(R.id.woman);
                            TextView cancel = (TextView) chooseheadview.findViewById(R.id.cancel);
                            // The option views come from a shared popup layout and are relabeled
                            // here as take photo and choose from album.
                            man.setText(R.string.拍照);
                            woman.setText(R.string.从相册选择);
                            man.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                    // The camera writes to a fixed logo.jpg in an app folder on
                                    // external storage, and the folder is created first so the
                                    // target path exists. onActivityResult rereads this same path
                                    // under CAPTURE_IMAGE1.
                                    String filePath = Environment.getExternalStorageDirectory().getPath() + "/synorio/logo.jpg";
                                    String path = Environment.getExternalStorageDirectory() + "/synorio/";
                                    File dir = new File(path);
                                    if (!dir.exists()) {
                                        dir.mkdirs();
                                    }
                                    // Below Android 7 a plain file Uri is passed. From Android 7
                                    // on, handing a file Uri to another app throws, so a
                                    // FileProvider content Uri is used instead, and its authority
                                    // must match the provider declared for this app.
                                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                                        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(filePath)));
                                    } else {
                                        intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(SetShopInfoActivity.this, "com.synorio.shops.fileprovider", new File(filePath)));
                                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                    }
                                    startActivityForResult(intent, CAPTURE_IMAGE1);
                                    dismiss();
                                }
                            });

                            woman.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Single-pick album mode without the camera tile; the chosen
                                    // path comes back under REQUEST_IMAGE1 and goes to the logo
                                    // upload.
                                    MultiImageSelector.create(SetShopInfoActivity.this)
                                            .single() // 单选模式
                                            .showCamera(false) // 是否显示相机. 默认为显示
                                            .start(SetShopInfoActivity.this, REQUEST_IMAGE1);
                                    dismiss();

                                }
                            });
                            cancel.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dismiss();
                                }
                            });

                        } else {
                            ToastUtils.showToast("获取部分权限成功，但部分权限未正常授予！");
                        }
                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean never) {
                        // never means the permissions were denied for good, so the app's
                        // permission settings page opens instead of a new request.
                        if(never) {
                            ToastUtils.showToast("请手动开启定位和存储访问权限！");
                            // 如果是被永久拒绝就跳转到应用权限系统设置页面
                            XXPermissions.startPermissionActivity(SetShopInfoActivity.this, permissions);
                        } else {
                            ToastUtils.showToast("获取开启定位和存储访问权限失败！");
                        }
                        // Any denial sets the flag to "1", which changes what the next tap on the
                        // logo, the banner or the add tile does.
                        Hawk.put("isxiangjiper","1");
                    }
                });

    }

    /**
     * Same flow as showChooseHead1 but for the banner: the photo goes to banner.jpg, and results
     * arrive under CAPTURE_IMAGE2 or REQUEST_IMAGE2 and are uploaded by requestUploadpic1.
     */
    private void showChooseHead2() {
        if (!XXPermissions.isGranted(SetShopInfoActivity.this, permissions)) {
            SnackBarUtil.show(SetShopInfoActivity.this, shopzhuimg, "相机权限，存储权限说明：", "拍照权限：用于访问设备的摄像头，以便用户可以拍摄照片或视频。存储权限：用于将拍摄的照片和视频保存到设备的存储中。");
        }
        XXPermissions.with(SetShopInfoActivity.this)
                .permission(permissions)
                .request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        if (all) {
                            View chooseheadview = LayoutInflater.from(SetShopInfoActivity.this).inflate(R.layout.user_manager_pop, null);
                            chooseHeadPop = new PopupWindow(chooseheadview, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
                            chooseHeadPop.setBackgroundDrawable(getResources().getDrawable(R.drawable.transparent_bg));
                            chooseHeadPop.showAtLocation(chooseheadview, Gravity.BOTTOM, 0, 20);
                            chooseheadview.setOnTouchListener(new View.OnTouchListener() {
                                @Override
                                public boolean onTouch(View v, MotionEvent event) {
                                    dismiss();
                                    return false;
                                }
                            });
                            TextView man = (TextView) chooseheadview.findViewById(R.id.man);
                            TextView woman = (TextView) chooseheadview.findViewById(R.id.woman);
                            TextView cancel = (TextView) chooseheadview.findViewById(R.id.cancel);
                            man.setText(R.string.拍照);
                            woman.setText(R.string.从相册选择);
                            man.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                    // banner.jpg is kept apart from logo.jpg so that a banner
                                    // photo never overwrites a logo photo.
                                    String filePath = Environment.getExternalStorageDirectory().getPath() + "/synorio/banner.jpg";
                                    String path = Environment.getExternalStorageDirectory() + "/synorio/";
                                    File dir = new File(path);
                                    if (!dir.exists()) {
                                        dir.mkdirs();
                                    }
                                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                                        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(filePath)));
                                    } else {
                                        intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(SetShopInfoActivity.this, "com.synorio.shops.fileprovider", new File(filePath)));
                                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                    }
                                    startActivityForResult(intent, CAPTURE_IMAGE2);
                                    dismiss();
                                }
                            });

                            woman.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    MultiImageSelector.create(SetShopInfoActivity.this)
                                            .single() // 单选模式
                                            .showCamera(false) // 是否显示相机. 默认为显示
                                            .start(SetShopInfoActivity.this, REQUEST_IMAGE2);

                                    dismiss();

                                }
                            });
                            cancel.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dismiss();
                                }
                            });

                        } else {
                            ToastUtils.showToast("获取部分权限成功，但部分权限未正常授予！");
                        }
                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean never) {
                        if(never) {
                            ToastUtils.showToast("请手动开启定位和存储访问权限！");
                            // 如果是被永久拒绝就跳转到应用权限系统设置页面
                            XXPermissions.startPermissionActivity(SetShopInfoActivity.this, permissions);
                        } else {
                            ToastUtils.showToast("获取开启定位和存储访问权限失败！");
                        }
                        Hawk.put("isxiangjiper","1");
                    }
                });

    }

    /**
     * Storage-only version for the gallery grid. There is no popup: a full grant goes straight to
     * chooseimg, and a denial sets the flag the same way as the other two choosers.
     */
    private void showChooseHead3() {
        if (!XXPermissions.isGranted(SetShopInfoActivity.this, permissions1)) {
            SnackBarUtil.show(SetShopInfoActivity.this, shopzhuimg, "读写权限说明：", "读写权限：用于选择图片并上传。");
        }
        XXPermissions.with(SetShopInfoActivity.this)
                .permission(permissions1)
                .request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        if (all) {
                            //多选模式
                            chooseimg();
                        } else {
                            ToastUtils.showToast("获取部分权限成功，但部分权限未正常授予！");
                        }
                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean never) {
                        if(never) {
                            ToastUtils.showToast("请手动开启定位和存储访问权限！");
                            // 如果是被永久拒绝就跳转到应用权限系统设置页面
                            XXPermissions.startPermissionActivity(SetShopInfoActivity.this, permissions);
                        } else {
                            ToastUtils.showToast("获取开启定位和存储访问权限失败！");
                        }
                        Hawk.put("isxiangjiper","1");
                    }
                });
    }


    /**
     * Does nothing when the popup was never built or is already closed, so each option and the
     * background touch can all call it.
     */
    private void dismiss() {
        if (chooseHeadPop != null && chooseHeadPop.isShowing()) {
            chooseHeadPop.dismiss();
        }
    }

    /*
     * 处理拍照、相册选择和多图片选择器的返回结果并上传图片
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Each request code has its own if statement rather than an else chain; since the codes
        // differ, only one branch matches a given result.
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == CAPTURE_IMAGE1 && resultCode == RESULT_OK) {
            // If external storage is not mounted, or the photo file cannot be decoded, for example
            // when no picture was written, the result is dropped and nothing is uploaded.
            if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                return;
            }
            String filePath = Environment.getExternalStorageDirectory() + "/synorio/logo.jpg";
            // The photo is decoded and then written back over the same logo.jpg as a JPEG at
            // quality 80 out of 100, so the upload sends this recompressed file rather than the
            // camera's original.
            Bitmap bm = BitmapFactory.decodeFile(filePath);
            if (bm == null) {
                return;
            }
            String url = Environment.getExternalStorageDirectory() + "/synorio/";
            fileName1 = url + "logo.jpg";
            FileOutputStream bos = null;
            try {
                // Opening the stream truncates logo.jpg, which is why the whole bitmap is decoded
                // into memory before this point.
                bos = new FileOutputStream(fileName1);
                bm.compress(Bitmap.CompressFormat.JPEG, 80, bos);

            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } finally {
                try {
                    if (bos != null) {
                        bos.flush();
                        bos.close();
                    }
                    // The bitmap's pixels are freed once writing is over, whether or not the
                    // output stream could be opened.
                    bm.recycle();

                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // The dialog shown here is dismissed by requestUploadpic's callbacks.
            ProgressDialogUtil.showProgressDialog(SetShopInfoActivity.this);
            String urlupload = "https://shop-api.example/api/upload/file";

            requestUploadpic(urlupload, fileName1);
        }
        if (requestCode == REQUEST_IMAGE1 && resultCode == RESULT_OK) {
            // The picker returns a list; in single mode the pick is at index 0, and it is uploaded
            // as the new logo.
            path1 = data.getStringArrayListExtra(MultiImageSelector.EXTRA_RESULT);
            ProgressDialogUtil.showProgressDialog(SetShopInfoActivity.this);
            String urlupload = "https://shop-api.example/api/upload/file";
            requestUploadpic(urlupload, path1.get(0));

        }
        if (requestCode == CAPTURE_IMAGE2 && resultCode == RESULT_OK) {
            if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                return;
            }

            // Banner version of the logo branch, working on banner.jpg and uploading through
            // requestUploadpic1.
            String filePath = Environment.getExternalStorageDirectory() + "/synorio/banner.jpg";
            Bitmap bm = BitmapFactory.decodeFile(filePath);
            if (bm == null) {
                return;
            }
            String url = Environment.getExternalStorageDirectory() + "/synorio/";
            fileName2 = url + "banner.jpg";
            FileOutputStream bos = null;
            try {
                bos = new FileOutputStream(fileName2);
                bm.compress(Bitmap.CompressFormat.JPEG, 80, bos);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } finally {
                try {
                    if (bos != null) {
                        bos.flush();
                        bos.close();
                    }
                    bm.recycle();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            ProgressDialogUtil.showProgressDialog(SetShopInfoActivity.this);
            String urlupload = "https://shop-api.example/api/upload/file";
            requestUploadpic1(urlupload, fileName2);

        }
        if (requestCode == REQUEST_IMAGE2 && resultCode == RESULT_OK) {
            // Same as the logo album branch, but sent to the banner upload.
            path2 = data.getStringArrayListExtra(MultiImageSelector.EXTRA_RESULT);
            ProgressDialogUtil.showProgressDialog(SetShopInfoActivity.this);
            String urlupload = "https://shop-api.example/api/upload/file";
            requestUploadpic1(urlupload, path2.get(0));

        }
        /*
         * 多图片选择器处理返回的图片列表
         */
        if (requestCode == 101 && data != null) {
            // This branch tests that data is present rather than testing resultCode. Each path is
            // uploaded in its own request, so picking 3 images starts 3 uploads. Each success
            // appends its URL, so the grid order follows the order in which responses are handled.
            // The dialog is shown once here, while every callback calls dismiss.
            List<String> path = data.getStringArrayListExtra(MultiImageSelector.EXTRA_RESULT);
            ProgressDialogUtil.showProgressDialog(SetShopInfoActivity.this);
            for (int i = 0; i < path.size(); i++) {
                String urlupload = "https://shop-api.example/api/upload/file";
                requestUploadpic2(urlupload, path.get(i));
            }
        }
    }

    public void requestUploadpic(String urlupload, String patht) {
        File file = new File(patht);
        RequestBody requestBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("file", file.getName(), RequestBody.create(MediaType.parse("image/*"), file))
                .build();
        OkhttpUtils.okHttpPostUploadfilewithtoken(urlupload, requestBody, Hawk.get("token", ""), new OkhttpListener() {
            @Override
            public void success(Call call, final Response response) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        JSONObject object = null;
                        try {
                            String res = response.body().string();

                            object = JSON.parseObject(res);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }

                        String code = object.getString("code");
                        if (code.equals("0")) {
                            JSONObject data = object.getJSONObject("data");
                            // all_url is the full URL, used both to display the image and as the
                            // value that submit sends.
                            logourl = data.getString("all_url");
                            Glide.with(SetShopInfoActivity.this).load(logourl).into(logoimg);
                            ToastUtil.show(SetShopInfoActivity.this, "上传成功");

                        } else {
                            String msg = object.getString("msg");
                            ToastUtil.show(SetShopInfoActivity.this, msg);
                        }
                        ProgressDialogUtil.dismiss();

                    }
                });
            }

            @Override
            public void fair(Call call, final Exception e) {
                SetShopInfoActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A failed upload leaves logourl at its previous value, so submit still
                        // sends the old logo.
                        ToastUtil.show(SetShopInfoActivity.this, e.getMessage());
                        ProgressDialogUtil.dismiss();
                    }
                });
            }
        });
    }

    /**
     * Same upload, but the returned all_url becomes bannerurl and is shown in shopzhuimg.
     */
    public void requestUploadpic1(String urlupload, String patht) {
        File file = new File(patht);
        RequestBody requestBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("file", file.getName(), RequestBody.create(MediaType.parse("image/*"), file))
                .build();
        OkhttpUtils.okHttpPostUploadfilewithtoken(urlupload, requestBody, Hawk.get("token", ""), new OkhttpListener() {
            @Override
            public void success(Call call, final Response response) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        JSONObject object = null;
                        try {
                            String res = response.body().string();

                            object = JSON.parseObject(res);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }

                        String code = object.getString("code");
                        if (code.equals("0")) {
                            JSONObject data = object.getJSONObject("data");
                            bannerurl = data.getString("all_url");
                            Glide.with(SetShopInfoActivity.this).load(bannerurl).into(shopzhuimg);
                            ToastUtil.show(SetShopInfoActivity.this, "上传成功");

                        } else {
                            String msg = object.getString("msg");
                            ToastUtil.show(SetShopInfoActivity.this, msg);
                        }
                        ProgressDialogUtil.dismiss();

                    }
                });
            }

            @Override
            public void fair(Call call, final Exception e) {
                SetShopInfoActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.show(SetShopInfoActivity.this, e.getMessage());
                        ProgressDialogUtil.dismiss();
                    }
                });
            }
        });
    }

    /**
     * Same upload for the gallery: each successful response appends its all_url to shangchuanlist
     * and redraws the grid.
     */
    public void requestUploadpic2(String urlupload, String patht) {
        File file = new File(patht);
        RequestBody requestBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("file", file.getName(), RequestBody.create(MediaType.parse("image/*"), file))
                .build();
        OkhttpUtils.okHttpPostUploadfilewithtoken(urlupload, requestBody, Hawk.get("token", ""), new OkhttpListener() {
            @Override
            public void success(Call call, final Response response) {
                SetShopInfoActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        JSONObject object = null;
                        try {
                            String res = response.body().string();

                            object = JSON.parseObject(res);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }

                        String code = object.getString("code");
                        if (code.equals("0")) {
                            JSONObject data = object.getJSONObject("data");
                            // Because uploads append rather than replace, chooseimg offers only 9
                            // minus the current size, so the grid stays within its nine slots.
                            shangchuanlist.add(data.getString("all_url"));
                            adapter.notifyDataSetChanged();
                            ToastUtil.show(SetShopInfoActivity.this, "上传成功");

                        } else {
                            String msg = object.getString("msg");
                            ToastUtil.show(SetShopInfoActivity.this, msg);
                        }
                        ProgressDialogUtil.dismiss();

                    }
                });
            }

            @Override
            public void fair(Call call, final Exception e) {
                SetShopInfoActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.show(SetShopInfoActivity.this, e.getMessage());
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
    }
}
