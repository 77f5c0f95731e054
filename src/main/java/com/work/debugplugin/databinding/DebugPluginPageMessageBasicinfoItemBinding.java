/*
 * Gives access only to the root FrameLayout, which getRoot returns from a private field as its
 * concrete FrameLayout type.
 */
package com.work.debugplugin.databinding;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * 基础信息项布局
 */
public final class DebugPluginPageMessageBasicinfoItemBinding implements ViewBinding {
  @NonNull
  private FrameLayout rootView;

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }
}
