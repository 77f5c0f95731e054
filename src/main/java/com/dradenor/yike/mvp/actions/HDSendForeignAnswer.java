/*
 * Handles the "HDSendForeignAnswer" message from the web page during playback. It reads a score
 * from the JSON and passes it to the ForeignAddScore plugin of the playback activity, and sends
 * nothing back through the callback.
 */
package com.dradenor.yike.mvp.actions;

import android.app.Activity;

import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.annotation.FeAction;
import com.dradenor.yike.mvp.playback.MvpPlayBackActivity;
import com.dradenor.yike.mvp.playback.hxlive.util.ForeignAddScore;
import com.dradenor.yike.mvp.util.L;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 回放。加学分
 */
@FeAction(name = "HDSendForeignAnswer")
public class HDSendForeignAnswer extends WebAction {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onAction(Activity activity, JSONObject jsonObject, HybridWebView.ReturnCallback returnCallback) throws JSONException {
        // When a Robust redirect is installed and reports this call as supported, the redirect has
        // run instead, and this body is skipped.
        if (PatchProxy.proxy(new Object[]{activity, jsonObject, returnCallback}, this, changeQuickRedirect, false, 60330, new Class[]{Activity.class, JSONObject.class, HybridWebView.ReturnCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        L.e("HDSendForeignAnswer", "加学分 jsonObject [ " + jsonObject + " ] ");
        // optInt gives 0 when "score" is missing or not numeric, so such a message still adds a
        // score of 0.
        int score = jsonObject.optInt("score");
        // Only the playback activity is handled; in any other activity the message is logged and
        // dropped.
        if (activity instanceof MvpPlayBackActivity) {
            MvpPlayBackActivity mvpPlayBackActivity = (MvpPlayBackActivity) activity;
            ForeignAddScore foreignAddScore = (ForeignAddScore) mvpPlayBackActivity.getPluginManager().queryPlugin(ForeignAddScore.class);
            foreignAddScore.addScore(score);
        }
    }
}
