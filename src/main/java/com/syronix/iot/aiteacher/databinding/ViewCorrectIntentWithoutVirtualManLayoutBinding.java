/*
 * Binds a ConstraintLayout-rooted layout to two ExcludeTextView children. inflate creates the view
 * tree and hands it to bind, which finds both text views by id. bind then builds the binding
 * through the private constructor, or throws with the name of the first id it could not find. Each
 * public method first lets the Robust PatchProxy, read through the static changeQuickRedirect,
 * supply its result.
 */
package com.syronix.iot.aiteacher.databinding;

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

public final class ViewCorrectIntentWithoutVirtualManLayoutBinding implements ViewBinding {
  public static ChangeQuickRedirect changeQuickRedirect;

  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ExcludeTextView firstTextView;

  @NonNull
  public final ExcludeTextView secondTextView;

  /**
   * Only bind calls this, after both lookups succeed, so neither text view field is ever null.
   */
  private ViewCorrectIntentWithoutVirtualManLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ExcludeTextView firstTextView, @NonNull ExcludeTextView secondTextView) {
    this.rootView = rootView;
    this.firstTextView = firstTextView;
    this.secondTextView = secondTextView;
  }

  @Override
  @NonNull
  public View getRoot() {
    PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27725,
        new Class[0], View.class);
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
  public static ViewCorrectIntentWithoutVirtualManLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    PatchProxyResult result = PatchProxy.proxy(
        new Object[]{inflater, parent, new Byte(attachToParent ? (byte) 1 : (byte) 0)}, null,
        changeQuickRedirect, true, 27723,
        new Class[]{LayoutInflater.class, ViewGroup.class, boolean.class},
        ViewCorrectIntentWithoutVirtualManLayoutBinding.class);
    if (result.isSupported) {
      return (ViewCorrectIntentWithoutVirtualManLayoutBinding) result.result;
    }
    // Inflation never attaches; parent only gives the root its layout params. The manual addView
    // below needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(2131560093, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCorrectIntentWithoutVirtualManLayoutBinding bind(@NonNull View rootView) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{rootView}, null, changeQuickRedirect, true,
        27724, new Class[]{View.class}, ViewCorrectIntentWithoutVirtualManLayoutBinding.class);
    if (result.isSupported) {
      return (ViewCorrectIntentWithoutVirtualManLayoutBinding) result.result;
    }
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    missingId: {
      // Unlike ViewCorrectIntentLayoutBinding, the two text views here are looked up under
      // different ids, although the fields have the same names.
      id = 2131366936;
      ExcludeTextView firstTextView = ViewBindings.findChildViewById(rootView, id);
      if (firstTextView == null) {
        break missingId;
      }

      id = 2131367295;
      ExcludeTextView secondTextView = ViewBindings.findChildViewById(rootView, id);
      if (secondTextView == null) {
        break missingId;
      }

      // The cast throws ClassCastException for a root that is not a ConstraintLayout, before any
      // view is used.
      return new ViewCorrectIntentWithoutVirtualManLayoutBinding((ConstraintLayout) rootView,
          firstTextView, secondTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
