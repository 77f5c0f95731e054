/*
 * Instance adapter that exposes the static ARouterServiceFactory through the IARouterService
 * interface; the ServiceImpl annotation and the registration in ServiceLoader bind it to that
 * interface.
 */
package com.dradenor.router;

import androidx.annotation.NonNull;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.router.annotation.ServiceImpl;

@ServiceImpl(IARouterService.class)
public class ARouterServiceImp implements IARouterService {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void initialize(@NonNull Config config) {
        if (PatchProxy.proxy(new Object[]{config}, this, changeQuickRedirect, false, 57288, new Class[]{Config.class},
                void.class).isSupported) {
            return;
        }
        // Delegates, so initialising through this service and through the factory directly take
        // the same path.
        ARouterServiceFactory.initialize(config);
    }

    @Override
    public <T> T getService(Class<T> interfaceClass) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{interfaceClass}, this, changeQuickRedirect, false,
                57289, new Class[]{Class.class}, Object.class);
        if (result.isSupported) {
            return (T) result.result;
        }
        // The patch check passes Object.class as the return type, and the cast to T is unchecked.
        return ARouterServiceFactory.getService(interfaceClass);
    }
}
