/*
 * Handles the "saleFEPay" web call by reading the channel, the order info and the price, then
 * handing them to the pay service's startLiveFePay. The pay service gets the web callback, so any
 * reply to the page comes from it.
 */
package com.baidu.homework.action;

import android.app.Activity;

import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.baidu.homework.router.service.common.IPayCommon;
import com.syronix.spi.provider.ServiceProvider;
import com.dradenor.annotation.FeAction;

import org.json.JSONException;
import org.json.JSONObject;

@Deprecated
@FeAction(name = "saleFEPay")
public class SaleFePayAction extends WebAction {

	private static final String INPUT_PAY_CHANNEL = "payChannel";

	private static final String INPUT_PAY_INFO = "payInfo";

	private static final String INPUT_PAY_PRICE = "payPrice";

	@Override
	public void onAction(Activity activity, JSONObject input, HybridWebView.ReturnCallback callback) throws JSONException {
		// Missing numbers are read as 0 and missing payInfo as an empty string. None of them is
		// checked before use.
		int payChannel = input.optInt(INPUT_PAY_CHANNEL);
		String payInfo = input.optString(INPUT_PAY_INFO);
		int payPrice = input.optInt(INPUT_PAY_PRICE);
		ServiceProvider.get(IPayCommon.class).startLiveFePay(activity, payPrice, payInfo, payChannel, callback);
	}


}
