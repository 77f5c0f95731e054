/*
 * Base for loggers. Each package-private wrapper fixes a level (1 debug, 2 info, 3 warn, 4 error),
 * fills in an empty tag or message where the call has none, and passes everything to the abstract
 * writeLog with LogType.app and the shared enabled flag. Calls that carry an error or event code
 * pass that code in the logFlag slot, and the rest use getLogFlags(). Every method first offers
 * its arguments to PatchProxy with its own id and skips its body if a patch reports support.
 * printLog maps a level to the matching android.util.Log call for subclasses, and a shutdown
 * receiver hands control to onShutdown.
 */
package com.syronix.iot.union.mod.logclient;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.baidu.media.LogType;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public abstract class BaseLog {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Static, so one threshold serves every logger; LostLogger drops any level below it, and 0
     * lets levels 0 to 4 through.
     */
    static int minLevel = 0;
    /**
     * Static flag handed to writeLog as enableByUser on every call and returned by isEnabled; it
     * is true by default.
     */
    static boolean enabled = true;
    /**
     * Reacts only to the system shutdown broadcast, and the instance must be registered with a
     * Context before it receives anything.
     */
    protected BroadcastReceiver shutdownReceiver = new BroadcastReceiver() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onReceive(Context context, Intent intent) {
            // Returns early when a patch handles the call or when the action is anything else. The
            // note goes through LogFacade, whose logger may be a different instance from the one
            // that then runs onShutdown.
            if (PatchProxy.proxy(new Object[]{context, intent}, this, changeQuickRedirect, false, 39039, new Class[]{Context.class, Intent.class}, Void.TYPE).isSupported || !"android.intent.action.ACTION_SHUTDOWN".equals(intent.getAction())) {
                return;
            }
            LogFacade.logDebug("android.intent.action.ACTION_SHUTDOWN");
            BaseLog.this.onShutdown();
        }
    };

    /**
     * Supplies the logFlag for every wrapper that has no code of its own.
     */
    abstract int getLogFlags();

    abstract void onShutdown();

    /**
     * Single sink for all wrappers. level uses the same 0 to 4 scale as printLog, and message may
     * be any Object or null.
     */
    abstract void writeLog(int logType, int level, boolean enableByUser, String tag, Object message, Throwable tr, int logFlag);

    BaseLog() {
    }

    void logDebugWithThrowable(String tag, String msg, Throwable t) {
        if (PatchProxy.proxy(new Object[]{tag, msg, t}, this, changeQuickRedirect, false, 38998, new Class[]{String.class, String.class, Throwable.class}, Void.TYPE).isSupported) {
            return;
        }
        writeLog(LogType.app.value(), 1, enabled, tag, msg, t, getLogFlags());
    }

    /**
     * The errorCode goes in the logFlag slot in place of getLogFlags(), and the other code
     * variants below do the same with their code.
     */
    void logDebugCode(String tag, String msg, int errorCode) {
        if (PatchProxy.proxy(new Object[]{tag, msg, new Integer(errorCode)}, this, changeQuickRedirect, false, 39000, new Class[]{String.class, String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        writeLog(LogType.app.value(), 1, enabled, tag, msg, null, errorCode);
    }

    void logDebugTagged(String tag, String message) {
        if (PatchProxy.proxy(new Object[]{tag, message}, this, changeQuickRedirect, false, 38997, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        writeLog(LogType.app.value(), 1, enabled, tag, message, null, getLogFlags());
    }

    /**
     * With no tag argument the tag is the empty string, as in the other message-only wrappers.
     */
    void logDebug(String msg) {
        if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 38996, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        writeLog(LogType.app.value(), 1, enabled, "", msg, null, getLogFlags());
    }

    /**
     * At info level the eventCode takes the logFlag slot, just as errorCode does at the other
     * levels.
     */
    void logInfoCode(String tag, String message, int eventCode) {
        if (PatchProxy.proxy(new Object[]{tag, message, new Integer(eventCode)}, this, changeQuickRedirect, false, 39006, new Class[]{String.class, String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        writeLog(LogType.app.value(), 2, enabled, tag, message, null, eventCode);
    }

    void logInfoTagged(String tag, String message) {
        if (PatchProxy.proxy(new Object[]{tag, message}, this, changeQuickRedirect, false, 39003, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        writeLog(LogType.app.value(), 2, enabled, tag, message, null, getLogFlags());
    }

    void logInfoMessage(String msg) {
        if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 39002, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        writeLog(LogType.app.value(), 2, enabled, "", msg, null, getLogFlags());
    }

    /**
     * Warn level with both a throwable and a code, and the code replaces getLogFlags() as the
     * logFlag.
     */
    void logWarnWithCode(String tag, String msg, Throwable t, int errorCode) {
        if (PatchProxy.proxy(new Object[]{tag, msg, t, new Integer(errorCode)}, this, changeQuickRedirect, false, 39013, new Class[]{String.class, String.class, Throwable.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        writeLog(LogType.app.value(), 3, enabled, tag, msg, t, errorCode);
    }

    void logWarnCode(String tag, String msg, int errorCode) {
        if (PatchProxy.proxy(new Object[]{tag, msg, new Integer(errorCode)}, this, changeQuickRedirect, false, 39012, new Class[]{String.class, String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        writeLog(LogType.app.value(), 3, enabled, tag, msg, null, errorCode);
    }

    void logWarnTagged(String tag, String message) {
        if (PatchProxy.proxy(new Object[]{tag, message}, this, changeQuickRedirect, false, 39009, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        writeLog(LogType.app.value(), 3, enabled, tag, message, null, getLogFlags());
    }

    void logWarnMessage(String msg) {
        if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 39008, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        writeLog(LogType.app.value(), 3, enabled, "", msg, null, getLogFlags());
    }

    void logWarn(String tag, String message, Throwable t) {
        if (PatchProxy.proxy(new Object[]{tag, message, t}, this, changeQuickRedirect, false, 39010, new Class[]{String.class, String.class, Throwable.class}, Void.TYPE).isSupported) {
            return;
        }
        writeLog(LogType.app.value(), 3, enabled, tag, message, t, getLogFlags());
    }

    /**
     * Error-level counterpart of logWarnWithCode.
     */
    void logErrorWithCode(String tag, String msg, Throwable t, int errorCode) {
        if (PatchProxy.proxy(new Object[]{tag, msg, t, new Integer(errorCode)}, this, changeQuickRedirect, false, 39023, new Class[]{String.class, String.class, Throwable.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        writeLog(LogType.app.value(), 4, enabled, tag, msg, t, errorCode);
    }

    void logErrorCode(String tag, String msg, int errorCode) {
        if (PatchProxy.proxy(new Object[]{tag, msg, new Integer(errorCode)}, this, changeQuickRedirect, false, 39020, new Class[]{String.class, String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        writeLog(LogType.app.value(), 4, enabled, tag, msg, null, errorCode);
    }

    void logErrorMessage(String msg) {
        if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 39014, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        writeLog(LogType.app.value(), 4, enabled, "", msg, null, getLogFlags());
    }

    void logThrowable(Throwable t) {
        if (PatchProxy.proxy(new Object[]{t}, this, changeQuickRedirect, false, 39016, new Class[]{Throwable.class}, Void.TYPE).isSupported) {
            return;
        }
        // Both tag and message are empty strings, so the throwable is the only content.
        writeLog(LogType.app.value(), 4, enabled, "", "", t, getLogFlags());
    }

    void logErrorTagged(String tag, String message) {
        if (PatchProxy.proxy(new Object[]{tag, message}, this, changeQuickRedirect, false, 39015, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        writeLog(LogType.app.value(), 4, enabled, tag, message, null, getLogFlags());
    }

    void logErrorWithThrowable(String tag, String msg, Throwable t) {
        if (PatchProxy.proxy(new Object[]{tag, msg, t}, this, changeQuickRedirect, false, 39018, new Class[]{String.class, String.class, Throwable.class}, Void.TYPE).isSupported) {
            return;
        }
        writeLog(LogType.app.value(), 4, enabled, tag, msg, t, getLogFlags());
    }

    /**
     * The tag is empty, and message and throwable are passed through unchanged.
     */
    void logError(String msg, Throwable t) {
        if (PatchProxy.proxy(new Object[]{msg, t}, this, changeQuickRedirect, false, 39017, new Class[]{String.class, Throwable.class}, Void.TYPE).isSupported) {
            return;
        }
        writeLog(LogType.app.value(), 4, enabled, "", msg, t, getLogFlags());
    }

    /**
     * Reads the static flag, so every instance reports the same value.
     */
    boolean isEnabled() {
        return enabled;
    }

    /**
     * Does nothing when show is false. With show true, level 3 and tag "T" become Log.w("T",
     * message), and a level outside 0 to 4 prints nothing.
     */
    void printLog(boolean show, int logType, int level, String tag, String message) {
        if (!PatchProxy.proxy(new Object[]{new Byte(show ? (byte) 1 : (byte) 0), new Integer(logType), new Integer(level), tag, message}, this, changeQuickRedirect, false, 39036, new Class[]{Boolean.TYPE, Integer.TYPE, Integer.TYPE, String.class, String.class}, Void.TYPE).isSupported && show) {
            // Level 0 (verbose) returns at once, and the return only skips the checks below, which
            // could not match anyway.
            if (level == 0) {
                Log.v(tag, message);
                return;
            }
            if (level == 1) {
                Log.d(tag, message);
            } else if (level == 2) {
                Log.i(tag, message);
            } else if (level == 3) {
                Log.w(tag, message);
            } else if (level == 4) {
                Log.e(tag, message);
            }
        }
    }
}
