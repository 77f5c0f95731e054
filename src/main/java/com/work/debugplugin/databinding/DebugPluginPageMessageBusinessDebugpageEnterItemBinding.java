/*
 * Wraps a LinearLayout root, which getRoot hands back under its own type so callers can use
 * LinearLayout methods directly.
 */
package com.work.debugplugin.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * 调试页面入口项
 */
public final class DebugPluginPageMessageBusinessDebugpageEnterItemBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
