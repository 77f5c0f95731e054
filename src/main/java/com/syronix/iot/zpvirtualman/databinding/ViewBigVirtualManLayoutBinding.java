/*
 * Binds the large virtual-human layout, which is a single FrameLayout with no looked-up children.
 * inflate builds it and passes it to bind. bind wraps the root twice, as rootLayout and as
 * contentFrame. getRoot returns it. As in the sibling bindings, each public method lets a
 * supported Robust patch result replace its body.
 */
package com.syronix.iot.zpvirtualman.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.iot.zpvirtualman.R;

public final class ViewBigVirtualManLayoutBinding implements ViewBinding {
    public static ChangeQuickRedirect changeQuickRedirect;

	@NonNull
	private final FrameLayout rootLayout;

	/**
	 * The same FrameLayout object as rootLayout, because bind passes rootView for both constructor
	 * arguments. Views added to contentFrame go straight into the root.
	 */
	@NonNull
	public final FrameLayout contentFrame;

	private ViewBigVirtualManLayoutBinding(
			@NonNull FrameLayout rootLayout,
			@NonNull FrameLayout contentFrame
	) {
		this.rootLayout = rootLayout;
		this.contentFrame = contentFrame;
	}

	public @NonNull FrameLayout getRootLayout() {
		return rootLayout;
	}

	@NonNull
	public static ViewBigVirtualManLayoutBinding inflate(
			@NonNull LayoutInflater inflater,
			@Nullable ViewGroup parent,
			boolean attachToParent
	) {
        // Boolean boxed as Byte 1 or 0 for the proxy, with Boolean.TYPE declared and number 41456.
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{inflater, parent, new Byte(attachToParent ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 41456, new Class[]{LayoutInflater.class, ViewGroup.class, Boolean.TYPE}, ViewBigVirtualManLayoutBinding.class);
        if (!patchProxyResult.isSupported) {
            // The view is inflated unattached; addView below needs a non-null parent when
            // attachToParent is true.
            View view = inflater.inflate(R.layout.view_big_virtual_man_layout, parent, false);
            if (attachToParent) {
                parent.addView(view);
            }
            return bind(view);
        }
        return (ViewBigVirtualManLayoutBinding) patchProxyResult.result;
	}

	@NonNull
	public static ViewBigVirtualManLayoutBinding bind(@NonNull View rootView) {
    PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{rootView}, null, changeQuickRedirect, true, 41457, new Class[]{View.class}, ViewBigVirtualManLayoutBinding.class);
    if (!patchProxyResult.isSupported) {
      // No child lookup is needed, so the only check is the root itself. A null root throws a
      // NullPointerException with the message rootView before any cast.
      if (rootView == null) {
        throw new NullPointerException("rootView");
      }

      // Both casts need a FrameLayout root. For example, a ConstraintLayout root would throw
      // ClassCastException here.
      return new ViewBigVirtualManLayoutBinding((FrameLayout) rootView, (FrameLayout) rootView);
    }
	  return (ViewBigVirtualManLayoutBinding) patchProxyResult.result;
  }

    @Override
    public @NonNull View getRoot() {
        // Returns the root FrameLayout, which is also contentFrame, unless the proxy reports a
        // supported patch for number 41458.
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 41458, new Class[0], View.class);
        if (!patchProxyResult.isSupported) {
            return getRootLayout();
        }
        return (View) patchProxyResult.result;
    }
}
