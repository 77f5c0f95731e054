/*
 * Links a set of scrollable views to a CoordinatorLayout behavior: views registered through
 * addChildView are collected and the whole list is pushed to the ChildBehavior each time.
 * attachTouchListeners then puts one shared touch listener on each registered view, and every
 * touch event on them makes the behavior lay out the tracked child again. Views added after
 * attachTouchListeners get no listener until it is called again. Each public or private method
 * first asks PatchProxy, and when the result is supported, that result replaces the method body.
 */
package com.baidu.media;

import android.view.MotionEvent;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

public class NestedScrollHelper {

  /**
   * Shared with ChildBehavior by reference, so later additions are seen through the same list.
   */
  private List<View> childViews = new ArrayList<>();
  private CoordinatorLayout coordinatorLayout;
  private ChildBehavior<View> childBehavior;
  private View child;
  private View.OnTouchListener touchListener;

  public NestedScrollHelper(CoordinatorLayout cl, ChildBehavior<View> cb, View child) {
    coordinatorLayout = cl;
    childBehavior = cb;
    this.child = child;
    initTouchListener();
  }

  public static ChangeQuickRedirect changeQuickRedirect;

  private void initTouchListener() {
    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24012, new Class[0],
        Void.TYPE).isSupported) {
      return;
    }
    // Built once in the constructor, so every attached view shares this listener instance.
    touchListener =
        new View.OnTouchListener() {
          public static ChangeQuickRedirect changeQuickRedirect;

          @Override
          public boolean onTouch(View view, MotionEvent motionEvent) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{view, motionEvent}, this,
                changeQuickRedirect, false, 24014, new Class[]{View.class, MotionEvent.class},
                Boolean.TYPE);
            if (proxyResult.isSupported) {
              return (Boolean) proxyResult.result;
            }
            relayoutChild(view, motionEvent);
            // Returning false leaves the event unconsumed, so the view still handles its own
            // scrolling and clicks.
            return false;
          }
        };
  }

  public void addChildView(View view) {
    if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 24010, new Class[]{
            View.class},
        Void.TYPE).isSupported) {
      return;
    }
    // Re-creates the list if it has been cleared to null, keeping add from throwing.
    if (childViews == null) {
      childViews = new ArrayList<>();
    }
    childViews.add(view);
    childBehavior.setNestedScrollingChildRefList(childViews);
  }

  public void attachTouchListeners() {
    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24011, new Class[0],
        Void.TYPE).isSupported) {
      return;
    }
    // Any missing collaborator makes this a no-op instead of attaching listeners that would fail
    // on the first touch.
    if (childViews == null || coordinatorLayout == null || childBehavior == null || child == null) {
      return;
    }
    for (int i = 0, size = childViews.size(); i < size; i++) {
      View childView = childViews.get(i);
      childView.setOnTouchListener(touchListener);
    }
  }

  public void relayoutChild(View view, MotionEvent event) {
    if (PatchProxy.proxy(new Object[]{view, event}, this, changeQuickRedirect, false, 24013,
        new Class[]{View.class, MotionEvent.class}, Void.TYPE).isSupported) {
      return;
    }
    // The event is ignored; any touch triggers a full relayout of the child with layout direction
    // 0.
    childBehavior.onLayoutChild(coordinatorLayout, child, 0);
  }
}
