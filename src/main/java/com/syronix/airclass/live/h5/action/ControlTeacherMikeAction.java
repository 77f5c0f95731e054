/*
 * Mutes or unmutes the teacher's audio when the page sends "controlTeacherMike". The payload's
 * "mike" integer is logged, read, and turned into a mute flag on the room's video plugin. Only a
 * LiveRoomActivity is acted on.
 */
package com.syronix.airclass.live.h5.action;

import android.app.Activity;

import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.baidu.homework.livecommon.baseroom.RoomBaseActivity;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.annotation.FeAction;
import com.dradenor.yike.screen.LiveRoomActivity;

import org.json.JSONException;
import org.json.JSONObject;

@FeAction(name = "controlTeacherMike")
public class ControlTeacherMikeAction extends WebAction {

    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onAction(Activity activity, JSONObject jsonObject, HybridWebView.ReturnCallback callback) throws JSONException {
        if (PatchProxy.proxy(new Object[]{activity, jsonObject, callback}, this, changeQuickRedirect, false, 18639, new Class[]{Activity.class, JSONObject.class, HybridWebView.ReturnCallback.class}, Void.TYPE).isSupported) {
            return;
        }

        // Logging comes before parsing, so a payload that lacks "mike" is still recorded before
        // getInt throws.
        RoomBaseActivity.L.e("controlTeacherMike", " params [ " + jsonObject + " ] ");

        // getInt throws JSONException when "mike" is missing or not numeric, and that exception
        // reaches the caller.
        int mute = jsonObject.getInt("mike");

        // mike 0 gives setMuteState(true), which mutes the teacher. Any other value, for example
        // 1, unmutes. Other activity types are ignored even though "mike" has already been parsed.
        if ((activity instanceof LiveRoomActivity)) {
            ((LiveRoomActivity) activity).presenter.getVideoPlugin().setMuteState(mute == 0);
        }
    }
}
