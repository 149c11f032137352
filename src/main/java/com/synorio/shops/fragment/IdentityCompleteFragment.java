/*
 * Shows identity-card and bank-card details fetched from the server. onCreateView inflates the
 * layout, binds views through the generated binder, shows a progress dialog, and posts an empty
 * JSON object with the saved token. The reply is handled on the UI thread. When the code is "200"
 * it fills the text views and loads both card photos with Glide; for any other code it toasts the
 * server's msg. The two photo URLs are kept in fields so onClick can pass the tapped one to
 * ConversationActivity with a shared-element transition.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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

public class IdentityCompleteFragment extends Fragment {
    TextView cardname;
    TextView cardnum;
    TextView carddate;
    TextView bankcardnum;
    TextView rentime;
    TextView openingbank;
    ImageView cardface;
    ImageView cardback;
    /**
     * Both URLs stay empty until a reply with code "200" arrives, so a tap before then passes an
     * empty "urls" extra.
     */
    private String card_photo="";
    private String card_photo_back="";


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_identity_complete, null);
        // Binding must happen before the request is sent, because the reply callback writes into
        // these views.
        ButterKnife.bind(this, view);
        // The dialog is closed from inside the request callbacks, not here.
        ProgressDialogUtil.showProgressDialog(getActivity());
        getPersonResult("https://api.shop.example/sapi/shop/get-verify");

        return view;
    }


    /**
     * Called by the generated binder for taps on cardface and cardback. Each case sends that
     * image's URL under "urls" and animates from the tapped view using the transition name
     * "sharedView".
     */
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.cardback:
                intent = new Intent(getActivity(), ConversationActivity.class); //图片放大
                intent.putExtra("urls", card_photo_back);
                startActivity(intent, ActivityOptions.makeSceneTransitionAnimation(getActivity(), cardback, "sharedView").toBundle());
                break;
            case R.id.cardface:
                intent = new Intent(getActivity(), ConversationActivity.class); //图片放大
                intent.putExtra("urls", card_photo);
                startActivity(intent, ActivityOptions.makeSceneTransitionAnimation(getActivity(), cardface, "sharedView").toBundle());
                break;

        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // This runs on every resume, not just the first, writing "4" under the "identnage" key.
        Hawk.put("identnage","4");
    }
    /**
     * The token is read from Hawk with an empty-string default when none is stored. Both callbacks
     * switch to the UI thread before touching any views or the dialog.
     */
    public void getPersonResult(String url){
        OkhttpUtils.okHttpPostaddtoken(url, new JSONObject().toString()  , Hawk.get("token", ""), new OkhttpListener() {
            @Override
            public void success(Call call, final Response response) {
                // A null activity means the fragment is no longer attached, so the reply is
                // dropped rather than applied to views.
                if (getActivity() == null) return;
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        JSONObject object = null;
                        try {
                            // An OkHttp body can be read only once. string() throws IOException on
                            // a read failure, which the catch below handles.
                            object = JSON.parseObject(response.body().string());
                            String code = object.getString("code");
                            object.getString("data");
                            // Only the string "200" takes this branch. For example, a reply with
                            // code "200" and data.card_name set puts that name in cardname. Any
                            // other code shows the reply's msg as a toast.
                            if (code.equals("200")) {
                                JSONObject jsonObject = object.getJSONObject("data");
                                cardname.setText(jsonObject.getString("card_name"));
                                cardnum.setText(jsonObject.getString("card_num"));
                                carddate.setText(jsonObject.getString("card_validity"));
                                bankcardnum.setText(jsonObject.getString("bank_card"));
                                openingbank.setText(jsonObject.getString("opening_bank"));
                                rentime.setText(jsonObject.getString("updated_at"));
                                // These are stored for onClick, which hands them to the image
                                // viewer.
                                card_photo=jsonObject.getString("card_photo");
                                card_photo_back=jsonObject.getString("card_photo_back");
                                // The same URLs just stored are loaded into the two image views
                                // that onClick later uses as transition sources.
                                Glide.with(getActivity()).load(jsonObject.getString("card_photo")).into(cardface);
                                Glide.with(getActivity()).load(jsonObject.getString("card_photo_back")).into(cardback);
                            }else {
                                String msg = object.getString("msg");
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
                ToastUtil.show(getActivity(), "短信已发送");
                if (getActivity() == null) return;
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Shows the exception's message and closes the dialog opened in
                        // onCreateView.
                        ToastUtil.show(getActivity(), e.getMessage());
                        ProgressDialogUtil.dismiss();
                    }
                });
            }
        });
    }
}
