/*
 * Picks the GuardVideoInfoInterface implementation: the PatchProxy result when supported, else
 * GuardVideoInfoManager when ProviderSelector.isFeatureEnabled() holds, else VideoInfoManager.
 */
package com.baidu.homework.livecommon.util.playback;

import com.baidu.media.ProviderSelector;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class GuardVideoInfoDispatcher {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static GuardVideoInfoInterface getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 15014, new Class[0], GuardVideoInfoInterface.class);
        if (result.isSupported) {
            return (GuardVideoInfoInterface) result.result;
        }
        // Evaluated on every call, so a caller that keeps the returned instance keeps it even if
        // the feature check later gives a different answer.
        if (ProviderSelector.isFeatureEnabled()) {
            return GuardVideoInfoManager.getInstance();
        }
        return VideoInfoManager.getInstance();
    }
}
