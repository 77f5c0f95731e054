/*
 * Capture contract: captrue takes a ViewGroup and returns a boolean result.
 */
package com.dradenor.yike.mvp.plugin.ppt.capture.base;

import android.view.ViewGroup;

public interface CaptureStrategyIf {
    boolean captrue(ViewGroup view);
}
