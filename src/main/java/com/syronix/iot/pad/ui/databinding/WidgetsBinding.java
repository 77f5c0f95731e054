/*
 * Exposes a NestedScrollView root through ViewBinding. getRoot defers to Robust's PatchProxy when
 * it reports support, and otherwise returns the stored scroll view.
 */
package com.syronix.iot.pad.ui.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public final class WidgetsBinding implements ViewBinding {
  /**
   * Class-level hook, read by PatchProxy.proxy on every getRoot call.
   */
  public static ChangeQuickRedirect changeQuickRedirect;

  @NonNull
  private NestedScrollView rootView;

  @NonNull
  public NestedScrollView getRootView() {
    return rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    PatchProxyResult proxyResult =
        PatchProxy.proxy(new Object[] {}, this, changeQuickRedirect, false, 32919,
            new Class[] {}, View.class);
    if (proxyResult.isSupported) {
      return (View) proxyResult.result;
    }
    // The NestedScrollView from getRootView, returned as a View when the proxy declines the call.
    return getRootView();
  }
}
