/*
 * Locks and unlocks the control bar's full-screen control around an interaction. startSsrInteract
 * forces the view out of full screen and disables the full-screen button. stopSsrInteract
 * re-enables the button. Both look up IControlBarComponentService through ControllerProvider on
 * each call, and only log a debug message when no service is registered. stop does not check
 * whether start ran before it.
 */
package com.dradenor.yike.mvp.ssr.utils;

import com.baidu.media.ControllerProvider;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.yike.mvp.plugin.bar.service.IControlBarComponentService;
import com.dradenor.yike.mvp.ssr.config.SsrLog;

public class FixSsrInteractUtils {
    private static final String TAG = "FixSsrInteractUtils";
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * str is handed on as the second argument of setFullScreenBtnClickable(false, ...).
     * forceNoneFullScreen runs first, so the button is disabled only after full screen has been
     * left.
     */
    public static void startSsrInteract(String str) {
        if (PatchProxy.proxy(new Object[]{str}, null, changeQuickRedirect, true, 77776, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        IControlBarComponentService iControlBarComponentService = ControllerProvider.getInstance().getManager(IControlBarComponentService.class);
        if (iControlBarComponentService != null) {
            iControlBarComponentService.forceNoneFullScreen();
            iControlBarComponentService.setFullScreenBtnClickable(false, str);
            return;
        } else {
            SsrLog.d(TAG, "未检测到IControlBarComponentService");
        }
    }

    public static void stopSsrInteract() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 77777, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        IControlBarComponentService iControlBarComponentService = ControllerProvider.getInstance().getManager(IControlBarComponentService.class);
        if (iControlBarComponentService != null) {
            // An empty string is passed here, where start passes its caller's str.
            iControlBarComponentService.setFullScreenBtnClickable(true, "");
        } else {
            SsrLog.d(TAG, "未检测到IControlBarComponentService");
        }
    }
}
