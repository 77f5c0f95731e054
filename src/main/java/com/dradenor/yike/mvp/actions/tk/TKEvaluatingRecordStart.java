/*
 * Handles a web page's request to start a voice evaluation recording. It releases the media
 * player, asks for recording permission, and on success acknowledges the page and starts the
 * shared engine with the request's JSON parameters. StartEngineInterfaceForFE then turns the
 * engine's end, result and volume events into JSON messages on a NATIVE_CALLBACK return callback
 * for the same web view. A permission failure or a cancellation sends a resultCallback message
 * through that same callback. The engine field is set only after permission succeeds, and the
 * failure path reads it to decide whether to stop a running engine.
 */
package com.dradenor.yike.mvp.actions.tk;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.baidu.media.ActivityLauncher2;
import com.baidu.media.Callback3;
import com.baidu.media.EngineHelper;
import com.baidu.media.OvertimeMonitor;
import com.baidu.media.StreamController;
import com.baidu.media.TaggedLogger;
import com.baidu.media.VoiceTestManager;
import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.annotation.FeAction;
import com.dradenor.voice.v1.evaluate.news.EvaluateResponse;
import com.dradenor.yike.mvp.actions.feActionUtils.FEMediaPlayer;

import java.lang.ref.WeakReference;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@FeAction(name = "TKEvaluatingRecordStart")
public class TKEvaluatingRecordStart extends WebAction {
    /**
     * Assigned in onSuccess from VoiceTestManager.getInstance() and null until then, which is why
     * onFail checks it before use.
     */
    private StreamController engine;
    public static final TaggedLogger L = new TaggedLogger("TKEvalua", true);
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onAction(final Activity activity, JSONObject jsonObject, final HybridWebView.ReturnCallback returnCallback) throws JSONException {
        // When PatchProxy reports isSupported, the patched code has already handled the call and
        // the body here is skipped. The other methods in this file open with the same guard.
        if (PatchProxy.proxy(new Object[]{activity, jsonObject, returnCallback}, this, changeQuickRedirect, false, 60563, new Class[]{Activity.class, JSONObject.class, HybridWebView.ReturnCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // Engine events go through this second callback, while the original returnCallback only
        // receives the immediate permission acknowledgement.
        final HybridWebView.ReturnCallback selfCallback = new HybridWebView.ReturnCallback("NATIVE_CALLBACK", returnCallback.getWebview());

        // Releases the shared FEMediaPlayer before recording can start.
        FEMediaPlayer.getInstance().releasePlayer();

        L.e("start_Action"," params " +jsonObject.toString() );

        final JSONObject finalJsonObject = jsonObject;
        ActivityLauncher2.requestPermission(activity, new ActivityLauncher2.PermissionCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onSuccess() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 60564, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // The page is told {"data":{"code":0}} before the engine starts. A JSONException
                // here only skips that reply, and recording still starts.
                try {
                    JSONObject result = new JSONObject();
                    JSONObject data = new JSONObject();
                    data.put("code", 0);
                    result.put("data", data);
                    L.e("start_onSuccess"," onSuccess " +result.toString());
                    returnCallback.call(result.toString());
                } catch (JSONException e) {
                    L.e("start_onSuccess_error"," onError " +Log.getStackTraceString(e));
                    e.printStackTrace();
                }
                L.e("start_onSuccess"," onSuccess start recode");
                //权限通过, 进行录音
                //开始引擎
                int wordType = finalJsonObject.optInt("wordType");
                // Absent keys fall back to defaults: text fields to empty strings, wordType and
                // channel to 0, and isChinese and useLCS to false. optString without a fallback,
                // as used for fr, also yields an empty string.
                String evaluatingText = finalJsonObject.optString("evaluatingText", "");
                String para = finalJsonObject.optString("para", "");
                String quest_ans = finalJsonObject.optString("quest_ans", "");
                String im = finalJsonObject.optString("Im", "");
                String key = finalJsonObject.optString("key", "");
                int channel = finalJsonObject.optInt("channel", 0);
                String fr = finalJsonObject.optString("fr");
                boolean isChinese = finalJsonObject.optBoolean("isChinese");
                boolean useLCS = finalJsonObject.optBoolean("useLCS");

                // Besides the extracted fields, the whole request JSON is passed to start, and
                // evaluateRecordCallback receives all later engine events.
                engine = VoiceTestManager.getInstance();
                StartEngineInterfaceForFE evaluateRecordCallback = new StartEngineInterfaceForFE(selfCallback, engine);
                engine.start(evaluatingText, wordType, para, quest_ans, im, key,fr, isChinese, useLCS,
                        finalJsonObject.toString(), evaluateRecordCallback);
                // The monitor starts only when the request has an overtime key. optDouble yields
                // NaN for a non-numeric value, and that NaN is passed on unchanged.
                if (finalJsonObject.has("overtime")) {
                    double overtime = finalJsonObject.optDouble("overtime");
                    OvertimeMonitor.getInstance().start(activity, VoiceTestManager.getInstance(), overtime);
                }
            }

            @Override
            public void onFail() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 60566, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // Both branches report errCode 0. If the engine exists and has status 1, it is
                // stopped and no errMsg is added; otherwise the message asks the user to enable
                // recording permission.
                JSONObject result = new JSONObject();
                try {
                    result.put("action_type", "resultCallback");
                    JSONObject data = new JSONObject();
                    data.put("errCode", 0);
                    if (engine != null && engine.getStatus() == 1) {
                        engine.stop();
                    }else{
                        data.put("errMsg", "没有录音权限,请去开启!");
                    }
                    result.put("data", data);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                L.e("start_onFail"," onFail " +result.toString());
                selfCallback.call(result.toString());
            }

            @Override
            public void cancel() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 60565, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // After the default cancel handling, cancellation is reported exactly like a
                // permission failure by calling onFail.
                super.cancel();
                onFail();
            }
        });

    }

