/*
 * Routed handler that opens the offline course screen, choosing between the native
 * OfflineCourseActivity and a Kuikly-rendered page. Tablet layouts always get the native activity.
 * Phones get the KmpOfflineCourse page only when two remote switches both match 1, and get the
 * native activity otherwise. The uri argument is never read.
 */
package com.dradenor.yike.mvp.service;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.baidu.media.SwitchConfig2;
import com.baidu.media.SwitchKey;
import com.baidu.homework.livecommon.util.ScreenDensityUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.airclass.services.in.mvp.IOfflineCourseRouteService;
import com.dradenor.yike.mvp.kmp.KuiklyRenderActivity;
import com.dradenor.yike.mvp.offline.OfflineCourseActivity;

import org.json.JSONObject;

@Route(path = RouterAddress.OFFLINE_COURSE_SERVICE)
public class OfflineCourseServiceImpl implements IOfflineCourseRouteService {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void invokeService(Activity activity, Uri uri) {
        if (PatchProxy.proxy(new Object[]{activity, uri}, this, changeQuickRedirect, false, 77520, new Class[]{Activity.class, Uri.class}, Void.TYPE).isSupported) {
            return;
        }
        if (ScreenDensityUtil.isTabletLayout(activity)) {
            OfflineCourseActivity.Companion.jump(activity);
            return;
        }
        // Both switches must report match == 1; if either one is off, the phone falls back to the
        // native activity.
        boolean z = SwitchConfig2.getSwitch(SwitchKey.room_entry_guard_switch_v1).match == 1;
        boolean z2 = SwitchConfig2.getSwitch(SwitchKey.offlineCourseKmpAn).match == 1;
        if (z && z2) {
            try {
                JSONObject jSONObject = new JSONObject();
                jSONObject.put("pageName", "KmpOfflineCourse");
                // isFromTabArrow is true on this entry, while the lesson list entry sends false
                // for the same key.
                jSONObject.put("isFromTabArrow", true);
                KuiklyRenderActivity.Companion.start(activity, "KmpOfflineCourse", jSONObject);
                return;
            } catch (Exception unused) {
                return;
            }
        }
        OfflineCourseActivity.Companion.jump(activity);
    }

    @Override
    public void init(Context context) {
    }
}
