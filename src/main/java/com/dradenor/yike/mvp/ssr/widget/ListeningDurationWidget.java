/*
 * Fills its area with a duration layout whose time text is drawn by ListeningDurationRender, and
 * swallows every touch so nothing beneath it reacts.
 */
package com.dradenor.yike.mvp.ssr.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.yike.mvp.ssr.utils.ListeningDurationRender;

public class ListeningDurationWidget extends FrameLayout {
  public static ChangeQuickRedirect changeQuickRedirect;

  public ListeningDurationWidget(@NonNull Context context) {
    super(context);
    init();
  }

  public ListeningDurationWidget(@NonNull Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
    init();
  }

  private void init() {
    // A supporting patch skips the whole setup, so the widget stays empty.
    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 77847, new Class[0], Void.TYPE).isSupported) {
      return;
    }
    // The view is inflated with no parent, so its layout params are set here.
    addView(View.inflate(getContext(), R.layout.ssr_widget_listening_duration_layout, null),
        new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

    // This lookup must follow addView, because the id is not found here until the child is
    // attached.
    TextView tvTime = findViewById(R.id.tv_time);

    ListeningDurationRender.render(tvTime);

    // 拦截所有触摸事件，不向下层传递
    setOnTouchListener((v, event) -> true);
  }

  /**
   * Returns true without calling super, so any click listener set on this view is never run.
   */
  @Override public boolean performClick() {
    return true;
  }
}
