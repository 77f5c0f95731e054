/*
 * Polls a download's byte count on the main looper every 200 ms and reports the derived speed back
 * to the same dispatcher. start posts the first message only once. Each checkSpeed reposts itself
 * until release clears the handler and drops the dispatcher, which ends the loop. The handler
 * reaches the monitor only through a weak reference.
 */
package com.baidu.media;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.ref.WeakReference;

public class SpeedMonitor {
    public static ChangeQuickRedirect changeQuickRedirect;
    private DownloadDispatcher downloader;
    private SpeedHandler handler = null;
    /**
     * Byte count at the previous check. It starts at 0, so the first check counts everything
     * downloaded so far.
     */
    private long lastDownloadedBytes = 0L;
    private boolean started = false;

    public SpeedMonitor(DownloadDispatcher downloader) {
        this.handler = new SpeedHandler(Looper.getMainLooper(), this);
        this.downloader = downloader;
    }

    public void start() {
        // The started flag stops a second start from running two polling loops at once.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25402, new Class[0], Void.TYPE).isSupported || this.started) {
            return;
        }
        this.started = true;
        SpeedHandler speedHandler = this.handler;
        if (speedHandler != null) {
            speedHandler.sendEmptyMessage(1);
        }
        Logger9.logger.e("speed", "startChecker");
    }

    public void release() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25404, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        SpeedHandler speedHandler = this.handler;
        if (speedHandler != null) {
            // Clearing removes queued messages. Nulling the handler keeps checkSpeed from
            // reposting, and nulling the downloader makes any check still in flight return early.
            speedHandler.clear();
            this.handler = null;
        }
        this.started = false;
        this.downloader = null;
        Logger9.logger.e("speed", "release");
    }

    // Reports bytes per second over the last 200 ms interval, or -1 above the cap.
    private void checkSpeed() {
        DownloadDispatcher downloadDispatcher;
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25403, new Class[0], Void.TYPE).isSupported || (downloadDispatcher = this.downloader) == null) {
            return;
        }
        long downloadedBytes = downloadDispatcher.getDownloadedBytes() - this.lastDownloadedBytes;
        this.lastDownloadedBytes = this.downloader.getDownloadedBytes();
        // The delta is scaled from 200 ms to one second: 70000 bytes gives 70000 * 1000 / 200 =
        // 350000. A delta of zero or below reports 0.
        long j = downloadedBytes > 0 ? (downloadedBytes * 1000) / 200 : 0L;
        // For example, a delta of 7340033 bytes gives 36700165, which exceeds the cap and is
        // reported as -1.
        if (j > 36700160) {
            j = -1;
        }
        this.downloader.reportSpeed(j);
        SpeedHandler speedHandler = this.handler;
        if (speedHandler != null) {
            // Rescheduling happens only while the handler exists, so release stops the loop.
            speedHandler.sendEmptyMessageDelayed(1, 200L);
        }
    }

    public static class SpeedHandler extends Handler {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * A weak reference, so queued messages do not keep the monitor alive.
         */
        private WeakReference<SpeedMonitor> monitorRef = null;

        public SpeedHandler(Looper looper, SpeedMonitor monitor) {
            super(looper);
            this.monitorRef = new WeakReference<>(monitor);
        }

        @Override
        public void handleMessage(Message message) {
            if (PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect, false, 25406, new Class[]{Message.class}, Void.TYPE).isSupported) {
                return;
            }
            super.handleMessage(message);
            WeakReference<SpeedMonitor> weakReference = this.monitorRef;
            // If the monitor has been collected or cleared, the message is dropped without
            // rescheduling, which ends polling.
            if (weakReference == null || weakReference.get() == null) {
                return;
            }
            SpeedMonitor speedMonitor = this.monitorRef.get();
            if (message.what == 1) {
                speedMonitor.checkSpeed();
            }
        }

        public void clear() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25407, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            WeakReference<SpeedMonitor> weakReference = this.monitorRef;
            if (weakReference != null) {
                weakReference.clear();
                this.monitorRef = null;
            }
            // Passing null removes every pending callback and message.
            removeCallbacksAndMessages(null);
        }
    }
}
