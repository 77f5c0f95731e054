/*
 * Wraps a FrameLayout root behind the ViewBinding interface. getRoot first offers the call to the
 * Robust PatchProxy through changeQuickRedirect and falls back to getRootLayout when no patch
 * result is supported.
 */
package com.syronix.iot.aiteacher.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public final class LayoutWeakNetworkBannerBinding implements ViewBinding {
  public static ChangeQuickRedirect changeQuickRedirect;

  @NonNull
  private FrameLayout rootView;

  @Override
  @NonNull
  public View getRoot() {
    PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27709,
        new Class[0], View.class);
    if (result.isSupported) {
      return (View) result.result;
    }
    // Falls back to the value held in the rootView field, typed as View.
    return getRootLayout();
  }

  @NonNull
  public FrameLayout getRootLayout() {
    return rootView;
  }
}