    /**
     * Holds the engine only through a WeakReference, so this callback does not keep the engine
     * reachable, and every read of it has to allow for null.
     */
    public static class StartEngineInterfaceForFE implements Callback3 {
        public static ChangeQuickRedirect changeQuickRedirect;
        private HybridWebView.ReturnCallback callback;
        /**
         * Together with DELAY, this limits volume messages to one per DELAY milliseconds. Starting
         * at 0 lets the first update through.
         */
        private long lastTime = 0;
        private WeakReference<StreamController> engineWeakReference;
        private static final long DELAY = 1000;

        StartEngineInterfaceForFE(HybridWebView.ReturnCallback callback, StreamController engine) {
            this.callback = callback;
            this.engineWeakReference = new WeakReference<>(engine);
        }

        @Override
        public void onBegin() {
        }

        @Override
        public void onStop3Stream() {
            EngineHelper.prepare(this);
        }

        public void onPlayCompeleted() {

        }

        @Override
        public void onEnd(int i) {
            // An end code of 0 sends nothing. Code 1 reports a recording timeout and any other
            // code an evaluation error, both with errCode 0. Here the JSONObject itself is passed
            // to call rather than its string.
            if(PatchProxy.proxy(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, 60568, new Class[]{Integer.TYPE}, Void.TYPE).isSupported || i==0){
                return;
            }
            if (callback != null) {
                JSONObject result = new JSONObject();
                JSONObject data = new JSONObject();
                try {
                    result.put("action_type", "resultCallback");
                    data.put("errCode", 0);
                    if (i == 1) {
                        data.put("errMsg", "录音超时");
                    } else {
                        data.put("errMsg", "评测错误");
                    }
                    result.put("data", data);

                    L.e("start_onEnd"," result " +result.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                    L.e("start_onEnd"," error " +Log.getStackTraceString(e));
                }
                callback.call(result);
            }
        }

        @Override
        public void onResult(double stuScore, String audioUrl, String wordList, String bos_id, String newWordList, String localUrl, EvaluateResponse originResponse) {
            if (PatchProxy.proxy(new Object[]{new Double(stuScore), audioUrl, wordList, bos_id, newWordList, localUrl, originResponse}, this, changeQuickRedirect, false, 60567, new Class[]{Double.TYPE, String.class, String.class, String.class, String.class, String.class, EvaluateResponse.class}, Void.TYPE).isSupported) {
                return;
            }
            if (callback != null) {
                JSONObject result = new JSONObject();
                JSONObject data = new JSONObject();
                JSONObject dataContent = new JSONObject();
                try {
                    // wavetime is getMode() divided by 1000. localUrl comes from the engine's
                    // getSessionId(), not from the localUrl argument. Once the engine has been
                    // collected, they fall back to 0 and an empty string.
                    dataContent.put("wavetime", engineWeakReference.get() != null
                            ? engineWeakReference.get().getMode() / 1000 : 0);
                    dataContent.put("stuScore", stuScore);
                    dataContent.put("audioUrl", audioUrl);
                    dataContent.put("localUrl", engineWeakReference.get() != null
                            ? engineWeakReference.get().getSessionId() : "");
                    dataContent.put("bos_id", bos_id);
                    // Null or empty word lists become empty arrays; otherwise the string must
                    // parse as a JSON array. If parsing fails, the catch runs before data is
                    // attached, so the page receives "{}".
                    dataContent.put("wordList", TextUtils.isEmpty(wordList) ? new JSONArray() : new JSONArray(wordList));
                    dataContent.put("newWordList", TextUtils.isEmpty(newWordList) ? new JSONArray() : new JSONArray(newWordList));
                    data.put("data", dataContent);
                    result.put("action_type", "resultCallback");
                    result.put("data", data);

                    L.e("start_onResult"," onResult " +result.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Any exception from delivering the result is caught and printed, so it does not
                // propagate to whatever invoked onResult.
                try {
                   callback.call(result.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void onUpdateVolume(int i) {
            if(PatchProxy.proxy(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, 60569, new Class[]{Integer.TYPE}, Void.TYPE).isSupported){
                return;
            }
            // Example: after a message is sent at time t, an update at t+400 ms is dropped and one
            // at t+1000 ms is sent, because the check uses >=.
            if (System.currentTimeMillis() - lastTime >= DELAY) {
                lastTime = System.currentTimeMillis();
                if (callback != null) {
                    JSONObject result = new JSONObject();
                    JSONObject data = new JSONObject();
                    try {
                        data.put("value", i);
                        result.put("action_type", "volumnMonitoring");
                        result.put("data", data);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        L.e("start_onUpdateVolume"," error " +Log.getStackTraceString(e));
                    }
                    L.e("start_onUpdateVolume"," volume " + i);
                    callback.call(result.toString());
                }
            }
        }
    }
}
