/*
 * Exposes a TextView as the sole root of this ViewBinding, and getRoot returns the stored rootView
 * field as it is held.
 */
package com.work.debugplugin.databinding;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class DebugPluginPageMessageWebItemTilteLineBinding implements ViewBinding {
  @NonNull
  private TextView rootView;

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

}
