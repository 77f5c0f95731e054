/*
 * Handles the web page's "liveShowThumb" call for a like display. The JSON is parsed into
 * ShowThumbBean, and its content, nickName and type go to IXQSinglePraiseComponentService.show
 * when that service is registered. returnCallback is never used, so the web side gets no reply.
 */
package com.dradenor.yike.mvp.hx.interact1vn.actions;

import android.app.Activity;

import com.baidu.media.ControllerProvider;
import com.baidu.media.GsonUtil2;
import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.baidu.homework.common.utils.INoProguard;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.annotation.FeAction;
import com.dradenor.yike.mvp.plugin.plugin.singlepraise.service.IXQSinglePraiseComponentService;
import com.dradenor.yike.mvp.util.L;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 点赞
 */
@FeAction(name = "liveShowThumb")
public class LiveShowThumbAction extends WebAction{
	public static ChangeQuickRedirect changeQuickRedirect;

	@Override
	public void onAction(Activity act, JSONObject jsonObject, HybridWebView.ReturnCallback returnCallback) throws JSONException {
		if (PatchProxy.proxy(new Object[]{act, jsonObject, returnCallback}, this, changeQuickRedirect, false, 65869, new Class[]{Activity.class, JSONObject.class, HybridWebView.ReturnCallback.class}, Void.TYPE).isSupported) {
			return;
		}
		L.e("liveShowThumb" , "点赞action jsonObject [ " + jsonObject + " ] ");

		if(jsonObject != null){
			// Keys missing from the JSON leave content and nickName null and type 0; they are
			// passed on unchecked.
			ShowThumbBean data = GsonUtil2.getInstance().parseJsonWithBuilder(jsonObject.toString(), ShowThumbBean.class);

			IXQSinglePraiseComponentService componentService = ControllerProvider.getInstance()
					.getManager(IXQSinglePraiseComponentService.class);
			// Without a registered praise service the like is dropped silently.
			if(componentService != null) {
				componentService.show(data.content, data.nickName, data.type);
			}
		}
	}

	/**
	 * Plain holder for the three values read from the action's JSON, filled by the parser.
	 */
	public static class ShowThumbBean implements INoProguard, Serializable {
		public String content;
		public String nickName;
		public int type;

		/**
		 * The private constructor stops other code from creating instances, so they come only from
		 * the JSON parser.
		 */
		private ShowThumbBean() {}
	}
}
