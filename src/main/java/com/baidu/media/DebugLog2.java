/*
 * Provides a static helper that shows a short toast prefixed with "debug：". The hot-patch proxy
 * gets the first chance to handle each call.
 */
package com.baidu.media;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.baidu.homework.base.BaseAppManager;

public class DebugLog2 {

    public static ChangeQuickRedirect changeQuickRedirect;
    public static int retryCount = 0;
    public static boolean debugEnabled;

    // Shows the message only in QA or debug builds.
    public static void logDebug(String msg) {
        // When the patch proxy reports this call as supported, a patched body has already run, so
        // the original toast logic is skipped.
        if (PatchProxy.proxy(new Object[]{msg}, null, changeQuickRedirect, true,
                14703,
                new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (BaseAppManager.isQaOrDebug()) {
            ToastUtils.showShortToast("debug：" + msg);
        }

    }

}
