/*
 * Loads danmaku data from a file path or an InputStream into an AndroidFileSource and exposes it
 * as the ILoader data source. A single lazily created instance keeps the most recent source. Each
 * load therefore overwrites the previous one, and getDataSource returns null until the first load.
 */
package com.dradenor.yike.danmu.danmaku.loader.android;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.yike.danmu.danmaku.loader.ILoader;
import com.dradenor.yike.danmu.danmaku.loader.IllegalDataException;
import com.dradenor.yike.danmu.danmaku.parser.IDataSource;
import com.dradenor.yike.danmu.danmaku.parser.android.AndroidFileSource;

import java.io.InputStream;

public class BiliDanmakuLoader implements ILoader {
    private static BiliDanmakuLoader _instance;
    public static ChangeQuickRedirect changeQuickRedirect;
    private AndroidFileSource dataSource;

    /**
     * All callers share the instance returned here, and with it the data source that the last load
     * stored.
     */
    public static BiliDanmakuLoader instance() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 58970, new Class[0], BiliDanmakuLoader.class);
        if (proxy.isSupported) {
            return (BiliDanmakuLoader) proxy.result;
        }
        if (_instance == null) {
            _instance = new BiliDanmakuLoader();
        }
        return _instance;
    }

    private BiliDanmakuLoader() {
    }

    @Override // com.dradenor.yike.danmu.danmaku.loader.ILoader
    public IDataSource getDataSource() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 58973, new Class[0], IDataSource.class);
        if (proxy.isSupported) {
            return (IDataSource) proxy.result;
        }
        return getFileDataSource();
    }

    @Override // com.dradenor.yike.danmu.danmaku.loader.ILoader
    public void load(String str) throws IllegalDataException {
        if (PatchProxy.proxy(new Object[]{str}, this, changeQuickRedirect, false, 58971, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            // The path string is passed to AndroidFileSource as-is. Any exception it throws is
            // wrapped in IllegalDataException and leaves the earlier source in place.
            this.dataSource = new AndroidFileSource(str);
        } catch (Exception e) {
            throw new IllegalDataException(e);
        }
    }

    /**
     * Returns the same object as getDataSource, typed as AndroidFileSource.
     */
    public AndroidFileSource getFileDataSource() {
        return this.dataSource;
    }

    @Override // com.dradenor.yike.danmu.danmaku.loader.ILoader
    public void load(InputStream inputStream) {
        if (PatchProxy.proxy(new Object[]{inputStream}, this, changeQuickRedirect, false, 58972, new Class[]{InputStream.class}, Void.TYPE).isSupported) {
            return;
        }
        this.dataSource = new AndroidFileSource(inputStream);
    }
}
