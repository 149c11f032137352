/*
 * Receives WeChat's callback intent and hands it to the WeChat SDK, which calls onResp. A pay
 * response becomes an EventBus RefreshEvent whose tag tells apart success, user cancel, ERR_COMM
 * and any other error code. The activity finishes after every response, whatever its type.
 */
package com.synorio.shops.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.synorio.shops.model.RefreshEvent;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

/**
 * WeChat calls this activity back with the result of a PayReq (sent by the mall page's JsWechatPay).
 * The result goes to CaigouMangerFragment as a RefreshEvent, which tells the page.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent in step with the newest callback when the existing activity is
        // reused instead of recreated.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // Responses of other types post nothing but still reach finish below.
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
                EventBus.getDefault().post(new RefreshEvent("weixinzhifusuccess"));
            } else if (resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
                EventBus.getDefault().post(new RefreshEvent("weixinzhifuquxiao"));
            } else if (resp.errCode == BaseResp.ErrCode.ERR_COMM) {
                EventBus.getDefault().post(new RefreshEvent("weixinzhifufail"));
            } else {
                EventBus.getDefault().post(new RefreshEvent("weixinzhifufail1"));
            }
        }
        // The activity shows no content of its own, so finishing right away returns the user to
        // the previous screen.
        finish();
    }
}
