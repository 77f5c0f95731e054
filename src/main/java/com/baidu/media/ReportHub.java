/*
 * Holds process-wide static configuration for network reporting: app and device ids, the Android
 * context, storage path, handlers, listeners and pending DNS-over-HTTPS headers. init must run
 * first, because getContext, getUserAgent, initializeEngine and both storage path methods read the
 * stored context. initializeEngine records the ids, saves the path through ClientInfoStore, and
 * can schedule a DNS prefetch. DoH headers collect in a map until drainDohHeaders takes it; after
 * that, new headers go straight to the engine. Report work runs on a single-thread executor that
 * queues tasks while paused.
 */
package com.baidu.media;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.dradenor.org.chromium.net.X509Util;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CopyOnWriteArraySet;

public class ReportHub {
    private static String appId = null;

    private static String deviceId = null;

    private static String storagePath = null;

    private static Context context = null;

    static final TaskExecutor executor = new TaskExecutor();

    private static ReportSink requestHandler = null;

    private static Tag2 certVerifier = null;

    private static ResultCallback15 netLogger = null;

    /**
     * Null once drainDohHeaders has taken the map, which switches addDohHeader2 to forwarding
     * headers directly. volatile so the swap to null is seen by other threads.
     */
    private static volatile Map<String, String> dohHeaders = new HashMap<>();

    private static boolean initialized = false;

    private static final CopyOnWriteArrayList<ReportListener> listeners = new CopyOnWriteArrayList<>();

    static final AppForegroundWatcher lifecycle = new AppForegroundWatcher();

    public static Context getContext() {
        return context;
    }

    public static String getUserAgent() {
        return ClientInfoStore.load(getContext());
    }

    public static void setStoragePath(String path) {
        storagePath = path;
    }

    public static void initWithDefaults(String appId, String deviceId, String storagePath) {
        initializeEngine(appId, deviceId, storagePath, true);
    }

    public static void allowHost(String host) {
        if (TextUtils.isEmpty(host)) {
            return;
        }
        X509Util.Rule rule = new X509Util.Rule(host, host, true);
        X509Util.RuleManager.getInstance().addRules(rule);
    }

    /**
     * Ignores an empty key or value. Both this method and drainDohHeaders synchronize on the
     * class, so each header lands either in the drained map or with the engine, never in between.
     */
    public static synchronized void addDohHeader2(String key, String value) {
        if (TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) {
            return;
        }
        if (!key.startsWith("")) {
            return;
        }
        if (dohHeaders == null) {
            BackgroundExecutors.getInstance().getEngine().addDohHeader(key, value);
            return;
        }
        dohHeaders.put(key, value);
    }

    private static Integer priority = null;

    public static Integer getPriority() {
        return priority;
    }

    /**
     * Builds a directory under the app files dir, named after the current process so each process
     * name gets its own folder. Returns null if the folder still does not exist after the mkdir
     * attempt. Requires init to have set the context.
     */
    private static String defaultStoragePath() {
        File dir = new File(context.getFilesDir(), "cronet-cache-" + ProcessNameUtils.getProcessName(context.getApplicationContext()));
        // A failed mkdirs is only logged; the exists check below decides the result.
        if (!dir.exists() && !dir.mkdirs()) {
            DebugLog4.warn("defaultStoragePath mkdir failed!");
        }
        if (dir.exists()) {
            return dir.getAbsolutePath();
        }
        return null;
    }

    public static ReportSink getRequestHandler() {
        return requestHandler;
    }

    private static CopyOnWriteArraySet<IndexChangeListener> observers = new CopyOnWriteArraySet<>();

    static final PercentSource defaultHandler = new RandomPercentProvider();

    public static FallbackLogger getFallbackLogger() {
        return null;
    }

    public static synchronized void addObserver(@NonNull IndexChangeListener listener) {
        observers.add(listener);
    }

    public static String getAppId() {
        return appId;
    }

    public static void setRequestHandler(ReportSink handler) {
        requestHandler = handler;
    }

    private static boolean started = false;

    static synchronized boolean isStarted() {
        return started;
    }

