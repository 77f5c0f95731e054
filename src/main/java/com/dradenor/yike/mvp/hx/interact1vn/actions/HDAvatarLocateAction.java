/*
 * Handles the web page's "HDAvatarLocate" call, which puts students on stage. The JSON is parsed
 * with Gson into PkStageOnActionBean. In a live activity the bean goes to the
 * I1vsNVideoPkComponentService from ControllerProvider; in a playback activity its positions go
 * straight to studentStageOn. A null object, another activity type or an empty position list does
 * nothing, and returnCallback is then not called.
 */
package com.dradenor.yike.mvp.hx.interact1vn.actions;

import android.app.Activity;

import com.baidu.media.ControllerProvider;
import com.baidu.media.GsonHolder;
import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.net.model.v1.PkStageOnActionBean;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.annotation.FeAction;
import com.dradenor.yike.mvp.hx.interact1vn.service.I1vsNVideoPkComponentService;
import com.dradenor.yike.mvp.inter.act.IActivity;
import com.dradenor.yike.mvp.playback.control.IPlaybackActivity;
import com.dradenor.yike.mvp.util.L;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 上台
 */
@FeAction(name = "HDAvatarLocate")
public class HDAvatarLocateAction extends WebAction{
	public static ChangeQuickRedirect changeQuickRedirect;

	@Override
	public void onAction(Activity act, JSONObject jsonObject, HybridWebView.ReturnCallback returnCallback) throws JSONException {
		if (PatchProxy.proxy(new Object[]{act, jsonObject, returnCallback}, this, changeQuickRedirect, false, 65867, new Class[]{Activity.class, JSONObject.class, HybridWebView.ReturnCallback.class}, Void.TYPE).isSupported) {
			return;
		}
        L.e("1vs1 HDAvatarLocate" , "上台 jsonObject [ " + jsonObject + " ] ");
		if(jsonObject != null){

			// IActivity is tested first, so an activity implementing both interfaces takes the
			// live path.
			if(act instanceof IActivity){

				PkStageOnActionBean stageOn = GsonHolder.getGson().fromJson(jsonObject.toString(), PkStageOnActionBean.class);
				// A parse result without positions is dropped here, so the receivers never see an
				// empty list.
				if(stageOn != null && stageOn.positions != null && stageOn.positions.size() > 0){
					I1vsNVideoPkComponentService componentService = ControllerProvider.getInstance().getManager(I1vsNVideoPkComponentService.class);
					// If no component service is registered, the stage-on request is dropped
					// without any callback.
					if(componentService != null){
						componentService.onStage(stageOn, returnCallback);
					}
				}


			}else if(act instanceof IPlaybackActivity){
				IPlaybackActivity playbackActivity = (IPlaybackActivity) act;

				PkStageOnActionBean stageOn = GsonHolder.getGson().fromJson(jsonObject.toString(), PkStageOnActionBean.class);
				if(stageOn != null && stageOn.positions != null && stageOn.positions.size() > 0){
					playbackActivity.studentStageOn(stageOn.positions, returnCallback);
				}
			}
		}

	}
}
