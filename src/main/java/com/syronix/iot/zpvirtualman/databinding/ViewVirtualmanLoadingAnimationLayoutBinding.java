/*
 * Binds the loading-animation layout, a ConstraintLayout root with a SecureLottieAnimationView, a
 * TextView and a FrameLayout. inflate builds the views and hands the root to bind. bind looks up
 * the three children in order and throws with the first missing id's resource name. getRoot
 * returns the root. Each public method first asks the Robust PatchProxy, and a supported patched
 * result is returned instead of running the method's own body.
 */
package com.syronix.iot.zpvirtualman.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.iot.pad.zpvirtualman.widget.SecureLottieAnimationView;
import com.syronix.iot.zpvirtualman.R;

public final class ViewVirtualmanLoadingAnimationLayoutBinding implements ViewBinding {
    public static ChangeQuickRedirect changeQuickRedirect;

	@NonNull
	private final ConstraintLayout rootLayout;

	/**
	 * The SecureLottieAnimationView found under R.id.lottieView, the first child bind checks.
	 */
	@NonNull
	public final SecureLottieAnimationView lottieView;

	/**
	 * The TextView found under R.id.loadingText, checked after the animation view.
	 */
	@NonNull
	public final TextView loadingText;

	/**
	 * Looked up with R.id.frameTwo rather than an id matching the field's name. If that id is
	 * absent from the layout, the error names frameTwo.
	 */
	@NonNull
	public final FrameLayout loadingFrame;

	/**
	 * Private so that only bind creates instances, after every child has been found.
	 */
	private ViewVirtualmanLoadingAnimationLayoutBinding(
			@NonNull ConstraintLayout rootLayout,
			@NonNull SecureLottieAnimationView lottieView,
			@NonNull TextView loadingText,
			@NonNull FrameLayout loadingFrame
	) {
		this.rootLayout = rootLayout;
		this.lottieView = lottieView;
		this.loadingText = loadingText;
		this.loadingFrame = loadingFrame;
	}

	public @NonNull ConstraintLayout getRootLayout() {
		return rootLayout;
	}

	@NonNull
	public static ViewVirtualmanLoadingAnimationLayoutBinding inflate(
			@NonNull LayoutInflater inflater,
			@Nullable ViewGroup parent,
			boolean attachToParent
	) {
        // The boolean becomes Byte 1 or 0, declared as Boolean.TYPE, with method number 41468 and
        // no instance target.
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{inflater, parent, new Byte(attachToParent ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 41468, new Class[]{LayoutInflater.class, ViewGroup.class, Boolean.TYPE}, ViewVirtualmanLoadingAnimationLayoutBinding.class);
        if (!patchProxyResult.isSupported) {
            // The view is inflated without attaching, and addView below attaches it only on
            // request. A null parent with attachToParent true fails there.
            View view = inflater.inflate(R.layout.view_virtualman_loading_animation_layout, parent, false);
            if (attachToParent) {
                parent.addView(view);
            }
            // Hands the inflated root to bind, which performs the child checks and may throw.
            return bind(view);
        }
        return (ViewVirtualmanLoadingAnimationLayoutBinding) patchProxyResult.result;
	}

	@NonNull
	public static ViewVirtualmanLoadingAnimationLayoutBinding bind(@NonNull View rootView) {
    PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{rootView}, null, changeQuickRedirect, true, 41469, new Class[]{View.class}, ViewVirtualmanLoadingAnimationLayoutBinding.class);
    if (!patchProxyResult.isSupported) {
      // Leaves the block with the id of the first missing child view.
      int id;
      missingId: {
        // The lookup's generic return assigns the found view straight to
        // SecureLottieAnimationView. A null result breaks out with its id before the text and
        // frame lookups run.
        SecureLottieAnimationView lottieView = ViewBindings.findChildViewById(rootView, R.id.lottieView);
        if (lottieView == null) {
          id = R.id.lottieView;
          break missingId;
        }

        // Checked only after lottieView was found. A null result records loadingText's id.
        TextView loadingText = ViewBindings.findChildViewById(rootView, R.id.loadingText);
        if (loadingText == null) {
          id = R.id.loadingText;
          break missingId;
        }

        // The id here is frameTwo while the variable is loadingFrame. For example, a layout that
        // has lottieView and loadingText but no frameTwo throws with frameTwo's name.
        FrameLayout loadingFrame = ViewBindings.findChildViewById(rootView, R.id.frameTwo);
        if (loadingFrame == null) {
          id = R.id.frameTwo;
          break missingId;
        }

        // All three children exist at this point. The root is cast to ConstraintLayout, which
        // throws ClassCastException for any other root type.
        return new ViewVirtualmanLoadingAnimationLayoutBinding((ConstraintLayout) rootView,
            lottieView, loadingText, loadingFrame);
      }
      // Runs only after a break. getResourceName converts the recorded id, and concat builds the
      // message for the NullPointerException.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
	  return (ViewVirtualmanLoadingAnimationLayoutBinding) patchProxyResult.result;
  }

    @Override
    public @NonNull View getRoot() {
        // Number 41470 with an empty argument array. If no patched result is supported, the root
        // ConstraintLayout comes back.
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 41470, new Class[0], View.class);
        if (!patchProxyResult.isSupported) {
            return getRootLayout();
        }
        return (View) patchProxyResult.result;
    }
}
