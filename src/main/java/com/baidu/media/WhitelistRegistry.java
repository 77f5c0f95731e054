/*
 * Keeps a static set of integer codes, seeded with 51000, that addCode extends. The HashSet
 * ignores duplicates, and the whole set is logged whenever LiveCommonHelper.isQaOrDebug2() returns
 * true.
 */
package com.baidu.media;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashSet;

public class WhitelistRegistry {
    public static ChangeQuickRedirect changeQuickRedirect;

    private static HashSet<Integer> codes = new HashSet<>();

    static {
        codes.add(51000);
    }

    public static void addCode(int code) {
        if (PatchProxy.proxy(new Object[]{new Integer(code)}, null, changeQuickRedirect, true, 20342,
                new Class[]{int.class}, void.class).isSupported) {
            return;
        }
        codes.add(code);
        if (LiveCommonHelper.isQaOrDebug2()) {
            Logger11.log(codes + "");
        }
    }
}
