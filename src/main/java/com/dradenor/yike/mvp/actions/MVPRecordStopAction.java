/*
 * Handles the page's mvpRecordStop call, which submits collective speaking. It removes the
 * listener that MVPRecordStartAction registered under key 6, stops the publish-voice audio
 * listener, saves the answer status for the given pack id, and then asks the collective-speak
 * service to submit. Activities that are not IActivity get no handling beyond the log.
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
import com.dradenor.yike.mvp.message.recover.InteractStatusSaver;
import com.dradenor.yike.mvp.plugin.collectivespeaking.service.AbsCollectiveSpeakComponentServiceImpl;
import com.dradenor.yike.mvp.plugin.collectivespeaking.service.ICollectiveSpeakComponentService;
import com.dradenor.yike.mvp.video.StreamPlayerController;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 结束集体发言
 */
@FeAction(name = "mvpRecordStop")
public class MVPRecordStopAction extends WebAction {
    public static ChangeQuickRedirect changeQuickRedirect;
    @Override
    public void onAction(Activity activity, JSONObject data, final HybridWebView.ReturnCallback callback) throws JSONException {
        if (PatchProxy.proxy(new Object[]{activity, data, callback}, this, changeQuickRedirect, false, 60389, new Class[]{Activity.class, JSONObject.class, HybridWebView.ReturnCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        Log.v("mvpRecord", "Stop" + data.toString());
        if (activity instanceof IActivity) {
            final IActivity mvpActivity = (IActivity) activity;
            StreamPlayerController mVideoPresenter = mvpActivity.getPresenter() == null ? null : mvpActivity.getPresenter().getVideoPresenter();
            if (mVideoPresenter != null) {
                // Removing key 6 means the page's callback stops getting volume and reload
                // messages from this run.
                mVideoPresenter.removeListernr(6);
                mVideoPresenter.stopAudioListener(MvpController.publishVoice);
            }

            // 记录下答题状态
            long better_unit_id = data.optLong("packId");
            if (better_unit_id > 0) {
                InteractStatusSaver.saveAnswerStatus(better_unit_id);
            }

            AbsCollectiveSpeakComponentServiceImpl.L.e("speak_action", "=============== mvpRecordStop 提交集体发言 ===============");
            ICollectiveSpeakComponentService speakService = ControllerProvider.getInstance().getManager(ICollectiveSpeakComponentService.class);
            if (speakService != null) {
                // The service is told to submit here, whereas the cancel and reload paths call
                // stopRecord.
                speakService.submit();
            }
        }
    }
}
