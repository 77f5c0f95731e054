/*
 * Handles the page's livePlayAudio call by registering playback callbacks on the shared
 * RecordPlayHelper and then either playing a clip or stopping playback. onAction always calls
 * addListener before it plays or stops, so each call hands setPlayCallBack a new adapter bound to
 * that call's ReturnCallback. A prepared player and a stopped player are reported through the
 * ReturnCallback with status 1 and status 2. Errors and completion are sent as native callback
 * messages, and only when the web view is a CacheHybridWebView.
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

@FeAction(name = "livePlayAudio")
public class MvpOralLivePlayAudio extends WebAction {
    /**
     * Robust redirect used by every method below: when it claims a call, the method returns at its
     * first check without running its body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Builds a PlayAdapter that captures this call's returnCallback and installs it on the
     * RecordPlayHelper singleton, so player events become messages for the page that made the
     * request.
     */
    private void addListener(final HybridWebView.ReturnCallback returnCallback) {
        if(PatchProxy.proxy(new Object[]{returnCallback}, this, changeQuickRedirect, false, 60465, new Class[]{HybridWebView.ReturnCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        RecordPlayHelper.getInstance().setPlayCallBack(new PlayAdapter() {
            
            @Override
            public void onPlayError(int result, String message) {
                if (PatchProxy.proxy(new Object[]{new Integer(result), message}, this, changeQuickRedirect, false, 60469, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                JSONObject object = new JSONObject();
                try {
                    object.put("status", 0);
                    object.put("errDes", "播放失败");
                    RecordPlayHelper.L.e("oral_action", "livePlayAudio onPlayError params [ " + object.toString() + " ] ");
                    WebView webview = returnCallback.getWebview();
                    // For any other web view type nothing is sent to the page for this event.
                    if (webview instanceof CacheHybridWebView) {
                        CacheHybridWebView cacheHybridWebView = (CacheHybridWebView) webview;
                        cacheHybridWebView.callNativeCallback("{\"action_type\":\"cocosPlayErrorRecord\",\"data\":\"\"}");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    RecordPlayHelper.L.e("oral_action", "livePlayAudio onPlayError error [ " + e.getMessage() + " ] ");
                }
            }

            @Override
            public void onPrepared(int result) {
                if (PatchProxy.proxy(new Object[]{new Integer(result)}, this, changeQuickRedirect, false, 60467, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                JSONObject object = new JSONObject();
                try {
                    object.put("status", 1);
                    returnCallback.call(object.toString());
                    RecordPlayHelper.L.e("oral_action", "livePlayAudio onPrepared params [ " + object.toString() + " ] returnCallback [" + returnCallback + " ] ");
                } catch (JSONException e) {
                    e.printStackTrace();
                    RecordPlayHelper.L.e("oral_action", "livePlayAudio onPrepared error [ " + e.getMessage() + " ] ");
                }
            }

            @Override
            public void onPlayStop(String result) {
                if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 60466, new Class[]{String.class}, Void.TYPE).isSupported) {
                    return;
                }
                // PlayAdapter's own onPlayStop runs before status 2 is sent back through the
                // return callback.
                super.onPlayStop(result);
                JSONObject object = new JSONObject();
                try {
                    object.put("status", 2);
                    returnCallback.call(object.toString());
                    RecordPlayHelper.L.e("oral_action", "livePlayAudio onPlayCompleted params [ " + object.toString() + " ] returnCallback [" + returnCallback + " ] ");
                } catch (JSONException e) {
                    e.printStackTrace();
                    RecordPlayHelper.L.e("oral_action", "livePlayAudio onPlayCompleted error [ " + e.getMessage() + " ] ");
                }
            }

            @Override
            public void onPlayCompleted() {
                if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 60468, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                JSONObject object = new JSONObject();
                try {
                    object.put("status", 2);
                    WebView webview = returnCallback.getWebview();
                    if (webview instanceof CacheHybridWebView) {
                        CacheHybridWebView cacheHybridWebView = (CacheHybridWebView) webview;
                        cacheHybridWebView.callNativeCallback("{\"action_type\":\"cocosStopPlayRecord\",\"data\":\"\"}");
                    }
                    RecordPlayHelper.L.e("oral_action", "livePlayAudio onPlayCompleted params [ " + object.toString() + " ] returnCallback [" + returnCallback + " ] ");
                } catch (JSONException e) {
                    e.printStackTrace();
                    RecordPlayHelper.L.e("oral_action", "livePlayAudio onPlayCompleted error [ " + e.getMessage() + " ] ");
                }
            }
        });
    }


    @Override
    public void onAction(Activity activity, JSONObject json, HybridWebView.ReturnCallback returnCallback) throws JSONException {
        if(PatchProxy.proxy(new Object[]{activity, json, returnCallback}, this, changeQuickRedirect, false, 60464, new Class[]{Activity.class, JSONObject.class, HybridWebView.ReturnCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        RecordPlayHelper.L.e("oral_action", "livePlayAudio params [ " + json + " ] returnCallback [" + returnCallback + " ] ");
        String url;
        // actionType defaults to -1, so any value other than 1, including a missing key, stops
        // playback; localRecordId defaults to -1, and optString gives an empty string for a
        // missing url.
        int actionType = json.optInt("actionType", -1);
        int localId = json.optInt("localRecordId", -1);
        url = json.optString("url");
        // The listener is registered before play or stop, so events from this request reach this
        // request's returnCallback.
        addListener(returnCallback);
        if (actionType == 1) {
            // A non-empty url takes priority: {actionType:1, url:"x.mp3", localRecordId:5} plays
            // the URL, while {actionType:1, localRecordId:5} plays local record 5.
            if (!TextUtils.isEmpty(url)) {
                RecordPlayHelper.getInstance().playVoice(false, url);
            } else {
                RecordPlayHelper.getInstance().playVoice(localId);
            }
        } else {
            RecordPlayHelper.getInstance().stopVoice();
        }
    }
}
