/*
 * Exposes four ViewGroup containers of a screen: root, control bar, left view and lecture.
 */
package com.dradenor.yike.mvp.plugin.plugin.base;

import android.view.ViewGroup;

public interface LayoutLevelGetter {

  public ViewGroup getRoot();
  public ViewGroup getControlBar();
  public ViewGroup getLeftView();
  public ViewGroup getLecture();
}
