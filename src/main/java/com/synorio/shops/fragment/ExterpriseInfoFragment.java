/*
 * Lets the user photograph or pick an image, uploads it as the multipart field license_img, and
 * shows the name, registration number and validity text the server sends back. A tap on the card
 * image goes through onClick to a permission request and then to a popup offering the camera or
 * the gallery. The chosen result returns to onActivityResult, which uploads the file; the upload
 * callback fills the text views and the card image and reveals their rows. A tap on the commit
 * button saves the shown values in Hawk and posts an event. Hawk also carries state between calls:
 * the permission-denial flag that onClick reads, and values written by the upload and by
 * requestdata1.
 */
package com.synorio.shops.fragment;

import android.Manifest;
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

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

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

/**
 * Fragment whose view fields are filled by the ButterKnife-generated
 * ExterpriseInfoFragment$$ViewBinder.
 */
public class ExterpriseInfoFragment extends Fragment {

    @BindView(R.id.bt_commit_next)
    Button bt_commit_next;
    @BindView(R.id.add_cardface)
    ImageView add_cardface;

    @BindView(R.id.enter_nametext)
    TextView enter_nametext;
    @BindView(R.id.enter_numtext)
    TextView enter_numtext;
    @BindView(R.id.enter_datetext)
    TextView enter_datetext;

    @BindView(R.id.cardnamelayout)
    LinearLayout cardnamelayout;
    @BindView(R.id.cardnumlayout)
    LinearLayout cardnumlayout;
    @BindView(R.id.carddatelayout)
    LinearLayout carddatelayout;

    /**
     * All three permissions must be granted before the source popup opens; a partial grant only
     * shows a toast.
     */
    public String[] paizhaoPermission = new String[]{
            Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
    };

    /**
     * Request codes for startActivityForResult. onActivityResult tells results apart by these
     * values, so they must stay distinct from each other and from the gallery codes.
     */
    public final int CAPTURE_IMAGE = 1101;
    public final int CAPTURE_IMAGE1 = 1102;

