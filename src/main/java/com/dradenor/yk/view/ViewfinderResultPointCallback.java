/*
 * Forwards each possible result point reported through ResultPointCallback, unchanged, to the
 * ViewfinderView given at construction.
 */
package com.dradenor.yk.view;

import com.baidu.media.PointF2;
import com.baidu.media.ResultPointCallback;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class ViewfinderResultPointCallback implements ResultPointCallback {
  public static ChangeQuickRedirect changeQuickRedirect;
  /**
   * Fixed at construction; it must be non-null because foundPossibleResultPoint dereferences it.
   */
  private final ViewfinderView viewfinderView;

  public ViewfinderResultPointCallback(ViewfinderView viewfinderView) {
    this.viewfinderView = viewfinderView;
  }

  @Override
  public void foundPossibleResultPoint(PointF2 point) {
    if (PatchProxy.proxy(new Object[]{point}, this, changeQuickRedirect, false, 81957, new Class[]{PointF2.class}, Void.TYPE).isSupported) {
      return;
    }

    viewfinderView.addPossibleResultPoint(point);
  }

}
