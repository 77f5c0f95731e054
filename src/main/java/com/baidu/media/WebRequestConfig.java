/*
 * Immutable-ish options for web requests, built through the nested Builder whose build passes
 * itself to the private constructor. The constructor copies the builder's fields one by one and
 * creates its own SuStateCached. Most methods are plain getters; getFallbackLoader and
 * getRedirectHandler always return null. build and shouldSkipSuCheck first ask PatchProxy.proxy
 * and return its result when it reports isSupported.
 */
package com.baidu.media;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.collection.ArrayMap;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.hybrid.safe.SafeUrlCheckerConfig;
import com.syronix.hybrid.util.SuStateCached;

import java.util.Map;

public class WebRequestConfig {
    /**
     * Static hook passed to PatchProxy.proxy by the outer class's methods; the Builder has its
     * own.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private final SuStateCached suStateCache;
    private final String baseUrl;
    private boolean ready;
    public final boolean verbose;
    private final int threadCount;
    private boolean secure;
    private final boolean strictMode;
    private final int maxConnections;
    private int maxRetries = 0;
    private ForceLoadingProvider interceptor;
    private volatile boolean loaded;
    private final boolean persistent;
    private ArrayMap<String, String> headers;
    private final String[] allowedHosts;
    private LogOutput cookieStore;
    private final String userAgent;
    private final boolean debug;
    private final boolean allowRedirect;
    private final boolean preloadEnabled;
    private long timeoutMillis;
    private boolean initialized;
    private final boolean lazy;
    private final String referer;
    private final boolean cacheEnabled;
    @NonNull
    private final SafeUrlCheckerConfig urlCheckerConfig;

    /**
     * Chained setters each return this; only the fields they set, plus the initializers below,
     * reach the constructor.
     */
    public static class Builder {
        public static ChangeQuickRedirect changeQuickRedirect;

        private boolean ready;
        private String referer;
        private boolean persistent;
        private boolean loaded;
        private int threadCount;
        private ForceLoadingProvider interceptor;
        private boolean secure;
        private final ArrayMap<String, String> headers = new ArrayMap<>();
        private boolean strictMode = false;
        private String baseUrl;
        private long timeoutMillis;
        private int maxRetries = 0;
        private boolean lazyFlag = false;
        @Nullable
        private String[] allowedHosts = null;
        private int maxConnections;
        private boolean allowRedirect;
        @NonNull
        private SafeUrlCheckerConfig urlCheckerConfig = SafeUrlCheckerConfig.DEFAULT;
        private LogOutput cookieStore;
        private boolean debugFlag = false;
        private boolean initialized;
        private boolean preloadEnabled = false;
        private boolean debug = false;
        private boolean cacheEnabled = false;
        private String userAgent;

        public Builder() {
        }

        public Builder setSecure(boolean secure) {
            this.secure = secure;
            return this;
        }

        public Builder setCookieStore(LogOutput logOutput) {
            this.cookieStore = logOutput;
            return this;
        }

        public Builder setUrlCheckerConfig(@NonNull SafeUrlCheckerConfig config) {
            this.urlCheckerConfig = config;
            return this;
        }

        public Builder setDebug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public Builder setReady(boolean ready) {
            this.ready = ready;
            return this;
        }

        public Builder setStrictMode(boolean strictMode) {
            this.strictMode = strictMode;
            return this;
        }

        public WebRequestConfig build() {
            // A supported proxy result replaces the newly built config.
            PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25726, new Class[0], WebRequestConfig.class);
            if (patchProxyResult.isSupported) {
                return (WebRequestConfig) patchProxyResult.result;
            }
            return new WebRequestConfig(this);
        }

        public Builder setPreloadEnabled(boolean preloadEnabled) {
            this.preloadEnabled = preloadEnabled;
            return this;
        }

        public Builder setPersistent(boolean persistent) {
            this.persistent = persistent;
            return this;
        }

    }

    public static class ConfigHandle {
    }

    public boolean isCacheEnabled() {
        return this.cacheEnabled;
    }

    /**
     * Always null.
     */
    public FallbackLoader getFallbackLoader() {
        return null;
    }

    public boolean isSecure() {
        return this.secure;
    }

    /**
     * Always null.
     */
    public @Nullable ConfigHandle getRedirectHandler() {
        return null;
    }

    public boolean isPreloadEnabled() {
        return this.preloadEnabled;
    }

    public long getTimeoutMillis() {
        return this.timeoutMillis;
    }

    public boolean isDebug() {
        return this.debug;
    }

    public String getBaseUrl() {
        return this.baseUrl;
    }

    // Skipped when the page is ready or the su state is disabled
    public boolean shouldSkipSuCheck() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25724, new Class[0], Boolean.TYPE);
        // isReady is tested first, so the su state cache is queried only when the config is not
        // ready.
        return patchProxyResult.isSupported ? ((Boolean) patchProxyResult.result).booleanValue() : this.isReady() || !this.suStateCache.isSuEnable();
    }

    public @Nullable ForceLoadingProvider getInterceptor() {
        return this.interceptor;
    }

    public boolean isLoaded() {
        return this.loaded;
    }

    public boolean isReady() {
        return this.ready;
    }

    public int getMaxConnections() {
        return this.maxConnections;
    }

    public int getMaxRetries() {
        return this.maxRetries;
    }

    public boolean isStrictMode() {
        return this.strictMode;
    }

    public String getUserAgent() {
        return this.userAgent;
    }

    public @Nullable String getReferer() {
        return this.referer;
    }

    public LogOutput getCookieStore() {
        return this.cookieStore;
    }

    public SafeUrlCheckerConfig getUrlCheckerConfig() {
        return this.urlCheckerConfig;
    }

    public int getThreadCount() {
        return this.threadCount;
    }

    public Map<String, String> getHeaders() {
        return this.headers;
    }

    public @Nullable String[] getAllowedHosts() {
        return this.allowedHosts;
    }

    public boolean isAllowRedirect() {
        return this.allowRedirect;
    }

    public boolean isPersistent() {
        return this.persistent;
    }

    private WebRequestConfig(Builder builder) {
        // Each config gets its own cache instance rather than one from the builder.
        this.suStateCache = new SuStateCached();
        this.referer = builder.referer;
        this.persistent = builder.persistent;
        // Holds the builder's own map instance, which getHeaders also returns, so edits through
        // either are seen by both.
        this.headers = builder.headers;
        this.interceptor = builder.interceptor;
        this.loaded = builder.loaded;
        this.initialized = builder.initialized;
        this.ready = builder.ready;
        this.preloadEnabled = builder.preloadEnabled;
        this.debug = builder.debug;
        this.timeoutMillis = builder.timeoutMillis;
        this.cookieStore = builder.cookieStore;
        this.secure = builder.secure;
        this.baseUrl = builder.baseUrl;
        this.userAgent = builder.userAgent;
        this.maxConnections = builder.maxConnections;
        this.threadCount = builder.threadCount;
        this.allowRedirect = builder.allowRedirect;
        this.lazy = builder.lazyFlag;
        this.strictMode = builder.strictMode;
        this.allowedHosts = builder.allowedHosts;
        this.urlCheckerConfig = builder.urlCheckerConfig;
        // verbose comes from debugFlag, separate from debug, which backs isDebug.
        this.verbose = builder.debugFlag;
        this.maxRetries = builder.maxRetries;
        this.cacheEnabled = builder.cacheEnabled;
    }
}
