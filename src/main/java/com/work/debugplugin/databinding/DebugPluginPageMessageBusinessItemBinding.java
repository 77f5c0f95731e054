/*
 * Holds a FrameLayout root in a private field and exposes it through getRoot, narrowing the
 * ViewBinding return type to match.
 */
package com.work.debugplugin.databinding;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * 业务操作面板容器
 */
public final class DebugPluginPageMessageBusinessItemBinding implements ViewBinding {
  @NonNull
  private FrameLayout rootView;

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }
}
