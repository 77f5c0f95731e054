/*
 * Builds dynamic proxies for service interfaces through java.lang.reflect.Proxy, with this class
 * as the handler for every call made on them.
 */
package com.baidu.media;

import android.util.Log;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.airclass.services.abs.AbsServiceProvider;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

/**
 * Stand-in service whose methods only log their names and return null.
 */
public class UfoServiceProxy implements InvocationHandler {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Proxy.newProxyInstance requires serviceClazz to be an interface; the proxy implements only
     * that interface, and each call creates a new handler.
     */
    public static <T extends AbsServiceProvider> T getService(Class<T> serviceClazz) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{serviceClazz}, null, changeQuickRedirect, true, 22264, new Class[]{Class.class}, AbsServiceProvider.class);
        if (result.isSupported) {
            return (T) result.result;
        }
        return (T) Proxy.newProxyInstance(
                serviceClazz.getClassLoader(),
                new Class<?>[]{serviceClazz},
                new UfoServiceProxy());
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{proxy, method, args}, this, changeQuickRedirect, false, 22265, new Class[]{Object.class, Method.class, Object[].class}, Object.class);
        if (result.isSupported) {
            return result.result;
        }
        Log.d("UfoServiceProxy", method.getName());
        return null;
    }
}
