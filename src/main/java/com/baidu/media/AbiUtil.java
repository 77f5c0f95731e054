/*
 * Reports a CPU ABI string. PatchProxy first offers the call to an installed patch through
 * changeQuickRedirect. Only when no patch handles it is the result picked by
 * CpuAbiUtils.INSTANCE.is64Bit().
 */
package com.baidu.media;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.nlog.utils.CpuAbiUtils;

public class AbiUtil {
    public static ChangeQuickRedirect changeQuickRedirect; // patch比对code

    public static String getAbi() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 13378, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return CpuAbiUtils.INSTANCE.is64Bit() ? "" : "";
    }
}
