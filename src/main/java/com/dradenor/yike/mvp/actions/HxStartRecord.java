/*
 * Starts speech recording and scoring when the web page sends "HDStartRecord". For a live room
 * (IActivity), playback (IPlaybackActivity) or pre-class cache page, it reads the recording
 * options from the JSON, starts a stream test on the shared VoiceTestManager and, when "overtime"
 * is present, arms OvertimeController with that time. An EngineCallBack returns the client result
 * to the page. In the live room it also holds the activity, so the speed evaluation started on the
 * video presenter can be stopped when the stream stops. HxStopRecord cancels the overtime and
 * clears the manager's listener.
 */
package com.dradenor.yike.mvp.actions;

import android.app.Activity;
import android.util.Log;

import com.baidu.media.Callback3;
import com.baidu.media.OvertimeController;
import com.baidu.media.VoiceTestManager;
import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.annotation.FeAction;
import com.dradenor.voice.v1.evaluate.news.EvaluateResponse;
import com.dradenor.yike.mvp.MvpController;
import com.dradenor.yike.mvp.inter.act.IActivity;
import com.dradenor.yike.mvp.playback.control.IPlaybackActivity;
import com.dradenor.yike.mvp.preclass.PreLiveCacheHybridActivity;
import com.dradenor.yike.mvp.util.L;

import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 接受JS发来的，开始录音的Action
 */
