/*
 * Writes timing-trace log lines: l passes each message to LiveLog2.info under the fixed tag
 * "lcs-time-trace", unless a patch redirect handles the call first.
 */
package com.dradenor.yike.mvp.message.bizimpl.recover.utils;

import com.baidu.media.LiveLog2;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class DTT {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static void l(String message) {
        if (PatchProxy.proxy(new Object[]{message}, null, changeQuickRedirect, true, 66763, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        LiveLog2.info("lcs-time-trace", message);
    }
}
