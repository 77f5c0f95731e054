/*
 * Offers a helper that closes a resource while ignoring failures.
 */
package com.dradenor.net.download;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.Closeable;
import java.io.IOException;

public class Utils {
    public static ChangeQuickRedirect changeQuickRedirect;

    Utils() {
    }


    /**
     * A null argument does nothing and an IOException from close is dropped; unchecked exceptions
     * still propagate to the caller.
     */
    static void closeQuietly(Closeable closeable) {
        if (PatchProxy.proxy(new Object[]{closeable}, null, changeQuickRedirect, true, 54317, new Class[]{Closeable.class}, Void.TYPE).isSupported) {
            return;
        }
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }

}