@FeAction(name = "HDStartRecord")
public class HxStartRecord extends WebAction {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onAction(final Activity act, JSONObject jsonObject, HybridWebView.ReturnCallback returnCallback) throws JSONException {
        if (PatchProxy.proxy(new Object[]{act, jsonObject, returnCallback}, this, changeQuickRedirect, false, 60332, new Class[]{Activity.class, JSONObject.class, HybridWebView.ReturnCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        L.e("HDStartRcord", "jsonObject [ " + jsonObject + " ] ");
        // A null activity, null JSON or any other host returns here without calling back, so the
        // page gets no reply.
        if (act == null || jsonObject == null || (!(act instanceof IActivity) && !(act instanceof IPlaybackActivity) && !(act instanceof PreLiveCacheHybridActivity))) {
            return;
        }

        // 直播间Activity 或者 回放Activity
        if (act instanceof IActivity) {
            final IActivity mIActivity = (IActivity) act;
            try {
                int singleMode = jsonObject.optInt("st");// 是否开始单词模式
                String refText = jsonObject.optString("fr");// 启用批改的单词或者句子
                String recordMode = jsonObject.optString("rt");// 录音模式
                String version = jsonObject.optString("ak");
                String categoryId = jsonObject.optString("key");
                int isChinese = jsonObject.optInt("isChinese");
                // startTime, in milliseconds, is put into the JSON before it is serialized, so
                // both the speed evaluation and the stream test receive it.
                jsonObject.put("startTime", System.currentTimeMillis());
                // The speed evaluation starts under the MvpController.publishVoice key;
                // EngineCallBack.onStop3Stream stops it with the same key through the same
                // presenter.
                mIActivity.getPresenter().getVideoPresenter().starSpeedEvaluation(MvpController.publishVoice, jsonObject.toString());
                // The first flag is true only in this branch. The live activity is handed to the
                // callback, and an isChinese of 1 becomes true while any other value becomes
                // false.
                VoiceTestManager.getInstance().startStreamTest(
                        true, recordMode, singleMode, jsonObject.toString(), "", "", categoryId,
                        refText, version, (isChinese == 1),// 是否为中文模式
                        new EngineCallBack(returnCallback, mIActivity));
                // The timer is armed only when the key exists; a non-numeric value makes optDouble
                // return NaN, which is passed on unchanged.
                if (jsonObject.has("overtime")) {
                    double time = jsonObject.optDouble("overtime");
                    OvertimeController.getInstance().startOvertime((Activity) mIActivity, VoiceTestManager.getInstance(), time);
                }
            } catch (Exception e) {
                // Any failure here is printed and swallowed, and the page gets no callback.
                e.printStackTrace();
            }
        } else if (act instanceof IPlaybackActivity) {

            final IPlaybackActivity mIActivity = (IPlaybackActivity) act;

            try {

                int singleMode = jsonObject.getInt("st");//!=0 单词模式
                String refText = jsonObject.getString("fr");
                String recordMode = jsonObject.getString("rt");
                String version = jsonObject.optString("ak");
                String categoryId = jsonObject.optString("key");
                int isChinese = jsonObject.optInt("isChinese");

                // Playback passes false as the first flag and a null activity to the callback, so
                // onStop3Stream has nothing to stop here.
                VoiceTestManager.getInstance()
                        .startStreamTest(
                                false,
                                recordMode,
                                singleMode,
                                jsonObject.toString(),
                                "",
                                "",
                                categoryId,
                                refText,
                                version,
                                (isChinese == 1),
                                new EngineCallBack(returnCallback, null));

                if (jsonObject.has("overtime")) {
                    double time = jsonObject.optDouble("overtime");
                    OvertimeController.getInstance().startOvertime((Activity) mIActivity, VoiceTestManager.getInstance(), time);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

        } else if (act instanceof PreLiveCacheHybridActivity) {
            // Same steps as playback, except that the overtime timer takes act directly.
            try {

                int singleMode = jsonObject.getInt("st");//!=0 单词模式
                String refText = jsonObject.getString("fr");
                String recordMode = jsonObject.getString("rt");
                String version = jsonObject.optString("ak");
                String categoryId = jsonObject.optString("key");
                int isChinese = jsonObject.optInt("isChinese");

                VoiceTestManager.getInstance()
                        .startStreamTest(
                                false,
                                recordMode,
                                singleMode,
                                jsonObject.toString(),
                                "",
                                "",
                                categoryId,
                                refText,
                                version,
                                (isChinese == 1),
                                new EngineCallBack(returnCallback, null));

                if (jsonObject.has("overtime")) {
                    double time = jsonObject.optDouble("overtime");
                    OvertimeController.getInstance().startOvertime(act, VoiceTestManager.getInstance(), time);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }


    }

    /**
     * The Callback3 given to VoiceTestManager. It keeps the page callback strongly and the live
     * activity only weakly, so the callback does not keep a closed activity from being collected.
     * A null activity gives a reference whose get() always returns null.
     */
    public static class EngineCallBack implements Callback3 {
        private HybridWebView.ReturnCallback callback;
        private WeakReference<IActivity> activityRef;
        public static ChangeQuickRedirect changeQuickRedirect;

        public EngineCallBack(HybridWebView.ReturnCallback returnCallback, IActivity mIActivity) {
            callback = returnCallback;
            activityRef = new WeakReference<IActivity>(mIActivity);
        }

        @Override
        public void onStop3Stream() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 60334, new Class[0], Void.TYPE).isSupported) return;
            try {
                IActivity act = activityRef.get();
                if (act != null) {
                    // Stops the speed evaluation under the same publishVoice key used at the
                    // start; a collected activity skips this step.
                    act.getPresenter().getVideoPresenter().stopSpeedEvaluation(MvpController.publishVoice);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onResult(double time, String textId, String speechWord, String recognWord, String svrResp, String clinetResp, EvaluateResponse evaluateResp) {
            // Returns when a Robust redirect handled the call or when no page callback was given.
            if (PatchProxy.proxy(new Object[]{new Double(time), textId, speechWord, recognWord, svrResp, clinetResp, evaluateResp}, this, changeQuickRedirect, false, 60333, new Class[]{Double.TYPE, String.class, String.class, String.class, String.class, String.class, EvaluateResponse.class}, Void.TYPE).isSupported || callback == null)
                return;
            Log.e("HxStartRecord", "有回调" + clinetResp);
            // Only the client response string goes back to the page; the time, words, server
            // response and EvaluateResponse are not used here.
            callback.call(clinetResp);
        }

        /**
         * Volume, begin and end events are left empty, so they are not forwarded to the page.
         */
        @Override
        public void onUpdateVolume(int volume) {
        }

        @Override
        public void onEnd(int i) {

        }

        @Override
        public void onBegin() {
        }

        public void onPlayCompeleted() {
        }
    }

}
