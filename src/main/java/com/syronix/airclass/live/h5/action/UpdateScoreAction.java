/*
 * Handles scoreUpdate by telling the activity's LiveRoomPresenter to refresh the score. The
 * payload and callback are not read, and no reply is sent.
 */
package com.syronix.airclass.live.h5.action;

import android.app.Activity;

import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.annotation.FeAction;
import com.dradenor.yike.screen.LiveRoomPresenter;
import com.dradenor.yike.screen.RoomCompatibleUtil;

import org.json.JSONObject;

@FeAction(name = "scoreUpdate")
public class UpdateScoreAction extends WebAction {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onAction(Activity activity, JSONObject jsonObject, HybridWebView.ReturnCallback returnCallback) {
        // The body runs only when PatchProxy did not take over the call. Since nothing is parsed,
        // onAction here declares no JSONException.
        if (!PatchProxy.proxy(new Object[]{activity, jsonObject, returnCallback}, this, changeQuickRedirect, false, 18661, new Class[]{Activity.class, JSONObject.class, HybridWebView.ReturnCallback.class}, Void.TYPE).isSupported) {
            LiveRoomPresenter roomPresenter = RoomCompatibleUtil.getRoomPresenter(activity);
            // A missing presenter makes the call a no-op.
            if (roomPresenter != null) {
                roomPresenter.updateScore();
            }
        }
    }
}
