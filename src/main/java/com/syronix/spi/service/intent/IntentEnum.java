/*
 * Lists the kinds of intent and maps an int to one of them by ordinal.
 */
package com.syronix.spi.service.intent;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public enum IntentEnum {
    NONE,
    WEBURL,
    INDEX_ACTIVITY,
    LIVE_COURSE,
    ZYB_INTENT,
    COURSE_DETAIL,
    INIT_ACTIVITY,
    NEW_LIVE_HOME;

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Matches by ordinal, so reordering the constants changes every mapping. For example, 3 gives
     * LIVE_COURSE, while -1 or 8 falls through to NONE. A supported Robust patch result is
     * returned before the loop runs.
     */
    public static IntentEnum valueOf(int version) {
        Integer num = new Integer(version);
        Object[] objArr = new Object[1];
        objArr[0] = num;
        PatchProxyResult proxy = PatchProxy.proxy(objArr, null, changeQuickRedirect, true, 43820, new Class[]{Integer.TYPE}, IntentEnum.class);
        if (proxy.isSupported) {
            return (IntentEnum) proxy.result;
        }
        for (IntentEnum intentEnum : values()) {
            if (intentEnum.ordinal() == version) {
                return intentEnum;
            }
        }
        return NONE;
    }
}
