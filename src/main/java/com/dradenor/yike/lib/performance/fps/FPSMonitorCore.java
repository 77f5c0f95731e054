/*
 * Counts drawn frames and publishes a frame figure to PerformanceParamCache on a repeating handler
 * cycle. doFrame increments a counter and re-posts itself to the Choreographer on every frame.
 * monitorData scales the count to a 60 Hz base and caps it, stores it in mCurFps, resets it, and
 * posts the next message after the collection duration. startMonitor must run first to register
 * the frame callback and send the first message. stopMonitor removes both.
 */
package com.dradenor.yike.lib.performance.fps;

import android.view.Choreographer;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.yike.lib.performance.PerformanceConstants;
import com.dradenor.yike.lib.performance.PerformanceParamCache;
import com.dradenor.yike.lib.performance.base.BaseMonitorCore;

public class FPSMonitorCore extends BaseMonitorCore implements Choreographer.FrameCallback {
    /**
     * Robust patch hook: when PatchProxy reports a patch for a method, that method returns early
     * and the patch runs instead.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Frames counted since the last monitorData call. doFrame raises it and monitorData resets it
     * to 0.
     */
    private int mCount;
    private final int mDefFrame = 60;
    private final int mLeftFrameMs = 5;

    public FPSMonitorCore(FPSPerformanceCollect fpsKit) {

    }

    @Override
    public void doFrame(long frameTimeNanos) {
        if (PatchProxy.proxy(new Object[]{new Long(frameTimeNanos)}, this, changeQuickRedirect, false, 60110, new Class[]{Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.mCount++;
        // Choreographer frame callbacks fire once per post, so re-posting here keeps the counting
        // going. Without it only one frame would be counted per start.
        Choreographer.getInstance().postFrameCallback(this);
    }

    @Override
    public String getTag() {
        return "FPSMonitorCore";
    }

    @Override
    public void monitorData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 60111, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // mRefreshRate must already be set in the cache. The division below uses it only when its
        // integer part exceeds 60, so a zero rate never reaches it.
        float refreshRate = PerformanceParamCache.mRefreshRate;
        // scale frame count of high refresh rate screens down to a 60 Hz base
        if (((int) refreshRate) > 60) {
            this.mCount = (int) ((((float) this.mCount) * 60.0f) / refreshRate);
        }
        // Cap at 60. For example, 90 Hz with 50 counted frames scales to 33.
        if (this.mCount > 60) {
            this.mCount = 60;
        }
        // A count of 5 or fewer, for example 3 after scaling, sets mCaton to 1.
        if (this.mCount <= 5) {
            PerformanceParamCache.mCaton = 1;
        }
        // The published value is the scaled, capped count, and the reset that follows starts the
        // next window from zero.
        PerformanceParamCache.mCurFps = this.mCount;
        this.mCount = 0;
        // Uses the same message code that startMonitor sends, so each sample schedules the next
        // one.
        this.mBaseHandler.sendEmptyMessageDelayed(4098, PerformanceConstants.DEFAULT_PERFORMACE_COLLECTION_DURATION);
    }

    /**
     * Called by FPSPerformanceCollect.release, and does the same as stopMonitor.
     */
    void release() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 60109, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        stopMonitor();
    }

    /**
     * FPSPerformanceCollect calls this only when it is not already running, so only one callback
     * chain and one message loop are started.
     */
    void startMonitor() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 60107, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Choreographer.getInstance().postFrameCallback(this);
        this.mBaseHandler.sendEmptyMessage(4098);
    }

    /**
     * Removing the frame callback ends the doFrame re-post chain, and clearing all handler
     * messages cancels any pending sample. mCount keeps whatever it had reached.
     */
    void stopMonitor() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 60108, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Choreographer.getInstance().removeFrameCallback(this);
        this.mBaseHandler.removeCallbacksAndMessages(null);
    }
}
