/*
 * Handles closeSignView by asking the activity's LiveRoomPresenter to show its right-bottom
 * entrance again. The payload and callback are not used, and no reply is sent.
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

import org.json.JSONException;
import org.json.JSONObject;

@FeAction(name = "closeSignView")
public class TeachingPluginCloseSignViewAction extends WebAction {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onAction(Activity activity, JSONObject jsonObject, HybridWebView.ReturnCallback returnCallback) throws JSONException {
        // The body runs only when PatchProxy did not take over the call. This is the inverted form
        // of the early return used by the other actions.
        if (!PatchProxy.proxy(new Object[]{activity, jsonObject, returnCallback}, this, changeQuickRedirect, false, 18659, new Class[]{Activity.class, JSONObject.class, HybridWebView.ReturnCallback.class}, Void.TYPE).isSupported) {
            LiveRoomPresenter roomPresenter = RoomCompatibleUtil.getRoomPresenter(activity);
            // With no room presenter for this activity, the call is ignored.
            if (roomPresenter != null) {
                roomPresenter.showRightBottomEntrance();
            }
        }
    }
}
