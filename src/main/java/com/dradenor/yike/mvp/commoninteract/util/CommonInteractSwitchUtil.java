/*
 * Decides which signal types consumeSignal handles natively; consumeSignal ignores every other
 * type.
 */
package com.dradenor.yike.mvp.commoninteract.util;

import com.meituan.robust.ChangeQuickRedirect;

// 判断信令是否由 native 处理
public class CommonInteractSwitchUtil {

    public static ChangeQuickRedirect changeQuickRedirect;

    public static boolean useNative(int signalType, int subSignalType) {
        switch (signalType) {
            case 17:
            case 100:
            case 101:
            case 102:
            case 103:
            case 104:
            case 110:
                return true;
            case 105:
                // Type 105 counts only with sub type 1, so (105, 1) is true and (105, 2) is false.
                return subSignalType == 1;
            default:
                return false;
        }
    }
}
