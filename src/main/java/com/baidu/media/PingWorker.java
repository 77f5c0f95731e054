package com.baidu.media;

import android.os.Handler;
import android.os.Message;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * Pings a host with the system ping tool on a background thread. Each output line is posted to the
 * handler as what 1 (obj: the line); when the run ends, what 2 is posted with the reason (obj).
 * stop ends a running ping.
 */
public class PingWorker {
    public static final int MSG_UPDATE = 1;
    public static final int MSG_FINISH = 2;

    private final String host;
    private final int count;
    private final Handler handler;
    private volatile Process process;
    private volatile boolean stopped;
    private Thread thread;

    public PingWorker(String host, int count, Handler handler) {
        this.host = host;
        this.count = count;
        this.handler = handler;
    }

    public String getHost() {
        return host;
    }

    /** Starts a ping run; a run already going is left alone. */
    public synchronized void start() {
        if (thread != null && thread.isAlive()) {
            return;
        }
        stopped = false;
        thread = new Thread(this::run, "PingWorker");
        thread.start();
    }

    /** Stops the running ping; no further messages are posted. */
    public synchronized void stop() {
        stopped = true;
        Process p = process;
        if (p != null) {
            p.destroy();
        }
        if (thread != null) {
            thread.interrupt();
            thread = null;
        }
    }

    private void run() {
        String reason;
        Process p = null;
        try {
            p = new ProcessBuilder("ping", "-c", String.valueOf(Math.max(1, count)), host)
                    .redirectErrorStream(true).start();
            synchronized (this) {
                if (isCurrent()) {
                    process = p;
                } else {
                    p.destroy();
                }
            }
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(p.getInputStream()))) {
                String line;
                while (!stopped && isCurrent() && (line = reader.readLine()) != null) {
                    post(MSG_UPDATE, line);
                }
            }
            int exit = p.waitFor();
            reason = exit == 0 ? "finished" : "ping exited with code " + exit;
        } catch (IOException e) {
            reason = "ping failed: " + e.getMessage();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            reason = "interrupted";
        } finally {
            synchronized (this) {
                if (p != null && process == p) {
                    process = null;
                }
            }
        }
        post(MSG_FINISH, reason);
    }

    private void post(int what, String text) {
        if (stopped || !isCurrent() || handler == null) {
            return;
        }
        handler.sendMessage(Message.obtain(handler, what, text));
    }

    private synchronized boolean isCurrent() {
        return thread == Thread.currentThread();
    }
}
