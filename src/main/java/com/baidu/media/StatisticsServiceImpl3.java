/*
 * Registers itself through @ServiceImpl as the ChatCallback implementation and answers two logging
 * switches from StatisticsUtils. Each method first gives the PatchProxy hook a chance to supply
 * the result.
 */
package com.baidu.media;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.nlog.utils.StatisticsUtils;
import com.dradenor.router.annotation.ServiceImpl;

@ServiceImpl(ChatCallback.class)
public class StatisticsServiceImpl3 implements ChatCallback {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public boolean enablePerformanceLog() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26432, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return StatisticsUtils.enablePerformanceLog(1);
    }

    @Override
    public boolean enableInterceptLog() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26433, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Uses the same StatisticsUtils.enablePerformanceLog call as enablePerformanceLog, passing
        // 5 instead of 1 as the argument.
        return StatisticsUtils.enablePerformanceLog(5);
    }
}
