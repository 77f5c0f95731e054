/*
 * A web view whose hybrid callback client shares touch gestures with scrolling ancestors. When a
 * touch starts, the client finds the nearest scrolling container above the view and asks it not to
 * intercept, so drags reach the page. When the page over-scrolls on either axis, it lets that
 * container intercept again, so the outer list, scroll view or pager can take over the gesture.
 * The constructors only forward to CacheHybridWebView.
 */
package com.baidu.homework.common.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;
import android.widget.AbsListView;
import android.widget.HorizontalScrollView;
import android.widget.ScrollView;

import com.baidu.homework.activity.live.main.view.index.CustomViewPager;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.common.web.WebViewCallbackClient;
import com.syronix.widget.CacheHybridWebView;

public class LiveHomeCacheWebView extends CacheHybridWebView {
    public static ChangeQuickRedirect changeQuickRedirect;

    public LiveHomeCacheWebView(Context context) {
        super(context);
    }

    @Override // com.syronix.widget.CacheHybridWebView
    public WebViewCallbackClient getHybridCallbackClient() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8506, new Class[0], WebViewCallbackClient.class);
        if (result.isSupported) {
            return (WebViewCallbackClient) result.result;
        }
        // Builds a new wrapper on each call. The wrapper keeps no state and looks up the ancestor
        // again for every event that needs it.
        return new HybridWebView.HybridCallbackClientWrapper() {
            public static ChangeQuickRedirect changeQuickRedirect;

            // Walks up the parent chain recursively and returns the first CustomViewPager,
            // ScrollView, AbsListView or HorizontalScrollView. It returns null when the chain ends
            // at a null parent, and returns a non-View parent as is, because the walk cannot go
            // past it. Example: a web view inside a FrameLayout inside a ScrollView yields the
            // ScrollView after two steps.
            private ViewParent findViewParentIfNeeds(View view) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 8508, new Class[]{View.class}, ViewParent.class);
                if (result.isSupported) {
                    return (ViewParent) result.result;
                }
                ViewParent parent = view.getParent();
                if (parent == null) {
                    return null;
                }
                if ((parent instanceof CustomViewPager) || (parent instanceof ScrollView) || (parent instanceof AbsListView) || (parent instanceof HorizontalScrollView)) {
                    return parent;
                }
                return !(parent instanceof View) ? parent : findViewParentIfNeeds((View) parent);
            }

            @Override // com.baidu.homework.common.ui.widget.HybridWebView.HybridCallbackClientWrapper
            public boolean onTouchEvent(MotionEvent motionEvent, View view) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{motionEvent, view}, this, changeQuickRedirect, false, 8507, new Class[]{MotionEvent.class, View.class}, Boolean.TYPE);
                if (result.isSupported) {
                    return ((Boolean) result.result).booleanValue();
                }
                // At the start of each gesture the scrolling ancestor is
                // told not to intercept, so the web view receives the drag.
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    ViewParent findViewParentIfNeeds = findViewParentIfNeeds(view);
                    if (findViewParentIfNeeds != null) {
                        findViewParentIfNeeds.requestDisallowInterceptTouchEvent(true);
                    }
                }
                // The event still goes to the wrapped client, so the web view's own touch handling
                // is unchanged.
                return super.onTouchEvent(motionEvent, view);
            }

            @Override // com.baidu.homework.common.ui.widget.HybridWebView.HybridCallbackClientWrapper
            public void onOverScrolled(int i, int i2, boolean z, boolean z2, View view) {
                // The booleans are boxed as Byte values in the argument array, paired with
                // Boolean.TYPE entries in the class array.
                if (PatchProxy.proxy(new Object[]{new Integer(i), new Integer(i2), new Byte(z ? (byte) 1 : 0), new Byte(z2 ? (byte) 1 : 0), view}, this, changeQuickRedirect, false, 8509, new Class[]{Integer.TYPE, Integer.TYPE, Boolean.TYPE, Boolean.TYPE, View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // In the View.onOverScrolled convention, z and z2 flag clamping on the X and Y
                // axes. Clamping means the page hit an edge, so releasing the disallow lets the
                // ancestor take the following move events.
                if (z || z2) {
                    ViewParent findViewParentIfNeeds = findViewParentIfNeeds(view);
                    if (findViewParentIfNeeds != null) {
                        findViewParentIfNeeds.requestDisallowInterceptTouchEvent(false);
                    }
                }
                super.onOverScrolled(i, i2, z, z2, view);
            }
        };
    }

    public LiveHomeCacheWebView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public LiveHomeCacheWebView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
    }

    public LiveHomeCacheWebView(Context context, boolean z) {
        super(context, z);
    }
}
