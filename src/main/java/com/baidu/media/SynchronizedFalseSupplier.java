/*
 * Zero-argument Kotlin function that always returns false, but only after taking the holder's
 * stateLock, so a call waits while another thread holds it.
 */
package com.baidu.media;

import kotlin.jvm.functions.Function0;

public final  class SynchronizedFalseSupplier extends kotlin.jvm.internal.Lambda implements Function0 {
    public final RuntimeVideoRecovery holder;

    @Override
    public Object invoke() {
        // Returning inside the block still releases the lock before the caller gets the value.
        synchronized (this.holder.stateLock) {
            return false;
        }
    }

    public SynchronizedFalseSupplier(RuntimeVideoRecovery recovery) {
        super(0);
        this.holder = recovery;
    }
}
