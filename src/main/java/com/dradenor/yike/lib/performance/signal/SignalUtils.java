/*
 * Tests whether a message text carries a trace id field; SignalCollect.addData uses it as its
 * fallback filter when no trace id was set on the extension object.
 */
package com.dradenor.yike.lib.performance.signal;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class SignalUtils {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 传入的报文是标准格式，才有traceId字段
     * @param msg 报文
     * @return 报文中是否含有traceId字段
     */
    public static boolean isContainsTraceId(String msg) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{msg}, null, changeQuickRedirect, true, 60140, new Class[]{String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        if (TextUtils.isEmpty(msg)) {
            return false;
        } else if (!msg.contains("\"traceId\":")) {
            return false;
        }

        return true;
    }

}
