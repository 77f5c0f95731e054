/*
 * Plays or stops recorded audio for the page's "startPlayAudio" action through the shared
 * RecordPlayHelper singleton. onAction first hands the helper a PlayAdapter bound to the current
 * ReturnCallback. It then plays a URL or a local record, or stops playback. Preparation and stop
 * go back through the callback as status 1 and 2. Completion and errors go to the page as native
 * action messages, and only when the web view is a CacheHybridWebView. Logging reuses
 * StartRecordAudio.L.
 */
package com.dradenor.yike.mvp.actions;

import android.app.Activity;
import android.text.TextUtils;

import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.common.web.WebView;
import com.syronix.widget.CacheHybridWebView;
import com.dradenor.annotation.FeAction;
import com.dradenor.yike.mvp.util.record.RecordPlayHelper;
import com.dradenor.yike.mvp.util.record.play.PlayAdapter;

import org.json.JSONException;
import org.json.JSONObject;

@FeAction(name = "startPlayAudio")
public class StartPlayAudio extends WebAction {

    private static final String TAG = "startPlayAudio";
    public static ChangeQuickRedirect changeQuickRedirect;

    private void addListener(final HybridWebView.ReturnCallback returnCallback) {
        if (PatchProxy.proxy(new Object[]{returnCallback}, this, changeQuickRedirect, false, 60510, new Class[]{HybridWebView.ReturnCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // The anonymous adapter captures returnCallback, so the request that installed it is the
        // one told about the playback events that follow.
        RecordPlayHelper.getInstance().setPlayCallBack(new PlayAdapter() {
            @Override
            public void onPlayStop(String url) {
                if (PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 60511, new Class[]{String.class}, Void.TYPE).isSupported) {
                    return;
                }
                // This is the only handler that chains to the PlayAdapter base behaviour before
                // reporting.
                super.onPlayStop(url);
                JSONObject temp = new JSONObject();
                try {
                    // Status 2 means playback stopped. The reply is sent before logging, so a
                    // logging problem cannot hold it back.
                    temp.put("status", 2);
                    returnCallback.call(temp.toString());
                    StartRecordAudio.L.e(TAG, "onPlayCompleted params [ " + temp.toString() + " ] returnCallback [" + returnCallback + " ] ");
                } catch (JSONException e) {
                    e.printStackTrace();
                    StartRecordAudio.L.e(TAG, "onPlayCompleted error [ " + e.getMessage() + " ] ");
                }
            }

            @Override
            public void onPlayCompleted() {

                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 60513, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                JSONObject temp = new JSONObject();
                try {
                    temp.put("status", 2);
                    // Completion goes to the page as a cocosStopPlayRecord native message, not
                    // through returnCallback. Any other kind of web view receives nothing from
                    // this handler.
                    WebView webView = returnCallback.getWebview();
                    if (webView instanceof CacheHybridWebView) {
                        ((CacheHybridWebView) webView).callNativeCallback("{\"action_type\":\"cocosStopPlayRecord\",\"data\":\"\"}");
                    }
                    StartRecordAudio.L.e(TAG, " onPlayCompleted params [ " + temp.toString() + " ] returnCallback [" + returnCallback + " ] ");
                } catch (JSONException e) {
                    e.printStackTrace();
                    StartRecordAudio.L.e(TAG, " onPlayCompleted error [ " + e.getMessage() + " ] ");
                }
            }

            @Override
            public void onPlayError(int errorType, String errorMsg) {
                if (PatchProxy.proxy(new Object[]{new Integer(errorType), errorMsg}, this, changeQuickRedirect, false, 60514, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                JSONObject temp = new JSONObject();
                try {
                    // Status 0 here means a playback error, unlike StartRecordAudio, where 0 means
                    // recording started.
                    temp.put("status", 0);
                    temp.put("errDes", "播放失败");
                    StartRecordAudio.L.e(TAG, " onPlayError params [ " + temp.toString() + " ] ");
                    // As with completion, the error reaches the page only as a
                    // cocosPlayErrorRecord message on a CacheHybridWebView.
                    WebView webView = returnCallback.getWebview();
                    if (webView instanceof CacheHybridWebView) {
                        ((CacheHybridWebView) webView).callNativeCallback("{\"action_type\":\"cocosPlayErrorRecord\",\"data\":\"\"}");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    StartRecordAudio.L.e(TAG, " onPlayError error [ " + e.getMessage() + " ] ");
                }
            }

            @Override
            public void onPrepared(int duration) {
                if (PatchProxy.proxy(new Object[]{new Integer(duration)}, this, changeQuickRedirect, false, 60512, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                JSONObject temp = new JSONObject();
                try {
                    // Status 1 tells the page that playback is prepared.
                    temp.put("status", 1);
                    returnCallback.call(temp.toString());
                    StartRecordAudio.L.e(TAG, " onPrepared params [ " + temp.toString() + " ] returnCallback [" + returnCallback + " ] ");
                } catch (JSONException e) {
                    e.printStackTrace();
                    StartRecordAudio.L.e(TAG, " onPrepared error [ " + e.getMessage() + " ] ");
                }
            }
        });
    }

    @Override
    public void onAction(Activity activity, JSONObject params, final HybridWebView.ReturnCallback returnCallback) throws JSONException {
        if (PatchProxy.proxy(new Object[]{activity, params, returnCallback}, this, changeQuickRedirect, false, 60509, new Class[]{Activity.class, JSONObject.class, HybridWebView.ReturnCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        StartRecordAudio.L.e(TAG, " params [ " + params + " ] returnCallback [" + returnCallback + " ] ");
        // Both ids default to -1 when absent, so a request without actionType falls into the stop
        // branch below.
        int actionType = params.optInt("actionType", -1);
        int localRecordId = params.optInt("localRecordId", -1);
        String url = params.optString("url");

        // The listener is installed before any play or stop call, so events from that call are
        // routed to this request's callback.
        addListener(returnCallback);
        // Only actionType 1 starts playback; any other value, including a missing field, stops the
        // current voice. Example: {actionType:1, url:""} plays local record localRecordId, while
        // {actionType:2} calls stopVoice.
        if (actionType == 1) {
            // A non-empty url takes precedence over localRecordId, which is then ignored.
            if (!TextUtils.isEmpty(url)) {
                RecordPlayHelper.getInstance().playVoice(false, url);
            } else {
                RecordPlayHelper.getInstance().playVoice(localRecordId);
            }
        } else {
            RecordPlayHelper.getInstance().stopVoice();
        }
    }
}
