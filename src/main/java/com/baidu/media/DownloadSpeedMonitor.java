package com.baidu.media;

import android.os.Handler;
import android.os.Looper;

/**
 * Speed checker of the offline lesson downloader ({@link DownloadEventDispatcher}): while started,
 * polls the dispatcher's downloaded byte count on the main looper every 200 ms and has it report
 * the rate per second (the same scheme as {@link SpeedMonitor} uses for the resource downloader).
 */
public class DownloadSpeedMonitor {
    private static final long INTERVAL_MS = 200L;
    /** Rates above 35 MiB/s are reported as -1 (unknown), as in SpeedMonitor. */
    private static final long MAX_SPEED = 35L * 1024 * 1024;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private DownloadEventDispatcher dispatcher;
    private long lastDownloadedBytes;
    private boolean started;

    private final Runnable check = new Runnable() {
        @Override
        public void run() {
            checkSpeed();
        }
    };

    public DownloadSpeedMonitor(DownloadEventDispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }

    /** Starts polling; a second start while running is ignored. */
    public void start() {
        if (started || dispatcher == null) {
            return;
        }
        started = true;
        lastDownloadedBytes = dispatcher.getStartTime();
        handler.post(check);
    }

    /** Stops polling for good and drops the dispatcher. */
    public void stop() {
        started = false;
        handler.removeCallbacks(check);
        dispatcher = null;
    }

    private void checkSpeed() {
        DownloadEventDispatcher current = dispatcher;
        if (!started || current == null) {
            return;
        }
        long downloaded = current.getStartTime();
        long delta = downloaded - lastDownloadedBytes;
        lastDownloadedBytes = downloaded;
        long speed = delta > 0 ? delta * 1000 / INTERVAL_MS : 0L;
        if (speed > MAX_SPEED) {
            speed = -1;
        }
        current.formatSpeed(speed);
        handler.postDelayed(check, INTERVAL_MS);
    }
}
