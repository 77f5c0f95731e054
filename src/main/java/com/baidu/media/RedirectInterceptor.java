/*
 * A ConditionFilter that passes each signal's data and sigNo to ActionManager's onRedirectSignal,
 * then rejects the signal by returning false.
 */
package com.baidu.media;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.Map;

public class RedirectInterceptor implements ConditionFilter {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public boolean accept(SignalModel model, Map<String, Object> cacheEntrys) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{model, cacheEntrys}, this, changeQuickRedirect, false,
                20395, new Class[]{SignalModel.class, Map.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Reached only when PatchProxy.proxy does not support the call; otherwise the proxy's
        // boolean result is returned.
        ActionManager.getInstance().onRedirectSignal(model.data, model.sigNo);
        return false;
    }
}
