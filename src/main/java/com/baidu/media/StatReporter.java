/*
 * Static entry points that send statistics events to UserCenterService through ServiceProvider.
 * Each one first lets PatchProxy take the call when a patch supports it.
 */
package com.baidu.media;

import com.baidu.homework.activity.user.UserCenterService;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.spi.provider.ServiceProvider;

public class StatReporter {
    public static ChangeQuickRedirect changeQuickRedirect;

    public StatReporter() {
    }

    public static void reportEvent(String statType, String pa) {
        if (PatchProxy.proxy(new Object[]{statType, pa}, (Object)null, changeQuickRedirect, true, 3714, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // The short form fills key, action and df with empty strings and passes no extra values.
        sendStatEvent(statType, "", "", "", pa);
    }

    /**
     * Forwards the event to the user center service; the extra values are not passed on.
     */
    public static void sendStatEvent(String statType, String key, String action, String df, String pa, String... values) {
        // A supported patch result replaces the send entirely.
        if (PatchProxy.proxy(new Object[]{statType, key, action, df, pa, values}, (Object)null, changeQuickRedirect, true, 3716, new Class[]{String.class, String.class, String.class, String.class, String.class, String[].class}, Void.TYPE).isSupported) {
            return;
        }
        ServiceProvider.get(UserCenterService.class).onNlogStatEvent(statType, key, action, df, pa);
    }
}
