/*
 * Routed handler that opens the offline lesson list for the course named by the uri's courseId
 * parameter. A null uri returns at once, and a courseId of 0 only shows a toast. Otherwise the
 * jump waits until PermissionUtils2 reports that permission was granted. The target page is then
 * chosen as for offline courses: the pad list activity on tablet layouts, the
 * OfflineLessonSelectList Kuikly page when both switches match 1, and the phone list activity
 * otherwise. Each target receives the course id and the original uri.
 */
package com.dradenor.yike.mvp.service;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.baidu.media.ToastUtils;
import com.baidu.media.UriParamUtils;
import com.baidu.media.PermissionUtils2;
import com.baidu.media.SwitchConfig2;
import com.baidu.media.SwitchKey;
import com.baidu.homework.livecommon.util.ScreenDensityUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.airclass.services.in.mvp.IOfflineLessonRouteService;
import com.dradenor.yike.mvp.kmp.KuiklyRenderActivity;
import com.dradenor.yike.mvp.offline.choose.OfflineLessonListActivity;
import com.dradenor.yike.mvp.offline.choose.OfflineLessonListActivityPad;

import org.json.JSONObject;

@Route(path = RouterAddress.OFFLINE_LESSON_SERVICE)
public class OfflineLessonServiceImpl implements IOfflineLessonRouteService {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void invokeService(final Activity activity, Uri uri) {
        // A null uri stops here, together with the patch check, because every later step reads the
        // uri.
        if (PatchProxy.proxy(new Object[]{activity, uri}, this, changeQuickRedirect, false, 77521, new Class[]{Activity.class, Uri.class}, Void.TYPE).isSupported || uri == null) {
            return;
        }
        final long longParam = UriParamUtils.getLongParam(uri, "courseId");
        // A courseId of 0 counts as absent; the user gets a toast saying the course id is empty,
        // and no page opens.
        if (longParam == 0) {
            ToastUtils.showShortToast("课程Id为空");
        } else {
            // No page is opened until the permission callback fires, and it captures the activity,
            // course id and uri for that later moment.
            PermissionUtils2.notifyGranted(activity, new PermissionUtils2.PermissionAdapter() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onPermissionGranted() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 77522, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    if (ScreenDensityUtil.isTabletLayout(activity)) {
                        OfflineLessonListActivityPad.jump(activity, longParam, uri);
                        return;
                    }
                    boolean z = SwitchConfig2.getSwitch(SwitchKey.room_entry_guard_switch_v1).match == 1;
                    boolean z2 = SwitchConfig2.getSwitch(SwitchKey.offlineCourseKmpAn).match == 1;
                    if (z && z2) {
                        try {
                            JSONObject jSONObject = new JSONObject();
                            jSONObject.put("courseId", longParam);
                            // The Kuikly page receives the whole uri string as downloadUrl, while
                            // the native list activities receive the Uri object itself.
                            jSONObject.put("downloadUrl", uri.toString());
                            jSONObject.put("isFromTabArrow", false);
                            KuiklyRenderActivity.Companion.start(activity, "OfflineLessonSelectList", jSONObject);
                            return;
                        } catch (Exception unused) {
                            return;
                        }
                    }
                    OfflineLessonListActivity.Companion.jump(activity, longParam, uri);
                }
            });
        }
    }

    @Override
    public void init(Context context) {
    }
}
