/*
 * Base type for the control bar's clock. Every hook here has an empty body, so a subclass
 * overrides only the steps it needs.
 */
package com.dradenor.yike.mvp.plugin.bar;

import com.meituan.robust.ChangeQuickRedirect;

public abstract class AbsLiveTimerManager {
    public static ChangeQuickRedirect changeQuickRedirect;

    public AbsLiveTimerManager() {
    }

    public void barTimerOnResume() {
    }

    public void barTimerOnStop() {
    }

    public void release() {
    }

    public void startTime() {
    }

    public void stopTime() {
    }

    public void updateTextByTick() {
    }
}
