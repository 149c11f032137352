/*
 * Runs a merchant sign-up form. The user fills in shop and contact fields, asks for an SMS code,
 * and supplies four document photos, each taken with the camera or picked from the album. Each
 * photo comes back through onActivityResult and is uploaded by one of four requestUploadpicnew
 * methods. The server's reply fills read-only text views and stores the returned photo_img value
 * in newimgurl1 to newimgurl4. The commit button checks the agreement box and the required fields,
 * then requestregis combines the form text, those text views and the stored photo values into one
 * JSON post. Each network callback moves to the UI thread and closes the progress dialog that was
 * shown before the request.
 */
package com.synorio.shops.activity;

import android.Manifest;
import android.content.Context;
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
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.bigkoo.pickerview.OptionsPickerView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.synorio.shops.MyApplication;
import com.synorio.shops.R;
import com.synorio.shops.listener.OkhttpListener;
import com.synorio.shops.model.AgentModel;
import com.synorio.shops.utils.OkhttpUtils;
import com.synorio.shops.utils.ProgressDialogUtil;
import com.synorio.shops.utils.TimeCount;
import com.synorio.shops.utils.ToastUtil;
import com.synorio.shops.utils.Utils;
import com.orhanobut.hawk.Hawk;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import me.nereo.multi_image_selector.MultiImageSelector;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Holds all state for the form: bound views, the four photo slots (lists from the album, file
 * paths from the camera), the server photo values, and the shared popup. Slot 0 is the front of
 * the card, slot 1 the back, slot 2 the license and slot 3 the permit. The slot number selects
 * which choosefangshi, request code, fileName field, upload method and preview view are used.
 */
public class RegisterActivity extends BaseActivity {
    @BindView(R.id.title_back)
    ImageView title_back;
    @BindView(R.id.title_name)
    TextView titleName;
    @BindView(R.id.shop_name)
    EditText shop_name;

    @BindView(R.id.bt_obtain_code)
    Button btObtainCode;
    @BindView(R.id.iv_register)
    CheckBox iv_register;
    @BindView(R.id.tv_privacy_policy)
    TextView tv_privacy_policy;
    @BindView(R.id.et_mobile)
    EditText etMobile;
    @BindView(R.id.et_verify_code)
    EditText etVerifyCode;
    @BindView(R.id.et_kefumobile)
    EditText etKefumobile;
    @BindView(R.id.shop_doornum)
    EditText shop_doornum;

    /**
     * These rows start out hidden and are only set to VISIBLE by an upload success handler. Their
     * text views then show the values the server extracted from that image.
     */
    @BindView(R.id.cardnamelayout)
    LinearLayout cardnamelayout;
    @BindView(R.id.cardnumlayout)
    LinearLayout cardnumlayout;
    @BindView(R.id.carddatelayout)
    LinearLayout carddatelayout;
    /**
     * These are the four tappable slot containers: add_cardone is slot 0 through add_cardfour for
     * slot 3. Each is routed through onViewClicked to its own choosefangshi variant.
     */
    @BindView(R.id.add_cardone)
    RelativeLayout add_cardone;
    @BindView(R.id.add_cardtwo)
    RelativeLayout add_cardtwo;
    @BindView(R.id.add_cardthree)
    RelativeLayout add_cardthree;
    @BindView(R.id.add_cardfour)
    RelativeLayout add_cardfour;

    /**
     * Each preview view is loaded only after its slot's upload returns code "200", not when the
     * photo is first picked or taken.
     */
    @BindView(R.id.add_card1)
    ImageView add_card1;
    @BindView(R.id.add_card2)
    ImageView add_card2;
    @BindView(R.id.add_card3)
    ImageView add_card3;
    @BindView(R.id.add_card4)
    ImageView add_card4;

    /**
     * The text in these three views is read back by requestregis as card_name, card_num and
     * card_validity. What the server returned is therefore exactly what gets submitted.
     */
    @BindView(R.id.cardnametext)
    TextView cardnametext;
    @BindView(R.id.cardnumtext)
    TextView cardnumtext;
    @BindView(R.id.carddatetext)
    TextView carddatetext;

    /**
     * Like the card rows, this group is shown only after a successful license upload. Its four
     * text views feed the license_* fields of the final post.
     */
    @BindView(R.id.yingyelayout)
    LinearLayout yingyelayout;



    @BindView(R.id.nametext)
    TextView nametext;
    @BindView(R.id.persontext)
    TextView persontext;
    @BindView(R.id.reg_numtext)
    TextView reg_numtext;
    @BindView(R.id.youxiaoqitext)
    TextView youxiaoqitext;

    /**
     * Permit results appear here after requestUploadpicnew3 succeeds. Of its three text views,
     * only the code and end-date ones are read by requestregis.
     */
    @BindView(R.id.xukelayout)
    LinearLayout xukelayout;
    @BindView(R.id.xukenametext)
    TextView xukenametext;
    @BindView(R.id.xukecodetext)
    TextView xukecodetext;
    @BindView(R.id.xukeenddatetext)
    TextView xukeenddatetext;

    @BindView(R.id.bt_commit)
    Button btCommit;

    @BindView(R.id.tv_city)
    TextView tvCity;

    @BindView(R.id.scrollView)
    ScrollView scrollView;
    @BindView(R.id.tv_protocol)
    TextView tvProtocol;


    /**
     * Request codes come in pairs per slot, an album pick and a camera capture. Example: 1104
     * (CAPTURE_IMAGE1) makes onActivityResult re-encode sfzback.jpg and call requestUploadpicnew1,
     * while 1103 (REQUEST_IMAGE1) uploads the first album path for the same slot. All eight values
     * must stay distinct because onActivityResult tests each with its own if.
     */
    final  int REQUEST_IMAGE=1101;
    final  int CAPTURE_IMAGE=1102;
    final  int REQUEST_IMAGE1=1103;
    final  int CAPTURE_IMAGE1=1104;
    final  int REQUEST_IMAGE2=1105;
    final  int CAPTURE_IMAGE2=1106;
    final  int REQUEST_IMAGE3=1107;
    final  int CAPTURE_IMAGE3=1108;

    /**
     * Album results for slots 0 to 3. onActivityResult replaces each list with the selector's
     * "select_result" list. Element 0 is used both for the upload and for the preview fallback
     * when that slot's fileName is null.
     */
    List<String> path=new ArrayList<String>();
    List<String> path1=new ArrayList<String>();
    List<String> path2=new ArrayList<String>();
    List<String> path3=new ArrayList<String>();

    /**
     * Paths of the re-encoded camera captures for slots 0 to 3. Each stays null until a capture
     * for that slot has come back, and an album pick for the slot sets it back to null, so the
     * upload success handler previews whichever of the two came last.
     */
    private String fileName;
    private String fileName1;
    private String fileName2;
    private String fileName3;
    /**
     * The countdown tied to the verify-code button. It is created in initData and only started
     * from sendSMS after the server accepts the request.
     */
    private TimeCount time;
    private boolean isChecked = false;
    private List<AgentModel> citysList;
    private OptionsPickerView city1;
    private String provinceId;
    private String citychildId;


