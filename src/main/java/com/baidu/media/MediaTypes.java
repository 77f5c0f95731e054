/*
 * Maps a numeric media type to a label, "type_" plus the number (for example 3 gives "type_3"),
 * unless the Robust patch proxy supplies the result. It also holds a flag evaluated once at class
 * initialisation.
 */
package com.baidu.media;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class MediaTypes {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final boolean ENABLED = LiveCommonHelper.isQaOrDebug2();

    public static String typeName(int type){
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(type)}, null, changeQuickRedirect, true, 16334, new Class[]{Integer.TYPE}, String.class);
        return proxy.isSupported ? (String) proxy.result : "type_" + type;
    }
}
