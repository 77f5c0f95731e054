/*
 * Exposes a ConstraintLayout root behind the ViewBinding interface. getRoot first lets the Robust
 * PatchProxy, through the static changeQuickRedirect, supply a result, and otherwise returns what
 * getRootLayout reads from the rootView field.
 */
package com.syronix.iot.aiteacher.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public final class ZppDialogPermissionRationaleBinding implements ViewBinding {
  public static ChangeQuickRedirect changeQuickRedirect;

  @NonNull
  private ConstraintLayout rootView;

  @Override
  @NonNull
  public View getRoot() {
    PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27729,
        new Class[0], View.class);
    // When isSupported is true, the proxy's result is cast to View and returned unchanged.
    if (result.isSupported) {
      return (View) result.result;
    }
    return getRootLayout();
  }

  @NonNull
  public ConstraintLayout getRootLayout() {
    return rootView;
  }
}
