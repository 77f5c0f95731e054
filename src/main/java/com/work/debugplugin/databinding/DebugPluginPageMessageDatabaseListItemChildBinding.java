/*
 * Exposes just its root LinearLayout through getRoot, which overrides the View return type of
 * ViewBinding with LinearLayout for direct use.
 */
package com.work.debugplugin.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * 数据库列表子项
 */
public final class DebugPluginPageMessageDatabaseListItemChildBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
