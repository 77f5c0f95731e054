/*
 * Ends a recording when the page sends "HDEndRecord". For a live-room, playback or pre-class host,
 * it cancels the pending overtime from HxStartRecord and sets the shared VoiceTestManager listener
 * to null. Any other host is ignored, and nothing is returned to the page.
 */
package com.dradenor.yike.mvp.actions;

import android.app.Activity;

import com.baidu.media.OvertimeController;
import com.baidu.media.VoiceTestManager;
import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.annotation.FeAction;
import com.dradenor.yike.mvp.inter.act.IActivity;
import com.dradenor.yike.mvp.playback.control.IPlaybackActivity;
import com.dradenor.yike.mvp.preclass.PreLiveCacheHybridActivity;
import com.dradenor.yike.mvp.util.L;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 接受JS发来的，停止录音的Action
 */
@FeAction(name = "HDEndRecord")
public class HxStopRecord extends WebAction {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onAction(Activity activity, JSONObject jsonObject, HybridWebView.ReturnCallback returnCallback) throws JSONException {
        if (PatchProxy.proxy(new Object[]{activity, jsonObject, returnCallback}, this, changeQuickRedirect, false, 60335, new Class[]{Activity.class, JSONObject.class, HybridWebView.ReturnCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        L.e("HDEndRecord", "jsonObject [ " + jsonObject + " ] ");
        int isChinese = jsonObject.optInt("isChinese");

        // All three branches do the same two steps, in the same order: cancel the overtime timer
        // first, then clear the listener.
        if (activity != null && (activity instanceof IActivity)) {
            OvertimeController.getInstance().cancelOvertime();
            VoiceTestManager.getInstance().setListener(null);
        } else if (activity instanceof IPlaybackActivity) {
            OvertimeController.getInstance().cancelOvertime();
            VoiceTestManager.getInstance().setListener(null);
        } else if (activity instanceof PreLiveCacheHybridActivity) {
            OvertimeController.getInstance().cancelOvertime();
            VoiceTestManager.getInstance().setListener(null);
        }

    }
}
