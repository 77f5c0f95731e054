/*
 * Loads danmaku data in JSON form, from a URI string or an InputStream, into a JSONSource and
 * hands it out through the ILoader interface. One process-wide instance, created lazily under
 * double-checked locking, holds the source. Each load therefore replaces what an earlier load
 * stored, and getDataSource returns whatever was loaded last, or null before any load. Exceptions
 * thrown while building the source are wrapped in IllegalDataException.
 */
package com.dradenor.yike.danmu.danmaku.loader.android;

import android.net.Uri;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.yike.danmu.danmaku.loader.ILoader;
import com.dradenor.yike.danmu.danmaku.loader.IllegalDataException;
import com.dradenor.yike.danmu.danmaku.parser.IDataSource;
import com.dradenor.yike.danmu.danmaku.parser.android.JSONSource;

import java.io.InputStream;

public class AcFunDanmakuLoader implements ILoader {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static volatile AcFunDanmakuLoader instance;
    /**
     * This is null until a load succeeds. A failed load keeps the previous value because the
     * assignment never runs.
     */
    private JSONSource dataSource;

    public static ILoader instance() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 58966, new Class[0], ILoader.class);
        if (proxy.isSupported) {
            return (ILoader) proxy.result;
        }
        if (instance == null) {
            synchronized (AcFunDanmakuLoader.class) {
                if (instance == null) {
                    instance = new AcFunDanmakuLoader();
                }
            }
        }
        return instance;
    }

    private AcFunDanmakuLoader() {
    }

    @Override // com.dradenor.yike.danmu.danmaku.loader.ILoader
    public IDataSource getDataSource() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 58969, new Class[0], IDataSource.class);
        if (proxy.isSupported) {
            return (IDataSource) proxy.result;
        }
        // Returns the JSONSource typed as IDataSource; callers needing the concrete type use
        // getJSONDataSource.
        return getJSONDataSource();
    }

    @Override // com.dradenor.yike.danmu.danmaku.loader.ILoader
    public void load(String str) throws IllegalDataException {
        if (PatchProxy.proxy(new Object[]{str}, this, changeQuickRedirect, false, 58967, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            // The string is turned into a Uri before JSONSource reads it. Any exception from
            // building the source is wrapped, so callers handle one checked type.
            this.dataSource = new JSONSource(Uri.parse(str));
        } catch (Exception e) {
            throw new IllegalDataException(e);
        }
    }

    public JSONSource getJSONDataSource() {
        return this.dataSource;
    }

    @Override // com.dradenor.yike.danmu.danmaku.loader.ILoader
    public void load(InputStream inputStream) throws IllegalDataException {
        if (PatchProxy.proxy(new Object[]{inputStream}, this, changeQuickRedirect, false, 58968, new Class[]{InputStream.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            // The stream is handed to JSONSource. Any exception is wrapped the same way as in
            // load(String), and the stored source is left unchanged.
            this.dataSource = new JSONSource(inputStream);
        } catch (Exception e) {
            throw new IllegalDataException(e);
        }
    }
}
