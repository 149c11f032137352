/*
 * Collects a bank card number and runs a two-request verification chain for it. A click on the
 * commit button checks that the field is not blank, shows a progress dialog and posts the card to
 * getBankInfo along with the holder name and ID number saved earlier in Hawk. On code "200" the
 * returned bank name goes to getPersonResult, which posts the stored ID details, photo values and
 * card to shop/verify; when that succeeds it posts RefreshEventNew("qufour") on EventBus. Network
 * callbacks hop to the UI thread through the host activity and do nothing once the fragment is
 * detached.
 */
package com.synorio.shops.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.synorio.shops.R;
import com.synorio.shops.listener.OkhttpListener;
import com.synorio.shops.model.RefreshEventNew;
import com.synorio.shops.utils.OkhttpUtils;
import com.synorio.shops.utils.ProgressDialogUtil;
import com.synorio.shops.utils.ToastUtil;
import com.orhanobut.hawk.Hawk;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

public class IdentityBankcardFragment extends Fragment {
    /**
     * Filled by the generated ViewBinder during onCreateView and set to null again when the binder
     * unbinds.
     */
    Button bt_commit_next;
    EditText cardnum;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_identity_bankcard, null);
        // Must run before any click or request, since onClick and every request builder read
        // `cardnum` directly.
        ButterKnife.bind(this,rootView);
        return rootView;
    }

    /**
     * Only the commit button is handled. The blank check trims the text, so "   " counts as empty,
     * but the requests later send the untrimmed text.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_commit_next:
                if (TextUtils.isEmpty(cardnum.getText().toString().trim())){
                    ToastUtil.show(getActivity(),"银行卡号不能为空");
                }else {
                    // The dialog shown here stays up across both requests and is dismissed by
                    // whichever step ends the chain.
                    ProgressDialogUtil.showProgressDialog(getActivity());
                    checkBankResult("https://api.shop.example/sapi/aface/getBankInfo");
                }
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

        // Records "3" under the Hawk key "identnage" each time this page resumes; the
        // face-collection fragment writes "2" under the same key.
        Hawk.put("identnage","3");
    }
    /**
     * Builds the first request body. name and cardnum come from Hawk, with "" when the keys are
     * absent; types is fixed at "3" and mobile is sent empty.
     */
    public void checkBankResult(final String urlg) {
        JSONObject jsonObject=new JSONObject();
        try {
            jsonObject.put("types","3");
            jsonObject.put("name",Hawk.get("newcardname",""));
            jsonObject.put("cardnum",Hawk.get("newcardnum",""));
            jsonObject.put("bankcard",cardnum.getText().toString());
            jsonObject.put("mobile","");


        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The stored Hawk token is passed with the body, with "" if none is saved.
        OkhttpUtils.okHttpPostaddtoken(urlg, jsonObject.toString(), Hawk.get("token",""), new OkhttpListener() {
            @Override
            public void success(Call call, Response response) {
                // The activity is read once and reused, so the UI work below does not depend on a
                // second getActivity call.
                final Activity activity = getActivity();
                if (activity == null) {
                    return;
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // The body is read and parsed inside the UI-thread runnable; an
                            // IOException is only printed, so no toast appears and the dialog
                            // stays up.
                            JSONObject jsonObject = JSON.parseObject(response.body().string());
                            String code =  jsonObject.getString("code");
                            // The result is not used; "data" is read again below only in the
                            // success branch.
                            jsonObject.getString("data");
                            // The code is compared as a string, so only the exact text "200"
                            // continues the chain.
                            if (code.equals("200")){

                                JSONObject mjson=jsonObject.getJSONObject("data");

                                // The "bank" field of data becomes the opening_bank value of the
                                // verify request; the dialog is left open for that request.
                                getPersonResult("https://api.shop.example/sapi/shop/verify",mjson.getString("bank"));

                            }else {
                                String msg=jsonObject.getString("msg");
                                ToastUtil.show(activity,msg);
                                // Dismissed here; when verify starts, its callbacks dismiss it.
                                ProgressDialogUtil.dismiss();
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }

            @Override
            public void fair(Call call, final Exception e) {
                ToastUtil.show(getActivity(),"短信已发送");
                // When the fragment is detached, the runnable is skipped, so the error toast and
                // dismiss never run.
                if (getActivity() == null) return;
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.show(getActivity(),e.getMessage());
                        ProgressDialogUtil.dismiss();
                    }
                });
            }
        });
    }
    /**
     * Posts only the card text to the given url, then follows the same "200" path as
     * checkBankResult into getPersonResult. Unlike that method, it dismisses the dialog after
     * either branch.
     */
    public void getBankResult(final String urlg) {
        JSONObject jsonObject=new JSONObject();
        try {

            jsonObject.put("bankcard",cardnum.getText().toString());


        } catch (JSONException e) {
            e.printStackTrace();
        }
        OkhttpUtils.okHttpPostaddtoken(urlg, jsonObject.toString(), Hawk.get("token",""), new OkhttpListener() {
            @Override
            public void success(Call call, Response response) {
                if (getActivity() == null) return;
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            JSONObject jsonObject = JSON.parseObject(response.body().string());
                            String code =  jsonObject.getString("code");
                            jsonObject.getString("data");
                            if (code.equals("200")){

                                JSONObject mjson=jsonObject.getJSONObject("data");

                                getPersonResult("https://api.shop.example/sapi/shop/verify",mjson.getString("bank"));

                            }else {
                                String msg=jsonObject.getString("msg");
                                ToastUtil.show(getActivity(),msg);
                            }
                            ProgressDialogUtil.dismiss();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }

            @Override
            public void fair(Call call, final Exception e) {
                ToastUtil.show(getActivity(),"短信已发送");
                if (getActivity() == null) return;
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.show(getActivity(),e.getMessage());
                        ProgressDialogUtil.dismiss();
                    }
                });
            }
        });
    }
    /**
     * Builds the verify request from values saved in Hawk by earlier steps (holder name, ID
     * number, validity, and the codezm and codefm photo values), plus the current card text and
     * the bank name passed in.
     */
    public void getPersonResult(final String urlg,String bankname) {
        JSONObject jsonObject=new JSONObject();
        try {
            jsonObject.put("card_name", Hawk.get("newcardname",""));
            jsonObject.put("card_num", Hawk.get("newcardnum",""));
            jsonObject.put("card_validity", Hawk.get("newcarddata",""));
            jsonObject.put("card_photo", Hawk.get("codezm",""));
            jsonObject.put("card_back_photo", Hawk.get("codefm",""));
            jsonObject.put("bank_card",cardnum.getText().toString());
            jsonObject.put("opening_bank",bankname);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        OkhttpUtils.okHttpPostaddtoken(urlg, jsonObject.toString(), Hawk.get("token",""), new OkhttpListener() {
            @Override
            public void success(Call call, Response response) {
                if (getActivity() == null) return;
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            JSONObject jsonObject = JSON.parseObject(response.body().string());
                            String code =  jsonObject.getString("code");
                            jsonObject.getString("data");
                            if (code.equals("200")){

                                // Other subscribers receive "qufour" through EventBus; this
                                // fragment does not move to another page by itself.
                                EventBus.getDefault().post(new RefreshEventNew("qufour"));



                            }else {
                                String msg=jsonObject.getString("msg");
                                ToastUtil.show(getActivity(),msg);
                            }
                            // This is the last step of the chain, so the dialog is closed after
                            // both success and error codes.
                            ProgressDialogUtil.dismiss();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }

            @Override
            public void fair(Call call, final Exception e) {
                ToastUtil.show(getActivity(),"短信已发送");
                if (getActivity() == null) return;
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.show(getActivity(),e.getMessage());
                        ProgressDialogUtil.dismiss();
                    }
                });
            }
        });
    }
}
