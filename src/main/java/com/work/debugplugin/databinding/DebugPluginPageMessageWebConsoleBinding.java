/*
 * Implements ViewBinding around a FrameLayout root, and getRoot returns the rootView field that
 * the binding holds as stored.
 */
package com.work.debugplugin.databinding;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class DebugPluginPageMessageWebConsoleBinding implements ViewBinding {
  @NonNull
  private FrameLayout rootView;

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

}
