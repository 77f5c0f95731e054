package com.baidu.homework.livecommon.activity.net.logic;

import android.os.Handler;
import android.os.Looper;

import com.baidu.media.TraceRouteCallback2;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Traceroute for the network check pages, built on the system ping: one ping per hop with a
 * growing TTL (1, 2, ...) until the host answers or MAX_HOPS is reached. Each hop is reported to
 * the callback as one line, then the result (code 0) or the failure. One trace runs at a time;
 * isCheckEnd() tells whether the last one has ended.
 */
public class TraceRoute {
    public static final TraceRoute INSTANCE = new TraceRoute();

    public static final int ERROR_EMPTY_HOST = 1;
    public static final int ERROR_PING = 2;
    public static final int ERROR_UNREACHED = 3;

    private static final int MAX_HOPS = 30;
    private static final Pattern FROM_ADDRESS = Pattern.compile("[Ff]rom ([^\\s:]+)");
    private static final Pattern TIME = Pattern.compile("time=([\\d.]+ ?ms)");
    private static final Pattern PING_TARGET = Pattern.compile("PING \\S+ \\(([^)]+)\\)");

    private static volatile boolean checkEnd = true;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private volatile TraceRouteCallback2 callback;

    private TraceRoute() {
    }

    /** Whether no trace is running now. */
    public static boolean isCheckEnd() {
        return checkEnd;
    }

    /** Receives the lines and the end of the next trace; replaces the one set before. */
    public void setCallback(TraceRouteCallback2 callback) {
        this.callback = callback;
    }

    /**
     * Starts a trace to host. With async the trace runs on its own thread (the callback is then
     * called on the main thread); otherwise it runs on the calling thread.
     */
    public void traceRoute(final String host, boolean async) {
        if (host == null || host.trim().isEmpty()) {
            notifyFailed(ERROR_EMPTY_HOST, "host is empty", false);
            return;
        }
        checkEnd = false;
        if (async) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    execute(host.trim(), true);
                }
            }, "TraceRoute").start();
        } else {
            execute(host.trim(), false);
        }
    }

    private void execute(String host, boolean post) {
        try {
            String target = null;
            for (int ttl = 1; ttl <= MAX_HOPS; ttl++) {
                HopResult hop = ping(host, ttl);
                if (hop == null) {
                    notifyFailed(ERROR_PING, "ping could not be run", post);
                    return;
                }
                if (target == null) {
                    target = hop.target;
                }
                notifyUpdate(ttl + "\t" + (hop.address == null ? "*" : hop.address)
                        + (hop.time == null ? "" : "\t" + hop.time), post);
                if (hop.reached) {
                    notifySuccess(new TraceRouteResult(0, "reached " + (target == null ? host : target) + " in " + ttl + " hops"), post);
                    return;
                }
            }
            notifyFailed(ERROR_UNREACHED, host + " not reached in " + MAX_HOPS + " hops", post);
        } finally {
            checkEnd = true;
        }
    }

    /** One ping with the given TTL; null when ping could not be run. */
    private HopResult ping(String host, int ttl) {
        Process process = null;
        try {
            process = new ProcessBuilder("ping", "-c", "1", "-W", "1", "-t", String.valueOf(ttl), host)
                    .redirectErrorStream(true).start();
            BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            HopResult hop = new HopResult();
            String line;
            while ((line = reader.readLine()) != null) {
                Matcher target = PING_TARGET.matcher(line);
                if (target.find()) {
                    hop.target = target.group(1);
                    continue;
                }
                if (line.contains("bytes from")) {
                    hop.reached = true;
                    Matcher from = FROM_ADDRESS.matcher(line.replace("bytes from", "from"));
                    if (from.find()) {
                        hop.address = from.group(1);
                    }
                    Matcher time = TIME.matcher(line);
                    if (time.find()) {
                        hop.time = time.group(1);
                    }
                } else if (hop.address == null) {
                    Matcher from = FROM_ADDRESS.matcher(line);
                    if (from.find()) {
                        hop.address = from.group(1);
                    }
                }
            }
            process.waitFor();
            return hop;
        } catch (Exception e) {
            return null;
        } finally {
            if (process != null) {
                process.destroy();
            }
        }
    }

    private void notifyUpdate(final String line, boolean post) {
        run(new Runnable() {
            @Override
            public void run() {
                TraceRouteCallback2 cb = callback;
                if (cb != null) {
                    cb.onUpdate(line);
                }
            }
        }, post);
    }

    private void notifySuccess(final TraceRouteResult result, boolean post) {
        run(new Runnable() {
            @Override
            public void run() {
                TraceRouteCallback2 cb = callback;
                if (cb != null) {
                    cb.onSuccess(result);
                }
            }
        }, post);
    }

    private void notifyFailed(final int code, final String reason, boolean post) {
        run(new Runnable() {
            @Override
            public void run() {
                TraceRouteCallback2 cb = callback;
                if (cb != null) {
                    cb.onFailed(code, reason);
                }
            }
        }, post);
    }

    private void run(Runnable runnable, boolean post) {
        if (post) {
            mainHandler.post(runnable);
        } else {
            runnable.run();
        }
    }

    private static final class HopResult {
        String target;
        String address;
        String time;
        boolean reached;
    }
}
