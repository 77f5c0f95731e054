/*
 * Routed service for the 3ScreenLiveRoom path that accepts either a URI or direct course and
 * lesson arguments. Both routes end in openScreenLiveRoom, which only writes an error-level log
 * and opens nothing. invokeService parses the URI parameters and forwards them.
 */
package com.syronix.airclass.service;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.baidu.media.UriParams;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.airclass.services.in.screen.I3ScreenLiveRoomService;
import com.syronix.common.logger.LogcatHelper;

/**
 * 描述: LiveRoom服务
 */
@Route(path = "/teaching_ui/service/liveRoom/3ScreenLiveRoom")
public class I3ScreenLiveRoomServiceImpl implements I3ScreenLiveRoomService {
    /**
     * Hot-patch hook; when a patch handles a method here, that method's body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void invokeService(Activity activity, Uri uri) {
        if (PatchProxy.proxy(new Object[]{activity, uri}, this, changeQuickRedirect, false, 22112, new Class[]{Activity.class, Uri.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null URI returns before the log, so nothing is parsed.
        if (uri == null) {
            return;
        }
        LogcatHelper.e("to3ScreenLiveRoom, deprecated, do nothing, uri = " + uri);
        long courseId = UriParams.getLongParam(uri, "courseId");
        long lessonId = UriParams.getLongParam(uri, "lessonId");
        // isReturnDetail defaults to false when the URI lacks it.
        boolean isReturnDetail = UriParams.getBooleanParam(uri, "isReturnDetail", false);
        String from = UriParams.getStringParam(uri, "from");
        // Forwards the parsed values; openScreenLiveRoom logs again and returns, so they go no
        // further.
        openScreenLiveRoom(activity, courseId, lessonId, isReturnDetail, from);
    }

    @Override
    public void openScreenLiveRoom(Context context, long courseId, long lessonId, boolean isReturnDetail, String from) {
        if (PatchProxy.proxy(new Object[]{context, new Long(courseId), new Long(lessonId), isReturnDetail ? (byte) 1 : (byte) 0, from}, this, changeQuickRedirect, false, 22111, new Class[]{Context.class, Long.TYPE, Long.TYPE, Boolean.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        LogcatHelper.e("to3ScreenLiveRoom, deprecated, do nothing");
    }

    @Override
    public void init(Context context) {
    }
}
