/*
 * Turns a live-room link into a call on ILiveService. courseId and lessonId are parsed leniently
 * to longs, and a non-empty from parameter goes into the extras map. The live service is looked up
 * through ARouter and opens the room. A null activity or uri, or no ILiveService from ARouter,
 * ends the call without opening anything.
 */
package com.dradenor.yike.service;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.syronix.airclass.services.in.screen.ILiveService;
import com.syronix.airclass.services.in.screen.ISaasLiveRoomService;

import java.util.HashMap;
import java.util.Map;

/**
 * Route service of the app link /live/native/room/video: opens the live room of the course and
 * lesson the link names (courseId, lessonId, optional from) through the live jump service.
 */
@Route(path = "/commonPlugin/service/liveRoom/saasLiveRoom")
public class SaasLiveRoomServiceImpl implements ISaasLiveRoomService {

    @Override
    public void init(Context context) {
    }

    @Override
    public void invokeService(Activity activity, Uri uri) {
        if (activity == null || uri == null) {
            return;
        }
        // A missing or malformed id becomes 0 rather than stopping the call, so courseId=abc still
        // requests a room with course 0.
        long courseId = getLongParam(uri, "courseId");
        long lessonId = getLongParam(uri, "lessonId");
        Map<String, Object> extras = new HashMap<>();
        String from = uri.getQueryParameter("from");
        if (!TextUtils.isEmpty(from)) {
            extras.put("from", from);
        }
        ILiveService liveService = ARouter.getInstance().navigation(ILiveService.class);
        if (liveService == null) {
            return;
        }
        liveService.openLiveRoom(activity, courseId, lessonId, extras);
    }

    /**
     * Trims before parsing, so " 42 " yields 42. Absent, empty or non-numeric text, and numbers
     * beyond the long range, give 0 instead of throwing.
     */
    private static long getLongParam(Uri uri, String key) {
        String value = uri.getQueryParameter(key);
        if (TextUtils.isEmpty(value)) {
            return 0L;
        }
        try {
            return Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            return 0L;
        }
    }
}
