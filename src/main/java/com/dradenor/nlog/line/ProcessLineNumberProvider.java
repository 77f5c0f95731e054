/*
 * Hands out increasing numbers, starting from the value the storage provider last saved, and saves
 * the next unused value after each one. A patch hook checked first in useNumber may supply the
 * result and skip this path.
 */
package com.dradenor.nlog.line;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.concurrent.atomic.AtomicLong;

public final class ProcessLineNumberProvider {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final ProcessLineNumStorageProvider storageProvider;

    private AtomicLong mLastUnusedLineNum ;

    public ProcessLineNumberProvider(ProcessLineNumStorageProvider storageProvider) {
        this.storageProvider = storageProvider;
        mLastUnusedLineNum = new AtomicLong(storageProvider.readLastUnusedLineNumToSp());
    }

    public final long useNumber(){

        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22278, new Class[0],
                Long.TYPE);
        if (proxy.isSupported) {
            return (Long) proxy.result;
        }
        long result;
        // The lock keeps each increment and its save paired, so a slower thread cannot save a
        // smaller value after a faster one; e.g. stored 5 returns 5 and saves 6.
        synchronized (this) {
            result = mLastUnusedLineNum.getAndIncrement();
            storageProvider.saveLastUnusedLineNumToSp(result + 1);
        }
        return result;
    }
}
