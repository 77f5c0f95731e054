/*
 * Exposes a RelativeLayout as the root of this ViewBinding, and getRoot returns the stored
 * rootView field to any caller.
 */
package com.work.debugplugin.databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class DebugPluginPageMessageWebDebugBinding implements ViewBinding {
  @NonNull
  private RelativeLayout rootView;

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

}
