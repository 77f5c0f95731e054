/*
 * Handles the "saleDestroyPage" web call by passing the page's "count" value to the application
 * service's allFinshActivity. No reply is sent.
 */
package com.baidu.homework.action;

import android.app.Activity;

import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.baidu.homework.router.service.common.IApplicationService;
import com.syronix.spi.provider.ServiceProvider;
import com.dradenor.annotation.FeAction;

import org.json.JSONException;
import org.json.JSONObject;

@FeAction(name = "saleDestroyPage")
public class SaleDestroyPageAction extends WebAction{

	private static final String INPUT_COUNT = "count";

	@Override
	public void onAction(Activity activity, JSONObject input, HybridWebView.ReturnCallback callback) throws JSONException {
		// optInt yields 0 when "count" is missing or not numeric, and that 0 is passed on
		// unchanged.
		int count = input.optInt(INPUT_COUNT);
		ServiceProvider.get(IApplicationService.class).allFinshActivity(count);
	}

}
