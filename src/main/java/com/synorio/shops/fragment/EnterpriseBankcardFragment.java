/*
 * Collects a company bank account number and submits it to a verification endpoint, together with
 * identity and company details saved in Hawk by earlier steps. onCreateView inflates and binds the
 * view. A commit click rejects a blank number, shows a progress dialog and posts the request. The
 * callbacks switch to the UI thread, dismiss the dialog and either post a refresh event on code
 * "200" or toast the server's message.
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

public class EnterpriseBankcardFragment extends Fragment{

    Button bt_commit_next;

    EditText cardnum;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = null;
        // Inflated with a null parent, so the container's layout params are not applied. Binding
        // must happen here before onClick or getPersonResult can read cardnum.
        view = inflater.inflate(R.layout.fragment_enterprise_bankcard, null);
        ButterKnife.bind(this,view);
        return view;
    }

    public void onClick(View view){
        if (view.getId() == R.id.bt_commit_next){
            // Trimmed only for this check: input made only of spaces, such as "  ", trims to ""
            // and shows the toast.
            if (TextUtils.isEmpty(cardnum.getText().toString().trim())){
                ToastUtil.show(getActivity(),"银行卡号不能为空");
                return;
            }else {
                // Stays visible until one of the network callbacks dismisses it.
                ProgressDialogUtil.showProgressDialog(getActivity());
                getPersonResult("https://api.shops.example/sapi/shop/verify");
            }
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
        // remember the current verification step
        Hawk.put("identnage","3");
    }

    public void getPersonResult(String url){
        // Each Hawk read defaults to an empty string, so a value missing from an earlier step is
        // sent as "" rather than causing an error.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("card_name", Hawk.get("newcardname",""));
            jsonObject.put("card_num", Hawk.get("newcardnum",""));
            jsonObject.put("card_validity",  Hawk.get("newcarddata",""));
            jsonObject.put("card_photo", Hawk.get("codezm",""));
            jsonObject.put("card_back_photo", Hawk.get("codefm",""));
            // Sent untrimmed, so any spaces around the number reach the server even though the
            // blank check trimmed them.
            jsonObject.put("company_bank", cardnum.getText().toString());
            jsonObject.put("type", "2");
            jsonObject.put("company_name", Hawk.get("newenter_name",""));
            jsonObject.put("company_no", Hawk.get("newenter_num",""));
            jsonObject.put("company_validity", Hawk.get("newenter_data",""));
            jsonObject.put("company_img", Hawk.get("newenter_img",""));

        } catch (JSONException e) {
            e.printStackTrace();
        }
        String str = jsonObject.toString();
        // Authenticates with the stored token, or "" if none is saved. Both listener methods move
        // to the UI thread before touching the toast, dialog or event bus.
        OkhttpUtils.okHttpPostaddtoken(url, str, Hawk.get("token",""), new OkhttpListener() {
            @Override
            public void success(Call call, final Response response) {
                // Captured once so that the null check and the runnable use the same activity. A
                // detached fragment ignores the response.
                final Activity activity = getActivity();
                if (activity == null) {
                    return;
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // The body is read and parsed inside the UI-thread runnable. An
                            // IOException from reading it is only printed.
                            JSONObject jsonObject2 = JSON.parseObject(response.body().string());
                            String code = jsonObject2.getString("code");
                            jsonObject2.getString("data");
                            // Only the string "200" counts as success, and it posts a
                            // RefreshEventNew tagged "qufour" to EventBus subscribers. Any other
                            // code shows the server's msg.
                            if (code.equals("200")) {
                                EventBus.getDefault().post(new RefreshEventNew("qufour"));
                            } else {
                                String msg = jsonObject2.getString("msg");
                                ToastUtil.show(activity, msg);
                            }
                            ProgressDialogUtil.dismiss();

                        } catch (IOException e) {
                            e.printStackTrace();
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
                        // getActivity is called again when the runnable runs, so the toast uses
                        // whichever activity is attached at that moment.
                        ToastUtil.show(getActivity(), e.getMessage());
                        ProgressDialogUtil.dismiss();
                    }
                });

            }
        });
    }
}
