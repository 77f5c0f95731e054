/*
 * Turns an integer code into one of four content kinds by ordinal position, each with a display
 * label, and treats any code outside 0 to 3 as HYBRID.
 */
package com.baidu.homework.common.net.model.v1.common;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public enum ContentType {
    HYBRID("\u56fe\u6587\u5185\u5bb9"),
    GOOD_EVALUATE("\u597d\u8bc4"),
    REQUEST_EVALUATE("\u9080\u8bf7\u8bc4\u4ef7"),
    THANKS("\u611f\u8c22");

    public static ChangeQuickRedirect changeQuickRedirect;
    public String label;

    ContentType(String label) {
        this.label = label;
    }

    /**
     * PatchProxy is asked first and its result wins when isSupported is set; otherwise the loop
     * matches ordinals, so valueOf(3) gives THANKS while valueOf(4) or valueOf(-1) gives HYBRID.
     */
    public static ContentType valueOf(int type) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(type)}, null, changeQuickRedirect, true, 7985, new Class[]{Integer.TYPE}, ContentType.class);
        if (proxy.isSupported) {
            return (ContentType) proxy.result;
        }
        ContentType[] values = values();
        for (ContentType contentType : values) {
            if (contentType.ordinal() == type) {
                return contentType;
            }
        }
        return HYBRID;
    }
}
