/*
 * Reacts to the AppReady front-end action by passing a zhibo flag to the capture side, set to true
 * exactly when h5AppType is 0. For an IActivity host, the flag goes through the
 * ICaptureComponentService from ControllerProvider and an APP_READY dark stat is recorded. For an
 * IPlaybackActivity host, the flag goes on that activity's CaptureController context instead. Any
 * other activity only gets the log lines.
 */
package com.dradenor.yike.mvp.plugin.ppt.action;

import android.app.Activity;

import com.baidu.media.ControllerProvider;
import com.baidu.media.HybridLogger;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.annotation.FeAction;
import com.dradenor.yike.mvp.inter.act.IActivity;
import com.dradenor.yike.mvp.playback.control.IPlaybackActivity;
import com.dradenor.yike.mvp.plugin.ppt.DARK_STAT_TYPE;
import com.dradenor.yike.mvp.plugin.ppt.PPTPlugin;
import com.dradenor.yike.mvp.plugin.ppt.capture.CaptureController;
import com.dradenor.yike.mvp.plugin.ppt.capture.service.ICaptureComponentService;
import com.dradenor.yike.mvp.util.L;

import org.json.JSONObject;

@FeAction(name = "AppReady")
public class PPTAppReadyWebAction extends LectureAction {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onLectureAction(Activity activity, JSONObject params, HybridWebView.ReturnCallback callback, PPTPlugin plugin) {
        if (PatchProxy.proxy(new Object[]{activity, params, callback, plugin}, this, changeQuickRedirect, false, 74926, new Class[]{Activity.class, JSONObject.class, HybridWebView.ReturnCallback.class, PPTPlugin.class}, Void.TYPE).isSupported) {
            return;
        }
        HybridLogger.logError("ppt PPTAppReadyWebAction params [ " + params + " ] ");
        L.e("mvp_video", "AppReady time[ " + System.currentTimeMillis() + " ]");
        // A missing h5AppType reads as 0, so it is treated like an explicit 0 and sets zhibo to
        // true.
        int optInt = params.optInt("h5AppType");
        if (activity instanceof IActivity) {
            ICaptureComponentService iCaptureComponentService = ControllerProvider.getInstance().getManager(ICaptureComponentService.class);
            // The service may not be registered; the flag is then skipped, but the dark stat below
            // is still recorded.
            if (iCaptureComponentService != null) {
                iCaptureComponentService.setZhibo(optInt == 0);
            }
            // Both numeric slots are passed as -1 here, whereas CoursewareReady passes its status
            // in the first.
            plugin.recordDarkStat(DARK_STAT_TYPE.APP_READY, -1, -1);
        } else if (activity instanceof IPlaybackActivity) {
            CaptureController captureController = ((IPlaybackActivity) activity).getCaptureController();
            if (captureController != null) {
                captureController.captureContext.setZhibo(optInt == 0);
            }
        }
    }
}
