/*
 * Binds a ConstraintLayout-rooted layout to its SecureLottieAnimationView and ImageView children.
 * inflate creates the tree and passes it to bind, which finds the two children by id, the
 * animation view first. bind builds the binding only when both exist and otherwise throws with the
 * name of the first missing id. Each public method first lets the Robust PatchProxy, through the
 * static changeQuickRedirect, supply the result.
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

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.iot.pad.zpvirtualman.widget.SecureLottieAnimationView;

public final class ViewCircleQuestionGuideBinding implements ViewBinding {
  public static ChangeQuickRedirect changeQuickRedirect;

  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SecureLottieAnimationView lottieAnimationView;

  @NonNull
  public final ImageView imageView;

  private ViewCircleQuestionGuideBinding(@NonNull ConstraintLayout rootView,
      @NonNull SecureLottieAnimationView lottieAnimationView, @NonNull ImageView imageView) {
    this.rootView = rootView;
    this.lottieAnimationView = lottieAnimationView;
    this.imageView = imageView;
  }

  @Override
  @NonNull
  public View getRoot() {
    PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27713,
        new Class[0], View.class);
    // A supported patch result replaces the body; otherwise the root comes from getRootLayout.
    if (result.isSupported) {
      return (View) result.result;
    }
    return getRootLayout();
  }

  @NonNull
  public ConstraintLayout getRootLayout() {
    return rootView;
  }

  @NonNull
  public static ViewCircleQuestionGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    PatchProxyResult result = PatchProxy.proxy(
        new Object[]{inflater, parent, new Byte(attachToParent ? (byte) 1 : (byte) 0)}, null,
        changeQuickRedirect, true, 27711,
        new Class[]{LayoutInflater.class, ViewGroup.class, boolean.class},
        ViewCircleQuestionGuideBinding.class);
    if (result.isSupported) {
      return (ViewCircleQuestionGuideBinding) result.result;
    }
    // Inflated without attaching, so parent only supplies layout params. When attachToParent is
    // true the root is added by hand, so parent must then be non-null.
    View root = inflater.inflate(2131560090, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCircleQuestionGuideBinding bind(@NonNull View rootView) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{rootView}, null, changeQuickRedirect, true,
        27712, new Class[]{View.class}, ViewCircleQuestionGuideBinding.class);
    if (result.isSupported) {
      return (ViewCircleQuestionGuideBinding) result.result;
    }
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    // Lookups run in field order and stop at the first null, so if both children are absent only
    // the animation view's id is reported.
    missingId: {
      id = 2131363810;
      SecureLottieAnimationView lottieAnimationView = ViewBindings.findChildViewById(rootView, id);
      if (lottieAnimationView == null) {
        break missingId;
      }

      id = 2131364242;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout.
      return new ViewCircleQuestionGuideBinding((ConstraintLayout) rootView, lottieAnimationView,
          imageView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
