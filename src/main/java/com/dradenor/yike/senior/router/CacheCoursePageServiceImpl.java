/*
 * ARouter service that opens DownloadCourseListActivity, either from a route Uri through
 * invokeService or directly through toCacheCoursePage. invokeService pulls the selectTaskId query
 * value and forwards it to toCacheCoursePage, which hands that id to
 * DownloadCourseListActivity.toHere.
 */
package com.dradenor.yike.senior.router;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.baidu.media.UriParamUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.airclass.services.in.senior.cache.ICacheCoursePageService;
import com.dradenor.yike.senior.secondpage.playbackcache.download.DownloadCourseListActivity;

import java.util.Map;

@Route(path = "/teachingSenior/service/senior/cacheCourses")
public class CacheCoursePageServiceImpl implements ICacheCoursePageService {

    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void init(Context context) {

    }

    @Override
    public void invokeService(Activity activity, Uri uri) {
        if (PatchProxy.proxy(new Object[]{activity, uri}, this, changeQuickRedirect, false, 80306, new Class[]{Activity.class, Uri.class}, Void.TYPE).isSupported) {
            return;
        }
        // selectTaskId falls back to null and is passed on as the course id; on this path the
        // optional-args map is always null.
        try {
            toCacheCoursePage(activity, UriParamUtils.getString(uri, "selectTaskId", null), null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void toCacheCoursePage(Context context, String originCouretId, Map<String, Object> optionalArgs) {
        if (PatchProxy.proxy(new Object[]{context, originCouretId, optionalArgs}, this, changeQuickRedirect, false, 80305, new Class[]{Context.class, String.class, Map.class}, Void.TYPE).isSupported) {
            return;
        }
        // Exceptions from starting the page are caught and printed, so callers get no failure
        // signal.
        try {
            DownloadCourseListActivity.toHere(context, originCouretId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
