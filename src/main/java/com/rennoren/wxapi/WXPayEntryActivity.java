/*
 * Receives WeChat payment results and passes them to one of two pay handlers, chosen by a switch.
 * It handles only responses of type 5; requests are ignored. Other response types leave the
 * activity open.
 */
package com.rennoren.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.baidu.media.FePayLogger;
import com.baidu.media.PaySdkSwitch;
import com.baidu.media.PayResultHandler2;
import com.baidu.homework.common.pay.PayInstance;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {
    private IWXAPI wxApi;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The API is created with a null app id because this activity only parses incoming intents
        // and never sends requests.
        this.wxApi = WXAPIFactory.createWXAPI(this, null);
        this.wxApi.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        this.wxApi.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp.getType() == 5) {
            // The switch is read for each response, so the handler can change between payments;
            // either branch logs which path it took.
            if (PaySdkSwitch.useNewSdk()) {
                FePayLogger.log("fe pay weixin result go newSdk");
                PayResultHandler2.getInstance().handleWeChatResult(resp);
            } else {
                FePayLogger.log("fe pay weixin result go oldSdk");
                PayInstance.getInstance().handleWXPayResult(resp);
            }
            finish();
        }
    }
}
