/*
 * Maps integer push-message codes to QUESTION and URL by ordinal, each with a label; valueOf(int)
 * may first be served by a PatchProxy redirect.
 */
package com.baidu.homework.common.net.model.v1.common;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public enum PushMessageType {

    /** QUESTION = 0*/
    QUESTION("\u95ee\u4f5c\u4e1a\u6d88\u606f"),
    /** URL = 1*/
    URL("URL\u63a8\u9001\u6d88\u606f"),
    ;
    public static ChangeQuickRedirect changeQuickRedirect;

    public String label;
    PushMessageType(String label) {
        this.label = label;
    }

	/**
	 * Matches the code against each constant's ordinal. Example: valueOf(1) returns URL.
	 */
	public static PushMessageType valueOf(int value) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(value)}, null, changeQuickRedirect, true, 8013, new Class[]{int.class}, PushMessageType.class);
        if (proxy.isSupported) {
            return (PushMessageType) proxy.result;
        }
        PushMessageType[] enums = PushMessageType.values();
        for (PushMessageType e : enums) {
            if (e.ordinal() == value) {
                return e;
            }
        }

        // Any other code, such as 2 or -1, falls back to QUESTION rather than a separate unknown
        // value.
        return QUESTION;
    }
}
