/*
 * Configures Glide for the app. Each override first asks ReplaceAPPGlideModuleManager for a
 * replacement module; if one exists, the call is delegated to it and the local defaults are
 * skipped. Otherwise manifest parsing is off, applyOptions hands the builder a heap-sized
 * BoundedMemoryCache, a DiskCacheFactory under the cache directory and, when needDisableNetMonitor
 * allows, a NoConnectivityMonitorFactory, and registerComponents routes CacheableUrl models to
 * InputStream data through a Volley-based loader.
 */
package com.baidu.homework.common.net.img;

import android.content.Context;

import androidx.annotation.NonNull;

import com.baidu.media.BoundedMemoryCache;
import com.baidu.media.GlideRegistry;
import com.baidu.media.DiskCacheFactory;
import com.baidu.media.BaseGlideModule;
import com.baidu.media.CacheableUrl;
import com.baidu.media.BaseGlideModule2;
import com.baidu.homework.common.net.img.volley.VolleyUrlLoader;
import com.baidu.homework.common.utils.DirectoryManager;
import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.Glide;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.File;
import java.io.InputStream;

/**
 * glide 配置项
 */
@GlideModule
public class CommonAppGlideModule extends BaseGlideModule2 {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public boolean isManifestParsingEnabled() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6407, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        BaseGlideModule2 replacedModule = ReplaceAPPGlideModuleManager.INSTANCE.getReplacedGlideModule();
        if (replacedModule != null) {
            return replacedModule.isManifestParsingEnabled();
        }
        // Without a replacement, Glide does not parse manifest-declared modules.
        return false;
    }

    @Override
    public void applyOptions(@NonNull Context context, @NonNull GlideBuilder builder) {
        if (!PatchProxy.proxy(new Object[]{context, builder}, this, changeQuickRedirect, false, 6408, new Class[]{Context.class, GlideBuilder.class}, Void.TYPE).isSupported) {
            BaseGlideModule2 replacedModule = ReplaceAPPGlideModuleManager.INSTANCE.getReplacedGlideModule();
            if (replacedModule != null) {
                replacedModule.applyOptions(context, builder);
                return;
            }
            // Any exception in these steps is swallowed and skips the steps after it, leaving
            // those builder options unset.
            try {
                // One twentieth of the heap limit in bytes; with a 256 MB limit this gives about
                // 12.8 MB.
                long maxMemory = Runtime.getRuntime().maxMemory() / 20;
                builder.pxja(new BoundedMemoryCache(maxMemory));
                // 52428800 is 50 × 1024 × 1024, passed together with a path made of the CACHE
                // directory plus a glide subfolder.
                builder.gtk(new DiskCacheFactory(DirectoryManager.getDirectory(DirectoryManager.DIR.CACHE).getAbsolutePath() + File.separator + "glide", 52428800L));
                if (NoConnectivityMonitorFactory.needDisableNetMonitor()) {
                    builder.j7i9(new NoConnectivityMonitorFactory());
                }
            } catch (Exception e) {
            }
        }
    }

    @Override
    public void registerComponents(@NonNull Context context, @NonNull Glide glide, @NonNull GlideRegistry registry) {
        if (!PatchProxy.proxy(new Object[]{context, glide, registry}, this, changeQuickRedirect, false, 6406, new Class[]{Context.class, Glide.class, GlideRegistry.class}, Void.TYPE).isSupported) {
            BaseGlideModule replacedModule = ReplaceAPPGlideModuleManager.INSTANCE.getReplacedGlideModule();
            if (replacedModule != null) {
                replacedModule.registerComponents(context, glide, registry);
                return;
            }
            try {
                // A registration failure is printed and ignored, so the method returns normally
                // without this loader.
                registry.registerModelLoader(CacheableUrl.class, InputStream.class, new VolleyUrlLoader.Factory(context));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
