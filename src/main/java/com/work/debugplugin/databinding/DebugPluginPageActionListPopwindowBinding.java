/*
 * Exposes no child views, only the root RelativeLayout, which getRoot returns as a RelativeLayout
 * rather than a plain View.
 */
package com.work.debugplugin.databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * 操作列表弹窗布局对象
 */
public final class DebugPluginPageActionListPopwindowBinding implements ViewBinding {
  @NonNull
  private RelativeLayout rootView;

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }
}
