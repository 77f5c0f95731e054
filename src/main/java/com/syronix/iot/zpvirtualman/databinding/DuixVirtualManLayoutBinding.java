/*
 * Binds the DUIX rendering layout, whose root is a FrameLayout holding one DUIXTextureView.
 * inflate builds the views from the layout resource and hands the root to bind. bind finds the
 * texture view by id and wraps it with the root, or throws naming the missing id. getRoot returns
 * that root to callers. Each public method first passes its arguments to the Robust PatchProxy,
 * and runs its own body only when no patched result is supported.
 */
package com.syronix.iot.zpvirtualman.databinding;

import ai.cyvato.duix.sdk.client.render.DUIXTextureView;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.iot.zpvirtualman.R;

public final class DuixVirtualManLayoutBinding implements ViewBinding {
    public static ChangeQuickRedirect changeQuickRedirect;

	@NonNull
	private final FrameLayout rootLayout;

	/**
	 * The view found under R.id.textureView, set once in the constructor and never null after a
	 * successful bind.
	 */
	@NonNull
	public final DUIXTextureView textureView;

	private DuixVirtualManLayoutBinding(
			@NonNull FrameLayout rootLayout,
			@NonNull DUIXTextureView textureView
	) {
		this.rootLayout = rootLayout;
		this.textureView = textureView;
	}

	public @NonNull FrameLayout getRootLayout() {
		return rootLayout;
	}

	@NonNull
	public static DuixVirtualManLayoutBinding inflate(
			@NonNull LayoutInflater inflater,
			@Nullable ViewGroup parent,
			boolean attachToParent
	) {
        // The boolean is boxed as a Byte, 1 for true and 0 for false, while the class array
        // declares Boolean.TYPE for that slot. The static flag is true and the target is null
        // because the method has no instance.
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{inflater, parent, new Byte(attachToParent ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 41444, new Class[]{LayoutInflater.class, ViewGroup.class, Boolean.TYPE}, DuixVirtualManLayoutBinding.class);
        if (!patchProxyResult.isSupported) {
            // The view is inflated with attachToParent false, so the parent only supplies layout
            // params. The addView below attaches it when asked, which means a null parent with
            // attachToParent true fails there.
            View view = inflater.inflate(R.layout.duix_virtual_man_layout, parent, false);
            if (attachToParent) {
                parent.addView(view);
            }
            // Child lookup and the missing-view error live only in bind, so inflate gets the same
            // checks as a caller binding an existing view.
            return bind(view);
        }
        return (DuixVirtualManLayoutBinding) patchProxyResult.result;
	}

	@NonNull
	public static DuixVirtualManLayoutBinding bind(@NonNull View rootView) {
    PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{rootView}, null, changeQuickRedirect, true, 41445, new Class[]{View.class}, DuixVirtualManLayoutBinding.class);
    if (!patchProxyResult.isSupported) {
      // Leaves the block with the id of the first missing child view.
      int id;
      missingId: {
        // findChildViewById searches the root's children for the id. A null result breaks out of
        // the block with that id, which skips the constructor and reaches the exception.
        DUIXTextureView textureView = ViewBindings.findChildViewById(rootView, R.id.textureView);
        if (textureView == null) {
          id = R.id.textureView;
          break missingId;
        }

        // The cast needs the root to be a FrameLayout; any other root type throws
        // ClassCastException here.
        return new DuixVirtualManLayoutBinding((FrameLayout) rootView, textureView);
      }
      // getResourceName turns the numeric id into its full resource name, so the message names the
      // view the layout lacks.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
	  return (DuixVirtualManLayoutBinding) patchProxyResult.result;
  }

    @Override
    public @NonNull View getRoot() {
        // Same patch check as in the other methods, here with number 41446 and this instance as
        // the target.
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 41446, new Class[0], View.class);
        if (!patchProxyResult.isSupported) {
            return getRootLayout();
        }
        return (View) patchProxyResult.result;
    }
}
