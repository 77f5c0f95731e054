/*
 * Walks from an Activity to the live room activity, then its presenter, then its lesson data,
 * returning null at the first step that fails. Callers get null when the Activity is not a
 * LiveRoomActivity or its presenter is null.
 */
package com.dradenor.yike.screen;

import android.app.Activity;

/**
 * @description 管理一些与直播间相关的额外信息
 */
public class RoomCompatibleUtil {

    public static LiveRoomActivity getRoomActivity(Activity activity) {
        if (activity instanceof LiveRoomActivity) {
            return (LiveRoomActivity) activity;
        } else {
            return null;
        }
    }

    public static LiveRoomPresenter getRoomPresenter(Activity activity) {
        LiveRoomActivity liveRoomActivity = getRoomActivity(activity);
        if (liveRoomActivity != null) {
            return liveRoomActivity.getPresenter();
        } else {
            return null;
        }
    }

    public static LiveRoomData getRoomData(Activity activity) {
        LiveRoomPresenter liveRoomPresenter = getRoomPresenter(activity);
        if (liveRoomPresenter != null) {
            return liveRoomPresenter.getLessonData();
        } else {
            return null;
        }
    }


}
