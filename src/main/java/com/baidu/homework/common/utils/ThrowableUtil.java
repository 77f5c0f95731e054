/*
 * Two static helpers for Throwable: one follows getCause links down to the innermost cause, and
 * the other renders printStackTrace output into a String. Each first asks PatchProxy whether a
 * replacement body is active and, if so, returns that result instead of running its own code.
 */
package com.baidu.homework.common.utils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.PrintWriter;
import java.io.StringWriter;

public class ThrowableUtil {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 返回异常的最深层原因
     *
     * @param e 异常
     *
     * @return 最深层异常
     */
    public static Throwable getRootCause(Throwable e) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{e}, null, changeQuickRedirect, true, 9881, new Class[]{Throwable.class}, Throwable.class);
        if (proxyResult.isSupported) {
            return (Throwable) proxyResult.result;
        }

        Throwable cause;
        // Walks the chain until getCause returns null, so an exception with no cause is returned
        // as itself.
        while ((cause = e.getCause()) != null) {
            e = cause;
        }
        return e;
    }

    /**
     * 获取当前异常的堆栈信息字符串
     *
     * @return 异常的堆栈信息字符串
     */
    public static String getStackTrace(Throwable e) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{e}, null, changeQuickRedirect, true, 9882, new Class[]{Throwable.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }

        // The PrintWriter writes into the in-memory StringWriter, so the whole trace, including
        // its "Caused by" sections, ends up in sw.
        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw);
        e.printStackTrace(pw);
        return sw.toString();
    }


}