    /**
     * Gallery pick request codes, chosen by isfaceback in choosefangshi.
     */
    public final int REQUEST_IMAGE_zm = 2037;
    public final int REQUEST_IMAGE_fm = 2038;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating without a parent means the root's XML layout params are not resolved against
        // container. ButterKnife must fill the fields before any click or network callback uses
        // them.
        View view = inflater.inflate(R.layout.fragment_exterprise_info, null);
        ButterKnife.bind(this, view);
        return view;
    }

    /**
     * Kept in a field so dismiss() can close the popup from any of its entries or from a touch on
     * its backdrop.
     */
    PopupWindow chooseHeadPop;
    /**
     * Holds the file path resolved from the last gallery result.
     */
    private String fileName;

    /**
     * isfaceback is passed through unchanged to choosefangshi, where "0" selects the sfzface.jpg
     * file and the zm request code.
     */
    private void showChooseHeadpai(String isfaceback) {
        // The snackbar explains the purpose before the system prompt appears, but only while some
        // permission is still missing.
        if (!XXPermissions.isGranted(getActivity(), paizhaoPermission)) {
            SnackBarUtil.show(getActivity(), add_cardface, "相机权限，存储权限说明：", "用于拍照或选择图片并上传操作");
        }
        XXPermissions.with(getActivity()).permission(paizhaoPermission).request(new OnPermissionCallback() {
            @Override
            public void onGranted(List<String> permissions, boolean all) {
                if (all) {
                    choosefangshi(isfaceback);
                } else {
                    ToastUtil.show(getActivity(), "获取部分权限成功，但部分权限未正常授予！");
                }
            }

            @Override
            public void onDenied(List<String> permissions, boolean never) {
                if (never) {
                    ToastUtil.show(getActivity(), "请手动开启相机访问权限！");
                    // 如果是被永久拒绝就跳转到应用权限系统设置页面
                    XXPermissions.startPermissionActivity(getActivity(), permissions);
                } else {
                    //获取相机访问权限失败
                    ToastUtil.show(getActivity(), "获取相机访问权限失败！");
                }
                // Any denial sets isxiangjiper to "1". After that, onClick no longer calls this
                // method unless CAMERA is already granted.
                Hawk.put("isxiangjiper", "1");
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Camera result. The camera wrote the image to sfzface.jpg in the external files directory
        // (set up in choosefangshi), so the file is decoded rather than the Intent data.
        if (requestCode == CAPTURE_IMAGE) {
            if (resultCode == getActivity().RESULT_OK) {
                Bitmap bitmap = BitmapFactory.decodeFile(getActivity().getExternalFilesDir(null) + "/sfzface.jpg");
                // A null bitmap means the file is missing or cannot be decoded; returning here
                // skips both the progress dialog and the upload.
                if (bitmap == null) {
                    return;
                }
                String savedName = getActivity().getExternalFilesDir(null) + "sfzface.jpg";
                FileOutputStream fos = null;
                try {
                    fos = new FileOutputStream(savedName);
                    // Re-encoding at JPEG quality 60 makes the upload smaller. If the output
                    // stream cannot be opened, the exception is only logged and the code carries
                    // on to the upload.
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
                // This dialog is closed by requestUploadpicnew's success or failure callback.
                ProgressDialogUtil.showProgressDialog(getActivity());
                requestUploadpicnew(savedName);
            }
        }
        // Gallery result: the returned content Uri is turned into a file path through the media
        // store, because the upload builds a File from a path.
        if (requestCode == REQUEST_IMAGE_zm) {
            if (resultCode == getActivity().RESULT_OK) {
                if (data == null) {
                    return;
                }
                Uri uri = data.getData();//得到uri，后面就是将uri转化成file的过程。
                fileName = getPathFromUri(getActivity(), uri);
                ProgressDialogUtil.showProgressDialog(getActivity());
                requestUploadpicnew(fileName);
            }
        }
    }

    /**
     * Queries the Uri's MediaStore DATA column and returns the value in the first row. The finally
     * block closes the cursor on every exit, including when getColumnIndexOrThrow throws because
     * the column is absent.
     */
    public String getPathFromUri(Context context, Uri uri) {
        Cursor cursor = null;
        try {
            String[] projection = { MediaStore.Images.Media.DATA };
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
     * Shows a full-screen focusable popup with camera, gallery and cancel entries. An isfaceback
     * of "0" leads to sfzface.jpg with CAPTURE_IMAGE, or to REQUEST_IMAGE_zm; any other value
     * leads to sfzback.jpg with CAPTURE_IMAGE1, or to REQUEST_IMAGE_fm.
     */
    private void choosefangshi(String isfaceback) {
        View view11 = LayoutInflater.from(getActivity()).inflate(R.layout.user_manager_pop, null);
        chooseHeadPop = new PopupWindow(view11, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        // With a background drawable set, the focusable popup can react to back presses and
        // touches outside it.
        chooseHeadPop.setBackgroundDrawable(getResources().getDrawable(R.drawable.transparent_bg));
        chooseHeadPop.showAtLocation(view11, Gravity.BOTTOM, 0, 20);
        // Touches that no entry consumes fall through to the root view and close the popup.
        // Returning false leaves the event unconsumed.
        view11.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                dismiss();
                return false;
            }
        });

        TextView man = view11.findViewById(R.id.man);
        TextView woman = view11.findViewById(R.id.woman);
        TextView cancel = view11.findViewById(R.id.cancel);

        // The layout's man and woman entries are relabelled as the camera and gallery choices.
        man.setText(R.string.拍照);
        woman.setText(R.string.从相册选择);

        man.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intentCapture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);// 调用系统相机
                if (isfaceback.equals("0")) {
                    File output = new File(getActivity().getExternalFilesDir(null), "sfzface.jpg");
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        String authority = getActivity().getPackageName() + ".fileprovider";
                        intentCapture.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(getActivity(), authority, output));
                        intentCapture.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    } else {
                        intentCapture.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(output));
                    }
                    // The camera writes to EXTRA_OUTPUT rather than returning the image in the
                    // result, which is why onActivityResult reads the file.
                    startActivityForResult(intentCapture, CAPTURE_IMAGE);
                } else {
                    File output = new File(getActivity().getExternalFilesDir(null), "sfzback.jpg");
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        String authority = getActivity().getPackageName() + ".fileprovider";
                        intentCapture.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(getActivity(), authority, output));
                        intentCapture.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    } else {
                        intentCapture.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(output));
                    }
                    startActivityForResult(intentCapture, CAPTURE_IMAGE1);
                }
                dismiss();
            }
        });
        woman.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isfaceback.equals("0")) {
                    // ACTION_PICK with an image type returns the chosen item's Uri as the result
                    // Intent's data.
                    Intent intent = new Intent(Intent.ACTION_PICK);
                    intent.setType("image/*");//选择图片
                    startActivityForResult(intent, REQUEST_IMAGE_zm);
                } else {
                    Intent intent = new Intent(Intent.ACTION_PICK);
                    intent.setType("image/*");//选择图片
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
     * The null and isShowing checks let this run from the backdrop touch and again from an entry's
     * click, or before any popup exists, without error.
     */
    private void dismiss() {
        if (chooseHeadPop != null && chooseHeadPop.isShowing()) {
            chooseHeadPop.dismiss();
        }
    }

    /**
     * Sends the file through OkhttpUtils. Each callback returns early once the fragment is
     * detached; otherwise it posts its work to the UI thread, where views and the progress dialog
     * are touched.
     */
    public void requestUploadpicnew(String patht) {
        File file = new File(patht);
        OkhttpUtils.okHttpPostUploadfile("https://shop.example/sapi/settle/license", new MultipartBody.Builder()
                .addFormDataPart("license_img", file.getName(), RequestBody.create(MediaType.parse("multipart/form-data"), file))
                .setType(MultipartBody.FORM)
                .build(), new OkhttpListener() {
            @Override
            public void success(Call call, Response response) {
                // getActivity() is null after the fragment detaches, so a late response updates
                // nothing.
                if (getActivity() == null) return;
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        JSONObject object = null;
                        try {
                            // The body is read as a string once and then parsed.
                            object = JSON.parseObject(response.body().string());
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        String code = object.getString("code");
                        System.out.println("cccc = object = " + object.toString());
                        // code is compared as a string. On "200" the recognised fields sit two
                        // levels down, under data.data.
                        if (code.equals("200")) {
                            JSONObject obje = object.getJSONObject("data").getJSONObject("data");
                            // Key mapping: "name" goes to enter_nametext, "reg_num" to
                            // enter_numtext, "valid_period" to enter_datetext.
                            String name = obje.getString("name");
                            String reg_num = obje.getString("reg_num");
                            String show_img = obje.getString("show_img");
                            String valid_period = obje.getString("valid_period");
                            // Missing fields are normalised to empty strings. An empty name or
                            // number is what later makes the commit button refuse to go on.
                            if (name == null) {
                                name = "";
                            }
                            if (reg_num == null) {
                                reg_num = "";
                            }
                            if (show_img == null) {
                                show_img = "";
                            }
                            if (valid_period == null) {
                                valid_period = "";
                            }
                            // photo_img is stored as-is under newenter_img, without the
                            // empty-string default applied to the displayed fields.
                            Hawk.put("newenter_img", obje.getString("photo_img"));
                            enter_nametext.setText(name);
                            enter_numtext.setText(reg_num);
                            enter_datetext.setText(valid_period);
                            // The card image is replaced by the server's show_img, not by the
                            // local file that was uploaded.
                            Glide.with(getActivity()).load(show_img).into(add_cardface);

                            // The three rows are made visible only after a successful upload.
                            cardnumlayout.setVisibility(View.VISIBLE);
                            cardnamelayout.setVisibility(View.VISIBLE);
                            carddatelayout.setVisibility(View.VISIBLE);
                            ToastUtil.show(getActivity(), "上传成功");
                        } else {
                            String msg = object.getString("msg");
                            ToastUtil.show(getActivity(), msg);
                        }
                        // Runs after both the success branch and the error-message branch, closing
                        // the dialog opened before the upload.
                        ProgressDialogUtil.dismiss();
                    }
                });
            }

            @Override
            public void fair(Call call, Exception e) {
                // Transport failures show the exception message, then close the dialog.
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

    /**
     * 判断当前日期是否在指定的日期区间内（不含开始和结束日期）
     *
     * @param startDateStr 开始日期字符串，格式为：yyyyMMdd
     * @param endDateStr   结束日期字符串，格式为：yyyyMMdd
     * @return 如果当前日期在指定的日期区间内，则返回true；否则返回false
     */
    public static boolean isDateInRange(String startDateStr, String endDateStr) {
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
            // Formatting today's date and parsing it back drops the time of day, so all three
            // dates compare at midnight. When today equals the start string, after() is false and
            // the result is false; likewise when it equals the end string. Only days strictly
            // between the two bounds return true.
            Date currentDate = sdf.parse(sdf.format(new Date()));
            Date startDate = sdf.parse(startDateStr);
            Date endDate = sdf.parse(endDateStr);

            // SimpleDateFormat is lenient by default, so an out-of-range month or day rolls over
            // instead of throwing. Only text that cannot be parsed at all reaches the catch, which
            // returns false.
            return currentDate.after(startDate) && currentDate.before(endDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Registered for both views by the generated binder, which debounces the taps.
     */
    @OnClick({R.id.bt_commit_next, R.id.add_cardface})
    public void onClick(View view) {
        // "0" is the default when no denial has been recorded; showChooseHeadpai sets the value to
        // "1" on any denial.
        String ispip = Hawk.get("isxiangjiper", "0");
        switch (view.getId()) {
            case R.id.add_cardface:
                if (ispip.equals("0")) {
                    showChooseHeadpai("0");
                } else {
                    // Once a denial is recorded, the popup opens only if CAMERA is granted now;
                    // otherwise a toast points the user to system settings. This check covers
                    // CAMERA alone, while showChooseHeadpai still requests all three permissions.
                    if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                        showChooseHeadpai("0");
                    } else {
                        ToastUtil.show(getActivity(), "暂无权限，请到系统设置中进行设置");
                    }
                }
                break;
            case R.id.bt_commit_next:
                // Commit needs a non-blank name and number, which only a successful upload fills
                // in. The date may be blank.
                if (TextUtils.isEmpty(enter_nametext.getText().toString().trim()) || TextUtils.isEmpty(enter_numtext.getText().toString().trim())) {
                    ToastUtil.show(getActivity(), "请上传企业照片");
                    return;
                }
                // The trimmed values are written under the newenter keys before the quone event is
                // posted.
                Hawk.put("newenter_name", enter_nametext.getText().toString().trim());
                Hawk.put("newenter_num", enter_numtext.getText().toString().trim());
                Hawk.put("newenter_data", enter_datetext.getText().toString().trim());
                EventBus.getDefault().post(new RefreshEventNew("quone"));
                break;
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Sets identnage to "1" on every resume, whatever it held before.
        Hawk.put("identnage", "1");
    }

    /**
     * Posts an empty JSON body with the stored token to api and branches on the response code.
     * 2001 or 2007 log out, and 2034 calls Utils.requestAudit. 200 stores title, contact and
     * idcard in Hawk and compares contact and idcard with the shown name and number. Any other
     * code shows the server message.
     */
    public void requestdata1(String api) {
        OkhttpUtils.okHttpPostaddtoken(api, new JSONObject().toString(), Hawk.get("token", ""), new OkhttpListener() {
            @Override
            public void success(Call call, Response response) {
                if (getActivity() == null) return;
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        JSONObject object = null;
                        try {
                            // If reading the body throws, the dialog is closed here before the
                            // code below runs.
                            object = JSON.parseObject(response.body().string());
                        } catch (IOException | ClassCastException exception) {
                            ProgressDialogUtil.dismiss();
                            exception.printStackTrace();
                        }
                        String code = object.getString("code");
                        if (code.equals("2001") || code.equals("2007")) {
                            ProgressDialogUtil.dismiss();
                            Utils.requestlogout("https://shop.example/sapi/logout", getActivity());
                        } else if (code.equals("2034")) {
                            Utils.requestAudit(getActivity());
                        } else if (code.equals("200")) {
                            JSONObject businessObject = object.getJSONObject("data");
                            String title = businessObject.getString("title");
                            Hawk.put("shop_name_new", title);
                            Hawk.put("contact", businessObject.getString("contact"));
                            Hawk.put("idcard", businessObject.getString("idcard"));
                            System.out.println(businessObject.getString("contact") + "   " + businessObject.getString("idcard"));
                            // The comparison is exact and untrimmed against the current TextView
                            // text. For example, a contact that differs only by a trailing space
                            // fails, and the mismatch toast is shown instead of posting qusecond.
                            if (enter_nametext.getText().toString().equals(businessObject.getString("contact")) && enter_numtext.getText().toString().equals(businessObject.getString("idcard"))) {
                                EventBus.getDefault().post(new RefreshEventNew("qusecond"));
                                ProgressDialogUtil.dismiss();
                            } else {
                                ToastUtil.show(getActivity(), "上传信息与合同人信息不符，请重新上传");
                                ProgressDialogUtil.dismiss();
                            }
                        } else {
                            String msg = object.getString("msg");
                            ToastUtil.show(getActivity(), msg);
                            ProgressDialogUtil.dismiss();
                        }
                    }
                });
            }

            @Override
            public void fair(Call call, Exception e) {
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
