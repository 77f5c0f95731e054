/*
 * The root is itself a TextView, so getRoot returns that TextView directly, and there are no
 * container or child views.
 */
package com.work.debugplugin.databinding;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * 过滤列表项
 */
public final class DebugPluginPageFilterListItemBinding implements ViewBinding {
  @NonNull
  private TextView rootView;

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }
}
