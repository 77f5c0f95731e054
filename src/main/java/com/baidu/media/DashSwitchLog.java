/*
 * Keeps a debug on/off flag for the dash switch in DebugSwitches under one key, and sends debug
 * and error messages to a TaggedLogger tagged "dashvader". Each method first offers the call to
 * PatchProxy.proxy. When the returned result isSupported, that result is returned (or nothing, for
 * void methods) and the normal body is skipped.
 */
package com.baidu.media;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class DashSwitchLog {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * One logger is shared by every static call of this class.
     */
    private static TaggedLogger logger = new TaggedLogger("dashvader", true);

    public static boolean isDashSwitchOn() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 25772, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return DebugSwitches.getBoolean("KEY_DASH_SWITCH");
    }

    public static void logDebug(String msg, String tag) {
        if (PatchProxy.proxy(new Object[]{msg, tag}, null, changeQuickRedirect, true, 25773, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        logger.d(msg, tag);
    }

    public static void setDashSwitch(boolean value) {
        // The boolean goes into the proxy's argument array as a Byte of 1 or 0, while the declared
        // parameter type stays Boolean.TYPE.
        if (PatchProxy.proxy(new Object[]{new Byte(value ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 25771, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        DebugSwitches.putBoolean("KEY_DASH_SWITCH", value);
    }

    public static void logError(String msg, String obj, Object log) {
        if (PatchProxy.proxy(new Object[]{msg, obj, log}, null, changeQuickRedirect, true, 25774, new Class[]{String.class, String.class, Object.class}, Void.TYPE).isSupported) {
            return;
        }
        logger.e(msg, obj, log);
    }
}
