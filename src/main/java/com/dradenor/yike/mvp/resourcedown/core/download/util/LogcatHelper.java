/*
 * Sends error messages through one static TaggedLogger created with tag "Down", logging each
 * message under the tag "Down_Mvp". A PatchProxy redirect may take over the call first.
 */
package com.dradenor.yike.mvp.resourcedown.core.download.util;

import com.baidu.media.TaggedLogger;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class LogcatHelper {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final TaggedLogger logger = new TaggedLogger("Down",true);

    public static void e(String info) {
        if (PatchProxy.proxy(new Object[]{info}, null, changeQuickRedirect, true, 76893, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        logger.e("Down_Mvp",info);
    }
}
