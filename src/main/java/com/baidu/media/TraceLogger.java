/*
 * Writes a mic trace line with request id, code and message through ChatLog2, unless a Robust
 * patch handles the call; awaitMax and time reach only the patch and are not logged.
 */
package com.baidu.media;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class TraceLogger {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static void logTrace(String requestId, int code, String msg, long awaitMax, long time) {
        Object[] objArr = {requestId, new Integer(code), msg, new Long(awaitMax), new Long(time)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        Class cls = Integer.TYPE;
        if (!PatchProxy.proxy(objArr, (Object) null, changeQuickRedirect2, true, 20737, new Class[]{String.class, cls, String.class, Long.TYPE, Long.TYPE}, Void.TYPE).isSupported) {
            ChatLog2.log("on mic trace, requestId " + requestId + " code " + code + ", msg: " + msg);
        }
    }
}
