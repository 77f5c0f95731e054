/*
 * Switches the live room to another lesson when the page sends "switchNextLesson". It reads the
 * target course and lesson ids from the payload, builds a LiveChange for the current
 * LiveRoomActivity, and calls changeLive on it. Other activity types only log the payload.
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
import com.dradenor.yike.screen.plugin.nextlive.LiveChange;

import org.json.JSONException;
import org.json.JSONObject;

@FeAction(name = "switchNextLesson")
public class LiveSwitchNextLesson extends WebAction {

    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onAction(Activity activity, JSONObject jsonObject, HybridWebView.ReturnCallback callback) throws JSONException {
        if (PatchProxy.proxy(new Object[]{activity, jsonObject, callback}, this, changeQuickRedirect, false, 18649, new Class[]{Activity.class, JSONObject.class, HybridWebView.ReturnCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // The payload is logged for every activity type, before the type check.
        RoomBaseActivity.L.e("LiveSwitchNextLesson", "参数：" + jsonObject);
        // Outside a LiveRoomActivity the ids are never parsed, so a malformed payload raises
        // nothing there.
        if (activity instanceof LiveRoomActivity) {
            // getLong throws JSONException when "courseId" or "lessonId" is missing or not
            // numeric, and the exception propagates to the caller before any switch begins.
            long courseId = jsonObject.getLong("courseId");
            long lessonId = jsonObject.getLong("lessonId");
            LiveRoomActivity liveRoomActivity = (LiveRoomActivity) activity;
            // A new LiveChange is built on each call and used once. The extra arguments 0 and true
            // are passed as they stand.
            LiveChange liveChange = new LiveChange(liveRoomActivity, courseId, lessonId,0,true);
            liveChange.changeLive();
        }
    }

}
