package com.syronix.plugin.runtimestatistical;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Printer;

/**
 * Main-thread block statistics. {@link #installBlockManager(IBlockHandler)} hooks the main looper's
 * message logging: when a message starts, a watchdog is armed on a background thread; if the message
 * is still running after the handler's threshold, the main thread's stack is handed to the handler.
 * {@link #dump()} and {@link #clear()} forward to the installed handler.
 */
public final class BlockManager {

    private static final String DISPATCH_START = ">>>>> Dispatching";
    private static final String DISPATCH_END = "<<<<< Finished";

    private static volatile IBlockHandler sHandler;
    private static Handler sWatchdog;
    private static volatile long sDispatchStart;
    private static volatile boolean sReported;

    private static final Runnable CAPTURE = new Runnable() {
        @Override
        public void run() {
            IBlockHandler handler = sHandler;
            long start = sDispatchStart;
            if (handler == null || start == 0) {
                return;
            }
            sReported = true;
            handler.onBlock(SystemClock.uptimeMillis() - start, Looper.getMainLooper().getThread().getStackTrace());
        }
    };

    private BlockManager() {
    }

    /** Installs the handler once; later calls only replace the handler. */
    public static synchronized void installBlockManager(IBlockHandler handler) {
        if (handler == null) {
            return;
        }
        boolean first = sHandler == null;
        sHandler = handler;
        if (!first) {
            return;
        }
        HandlerThread thread = new HandlerThread("block-watchdog");
        thread.start();
        sWatchdog = new Handler(thread.getLooper());
        Looper.getMainLooper().setMessageLogging(new Printer() {
            @Override
            public void println(String x) {
                if (x == null) {
                    return;
                }
                if (x.startsWith(DISPATCH_START)) {
                    onDispatchStart();
                } else if (x.startsWith(DISPATCH_END)) {
                    onDispatchEnd();
                }
            }
        });
    }

    private static void onDispatchStart() {
        IBlockHandler handler = sHandler;
        if (handler == null) {
            return;
        }
        sReported = false;
        sDispatchStart = SystemClock.uptimeMillis();
        sWatchdog.removeCallbacks(CAPTURE);
        sWatchdog.postDelayed(CAPTURE, Math.max(1L, handler.getBlockThresholdMillis()));
    }

    private static void onDispatchEnd() {
        long start = sDispatchStart;
        sDispatchStart = 0;
        sWatchdog.removeCallbacks(CAPTURE);
        IBlockHandler handler = sHandler;
        if (handler != null && start != 0 && sReported) {
            handler.onBlockFinished(SystemClock.uptimeMillis() - start);
        }
    }

    /** Logs the blocks recorded so far by the installed handler. */
    public static void dump() {
        IBlockHandler handler = sHandler;
        if (handler != null) {
            handler.dump();
        }
    }

    /** Clears the blocks recorded so far by the installed handler. */
    public static void clear() {
        IBlockHandler handler = sHandler;
        if (handler != null) {
            handler.clear();
        }
    }
}
