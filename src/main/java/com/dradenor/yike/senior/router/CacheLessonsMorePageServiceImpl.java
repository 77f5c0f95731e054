/*
 * ARouter service that opens DownloadCacheListActivity for one course. invokeService reads
 * course_id and is_return from the route Uri and hands them to toCacheLessonsMorePage, which
 * builds the intent through DownloadCacheListActivity.createIntent and starts it on the given
 * context. Both paths catch and print any exception.
 */
package com.dradenor.yike.senior.router;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.baidu.media.UriParamUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.airclass.services.in.senior.cache.ICacheLessonsMorePageService;
import com.dradenor.yike.senior.secondpage.playbackcache.cache.DownloadCacheListActivity;

import java.util.Map;

@Route(path = "/teachingSenior/service/senior/cacheLessonsMore")
public class CacheLessonsMorePageServiceImpl implements ICacheLessonsMorePageService {

    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void init(Context context) {

    }

    @Override
    public void invokeService(Activity activity, Uri uri) {
        if (PatchProxy.proxy(new Object[]{activity, uri}, this, changeQuickRedirect, false, 80308, new Class[]{Activity.class, Uri.class}, Void.TYPE).isSupported) {
            return;
        }
        // is_return defaults to false; any exception from reading the parameters or from
        // navigation is caught and printed below.
        try {
            toCacheLessonsMorePage(activity, UriParamUtils.getLong(uri, "course_id"), UriParamUtils.getBoolean(uri, "is_return", false), null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The boolean is boxed as a Byte of 0 or 1 for PatchProxy, the same encoding every boolean
     * argument gets in these classes, with the long boxed as Long.
     */
    public void toCacheLessonsMorePage(Context context, long courseId, boolean isReturn, Map<String, Object> optionalArgs) {
        if (PatchProxy.proxy(new Object[]{context, new Long(courseId), new Byte(isReturn ? (byte) 1 : (byte) 0), optionalArgs}, this, changeQuickRedirect, false, 80307, new Class[]{Context.class, Long.TYPE, Boolean.TYPE, Map.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            context.startActivity(DownloadCacheListActivity.createIntent(context, courseId, isReturn));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
