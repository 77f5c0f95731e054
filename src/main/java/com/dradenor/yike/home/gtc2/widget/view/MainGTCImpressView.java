/*
 * Shows a fixed list-item layout inside a FrameLayout; each constructor chains to the
 * three-argument one, which inflates the layout and attaches it as this view's child.
 */
package com.dradenor.yike.home.gtc2.widget.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class MainGTCImpressView extends FrameLayout {
  private View mRootView;

  public MainGTCImpressView(@NonNull Context context) {
    this(context, null);
  }

  public MainGTCImpressView(@NonNull Context context, @Nullable AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public MainGTCImpressView(@NonNull Context context, @Nullable AttributeSet attrs,
      int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initView(context);
  }

  private void initView(Context context) {
    // R is not imported in this file, so the resource class is written out in full; because
    // attachToRoot is true, mRootView ends up pointing at this view itself.
    mRootView = LayoutInflater.from(context).inflate(com.dradenor.yike.home.gtc2.R.layout.item_main_gtc_impress_list_layout, this, true);
  }
}