    /**
     * The order matters: ButterKnife.bind must come after setContentView so the ids resolve, and
     * before initData, which writes to titleName and hands btObtainCode to TimeCount.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        ButterKnife.bind(this);

        initData();
    }

    private void initData() {
        titleName.setText("商家入驻");
        // Passes 60000 ms and 1000 ms together with the button and this activity. A fresh
        // TimeCount is built once per activity instance, and sendSMS restarts the same object each
        // time.
        time = new TimeCount(60000, 1000, btObtainCode, this);
    }

    /**
     * Uploads the slot 0 image (card front) from a file path, which is either the re-encoded
     * camera file or an album path. On success it fills the card name and number rows and keeps
     * photo_img in newimgurl1. The caller must already have shown the progress dialog, because
     * both callbacks dismiss it.
     */
    public void requestUploadpicnew(String patht) {
        final File file = new File(patht);
        // The multipart form carries the file as card_img plus side=front. requestUploadpicnew1
        // posts to the same endpoint with side=back, so the side field is what tells the two card
        // faces apart.
        OkhttpUtils.okHttpPostUploadfile("https://api.shop.example/sapi/settle/card", new MultipartBody.Builder()
                .addFormDataPart("card_img", file.getName(), RequestBody.create(MediaType.parse("multipart/form-data"), file))
                .addFormDataPart("side","front")
                .setType(MultipartBody.FORM)
                .build(), new OkhttpListener() {
            @Override
            public void success(Call call, final Response response) {
                // The views below may only be touched on the main thread, so the handling is
                // posted through runOnUiThread. That call runs the work at once if the callback is
                // already on the UI thread.
                RegisterActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        JSONObject jsonObject0 = null;
                        String str = null;
                        JSONObject jsonobject = null;
                        try {

                            // The response body is read exactly once here. The later code works on
                            // the parsed jsonObject0 and does not read the body again.
                            jsonObject0 = JSON.parseObject(response.body().string());
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        str = jsonObject0.getString("code");
                        // Success is decided by comparing the code field as the text "200". Any
                        // other value takes the else branch, which shows the server's msg.
                        if (str.equals("200")) {
                            JSONObject data = jsonObject0.getJSONObject("data");
                            // The fields sit two levels deep, in data.data. Both getJSONObject
                            // calls are needed to reach name, num and photo_img.
                            jsonobject = data.getJSONObject("data");

                            // A camera capture is always written to the same path, sfzface.jpg, so
                            // Glide is told to skip both caches. Otherwise a second capture at
                            // that identical path string would show the first bitmap. Album picks
                            // have distinct paths and load normally from path.get(0).
                            if (fileName != null) {
                                Glide.with(RegisterActivity.this).load(fileName).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).into(add_card1);
                            } else {
                                Glide.with(RegisterActivity.this).load(path.get(0)).into(add_card1);
                            }

                            // Each missing field becomes "" so that setText and the later getText
                            // in requestregis never deal with null for these values.
                            String name = jsonobject.getString("name");
                            if (name == null) {
                                name = "";
                            }
                            String  num= jsonobject.getString("num");
                            if (num == null) {
                                num = "";
                            }
                            String  photo_img= jsonobject.getString("photo_img");
                            if (photo_img == null) {
                                photo_img = "";
                            }
                            cardnametext.setText(name);
                            cardnumtext.setText(num);
                            // newimgurl1 holds the server's photo_img for the front image. The
                            // commit handler refuses to submit while it is empty, and requestregis
                            // sends it as card_photo.
                            newimgurl1=photo_img;
                            cardnumlayout.setVisibility(View.VISIBLE);
                            cardnamelayout.setVisibility(View.VISIBLE);
                            ToastUtil.show(RegisterActivity.this, "上传成功");



                        } else {

                            // On a non-200 code, nothing for this slot changes: the previous
                            // preview, text and newimgurl1 stay as they were.
                            String errmsg = jsonObject0.getString("msg");
                            ToastUtil.show(RegisterActivity.this, errmsg);

                        }
                        // The dialog is dismissed on both the success and error paths, and fair
                        // also dismisses it, which balances the showProgressDialog in
                        // onActivityResult.
                        ProgressDialogUtil.dismiss();
                    }
                });

            }

