/*
 * Handles the page's mvpRecordStart call, which begins collective speaking. It asks the
 * collective-speak service whether a run is already active and returns early if so. Otherwise it
 * starts the activity's audio listener on the publish voice stream and registers a listener under
 * key 6 that sends volume levels and reload errors back to the page through the same callback.
 * Finally the service starts recording. MVPRecordStopAction removes key 6 later, and a reload
 * tears down recording through MVPRecordCancelAction's shared helper.
 */
package com.dradenor.yike.mvp.actions;

import android.app.Activity;
import android.util.Log;

import com.baidu.media.UnionPlayerUtil;
import com.baidu.media.ControllerProvider;
import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.base.BaseAppManager;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.annotation.FeAction;
import com.dradenor.yike.mvp.MvpController;
import com.dradenor.yike.mvp.inter.act.IActivity;
import com.dradenor.yike.mvp.plugin.collectivespeaking.service.AbsCollectiveSpeakComponentServiceImpl;
import com.dradenor.yike.mvp.plugin.collectivespeaking.service.ICollectiveSpeakComponentService;
import com.dradenor.yike.mvp.plugin.group.util.ToastUtil;
import com.dradenor.yike.mvp.video.StreamPlayerController;
import com.dradenor.yike.mvp.video.VideoListenerImpl;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 开始集体发言
 */
@FeAction(name = "mvpRecordStart")
public class MVPRecordStartAction extends WebAction {
    public static ChangeQuickRedirect changeQuickRedirect;
    @Override
    public void onAction(Activity activity, JSONObject data, final HybridWebView.ReturnCallback callback) throws JSONException {
        if (PatchProxy.proxy(new Object[]{activity, data, callback}, this, changeQuickRedirect, false, 60384, new Class[]{Activity.class, JSONObject.class, HybridWebView.ReturnCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // Activities that are not IActivity skip everything except the log at the end, so the page
        // gets no reply.
        if (activity instanceof IActivity) {

            // 判断现在是否在集体发言流程中
            ICollectiveSpeakComponentService service = ControllerProvider.getInstance().getManager(ICollectiveSpeakComponentService.class);
            // Without a registered service there is nothing to start, and no audio listener or
            // page listener is set up.
            if (service == null) {
                return;
            }

            if (service instanceof AbsCollectiveSpeakComponentServiceImpl) {

                int serviceStatus = ((AbsCollectiveSpeakComponentServiceImpl) service).getServiceStatus();
                // Status 1 is treated as a run already in progress, so a repeated start is
                // dropped; services of other types skip this check.
                if (serviceStatus == 1) {
                    AbsCollectiveSpeakComponentServiceImpl.L.e("speak_action", "集体发言正在执行，返回");
                    return;
                }
            }

            final IActivity mvpActivity = (IActivity) activity;
            StreamPlayerController mVideoPresenter = mvpActivity.getPresenter() == null ? null : mvpActivity.getPresenter().getVideoPresenter();
            mvpActivity.getData();
            // Audio capture and the page listener need a video presenter, but recording on the
            // service below starts either way.
            if (mVideoPresenter != null) {
                mVideoPresenter.startAudioListener(MvpController.publishVoice,null);
                // Key 6 is the slot MVPRecordStopAction removes; the listener captures callback
                // and activity, so it keeps replying to the page that started this run.
                mVideoPresenter.addListeners(6, new VideoListenerImpl(){
                    @Override
                    public void onReload() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 60388, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        super.onReload();
                        JSONObject jsonObject = new JSONObject();
                        try {
                            jsonObject.put("type", "resultCallback");
                            jsonObject.put("errCode", 2);
                            jsonObject.put("errMsg", "因SDK释放导致录音终止失败");
                            jsonObject.put("data", "");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        String obj = jsonObject.toString();
                        Log.e("mvpRecord", "StartError" + obj);
                        callback.call(obj);
                        // Same audio-listener teardown as the mvpRecordCancel action.
                        MVPRecordCancelAction.mvpCancelRecord(activity);
                        if (BaseAppManager.isQaOrDebug()) {
                            ToastUtil.showToast("Debug-Toast:识别异常, 结束集体发言");
                        }
                        AbsCollectiveSpeakComponentServiceImpl.L.e("speak_action", "=============== 出现异常, 结束集体发言 =================");
                        // Looked up at reload time rather than taken from the outer call.
                        ICollectiveSpeakComponentService service = ControllerProvider.getInstance().getManager(ICollectiveSpeakComponentService.class);
                        if (service != null) {
                            service.stopRecord(null);
                        }
                    }
                    @Override
                    public void onSelfSoundLevel(String uid, float level) {
                        if (PatchProxy.proxy(new Object[]{uid, new Float(level)}, this, changeQuickRedirect, false, 60387, new Class[]{String.class, Float.TYPE}, Void.TYPE).isSupported) {
                            return;
                        }
                        super.onSelfSoundLevel(uid, level);
                        // Each sound level reported for the local user is pushed to the page as it
                        // arrives.
                        onVolumeUpdate(level,callback);
                    }
                });
            }
            AbsCollectiveSpeakComponentServiceImpl.L.e("speak_action", "=============== mvpRecordStart 开始集体发言 ===============");
            service.startRecord();
        }
        // Reached for activities that are not IActivity and after a successful start; the early
        // returns above skip it.
        Log.e("mvpRecord", "Start" + data.toString());
    }

    /**
     * Sends one volumnCallback message per level, and the page receives that type string as
     * written. Negative levels are clamped to 0, so -3.5 is sent as 0 while 0.8 is sent unchanged.
     */
    private void onVolumeUpdate(float volume,final HybridWebView.ReturnCallback callback) {
        if (PatchProxy.proxy(new Object[]{new Float(volume),callback}, this, changeQuickRedirect, false, 60385, new Class[]{Float.TYPE,HybridWebView.ReturnCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        JSONObject result = new JSONObject();
        try {
            result.put("type", "volumnCallback");
            // A NaN level makes put throw; the exception is caught and printed, and the message is
            // sent without a volume field.
            result.put("volume", (volume < 0) ? 0 : volume);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        final String resultString = result.toString();
        UnionPlayerUtil.mvpStreamLogger.e("volumnCallback", "call = " + resultString);
        callback.call(resultString);
    }
}
