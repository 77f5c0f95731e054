/*
 * Exposes the root RelativeLayout through getRoot, which returns the private field with its
 * concrete type.
 */
package com.work.debugplugin.databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * 调试页主布局对象
 */
public final class DebugPluginPageLayoutBinding implements ViewBinding {
  @NonNull
  private RelativeLayout rootView;

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }
}
