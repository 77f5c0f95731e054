/*
 * Router service that opens ResubmitCourseActivity. invokeService reads course_id, from and
 * lastfrom from the URI and hands them to resubmitCourse, which builds the intent and starts it.
 * Both methods catch and print any exception, so a bad URI or a failed start leaves the caller's
 * screen as it was and reports nothing back.
 */
package com.baidu.homework.activity.live.service;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.baidu.homework.activity.live.lesson.detail.resubmit.ResubmitCourseActivity;
import com.baidu.media.UriParamUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.airclass.services.in.sale.IReSubmitCourseService;

import java.util.Map;

@Route(path = BaseWorkRouterAddress.RESUBMIT_COURSE)
public class ReSubmitCourseServiceImpl implements IReSubmitCourseService {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Starts the resubmit screen for courseId, passing from and lastFrom into its intent.
     * Exceptions from building or starting the intent are printed and swallowed.
     */
    public void resubmitCourse(Activity activity, long courseId, String from, String lastFrom, Map<String, Object> map) {
        if (PatchProxy.proxy(new Object[]{activity, new Long(courseId), from, lastFrom, map}, this, changeQuickRedirect, false, 2893, new Class[]{Activity.class, Long.TYPE, String.class, String.class, Map.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            activity.startActivity(ResubmitCourseActivity.createIntent(activity, courseId, from, lastFrom));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * No setup is needed before invokeService.
     */
    @Override
    public void init(Context context) {
    }

    @Override
    public void invokeService(Activity activity, Uri uri) {
        if (PatchProxy.proxy(new Object[]{activity, uri}, this, changeQuickRedirect, false, 2894, new Class[]{Activity.class, Uri.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            // from and lastfrom fall back to null when the URI lacks them. The map argument is
            // passed as null.
            resubmitCourse(activity, UriParamUtils.getLongParam(uri, "course_id"), UriParamUtils.getStringParam(uri, "from", null), UriParamUtils.getStringParam(uri, "lastfrom", null), null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
