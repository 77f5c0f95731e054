/*
 * ARouter service that opens DownloadCourseDetailListActivity for one course. invokeService reads
 * courseId and cachingVideo from the route Uri and forwards them to toCacheLessonsPage, which
 * calls DownloadCourseDetailListActivity.toHere. Either entry point can be used on its own, and
 * both swallow and print exceptions.
 */
package com.dradenor.yike.senior.router;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.baidu.media.UriParamUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.airclass.services.in.senior.cache.ICacheLessonsPageService;
import com.dradenor.yike.senior.secondpage.playbackcache.download.DownloadCourseDetailListActivity;

import java.util.Map;

@Route(path = "/teachingSenior/service/senior/cacheLessons")
public class CacheLessonsPageServiceImpl implements ICacheLessonsPageService {

    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void init(Context context) {

    }

    @Override
    public void invokeService(Activity activity, Uri uri) {
        if(PatchProxy.proxy(new Object[]{activity, uri}, this, changeQuickRedirect, false, 80310, new Class[]{Activity.class, Uri.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            // The keys here are courseId and cachingVideo, unlike course_id in the lessons-more
            // route; cachingVideo defaults to false when the Uri lacks it.
            toCacheLessonsPage(activity, UriParamUtils.getLong(uri, "courseId"), UriParamUtils.getBoolean(uri, "cachingVideo", false), null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void toCacheLessonsPage(Context context, long courseId, boolean cachingVideo, Map<String, Object> optionalArgs) {
        // courseId is boxed as Long and the flag as a Byte of 0 or 1, so PatchProxy gets an Object
        // array that lines up with the declared parameter types.
        if (PatchProxy.proxy(new Object[]{context, new Long(courseId), new Byte(cachingVideo ? (byte) 1 : (byte) 0), optionalArgs}, this, changeQuickRedirect, false, 80309, new Class[]{Context.class, Long.TYPE, Boolean.TYPE, Map.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            DownloadCourseDetailListActivity.toHere(context, courseId, cachingVideo);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
