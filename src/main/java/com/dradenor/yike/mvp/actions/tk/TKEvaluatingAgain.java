/*
 * Handles the page's TKEvaluatingAgain action by sending the last recorded audio to be scored
 * again. onAction uses the VoiceTestManager session id as the recording's path and replies with
 * errCode 0 when there is none. Otherwise it passes the request's text and settings, plus that
 * path, to the engine's connect together with an AgainEngineInterfaceForFE listener. The listener
 * turns the engine's onResult and any failing onEnd into JSON strings with action_type
 * resultCallback and sends them through a NATIVE_CALLBACK ReturnCallback on the caller's web view.
 * When the request has an overtime key, a timeout is also started for the engine.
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
        name = "TKEvaluatingAgain"
)
public class TKEvaluatingAgain extends WebAction {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Engine used by the latest onAction; each call overwrites it.
     */
    private StreamController engine;

    public TKEvaluatingAgain() {
    }

    /**
     * Replies go to a new ReturnCallback named NATIVE_CALLBACK on the same web view, not to
     * callback itself.
     */
    public void onAction(final Activity mActivity, final JSONObject data, HybridWebView.ReturnCallback callback) throws JSONException {
        if(PatchProxy.proxy(new Object[]{mActivity, data, callback}, this, changeQuickRedirect, false, 60554, new Class[]{Activity.class, JSONObject.class, HybridWebView.ReturnCallback.class}, Void.TYPE).isSupported) {
            return;
        }

        final HybridWebView.ReturnCallback resultCallback = new HybridWebView.ReturnCallback("NATIVE_CALLBACK", callback.getWebview());
        // The session id doubles as the file path of the previous recording; a null or empty id
        // means there is nothing to score again.
        String filePath = VoiceTestManager.getInstance().getSessionId();
        JSONObject json;
        JSONObject data2;
        if(TextUtils.isEmpty(filePath)) {
            json = new JSONObject();
            json.put("action_type", "resultCallback");
            data2 = new JSONObject();
            data2.put("errCode", 0);
            data2.put("errMsg", "没有上次录音的地址");
            json.put("data", data2);
            // Sends errCode 0 with the message that no address of the last recording exists; the
            // engine is not started.
            resultCallback.call(json.toString());
        } else {
            // Missing keys fall back to 0 or empty strings, and these values, plus the whole
            // request JSON as a string, go to connect unchanged.
            int type = data.optInt("wordType");
            String content = data.optString("evaluatingText", "");
            String para = data.optString("para", "");
            String standard = data.optString("quest_ans", "");
            String tachyonUrl = data.optString("Im", "");
            String cloudid = data.optString("key", "");
            data.optInt("channel", 0);
            String fr = data.optString("fr");
            TKEvaluatingRecordStart.L.e("again_onAction", " params " + data.toString());
            TKEvaluatingAgain.AgainEngineInterfaceForFE listener = new TKEvaluatingAgain.AgainEngineInterfaceForFE();
            // this.engine is assigned inside the argument list before setCallbackWeakReference
            // runs, so the listener and the connect call that follows use the same
            // VoiceTestManager instance.
            listener.setCallbackWeakReference(resultCallback, this.engine = VoiceTestManager.getInstance());
            this.engine.connect(content, type, para, standard, tachyonUrl, cloudid, filePath, fr, data.toString(), listener);
            if(data.has("overtime")) {
                // overtime is read as a double and passed to OvertimeController with the activity
                // and engine; without the key, no timeout is started.
                double duration2 = data.optDouble("overtime");
                OvertimeController.getInstance().startOvertime(mActivity, VoiceTestManager.getInstance(), duration2);
            }

        }
    }

    /**
     * Holds the page callback strongly but the engine only weakly, so once the engine has been
     * collected, wavetime falls back to 0 and localUrl to an empty string.
     */
    public static class AgainEngineInterfaceForFE implements Callback3 {
        public static ChangeQuickRedirect changeQuickRedirect;
        private HybridWebView.ReturnCallback callback;
        private WeakReference<StreamController> engineWeakReference;

        public AgainEngineInterfaceForFE() {
        }

        void setCallbackWeakReference(HybridWebView.ReturnCallback callback, StreamController engine) {
            if(PatchProxy.proxy(new Object[]{callback, engine}, this, changeQuickRedirect, false, 60555, new Class[]{HybridWebView.ReturnCallback.class, StreamController.class}, Void.TYPE).isSupported) {
                return;
            }
            this.callback = callback;
            this.engineWeakReference = new WeakReference<>(engine);
        }

        /**
         * Start, volume and playback-complete events are not reported to the page.
         */
        public void onPlayCompeleted() {
        }

        /**
         * Sends {action_type: resultCallback, data: {data: {...}}}. wordLists is parsed as a JSON
         * array and newWordLists as a JSON object, with an empty string becoming {}. If a parse
         * throws, the keys not yet added are skipped; because action_type is added last, the page
         * then receives {}.
         */
        @Override
        public void onResult(double score, String audioUrl, String wordLists, String bosId, String newWordLists, String fileName, EvaluateResponse engineRes) {
            if(PatchProxy.proxy(new Object[]{Double.valueOf(score), audioUrl, wordLists, bosId, newWordLists, fileName, engineRes}, this, changeQuickRedirect, false, 60556, new Class[]{Double.TYPE, String.class, String.class, String.class, String.class, String.class, EvaluateResponse.class}, Void.TYPE).isSupported) {
                return;
            }
            TKEvaluatingRecordStart.L.e("Again_onResult", " score " + score);
            if(this.callback != null) {
                JSONObject jsonObject = new JSONObject();
                JSONObject data = new JSONObject();
                JSONObject dataChild = new JSONObject();

                try {
                    // wavetime is getMode() divided by 1000, or 0 when the engine is gone.
                    data.put("wavetime", this.engineWeakReference.get() != null?this.engineWeakReference.get().getMode() / 1000:0);
                    data.put("stuScore", score);
                    data.put("audioUrl", audioUrl);
                    data.put("localUrl", this.engineWeakReference.get() != null?this.engineWeakReference.get().getSessionId():"");
                    data.put("bos_id", bosId);
                    data.put("wordList", new JSONArray(wordLists));
                    data.put("newWordList", TextUtils.isEmpty(newWordLists)?new JSONObject():new JSONObject(newWordLists));
                    dataChild.put("data", data);
                    jsonObject.put("action_type", "resultCallback");
                    jsonObject.put("data", dataChild);
                    TKEvaluatingRecordStart.L.e("again_onResult", " onResult " + jsonObject.toString());
                } catch (JSONException exception) {
                    exception.printStackTrace();
                }

                this.callback.call(jsonObject.toString());
            }

        }

        /**
         * reason 0 sends nothing. Any other value sends errCode 2, with the recording-timed-out
         * message for 1 and the evaluation-error message otherwise; reason 3, for example, gives
         * errCode 2 and evaluation error.
         */
        @Override
        public void onEnd(int reason) {
            if(PatchProxy.proxy(new Object[]{Integer.valueOf(reason)}, this, changeQuickRedirect, false, 60557, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            TKEvaluatingRecordStart.L.e("Again_onEnd", " errorCode " + reason);
            if(reason != 0 && this.callback != null) {
                JSONObject jsonObject = new JSONObject();

                try {
                    jsonObject.put("action_type", "resultCallback");
                    JSONObject e = new JSONObject();
                    e.put("errCode", 2);
                    if(reason == 1) {
                        e.put("errMsg", "录音超时");
                    } else {
                        e.put("errMsg", "评测错误");
                    }

                    jsonObject.put("data", e);
                    TKEvaluatingRecordStart.L.e("again_onEnd", " onResult " + jsonObject.toString());
                } catch (JSONException exception) {
                    exception.printStackTrace();
                    TKEvaluatingRecordStart.L.e("again_onEnd", " error " + Log.getStackTraceString(exception));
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

        @Override
        public void onBegin() {
        }

        public void onUpdateVolume(int index) {
        }
    }
}
