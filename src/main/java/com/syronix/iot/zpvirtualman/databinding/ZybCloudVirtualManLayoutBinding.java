/*
 * Binds the zyb_cloud_virtual_man_layout layout, with a FrameLayout root, to a single TextureView
 * field. inflate creates the tree without attaching it, adds it to the parent when asked, and
 * passes the root to bind. bind looks up the texture view and throws a NullPointerException naming
 * its ID if the view is absent. As in the voice-input binding, each public method lets a
 * PatchProxy patch answer first.
 */
package com.syronix.iot.zpvirtualman.databinding;

import android.view.LayoutInflater;
import android.view.TextureView;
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

public final class ZybCloudVirtualManLayoutBinding implements ViewBinding {
  /**
   * Static patch hook checked at the top of getRoot, inflate and bind.
   */
  public static ChangeQuickRedirect changeQuickRedirect;

  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextureView textureView;

  private ZybCloudVirtualManLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull TextureView textureView) {
    this.rootView = rootView;
    this.textureView = textureView;
  }

  @Override
  @NonNull
  public View getRoot() {
    PatchProxyResult proxyResult =  PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 41478, new Class[0], View.class);
    if (proxyResult.isSupported) {
      return (View) proxyResult.result;
    }
    // Delegates to getRootLayout, so both methods return the same FrameLayout instance.
    return getRootLayout();
  }

  @NonNull
  public FrameLayout getRootLayout() {
    return rootView;
  }

  @NonNull
  public static ZybCloudVirtualManLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    PatchProxyResult proxyResult =  PatchProxy.proxy(new Object[]{inflater, parent, new Byte(attachToParent ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 41476, new Class[]{LayoutInflater.class, ViewGroup.class, boolean.class}, ZybCloudVirtualManLayoutBinding.class);
    if (proxyResult.isSupported) {
      return (ZybCloudVirtualManLayoutBinding) proxyResult.result;
    }
    // Passing false and adding the view by hand means the binding wraps the inflated root, not
    // parent.
    View root = inflater.inflate(R.layout.zyb_cloud_virtual_man_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ZybCloudVirtualManLayoutBinding bind(@NonNull View rootView) {
    PatchProxyResult proxyResult =  PatchProxy.proxy(new Object[]{rootView}, null, changeQuickRedirect, true, 41477, new Class[]{View.class}, ZybCloudVirtualManLayoutBinding.class);
    if (proxyResult.isSupported) {
      return (ZybCloudVirtualManLayoutBinding) proxyResult.result;
    }
    int id;
    // With only one child, the labelled block has two exits: the constructor return, or the break
    // to the error path, where id is R.id.textureView.
    missingId: {
      id = R.id.textureView;
      TextureView textureView = ViewBindings.findChildViewById(rootView, id);
      if (textureView == null) {
        break missingId;
      }

      // A root of any type other than FrameLayout throws ClassCastException here, even after the
      // texture view was found.
      return new ZybCloudVirtualManLayoutBinding((FrameLayout) rootView, textureView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
