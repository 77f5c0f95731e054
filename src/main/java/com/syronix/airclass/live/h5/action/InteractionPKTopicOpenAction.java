/*
 * Answers the page's "interaction_pk_topic_open" call inside a live room by logging the payload
 * and telling the shared SmallClassPkController singleton to dispatch pending work with the
 * argument 1. The payload is only logged and is never parsed, so its fields do not change what
 * happens.
 */
package com.syronix.airclass.live.h5.action;

import android.app.Activity;

import com.baidu.media.SmallClassPkController;
import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.baidu.homework.livecommon.baseroom.RoomBaseActivity;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.annotation.FeAction;
import com.dradenor.yike.screen.LiveRoomActivity;

import org.json.JSONObject;

@FeAction(name = "interaction_pk_topic_open")
public class InteractionPKTopicOpenAction extends WebAction {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onAction(final Activity activity, JSONObject jsonObject, final HybridWebView.ReturnCallback callback) {
        if (PatchProxy.proxy(new Object[]{activity, jsonObject, callback}, this, changeQuickRedirect, false, 18640, new Class[]{Activity.class, JSONObject.class, HybridWebView.ReturnCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only a LiveRoomActivity triggers the dispatch. In a playback or other activity the call
        // is silently dropped.
        if (activity instanceof LiveRoomActivity) {
            RoomBaseActivity.L.e("smallClass", "interaction_pk_topic_open" + jsonObject.toString());
            // The controller is a process-wide singleton, so this reaches whatever PK state it
            // currently holds, not state owned by this action.
            SmallClassPkController.getInstance().dispatchPending(1);
        }
    }
}
