/*
 * Binds the small virtual-human layout, a ConstraintLayout root with ten required children.
 * inflate builds the views and passes the root to bind. bind looks up each child by id in a fixed
 * order, stopping at the first absent one and throwing with its resource name. Only when all ten
 * are found does it build the binding. getRoot returns the root. Each public method first consults
 * the Robust PatchProxy, whose supported result replaces the body.
 */
package com.syronix.iot.zpvirtualman.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.iot.pad.ui.widget.RoundCornerConstraintLayout;
import com.syronix.iot.pad.zpvirtualman.widget.VirtualManInteractView;
import com.syronix.iot.zpvirtualman.R;

public final class ViewSmallVirtualManLayoutBinding implements ViewBinding {
    public static ChangeQuickRedirect changeQuickRedirect;

	@NonNull
	private final ConstraintLayout rootLayout;

	/**
	 * imageOne through imageFour are looked up first, in that order, so a missing image is
	 * reported before any panel, frame or custom view.
	 */
	@NonNull
	public final ImageView imageOne;

	@NonNull
	public final ImageView imageTwo;

	@NonNull
	public final ImageView imageThree;

	@NonNull
	public final ImageView imageFour;

	@NonNull
	public final ConstraintLayout panelOne;

	@NonNull
	public final ConstraintLayout panelTwo;

	/**
	 * Found under the id round_corner_layout, whose name differs in form from the field's.
	 */
	@NonNull
	public final RoundCornerConstraintLayout roundCornerLayout;

	@NonNull
	public final FrameLayout frameOne;

	@NonNull
	public final FrameLayout frameTwo;

	/**
	 * The VirtualManInteractView child, the last lookup in bind; the binding is only created once
	 * it is found.
	 */
	@NonNull
	public final VirtualManInteractView interactView;

	/**
	 * Private so that instances come only from bind, which guarantees every argument was found in
	 * the root's view tree.
	 */
	private ViewSmallVirtualManLayoutBinding(
			@NonNull ConstraintLayout rootLayout,
			@NonNull ImageView imageOne,
			@NonNull ImageView imageTwo,
			@NonNull ImageView imageThree,
			@NonNull ImageView imageFour,
			@NonNull ConstraintLayout panelOne,
			@NonNull ConstraintLayout panelTwo,
			@NonNull RoundCornerConstraintLayout roundCornerLayout,
			@NonNull FrameLayout frameOne,
			@NonNull FrameLayout frameTwo,
			@NonNull VirtualManInteractView interactView
	) {
		this.rootLayout = rootLayout;
		this.imageOne = imageOne;
		this.imageTwo = imageTwo;
		this.imageThree = imageThree;
		this.imageFour = imageFour;
		this.panelOne = panelOne;
		this.panelTwo = panelTwo;
		this.roundCornerLayout = roundCornerLayout;
		this.frameOne = frameOne;
		this.frameTwo = frameTwo;
		this.interactView = interactView;
	}

	public @NonNull ConstraintLayout getRootLayout() {
		return rootLayout;
	}

	@NonNull
	public static ViewSmallVirtualManLayoutBinding inflate(
			@NonNull LayoutInflater inflater,
			@Nullable ViewGroup parent,
			boolean attachToParent
	) {
        // The boolean travels as Byte 1 or 0, with Boolean.TYPE in the type array and number
        // 41460.
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{inflater, parent, new Byte(attachToParent ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 41460, new Class[]{LayoutInflater.class, ViewGroup.class, Boolean.TYPE}, ViewSmallVirtualManLayoutBinding.class);
        if (!patchProxyResult.isSupported) {
            // Inflated unattached so the parent only supplies layout params; attaching with a null
            // parent fails at addView.
            View view = inflater.inflate(R.layout.view_small_virtual_man_layout, parent, false);
            if (attachToParent) {
                parent.addView(view);
            }
            return bind(view);
        }
        return (ViewSmallVirtualManLayoutBinding) patchProxyResult.result;
	}

	@NonNull
	public static ViewSmallVirtualManLayoutBinding bind(@NonNull View rootView) {
    PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{rootView}, null, changeQuickRedirect, true, 41461, new Class[]{View.class}, ViewSmallVirtualManLayoutBinding.class);
    if (!patchProxyResult.isSupported) {
      // Leaves the block with the id of the first missing child view.
      int id;
      missingId: {
        // Each lookup below follows the same pattern. For example, if imageOne is found but
        // imageTwo is not, id becomes R.id.imageTwo. The break then skips imageThree through
        // interactView, and the exception names imageTwo.
        ImageView imageOne = ViewBindings.findChildViewById(rootView, R.id.imageOne);
        if (imageOne == null) {
          id = R.id.imageOne;
          break missingId;
        }

        ImageView imageTwo = ViewBindings.findChildViewById(rootView, R.id.imageTwo);
        if (imageTwo == null) {
          id = R.id.imageTwo;
          break missingId;
        }

        ImageView imageThree = ViewBindings.findChildViewById(rootView, R.id.imageThree);
        if (imageThree == null) {
          id = R.id.imageThree;
          break missingId;
        }

        ImageView imageFour = ViewBindings.findChildViewById(rootView, R.id.imageFour);
        if (imageFour == null) {
          id = R.id.imageFour;
          break missingId;
        }

        // The panels must be ConstraintLayout instances; the lookup's generic return assigns the
        // view to this type without an explicit cast.
        ConstraintLayout panelOne = ViewBindings.findChildViewById(rootView, R.id.panelOne);
        if (panelOne == null) {
          id = R.id.panelOne;
          break missingId;
        }

        ConstraintLayout panelTwo = ViewBindings.findChildViewById(rootView, R.id.panelTwo);
        if (panelTwo == null) {
          id = R.id.panelTwo;
          break missingId;
        }

        // Looked up by R.id.round_corner_layout and stored as roundCornerLayout.
        RoundCornerConstraintLayout roundCornerLayout = ViewBindings.findChildViewById(rootView, R.id.round_corner_layout);
        if (roundCornerLayout == null) {
          id = R.id.round_corner_layout;
          break missingId;
        }

        FrameLayout frameOne = ViewBindings.findChildViewById(rootView, R.id.frameOne);
        if (frameOne == null) {
          id = R.id.frameOne;
          break missingId;
        }

        FrameLayout frameTwo = ViewBindings.findChildViewById(rootView, R.id.frameTwo);
        if (frameTwo == null) {
          id = R.id.frameTwo;
          break missingId;
        }

        // This is the final required child. When it is present, control reaches the constructor
        // and the block never breaks.
        VirtualManInteractView interactView = ViewBindings.findChildViewById(rootView, R.id.interactView);
        if (interactView == null) {
          id = R.id.interactView;
          break missingId;
        }

        // The root itself is cast to ConstraintLayout; the children were already typed by their
        // lookups.
        return new ViewSmallVirtualManLayoutBinding((ConstraintLayout) rootView, imageOne, imageTwo,
            imageThree, imageFour, panelOne, panelTwo, roundCornerLayout, frameOne, frameTwo,
            interactView);
      }
      // Reached only by a break, when id holds the first id not found. Its resource name makes the
      // exception message.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
	  return (ViewSmallVirtualManLayoutBinding) patchProxyResult.result;
  }

    @Override
    public @NonNull View getRoot() {
        // Number 41462; without a supported patch the root ConstraintLayout is returned.
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 41462, new Class[0], View.class);
        if (!patchProxyResult.isSupported) {
            return getRootLayout();
        }
        return (View) patchProxyResult.result;
    }
}
