/*
 * Shows a fixed empty-state layout: each constructor chains to the three-argument one, which
 * inflates the layout into this FrameLayout.
 */
package com.dradenor.yike.home.gtc2.widget.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dradenor.yike.home.gtc2.R;

public class MainGTCEmptyView extends FrameLayout {
  private View mRootView;

  public MainGTCEmptyView(@NonNull Context context) {
    this(context, null);
  }

  public MainGTCEmptyView(@NonNull Context context, @Nullable AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public MainGTCEmptyView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initView(context);
  }

  private void initView(Context context) {
    // Passing true attaches the inflated layout as a child of this view, so inflate returns this
    // FrameLayout itself rather than the layout's top view.
    mRootView = LayoutInflater.from(context).inflate(R.layout.fragment_main_test_list_empty_layout, this, true);
  }

}
