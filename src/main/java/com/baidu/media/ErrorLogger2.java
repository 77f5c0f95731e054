/*
 * Forwards throwables to ExceptionReporter, wrapped in a new Throwable whose message carries a
 * timestamp, the current report tag and an optional caller message. The original throwable is kept
 * as the cause.
 */
package com.baidu.media;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.base.ExceptionReporter;

public class ErrorLogger2 {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static void report(Throwable e) {
        // When the patch proxy reports that it handled the call, the method returns without
        // reporting.
        if (PatchProxy.proxy(new Object[]{e}, null, changeQuickRedirect, true, 22843, new Class[]{Throwable.class}, Void.TYPE).isSupported) {
            return;
        }
        // Delegates with a null message, so only the timestamp and tag appear.
        report(null, e);
    }

    public static void report(String message, Throwable e) {
        if (PatchProxy.proxy(new Object[]{message, e}, null, changeQuickRedirect, true, 22844, new Class[]{String.class, Throwable.class}, Void.TYPE).isSupported) {
            return;
        }
        StringBuilder buffer = new StringBuilder();
        buffer.append(System.currentTimeMillis());
        buffer.append(':');
        buffer.append(ReportContext.getInstance().getTag());
        // The message follows the tag with no separator: time 1000, tag "T" and message "m" give
        // "1000:Tm".
        if (!TextUtils.isEmpty(message)) {
            buffer.append(message);
        }
        ExceptionReporter.report(new Throwable(buffer.toString(), e));
    }
}
