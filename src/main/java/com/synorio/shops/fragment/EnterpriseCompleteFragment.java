/*
 * Shows the company verification record that the server returns for the stored token, covering
 * identity, company, bank-account details and three images. onCreateView binds the views, shows a
 * progress dialog and requests the record. The UI-thread callback fills the text views, loads the
 * images with Glide and keeps their URLs in fields. Tapping an image opens ConversationActivity
 * with that URL under "urls". onResume stores "4" under the Hawk key that the bank-card step sets
 * to "3".
 */
package com.synorio.shops.fragment;

import android.app.ActivityOptions;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.synorio.shops.R;
import com.synorio.shops.activity.ConversationActivity;
import com.synorio.shops.listener.OkhttpListener;
import com.synorio.shops.utils.OkhttpUtils;
import com.synorio.shops.utils.ProgressDialogUtil;
import com.synorio.shops.utils.ToastUtil;
import com.orhanobut.hawk.Hawk;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

public class EnterpriseCompleteFragment extends Fragment{

    /**
     * These start empty and are replaced only by a "200" response. A tap before that opens the
     * viewer with an empty "urls" extra.
     */
    private String card_photo = "";
    private String card_photo_back = "";
    private String company_img_str = "";

    TextView cardname;
    TextView cardnum;
    TextView carddate;
    TextView bankcardnum;
    TextView rentime;

    ImageView cardface;
    ImageView cardback;
    ImageView company_img;

    TextView enter_name;
    TextView enter_num;
    TextView enter_date;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = null;
        view = inflater.inflate(R.layout.fragment_enterprise_complete, null);
        ButterKnife.bind(this, view);
        // The fetch runs on each onCreateView, so recreating the view requests the record again.
        // The dialog closes in the callbacks.
        ProgressDialogUtil.showProgressDialog(getActivity());
        getPersonResult("https://api.shops.example/sapi/shop/get-verify");
        return view;
    }

    public void onClick(View view){
        switch (view.getId()){
            case R.id.cardface:
                Intent intent = new Intent(getActivity(), ConversationActivity.class);
                intent.putExtra("urls", card_photo);
                // The tapped image is passed as the shared element under the transition name
                // "sharedView".
                startActivity(intent, ActivityOptions.makeSceneTransitionAnimation(getActivity(), cardface, "sharedView").toBundle());
                break;
            case R.id.cardback:
                Intent intent1 = new Intent(getActivity(), ConversationActivity.class);
                intent1.putExtra("urls", card_photo_back);
                startActivity(intent1, ActivityOptions.makeSceneTransitionAnimation(getActivity(), cardback, "sharedView").toBundle());
                break;
            case R.id.company_img:
                Intent intent2 = new Intent(getActivity(), ConversationActivity.class);
                intent2.putExtra("urls", company_img_str);
                startActivity(intent2, ActivityOptions.makeSceneTransitionAnimation(getActivity(), company_img, "sharedView").toBundle());
                break;
            default:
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
        // remember the current verification step
        Hawk.put("identnage","4");
    }

    public void getPersonResult(String url){
        JSONObject jsonObject = new JSONObject();
        // Nothing is put into the object, so the posted body is "{}".
        String str = jsonObject.toString();
        OkhttpUtils.okHttpPostaddtoken(url, str, Hawk.get("token",""), new OkhttpListener() {
            @Override
            public void success(Call call, final Response response) {
                // A detached fragment ignores the response, so no views are touched after
                // getActivity returns null.
                if (getActivity() == null) return;
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            JSONObject jsonObject2 = JSON.parseObject(response.body().string());
                            String code = jsonObject2.getString("code");
                            jsonObject2.getString("data");
                            // Only code "200" fills the views. Any other code toasts msg and
                            // leaves the views as inflated.
                            if (code.equals("200")) {
                                // fastjson's getString returns null for a missing key. TextView
                                // shows a null text as empty, so absent fields appear blank.
                                JSONObject dataObject =  jsonObject2.getJSONObject("data");
                                cardname.setText(dataObject.getString("card_name"));
                                cardnum.setText(dataObject.getString("card_num"));
                                carddate.setText(dataObject.getString("card_validity"));
                                bankcardnum.setText(dataObject.getString("company_bank"));
                                rentime.setText(dataObject.getString("updated_at"));

                                // Stored so that onClick can later hand the same URLs to the image
                                // viewer that Glide loads below.
                                card_photo = dataObject.getString("card_photo");
                                card_photo_back = dataObject.getString("card_photo_back");
                                company_img_str = dataObject.getString("company_img");

                                enter_name.setText(dataObject.getString("company_name"));
                                enter_num.setText(dataObject.getString("company_no"));
                                enter_date.setText(dataObject.getString("company_validity"));

                                // Glide.with(getActivity()) ties each load to the activity's
                                // lifecycle and reads the same keys stored above.
                                Glide.with(getActivity())
                                        .load(dataObject.getString("card_photo"))
                                        .into(cardface);
                                Glide.with(getActivity())
                                        .load(dataObject.getString("card_photo_back"))
                                        .into(cardback);
                                Glide.with(getActivity())
                                        .load(dataObject.getString("company_img"))
                                        .into(company_img);

                            } else {
                                String msg = jsonObject2.getString("msg");
                                ToastUtil.show(getActivity(), msg);
                            }
                            // Reached after either branch, closing the dialog opened in
                            // onCreateView.
                            ProgressDialogUtil.dismiss();

                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }

            @Override
            public void fair(Call call, Exception e) {
                // On failure only the exception message is shown, and the views keep their
                // inflated contents.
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
