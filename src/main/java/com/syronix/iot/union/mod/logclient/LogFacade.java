/*
 * Static entry point for logging. Each method offers its arguments to PatchProxy with its own id,
 * returns if a patch handles the call, and otherwise forwards to the same-named method of one
 * shared BaseLog. That logger is a LostLogger, so calls end in android.util.Log output with the
 * tag prefixed "LostLog_". The single-letter methods at the end go through the named wrappers, so
 * they pass the same patch checks.
 */
package com.syronix.iot.union.mod.logclient;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class LogFacade {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Private and assigned only at its declaration, so every call in this class reaches the same
     * LostLogger instance.
     */
    private static BaseLog logger = new LostLogger();

    public static int getLogFlags() {
        // Unpatched, this returns LostLogger's flags, which are 0.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 39084, new Class[0], Integer.TYPE);
        return proxy.isSupported ? ((Integer) proxy.result).intValue() : logger.getLogFlags();
    }

    public static boolean isEnabled() {
        // Reports BaseLog's static enabled flag, which is true unless something changes it.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 39144, new Class[0], Boolean.TYPE);
        return proxy.isSupported ? ((Boolean) proxy.result).booleanValue() : logger.isEnabled();
    }

    /**
     * Debug level with an empty tag; the message-only methods below differ only in level.
     */
    public static void logDebug(String msg) {
        if (PatchProxy.proxy(new Object[]{msg}, null, changeQuickRedirect, true, 39093, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        logger.logDebug(msg);
    }

    public static void logInfoMessage(String msg) {
        if (PatchProxy.proxy(new Object[]{msg}, null, changeQuickRedirect, true, 39099, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        logger.logInfoMessage(msg);
    }

    public static void logWarnMessage(String msg) {
        if (PatchProxy.proxy(new Object[]{msg}, null, changeQuickRedirect, true, 39105, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        logger.logWarnMessage(msg);
    }

    public static void logErrorMessage(String msg) {
        if (PatchProxy.proxy(new Object[]{msg}, null, changeQuickRedirect, true, 39111, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        logger.logErrorMessage(msg);
    }

    /**
     * Tagged forms keep the caller's tag, which LostLogger prints as "LostLog_" followed by the
     * tag.
     */
    public static void logDebugTagged(String tag, String message) {
        if (PatchProxy.proxy(new Object[]{tag, message}, null, changeQuickRedirect, true, 39094, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        logger.logDebugTagged(tag, message);
    }

    public static void logInfoTagged(String tag, String message) {
        if (PatchProxy.proxy(new Object[]{tag, message}, null, changeQuickRedirect, true, 39100, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        logger.logInfoTagged(tag, message);
    }

    public static void logWarnTagged(String tag, String message) {
        if (PatchProxy.proxy(new Object[]{tag, message}, null, changeQuickRedirect, true, 39106, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        logger.logWarnTagged(tag, message);
    }

    public static void logErrorTagged(String tag, String message) {
        if (PatchProxy.proxy(new Object[]{tag, message}, null, changeQuickRedirect, true, 39112, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        logger.logErrorTagged(tag, message);
    }

    /**
     * The throwable reaches writeLog, but LostLogger prints only the message, so the default
     * logger does not show the stack trace.
     */
    public static void logDebugWithThrowable(String tag, String msg, Throwable t) {
        if (PatchProxy.proxy(new Object[]{tag, msg, t}, null, changeQuickRedirect, true, 39095, new Class[]{String.class, String.class, Throwable.class}, Void.TYPE).isSupported) {
            return;
        }
        logger.logDebugWithThrowable(tag, msg, t);
    }

    public static void logErrorWithThrowable(String tag, String msg, Throwable t) {
        if (PatchProxy.proxy(new Object[]{tag, msg, t}, null, changeQuickRedirect, true, 39115, new Class[]{String.class, String.class, Throwable.class}, Void.TYPE).isSupported) {
            return;
        }
        logger.logErrorWithThrowable(tag, msg, t);
    }

    /**
     * The code takes the place of getLogFlags() in writeLog's logFlag argument. LostLogger ignores
     * it, so the output matches logDebugTagged.
     */
    public static void logDebugCode(String tag, String msg, int errorCode) {
        if (PatchProxy.proxy(new Object[]{tag, msg, new Integer(errorCode)}, null, changeQuickRedirect, true, 39097, new Class[]{String.class, String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        logger.logDebugCode(tag, msg, errorCode);
    }

    public static void logInfoCode(String tag, String message, int eventCode) {
        if (PatchProxy.proxy(new Object[]{tag, message, new Integer(eventCode)}, null, changeQuickRedirect, true, 39103, new Class[]{String.class, String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        logger.logInfoCode(tag, message, eventCode);
    }

    public static void logWarnCode(String tag, String msg, int errorCode) {
        if (PatchProxy.proxy(new Object[]{tag, msg, new Integer(errorCode)}, null, changeQuickRedirect, true, 39109, new Class[]{String.class, String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        logger.logWarnCode(tag, msg, errorCode);
    }

    /**
     * Warn level with both a throwable and a code, and the code becomes the logFlag as in
     * logWarnCode.
     */
    public static void logWarnWithCode(String tag, String msg, Throwable t, int errorCode) {
        if (PatchProxy.proxy(new Object[]{tag, msg, t, new Integer(errorCode)}, null, changeQuickRedirect, true, 39110, new Class[]{String.class, String.class, Throwable.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        logger.logWarnWithCode(tag, msg, t, errorCode);
    }

    /**
     * Error-level code form; as in the other code forms, the code replaces the flags.
     */
    public static void logErrorCode(String tag, String msg, int errorCode) {
        if (PatchProxy.proxy(new Object[]{tag, msg, new Integer(errorCode)}, null, changeQuickRedirect, true, 39117, new Class[]{String.class, String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        logger.logErrorCode(tag, msg, errorCode);
    }

    /**
     * Error level with a throwable and a code, mirroring logWarnWithCode.
     */
    public static void logErrorWithCode(String tag, String msg, Throwable t, int errorCode) {
        if (PatchProxy.proxy(new Object[]{tag, msg, t, new Integer(errorCode)}, null, changeQuickRedirect, true, 39120, new Class[]{String.class, String.class, Throwable.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        logger.logErrorWithCode(tag, msg, t, errorCode);
    }

    /**
     * Logs at error level with an empty tag and message, so under LostLogger this prints the tag
     * "LostLog_" and an empty message.
     */
    public static void logThrowable(Throwable t) {
        if (PatchProxy.proxy(new Object[]{t}, null, changeQuickRedirect, true, 39113, new Class[]{Throwable.class}, Void.TYPE).isSupported) {
            return;
        }
        logger.logThrowable(t);
    }

    /**
     * Warn level with tag, message and throwable, and the default logger prints only the message.
     */
    public static void logWarn(String tag, String message, Throwable t) {
        if (PatchProxy.proxy(new Object[]{tag, message, t}, null, changeQuickRedirect, true, 39107, new Class[]{String.class, String.class, Throwable.class}, Void.TYPE).isSupported) {
            return;
        }
        logger.logWarn(tag, message, t);
    }

    /**
     * Error level with an empty tag plus the message and throwable.
     */
    public static void logError(String msg, Throwable t) {
        if (PatchProxy.proxy(new Object[]{msg, t}, null, changeQuickRedirect, true, 39114, new Class[]{String.class, Throwable.class}, Void.TYPE).isSupported) {
            return;
        }
        logger.logError(msg, t);
    }

    /** Short forms used by the Kotlin views: d = debug, e = error, with a tag. */
    public static void d(String tag, String message) {
        // d forwards through logDebugTagged, so it gets that method's patch check as well.
        logDebugTagged(tag, message);
    }

    /**
     * Error level; the tag is kept and no throwable is passed.
     */
    public static void e(String tag, String message) {
        logErrorTagged(tag, message);
    }

    /**
     * Same as logErrorWithThrowable.
     */
    public static void e(String tag, String message, Throwable t) {
        logErrorWithThrowable(tag, message, t);
    }

    public static void e(String tag, Throwable t) {
        // The message is taken from the throwable, so a null t, or one without a message, gives a
        // null message. Traced: e("Net", null) reaches LostLogger.writeLog at level 4 with message
        // null and prints Log.e("LostLog_Net", "Log with null Object").
        logErrorWithThrowable(tag, t == null ? null : t.getMessage(), t);
    }
}
