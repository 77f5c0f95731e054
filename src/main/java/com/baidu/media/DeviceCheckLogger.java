/*
 * Sends device-check messages to one shared TaggedLogger at error level; when PatchProxy reports
 * the call as supported, it returns early and nothing is logged.
 */
package com.baidu.media;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 这个类是用于专门打印部分日志
 */
public class DeviceCheckLogger {
    public static ChangeQuickRedirect changeQuickRedirect;
    static TaggedLogger LOGGER = new TaggedLogger("DeviceCheck", true);

    public static void log(String msg){
        if (PatchProxy.proxy(new Object[]{msg}, null, changeQuickRedirect, true, 24936, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        LOGGER.e("log_..device",msg);
    }
}
