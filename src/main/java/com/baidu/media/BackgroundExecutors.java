package com.baidu.media;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Process-wide holder of the network library's background threads: a pool for short jobs such as
 * statistics records, a scheduler for periodic flushes, and the engine state that takes over the
 * DoH headers collected by ReportHub before it was started.
 */
public class BackgroundExecutors {
    private static volatile BackgroundExecutors instance;

    private final ExecutorService background = Executors.newCachedThreadPool(new NamedThreadFactory("net-bg"));
    private final ScheduledExecutorService scheduler = Executors.newSingleThreadScheduledExecutor(new NamedThreadFactory("net-sched"));
    private volatile Engine engine;

    private BackgroundExecutors() {
    }

    public static BackgroundExecutors getInstance() {
        if (instance == null) {
            synchronized (BackgroundExecutors.class) {
                if (instance == null) {
                    instance = new BackgroundExecutors();
                }
            }
        }
        return instance;
    }

    public Executor backgroundExecutor() {
        return background;
    }

    public ScheduledExecutorService getScheduler() {
        return scheduler;
    }

    /**
     * The engine state, made on first use: it takes the DoH headers ReportHub collected so far,
     * after which ReportHub adds new headers here directly.
     */
    public Engine getEngine() {
        if (engine == null) {
            synchronized (this) {
                if (engine == null) {
                    engine = new Engine(ReportHub.drainDohHeaders());
                }
            }
        }
        return engine;
    }

    /** Headers sent with every DoH query of the engine. */
    public static final class Engine {
        private final Map<String, String> dohHeaders = new LinkedHashMap<>();

        Engine(Map<String, String> initial) {
            if (initial != null) {
                dohHeaders.putAll(initial);
            }
        }

        public synchronized void addDohHeader(String key, String value) {
            if (key == null || value == null) {
                return;
            }
            dohHeaders.put(key, value);
        }
    }

    private static final class NamedThreadFactory implements ThreadFactory {
        private final String prefix;
        private final AtomicInteger count = new AtomicInteger();

        NamedThreadFactory(String prefix) {
            this.prefix = prefix;
        }

        @Override
        public Thread newThread(Runnable r) {
            Thread t = new Thread(r, prefix + "-" + count.incrementAndGet());
            t.setDaemon(true);
            return t;
        }
    }
}
