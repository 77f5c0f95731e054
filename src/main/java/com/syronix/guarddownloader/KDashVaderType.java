/*
 * Maps two int codes, 10 and 42, to enum constants and back. getValue returns a constant's code,
 * and fromValue scans values() for a match. For any other code, such as fromValue(0), it throws
 * IllegalArgumentException instead of returning null, unless a Robust patch handles the call.
 */
package com.syronix.guarddownloader;

import com.baidu.homework.common.utils.INoProguard;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public enum KDashVaderType implements INoProguard {
    ServiceException(10),
    Success(42);
    
    public static ChangeQuickRedirect changeQuickRedirect;
    private final int value;

    KDashVaderType(int value) {
        this.value = value;
    }

    public int getValue() {
        return this.value;
    }

    public static KDashVaderType fromValue(int value) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(value)}, null, changeQuickRedirect, true, 25793, new Class[]{Integer.TYPE}, KDashVaderType.class);
        if (result.isSupported) {
            return (KDashVaderType) result.result;
        }
        for (KDashVaderType type : values()) {
            if (type.value == value) {
                return type;
            }
        }
        throw new IllegalArgumentException("未知的 KDashVaderType 值: " + value);
    }
}
