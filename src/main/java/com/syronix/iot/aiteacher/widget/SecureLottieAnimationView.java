/*
 * Wraps the Lottie animation view so that an exception thrown while drawing a frame is printed and
 * then swallowed, except in QA or debug builds, where it is rethrown so the failure stays visible.
 */
package com.syronix.iot.aiteacher.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import com.baidu.homework.base.BaseAppManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.welralix.lottie.LottieAnimationView;

public class SecureLottieAnimationView extends LottieAnimationView {
  public static ChangeQuickRedirect changeQuickRedirect;

  public SecureLottieAnimationView(Context context) {
    super(context);
  }

  public SecureLottieAnimationView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  @Override
  public void onDraw(Canvas canvas) {
    // When the Robust PatchProxy reports this call as supported, an installed patch has already
    // handled the draw and the wrapped draw is skipped.
    if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 28750, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
      return;
    }
    try {
      super.onDraw(canvas);
    } catch (Exception e) {
      e.printStackTrace();
      if (BaseAppManager.isQaOrDebug()) {
        throw e;
      }
    }
  }
}
