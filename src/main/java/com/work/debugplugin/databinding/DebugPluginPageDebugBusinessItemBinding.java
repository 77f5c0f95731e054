/*
 * Stores a FrameLayout as its root and exposes it solely through getRoot, whose FrameLayout return
 * type spares callers a cast.
 */
package com.work.debugplugin.databinding;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * 业务动作面板
 */
public final class DebugPluginPageDebugBusinessItemBinding implements ViewBinding {
  @NonNull
  private FrameLayout rootView;

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }
}
