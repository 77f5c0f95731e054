/*
 * Builds a binding for a loading layout whose root is a LinearLayout holding a TextView and a
 * Lottie animation view. inflate creates the view tree and passes it to bind, which looks up both
 * children by id and fails fast if either is absent. Each public method is first offered to
 * Robust's PatchProxy, and a supported proxy result is returned in place of the normal body.
 */
package com.syronix.iot.pad.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public final class PslLayoutLoadingBinding implements ViewBinding {
  /**
   * Static hook read by PatchProxy.proxy in getRoot, inflate and bind; it is shared by every
   * instance.
   */
  public static ChangeQuickRedirect changeQuickRedirect;

  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView loadingText;

  @NonNull
  public final LottieAnimationView animationView;

  /**
   * Private, so instances come only from bind, which guarantees that both child views were found
   * before construction.
   */
  private PslLayoutLoadingBinding(@NonNull LinearLayout rootView, @NonNull TextView loadingText,
      @NonNull LottieAnimationView animationView) {
    this.rootView = rootView;
    this.loadingText = loadingText;
    this.animationView = animationView;
  }

  @NonNull
  public LinearLayout getRootView() {
    return rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    PatchProxyResult proxyResult =
        PatchProxy.proxy(new Object[] {}, this, changeQuickRedirect, false, 32899,
            new Class[] {}, View.class);
    if (proxyResult.isSupported) {
      return (View) proxyResult.result;
    }
    return getRootView();
  }

  /**
   * Static entry point; a null receiver is passed to the proxy because there is no instance yet,
   * and the boolean is boxed as a Byte, 1 or 0, for the argument array.
   */
  @NonNull
  public static PslLayoutLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    PatchProxyResult proxyResult =
        PatchProxy.proxy(new Object[] {inflater, parent, new Byte(attachToParent ? (byte) 1 : (byte) 0)},
            null, changeQuickRedirect,
            true, 32897, new Class[] {LayoutInflater.class, ViewGroup.class, boolean.class},
            PslLayoutLoadingBinding.class);
    if (proxyResult.isSupported) {
      return (PslLayoutLoadingBinding) proxyResult.result;
    }
    // layout resource of this binding
    View root = inflater.inflate(2131559824, parent, false);
    // The layout is inflated with attachToRoot false and added here, so that bind receives the
    // inflated root rather than the parent; parent must be non-null when attachToParent is true,
    // or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks the given view for the two required children and wraps them; rootView must be the
   * LinearLayout root of this layout, or the cast below throws ClassCastException.
   */
  @NonNull
  public static PslLayoutLoadingBinding bind(@NonNull View rootView) {
    PatchProxyResult proxyResult =
        PatchProxy.proxy(new Object[] {rootView}, null, changeQuickRedirect, true, 32898,
            new Class[] {View.class}, PslLayoutLoadingBinding.class);
    if (proxyResult.isSupported) {
      return (PslLayoutLoadingBinding) proxyResult.result;
    }
    // id holds the resource id of the first required child that is missing
    int id;
    // Labelled block: each missing child breaks out with id already set to the failed lookup, so
    // the code after the block knows which view to report.
    missingId: {
      id = 2131365854;
      TextView loadingText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (loadingText == null) {
        break missingId;
      }

      id = 2131365855;
      LottieAnimationView animationView =
          (LottieAnimationView) ViewBindings.findChildViewById(rootView, id);
      if (animationView == null) {
        break missingId;
      }

      // Reached only when both lookups succeeded, so neither child passed in is null.
      return new PslLayoutLoadingBinding((LinearLayout) rootView, loadingText, animationView);
    }
    // Turns the recorded id into its resource name for the message. For example, when the
    // animation lookup fails, id holds the second id, and that id's name is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
