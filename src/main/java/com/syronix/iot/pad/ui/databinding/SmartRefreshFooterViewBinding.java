/*
 * Exposes a LinearLayout root through the ViewBinding interface. getRoot is first offered to
 * Robust's PatchProxy, whose supported result wins over the stored root.
 */
package com.syronix.iot.pad.ui.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public final class SmartRefreshFooterViewBinding implements ViewBinding {
  /**
   * One class-wide hook, consulted inside getRoot through PatchProxy.proxy.
   */
  public static ChangeQuickRedirect changeQuickRedirect;

  @NonNull
  private LinearLayout rootView;

  @NonNull
  public LinearLayout getRootView() {
    return rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    PatchProxyResult proxyResult =
        PatchProxy.proxy(new Object[] {}, this, changeQuickRedirect, false, 32907,
            new Class[] {}, View.class);
    if (proxyResult.isSupported) {
      return (View) proxyResult.result;
    }
    // Used when isSupported is false; it returns the concrete LinearLayout typed as View.
    return getRootView();
  }
}
