/*
 * Only the root FrameLayout is reachable here, and getRoot returns that stored field typed as
 * FrameLayout for direct use.
 */
package com.work.debugplugin.databinding;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * 调试操作视图
 */
public final class DebugPluginPageDebugActionItemBinding implements ViewBinding {
  @NonNull
  private FrameLayout rootView;

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }
}
