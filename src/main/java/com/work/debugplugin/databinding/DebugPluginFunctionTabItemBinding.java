/*
 * Offers one view, the root LinearLayout, which getRoot returns from its private field with the
 * narrower LinearLayout type.
 */
package com.work.debugplugin.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Tab 布局项
 */
public final class DebugPluginFunctionTabItemBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
