/*
 * Returns its stored RelativeLayout root from getRoot, the one view this binding exposes, typed
 * concretely for callers.
 */
package com.work.debugplugin.databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * 调试直播项布局
 */
public final class DebugPluginPageMessageBusinessDebugLiveItemBinding implements ViewBinding {
  @NonNull
  private RelativeLayout rootView;

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }
}
