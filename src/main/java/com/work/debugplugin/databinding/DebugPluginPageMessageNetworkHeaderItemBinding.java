/*
 * Provides only the root LinearLayout, which getRoot returns from a private field, narrowing the
 * ViewBinding return type to LinearLayout.
 */
package com.work.debugplugin.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * 网络请求详情列表项头
 */
public final class DebugPluginPageMessageNetworkHeaderItemBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
