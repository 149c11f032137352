/*
 * Runs an identity-card step. Tapping the front or back card image goes through a permission check
 * and then a popup that offers either the camera or the gallery. onActivityResult turns the result
 * into a file path, recompressing camera shots to JPEG, and requestUploadpicnew posts the file
 * with a front or back side. The reply fills the name, number and validity views and stores image
 * codes in Hawk. The commit button requires all three texts, saves them, and calls requestdata1 to
 * fetch shop details, comparing them before a RefreshEventNew is posted. Both network callbacks
 * switch to the UI thread with runOnUiThread and dismiss the progress dialog shown before the
 * upload request.
 */
package com.synorio.shops.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.synorio.shops.R;
import com.synorio.shops.listener.OkhttpListener;
import com.synorio.shops.model.RefreshEventNew;
import com.synorio.shops.utils.OkhttpUtils;
import com.synorio.shops.utils.ProgressDialogUtil;
import com.synorio.shops.utils.SnackBarUtil;
import com.synorio.shops.utils.ToastUtil;
import com.synorio.shops.utils.Utils;
import com.orhanobut.hawk.Hawk;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

public class IdentityInfoFragment extends Fragment {

    /**
     * Assigned by ButterKnife.bind in onCreateView. These three views are the click sources that
     * onClick tells apart by id.
     */
    Button bt_commit_next;
    ImageView add_cardface;
    ImageView add_cardback;

    /**
     * Filled from upload responses. onClick treats non-empty text here as evidence that the front
     * and back uploads succeeded.
     */
    TextView cardnametext;
    TextView cardnumtext;
    TextView carddatetext;

