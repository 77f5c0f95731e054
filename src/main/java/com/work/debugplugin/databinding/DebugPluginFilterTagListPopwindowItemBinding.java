/*
 * Exposes only the layout's root view: getRoot returns the private LinearLayout field, typed
 * narrowly so callers need no cast.
 */
package com.work.debugplugin.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * 过滤器列表项过滤弹窗布局对象
 */
public final class DebugPluginFilterTagListPopwindowItemBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
