/*
 * Forwards log lines emitted by the Cocos runtime SDK to the container logger at debug level,
 * using the SDK's first argument as the tag and its second as the message.
 */
package com.dradenor.yike.mvp.container.impl.cocos.callback;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.yike.mvp.container.util.ContainerUtil;
import com.zybruntime.lib.ZYBCocosLogListener;

public class ZYBCocosLogListenerImpl implements ZYBCocosLogListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override // com.zybruntime.lib.ZYBCocosLogListener
    public void logFromSDK(String str, String str2) {
        // When PatchProxy reports the call handled, the line is not forwarded.
        if (PatchProxy.proxy(new Object[]{str, str2}, this, changeQuickRedirect, false, 64618, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        ContainerUtil.L.d(str, str2);
    }
}
