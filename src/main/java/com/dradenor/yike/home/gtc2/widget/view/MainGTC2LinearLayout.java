/*
 * A LinearLayout subclass that adds no behaviour of its own; the one- and two-argument
 * constructors chain down to the three-argument one, passing a null attribute set and a zero
 * default style.
 */
package com.dradenor.yike.home.gtc2.widget.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class MainGTC2LinearLayout extends LinearLayout {
  public MainGTC2LinearLayout(@NonNull Context context) {
    this(context, null);
  }

  public MainGTC2LinearLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public MainGTC2LinearLayout(@NonNull Context context, @Nullable AttributeSet attrs,
      int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }
}
