/*
 * Handles the page's TKEvaluatingRecordEnd action, which ends a recording and waits for its score.
 * onAction logs the end reason, cancels the overtime timeout and sets a StopEngineInterfaceForFE
 * as the VoiceTestManager listener. The engine's following onResult, or a failing onEnd, is then
 * sent to the page through a NATIVE_CALLBACK ReturnCallback on the caller's web view. Replies use
 * action_type resultCallback; failures carry errCode 1 and the recording's localUrl.
 */
package com.dradenor.yike.mvp.actions.tk;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.baidu.media.Callback3;
import com.baidu.media.EngineHelper;
import com.baidu.media.OvertimeController;
import com.baidu.media.StreamController;
import com.baidu.media.VoiceTestManager;
import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.annotation.FeAction;
import com.dradenor.voice.v1.evaluate.news.EvaluateResponse;

import java.lang.ref.WeakReference;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@FeAction(
        name = "TKEvaluatingRecordEnd"
)
public class TKEvaluatingRecordEnd extends WebAction {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Engine used by the latest onAction; each call overwrites it.
     */
    private StreamController engine;

    public TKEvaluatingRecordEnd() {
    }

    /**
     * According to the log text, reason 1 means the user stopped the recording and 2 means it
     * stopped automatically; the value only picks the log line and is not passed on.
     */
    public void onAction(final Activity mActivity, final JSONObject data, HybridWebView.ReturnCallback callback) throws JSONException {
        if(PatchProxy.proxy(new Object[]{mActivity, data, callback}, this, changeQuickRedirect, false, 60559, new Class[]{Activity.class, JSONObject.class, HybridWebView.ReturnCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        int reasonEnd = data.optInt("reason");
        if(reasonEnd == 1) {
            TKEvaluatingRecordStart.L.e("End_onAction", " record stop by self");
        } else if(reasonEnd == 2) {
            TKEvaluatingRecordStart.L.e("End_onAction", " record stop by auto");
        } else {
            TKEvaluatingRecordStart.L.e("End_onAction", "get the reason is not available");
        }

        HybridWebView.ReturnCallback resultCallback = new HybridWebView.ReturnCallback("NATIVE_CALLBACK", callback.getWebview());
        data.optInt("channel", 0);
        TKEvaluatingRecordStart.L.e("End_onAction", " params " + data.toString());
        TKEvaluatingRecordEnd.StopEngineInterfaceForFE listener = new TKEvaluatingRecordEnd.StopEngineInterfaceForFE();
        // Any overtime timer, such as the one TKEvaluatingAgain starts, is cancelled before the
        // listener is attached.
        OvertimeController.getInstance().cancelOvertime();
        listener.setCallbackWeakReference(resultCallback, this.engine = VoiceTestManager.getInstance());
        // Unlike TKEvaluatingAgain, this action calls no connect; the listener is only attached,
        // so it reports whatever the engine produces next.
        this.engine.setListener(listener);
    }

    /**
     * Holds the page callback strongly and the engine weakly; wavetime and localUrl in onResult
     * fall back to 0 and an empty string once the engine has been collected.
     */
    public static class StopEngineInterfaceForFE implements Callback3 {
        public static ChangeQuickRedirect changeQuickRedirect;
        private HybridWebView.ReturnCallback callback;
        private WeakReference<StreamController> engineWeakReference;

        public StopEngineInterfaceForFE() {
        }

        void setCallbackWeakReference(HybridWebView.ReturnCallback callback, StreamController engine) {
            if(PatchProxy.proxy(new Object[]{callback, engine}, this, changeQuickRedirect, false, 60560, new Class[]{HybridWebView.ReturnCallback.class, StreamController.class}, Void.TYPE).isSupported) {
                return;
            }
            this.callback = callback;
            this.engineWeakReference = new WeakReference<>(engine);
        }

        public void onPlayCompeleted() {
        }

        /**
         * Uses the same reply shape as TKEvaluatingAgain, with two differences: wordList is left
         * out when wordLists is null or empty, and newWordList is parsed as a JSON array, so an
         * empty string becomes [].
         */
        @Override
        public void onResult(double score, String audioUrl, String wordLists, String bosId, String newWordLists, String fileName, EvaluateResponse response) {
            if(PatchProxy.proxy(new Object[]{Double.valueOf(score), audioUrl, wordLists, bosId, newWordLists, fileName, response}, this, changeQuickRedirect, false, 60561, new Class[]{Double.TYPE, String.class, String.class, String.class, String.class, String.class, EvaluateResponse.class}, Void.TYPE).isSupported) {
                return;
            }
            TKEvaluatingRecordStart.L.e("End_onResult", " score " + score);
            if(this.callback != null) {
                JSONObject jsonObject = new JSONObject();
                JSONObject data = new JSONObject();
                JSONObject dataChild = new JSONObject();

                try {
                    data.put("wavetime", this.engineWeakReference.get() != null?this.engineWeakReference.get().getMode() / 1000:0);
                    data.put("stuScore", score);
                    data.put("audioUrl", audioUrl);
                    data.put("localUrl", this.engineWeakReference.get() != null?this.engineWeakReference.get().getSessionId():"");
                    data.put("bos_id", bosId);
                    if(wordLists != null && !wordLists.isEmpty()) {
                        data.put("wordList", new JSONArray(wordLists));
                    }

                    data.put("newWordList", TextUtils.isEmpty(newWordLists)?new JSONArray():new JSONArray(newWordLists));
                    dataChild.put("data", data);
                    jsonObject.put("action_type", "resultCallback");
                    jsonObject.put("data", dataChild);
                    TKEvaluatingRecordStart.L.e("End_onResult", " onResult " + jsonObject.toString());
                } catch (JSONException exception) {
                    exception.printStackTrace();
                }

                this.callback.call(jsonObject.toString());
            }

        }

        /**
         * reason 0 sends nothing. Any other value sends errCode 1, where the again action sends 2,
         * with the timed-out message for reason 1 and the evaluation-error message otherwise. The
         * error object also carries data.localUrl, set to the engine's session id.
         */
        @Override
        public void onEnd(int reason) {
            if(PatchProxy.proxy(new Object[]{Integer.valueOf(reason)}, this, changeQuickRedirect, false, 60562, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            TKEvaluatingRecordStart.L.e("End_onEnd", " errorCode " + reason);
            if(reason != 0 && this.callback != null) {
                JSONObject jsonObject = new JSONObject();

                try {
                    jsonObject.put("action_type", "resultCallback");
                    JSONObject e = new JSONObject();
                    e.put("errCode", 1);
                    if(reason == 1) {
                        e.put("errMsg", "录音超时");
                    } else {
                        e.put("errMsg", "评测错误");
                    }

                    JSONObject data = new JSONObject();
                    data.put("localUrl", this.engineWeakReference.get().getSessionId());
                    e.put("data", data);
                    jsonObject.put("data", e);
                    TKEvaluatingRecordStart.L.e("End_onEnd", " onResult " + jsonObject.toString());
                } catch (JSONException exception) {
                    exception.printStackTrace();
                    TKEvaluatingRecordStart.L.e("End_onEnd", " error " + Log.getStackTraceString(exception));
                }

                this.callback.call(jsonObject.toString());
            }

        }

        /**
         * Hands this listener to EngineHelper.prepare when the engine reports that the stream has
         * stopped.
         */
        @Override
        public void onStop3Stream() {
            EngineHelper.prepare(this);
        }

        /**
         * Volume, start and playback-complete events are not reported to the page.
         */
        public void onUpdateVolume(int index) {
        }

        @Override
        public void onBegin() {
        }
    }
}
