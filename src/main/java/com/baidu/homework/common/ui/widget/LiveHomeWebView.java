/*
 * Subclasses HybridWebView only to supply a callback client that coordinates touch handling with
 * an enclosing CustomViewPager, found by id from the root view. A touch-down asks the pager not to
 * intercept, so drags go to the web content. An over-scroll that hits a scroll limit lets the
 * pager intercept again, so a swipe past the page edge can switch pager pages.
 */
package com.baidu.homework.common.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.baidu.homework.activity.live.main.view.index.CustomViewPager;
import com.baidu.media.DebugLogger;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.common.web.WebView;
import com.syronix.common.web.WebViewCallbackClient;

/**
 * 辅导班首页webview
 */
public class LiveHomeWebView extends HybridWebView {
    /**
     * Hook read by the PatchProxy guards below; a supported result replaces the method's own
     * result.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public LiveHomeWebView(Context context) {
        super(context);
    }

    /**
     * isX5Kit is passed through unchanged to HybridWebView.
     */
    public LiveHomeWebView(Context context, boolean isX5Kit) {
        super(context, isX5Kit);
    }

    public LiveHomeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LiveHomeWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Creates a new client object on each call rather than caching one.
     */
    @Override
    public WebViewCallbackClient getHybridCallbackClient() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9149,
                new Class[0], WebViewCallbackClient.class);
        if (proxy.isSupported) {
            return (WebViewCallbackClient) proxy.result;
        }
        return new WebView.HybridCallbackClient() {
            @Override
            public void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY, View webView) {
                 if (PatchProxy.proxy(new Object[]{new Integer(scrollX), new Integer(scrollY),
                         new Byte(clampedX ? (byte) 1 : (byte) 0), new Byte(clampedY ? (byte) 1 : (byte) 0), webView},
                         this, changeQuickRedirect,
                         false, 9151, new Class[]{Integer.TYPE, Integer.TYPE, Boolean.TYPE, Boolean.TYPE, View.class},
                         Void.TYPE).isSupported) {
                     return;
                 }
                // The base over-scroll handling runs first, then the pager release below.
                super.onOverScrolled(scrollX, scrollY, clampedX, clampedY, webView);
                DebugLogger.log("zx onOverScrolled scrollX:" + scrollX +"---scrollY:" + scrollY + "---clampedX:" + clampedX + "---clampedY:" + clampedY);
                // A clamped axis means the scroll stopped at a content edge, and only then may the
                // pager intercept again. For example, a left swipe at the rightmost scroll
                // position can move the pager.
                if (clampedX || clampedY) {
                    // The pager is looked up from the root view on each event; if no view with
                    // that id exists, the step is skipped.
                    CustomViewPager customViewPager = (CustomViewPager) getRootView().findViewById(R.id.live_vp_home);
                    if (customViewPager != null) {
                        customViewPager.requestDisallowInterceptTouchEvent(false);
                    }
                }
            }

            @Override
            public boolean onTouchEvent(MotionEvent event, View webView) {
                PatchProxyResult web = PatchProxy.proxy(new Object[]{event, webView}, this, changeQuickRedirect,
                        false, 9150, new Class[]{MotionEvent.class, View.class}, Boolean.TYPE);
                if (web.isSupported) {
                    return (boolean) web.result;
                }
                DebugLogger.log("zx onTouchEvent event:" + event.getAction() + "---event.getX():" + event.getX() + "---event.getY():" + event.getY());
                // Only ACTION_DOWN claims the gesture; move and up events go straight to the base
                // handler, which supplies the return value.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    CustomViewPager customViewPager = (CustomViewPager) getRootView().findViewById(R.id.live_vp_home);
                    if (customViewPager != null) {
                        customViewPager.requestDisallowInterceptTouchEvent(true);
                    }
                }
                return super.onTouchEvent(event, webView);
            }
        };
    }
}
