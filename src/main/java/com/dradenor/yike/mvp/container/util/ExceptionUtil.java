/*
 * Turns a Throwable's stack trace into a String by printing it into a StringWriter.
 */
package com.dradenor.yike.mvp.container.util;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.PrintWriter;
import java.io.StringWriter;

public class ExceptionUtil {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static String getTrace(Throwable throwable) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{throwable}, null, changeQuickRedirect, true, 65175, new Class[]{Throwable.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // printStackTrace writes the full trace, including causes, into the in-memory buffer
        // returned below.
        StringWriter stringWriter = new StringWriter();
        throwable.printStackTrace(new PrintWriter(stringWriter));
        return stringWriter.getBuffer().toString();
    }
}
