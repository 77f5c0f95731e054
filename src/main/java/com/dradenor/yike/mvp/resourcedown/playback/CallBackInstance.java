/*
 * Holds one shared ResultCallback16 in a static field: init stores it, call forwards an object to
 * it when one is set, and clear drops it so later calls do nothing.
 */
package com.dradenor.yike.mvp.resourcedown.playback;

import com.baidu.media.ResultCallback16;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class CallBackInstance {
    private static ResultCallback16 callback;
    public static ChangeQuickRedirect changeQuickRedirect;

    public static void call(Object obj) {
        if (!PatchProxy.proxy(new Object[]{obj}, null, changeQuickRedirect, true, 77282, new Class[]{Object.class}, Void.TYPE).isSupported) {
            // The field is read once into a local, so a clear between the null check and the call
            // cannot cause a null dereference.
            ResultCallback16 current = callback;
            if (current != null) {
                current.callback(obj);
            }
        }
    }

    public static void clear() {
        callback = null;
    }

    public static void init(ResultCallback16 resultCallback16) {
        callback = resultCallback16;
    }
}
