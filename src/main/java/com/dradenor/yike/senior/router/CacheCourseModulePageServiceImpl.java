/*
 * ARouter service that opens the offline-course page by looking up IOfflineCourseRouteService
 * through ServiceLocator2 and invoking it with a null Uri.
 */
package com.dradenor.yike.senior.router;

import android.app.Activity;
import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.baidu.media.ServiceLocator2;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.airclass.services.in.mvp.IOfflineCourseRouteService;
import com.syronix.airclass.services.in.senior.cache.I2CacheCourseModulePageService;

@Route(path = "/teachingSenior/service/senior/fedownloadcourselist")
public class CacheCourseModulePageServiceImpl implements I2CacheCourseModulePageService {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Nothing to set up; this service keeps no state.
     */
    @Override
    public void init(Context context) {

    }

    @Override
    public void toFeOffLineCacheCoursePage(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 80304, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        // The context must be an Activity; a failed cast, lookup or call is caught and only
        // printed, so navigation fails silently.
        try {
            ServiceLocator2.getInstance().getService(IOfflineCourseRouteService.class).invokeService((Activity) context, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
