/*
 * Maps an integer code to one of four icon kinds by ordinal position, each carrying a display
 * label; any other code yields NONE.
 */
package com.baidu.homework.common.net.model.v1.common;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public enum ExtraIconType {
    NONE("\u65e0\u56fe\u6807"),
    NEW("\u65b0"),
    HOT("\u70ed"),
    RUSH("\u62a2");

    public static ChangeQuickRedirect changeQuickRedirect;
    public String label;

    ExtraIconType(String label) {
        this.label = label;
    }

    /**
     * Linear scan over values(): valueOf(2) returns HOT, valueOf(3) returns RUSH, and a negative
     * or larger code falls through to NONE. PatchProxy can pre-empt the scan.
     */
    public static ExtraIconType valueOf(int type) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(type)}, null, changeQuickRedirect, true, 7994, new Class[]{Integer.TYPE}, ExtraIconType.class);
        if (proxy.isSupported) {
            return (ExtraIconType) proxy.result;
        }
        ExtraIconType[] values = values();
        for (ExtraIconType extraIconType : values) {
            if (extraIconType.ordinal() == type) {
                return extraIconType;
            }
        }
        return NONE;
    }
}
