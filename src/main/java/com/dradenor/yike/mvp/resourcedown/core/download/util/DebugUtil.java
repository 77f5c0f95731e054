/*
 * Shows a short toast with info prefixed by "debug：" only when BaseAppManager.isQaOrDebug() is
 * true; otherwise the call does nothing. A PatchProxy redirect may take over the call first.
 */
package com.dradenor.yike.mvp.resourcedown.core.download.util;

import com.baidu.homework.base.BaseAppManager;
import com.baidu.media.ToastUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class DebugUtil {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static void debugToast(String info) {
        if (PatchProxy.proxy(new Object[]{info}, null, changeQuickRedirect, true, 76892, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if(BaseAppManager.isQaOrDebug()){
            ToastUtils.showShortToast("debug："+info);
        }
    }
}
