/*
 * Carries just a root FrameLayout, and getRoot narrows the ViewBinding return type to FrameLayout
 * so callers skip a cast.
 */
package com.work.debugplugin.databinding;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * 调试功能页布局对象
 */
public final class DebugPluginFunctionLayoutBinding implements ViewBinding {
  @NonNull
  private FrameLayout rootView;

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }
}