            // Transport failures only show the exception message. The slot's fields are left
            // unchanged, so the user can pick or capture again to retry.
            @Override
            public void fair(Call call, Exception e) {
                RegisterActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.show(RegisterActivity.this, e.getMessage());
                        ProgressDialogUtil.dismiss();
                    }
                });
            }
        });
    }

    /**
     * Uploads slot 1 (card back) with side=back. From the reply it displays only end_date, in
     * carddatetext, which requestregis later sends as card_validity. photo_img is stored in
     * newimgurl2.
     */
    public void requestUploadpicnew1(String patht) {
        final File file = new File(patht);
        OkhttpUtils.okHttpPostUploadfile("https://api.shop.example/sapi/settle/card", new MultipartBody.Builder()
                .addFormDataPart("card_img", file.getName(), RequestBody.create(MediaType.parse("multipart/form-data"), file))
                .addFormDataPart("side","back")
                .setType(MultipartBody.FORM)
                .build(), new OkhttpListener() {
            @Override
            public void success(Call call, final Response response) {
                RegisterActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        JSONObject jsonObject0 = null;
                        String str = null;
                        JSONObject jsonobject = null;
                        try {

                            jsonObject0 = JSON.parseObject(response.body().string());
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        str = jsonObject0.getString("code");
                        if (str.equals("200")) {
                            JSONObject data = jsonObject0.getJSONObject("data");
                            jsonobject = data.getJSONObject("data");

                            // Same cache bypass as slot 0, because camera captures for this slot
                            // always reuse sfzback.jpg.
                            if (fileName1 != null) {
                                Glide.with(RegisterActivity.this).load(fileName1).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).into(add_card2);
                            } else {
                                Glide.with(RegisterActivity.this).load(path1.get(0)).into(add_card2);
                            }

                            String  start_date= jsonobject.getString("start_date");
                            if (start_date == null) {
                                start_date = "";
                            }

                            String  end_date= jsonobject.getString("end_date");
                            if (end_date == null) {
                                end_date = "";
                            }
                            String  photo_img= jsonobject.getString("photo_img");
                            if (photo_img == null) {
                                photo_img = "";
                            }


                            // carddatetext is the only text filled here, and the carddatelayout
                            // row is made visible right after it.
                            carddatetext.setText(end_date);
                            // newimgurl2 becomes card_back_photo in requestregis. The commit check
                            // also requires it to be non-empty.
                            newimgurl2=photo_img;
                            carddatelayout.setVisibility(View.VISIBLE);
                            ToastUtil.show(RegisterActivity.this, "上传成功");



                        } else {

                            String errmsg = jsonObject0.getString("msg");
                            ToastUtil.show(RegisterActivity.this, errmsg);

                        }
                        ProgressDialogUtil.dismiss();
                    }
                });

            }

            @Override
            public void fair(Call call, Exception e) {
                RegisterActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.show(RegisterActivity.this, e.getMessage());
                        ProgressDialogUtil.dismiss();
                    }
                });
            }
        });
    }

    /**
     * Uploads the slot 2 image as license_img to its own endpoint, with no side field. The reply's
     * name, person, reg_num and valid_period fill the license rows, and photo_img goes to
     * newimgurl3.
     */
    public void requestUploadpicnew2(String patht) {
        final File file = new File(patht);
        OkhttpUtils.okHttpPostUploadfile("https://api.shop.example/sapi/settle/license", new MultipartBody.Builder()
                .addFormDataPart("license_img", file.getName(), RequestBody.create(MediaType.parse("multipart/form-data"), file))
                .setType(MultipartBody.FORM)
                .build(), new OkhttpListener() {
            @Override
            public void success(Call call, final Response response) {
                RegisterActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        JSONObject jsonObject0 = null;
                        String str = null;
                        JSONObject jsonobject = null;
                        try {

                            jsonObject0 = JSON.parseObject(response.body().string());
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        str = jsonObject0.getString("code");
                        if (str.equals("200")) {
                            JSONObject data = jsonObject0.getJSONObject("data");
                            jsonobject = data.getJSONObject("data");

                            // yingyeimg.jpg is reused by every capture for this slot, hence the
                            // cache bypass when fileName2 is set.
                            if (fileName2 != null) {
                                Glide.with(RegisterActivity.this).load(fileName2).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).into(add_card3);
                            } else {
                                Glide.with(RegisterActivity.this).load(path2.get(0)).into(add_card3);
                            }

                            String name = jsonobject.getString("name");
                            if (name == null) {
                                name = "";
                            }
                            String  person= jsonobject.getString("person");
                            if (person == null) {
                                person = "";
                            }
                            String  reg_num= jsonobject.getString("reg_num");
                            if (reg_num == null) {
                                reg_num = "";
                            }
                            String  valid_period= jsonobject.getString("valid_period");
                            if (valid_period == null) {
                                valid_period = "";
                            }
                            String  photo_img= jsonobject.getString("photo_img");
                            if (photo_img == null) {
                                photo_img = "";
                            }
                            // These four views feed license_name, license_person, license_num and
                            // license_validity in requestregis. reg_num lands in reg_numtext,
                            // which is sent as license_num.
                            nametext.setText(name);
                            persontext.setText(person);
                            reg_numtext.setText(reg_num);
                            youxiaoqitext.setText(valid_period);

                            // newimgurl3 is the third photo value that the commit handler requires
                            // before it calls requestregis.
                            newimgurl3=photo_img;
                            yingyelayout.setVisibility(View.VISIBLE);
                            ToastUtil.show(RegisterActivity.this, "上传成功");



                        } else {

                            String errmsg = jsonObject0.getString("msg");
                            ToastUtil.show(RegisterActivity.this, errmsg);

                        }
                        ProgressDialogUtil.dismiss();
                    }
                });

            }

            @Override
            public void fair(Call call, Exception e) {
                RegisterActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.show(RegisterActivity.this, e.getMessage());
                        ProgressDialogUtil.dismiss();
                    }
                });
            }
        });
    }


    /**
     * Uploads the slot 3 image as permit_img. Unlike the other slots, this reply's text fields are
     * read under keys written in Chinese rather than English identifiers, so the keys here must
     * match the server's exact spelling.
     */
    public void requestUploadpicnew3(String patht) {
        final File file = new File(patht);
        OkhttpUtils.okHttpPostUploadfile("https://api.shop.example/sapi/settle/permit", new MultipartBody.Builder()
                .addFormDataPart("permit_img", file.getName(), RequestBody.create(MediaType.parse("multipart/form-data"), file))
                .setType(MultipartBody.FORM)
                .build(), new OkhttpListener() {
            @Override
            public void success(Call call, final Response response) {
                RegisterActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        JSONObject jsonObject0 = null;
                        String str = null;
                        JSONObject jsonobject = null;
                        try {

                            jsonObject0 = JSON.parseObject(response.body().string());
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        str = jsonObject0.getString("code");
                        if (str.equals("200")) {
                            JSONObject data = jsonObject0.getJSONObject("data");
                            jsonobject = data.getJSONObject("data");

                            // xukeimg.jpg is the fixed capture path for this slot, so the Glide
                            // caches are skipped for the same reason as the others.
                            if (fileName3 != null) {
                                Glide.with(RegisterActivity.this).load(fileName3).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).into(add_card4);
                            } else {
                                Glide.with(RegisterActivity.this).load(path3.get(0)).into(add_card4);
                            }

                            String 经营者名称 = jsonobject.getString("经营者名称");
                            if (经营者名称 == null) {
                                经营者名称 = "";
                            }
                            String   许可证编号= jsonobject.getString("许可证编号");
                            if (许可证编号 == null) {
                                许可证编号 = "";
                            }
                            String   有效期至= jsonobject.getString("有效期至");
                            if (有效期至 == null) {
                                有效期至 = "";
                            }
                            String  photo_img= jsonobject.getString("photo_img");
                            if (photo_img == null) {
                                photo_img = "";
                            }
                           // The name, code and end date from the permit reply go into the three
                           // permit views. The code and date views are later read as permit_num
                           // and permit_validity.
                           xukenametext.setText(经营者名称);
                           xukecodetext.setText(许可证编号);
                           xukeenddatetext.setText(有效期至);
                           // newimgurl4 becomes permit_photo in the final post.
                           newimgurl4=photo_img;
                            xukelayout.setVisibility(View.VISIBLE);
                            ToastUtil.show(RegisterActivity.this, "上传成功");



                        } else {

                            String errmsg = jsonObject0.getString("msg");
                            ToastUtil.show(RegisterActivity.this, errmsg);

                        }
                        ProgressDialogUtil.dismiss();
                    }
                });

            }

            @Override
            public void fair(Call call, Exception e) {
                RegisterActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.show(RegisterActivity.this, e.getMessage());
                        ProgressDialogUtil.dismiss();
                    }
                });
            }
        });
    }
    public  String xuke_img;
    public  String xuke_address;
    public  String yingye_img;
    public  String yingye_address;
    /**
     * Each value stays null until its slot's upload returns code "200". TextUtils.isEmpty treats
     * null and "" alike, so the commit checks reject both.
     */
    String newimgurl1,newimgurl2,newimgurl3,newimgurl4;

    /**
     * Builds the registration body from the live view text at the moment it is called. Uploaded
     * data therefore comes from the server-filled text views, not from any separate copy. It is
     * only reached from the commit handler, after the progress dialog has been shown.
     */
    public void requestregis() {

        JSONObject object = new JSONObject();
        try {
            object.put("title",shop_name.getText().toString());
            object.put("mobile",etMobile.getText().toString());
            object.put("smscode",etVerifyCode.getText().toString());
            object.put("phone",etKefumobile.getText().toString());
            // address and agent_id are literal strings here, not read from any view, and lng and
            // lat below are literals too.
            object.put("address","华润大厦");
            object.put("house_num",shop_doornum.getText().toString());
            object.put("agent_id","1");



            // These reads depend on the upload handlers having run. A slot that was never uploaded
            // contributes "" from its empty text view and null for its photo value.
            object.put("card_name",cardnametext.getText().toString());
            object.put("card_num",cardnumtext.getText().toString());
            object.put("card_validity",carddatetext.getText().toString());
            object.put("card_photo",newimgurl1);
            object.put("card_back_photo",newimgurl2);

            object.put("license_name",nametext.getText().toString());
            object.put("license_num",reg_numtext.getText().toString());
            object.put("license_person",persontext.getText().toString());
            object.put("license_validity",youxiaoqitext.getText().toString());
            object.put("license_photo",newimgurl3);

            object.put("permit_num",xukecodetext.getText().toString());
            object.put("permit_validity",xukeenddatetext.getText().toString());
            object.put("permit_photo",newimgurl4);
            object.put("lng","126.579929");
            object.put("lat","45.699745");


        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The body is the JSON text of object. On code "200" the activity finishes; otherwise it
        // stays open with its fields intact so the user can correct them and resubmit.
        OkhttpUtils.okHttpPost("https://api.shop.example/sapi/settle/apply", object.toString(), new OkhttpListener() {
            @Override
            public void success(Call call, final Response response) {
                RegisterActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        JSONObject jsonObject0 = null;
                        String str = null;
                        try {

                            jsonObject0 = JSON.parseObject(response.body().string());
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        str = jsonObject0.getString("code");
                        if (str.equals("200")) {
                            ToastUtil.show(RegisterActivity.this, "注册成功");
                            // finish() runs before the ProgressDialogUtil.dismiss below. The
                            // dismiss is still reached because finish only schedules the
                            // activity's teardown.
                            finish();


                        } else {

                            String errmsg = jsonObject0.getString("msg");
                            ToastUtil.show(RegisterActivity.this, errmsg);

                        }
                        ProgressDialogUtil.dismiss();
                    }
                });

            }

            @Override
            public void fair(Call call, Exception e) {
                RegisterActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.show(RegisterActivity.this, e.getMessage());
                        ProgressDialogUtil.dismiss();
                    }
                });
            }
        });

    }

    @OnClick({R.id.title_back,R.id.add_cardone,R.id.add_cardtwo,R.id.add_cardthree,R.id.add_cardfour,R.id.bt_commit,R.id.bt_obtain_code,R.id.tv_city})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.bt_obtain_code:   // 获取手机验证码
                sendVerifyCode();
                break;
            case R.id.tv_city:
                showCitysDialog();
                break;
            case R.id.add_cardone:
                // From Android 11 (API 30, VERSION_CODES.R) onward, a slot opens its chooser only
                // when all-files access is granted. Otherwise the system settings page for that
                // access is opened and a toast explains why. After granting, the user has to tap
                // the slot again because nothing resumes the choice automatically.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    if (Environment.isExternalStorageManager()) {
                        choosefangshi();

                    } else {
                        // The package: URI targets this app's own entry in the all-files access
                        // settings page.
                        Intent intent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION);
                        intent.setData(Uri.parse("package:" + getPackageName()));
                        startActivity(intent);
                        ToastUtil.show(this,"请打开权限，否则此功能无法正常使用");
                    }
                } else {
                    // Below API 30 the chooser opens directly, and runtime permissions are handled
                    // later inside the showChooseHead methods.
                    choosefangshi();

                }



                break;
            case R.id.add_cardtwo:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    if (Environment.isExternalStorageManager()) {
                        choosefangshi1();

                    } else {
                        Intent intent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION);
                        intent.setData(Uri.parse("package:" + getPackageName()));
                        startActivity(intent);
                        ToastUtil.show(this,"请打开权限，否则此功能无法正常使用");
                    }
                } else {
                    choosefangshi1();

                }


                break;
            case R.id.add_cardthree:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    if (Environment.isExternalStorageManager()) {
                        choosefangshi2();

                    } else {
                        Intent intent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION);
                        intent.setData(Uri.parse("package:" + getPackageName()));
                        startActivity(intent);
                        ToastUtil.show(this,"请打开权限，否则此功能无法正常使用");
                    }
                } else {
                    choosefangshi2();

                }


                break;
            case R.id.add_cardfour:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    if (Environment.isExternalStorageManager()) {
                        choosefangshi3();

                    } else {
                        Intent intent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION);
                        intent.setData(Uri.parse("package:" + getPackageName()));
                        startActivity(intent);
                        ToastUtil.show(this,"请打开权限，否则此功能无法正常使用");
                    }
                } else {
                    choosefangshi3();

                }



                break;

                // Commit first requires the agreement checkbox, then checks the fields in a fixed
                // order. The first failing check shows its toast and returns, so only one message
                // appears per tap. Example: with an empty shop name and an empty mobile, only the
                // shop-name toast is shown.
                case R.id.bt_commit:
                if (iv_register.isChecked()){

                    // Values are trimmed for validation only. requestregis reads the views again
                    // without trimming.
                    String shopName = shop_name.getText().toString().trim();
                    String mobile = etMobile.getText().toString().trim();

                    String verifyCode = etVerifyCode.getText().toString().trim();
                    String kefumobile = etKefumobile.getText().toString().trim();

                    String doorNum = shop_doornum.getText().toString().trim();

                    if (TextUtils.isEmpty(shopName)) {
                        ToastUtil.show(this, "店铺名称不能为空");
                        return;
                    } else if (TextUtils.isEmpty(mobile)) {
                        ToastUtil.show(this, "手机号不能为空");
                        return;
                    } else if (TextUtils.isEmpty(verifyCode)) {
                        ToastUtil.show(this, "验证码不能为空");
                        return;
                    } else if (TextUtils.isEmpty(kefumobile)) {
                        ToastUtil.show(this, "客服手机号不能为空");
                        return;
                    } else if (TextUtils.isEmpty("华润大厦")) {
                        ToastUtil.show(this, "店铺地址不能为空");
                        return;
                    }  else if (TextUtils.isEmpty(doorNum)) {
                        ToastUtil.show(this, "门牌号不能为空");
                        return;
                    } else if (TextUtils.isEmpty("1")) {
                        ToastUtil.show(this, "服务商不能为空");
                        return;
                    }
                    else if (TextUtils.isEmpty(newimgurl1)) {
                        ToastUtil.show(this, "身份证正面照片不能为空");
                        return;
                    }
                    else if (TextUtils.isEmpty(newimgurl2)) {
                        ToastUtil.show(this, "身份证反面照片不能为空");
                        return;
                    }
                    else if (TextUtils.isEmpty(newimgurl3)) {
                        ToastUtil.show(this, "营业执照照片不能为空");
                        return;
                    }



                    // The dialog shown here is dismissed by requestregis's callbacks on success,
                    // on a server error code and on failure alike.
                    ProgressDialogUtil.showProgressDialog(this);
                    requestregis();
                }else {
                    ToastUtil.show(RegisterActivity.this, "请勾选用户协议和隐私政策");
                }

                break;
        }
    }

    //显示拍照/相册选择弹窗
    PopupWindow chooseHeadPop;
    /**
     * Builds a full-screen focusable popup offering camera, album or cancel for slot 0. It is
     * stored in the shared chooseHeadPop so that dismiss(), called from the permission callbacks,
     * closes it. Opening any other slot's chooser overwrites that field.
     */
    private void choosefangshi() {
        //根据布局动态创建View
        View view = LayoutInflater.from(this).inflate(R.layout.user_manager_pop, null);
        //实例化popupWindow
        chooseHeadPop = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        //给popupWindow添加一个背景
        chooseHeadPop.setBackgroundDrawable(getResources().getDrawable(R.drawable.transparent_bg));
        //显示popupWindow
        chooseHeadPop.showAtLocation(view, Gravity.BOTTOM, 0, 20);
        // Returning false lets the touch continue. Touches reach this root listener only when no
        // clickable child consumed them, so a tap on empty space closes the popup while the button
        // taps still work.
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                dismiss();
                return false;
            }
        });
        //按钮详情ID
        TextView man = view.findViewById(R.id.man);
        TextView woman = view.findViewById(R.id.woman);
        TextView cancel = view.findViewById(R.id.cancel);
        // The man and woman views from the shared layout are reused as the camera and album
        // buttons, and their labels are replaced here.
        man.setText(R.string.拍照);
        woman.setText(R.string.从相册选择);
        man.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // isxiangjiper is persisted through Hawk and defaults to "0". While it is "0", the
                // runtime permission request in showChooseHeadpai is made. Once any camera denial
                // has set it to "1", later taps for all slots only check CAMERA and show a
                // settings hint if it is missing.
                if(Hawk.get("isxiangjiper","0").equals("0")){
                    showChooseHeadpai();
                }else {
                    if (ContextCompat.checkSelfPermission(RegisterActivity.this, Manifest.permission.CAMERA)== PackageManager.PERMISSION_GRANTED) {
                        showChooseHeadpai();
                    } else {

                        ToastUtil.show(RegisterActivity.this, "暂无权限，请到系统设置中进行设置");

                    }
                }

            }
        });
        // The album button works the same way with the ischooseper flag. After a recorded denial
        // it needs both storage permissions already granted before showChooseHeadchoose runs.
        woman.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(Hawk.get("ischooseper","0").equals("0")){
                    showChooseHeadchoose();
                }else {
                    if (ContextCompat.checkSelfPermission(RegisterActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED &&
                            ContextCompat.checkSelfPermission(RegisterActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                        showChooseHeadchoose();
                    } else {

                        ToastUtil.show(RegisterActivity.this, "暂无权限，请到系统设置中进行设置");

                    }
                }

            }
        });
        // Cancel only closes the popup. No request code is started, so onActivityResult is not
        // involved.
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
    /**
     * Chooser for slot 1 (card back). It matches slot 0 except that the camera and album paths
     * lead to showChooseHead1pai and showChooseHead1choose, which use request codes 1104 and 1103.
     */
    private void choosefangshi1() {
        //根据布局动态创建View
        View view = LayoutInflater.from(this).inflate(R.layout.user_manager_pop, null);
        //实例化popupWindow
        chooseHeadPop = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        //给popupWindow添加一个背景
        chooseHeadPop.setBackgroundDrawable(getResources().getDrawable(R.drawable.transparent_bg));
        //显示popupWindow
        chooseHeadPop.showAtLocation(view, Gravity.BOTTOM, 0, 20);
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                dismiss();
                return false;
            }
        });
        //按钮详情ID
        TextView man = view.findViewById(R.id.man);
        TextView woman = view.findViewById(R.id.woman);
        TextView cancel = view.findViewById(R.id.cancel);
        man.setText(R.string.拍照);
        woman.setText(R.string.从相册选择);
        man.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(Hawk.get("isxiangjiper","0").equals("0")){
                    showChooseHead1pai();
                }else {
                    if (ContextCompat.checkSelfPermission(RegisterActivity.this, Manifest.permission.CAMERA)== PackageManager.PERMISSION_GRANTED) {
                        showChooseHead1pai();
                    } else {

                        ToastUtil.show(RegisterActivity.this, "暂无权限，请到系统设置中进行设置");

                    }
                }

            }
        });
        woman.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(Hawk.get("ischooseper","0").equals("0")){
                    showChooseHead1choose();
                }else {
                    if (ContextCompat.checkSelfPermission(RegisterActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED &&
                            ContextCompat.checkSelfPermission(RegisterActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                        showChooseHead1choose();
                    } else {

                        ToastUtil.show(RegisterActivity.this, "暂无权限，请到系统设置中进行设置");

                    }
                }

            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
    /**
     * Chooser for slot 2 (license). It leads to showChooseHead2pai or showChooseHead2choose, which
     * use request codes 1106 and 1105, and shares the same two Hawk flags as every other slot.
     */
    private void choosefangshi2() {
        //根据布局动态创建View
        View view = LayoutInflater.from(this).inflate(R.layout.user_manager_pop, null);
        //实例化popupWindow
        chooseHeadPop = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        //给popupWindow添加一个背景
        chooseHeadPop.setBackgroundDrawable(getResources().getDrawable(R.drawable.transparent_bg));
        //显示popupWindow
        chooseHeadPop.showAtLocation(view, Gravity.BOTTOM, 0, 20);
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                dismiss();
                return false;
            }
        });

        //按钮详情ID
        TextView man = view.findViewById(R.id.man);
        TextView woman = view.findViewById(R.id.woman);
        TextView cancel = view.findViewById(R.id.cancel);
        man.setText(R.string.拍照);
        woman.setText(R.string.从相册选择);
        man.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(Hawk.get("isxiangjiper","0").equals("0")){
                    showChooseHead2pai();
                }else {
                    if (ContextCompat.checkSelfPermission(RegisterActivity.this, Manifest.permission.CAMERA)== PackageManager.PERMISSION_GRANTED) {
                        showChooseHead2pai();
                    } else {

                        ToastUtil.show(RegisterActivity.this, "暂无权限，请到系统设置中进行设置");

                    }
                }

            }
        });
        woman.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(Hawk.get("ischooseper","0").equals("0")){
                    showChooseHead2choose();
                }else {
                    if (ContextCompat.checkSelfPermission(RegisterActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED &&
                            ContextCompat.checkSelfPermission(RegisterActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                        showChooseHead2choose();
                    } else {

                        ToastUtil.show(RegisterActivity.this, "暂无权限，请到系统设置中进行设置");

                    }
                }

            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
    /**
     * Chooser for slot 3 (permit). It leads to showChooseHead3pai or showChooseHead3choose, which
     * use request codes 1108 and 1107.
     */
    private void choosefangshi3() {
        //根据布局动态创建View
        View view = LayoutInflater.from(this).inflate(R.layout.user_manager_pop, null);
        //实例化popupWindow
        chooseHeadPop = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        //给popupWindow添加一个背景
        chooseHeadPop.setBackgroundDrawable(getResources().getDrawable(R.drawable.transparent_bg));
        //显示popupWindow
        chooseHeadPop.showAtLocation(view, Gravity.BOTTOM, 0, 20);
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                dismiss();
                return false;
            }
        });
        //按钮详情ID
        TextView man = view.findViewById(R.id.man);
        TextView woman = view.findViewById(R.id.woman);
        TextView cancel = view.findViewById(R.id.cancel);
        man.setText(R.string.拍照);
        woman.setText(R.string.从相册选择);
        man.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(Hawk.get("isxiangjiper","0").equals("0")){
                    showChooseHead3pai();
                }else {
                    if (ContextCompat.checkSelfPermission(RegisterActivity.this, Manifest.permission.CAMERA)== PackageManager.PERMISSION_GRANTED) {
                        showChooseHead3pai();
                    } else {

                        ToastUtil.show(RegisterActivity.this, "暂无权限，请到系统设置中进行设置");

                    }
                }

            }
        });
        woman.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(Hawk.get("ischooseper","0").equals("0")){
                    showChooseHead3choose();
                }else {
                    if (ContextCompat.checkSelfPermission(RegisterActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED &&
                            ContextCompat.checkSelfPermission(RegisterActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                        showChooseHead3choose();
                    } else {

                        ToastUtil.show(RegisterActivity.this, "暂无权限，请到系统设置中进行设置");

                    }
                }

            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dismiss();

            }
        });
    }
    /**
     * Both the camera and the album paths request this same set of three permissions. A capture
     * therefore also needs the storage permissions, and an album pick also needs CAMERA, before
     * onGranted sees allGranted as true.
     */
    public String[] paizhaoPermission = {Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};



    //拍摄身份证正面
    private void showChooseHeadpai() {
        //权限弹窗
        XXPermissions.with(this)
                .permission(paizhaoPermission)
                .request(new OnPermissionCallback() {
                    // Only a full grant moves on. A partial grant shows a toast and leaves the
                    // popup open, so the user can retry or cancel.
                    @Override
                    public void onGranted(List<String> permissions, boolean allGranted) {
                        if (allGranted) {

                            //关闭键盘
                            InputMethodManager imm = (InputMethodManager) MyApplication.getContext().getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                            // Each of the five text fields is told to drop the soft keyboard
                            // before another activity is launched.
                            imm.hideSoftInputFromWindow(shop_name.getWindowToken(), 0);
                            imm.hideSoftInputFromWindow(etMobile.getWindowToken(), 0);
                            imm.hideSoftInputFromWindow(etVerifyCode.getWindowToken(), 0);
                            imm.hideSoftInputFromWindow(etKefumobile.getWindowToken(), 0);
                            imm.hideSoftInputFromWindow(shop_doornum.getWindowToken(), 0);

                            // The capture app is told to write into a fixed file, sfzface.jpg,
                            // inside a folder on external storage. onActivityResult decodes that
                            // exact path, so the two strings must stay identical.
                            Intent intent1 = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                            String imgdirpath = Environment.getExternalStorageDirectory() + "/synorio/sfzface.jpg";

                            String dirPath = Environment.getExternalStorageDirectory() + "/synorio/";
                            File file = new File(dirPath);
                            // The folder is created on first use. Without it the capture app would
                            // have nowhere to write the output file.
                            if (!file.exists()) {
                                file.mkdirs();
                            }
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                intent1.putExtra(MediaStore.EXTRA_OUTPUT,
                                        FileProvider.getUriForFile(RegisterActivity.this, getPackageName() + ".fileprovider", new File(imgdirpath)));
                                intent1.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            } else {
                                intent1.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(imgdirpath)));
                            }


                            // The result comes back to onActivityResult with CAPTURE_IMAGE (1102).
                            // The popup is closed right after the launch.
                            startActivityForResult(intent1, CAPTURE_IMAGE);
                            dismiss();



                        } else {
                            ToastUtil.show(RegisterActivity.this, "获取部分权限成功，但部分权限未正常授予！");
                        }
                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean never) {
                        // never is true when the denial is permanent. Either way the camera flag
                        // is then set to "1", which changes how the popup's camera button behaves
                        // from then on.
                        if (never) {
                            ToastUtil.show(RegisterActivity.this, "请手动开启相机访问权限！");
                            // 如果是被永久拒绝就跳转到应用权限系统设置页面
                            XXPermissions.startPermissionActivity(RegisterActivity.this, permissions);
                        } else {
                            ToastUtil.show(RegisterActivity.this, "获取相机访问权限失败！");
                        }
                        Hawk.put("isxiangjiper","1");
                    }
                });


    }

    /**
     * Opens the album selector for slot 0 once all three permissions are granted. The selected
     * path returns to onActivityResult under REQUEST_IMAGE (1101) in the "select_result" list.
     */
    private void showChooseHeadchoose() {
        //权限弹窗
        XXPermissions.with(this)
                .permission(paizhaoPermission)
                .request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions, boolean allGranted) {
                        if (allGranted) {

                            //关闭键盘
                            InputMethodManager imm = (InputMethodManager) MyApplication.getContext().getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                            imm.hideSoftInputFromWindow(shop_name.getWindowToken(), 0);
                            imm.hideSoftInputFromWindow(etMobile.getWindowToken(), 0);
                            imm.hideSoftInputFromWindow(etVerifyCode.getWindowToken(), 0);
                            imm.hideSoftInputFromWindow(etKefumobile.getWindowToken(), 0);
                            imm.hideSoftInputFromWindow(shop_doornum.getWindowToken(), 0);

                            // single() together with showCamera(false) means the returned list
                            // holds one path at most. The result handler reads only index 0.
                            MultiImageSelector.create(RegisterActivity.this)
                                    .single() // 单选模式
                                    .showCamera(false) // 不显示拍照按钮
                                    .start(RegisterActivity.this, REQUEST_IMAGE);
                            dismiss();



                        } else {
                            ToastUtil.show(RegisterActivity.this, "获取部分权限成功，但部分权限未正常授予！");
                        }
                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean never) {
                        if (never) {
                            ToastUtil.show(RegisterActivity.this, "请手动开启存储访问权限！");
                            // 如果是被永久拒绝就跳转到应用权限系统设置页面
                            XXPermissions.startPermissionActivity(RegisterActivity.this, permissions);
                        } else {
                            ToastUtil.show(RegisterActivity.this, "获取存储访问权限失败！");
                        }
                        // A storage-side denial sets ischooseper, which is shared by the album
                        // button of every slot.
                        Hawk.put("ischooseper","1");
                    }
                });
    }
    /**
     * Camera capture for slot 1. It writes to sfzback.jpg and returns under CAPTURE_IMAGE1.
     * Denials here set the same isxiangjiper flag as slot 0.
     */
    private void showChooseHead1pai() {
        //权限弹窗
        XXPermissions.with(this)
                .permission(paizhaoPermission)
                .request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions, boolean allGranted) {
                        if (allGranted) {

                            //关闭键盘
                            InputMethodManager imm = (InputMethodManager) MyApplication.getContext().getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                            imm.hideSoftInputFromWindow(shop_name.getWindowToken(), 0);
                            imm.hideSoftInputFromWindow(etMobile.getWindowToken(), 0);
                            imm.hideSoftInputFromWindow(etVerifyCode.getWindowToken(), 0);
                            imm.hideSoftInputFromWindow(etKefumobile.getWindowToken(), 0);
                            imm.hideSoftInputFromWindow(shop_doornum.getWindowToken(), 0);

                            Intent intent1 = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                            String imgdirpath = Environment.getExternalStorageDirectory() + "/synorio/sfzback.jpg";

                            String dirPath = Environment.getExternalStorageDirectory() + "/synorio/";
                            File file = new File(dirPath);
                            if (!file.exists()) {
                                file.mkdirs();
                            }
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                intent1.putExtra(MediaStore.EXTRA_OUTPUT,
                                        FileProvider.getUriForFile(RegisterActivity.this, getPackageName() + ".fileprovider", new File(imgdirpath)));
                                intent1.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            } else {
                                intent1.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(imgdirpath)));
                            }


                            startActivityForResult(intent1, CAPTURE_IMAGE1);
                            dismiss();



                        } else {
                            ToastUtil.show(RegisterActivity.this, "获取部分权限成功，但部分权限未正常授予！");
                        }
                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean never) {
                        if (never) {
                            ToastUtil.show(RegisterActivity.this, "请手动开启相机访问权限！");
                            // 如果是被永久拒绝就跳转到应用权限系统设置页面
                            XXPermissions.startPermissionActivity(RegisterActivity.this, permissions);
                        } else {
                            ToastUtil.show(RegisterActivity.this, "获取相机访问权限失败！");
                        }
                        Hawk.put("isxiangjiper","1");
                    }
                });


    }

    /**
     * Album pick for slot 1, returning under REQUEST_IMAGE1 to fill path1.
     */
    private void showChooseHead1choose() {
        //权限弹窗
        XXPermissions.with(this)
                .permission(paizhaoPermission)
                .request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions, boolean allGranted) {
                        if (allGranted) {

                            //关闭键盘
                            InputMethodManager imm = (InputMethodManager) MyApplication.getContext().getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                            imm.hideSoftInputFromWindow(shop_name.getWindowToken(), 0);
                            imm.hideSoftInputFromWindow(etMobile.getWindowToken(), 0);
                            imm.hideSoftInputFromWindow(etVerifyCode.getWindowToken(), 0);
                            imm.hideSoftInputFromWindow(etKefumobile.getWindowToken(), 0);
                            imm.hideSoftInputFromWindow(shop_doornum.getWindowToken(), 0);

                            MultiImageSelector.create(RegisterActivity.this)
                                    .single() // 单选模式
                                    .showCamera(false) // 不显示拍照按钮
                                    .start(RegisterActivity.this, REQUEST_IMAGE1);
                            dismiss();



                        } else {
                            ToastUtil.show(RegisterActivity.this, "获取部分权限成功，但部分权限未正常授予！");
                        }
                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean never) {
                        if (never) {
                            ToastUtil.show(RegisterActivity.this, "请手动开启存储访问权限！");
                            // 如果是被永久拒绝就跳转到应用权限系统设置页面
                            XXPermissions.startPermissionActivity(RegisterActivity.this, permissions);
                        } else {
                            ToastUtil.show(RegisterActivity.this, "获取存储访问权限失败！");
                        }
                        Hawk.put("ischooseper","1");
                    }
                });
    }
    /**
     * Camera capture for slot 2. It writes to yingyeimg.jpg and returns under CAPTURE_IMAGE2.
     */
    private void showChooseHead2pai() {
        //权限弹窗
        XXPermissions.with(this)
                .permission(paizhaoPermission)
                .request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions, boolean allGranted) {
                        if (allGranted) {

                            //关闭键盘
                            InputMethodManager imm = (InputMethodManager) MyApplication.getContext().getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                            imm.hideSoftInputFromWindow(shop_name.getWindowToken(), 0);
                            imm.hideSoftInputFromWindow(etMobile.getWindowToken(), 0);
                            imm.hideSoftInputFromWindow(etVerifyCode.getWindowToken(), 0);
                            imm.hideSoftInputFromWindow(etKefumobile.getWindowToken(), 0);
                            imm.hideSoftInputFromWindow(shop_doornum.getWindowToken(), 0);

                            Intent intent1 = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                            String imgdirpath = Environment.getExternalStorageDirectory() + "/synorio/yingyeimg.jpg";

                            String dirPath = Environment.getExternalStorageDirectory() + "/synorio/";
                            File file = new File(dirPath);
                            if (!file.exists()) {
                                file.mkdirs();
                            }
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                intent1.putExtra(MediaStore.EXTRA_OUTPUT,
                                        FileProvider.getUriForFile(RegisterActivity.this, getPackageName() + ".fileprovider", new File(imgdirpath)));
                                intent1.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            } else {
                                intent1.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(imgdirpath)));
                            }


                            startActivityForResult(intent1, CAPTURE_IMAGE2);
                            dismiss();



                        } else {
                            ToastUtil.show(RegisterActivity.this, "获取部分权限成功，但部分权限未正常授予！");
                        }
                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean never) {
                        if (never) {
                            ToastUtil.show(RegisterActivity.this, "请手动开启相机访问权限！");
                            // 如果是被永久拒绝就跳转到应用权限系统设置页面
                            XXPermissions.startPermissionActivity(RegisterActivity.this, permissions);
                        } else {
                            ToastUtil.show(RegisterActivity.this, "获取相机访问权限失败！");
                        }
                        Hawk.put("isxiangjiper","1");
                    }
                });


    }

    /**
     * Album pick for slot 2, returning under REQUEST_IMAGE2 to fill path2.
     */
    private void showChooseHead2choose() {
        //权限弹窗
        XXPermissions.with(this)
                .permission(paizhaoPermission)
                .request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions, boolean allGranted) {
                        if (allGranted) {

                            //关闭键盘
                            InputMethodManager imm = (InputMethodManager) MyApplication.getContext().getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                            imm.hideSoftInputFromWindow(shop_name.getWindowToken(), 0);
                            imm.hideSoftInputFromWindow(etMobile.getWindowToken(), 0);
                            imm.hideSoftInputFromWindow(etVerifyCode.getWindowToken(), 0);
                            imm.hideSoftInputFromWindow(etKefumobile.getWindowToken(), 0);
                            imm.hideSoftInputFromWindow(shop_doornum.getWindowToken(), 0);

                            MultiImageSelector.create(RegisterActivity.this)
                                    .single() // 单选模式
                                    .showCamera(false) // 不显示拍照按钮
                                    .start(RegisterActivity.this, REQUEST_IMAGE2);
                            dismiss();



                        } else {
                            ToastUtil.show(RegisterActivity.this, "获取部分权限成功，但部分权限未正常授予！");
                        }
                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean never) {
                        if (never) {
                            ToastUtil.show(RegisterActivity.this, "请手动开启存储访问权限！");
                            // 如果是被永久拒绝就跳转到应用权限系统设置页面
                            XXPermissions.startPermissionActivity(RegisterActivity.this, permissions);
                        } else {
                            ToastUtil.show(RegisterActivity.this, "获取存储访问权限失败！");
                        }
                        Hawk.put("ischooseper","1");
                    }
                });
    }
    /**
     * Camera capture for slot 3. It writes to xukeimg.jpg and returns under CAPTURE_IMAGE3.
     */
    private void showChooseHead3pai() {
        //权限弹窗
        XXPermissions.with(this)
                .permission(paizhaoPermission)
                .request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions, boolean allGranted) {
                        if (allGranted) {

                            //关闭键盘
                            InputMethodManager imm = (InputMethodManager) MyApplication.getContext().getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                            imm.hideSoftInputFromWindow(shop_name.getWindowToken(), 0);
                            imm.hideSoftInputFromWindow(etMobile.getWindowToken(), 0);
                            imm.hideSoftInputFromWindow(etVerifyCode.getWindowToken(), 0);
                            imm.hideSoftInputFromWindow(etKefumobile.getWindowToken(), 0);
                            imm.hideSoftInputFromWindow(shop_doornum.getWindowToken(), 0);

                            Intent intent1 = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                            String imgdirpath = Environment.getExternalStorageDirectory() + "/synorio/xukeimg.jpg";

                            String dirPath = Environment.getExternalStorageDirectory() + "/synorio/";
                            File file = new File(dirPath);
                            if (!file.exists()) {
                                file.mkdirs();
                            }
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                intent1.putExtra(MediaStore.EXTRA_OUTPUT,
                                        FileProvider.getUriForFile(RegisterActivity.this, getPackageName() + ".fileprovider", new File(imgdirpath)));
                                intent1.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            } else {
                                intent1.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(imgdirpath)));
                            }


                            startActivityForResult(intent1, CAPTURE_IMAGE3);
                            dismiss();



                        } else {
                            ToastUtil.show(RegisterActivity.this, "获取部分权限成功，但部分权限未正常授予！");
                        }
                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean never) {
                        if (never) {
                            ToastUtil.show(RegisterActivity.this, "请手动开启相机访问权限！");
                            // 如果是被永久拒绝就跳转到应用权限系统设置页面
                            XXPermissions.startPermissionActivity(RegisterActivity.this, permissions);
                        } else {
                            ToastUtil.show(RegisterActivity.this, "获取相机访问权限失败！");
                        }
                        Hawk.put("isxiangjiper","1");
                    }
                });


    }

    /**
     * Album pick for slot 3, returning under REQUEST_IMAGE3 to fill path3.
     */
    private void showChooseHead3choose() {
        //权限弹窗
        XXPermissions.with(this)
                .permission(paizhaoPermission)
                .request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions, boolean allGranted) {
                        if (allGranted) {

                            //关闭键盘
                            InputMethodManager imm = (InputMethodManager) MyApplication.getContext().getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                            imm.hideSoftInputFromWindow(shop_name.getWindowToken(), 0);
                            imm.hideSoftInputFromWindow(etMobile.getWindowToken(), 0);
                            imm.hideSoftInputFromWindow(etVerifyCode.getWindowToken(), 0);
                            imm.hideSoftInputFromWindow(etKefumobile.getWindowToken(), 0);
                            imm.hideSoftInputFromWindow(shop_doornum.getWindowToken(), 0);

                            MultiImageSelector.create(RegisterActivity.this)
                                    .single() // 单选模式
                                    .showCamera(false) // 不显示拍照按钮
                                    .start(RegisterActivity.this, REQUEST_IMAGE3);
                            dismiss();



                        } else {
                            ToastUtil.show(RegisterActivity.this, "获取部分权限成功，但部分权限未正常授予！");
                        }
                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean never) {
                        if (never) {
                            ToastUtil.show(RegisterActivity.this, "请手动开启存储访问权限！");
                            // 如果是被永久拒绝就跳转到应用权限系统设置页面
                            XXPermissions.startPermissionActivity(RegisterActivity.this, permissions);
                        } else {
                            ToastUtil.show(RegisterActivity.this, "获取存储访问权限失败！");
                        }
                        Hawk.put("ischooseper","1");
                    }
                });
    }
    /**
     * This can be called after the popup has already closed, for example from a permission
     * callback, so the null and isShowing checks make repeated calls do nothing.
     */
    private void dismiss() {
        //关闭弹窗
        if (null != chooseHeadPop && chooseHeadPop.isShowing()) {
            chooseHeadPop.dismiss();
        }
    }
    /**
     * Sends each result to its slot by request code. Camera results are decoded from the capture
     * file, re-encoded as JPEG at quality 60 into the same path, and uploaded. Album results
     * upload the first selected path and clear the slot's fileName so the preview falls back to
     * the list. Results whose resultCode is not RESULT_OK, such as a cancel, match no branch.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A single stream variable serves whichever capture branch runs. Each call carries one
        // request code, so at most one branch assigns it.
        FileOutputStream fos = null;
        if (requestCode == CAPTURE_IMAGE && resultCode == RESULT_OK) {
            // If storage is not mounted, the method returns early, with no upload and no progress
            // dialog.
            if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                return;
            }


                // A null bitmap, for example when the capture app wrote no file, ends the method
                // before fileName is set. The previous capture path for the slot, if any,
                // therefore remains.
                Bitmap bitmap = BitmapFactory.decodeFile(Environment.getExternalStorageDirectory() + "/synorio/sfzface.jpg");
                if (bitmap == null) {
                    return;
                }


            String dirPath = Environment.getExternalStorageDirectory() + "/synorio/";

            // This builds the same path the capture was written to, so the JPEG at quality 60
            // replaces the original file in place. fileName being non-null is what later makes the
            // success handler preview this file instead of path.get(0).
            fileName = dirPath + "sfzface" + ".jpg";
            try {
                fos = new FileOutputStream(fileName);
                // The compress runs only if the stream opened. A FileNotFoundException is printed,
                // and the upload below still runs with the path to whatever file is already there.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 60, fos);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } finally {
                try {
                    if (fos != null) {
                        fos.flush();
                        fos.close();
                    }
                    // The bitmap is recycled inside finally after the stream has closed, so its
                    // pixel memory is released even when opening the stream failed.
                    bitmap.recycle();
                } catch (IOException e) {
                    e.printStackTrace();
                }

            }
            // The progress dialog is shown just before the upload, whose callbacks dismiss it.
            ProgressDialogUtil.showProgressDialog(this);
            requestUploadpicnew(fileName);

        }

        // The old list is cleared and then replaced by the selector's list. The upload uses
        // element 0. Setting fileName to null stops a stale camera file from being previewed for
        // this slot.
        if (requestCode == REQUEST_IMAGE && resultCode == RESULT_OK) {
            if (path.size() > 0) {
                path.clear();
            }
            path = data.getStringArrayListExtra("select_result");
            fileName = null;
            ProgressDialogUtil.showProgressDialog(this);
            requestUploadpicnew(path.get(0));


        }
        // Slot 1 capture: the same decode and re-encode steps on sfzback.jpg, then upload as the
        // back side.
        if (requestCode == CAPTURE_IMAGE1 && resultCode == RESULT_OK) {
            if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                return;
            }
            {
                Bitmap bitmap = BitmapFactory.decodeFile(Environment.getExternalStorageDirectory() + "/synorio/sfzback.jpg");
                if (bitmap == null) {
                    return;
                }
                String dirPath = Environment.getExternalStorageDirectory() + "/synorio/";

                fileName1 = dirPath + "sfzback" + ".jpg";

                try {
                    fos = new FileOutputStream(fileName1);
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 60, fos);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } finally {
                    try {
                        if (fos != null) {
                            fos.flush();
                            fos.close();
                        }
                        bitmap.recycle();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

            }
            ProgressDialogUtil.showProgressDialog(this);
            requestUploadpicnew1(fileName1);

        }
        // Slot 1 album result. It clears fileName1 so the success handler previews path1.get(0).
        if (requestCode == REQUEST_IMAGE1 && resultCode == RESULT_OK) {
            if (path1.size() > 0) {
                path1.clear();
            }
            path1 = data.getStringArrayListExtra("select_result");
            fileName1 = null;
            ProgressDialogUtil.showProgressDialog(this);
            requestUploadpicnew1(path1.get(0));


        }
        // Slot 2 capture: re-encodes yingyeimg.jpg and sends it to the license upload.
        if (requestCode == CAPTURE_IMAGE2 && resultCode == RESULT_OK) {
            if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                return;
            }
            {
                Bitmap bitmap = BitmapFactory.decodeFile(Environment.getExternalStorageDirectory() + "/synorio/yingyeimg.jpg");
                if (bitmap == null) {
                    return;
                }
                String dirPath = Environment.getExternalStorageDirectory() + "/synorio/";

                fileName2 = dirPath + "yingyeimg" + ".jpg";

                try {
                    fos = new FileOutputStream(fileName2);
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 60, fos);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } finally {
                    try {
                        if (fos != null) {
                            fos.flush();
                            fos.close();
                        }
                        bitmap.recycle();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

            }
            ProgressDialogUtil.showProgressDialog(this);
            requestUploadpicnew2(fileName2);

        }
        // Slot 2 album result. It clears fileName2 so the preview uses path2.
        if (requestCode == REQUEST_IMAGE2 && resultCode == RESULT_OK) {
            if (path2.size() > 0) {
                path2.clear();
            }
            path2 = data.getStringArrayListExtra("select_result");
            fileName2 = null;
            ProgressDialogUtil.showProgressDialog(this);
            requestUploadpicnew2(path2.get(0));


        }
        // Slot 3 capture: re-encodes xukeimg.jpg and sends it to the permit upload.
        if (requestCode == CAPTURE_IMAGE3 && resultCode == RESULT_OK) {
            if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                return;
            }
            {
                Bitmap bitmap = BitmapFactory.decodeFile(Environment.getExternalStorageDirectory() + "/synorio/xukeimg.jpg");
                if (bitmap == null) {
                    return;
                }
                String dirPath = Environment.getExternalStorageDirectory() + "/synorio/";

                fileName3 = dirPath + "xukeimg" + ".jpg";

                try {
                    fos = new FileOutputStream(fileName3);
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 60, fos);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } finally {
                    try {
                        if (fos != null) {
                            fos.flush();
                            fos.close();
                        }
                        bitmap.recycle();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

            }
            ProgressDialogUtil.showProgressDialog(this);
            requestUploadpicnew3(fileName3);

        }
        // Slot 3 album result. It clears fileName3 so the preview uses path3.
        if (requestCode == REQUEST_IMAGE3 && resultCode == RESULT_OK) {
            if (path3.size() > 0) {
                path3.clear();
            }
            path3 = data.getStringArrayListExtra("select_result");
            fileName3 = null;
            ProgressDialogUtil.showProgressDialog(this);
            requestUploadpicnew3(path3.get(0));


        }


    }


    /**
     * The picker is shown only when city1 and citysList are both non-null and the picker is not
     * already showing. Otherwise a tap on the city text does nothing.
     */
    private void showCitysDialog(){
        if (city1!=null && null!=citysList &&!city1.isShowing()){
            city1.show();
        }
    }

    /**
     * 获取手机验证码
     */
    public void sendVerifyCode() {
        // The number is trimmed, then checked for being empty and then with Utils.isMobileNumber.
        // The SMS request is sent, with type "2", only when both checks pass. The progress dialog
        // is shown only in that case.
        String mobile = etMobile.getText().toString().trim();
        if (TextUtils.isEmpty(mobile)) {
            ToastUtil.show(this, getString(R.string.手机号为空));
        } else if (!Utils.isMobileNumber(mobile)) {
            ToastUtil.show(this, getString(R.string.手机号长度为11位));
        } else {
            ProgressDialogUtil.showProgressDialog(this);
            sendSMS("https://api.shop.example/api/sendSms", mobile, "2");
        }
    }


    /**
     * Posts the mobile number and type as JSON to the given api. Only a "200" reply starts the
     * countdown, so a rejected request leaves the button free to be tapped again.
     */
    public void sendSMS(String api, String mPhone, String type) {
        JSONObject object = new JSONObject();
        try {
            object.put("mobile", mPhone);
            object.put("type", type);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        OkhttpUtils.okHttpPost(api, object.toString(), new OkhttpListener() {
            @Override
            public void success(Call call, final Response response) {
                RegisterActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        JSONObject jsonObject0 = null;
                        String str = null;
                        try {


                            jsonObject0 = JSON.parseObject(response.body().string());
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        str = jsonObject0.getString("code");
                        if (str.equals("200")) {

                            // time.start() is called only after a "200" reply.
                            time.start();
                            ToastUtil.show(RegisterActivity.this, "短信已发送");


                        } else {

                            String errmsg = jsonObject0.getString("msg");
                            ToastUtil.show(RegisterActivity.this, errmsg);

                        }
                        ProgressDialogUtil.dismiss();
                    }
                });

            }

            // A transport failure shows the exception message and leaves the countdown untouched.
            @Override
            public void fair(Call call, Exception e) {
                RegisterActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.show(RegisterActivity.this, e.getMessage());
                        ProgressDialogUtil.dismiss();
                    }
                });
            }
        });

    }

}
