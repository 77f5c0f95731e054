/*
 * Sends an error-level message to LogcatHelper only when LiveCommonHelper.isQaOrDebug2() returns
 * true. In every other case the message is dropped and nothing is logged.
 */
package com.dradenor.yike.senior.secondpage.table.helper;

import com.baidu.media.LiveCommonHelper;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.common.logger.LogcatHelper;

public class QALogcatHelper {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static void e(String string) {
        if (PatchProxy.proxy(new Object[]{string}, null, changeQuickRedirect, true, 80603, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (LiveCommonHelper.isQaOrDebug2()) {
            LogcatHelper.e(string);
        }
    }
}
