/*
 * Gives ViewBinding a root that is a single TextView rather than a container. getRoot consults
 * Robust's PatchProxy before returning that TextView.
 */
package com.syronix.iot.pad.ui.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public final class NumberPickerMaterialBinding implements ViewBinding {
  /**
   * Static hook read by PatchProxy.proxy for every getRoot call on any instance.
   */
  public static ChangeQuickRedirect changeQuickRedirect;

  @NonNull
  private TextView rootView;

  @NonNull
  public TextView getRootView() {
    return rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    PatchProxyResult proxyResult =
        PatchProxy.proxy(new Object[] {}, this, changeQuickRedirect, false, 32891,
            new Class[] {}, View.class);
    if (proxyResult.isSupported) {
      return (View) proxyResult.result;
    }
    // Without a supported proxy result, the stored TextView itself is the root handed to callers.
    return getRootView();
  }
}
