/*
 * Holds an ordered list of Interceptor2 objects and offers each SignalModel task to them in
 * insertion order until one claims it. getInstance returns a shared chain created when
 * SingletonHolder initializes, while the public constructor builds independent chains, each with
 * its own list. clear, addInterceptor, checkEmpty and intercept first ask PatchProxy and return
 * early when it reports support.
 */
package com.baidu.media;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 拦截器链
 */
public class InterceptorChain {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Taken from SingletonHolder during class initialization, so each getInstance call returns the
     * same chain.
     */
    private static InterceptorChain instance = SingletonHolder.INSTANCE;

    public static class SingletonHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        private static InterceptorChain INSTANCE = new InterceptorChain();
    }

    /**
     * Copy-on-write: intercept iterates over a snapshot, so adding or clearing from another thread
     * during a pass neither throws nor alters that pass.
     */
    private CopyOnWriteArrayList<Interceptor2> interceptors;

    public InterceptorChain() {
        interceptors = new CopyOnWriteArrayList<>();
    }

    public static InterceptorChain getInstance() {
        return instance;
    }

    public void clear() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20424, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        interceptors.clear();
    }

    /**
     * 添加拦截器
     */
    public InterceptorChain addInterceptor(Interceptor2 interceptor) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{interceptor}, this, changeQuickRedirect, false, 20421, new Class[]{Interceptor2.class}, InterceptorChain.class);
        if (proxy.isSupported) {
            return (InterceptorChain) proxy.result;
        }
        // Null is ignored, and an interceptor already present by equals is not added again, so
        // order follows the first add.
        if (interceptor != null && !interceptors.contains(interceptor)) {
            interceptors.add(interceptor);
        }

        return this;
    }

    public void checkEmpty() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20420, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (interceptors.isEmpty()) {
        }
    }

    /**
     * 返回拦截器链
     */
    public InterceptorChain asChain() {
        return this;
    }

    /**
     * 拦截
     *
     * @param task 事件内容封装成任务对象
     */
    public boolean intercept(SignalModel task) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{task}, this, changeQuickRedirect, false, 20423, new Class[]{SignalModel.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        checkEmpty();
        // Stops at the first interceptor that returns true, so later ones never see that task; an
        // empty chain yields false.
        for (Interceptor2 interceptor : interceptors) {
            if (interceptor == null) {
                continue;
            }
            if (interceptor.intercept(task)) {
                return true;
            }
        }

        return false;
    }
}
