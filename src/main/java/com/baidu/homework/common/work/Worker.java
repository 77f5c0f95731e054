/*
 * Runnable base class whose run() first asks PatchProxy to handle the call and, when no patch
 * does, calls the subclass's work().
 */
package com.baidu.homework.common.work;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public abstract class Worker implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;

    public abstract void work();

    private int mPriority = 10;

    public Worker() {
    }

    @Override
    public void run() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9985, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        work();
    }

    @Deprecated
    public void setPriority(int priority) {
        mPriority = priority;
    }
}
