/*
 * Route-invoked entry into a live classroom, registered with ARouter under the path
 * RouterAddress.LIVE_ROOM__MVP names. invokeService first clears the offline mix store and checks
 * the room grant for the URI's courseId and lessonId. It then stores the coursewareType query
 * value in live preferences, logs the lesson id to Arc, and hands the lesson id, course id and
 * from parameter to IMvpService.enterLivePage with an extras map. Each of the two stages catches
 * its own exceptions, so neither stage throws to the caller.
 */
package com.dradenor.yike.mvp;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.baidu.media.OfflineMixLocalStore;
import com.baidu.media.ServiceLocator2;
import com.baidu.media.UriParamHelper;
import com.baidu.media.UriParamUtils;
import com.baidu.media.RoomGrantChecker;
import com.baidu.homework.livecommon.util.LivePreferenceUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.airclass.services.in.mvp.IMvpLiveRouteService;
import com.syronix.airclass.services.in.mvp.IMvpService;
import com.syronix.arc.gate.Arc;
import com.dradenor.yike.mvp.util.L;
import com.dradenor.yike.mvp.util.deviceperformance.MvpDevPerPreference;

import java.util.HashMap;

@Route(path = "/xiaozu/service/liveRoom/mvpLiveRoom")
public class MvpEnterLiveRouteServiceImpl implements IMvpLiveRouteService {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Nothing to set up here; all work happens per call in invokeService.
     */
    @Override
    public void init(Context context) {
    }

    @Override
    public void invokeService(Activity activity, Uri approuterUri) {
        // A null URI ends the call before any state is touched, since every later step reads its
        // query parameters.
        if (PatchProxy.proxy(new Object[]{activity, approuterUri}, this, changeQuickRedirect, false, 60265, new Class[]{Activity.class, Uri.class}, Void.TYPE).isSupported || approuterUri == null) {
            return;
        }
        try {
            // This is cleared on every routed entry, even when checkGranted then refuses it.
            OfflineMixLocalStore.Companion.getLazyInstance().clearMixLocal();
            long courseId = UriParamHelper.getLongParam(approuterUri, "courseId");
            long lessonId = UriParamHelper.getLongParam(approuterUri, "lessonId");

            // Only an explicit false from checkGranted stops entry. An exception in this block is
            // printed and entry goes on.
            if (!RoomGrantChecker.checkGranted(activity, courseId, lessonId)) {
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        L.e("MvpEnterLiveRouteServiceImpl", "通过路由进入教室 approuterPath：" + approuterUri.toString());
        try {
            String coursewareType = approuterUri.getQueryParameter("coursewareType");
            // Defaults to 0 when the parameter is missing, empty or not all digits: "3" stores 3,
            // while "-3" or "3a" store 0. A digits-only value too large for an int makes parseInt
            // throw; the catch below prints it, and the room is not entered.
            int coursewareTypeInt = 0;
            if (!TextUtils.isEmpty(coursewareType) && TextUtils.isDigitsOnly(coursewareType)) {
                coursewareTypeInt = Integer.parseInt(coursewareType);
            }
            // Written before enterLivePage, so the value for this entry is already stored when
            // that call runs.
            LivePreferenceUtils.putInt(MvpDevPerPreference.KEY_MVP_COURSE_WARETYPE, coursewareTypeInt);

            long lessonId = UriParamHelper.getLongParam(approuterUri, "lessonId");
            // A lesson id of 0 is logged as the fixed string "233" instead of "0".
            Arc.logUpdateLessonID(lessonId == 0 ? "233" : String.valueOf(lessonId));

            // Passed empty; this route adds no extras.
            HashMap<String, Object> extras = new HashMap<>();
            // The lesson id first, as the enter flow's steps pass them: enterLivePage reads its first id as the lesson's.
            ServiceLocator2.getInstance().getService(IMvpService.class).enterLivePage(activity, UriParamHelper.getLongParam(approuterUri, "lessonId"), UriParamHelper.getLongParam(approuterUri, "courseId"), UriParamUtils.getStringParam(approuterUri, "from", null), extras);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
