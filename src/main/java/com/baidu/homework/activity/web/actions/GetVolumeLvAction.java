/*
 * Answers the "getVolumeLv" call with the current value held by StreamAudioVolumeCache, wrapped as
 * {"volume": value} and passed straight to the callback.
 */
package com.baidu.homework.activity.web.actions;

import android.app.Activity;

import com.baidu.homework.common.ui.widget.HybridWebView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.annotation.FeAction;
import com.dradenor.yike.mvp.video.StreamAudioVolumeCache;

import org.json.JSONException;
import org.json.JSONObject;

@FeAction(name="getVolumeLv")
public class GetVolumeLvAction extends WebAction {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onAction(Activity activity, JSONObject jsonObject, HybridWebView.ReturnCallback callback) {
        if(PatchProxy.proxy(new Object[]{activity, jsonObject, callback}, this, changeQuickRedirect, false, 4615, new Class[]{Activity.class, JSONObject.class, HybridWebView.ReturnCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // Without a callback there is nowhere to send the value, so the cache is not read.
        if (callback == null) {
            return;
        }

        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("volume", StreamAudioVolumeCache.get());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        callback.call(jsonObj);
    }

}
