/*
 * Lets the user drag the countdown container with one finger while keeping it inside fixed bounds.
 * The bounds come from the parent on the first touch: left at the parent's left, top 6 dp below
 * its top, right at the stream width and bottom 20 dp above its bottom. Each move shifts the view
 * by the finger's offset from where it first touched and is then clamped to those bounds.
 */
package com.syronix.airclass.live.plugin.counttime;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.baidu.homework.livecommon.util.ScreenDensityUtil;
import com.baidu.homework.livecommon.widget.ShadowContainer;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class DragShadowView extends ShadowContainer {
  public static ChangeQuickRedirect changeQuickRedirect;
  private int startX;
  private int startY;
  private int targetX;
  private int targetY;
  private int rightBoundary;
  private int leftBoundary;
  private int topBoundary;
  private int bottomBoundary;
  private int streamWidth;


  public DragShadowView(@NonNull Context context) {
    this(context, null);
  }

  public DragShadowView(@NonNull Context context, @Nullable AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public DragShadowView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 19889, new Class[]{MotionEvent.class}, Boolean.TYPE);
    if (result.isSupported) {
      return ((Boolean) result.result).booleanValue();
    }
    // Bounds are computed once; if leftBoundary and rightBoundary are both still 0, they are
    // recomputed on the next event.
    if (leftBoundary == 0 && rightBoundary == 0) {
      ViewGroup parent = ((ViewGroup) getParent());
      leftBoundary = parent.getLeft();
      topBoundary = parent.getTop() + ScreenDensityUtil.dpToPx(6.0F);
      rightBoundary = streamWidth;
      bottomBoundary = parent.getBottom() - ScreenDensityUtil.dpToPx(20.0F);
    }
    int x = (int) event.getX();
    int y = (int) event.getY();
    switch (event.getAction()) {
      case MotionEvent.ACTION_DOWN:
        // getX is relative to this view, and the view follows the finger, so this touch-down point
        // stays the anchor for the whole drag.
        startX = (int) event.getX();   // 手指按下的坐标
        startY = (int) event.getY();

        break;

      case MotionEvent.ACTION_MOVE:
        int disX = x - startX;    // 偏移量
        int disY = y - startY;
        int l = getLeft() + disX;   // 目标坐标
        int t = getTop() + disY;
        int r = getRight() + disX;
        int b = getBottom() + disY;

        // Each clamp keeps the width or height unchanged; for example, left 10, disX -30 and
        // leftBoundary 0 give l 0 and r equal to the width. The right check runs after the left
        // one, so it wins if the view is wider than the bounds.
        if (getLeft() + disX < leftBoundary) {
          l = leftBoundary;
          r = l + getWidth();
        }
        if (getTop() + disY < topBoundary) {
          t = topBoundary;
          b = t + getHeight();
        }
        if (getRight() + disX > rightBoundary) {
          r = rightBoundary;
          l = r - getWidth();
        }
        if (getBottom() + disY > bottomBoundary) {
          b = bottomBoundary;
          t = b - getHeight();
        }
        // Repositions the view directly, without changing its layout params.
        layout(l, t, r, b);
        break;
      case MotionEvent.ACTION_UP:
        break;
    }

    // Consuming every event, including ACTION_DOWN, is what lets this view receive the later move
    // and up events.
    return true;
  }

  /**
   * Must be set before the first touch, because the right boundary is cached then.
   */
  public void setStreamWidth(int streamWidth) {
    this.streamWidth = streamWidth;
  }
}
