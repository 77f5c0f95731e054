/*
 * Binds the voice-input layout to typed view fields. inflate builds the view tree from
 * R.layout.view_voice_input, optionally adds it to a parent, then hands the root to bind. bind
 * looks up the animation, text and gradient children by ID and wraps them together with the root
 * ConstraintLayout. Each public entry point first asks PatchProxy whether a patch handles the
 * call, and returns that result instead when it does. bind fails fast with a NullPointerException
 * naming the first child ID it cannot find.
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
import com.syronix.iot.pad.ui.ExcludeTextView;
import com.syronix.iot.pad.zpvirtualman.widget.SecureLottieAnimationView;
import com.syronix.iot.pad.zpvirtualman.widget.VoiceGradientView;
import com.syronix.iot.zpvirtualman.R;

public final class ViewVoiceInputBinding implements ViewBinding {
  /**
   * Patch hook passed to every PatchProxy.proxy call in this class; the code after each proxy
   * check runs whenever the proxy result is not supported.
   */
  public static ChangeQuickRedirect changeQuickRedirect;

  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SecureLottieAnimationView animationView;

  @NonNull
  public final ExcludeTextView textView;

  @NonNull
  public final VoiceGradientView gradientView;

  private ViewVoiceInputBinding(@NonNull ConstraintLayout rootView, @NonNull SecureLottieAnimationView animationView,
      @NonNull ExcludeTextView textView, @NonNull VoiceGradientView gradientView) {
    this.rootView = rootView;
    this.animationView = animationView;
    this.textView = textView;
    this.gradientView = gradientView;
  }

  @Override
  @NonNull
  public View getRoot() {
    // Unless a patch supplies the result, getRoot returns the same object as getRootLayout, typed
    // as a plain View to meet the ViewBinding contract.
    PatchProxyResult proxyResult =  PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 41474, new Class[0], View.class);
    if (proxyResult.isSupported) {
        return (View)proxyResult.result;
    }
    return getRootLayout();
  }

  @NonNull
  public ConstraintLayout getRootLayout() {
    return rootView;
  }

  @NonNull
  public static ViewVoiceInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The boolean is boxed as a Byte holding 1 or 0 because the proxy takes its arguments as an
    // Object array, while the Class array still declares boolean.class.
    PatchProxyResult proxyResult =  PatchProxy.proxy(new Object[]{inflater, parent, new Byte(attachToParent ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 41472, new Class[]{LayoutInflater.class, ViewGroup.class, boolean.class}, ViewVoiceInputBinding.class);
    if (proxyResult.isSupported) {
        return (ViewVoiceInputBinding)proxyResult.result;
    }
    // Inflating with attach set to false still lets parent supply layout params. Adding the view
    // separately keeps the inflated layout as the root that bind receives, rather than the parent.
    View root = inflater.inflate(R.layout.view_voice_input, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewVoiceInputBinding bind(@NonNull View rootView) {
    PatchProxyResult proxyResult =  PatchProxy.proxy(new Object[]{rootView}, null, changeQuickRedirect, true, 41473, new Class[]{View.class}, ViewVoiceInputBinding.class);
    if (proxyResult.isSupported) {
        return (ViewVoiceInputBinding)proxyResult.result;
    }
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // id keeps the most recently looked-up ID so the code after the block can report which child
    // was missing. For example, if textView is absent, id equals R.id.textView when the break
    // jumps out.
    missingId: {
      id = R.id.animationView;
      SecureLottieAnimationView animationView = ViewBindings.findChildViewById(rootView, id);
      if (animationView == null) {
        break missingId;
      }

      id = R.id.textView;
      ExcludeTextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      // The gradient view is looked up under R.id.viewGradient, although its field is named
      // gradientView.
      id = R.id.viewGradient;
      VoiceGradientView gradientView = ViewBindings.findChildViewById(rootView, id);
      if (gradientView == null) {
        break missingId;
      }

      // bind accepts any View, but a root that is not a ConstraintLayout throws ClassCastException
      // here.
      return new ViewVoiceInputBinding((ConstraintLayout) rootView, animationView, textView,
          gradientView);
    }
    // This line is reached only through a break. getResourceName turns the numeric ID into its
    // full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