    /**
     * These rows are shown once their matching value arrives from the server.
     */
    LinearLayout cardnamelayout;
    LinearLayout cardnumlayout;
    LinearLayout carddatelayout;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The layout is inflated with a null parent, so the container's layout params are not
        // applied. ButterKnife.bind must run before any bound field is used.
        View view = inflater.inflate(R.layout.fragment_identity_info, null);
        ButterKnife.bind(this, view);
        return view;
    }


    /**
     * All three permissions must be granted together, with all == true in onGranted, before the
     * chooser popup appears.
     */
    public String[] paizhaoPermission = new String[]{
            Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};


    /**
     * isfaceback is "0" for the front of the card and "1" for the back, and it is passed through
     * to choosefangshi. The snackbar explains the request only while something is still ungranted,
     * but the request below runs every time.
     */
    private void showChooseHeadpai(String isfaceback) {
        if (!XXPermissions.isGranted(getActivity(), paizhaoPermission)) {
            SnackBarUtil.show(getActivity(), add_cardface, "相机权限，存储权限说明：", "用于拍照或选择图片并上传操作");
        }
        XXPermissions.with(getActivity())
                .permission(paizhaoPermission)
                .request(new OnPermissionCallback() {

                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        // A partial grant does not open the chooser. The flow continues only when
                        // every requested permission is granted.
                        if (all) {
                            choosefangshi(isfaceback);
                        } else {
                            ToastUtil.show(getActivity(), "获取部分权限成功，但部分权限未正常授予！");
                        }
                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean never) {
                        // never signals a permanent denial, so the system permission settings page
                        // is opened instead of asking again.
                        if (never) {
                            ToastUtil.show(getActivity(), "请手动开启相机访问权限！");
                            // 如果是被永久拒绝就跳转到应用权限系统设置页面
                            XXPermissions.startPermissionActivity(getActivity(), permissions);
                        } else {
                            ToastUtil.show(getActivity(), "获取相机访问权限失败！");
                        }
                        // Records that a denial happened. Once this flag is "1", onClick stops
                        // calling the request path unless CAMERA has been granted, for example
                        // later from system settings.
                        Hawk.put("isxiangjiper", "1");
                    }


                });
    }


    /**
     * Camera request codes: 1101 is the front and 1102 the back. They differ from the gallery
     * codes 2037 and 2038 so that onActivityResult can tell all four results apart.
     */
    public final int CAPTURE_IMAGE = 1101;
    public final int CAPTURE_IMAGE1 = 1102;

    /**
     * @param requestCode 请求码
     * @param resultCode  返回结果 -1 成功，0 失败
     * @param data        返回的图片数据
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The camera wrote its output to the file named in EXTRA_OUTPUT by choosefangshi, so data
        // is ignored and the image is decoded from disk instead.
        if (requestCode == CAPTURE_IMAGE) {
            // 拍照生成图片
            if (resultCode != this.getActivity().RESULT_OK) {
                return;
            }

            Bitmap bt = BitmapFactory.decodeFile(getActivity().getExternalFilesDir(null) + "/sfzface.jpg");
            // If the file cannot be decoded into a bitmap, no upload and no progress dialog
            // follow.
            if (bt == null) {
                return;
            }
            String patht = getActivity().getExternalFilesDir(null) + "sfzface.jpg";

            FileOutputStream fos = null;
            try {
                fos = new FileOutputStream(patht);
                // JPEG quality is 60 on the 0 to 100 scale, so the re-encoded file carries less
                // detail than full quality.
                int options = 60;
                bt.compress(Bitmap.CompressFormat.JPEG, options, fos);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } finally {
                // The bitmap is recycled in finally, so its pixel memory is released even when
                // opening the output stream fails. It must not be used after this point.
                try {
                    if (fos != null) {
                        fos.flush();
                        fos.close();
                    }
                    bt.recycle();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // This method does not dismiss the dialog. The upload callbacks do.
            ProgressDialogUtil.showProgressDialog(getActivity());
            requestUploadpicnew("1", patht);
        }


        // A gallery result carries the chosen image's content Uri in data. That Uri is resolved to
        // a file path, and "1" uploads it as the front.
        if (requestCode == REQUEST_IMAGE_zm) {
            // 发送照片
            if (resultCode != this.getActivity().RESULT_OK) return;
            if (data == null) return;

            // 获取照片路径
            Uri uri = data.getData();
            String patht = getPathFromUri(this.getActivity(), uri);
            fileName = patht;

            ProgressDialogUtil.showProgressDialog(getActivity());
            requestUploadpicnew("1", fileName);
        }


        // Follows the same flow as the front capture, but decodes sfzback.jpg and uploads as side
        // "2".
        if (requestCode == CAPTURE_IMAGE1) {
            // 拍照生成图片
            if (resultCode != this.getActivity().RESULT_OK) {
                return;
            }

            Bitmap bt = BitmapFactory.decodeFile(getActivity().getExternalFilesDir(null) + "/sfzback.jpg");
            if (bt == null) {
                return;
            }
            String patht = getActivity().getExternalFilesDir(null) + "sfzback.jpg";

            FileOutputStream fos = null;
            try {
                fos = new FileOutputStream(patht);
                int options = 60;
                bt.compress(Bitmap.CompressFormat.JPEG, options, fos);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } finally {
                try {
                    if (fos != null) {
                        fos.flush();
                        fos.close();
                    }
                    bt.recycle();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            ProgressDialogUtil.showProgressDialog(getActivity());
            requestUploadpicnew("2", patht);
        }

        // This is the back-side gallery pick, uploaded with side "2".
        if (requestCode == REQUEST_IMAGE_fm) {
            // 发送照片
            if (resultCode != this.getActivity().RESULT_OK) return;
            if (data == null) return;

            // 获取照片路径
            Uri uri = data.getData();
            String patht = getPathFromUri(this.getActivity(), uri);
            fileName = patht;

            ProgressDialogUtil.showProgressDialog(getActivity());
            requestUploadpicnew("2", fileName);
        }
    }


    /**
     * Queries the content resolver for the DATA column of the Uri and returns the value in the
     * first row. The cursor is closed in finally, even when getColumnIndexOrThrow throws because
     * the column is absent.
     */
    public String getPathFromUri(Context context, Uri uri) {
        String[] projection = {MediaStore.Images.Media.DATA};
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, projection, null, null, null);
            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            cursor.moveToFirst();
            return cursor.getString(column_index);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }
    /**
     * The chooser popup is kept in a field so that dismiss() and the option listeners can close
     * it.
     */
    PopupWindow chooseHeadPop;

    /**
     * The guard makes this call a no-op when the popup was never created or is already closed.
     */
    private void dismiss() {
        if (chooseHeadPop != null && chooseHeadPop.isShowing()) {
            chooseHeadPop.dismiss();
        }
    }

    /**
     * Gallery request codes: zm is the front and fm the back. They route ACTION_PICK results in
     * onActivityResult.
     */
    public final int REQUEST_IMAGE_zm = 2037;
    public final int REQUEST_IMAGE_fm = 2038;

    private void choosefangshi(String isfaceback) {
        View popupView = LayoutInflater.from(getActivity()).inflate(R.layout.user_manager_pop, null);
        // MATCH_PARENT on both axes makes the popup cover the screen. A touch that the option rows
        // do not take therefore reaches popupView's touch listener below.
        chooseHeadPop = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        chooseHeadPop.setBackgroundDrawable(getResources().getDrawable(R.drawable.transparent_bg));
        chooseHeadPop.showAtLocation(popupView, Gravity.BOTTOM, 0, 20);

        // Returning false leaves the touch unconsumed after the popup is dismissed.
        popupView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                dismiss();
                return false;
            }
        });

        TextView photograph, selectPhoto, cancel;

        // The layout's ids are reused. man becomes the camera option and woman the gallery option
        // once their text is set below.
        photograph = popupView.findViewById(R.id.man);
        selectPhoto = popupView.findViewById(R.id.woman);
        cancel = popupView.findViewById(R.id.cancel);


        photograph.setText(R.string.拍照);
        selectPhoto.setText(R.string.从相册选择);

        photograph.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent inetPhoto;
                // A value of "0" chooses sfzface.jpg with CAPTURE_IMAGE. Any other value chooses
                // sfzback.jpg with CAPTURE_IMAGE1.
                if (isfaceback.equals("0")) {
                    inetPhoto = new Intent("android.media.action.IMAGE_CAPTURE");
                    File file = new File(getActivity().getExternalFilesDir(null), "sfzface.jpg");
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        inetPhoto.putExtra(MediaStore.EXTRA_OUTPUT,
                                FileProvider.getUriForFile(getActivity(),
                                        getActivity().getPackageName()+".fileprovider", file));
                        inetPhoto.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    } else {
                        inetPhoto.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
                    }
                    startActivityForResult(inetPhoto, CAPTURE_IMAGE);
                } else {

                    inetPhoto = new Intent("android.media.action.IMAGE_CAPTURE");
                    File file1 = new File(getActivity().getExternalFilesDir(null), "sfzback.jpg");
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        inetPhoto.putExtra(MediaStore.EXTRA_OUTPUT,
                                FileProvider.getUriForFile(getActivity(),
                                        getActivity().getPackageName()+".fileprovider", file1));
                        inetPhoto.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    } else {
                        inetPhoto.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file1));
                    }
                    startActivityForResult(inetPhoto, CAPTURE_IMAGE1);
                }
                // The popup closes right after the activity is launched, before any result comes
                // back.
                dismiss();
            }
        });


        selectPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent;
                if (isfaceback.equals("0")) {
                    intent = new Intent(Intent.ACTION_PICK);
                    intent.setType("image/*");
                    startActivityForResult(intent, REQUEST_IMAGE_zm);
                } else {
                    intent = new Intent(Intent.ACTION_PICK);
                    intent.setType("image/*");
                    startActivityForResult(intent, REQUEST_IMAGE_fm);
                }
                dismiss();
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
     * isnage "1" uploads as side front, and any other value uploads as back. Both send the file
     * under the card_img part. The same value later decides which views the response fills.
     */
    public void requestUploadpicnew(final String isnage, String path) {
        MultipartBody multipartBody;
        if (isnage.equals("1")) {
            File file = new File(path);
            multipartBody = new MultipartBody.Builder()
                    .addFormDataPart("card_img", file.getName(),
                            RequestBody.create(MediaType.parse("multipart/form-data"), file))
                    .addFormDataPart("side", "front")
                    .setType(MultipartBody.FORM)
                    .build();
        } else {
            File file = new File(path);
            multipartBody = new MultipartBody.Builder()
                    .addFormDataPart("card_img", file.getName(),
                            RequestBody.create(MediaType.parse("multipart/form-data"), file))
                    .addFormDataPart("side", "back")
                    .setType(MultipartBody.FORM)
                    .build();
        }
        OkhttpUtils.okHttpPostUploadfile("https://merchant-api.example/sapi/settle/card", multipartBody, new OkhttpListener() {
            @Override
            public void success(final Call call, final Response response) {
                // The fragment may have been detached by the time the response arrives, so the
                // activity is checked and captured once.
                final Activity activity = getActivity();
                if (activity == null) return;
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        JSONObject jsonObject = null;
                        try {
                            // The response body is read inside run, on the UI thread. A body can
                            // only be read once.
                            jsonObject = JSON.parseObject(response.body().string());
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        String code = jsonObject.getString("code");
                        // Any code other than "200" shows the server's msg, and the progress
                        // dialog is closed at the end.
                        if (code.equals("200")) {
                            if (isnage.equals("1")) {
                                JSONObject data = jsonObject.getJSONObject("data");
                                JSONObject data1 = data.getJSONObject("data");
                                String namet = data1.getString("name");
                                // Missing text fields become empty strings before reaching setText
                                // and Glide. photo_img is stored in Hawk exactly as returned.
                                if (namet == null) namet = "";
                                String idcardnumt = data1.getString("num");
                                if (idcardnumt == null) idcardnumt = "";
                                String idcardurl = data1.getString("show_img");
                                if (idcardurl == null) idcardurl = "";
                                String codez = data1.getString("photo_img");
                                // The front side stores its code under codezm. The back stores
                                // codefm at the matching point, and only once its dates pass the
                                // check.
                                Hawk.put("codezm", codez);

                                cardnametext.setText(namet);
                                cardnumtext.setText(idcardnumt);
                                Glide.with(getActivity())
                                        .load(idcardurl)
                                        .into(add_cardface);
                                cardnumlayout.setVisibility(View.VISIBLE);
                                cardnamelayout.setVisibility(View.VISIBLE);
                            } else {
                                JSONObject data = jsonObject.getJSONObject("data");
                                JSONObject data1 = data.getJSONObject("data");
                                String start_date = data1.getString("start_date");
                                if (start_date == null) start_date = "";
                                String end_date = data1.getString("end_date");
                                if (end_date == null) end_date = "";
                                String fmidcardurl = data1.getString("show_img");
                                if (fmidcardurl == null) fmidcardurl = "";


                                // The back is accepted only when end_date equals the literal
                                // marker tested here or today lies strictly between the two dates.
                                // Otherwise nothing is stored and the dialog closes early, so the
                                // success toast is skipped.
                                if (end_date.equals("长期") || isDateInRange(start_date, end_date)) {
                                    String codefm = data1.getString("photo_img");
                                    Hawk.put("codefm", codefm);
                                    carddatetext.setText(start_date + "~" + end_date);
                                    Glide.with(getActivity())
                                            .load(fmidcardurl)
                                            .into(add_cardback);
                                    carddatelayout.setVisibility(View.VISIBLE);
                                } else {
                                    ToastUtil.show(getActivity(), "身份证已过期，请重新上传！");
                                    ProgressDialogUtil.dismiss();
                                    return;
                                }
                            }
                            ToastUtil.show(getActivity(), "上传成功");
                        } else {
                            String msg = jsonObject.getString("msg");
                            ToastUtil.show(getActivity(), msg);
                        }
                        ProgressDialogUtil.dismiss();
                    }
                });

            }

            @Override
            public void fair(final Call call, final Exception e) {
                if (getActivity() == null) return;
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.show(getActivity(), e.getMessage());
                        ProgressDialogUtil.dismiss();
                    }
                });

            }
        });
    }


    private String fileName;

    /**
     * Both strings must parse as yyyyMMdd. Today is formatted and reparsed to drop the time of
     * day. Because after and before are strict, a today equal to start_date or end_date returns
     * false, and one day after start_date returns true if end_date is still later. A
     * ParseException also yields false.
     */
    public static boolean isDateInRange(String start_date, String end_date) {
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
            Date today = sdf.parse(sdf.format(new Date()));
            Date startDate = sdf.parse(start_date);
            Date endDate = sdf.parse(end_date);
            return today.after(startDate) && today.before(endDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return false;
    }


    /**
     * Single click handler for the three bound views. isxiangjiper defaults to "0", meaning no
     * denial has been recorded, and then the permission request runs. After a denial the flag is
     * "1", and the chooser opens only if CAMERA is already granted.
     */
    public void onClick(View view) {
        String isct = Hawk.get("isxiangjiper", "0");
        switch (view.getId()) {
            case R.id.add_cardface:
                if (isct.equals("0")) {
                    showChooseHeadpai("0");
                } else {
                    int code = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA);
                    if (code == PackageManager.PERMISSION_GRANTED) {
                        showChooseHeadpai("0");
                    } else {
                        ToastUtil.show(getActivity(), "暂无权限，请到系统设置中进行设置");
                    }
                }
                break;
            case R.id.add_cardback:
                if (isct.equals("0")) {
                    showChooseHeadpai("1");
                } else {
                    int code = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA);
                    if (code == PackageManager.PERMISSION_GRANTED) {
                        showChooseHeadpai("1");
                    } else {
                        ToastUtil.show(getActivity(), "暂无权限，请到系统设置中进行设置");
                    }
                }
                break;
            // The front upload fills name and number, and the back upload fills the date. A
            // missing name or number therefore prompts for the front, and a missing date prompts
            // for the back.
            case R.id.bt_commit_next:
                if (!TextUtils.isEmpty(cardnametext.getText().toString().trim())
                        && !TextUtils.isEmpty(cardnumtext.getText().toString().trim())
                ) {
                    if (TextUtils.isEmpty(carddatetext.getText().toString().trim())) {
                        ToastUtil.show(getActivity(), "请输入身份证背面照片");
                        return;
                    }
                    // The trimmed texts are saved before the shop-detail request, so they stay
                    // stored even if requestdata1 later rejects the match.
                    Hawk.put("newcardname", cardnametext.getText().toString().trim());
                    Hawk.put("newcardnum", cardnumtext.getText().toString().trim());
                    Hawk.put("newcarddata", carddatetext.getText().toString().trim());
                    // The step advances only if the server's contact and idcard equal these texts,
                    // which requestdata1 checks in its callback.
                    requestdata1("https://merchant-api.example/sapi/shop/detail");
                    return;
                } else {
                    ToastUtil.show(getActivity(), "请输入身份证正面照片");
                }
                break;

        }
    }

    public void onAttach(Context context) {
        super.onAttach(context);
    }

    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        Hawk.put("identnage", "1");
    }


    /**
     * plaintext is the request URL, and an empty JSON object is posted with the stored token. 2001
     * or 2007 log out. 2034 calls Utils.requestAudit. 200 compares the server's contact and idcard
     * with the card texts. Any other code shows msg.
     */
    public void requestdata1(String plaintext) {
        JSONObject jsonObject = new JSONObject();
        OkhttpUtils.okHttpPostaddtoken(plaintext, jsonObject.toString(), Hawk.get("token", ""), new OkhttpListener() {
            @Override
            public void success(final Call call, final Response response) {
                if (getActivity() == null) return;
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        JSONObject jsonObject = null;
                        try {
                            jsonObject = JSON.parseObject(response.body().string());
                        } catch (IOException | ClassCastException e) {
                            ProgressDialogUtil.dismiss();
                            e.printStackTrace();
                        }
                        String code = jsonObject.getString("code");
                        if (code.equals("2001") || code.equals("2007")) {
                            ProgressDialogUtil.dismiss();
                            Utils.requestlogout("https://merchant-api.example/sapi/logout", getActivity());
                        } else if (code.equals("2034")) {
                            Utils.requestAudit(getActivity());
                        } else if (code.equals("200")) {
                            JSONObject data = jsonObject.getJSONObject("data");
                            String title = data.getString("title");
                            // The three Hawk values are overwritten from the server before the
                            // comparison, so they hold the server's values even when the check
                            // fails.
                            Hawk.put("shop_name_new", title);
                            Hawk.put("contact", data.getString("contact"));
                            Hawk.put("idcard", data.getString("idcard"));

                            // The comparison uses the untrimmed text with exact, case-sensitive
                            // equals. Either mismatch stops the step.
                            if (!cardnametext.getText().toString().equals(data.getString("contact")) ||
                                    !cardnumtext.getText().toString().equals(data.getString("idcard"))) {
                                ToastUtil.show(getActivity(), "上传信息与合同人信息不符，请重新上传");
                                ProgressDialogUtil.dismiss();
                                return;
                            }
                            // This post with "qusecond" is the fragment's only success signal.
                            // Nothing else here moves the form forward.
                            EventBus.getDefault().post(new RefreshEventNew("qusecond"));
                            ProgressDialogUtil.dismiss();
                        } else {
                            String msg = jsonObject.getString("msg");
                            ToastUtil.show(getActivity(), msg);
                            ProgressDialogUtil.dismiss();
                        }
                    }
                });
            }

            @Override
            public void fair(final Call call, final Exception e) {
                // On failure the exception message is shown and the dialog is closed, with no
                // fields or Hawk values changed.
                if (getActivity() == null) return;
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.show(getActivity(), e.getMessage());
                        ProgressDialogUtil.dismiss();
                    }
                });
            }
        });
    }
}
