/*
 * A seek bar listener whose progress and start callbacks do nothing. On stop, it records a
 * tracking event using the position from getTrackPosition.
 */
package com.baidu.media;

import android.widget.SeekBar;

import androidx.annotation.CallSuper;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class SeekBarTrackingListener implements SeekBar.OnSeekBarChangeListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Subclasses that override these callbacks must call super, and on stop the super call is what
     * sends the tracking event.
     */
    @CallSuper
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

    }

    @CallSuper
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @CallSuper
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // If a Robust patch handles this call, the default tracking is skipped.
        if (PatchProxy.proxy(new Object[]{seekBar}, this, changeQuickRedirect, false, 19531, new Class[]{SeekBar.class},
                void.class).isSupported) {
            return;
        }
        // Sends an event with a fixed -1 as the first argument and the subclass's position.
        EventTracker.getInstance().track(-1, getTrackPosition(), "进度条");
    }

    // 由子类覆写提供
    public int getTrackPosition() {
        // throw null raises a NullPointerException, so any subclass whose stop callback reaches
        // the tracking call must override this method.
        throw null;
    }
}
