/*
 * Binds the Tencent virtual-human layout, a ConstraintLayout root holding one Virtualman view.
 * inflate creates the views and passes the root to bind. bind finds the Virtualman child by id,
 * building the binding or throwing with the missing id's name. getRoot returns the root. Each
 * public method checks the Robust PatchProxy first and uses a supported patched result in place of
 * its body.
 */
package com.syronix.iot.zpvirtualman.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.tencent.virtualman.Virtualman;
import com.syronix.iot.zpvirtualman.R;

public final class TencentVirtualManLayoutBinding implements ViewBinding {
    public static ChangeQuickRedirect changeQuickRedirect;

	@NonNull
	private final ConstraintLayout rootLayout;

	/**
	 * The Virtualman child found under R.id.virtualMan; it is final and set only through bind.
	 */
	@NonNull
	public final Virtualman virtualMan;

	private TencentVirtualManLayoutBinding(
			@NonNull ConstraintLayout rootLayout,
			@NonNull Virtualman virtualMan
	) {
		this.rootLayout = rootLayout;
		this.virtualMan = virtualMan;
	}

	public @NonNull ConstraintLayout getRootLayout() {
		return rootLayout;
	}

	@NonNull
	public static TencentVirtualManLayoutBinding inflate(
			@NonNull LayoutInflater inflater,
			@Nullable ViewGroup parent,
			boolean attachToParent
	) {
        // Arguments are packed with the boolean boxed as Byte 1 or 0, and the declared parameter
        // types use Boolean.TYPE. Number 41452 belongs to this method alone.
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{inflater, parent, new Byte(attachToParent ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 41452, new Class[]{LayoutInflater.class, ViewGroup.class, Boolean.TYPE}, TencentVirtualManLayoutBinding.class);
        if (!patchProxyResult.isSupported) {
            // Inflating with attachToParent false applies the parent's layout params without
            // adding the view. The explicit addView then requires a non-null parent whenever
            // attachToParent is true.
            View view = inflater.inflate(R.layout.tencent_virtual_man_layout, parent, false);
            if (attachToParent) {
                parent.addView(view);
            }
            return bind(view);
        }
        return (TencentVirtualManLayoutBinding) patchProxyResult.result;
	}

	@NonNull
	public static TencentVirtualManLayoutBinding bind(@NonNull View rootView) {
    PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{rootView}, null, changeQuickRedirect, true, 41453, new Class[]{View.class}, TencentVirtualManLayoutBinding.class);
    if (!patchProxyResult.isSupported) {
      // Leaves the block with the id of the first missing child view.
      int id;
      missingId: {
        // A null result means the layout has no child with this id. The break stores the id and
        // jumps past the constructor to the error.
        Virtualman virtualMan = ViewBindings.findChildViewById(rootView, R.id.virtualMan);
        if (virtualMan == null) {
          id = R.id.virtualMan;
          break missingId;
        }

        // The root is cast to ConstraintLayout, so the layout must use that root type or the cast
        // throws.
        return new TencentVirtualManLayoutBinding((ConstraintLayout) rootView, virtualMan);
      }
      // The numeric id becomes its resource name, and concat appends it to the message text of the
      // NullPointerException.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
	  return (TencentVirtualManLayoutBinding) patchProxyResult.result;
  }

    @Override
    public @NonNull View getRoot() {
        // Number 41454 with an empty argument array; without a supported patch this returns the
        // root ConstraintLayout.
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 41454, new Class[0], View.class);
        if (!patchProxyResult.isSupported) {
            return getRootLayout();
        }
        return (View) patchProxyResult.result;
    }
}
