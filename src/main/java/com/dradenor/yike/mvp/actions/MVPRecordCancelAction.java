/*
 * Handles the page's mvpRecordCancel call, which ends collective speaking. It first stops the
 * activity's audio listener on the publish voice stream, then asks the collective-speak service to
 * stop recording. The static mvpCancelRecord is also called by MVPRecordStartAction when the
 * stream reloads, so both paths share the same listener teardown.
 */
package com.dradenor.yike.mvp.actions;

import android.app.Activity;
import android.util.Log;

import com.baidu.media.ControllerProvider;
import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.annotation.FeAction;
import com.dradenor.yike.mvp.MvpController;
import com.dradenor.yike.mvp.inter.act.IActivity;
import com.dradenor.yike.mvp.plugin.collectivespeaking.service.AbsCollectiveSpeakComponentServiceImpl;
import com.dradenor.yike.mvp.plugin.collectivespeaking.service.ICollectiveSpeakComponentService;
import com.dradenor.yike.mvp.video.StreamPlayerController;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 取消集体发言
 */
@FeAction(name = "mvpRecordCancel")
public class MVPRecordCancelAction extends WebAction {
    public static ChangeQuickRedirect changeQuickRedirect;
    @Override
    public void onAction(Activity activity, JSONObject data, HybridWebView.ReturnCallback feCallbak) throws JSONException {
        if (PatchProxy.proxy(new Object[]{activity, data, feCallbak}, this, changeQuickRedirect, false, 60382, new Class[]{Activity.class, JSONObject.class, HybridWebView.ReturnCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        Log.e("mvpRecord", "Cancel" + data.toString());
        // mvpCancelRecord only returns from itself, so the service stop below still runs when the
        // activity is not an IActivity or is finishing.
        mvpCancelRecord(activity);
        AbsCollectiveSpeakComponentServiceImpl.L.e("speak_action", "=============== mvpRecordCancel 结束集体发言 =================");
        ICollectiveSpeakComponentService service = ControllerProvider.getInstance().getManager(ICollectiveSpeakComponentService.class);
        // A null service means no collective-speak component is registered, and the stop is
        // skipped.
        if (service != null) {
            service.stopRecord(null);
        }
    }

    /**
     * Does nothing for activities that are not IActivity or are finishing, or whose presenter or
     * video presenter is null.
     */
    public static void mvpCancelRecord(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, null, changeQuickRedirect, true, 60383, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            return;
        }
        if (activity instanceof IActivity) {
            IActivity mvpActivity = (IActivity) activity;
            if (activity.isFinishing() || mvpActivity.getPresenter() == null) {
                return;
            }
            StreamPlayerController mVideoPresenter = mvpActivity.getPresenter().getVideoPresenter();
            if (mVideoPresenter != null) {
                mVideoPresenter.stopAudioListener(MvpController.publishVoice);
            }
        }
    }
}
