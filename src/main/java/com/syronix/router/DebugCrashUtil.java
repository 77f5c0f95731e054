/*
 * Rethrows a throwable on the UI thread wrapped in a RuntimeException, unless a Robust patch takes
 * over.
 */
package com.syronix.router;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.tp.ThreadUtils;

public class DebugCrashUtil {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static void crash(Throwable throwable) {
        if (PatchProxy.proxy(new Object[]{throwable}, null, changeQuickRedirect, true, 43545, new Class[]{Throwable.class}, Void.TYPE).isSupported) {
            return;
        }
        // The throw runs later inside the posted task, so crash itself returns normally to its
        // caller.
        ThreadUtils.runOnUiThread(() -> {
            if (!PatchProxy.proxy(new Object[]{throwable}, null, changeQuickRedirect, true, 43546, new Class[]{Throwable.class}, Void.TYPE).isSupported) {
                throw new RuntimeException("Throwable to Process!!!", throwable);
            }
        });
    }
}
