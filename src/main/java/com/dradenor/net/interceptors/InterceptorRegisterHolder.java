/*
 * A single shared instance collects interceptor registers. When asked to register global
 * interceptors, it forwards the caller's list to each collected register in the order they were
 * added, so all of them append into one list.
 */
package com.dradenor.net.interceptors;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.Interceptor;

public class InterceptorRegisterHolder implements IInterceptorRegister {
    public static ChangeQuickRedirect changeQuickRedirect;

    private static final InterceptorRegisterHolder INSTANCE = new InterceptorRegisterHolder();



    /**
     * Copy-on-write, so a loop in registerGlobalInterceptors walks a snapshot, and an add or
     * remove from another thread does not disturb it.
     */
    private final CopyOnWriteArrayList<IInterceptorRegister> registerList = new CopyOnWriteArrayList<>();

    private InterceptorRegisterHolder(){

    }

    public static InterceptorRegisterHolder getInstance(){
        return INSTANCE;
    }

    /**
     * 添加
     * @param register register
     */
    public void addGlobalInterceptorRegister(IInterceptorRegister register){
        if (PatchProxy.proxy(new Object[]{register}, this, changeQuickRedirect, false, 54328, new Class[]{IInterceptorRegister.class}, Void.TYPE).isSupported) {
            return;
        }
        // A register already present by equals is not added a second time.
        if(!registerList.contains(register)){
            registerList.add(register);
        }
    }

    /**
     * 移除
     * @param register register
     */
    public void removeGlobalInterceptorRegister(IInterceptorRegister register){
        if (PatchProxy.proxy(new Object[]{register}, this, changeQuickRedirect, false, 54329, new Class[]{IInterceptorRegister.class}, Void.TYPE).isSupported) {
            return;
        }
        // Removing a register that was never added leaves the list unchanged.
        registerList.remove(register);
    }

    @Override // com.dradenor.net.interceptors.IInterceptorRegister
    public void registerGlobalInterceptors(List<Interceptor> list) {
        if (PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 54330, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        if(!registerList.isEmpty()){
            for(IInterceptorRegister register:registerList){
                // Every register writes into the same list, so the final interceptor order follows
                // register order.
                register.registerGlobalInterceptors(list);
            }
        }
    }
}
