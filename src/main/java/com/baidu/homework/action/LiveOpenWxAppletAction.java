package com.baidu.homework.action;

import android.app.Activity;

import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.baidu.homework.router.service.common.ISocialShareCommon;
import com.syronix.spi.provider.ServiceProvider;
import com.dradenor.annotation.FeAction;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Opens the WeChat mini program the page names (userName, path, type; handlesURLScheme 0 skips the leave prompt)
 * through the app's mini-program host, which answers the page.
 */
@FeAction(name = "liveOpenWxApplet")
public class LiveOpenWxAppletAction extends WebAction {

	@Override
	public void onAction(Activity activity, JSONObject input, HybridWebView.ReturnCallback callback) throws JSONException {
		ServiceProvider.get(ISocialShareCommon.class).openWxMiniProgram(activity, input, callback);
	}
}
