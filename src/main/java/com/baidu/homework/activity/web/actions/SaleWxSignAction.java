/*
 * Marked deprecated. Sends a renewal-signing URL from the page to the WeChat app as an OpenWebview
 * request through the WeChat open SDK. Status codes are returned only for failures; a request that
 * is sent produces no callback.
 */
package com.baidu.homework.activity.web.actions;

import android.app.Activity;

import com.baidu.media.Keys;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.tencent.mm.opensdk.modelbiz.OpenWebview;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.dradenor.annotation.FeAction;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 销售微信连续签约 
 * 
 */
@Deprecated
@FeAction(name = "saleWxSign")
public class SaleWxSignAction extends WebAction {
    
    private static final int STATUS_IS_NOT_UNSTALL = 1;//是否安装微信
    private static final int STATUS_WX_OLD = 2;//微信是否支持支付
    private static final int STATUS_PARAMS_ERROR = 3;//参数非法
    
    private static final String INPUT_PAY_URL = "saleSignUrl";//自动续费签约头头地址
    
    @Override
    public void onAction(Activity act, JSONObject json, HybridWebView.ReturnCallback ret) throws JSONException {
        if(json == null){
            ret.call(new JSONObject().put("status", STATUS_PARAMS_ERROR));
            return;
        }
        
        // A missing saleSignUrl becomes an empty string and is still sent; only a null json yields
        // status 3.
        String signUrl = json.optString(INPUT_PAY_URL);
        
        OpenWebview.Req request = new OpenWebview.Req();
        request.url = signUrl;
        // The API object is created on each call with the app id from Keys. Installation is
        // checked before any request is sent.
        IWXAPI api = WXAPIFactory.createWXAPI(act, Keys.primaryKey);
        if(!api.isWXAppInstalled()){//微信未安装	
            ret.call(new JSONObject().put("status", STATUS_IS_NOT_UNSTALL));
            return;
        }
        api.sendReq(request);
    }
}
