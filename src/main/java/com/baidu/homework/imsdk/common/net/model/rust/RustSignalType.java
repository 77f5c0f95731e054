/*
 * Maps custom signal codes to named constants that each carry an English label. The codes run from
 * -3 to 7 with no repeats, and getRustSignalType turns a received int back into its constant.
 */
package com.baidu.homework.imsdk.common.net.model.rust;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * rust自定义信令类型
 */
public enum RustSignalType {
    LCS_OLD(5,"Old Long Connection Signal"),
    LCS_RUST(6,"New Long Connection Signal"),
    AI_PLAY(-3, "AI Play Signal"),   //AI播放
    AI_UN_LOCK(-2, "AI Unlock Signal"),   //AI解锁
    CLOSE_INTERACT(-1, "Close Interact Signal"),  // 关闭互动信令
    RECOVER_SIGNAL(1, "Recover Signal"),  //智能-恢复信令
    LBP_SIGNAL(2,"LBP Signal"), // LBP信令
    AI_SIGNAL(3,"AI Signal"), //AI信令
    HD_AI_SIGNAL(7,"HD-AI Signal"); // HD-AI信令

    public static ChangeQuickRedirect changeQuickRedirect;

    private String description;
    private int value;

    RustSignalType(int value, String description) {
        this.value = value;
        this.description = description;
    }

    public String getDescription() {
        return description;
    }

    public int getValue() {
        return value;
    }

    /**
     * Scans values() in declaration order and returns the constant whose code matches. An unlisted
     * code, such as 0 or 4, falls through the loop and yields null.
     */
    public static RustSignalType getRustSignalType(int value) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(value)}, null, changeQuickRedirect, true, 12102, new Class[]{int.class}, RustSignalType.class);
        if (proxyResult.isSupported) {
            return (RustSignalType) proxyResult.result;
        }
        for (RustSignalType rustSignalType : RustSignalType.values()) {
            if (rustSignalType.getValue() == value) {
                return rustSignalType;
            }
        }
        return null;
    }

    /**
     * Returns the English label, for example "LBP Signal" for LBP_SIGNAL, rather than the constant
     * name.
     */
    @Override
    public String toString() {
        return description;
    }
}
