/*
 * Resolves the OaidProvider to use. A provider registered with ServiceFactory wins; otherwise a
 * fallback is built that answers every request with an EmptyOaidResult. Callers therefore never
 * get null and always receive a callback. Both methods first defer to the patch redirect when it
 * handles the call.
 */
package com.dradenor.oaid;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.router.ServiceFactory;

public class OaidHelper {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 未注册OaidProvider服务时使用的缺省提供者，请求时直接回调空结果
     */
    @NonNull
    private static OaidProvider getDefaultOaidProvider() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 54890, new Class[0], OaidProvider.class);
        if (proxy.isSupported) {
            return (OaidProvider) proxy.result;
        }
        // A new anonymous fallback is built on each call when no service is registered.
        return new OaidProvider() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void request(Context ctx, @NonNull OaidCallack callback) {
                if (PatchProxy.proxy(new Object[]{ctx, callback}, this, changeQuickRedirect, false, 54891, new Class[]{Context.class, OaidCallack.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The callback runs synchronously on the caller's thread, before request returns.
                callback.onComplete(new EmptyOaidResult());
            }

            // setClient and preRequestPermission do nothing, so no client is kept and no
            // permission dialog appears.
            @Override
            public void setClient(OaidRequestClient client) {
            }

            @Override
            public void preRequestPermission(Activity activity, String title, String msg) {
            }
        };
    }

    @NonNull
    public static OaidProvider getOaidProvider() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 54889, new Class[0], OaidProvider.class);
        if (proxy.isSupported) {
            return (OaidProvider) proxy.result;
        }
        OaidProvider oaidProvider = ServiceFactory.getService(OaidProvider.class);
        // A null lookup result selects the fallback, so the @NonNull contract holds.
        return oaidProvider != null ? oaidProvider : getDefaultOaidProvider();
    }
}
