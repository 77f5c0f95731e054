/*
 * Keeps a process-wide record of whether each view key's visibility report has fired, held in an
 * LruCache of 64 entries. Once more keys are stored, the least recently used ones are dropped. The
 * single instance is created lazily by the holder class the first time getInstance() is called.
 */
package com.dradenor.imp.home.statistics;

import android.util.LruCache;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class VisibilityTriggerStateContainer {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Capacity counts entries, because LruCache's default sizeOf is 1 per entry; an evicted key
     * reads back as false.
     */
    private LruCache<String, Boolean> mLruCache = new LruCache<>(64);

    public static class Holder {
        public static final VisibilityTriggerStateContainer instance = new VisibilityTriggerStateContainer();

        private Holder() {
        }
    }

    public static VisibilityTriggerStateContainer getInstance() {
        return Holder.instance;
    }

    private VisibilityTriggerStateContainer() {
    }

    public boolean get(String view) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 52021, new Class[]{String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Unknown or evicted keys return false, so a null Boolean is never unboxed.
        if (mLruCache.get(view) == null) {
            return false;
        } else {
            return mLruCache.get(view);
        }
    }

    public void put(String view, boolean triggered) {
        if (PatchProxy.proxy(new Object[]{view, new Byte(triggered ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 52020, new Class[]{String.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        mLruCache.put(view, triggered);
    }
}
