/*
 * Wraps a FileCache behind an AtomicReference so that the cache directory can be swapped at run
 * time while callers keep using one CacheStore object. Each operation reads the current FileCache
 * from the reference at call time and delegates to it, so calls made after switchCache reach the
 * new directory. Every public method first offers the call to PatchProxy and returns early when a
 * patch handles it.
 */
package com.baidu.homework.common.net;

import com.baidu.media.CacheStore;
import com.baidu.media.FileCache;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.File;
import java.util.concurrent.atomic.AtomicReference;

public class CacheProxy implements CacheStore {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * 对FileCache原子操作的代理
     */
    private AtomicReference<FileCache> mAtomicReference = new AtomicReference<FileCache>();

    /**
     * Creates the first FileCache but does not initialize it. That step happens through
     * initialize(), whereas switchCache initializes its replacement itself.
     */
    public CacheProxy(File rootDirectory) {
        mAtomicReference.set(new FileCache(rootDirectory));
    }

    public void switchCache(File directory) {
        if (PatchProxy.proxy(new Object[]{directory}, this, changeQuickRedirect, false, 6099, new Class[]{File.class}, Void.TYPE).isSupported) {
            return;
        }
        // The new cache is initialized before it is published, so no caller can reach it before
        // initialize() has run. The previous FileCache is only replaced in the reference, not
        // cleared.
        FileCache newCache = new FileCache(directory);
        newCache.initialize();
        mAtomicReference.set(newCache);
    }

    public void clear() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6105, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        mAtomicReference.get().clear();
    }

    @Override
    public CacheEntry2 get(String key) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{key}, this, changeQuickRedirect, false, 6100, new Class[]{String.class}, CacheEntry2.class);
        if (result.isSupported) {
            return (CacheEntry2) result.result;
        }
        return mAtomicReference.get().get(key);
    }

    @Override
    public void initialize() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6102, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        mAtomicReference.get().initialize();
    }

    public void invalidate(String key, boolean fullExpire) {
        if (PatchProxy.proxy(new Object[]{key, new Byte(fullExpire ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 6103, new Class[]{String.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        mAtomicReference.get().invalidate(key, fullExpire);
    }

    @Override
    public void put(String key, CacheEntry2 entry) {
        if (PatchProxy.proxy(new Object[]{key, entry}, this, changeQuickRedirect, false, 6101, new Class[]{String.class, CacheEntry2.class}, Void.TYPE).isSupported) {
            return;
        }
        mAtomicReference.get().put(key, entry);
    }

    public void remove(String key) {
        if (PatchProxy.proxy(new Object[]{key}, this, changeQuickRedirect, false, 6104, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        mAtomicReference.get().remove(key);
    }
}
