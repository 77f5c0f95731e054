/*
 * Presents a RelativeLayout root through ViewBinding. getRoot routes through Robust's PatchProxy,
 * and the stored layout is returned only when the proxy does not claim the call.
 */
package com.syronix.iot.pad.ui.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public final class PslLayoutErrorBinding implements ViewBinding {
  /**
   * Shared static redirect consulted by PatchProxy.proxy before the method body runs.
   */
  public static ChangeQuickRedirect changeQuickRedirect;

  @NonNull
  private RelativeLayout rootView;

  @NonNull
  public RelativeLayout getRootView() {
    return rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    PatchProxyResult proxyResult =
        PatchProxy.proxy(new Object[] {}, this, changeQuickRedirect, false, 32895,
            new Class[] {}, View.class);
    if (proxyResult.isSupported) {
      return (View) proxyResult.result;
    }
    // The concrete RelativeLayout from getRootView, returned as a View when no patch intercepts
    // the call.
    return getRootView();
  }
}
