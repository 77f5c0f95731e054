/*
 * Binds one inflated layout to typed references for its five child views under a ConstraintLayout
 * root. inflate builds the view tree and passes it to bind. bind looks up each child by id in a
 * fixed order, then either builds the binding through the private constructor or throws with the
 * name of the first absent id. Every public method first offers the call to the Robust PatchProxy
 * through the shared changeQuickRedirect field. When the proxy reports isSupported, its result is
 * returned and the method's own body does not run.
 */
package com.syronix.iot.aiteacher.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.iot.aiteacher.composition.widget.StartEllipsizeTextView;
import com.syronix.iot.aiteacher.composition.widget.VoiceGradientView;

public final class AiTeacherViewWritingVoiceInputBinding implements ViewBinding {
  /**
   * Static hook read by every PatchProxy.proxy call in this class. The instance method getRoot
   * passes this as the target; the static methods pass null.
   */
  public static ChangeQuickRedirect changeQuickRedirect;

  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final LottieAnimationView lottieAnimationView;

  @NonNull
  public final StartEllipsizeTextView dialogUtil;

  @NonNull
  public final View phoneInput;

  @NonNull
  public final VoiceGradientView codeInput;

  /**
   * Only bind calls this, after all five lookups succeed, so none of the public final fields are
   * null. The arguments come from locals in bind with different names and are matched by position.
   */
  private AiTeacherViewWritingVoiceInputBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imageView, @NonNull LottieAnimationView lottieAnimationView,
      @NonNull StartEllipsizeTextView dialogUtil, @NonNull View phoneInput,
      @NonNull VoiceGradientView codeInput) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.lottieAnimationView = lottieAnimationView;
    this.dialogUtil = dialogUtil;
    this.phoneInput = phoneInput;
    this.codeInput = codeInput;
  }

  @Override
  @NonNull
  public View getRoot() {
    PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27705,
        new Class[0], View.class);
    if (result.isSupported) {
      return (View) result.result;
    }
    // Without a patch, the root is the same ConstraintLayout that getRootLayout returns, typed as
    // a plain View to satisfy the interface.
    return getRootLayout();
  }

  @NonNull
  public ConstraintLayout getRootLayout() {
    return rootView;
  }

  @NonNull
  public static AiTeacherViewWritingVoiceInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The boolean is boxed as a Byte of 1 or 0 in the argument array, while the Class array still
    // declares boolean.class for that slot.
    PatchProxyResult result = PatchProxy.proxy(
        new Object[]{inflater, parent, new Byte(attachToParent ? (byte) 1 : (byte) 0)}, null,
        changeQuickRedirect, true, 27703,
        new Class[]{LayoutInflater.class, ViewGroup.class, boolean.class},
        AiTeacherViewWritingVoiceInputBinding.class);
    if (result.isSupported) {
      return (AiTeacherViewWritingVoiceInputBinding) result.result;
    }
    // Inflating against parent with attach set to false gives the root layout params from parent
    // without adding it; any attaching is then done by hand. If attachToParent is true, parent
    // must be non-null or addView fails.
    View root = inflater.inflate(2131558589, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AiTeacherViewWritingVoiceInputBinding bind(@NonNull View rootView) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{rootView}, null, changeQuickRedirect, true,
        27704, new Class[]{View.class}, AiTeacherViewWritingVoiceInputBinding.class);
    if (result.isSupported) {
      return (AiTeacherViewWritingVoiceInputBinding) result.result;
    }
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    missingId: {
      id = 2131364241;
      ImageView bannerLayout = ViewBindings.findChildViewById(rootView, id);
      if (bannerLayout == null) {
        break missingId;
      }

      id = 2131364440;
      LottieAnimationView barGuideline = ViewBindings.findChildViewById(rootView, id);
      if (barGuideline == null) {
        break missingId;
      }

      id = 2131366906;
      StartEllipsizeTextView dialogUtil = ViewBindings.findChildViewById(rootView, id);
      if (dialogUtil == null) {
        break missingId;
      }

      id = 2131367613;
      View phoneInput = ViewBindings.findChildViewById(rootView, id);
      if (phoneInput == null) {
        break missingId;
      }

      id = 2131367642;
      VoiceGradientView codeInput = ViewBindings.findChildViewById(rootView, id);
      if (codeInput == null) {
        break missingId;
      }

      // The cast assumes the root is a ConstraintLayout. Any other root type throws
      // ClassCastException here instead of the missing-view exception.
      return new AiTeacherViewWritingVoiceInputBinding((ConstraintLayout) rootView, bannerLayout,
          barGuideline, dialogUtil, phoneInput, codeInput);
    }
    // Resolves the id left by the failed lookup. For example, with the ImageView present but the
    // LottieAnimationView absent, the message names the second id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
