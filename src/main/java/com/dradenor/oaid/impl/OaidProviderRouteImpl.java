/*
 * Registers an OaidProvider implementation with the router through @ServiceImpl and forwards each
 * call to the shared provider from OaidProviderFactory. It holds no state, so any number of
 * instances the router creates still share one request state and one cached result.
 */
package com.dradenor.oaid.impl;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.oaid.OaidCallack;
import com.dradenor.oaid.OaidProvider;
import com.dradenor.oaid.OaidRequestClient;
import com.dradenor.router.annotation.ServiceImpl;

@ServiceImpl(OaidProvider.class)
public class OaidProviderRouteImpl implements OaidProvider {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void setClient(OaidRequestClient client) {
        if (!PatchProxy.proxy(new Object[]{client}, this, changeQuickRedirect, false, 54945, new Class[]{OaidRequestClient.class}, Void.TYPE).isSupported) {
            // Without a redirect the shared provider is OaidProviderProxy, whose setClient is
            // empty, so this call has no effect.
            OaidProviderFactory.getOaidProvider().setClient(client);
        }
    }

    @Override
    public void request(Context context, @NonNull OaidCallack callack) {
        if (!PatchProxy.proxy(new Object[]{context, callack}, this, changeQuickRedirect, false, 54946, new Class[]{Context.class, OaidCallack.class}, Void.TYPE).isSupported) {
            OaidProviderFactory.getOaidProvider().request(context, callack);
        }
    }

    @Override
    public void preRequestPermission(Activity activity, String msgTipTitle, String msgTips) {
        if (!PatchProxy.proxy(new Object[]{activity, msgTipTitle, msgTips}, this, changeQuickRedirect, false, 54947, new Class[]{Activity.class, String.class, String.class}, Void.TYPE).isSupported) {
            // Only a call made before any request has started can attach a permission helper,
            // because of the proxy's state check.
            OaidProviderFactory.getOaidProvider().preRequestPermission(activity, msgTipTitle, msgTips);
        }
    }
}
