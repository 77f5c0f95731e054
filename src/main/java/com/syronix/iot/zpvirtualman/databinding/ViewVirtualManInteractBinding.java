/*
 * Binds the virtual-human interaction layout, a ConstraintLayout root with an EdgeGlowView and a
 * VoiceInputView. inflate turns the layout resource into views and passes the root to bind. bind
 * looks up edgeGlowView first, then voiceInputView, and throws with the first missing id's name.
 * getRoot returns the root. Every public method asks the Robust PatchProxy first, and a supported
 * patched result replaces its body.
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
import com.syronix.iot.pad.zpvirtualman.widget.EdgeGlowView;
import com.syronix.iot.pad.zpvirtualman.widget.VoiceInputView;
import com.syronix.iot.zpvirtualman.R;

public final class ViewVirtualManInteractBinding implements ViewBinding {
    public static ChangeQuickRedirect changeQuickRedirect;

	@NonNull
	private final ConstraintLayout rootLayout;

	/**
	 * Found under R.id.edgeGlowView and checked before voiceInputView, so if both are missing the
	 * error names edgeGlowView.
	 */
	@NonNull
	public final EdgeGlowView edgeGlowView;

	/**
	 * Found under R.id.voiceInputView. The binding exists only after both children are found, so
	 * neither field is ever null.
	 */
	@NonNull
	public final VoiceInputView voiceInputView;

	private ViewVirtualManInteractBinding(
			@NonNull ConstraintLayout rootLayout,
			@NonNull EdgeGlowView edgeGlowView,
			@NonNull VoiceInputView voiceInputView
	) {
		this.rootLayout = rootLayout;
		this.edgeGlowView = edgeGlowView;
		this.voiceInputView = voiceInputView;
	}

	public @NonNull ConstraintLayout getRootLayout() {
		return rootLayout;
	}

	@NonNull
	public static ViewVirtualManInteractBinding inflate(
			@NonNull LayoutInflater inflater,
			@Nullable ViewGroup parent,
			boolean attachToParent
	) {
        // The boolean is boxed to Byte 1 or 0 and described as Boolean.TYPE. This method passes
        // number 41464 with a null target because it is static.
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{inflater, parent, new Byte(attachToParent ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 41464, new Class[]{LayoutInflater.class, ViewGroup.class, Boolean.TYPE}, ViewVirtualManInteractBinding.class);
        if (!patchProxyResult.isSupported) {
            // Inflated with attachToParent false so the parent only shapes layout params. addView
            // attaches the view afterwards, and needs a non-null parent when attachToParent is
            // true.
            View view = inflater.inflate(R.layout.view_virtual_man_interact, parent, false);
            if (attachToParent) {
                parent.addView(view);
            }
            // bind holds all child checks, so a layout missing either view throws from here as
            // well.
            return bind(view);
        }
        return (ViewVirtualManInteractBinding) patchProxyResult.result;
	}

	@NonNull
	public static ViewVirtualManInteractBinding bind(@NonNull View rootView) {
    PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{rootView}, null, changeQuickRedirect, true, 41465, new Class[]{View.class}, ViewVirtualManInteractBinding.class);
    if (!patchProxyResult.isSupported) {
      // Leaves the block with the id of the first missing child view.
      int id;
      missingId: {
        // A null result stores this id and breaks to the error, so the voiceInputView lookup never
        // runs.
        EdgeGlowView edgeGlowView = ViewBindings.findChildViewById(rootView, R.id.edgeGlowView);
        if (edgeGlowView == null) {
          id = R.id.edgeGlowView;
          break missingId;
        }

        // Reached only when edgeGlowView was found. If this is null, id is set to voiceInputView's
        // id and control breaks to the error.
        VoiceInputView voiceInputView = ViewBindings.findChildViewById(rootView, R.id.voiceInputView);
        if (voiceInputView == null) {
          id = R.id.voiceInputView;
          break missingId;
        }

        // The root must be a ConstraintLayout for this cast to succeed.
        return new ViewVirtualManInteractBinding((ConstraintLayout) rootView, edgeGlowView,
            voiceInputView);
      }
      // Converts the stored id to its resource name, so the message names the missing view, not a
      // number.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
	  return (ViewVirtualManInteractBinding) patchProxyResult.result;
  }

    @Override
    public @NonNull View getRoot() {
        // Number 41466 and this instance go to the proxy. If it reports isSupported as false, the
        // root ConstraintLayout is returned.
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 41466, new Class[0], View.class);
        if (!patchProxyResult.isSupported) {
            return getRootLayout();
        }
        return (View) patchProxyResult.result;
    }
}
