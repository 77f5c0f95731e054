/*
 * Activity that receives WeChat payment results. onCreate creates an IWXAPI with a null app id and
 * hands it the launching intent. onNewIntent repeats this for later intents on the same instance.
 * The SDK then calls onResp, which logs each response. Only responses of type COMMAND_PAY_BY_WX
 * are forwarded to PayResultHandler2 and finish the activity. onReq ignores incoming requests.
 */
package com.syronix.pay.demo.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.baidu.media.FePayLogger;
import com.baidu.media.PayResultHandler2;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 *
 *
 * 微信支付结果回调Activity
 */
public class WXPayEntryActivity extends Activity implements
		IWXAPIEventHandler {

	public static ChangeQuickRedirect changeQuickRedirect;
	/**
	 * Created in onCreate and reused by onNewIntent.
	 */
	private IWXAPI wxApi;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 42045, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
			return;
		}
		super.onCreate(savedInstanceState);
		wxApi = WXAPIFactory.createWXAPI(this, null);
        wxApi.handleIntent(this.getIntent(), this);
	}

	@Override
	public void onNewIntent(Intent intent) {
		if (PatchProxy.proxy(new Object[]{intent}, this, changeQuickRedirect, false, 42046, new Class[]{Intent.class}, Void.TYPE).isSupported) {
			return;
		}
		super.onNewIntent(intent);
		// Keeps getIntent in step with the newest intent.
		setIntent(intent);
        wxApi.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {

	}

	@Override
	public void onResp(BaseResp resp) {
		if (PatchProxy.proxy(new Object[]{resp}, this, changeQuickRedirect, false, 42047, new Class[]{BaseResp.class}, Void.TYPE).isSupported) {
			return;
		}
		FePayLogger.log("微信支付结果回调");
		// Any other response type is only logged and leaves the activity open.
		if(resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
			PayResultHandler2.getInstance().handleWeChatResult(resp);

			finish();
		}
	}
}
