/*
 * Static entry points for the OAID module: they build initializers, hand out one shared provider,
 * report whether MSA initialization has finished, and store the MSA certificate. Each method first
 * asks PatchProxy whether the call is redirected, and if it is, returns that result instead of
 * running its own body. The executor and the provider live in the nested Holder, so both are
 * created only when one of them is first read. Every caller of getOaidProvider gets the same
 * OaidProviderProxy, and so the same request state.
 */
package com.dradenor.oaid.impl;

import androidx.annotation.NonNull;

import com.baidu.media.ExecutorHandle;
import com.baidu.media.ExecutorPools;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.oaid.OaidInitializer;
import com.dradenor.oaid.OaidProvider;

public class OaidProviderFactory {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 获取默认初始化器
     */
    public static OaidInitializer getOaidInitializer() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 54921, new Class[0], OaidInitializer.class);
        if (patchProxyResult.isSupported) {
            return (OaidInitializer) patchProxyResult.result;
        }
        // Each call builds a new initializer, but all of them share Holder's single scheduler
        // executor.
        return new OaidInitializerImpl(Holder.taskExecutor);
    }

    /**
     * 获 OaidProvider
     */
    public static OaidProvider getOaidProvider() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 54922, new Class[0], OaidProvider.class);
        if (patchProxyResult.isSupported) {
            return (OaidProvider) patchProxyResult.result;
        }
        // This returns the same instance on every call, so a result cached by one caller is handed
        // to later callers without a new request.
        return Holder.sProvider;
    }

    /**
     * 是否完成
     */
    public static boolean isOAidInited() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 54923, new Class[0], Boolean.TYPE);
        if (patchProxyResult.isSupported) {
            return ((Boolean) patchProxyResult.result).booleanValue();
        }
        return OaidInitializerImpl.isMSAInit();
    }

    /**
     * 设置 msa certificate
     */
    public static void setMsaCert(@NonNull String content) {
        if (PatchProxy.proxy(new Object[]{content}, null, changeQuickRedirect, true, 54924, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        CertificateSpUtil.saveCertToSp(content);
    }

    /**
     * OaidProvider 装饰器 内部类 加载
     */
    public static class Holder {
        public static ChangeQuickRedirect changeQuickRedirect;
        private static final ExecutorHandle taskExecutor = ExecutorPools.getSchedulerFactory();
        private static final OaidProviderProxy sProvider = new OaidProviderProxy(ExecutorPools.getDefaultSink(), taskExecutor);

        private Holder() {
        }
    }
}
