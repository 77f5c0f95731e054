package com.baidu.homework.activity.web.actions;

import android.app.Activity;
import android.text.TextUtils;

import com.baidu.homework.activity.web.actions.audio.AudioPlayer;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.annotation.FeAction;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取音频当前播放位置
 */
@FeAction(name = "getAudioCurPosition")
public class LiveAudioGetCurPosationAction extends WebAction {

    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onAction(Activity activity, JSONObject paramObject, HybridWebView.ReturnCallback callBack) throws JSONException {
        if (PatchProxy.proxy(new Object[]{activity, paramObject, callBack}, this, changeQuickRedirect, false, 4655, new Class[]{Activity.class, JSONObject.class, HybridWebView.ReturnCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        if (paramObject == null){
            return;
        }
        String srcName = paramObject.optString("srcName");
        if (!TextUtils.isEmpty(srcName) && srcName.startsWith("zybliveprotocol://")) {
            srcName = srcName.replace("zybliveprotocol://", "file://");
        }
        // With a null param or an empty srcName, the action returns without using the callback, so
        // the page gets no answer.
        if (!TextUtils.isEmpty(srcName)) {
            AudioPlayer.getInstance().getCurPosition(srcName, callBack);
        }
    }

}
