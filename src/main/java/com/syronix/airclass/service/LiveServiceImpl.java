/*
 * Routed jump service that opens the live-room activity for a course and lesson. Before that, it
 * tells the live time service, when one is registered, that a class is being entered.
 */
package com.syronix.airclass.service;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.baidu.media.ServiceLocator2;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.airclass.services.in.ILiveTimeService;
import com.syronix.airclass.services.in.screen.ILiveService;
import com.dradenor.yike.screen.LiveRoomActivity;

import java.util.Map;

/**
 * 描述: Activity跳转服务
 */
@Route(path = "/teaching_ui/service/jump")
public class LiveServiceImpl implements ILiveService {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void openLiveRoom(Activity context, long courseId, long lessonId, Map<String, Object> extra) {
        if (PatchProxy.proxy(new Object[]{context, new Long(courseId), new Long(lessonId), extra}, this, changeQuickRedirect, false, 22115, new Class[]{Activity.class, Long.TYPE, Long.TYPE, Map.class}, Void.TYPE).isSupported) {
            return;
        }
        // The time service is optional; when the locator returns none, the activity still opens.
        ILiveTimeService timeService = ServiceLocator2.getInstance().getService(ILiveTimeService.class);
        if (timeService != null) {
            timeService.onEnterClass();
        }
        // The intent comes from LiveRoomActivity and is started from the given activity, so
        // context must not be null here.
        Intent intent = LiveRoomActivity.createIntent(context, courseId, lessonId);
        context.startActivity(intent);
    }

    @Override
    public void init(Context context) {
    }
}
