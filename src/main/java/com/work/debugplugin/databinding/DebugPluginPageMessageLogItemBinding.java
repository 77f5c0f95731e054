/*
 * Exposes only a root FrameLayout, which getRoot returns from its private field with the concrete
 * FrameLayout type.
 */
package com.work.debugplugin.databinding;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class DebugPluginPageMessageLogItemBinding implements ViewBinding {
  @NonNull
  private FrameLayout rootView;

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }
}
