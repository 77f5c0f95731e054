/*
 * Static, deprecated counterpart of Log. Each method sends to one shared TaggedLogger made with an
 * empty tag and debug on, always at error level with an empty first argument, so no thread info or
 * sub-tags appear.
 */
package com.syronix.common.logger;

import androidx.annotation.Keep;

import com.baidu.media.TaggedLogger;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Logger日志的一层封装,供java和kotlin使用
 *
 * @deprecated please use Log class
 */
@Deprecated
@Keep
public final class LogcatHelper {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Shared by every call on every thread; created once when the class loads.
     */
    private static TaggedLogger staticlog = new TaggedLogger("", true);

    public static void json(String message) {
        if (PatchProxy.proxy(new Object[]{message}, null, changeQuickRedirect, true, 23196, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // encodeLog transforms the message before it is logged; encode below runs the same two
        // calls.
        staticlog.e("", staticlog.encodeLog(message));
    }

    public static void encode(String message) {
        if (PatchProxy.proxy(new Object[]{message}, null, changeQuickRedirect, true, 23197, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        staticlog.e("", staticlog.encodeLog(message));
    }

    public static void e(String message) {
        if (PatchProxy.proxy(new Object[]{message}, null, changeQuickRedirect, true, 23198, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        staticlog.e("", message);
    }

    public static void e(String format, Object... args) {
        if (PatchProxy.proxy(new Object[]{format, args}, null, changeQuickRedirect, true, 23199, new Class[]{String.class, Object[].class}, Void.TYPE).isSupported) {
            return;
        }
        // String.format runs first, so a format that does not fit its arguments throws
        // IllegalFormatException to the caller.
        staticlog.e("", String.format(format, args));
    }

    public static void e(Throwable throwable) {
        if (PatchProxy.proxy(new Object[]{throwable}, null, changeQuickRedirect, true, 23200, new Class[]{Throwable.class}, Void.TYPE).isSupported) {
            return;
        }
        // The throwable goes to TaggedLogger as is, with an empty first argument like the other
        // methods.
        staticlog.e("", throwable);
    }

    public static void e(String message, Throwable throwable) {
        if (PatchProxy.proxy(new Object[]{message, throwable}, null, changeQuickRedirect, true, 23201, new Class[]{String.class, Throwable.class}, Void.TYPE).isSupported) {
            return;
        }
        staticlog.e("", message, throwable);
    }
}