    static synchronized CopyOnWriteArraySet<IndexChangeListener> getObservers() {
        return observers;
    }

    /**
     * Hands the buffered headers over once; later calls return null, and later addDohHeader2 calls
     * bypass the map.
     */
    static synchronized Map<String, String> drainDohHeaders() {
        Map<String, String> previous = dohHeaders;
        dohHeaders = null;
        return previous;
    }

    private static long cacheSizeMb = 0l;

    /**
     * The megabyte setting becomes bytes, for example 50 gives 50 * 1024 * 1024 = 52428800. The
     * long field keeps the product in long arithmetic.
     */
    static long getCacheSizeBytes() {
        return cacheSizeMb * 1024 * 1024;
    }

    /**
     * The storage path is saved through ClientInfoStore with the current context, which
     * getUserAgent later loads. When the flag is true, a DnsPreFetchManager is built from the same
     * device id and path, and scheduleResolve is called on it with 10000.
     */
    public static void initializeEngine(String appId, String deviceId, String storagePath, boolean disableDeviceIdTLS) {
        ReportHub.appId = appId;
        ReportHub.deviceId = deviceId;
        ClientInfoStore.save(getContext(), storagePath);
        if (disableDeviceIdTLS) {
            DnsPreFetchManager dnsPreFetchManager = new DnsPreFetchManager(deviceId, storagePath, getContext());
            dnsPreFetchManager.scheduleResolve(10000);
        }
    }

    public static String getDeviceId() {
        return deviceId;
    }

    /**
     * Tries, in order: the configured path if it is an existing directory; the per-process files
     * directory; then a fixed subfolder of the cache dir, or the cache dir itself when mkdirs
     * returns false. Every branch yields a non-null path once the context is set.
     */
    public static String getStoragePath() {
        String dirPath;
        if (storagePath != null && new File(storagePath).isDirectory()) {
            dirPath = storagePath;
        } else {
            String path = defaultStoragePath();
            if (path != null) {
                dirPath = path;
            } else {
                File dirFile = new File(context.getCacheDir(), "cronet-cache");
                if (!dirFile.mkdirs()) {
                    dirFile = context.getCacheDir();
                }
                dirPath = dirFile.getAbsolutePath();
            }
        }
        return dirPath;
    }

    /**
     * Call this before anything that reads the context; it also registers the foreground watcher
     * on this context.
     */
    public static void init(Context context) {
        ReportHub.context = context;
        lifecycle.registerForegroundWatcher(context);
    }

    static synchronized boolean isInitialized() {
        return initialized;
    }

    public static ResultCallback15 getNetLogger() {
        return netLogger;
    }

    static synchronized CopyOnWriteArrayList<ReportListener> getListeners() {
        return listeners;
    }

    public static void setNetLogger(ResultCallback15 netLogger) {
        ReportHub.netLogger = netLogger;
    }

    public static void setCertVerifier(Tag2 certVerifier) {
        ReportHub.certVerifier = certVerifier;
    }

    /**
     * Runs report work on one background thread; while the app is in the background (paused by
     * AppForegroundWatcher) the work is queued and runs on resume. Nested so that it does not clash
     * with the package's TaskExecutor interface.
     */
    static final class TaskExecutor implements java.util.concurrent.Executor {
        private final java.util.concurrent.ExecutorService worker = java.util.concurrent.Executors.newSingleThreadExecutor();
        /**
         * Commands received while paused, kept in arrival order.
         */
        private final java.util.ArrayDeque<Runnable> pending = new java.util.ArrayDeque<>();
        private boolean paused;

        @Override
        public synchronized void execute(Runnable command) {
            if (paused) {
                pending.add(command);
            } else {
                worker.execute(command);
            }
        }

        synchronized void pause() {
            paused = true;
        }

        /**
         * Holds the lock while it sends queued commands in FIFO order to the single worker, so
         * they run before any command submitted after resume returns.
         */
        synchronized void resume() {
            paused = false;
            while (!pending.isEmpty()) {
                worker.execute(pending.poll());
            }
        }
    }
}
