/*
 * Provides the root FrameLayout through getRoot, the sole accessor, which returns the private
 * field under its concrete FrameLayout type.
 */
package com.work.debugplugin.databinding;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * 数据库容器项布局
 */
public final class DebugPluginPageMessageDatabaseContainerItemBinding implements ViewBinding {
  @NonNull
  private FrameLayout rootView;

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }
}
