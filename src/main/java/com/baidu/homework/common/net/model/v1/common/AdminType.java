/*
 * Maps an integer code onto one of three admin kinds by ordinal position, each constant carrying a
 * display label, and falls back to NONE for any code that matches no constant.
 */
package com.baidu.homework.common.net.model.v1.common;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public enum AdminType {
    NONE("\u975e\u7ba1\u7406\u5458"),
    NATIVE("\u5ba2\u6237\u7aef\u7ba1\u7406\u5458"),
    IKNOW("\u77e5\u9053\u7ba1\u7406\u5458");

    public static ChangeQuickRedirect changeQuickRedirect;
    public String label;

    AdminType(String label) {
        this.label = label;
    }

    /**
     * Scans the constants for one whose ordinal equals type, so declaration order is the code
     * mapping: 0 gives NONE, 2 gives IKNOW, and 3 or -1 fall through to NONE. PatchProxy may
     * supply the result first.
     */
    public static AdminType valueOf(int type) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(type)}, null, changeQuickRedirect, true, 7982, new Class[]{Integer.TYPE}, AdminType.class);
        if (proxy.isSupported) {
            return (AdminType) proxy.result;
        }
        AdminType[] values = values();
        for (AdminType adminType : values) {
            if (adminType.ordinal() == type) {
                return adminType;
            }
        }
        return NONE;
    }
}
