/*
 * Measures frame rate by counting Choreographer frame callbacks in one-second windows. launch
 * registers this object, and doFrame re-posts itself on every frame until stop removes it,
 * counting frames and rolling the window over. getEyeOfFPSModel, reached through getReport, reads
 * the last finished window, or the running count when that window is overdue. It then flags a
 * stall, records the value with ZYBLiveAPMUIRecorder and writes it into the single model it
 * returns.
 */
package com.dradenor.yike.apm.monitor.core;

import android.view.Choreographer;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.yike.apm.datamodel.base.ZYBLiveAPMBaseModel;
import com.dradenor.yike.apm.monitor.ZYBLiveAPMMonitorType;
import com.dradenor.yike.apm.monitor.base.ZYBLiveAPMBaseEye;
import com.dradenor.yike.apm.monitor.model.ZYBLiveAPMEyeOfFPSModel;

/**
 * feature: 通过Choreographer统计实时帧率
 */
public class ZYBLiveAPMEyeOfFPS extends ZYBLiveAPMBaseEye implements Choreographer.FrameCallback {
    public static ChangeQuickRedirect changeQuickRedirect;

    private static final int FPS_TIME = 1000;
    private static final int MAX_FRAME_RATE = 120;
    /**
     * Frames counted in the current window; reset to 0 at each window boundary.
     */
    private int mFramesPerSecond;
    /**
     * Frame count of the last completed window, capped at 120; it stays 0 until the first window
     * closes.
     */
    private int mLastWindowFrames;
    private long mFrameCurrentTimeMills;
    /**
     * Wall-clock start of the current window in ms; 0 means not started yet, and doFrame starts it
     * on the first frame.
     */
    private long mFpsStartTimeMills;

    private ZYBLiveAPMEyeOfFPSModel mEyeOfFPSModel = new ZYBLiveAPMEyeOfFPSModel();


    // 不高于5fps就认为是卡顿
    private final int mLeftFrameMs = 5;

    /**
     * Used only inside getEyeOfFPSModel, which sets it, copies it into the model and then clears
     * it.
     */
    private int isCaton;

    @Override
    public ZYBLiveAPMMonitorType getType() {
        return ZYBLiveAPMMonitorType.FPS;
    }

    @Override
    public void prepareForLaunch() {
    }

    @Override
    public void launch() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 58666, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Choreographer.getInstance is per thread, so launch has to run on a thread that has a
        // looper.
        Choreographer.getInstance().postFrameCallback(this);
    }

    @Override
    public void stop() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 58668, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Choreographer.getInstance().removeFrameCallback(this);
    }

    @Override
    public void doFrame(long frameTimeNanos) {
        if (PatchProxy.proxy(new Object[]{new Long(frameTimeNanos)}, this, changeQuickRedirect, false, 58667, new Class[]{Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (this.mFpsStartTimeMills == 0) {
            this.mFpsStartTimeMills = System.currentTimeMillis();
        }
        this.mFramesPerSecond++;
        long currentTimeMillis = System.currentTimeMillis();
        this.mFrameCurrentTimeMills = currentTimeMillis;
        // At the one-second boundary the finished window's frame count is kept and the frame
        // counter starts again from zero.
        if (currentTimeMillis - this.mFpsStartTimeMills >= 1000) {
            // Example: 95 frames counted once 1002 ms have passed are stored as 95; 130 would be
            // stored as 120.
            if (this.mFramesPerSecond > 120) {
                this.mFramesPerSecond = 120;
            }
            this.mLastWindowFrames = this.mFramesPerSecond;
            this.mFramesPerSecond = 0;
            this.mFpsStartTimeMills = System.currentTimeMillis();
        }
        // A posted callback fires only once, so re-posting here keeps the chain going until stop
        // removes it.
        Choreographer.getInstance().postFrameCallback(this);
    }

    @Override
    public ZYBLiveAPMBaseModel getReport() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 58670, new Class[0], ZYBLiveAPMBaseModel.class);
        if (result.isSupported) {
            return (ZYBLiveAPMBaseModel) result.result;
        }
        return getEyeOfFPSModel();
    }

    @Override
    public String getTag() {
        return "ZYBLiveAPMEyeOfFPS";
    }

    public ZYBLiveAPMEyeOfFPSModel getEyeOfFPSModel() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 58669, new Class[0], ZYBLiveAPMEyeOfFPSModel.class);
        if (result.isSupported) {
            return (ZYBLiveAPMEyeOfFPSModel) result.result;
        }
        ZYBLiveAPMEyeOfFPSModel eyeOfFPSModel = this.mEyeOfFPSModel;
        if (eyeOfFPSModel != null) {
            // The value is the number of frames in the last completed one-second window, capped
            // at 120. If the current window is overdue, its frames so far are used instead.
            if (this.mFramesPerSecond > 120) {
                this.mFramesPerSecond = 120;
            }
            int fps = this.mLastWindowFrames;
            // Overdue means no frame callback has closed the window for a second or more, so the
            // smaller running count is reported instead.
            if (System.currentTimeMillis() - this.mFpsStartTimeMills >= FPS_TIME) {
                fps = this.mFramesPerSecond;
            }
            // Five frames or fewer in that window marks the interval as stalled (caton = 1).
            if (fps <= this.mLeftFrameMs) {
                this.isCaton = 1;
            } else {
                this.isCaton = 0;
            }
            eyeOfFPSModel.realTimeFps = fps;
            eyeOfFPSModel.caton = this.isCaton;
            ZYBLiveAPMUIRecorder.recordFps(fps);
            // Cleared after being copied so it never carries over between calls; the model keeps
            // the value.
            this.isCaton = 0;
        }
        return this.mEyeOfFPSModel;
    }
}
