/*
 * Shared helper that moves a seek bar's progress to match a playback time. Call setSeekBar and
 * setDuration first; both return this so they can be chained. updateProgressByTime scales the time
 * against the duration and passes the result to updateProgressBy. release clears both values.
 */
package com.dradenor.yike.mvp.record.service.controlbar;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.yike.mvp.playback.plugin.bar.widget.PlaybackSeekView;

import java.lang.ref.WeakReference;

public class SeekBarProgressValidator {
    private long durationMS;
    /**
     * Held weakly so the shared instance does not keep the view alive after its screen is gone.
     */
    private WeakReference<PlaybackSeekView> seekView;
    private static SeekBarProgressValidator instance = SeekBarValidatorInstanceHolder.instance;
    public static ChangeQuickRedirect changeQuickRedirect;

    public static SeekBarProgressValidator getInstance() {
        return instance;
    }

    public static class SeekBarValidatorInstanceHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        private static SeekBarProgressValidator instance = new SeekBarProgressValidator();

        private SeekBarValidatorInstanceHolder() {
        }
    }

    private SeekBarProgressValidator() {
    }

    /**
     * After release, progress updates fail inside updateProgressBy's catch until setSeekBar is
     * called again.
     */
    public void release() {
        this.seekView = null;
        this.durationMS = 0L;
    }

    public SeekBarProgressValidator setDuration(long durationMS) {
        this.durationMS = durationMS;
        return this;
    }

    public SeekBarProgressValidator setSeekBar(PlaybackSeekView seekBar) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{seekBar}, this, changeQuickRedirect, false, 76496, new Class[]{PlaybackSeekView.class}, SeekBarProgressValidator.class);
        if (result.isSupported) {
            return (SeekBarProgressValidator) result.result;
        }
        this.seekView = new WeakReference<>(seekBar);
        return this;
    }

    public void updateProgressBy(int progress) {
        if (PatchProxy.proxy(new Object[]{new Integer(progress)}, this, changeQuickRedirect, false, 76497, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // A null seekView, or a view that has been collected, throws NullPointerException here;
        // the catch prints it and leaves progress unchanged.
        try {
            this.seekView.get().setProgress(progress);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void updateProgressByTime(long currentMS) {
        if (PatchProxy.proxy(new Object[]{new Long(currentMS)}, this, changeQuickRedirect, false, 76498, new Class[]{Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Progress is scaled to a 0..1000 range
        updateProgressBy((int) (((((float) currentMS) * 1.0f) / ((float) this.durationMS)) * 1000.0f));
    }
}
