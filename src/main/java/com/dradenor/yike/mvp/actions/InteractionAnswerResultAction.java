/*
 * Handles "interactionAnswerResult". It asks the native LCS layer for the video position that
 * belongs to an interaction id and the chosen answer, seeks the player there when a position comes
 * back, and then applies the request's "videoSliceMap".
 */
package com.dradenor.yike.mvp.actions;

import android.app.Activity;

import com.baidu.media.ControllerProvider;
import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.airclass.api.LcsNativeAPI;
import com.dradenor.annotation.FeAction;
import com.dradenor.yike.mvp.plugin.player.IPlayControllerComponentService;
import com.dradenor.yike.mvp.plugin.player.VideoSliceMapApplier;
import com.dradenor.yike.mvp.util.L;

import org.json.JSONException;
import org.json.JSONObject;

@FeAction(name = "interactionAnswerResult")
public class InteractionAnswerResultAction extends WebAction {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onAction(Activity activity, JSONObject jsonObject, HybridWebView.ReturnCallback returnCallback) throws JSONException {
        if (PatchProxy.proxy(new Object[]{activity, jsonObject, returnCallback}, this, changeQuickRedirect, false, 60337, new Class[]{Activity.class, JSONObject.class, HybridWebView.ReturnCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // A missing interactId becomes 0 and a missing selectResult an empty string; both are
        // passed to the native call unchanged.
        long id = jsonObject.optLong("interactId");//题目id
        String selectResult = jsonObject.optString("selectResult");//题的答案
        long playTime = LcsNativeAPI.getHDReSeekTimeWrapper(id, selectResult);

        L.e("tag5", "interactionAnswerResult playTime= " + playTime);
        IPlayControllerComponentService videoControlComponent = ControllerProvider.getInstance().getManager(IPlayControllerComponentService.class);
        // A result of -1 means no seek, and the seek is also skipped when the player service is
        // absent.
        if (videoControlComponent != null && playTime != -1) {
            videoControlComponent.seekTo(playTime);
        }

        // The slice map is applied whether or not a seek happened. optJSONObject gives null when
        // the key is missing or not an object, and apply then receives that null.
        VideoSliceMapApplier.apply(jsonObject.optJSONObject("videoSliceMap"));
    }

}
