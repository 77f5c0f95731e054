/*
 * Tells whether a numeric result code calls for a retry, and only 60003, 60004 and 60005 do. An
 * installed Robust patch can replace the answer.
 */
package com.baidu.media;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

public class RetryCodes {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static List<Integer> RETRY_CODES = new ArrayList<Integer>(3) {
        {
            add(60003);
            add(60004);
            add(60005);
        }
    };

    public static boolean isRetryCode(int code){
        PatchProxyResult patch = PatchProxy.proxy(new Object[]{
                new Integer(code)
        }, null, changeQuickRedirect, true, 12104, new Class[]{Integer.TYPE}, Boolean.TYPE);
        // The int is boxed and compared by equals, so 60004 gives true and 60006 gives false.
        return patch.isSupported ? ((Boolean) patch.result).booleanValue() : RETRY_CODES.contains(code);
    }
}
