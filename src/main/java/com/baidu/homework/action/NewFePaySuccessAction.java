/*
 * Handles the "NewFePaySuccess" web call by telling the pay service, found through the service
 * provider, to record a front-end payment success. The input and callback are ignored, so the page
 * gets no reply.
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

/**
 * 用于设置交易成功的action
 */
@FeAction(name = "NewFePaySuccess")
public class NewFePaySuccessAction extends WebAction {


	@Override
	public void onAction(Activity activity, JSONObject input, HybridWebView.ReturnCallback callback) throws JSONException {
		ServiceProvider.get(IPayCommon.class).setNewFePaySuccess();
	}


}
