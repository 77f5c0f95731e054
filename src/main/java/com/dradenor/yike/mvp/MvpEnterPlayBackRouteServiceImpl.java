/*
 * Route-invoked entry into an MVP playback, registered under the path
 * RouterAddress.MVP_ENTER_PLAYBACK_ROUTER_SERVICE names. invokeService stops on a null URI, and on
 * a logged-out user with a short toast. Otherwise it clears the offline mix store and checks the
 * room grant as the live route does, then asks PermissionUtils2 for permission. Once permission is
 * granted, it hands the whole URI string to MvpPlayBackEntryHelper.
 */
package com.dradenor.yike.mvp;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.baidu.media.ToastUtils;
import com.baidu.media.UriParamHelper;
import com.baidu.media.OfflineMixLocalStore;
import com.baidu.media.RoomGrantChecker;
import com.baidu.media.PermissionUtils2;
import com.baidu.media.AppContext2;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.airclass.services.in.mvp.IMvpPlaybackRouteService;
import com.dradenor.yike.mvp.playback.MvpPlayBackEntryHelper;

@Route(path = "/xiaozu/playback/service/approuter")
public class MvpEnterPlayBackRouteServiceImpl implements IMvpPlaybackRouteService {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void init(Context context) {
    }

    @Override
    public void invokeService(final Activity activity, final Uri approuterUri) {
        if (PatchProxy.proxy(new Object[]{activity, approuterUri}, this, changeQuickRedirect, false, 60266, new Class[]{Activity.class, Uri.class}, Void.TYPE).isSupported || approuterUri == null) {
            return;
        }
        // The login check comes before the mix store is cleared, so a logged-out attempt leaves
        // that store as it was.
        if (!AppContext2.getInstance().isLogin()) {
            ToastUtils.showShortToast("用户未登录");
            return;
        }
        try {
            OfflineMixLocalStore.Companion.getLazyInstance().clearMixLocal();
            long courseId = UriParamHelper.getLongParam(approuterUri, "courseId");
            long lessonId = UriParamHelper.getLongParam(approuterUri, "lessonId");

            // Only a false result stops here; an exception from the clear or the check is printed,
            // and the flow goes on to the permission request.
            if (!RoomGrantChecker.checkGranted(activity, courseId, lessonId)) {
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // activity and approuterUri are final so the callback can still use them after this method
        // has returned.
        PermissionUtils2.notifyGranted(activity, new PermissionUtils2.PermissionAdapter() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onPermissionGranted() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 60267, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // The full URI string is passed, so the helper reads the parameters it needs from
                // it.
                MvpPlayBackEntryHelper.getInstance().enterMvpPlayBackPage(activity, approuterUri.toString());
            }
        });
    }
}
