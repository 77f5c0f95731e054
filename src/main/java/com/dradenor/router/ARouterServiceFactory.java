/*
 * Static entry point to ServiceLocator3. It initialises the locator when the class loads if an
 * Application was already stored in Config, does so again through initialize using the settings of
 * a Config, and forwards service lookups to the locator.
 */
package com.dradenor.router;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.baidu.media.ServiceLocator3;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class ARouterServiceFactory {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        // Runs once when the class first loads; if no Application has been stored in Config yet,
        // nothing happens here and setup is left to initialize. Failures are only printed, so
        // class loading still succeeds.
        if (Config.getApplication() != null) {
            try {
                ServiceLocator3.init(Config.getApplication());
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    ARouterServiceFactory() {

    }

    /**
     * Rejects a null class with IllegalArgumentException through Checker, then returns whatever
     * the locator holds for it, which may be null.
     */
    @Nullable
    public static <T> T getService(@NonNull Class<? extends T> interfaceClass) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{interfaceClass}, null, changeQuickRedirect, true,
                57287, new Class[]{Class.class}, Object.class);
        if (result.isSupported) {
            return (T) result.result;
        }
        Checker.assertNotNull(interfaceClass, "Null interfaceClass.");
        return ServiceLocator3.getInstance().getService(interfaceClass);
    }

    /**
     * Debug mode and logging are enabled before init is called; config.mApplication may be null.
     */
    public static void initialize(@NonNull Config config) {
        if (PatchProxy.proxy(new Object[]{config}, null, changeQuickRedirect, true, 57286, new Class[]{Config.class},
                void.class).isSupported) {
            return;
        }
        if (config.mDebugMode) {
            ServiceLocator3.enableDebugMode();
        }
        if (config.mEnableLog) {
            ServiceLocator3.enableLogging();
        }
        ServiceLocator3.init(config.mApplication);
    }
}
