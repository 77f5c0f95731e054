/*
 * Stores the OAID in the caller's shared one-element array when supported, then marks completion
 * and wakes threads waiting on SyncLock.monitor.
 */
package com.baidu.media;

import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;

public class OaidListener implements IIdentifierListener {
    public final String[] oaids;
    public final boolean[] mEnd;

    public OaidListener(String[] oaids, boolean[] mEnd) {
        this.oaids = oaids;
        this.mEnd = mEnd;
    }

    @Override
    public void onSupport(IdSupplier idSupplier) {
        if (idSupplier.isSupported()) {
            oaids[0] = idSupplier.getOAID();
        }
        // Completion is marked even when unsupported, and before notifyAll, so any woken waiter
        // finds the flag set.
        mEnd[0] = true;
        synchronized (SyncLock.monitor) {
            SyncLock.monitor.notifyAll();
        }
    }
}
