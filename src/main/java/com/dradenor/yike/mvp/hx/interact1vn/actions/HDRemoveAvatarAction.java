/*
 * Handles the web page's "HDRemoveAvatar" call, which takes students off stage. A live activity
 * parses the JSON into PkStageOffActionBean and passes it, with the callback, to the
 * I1vsNVideoPkComponentService. A playback activity ignores the payload and only calls
 * studentOffStage.
 */
package com.dradenor.yike.mvp.hx.interact1vn.actions;

import android.app.Activity;

import com.baidu.media.ControllerProvider;
import com.baidu.media.GsonHolder;
import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.net.model.v1.PkStageOffActionBean;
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
 * 下台
 */
@FeAction(name = "HDRemoveAvatar")
public class HDRemoveAvatarAction extends WebAction{
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onAction(Activity act, JSONObject jsonObject, HybridWebView.ReturnCallback returnCallback) throws JSONException {
        if (PatchProxy.proxy(new Object[]{act, jsonObject, returnCallback}, this, changeQuickRedirect, false, 65868, new Class[]{Activity.class, JSONObject.class, HybridWebView.ReturnCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        L.e("1vs1  HDRemoveAvatar", "下台 jsonObject [ " + jsonObject + " ] ");

        if(jsonObject != null){

            // As in the stage-on action, IActivity is checked before IPlaybackActivity, so the
            // live path wins when both apply.
            if (act instanceof IActivity) {

                PkStageOffActionBean stageOff = GsonHolder.getGson().fromJson(jsonObject.toString(), PkStageOffActionBean.class);

                I1vsNVideoPkComponentService componentService = ControllerProvider.getInstance().getManager(I1vsNVideoPkComponentService.class);
                // Nothing happens unless the service exists and the bean lists at least one uid;
                // in that case returnCallback is not called.
                if (componentService != null && stageOff != null && stageOff.uid != null && stageOff.uid.size() > 0) {
                    componentService.offStage(stageOff, returnCallback);
                }
            }else if(act instanceof IPlaybackActivity){
                IPlaybackActivity playbackActivity = (IPlaybackActivity) act;
                // The JSON is not parsed on this path, so any non-null payload, even one without
                // uids, takes every playback avatar off stage.
                playbackActivity.studentOffStage(returnCallback);
            }
        }
    }
}
