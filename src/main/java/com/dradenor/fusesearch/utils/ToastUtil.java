/*
 * Shows a toast by handing the message to the ICorrectProvider returned by CorrectManager; when
 * that is null the message is dropped without error, and a supported PatchProxy result skips the
 * body entirely.
 */
package com.dradenor.fusesearch.utils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.fusesearch.export.CorrectManager;
import com.dradenor.fusesearch.export.ICorrectProvider;

public class ToastUtil {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static void showToast(CharSequence message) {
        if (!PatchProxy.proxy(new Object[]{message}, null, changeQuickRedirect, true, 50827, new Class[]{CharSequence.class}, Void.TYPE).isSupported) {
            ICorrectProvider provider = CorrectManager.getCorrectProvider();
            if (provider != null) {
                provider.showToast(message);
            }
        }
    }
}
