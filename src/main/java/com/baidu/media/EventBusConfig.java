/*
 * Holds event bus settings in package-level fields. Subscriber-exception logging, no-subscriber
 * logging and events, exception throwing and event inheritance all default to on, and a shared
 * cached thread pool is the default executor. When no logger or main thread support is set, the
 * getters build one from whether Android and its main looper are available.
 */
package com.baidu.media;

import android.os.Looper;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Configuration of the event bus: logger, main thread support, executor and flags.
 */
public class EventBusConfig {

    /**
     * One pool, shared by every config that keeps the default executor.
     */
    private final static ExecutorService DEFAULT_EXECUTOR_SERVICE = Executors.newCachedThreadPool();

    Logger7 logger;
    MainThreadSupport mainThreadSupport;

    boolean logSubscriberExceptions = true;
    boolean logNoSubscriberMessages = true;
    boolean sendNoSubscriberEvent = true;
    boolean throwSubscriberException = true;
    boolean eventInheritance = true;
    boolean ignoreGeneratedIndex;
    boolean strictMethodVerification;
    boolean strictMode;
    ExecutorService executorService = DEFAULT_EXECUTOR_SERVICE;
    List<TypeAdapterLookup> subscriberIndexes;

    EventBusConfig() {
    }

    Object getMainLooper() {
        try {
            Looper looper = Looper.getMainLooper();
            return looper;
        } catch (RuntimeException e) {
            // No usable main looper
            return null;
        }
    }

    MainThreadSupport getMainThreadSupport() {
        if (mainThreadSupport != null) {
            return mainThreadSupport;
        } else if (com.baidu.media.Logger7.AndroidLogger.isAndroid()) {
            // A null looper, meaning Looper.getMainLooper threw, yields no main thread support
            // instead of an error.
            Object looper = getMainLooper();
            return looper != null ? new MainThreadSupport.AndroidMainThreadSupport((Looper) looper) : null;
        }
        return null;
    }

    com.baidu.media.Logger7 getLogger() {
        if (logger != null) {
            return logger;
        } else {
            // Falls back to standard output when not on Android or when no main looper can be
            // reached.
            return com.baidu.media.Logger7.AndroidLogger.isAndroid() && getMainLooper() != null ? new com.baidu.media.Logger7.AndroidLogger("EventBus") : new com.baidu.media.Logger7.SystemOutLogger();
        }
    }
}
