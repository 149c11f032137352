/*
 * Runs the face-capture step of identity verification through the ZIM face SDK. The commit
 * button's label holds the page state: "下一步" posts RefreshEventNew("quthird") to move on, and any
 * other label starts a capture. A capture first asks getPersonToken for a verify token, using the
 * stored name and ID number plus the SDK's meta info, and then launches the SDK's verify. When the
 * SDK reports code 1000, getPersonResult asks the server for the final decision. Pass and fail
 * both show the captured face and set the label for the next click.
 */
package com.synorio.shops.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.alipay.face.api.ZIMCallback;
import com.alipay.face.api.ZIMFacade;
import com.alipay.face.api.ZIMFacadeBuilder;
import com.alipay.face.api.ZIMResponse;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.synorio.shops.R;
import com.synorio.shops.listener.OkhttpListener;
import com.synorio.shops.model.RefreshEventNew;
import com.synorio.shops.utils.OkhttpUtils;
import com.synorio.shops.utils.ProgressDialogUtil;
import com.synorio.shops.utils.ToastUtil;
import com.synorio.shops.widget.RoundImageView;
import com.orhanobut.hawk.Hawk;

import java.io.IOException;
import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

public class IdentityCollectionFragment extends Fragment {
    Button bt_commit_next;
    LinearLayout image_shoe;
    RoundImageView iv_head;
    ImageView image_sbjg;
    TextView text_show;
    /**
     * Created in onCreateView, but the token callback builds and uses its own local instance
     * instead.
     */
    ZIMFacade zimFacade;
    /**
     * Bytes of the face bitmap from the latest SDK response; Glide loads them into iv_head on both
     * the failure and the server-result screens.
     */
    private byte[] imageurl;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_identity_collection, null);
        ButterKnife.bind(this,rootView);
        // install is called before create, so the facade is built on an installed SDK.
        ZIMFacade.install(getActivity());
        zimFacade = ZIMFacadeBuilder.create(getActivity());
        return rootView;
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_commit_next:
               // Only a passed server check sets this label, so the page advances only after
               // success. "重新采集" or any other label starts a new capture.
               if (bt_commit_next.getText().toString().equals("下一步")){
                   EventBus.getDefault().post(new RefreshEventNew("quthird"));
               }else {
                   GenRealPersonVerificationToken("https://api.shop.example/sapi/aface/getPersonToken");
               }
                break;
        }
    }
    public void GenRealPersonVerificationToken(final String urlg) {
        // The SDK's meta info for this device is sent with the name and ID number so the server
        // can issue a verify token.
        String metaInfo = ZIMFacade.getMetaInfos(getActivity());
        JSONObject jsonObject=new JSONObject();
        try {
            jsonObject.put("cardname", Hawk.get("newcardname",""));
            jsonObject.put("cardnumber",Hawk.get("newcardnum",""));
            jsonObject.put("metainfo",metaInfo);


        } catch (JSONException e) {
            e.printStackTrace();
        }
        OkhttpUtils.okHttpPostaddtoken(urlg, jsonObject.toString(), Hawk.get("token",""), new OkhttpListener() {
            @Override
            public void success(Call call, Response response) {
                if (getActivity() == null) {
                    return;
                }
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        JSONObject jsonObject = null;
                        try {
                            // The body is parsed on the UI thread; the code and "data" are read
                            // from it right after.
                            jsonObject = JSON.parseObject(response.body().string());
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        String code =  jsonObject.getString("code");
                        jsonObject.getString("data");
                        // With any code other than "200", the server's msg is shown and no capture
                        // starts.
                        if (code.equals("200")){
                            JSONObject mjson=jsonObject.getJSONObject("data");
                            String VerifyToken =mjson.getString("VerifyToken");
                            ZIMFacade zimFacade = ZIMFacadeBuilder.create(getActivity());
                            HashMap<String, String> initParams = new HashMap<>();
                            // The init params ask the SDK to use video and to draw the face
                            // progress in #FF0000.
                            initParams.put("ext_params_key_use_video", "true");
                            initParams.put("ext_params_key_face_progress_color", "#FF0000");
                            zimFacade.verify(VerifyToken, true, initParams, new ZIMCallback() {

                                @Override
                                public boolean response(final ZIMResponse zimResponse) {
                                    // Saved before the branch, so both the failure display here
                                    // and the later server-result display show the same image.
                                    imageurl=zimResponse.bitmap;
                                    // Only response code 1000 goes on to the server check. Any
                                    // other code shows the failure state locally, with no further
                                    // request.
                                    if (1000 == zimResponse.code) {
                                        getPersonResult("https://api.shop.example/sapi/aface/getPersonResult",VerifyToken);

                                    } else {
                                        bt_commit_next.setText("重新采集");
                                        image_shoe.setVisibility(View.VISIBLE);
                                        text_show.setVisibility(View.VISIBLE);
                                        text_show.setText("人脸识别不通过");
                                        image_sbjg.setVisibility(View.VISIBLE);
                                        image_sbjg.setImageResource(R.mipmap.sbbh);
                                        // Caching is disabled in memory and on disk, so each
                                        // capture shows its own bytes rather than an earlier
                                        // image; the launcher icon is shown if loading fails.
                                        Glide.with(getActivity()).load(imageurl).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE)
                                                .apply(new RequestOptions().error(R.mipmap.ic_launcher)).into(iv_head);
                                    }
                                    return true;
                                }
                            });

                        }else {
                            String msg=jsonObject.getString("msg");
                            ToastUtil.show(getActivity(),msg);
                        }
                        // Runs as soon as verify is launched, not when the capture ends;
                        // getPersonResult dismisses again after its own request.
                        ProgressDialogUtil.dismiss();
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
     * Sends only the SDK verify token; the server's answer comes back as data.passed.
     */
    public void getPersonResult(final String urlg,String VerifyToken) {
        JSONObject jsonObject=new JSONObject();
        try {
            jsonObject.put("verifyToken", VerifyToken);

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
                                String passed=mjson.getString("passed");
                                // Only the string "1" counts as passed. Any other value, including
                                // a different number, shows the comparison-failed state.
                                if (passed.equals("1")){

                                    // Setting this label makes the next onClick post "quthird"
                                    // instead of starting another capture.
                                    bt_commit_next.setText("下一步");
                                    image_shoe.setVisibility(View.VISIBLE);
                                    text_show.setVisibility(View.VISIBLE);
                                    text_show.setText("人脸对比成功");
                                    image_sbjg.setVisibility(View.VISIBLE);
                                    image_sbjg.setImageResource(R.mipmap.sbtg);
                                    Glide.with(getActivity()).load(imageurl).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE)
                                            .apply(new RequestOptions().error(R.mipmap.ic_launcher)).into(iv_head);
                                }else {

                                    // The failure label makes the next click start a fresh token
                                    // request and capture.
                                    bt_commit_next.setText("重新采集");
                                    image_shoe.setVisibility(View.VISIBLE);
                                    text_show.setVisibility(View.VISIBLE);
                                    text_show.setText("人脸对比失败");
                                    image_sbjg.setVisibility(View.VISIBLE);
                                    image_sbjg.setImageResource(R.mipmap.sbbh);
                                    Glide.with(getActivity()).load(imageurl).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE)
                                            .apply(new RequestOptions().error(R.mipmap.ic_launcher)).into(iv_head);
                                }


                            }else {
                                String msg=jsonObject.getString("msg");
                                ToastUtil.show(getActivity(),msg);
                            }
                            // Dismissed after both the passed and the non-200 outcomes; an
                            // IOException skips this line.
                            ProgressDialogUtil.dismiss();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }

            @Override
            public void fair(Call call, final Exception e) {
                // The toast is shown before the attachment check, so it runs even when the
                // fragment is detached.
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
        // Writes "2" under "identnage" on each resume, in the same way the bank-card page writes
        // "3".
        Hawk.put("identnage","2");
    }
}
