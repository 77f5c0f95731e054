package com.dradenor.doraemon.utils;

import android.content.Context;

import androidx.annotation.Keep;

import com.baidu.homework.base.BaseAppManager;
import com.baidu.homework.common.utils.TextUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.base.ExceptionReporter;

@Keep
public class IpUtils {
    /**
     * When a replacement is registered here, PatchProxy.proxy can run it in place of a method
     * body. A result with isSupported set skips the original code.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String sDefaultIpAddress = "0.0.0.0";

    private static String getIpAddress(Context context) {
        return null;
    }

    public static String getIpAddress() {
        // A supported patch result is returned as is, without the empty-value fallback.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 48036, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        String ipAddress = "";
        try {
            Context application = BaseAppManager.getApplication();
            ipAddress = getIpAddress(application);
        } catch (Exception e) {
            // Exceptions are reported only in QA or debug builds. Every other build swallows them
            // and returns the fallback.
            if (BaseAppManager.isQaOrDebug()) {
                ExceptionReporter.report(e);
            }
        }
        return TextUtil.isEmpty(ipAddress) ? "0.0.0.0" : ipAddress;
    }
}
