/*
 * Immutable router settings built through Builder, plus a static slot for the Application that
 * ARouterServiceFactory reads when it loads. Creating a Builder with an Application also stores it
 * in that slot, so the slot is filled before build is called.
 */
package com.dradenor.router;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class Config {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Process-wide; it stays null until setApplication runs, and each Builder(Application) call
     * overwrites it.
     */
    static Application sApplication;

    public static Application getApplication() {
        return sApplication;
    }
    public static void setApplication(@NonNull Application application) {
        sApplication = application;
    }

    @Nullable
    final Application mApplication;
    public final boolean mDebugMode;
    public final boolean mEnableLog;
    public final boolean useARouter;
    public final boolean checkInit;

    public Config(Builder builder) {
        mApplication = builder.mApplication;
        mEnableLog = builder.enableLog;
        mDebugMode = builder.debugMode;
        useARouter = builder.useARouter;
        checkInit = builder.checkInit;
    }

    /**
     * Defaults are debug mode and logging off, useARouter and checkInit on.
     */
    public static class Builder {
        public static ChangeQuickRedirect changeQuickRedirect;

        private Application mApplication;
        private boolean debugMode;
        private boolean enableLog;
        private boolean useARouter = true;
        private boolean checkInit = true;

        public Builder(@NonNull Application application) {
            mApplication = application;
            Config.setApplication(application);
        }

        /**
         * Leaves mApplication null and does not touch the static slot.
         */
        Builder() {
        }

        public Builder debugMode(boolean isDebug) {
            debugMode = isDebug;
            return this;
        }

        public Builder enableLog(boolean enable) {
            enableLog = enable;
            return this;
        }

        public Builder checkInit(boolean checkInit) {
            this.checkInit = checkInit;
            return this;
        }

        public Builder useARouter(boolean use) {
            useARouter = use;
            return this;
        }

        /**
         * Each call makes a new Config from the builder's current values, so the builder can be
         * changed and built again.
         */
        public Config build() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 57294,
                    new Class[0], Config.class);
            if (result.isSupported) {
                return (Config) result.result;
            }
            return new Config(this);
        }
    }
}
