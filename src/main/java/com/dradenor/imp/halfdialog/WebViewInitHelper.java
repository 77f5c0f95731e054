/*
 * Sets up a CacheHybridWebView for a fragment activity. It turns off scroll bars, haptics, long
 * press and overscroll, routes page actions to WebAction handlers, and shows the view when a page
 * finishes but hides it on a load error. It can also report renderer crashes to a callback.
 * replaceWebView swaps a LifeCycleCacheHybridWebView for a fresh instance in the same parent.
 */
package com.dradenor.imp.halfdialog;

import android.graphics.Bitmap;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.action.HybridActionManager;
import com.syronix.common.web.RenderProcessGoneDetail;
import com.syronix.common.web.WebView;
import com.syronix.widget.CacheHybridWebView;

import org.json.JSONException;
import org.json.JSONObject;

public class WebViewInitHelper {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The return value becomes the result of onRenderProcessGone, so true reports the crash as
     * handled.
     */
    public interface IWebViewRenderCrash {
        boolean onRenderCrash(CacheHybridWebView cacheHybridWebView);
    }

    public static void initWebViewConfig(final FragmentActivity fragmentActivity, final CacheHybridWebView cacheHybridWebView, final IWebViewRenderCrash iWebViewRenderCrash) {
        // A null web view makes the whole setup a no-op.
        if (PatchProxy.proxy(new Object[]{fragmentActivity, cacheHybridWebView, iWebViewRenderCrash}, null, changeQuickRedirect, true, 51778, new Class[]{FragmentActivity.class, CacheHybridWebView.class, IWebViewRenderCrash.class}, Void.TYPE).isSupported || cacheHybridWebView == null) {
            return;
        }
        cacheHybridWebView.setHorizontalScrollBarEnabled(false);
        cacheHybridWebView.setHapticFeedbackEnabled(false);
        // Failures from getView are swallowed so the remaining settings still apply.
        try {
            cacheHybridWebView.getView().setLongClickable(false);
            cacheHybridWebView.getView().setHapticFeedbackEnabled(false);
        } catch (Throwable unused) {
        }
        cacheHybridWebView.setVerticalScrollBarEnabled(false);
        cacheHybridWebView.addActionListener(new HybridWebView.ActionListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onAction(String str, JSONObject jSONObject, HybridWebView.ReturnCallback returnCallback) {
                if (PatchProxy.proxy(new Object[]{str, jSONObject, returnCallback}, this, changeQuickRedirect, false, 51780, new Class[]{String.class, JSONObject.class, HybridWebView.ReturnCallback.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Actions are looked up by name; an unknown name is ignored and returnCallback is
                // never called.
                WebAction webAction = HybridActionManager.getInstance().getWebAction(null, str);
                if (webAction != null) {
                    // Registered before the action runs, so a result delivered to the activity can
                    // reach it; if the action throws JSONException the registration is undone.
                    if (webAction.isNeedOnActiviyResult) {
                        cacheHybridWebView.addActivityResultAction(webAction);
                    }
                    try {
                        webAction.onAction(fragmentActivity, jSONObject, returnCallback);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        cacheHybridWebView.allActivityResultActions().remove(webAction);
                    }
                }
            }
        });
        cacheHybridWebView.setPageStatusListener(new HybridWebView.PageStatusAdapter() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onPageFinished(WebView webView, String str) {
                if (PatchProxy.proxy(new Object[]{webView, str}, this, changeQuickRedirect, false, 51781, new Class[]{WebView.class, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The view is shown once a page finishes and hidden on a load error, so a failed
                // page stays invisible.
                super.onPageFinished(webView, str);
                ViewUtils.showView(webView);
            }

            // Left empty, so the adapter's own page-start handling does not run.
            @Override
            public void onPageStarted(WebView webView, String str, Bitmap bitmap) {
            }

            @Override
            public void onReceivedError(WebView webView, int i, String str, String str2) {
                if (PatchProxy.proxy(new Object[]{webView, new Integer(i), str, str2}, this, changeQuickRedirect, false, 51782, new Class[]{WebView.class, Integer.TYPE, String.class, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                super.onReceivedError(webView, i, str, str2);
                ViewUtils.hideView(webView);
            }
        });
        // Without a crash callback no render process listener is installed.
        if (iWebViewRenderCrash != null) {
            cacheHybridWebView.setRenderProcessListener(new HybridWebView.IRenderProcessListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public boolean onRenderProcessGone(WebView webView, RenderProcessGoneDetail renderProcessGoneDetail) {
                    PatchProxyResult proxy = PatchProxy.proxy(new Object[]{webView, renderProcessGoneDetail}, this, changeQuickRedirect, false, 51783, new Class[]{WebView.class, RenderProcessGoneDetail.class}, Boolean.TYPE);
                    if (proxy.isSupported) {
                        return ((Boolean) proxy.result).booleanValue();
                    }
                    // Returns false when details are missing or the renderer went away without a
                    // crash. Otherwise the callback decides, and the cast assumes the web view is
                    // a CacheHybridWebView.
                    if (webView == null || renderProcessGoneDetail == null || !renderProcessGoneDetail.didCrash()) {
                        return false;
                    }
                    return iWebViewRenderCrash.onRenderCrash((CacheHybridWebView) webView);
                }
            });
        }
        // 2 is View.OVER_SCROLL_NEVER.
        cacheHybridWebView.setOverScrollMode(2);
    }

    public static void initWebViewConfig(FragmentActivity fragmentActivity, CacheHybridWebView cacheHybridWebView) {
        if (PatchProxy.proxy(new Object[]{fragmentActivity, cacheHybridWebView}, null, changeQuickRedirect, true, 51777, new Class[]{FragmentActivity.class, CacheHybridWebView.class}, Void.TYPE).isSupported) {
            return;
        }
        // Same setup with no render crash handling.
        initWebViewConfig(fragmentActivity, cacheHybridWebView, null);
    }

    public static LifeCycleCacheHybridWebView replaceWebView(LifeCycleCacheHybridWebView lifeCycleCacheHybridWebView) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{lifeCycleCacheHybridWebView}, null, changeQuickRedirect, true, 51779, new Class[]{LifeCycleCacheHybridWebView.class}, LifeCycleCacheHybridWebView.class);
        if (proxy.isSupported) {
            return (LifeCycleCacheHybridWebView) proxy.result;
        }
        // A view without a parent is returned as is.
        ViewGroup viewGroup = (ViewGroup) lifeCycleCacheHybridWebView.getParent();
        if (viewGroup != null) {
            ViewGroup.LayoutParams layoutParams = lifeCycleCacheHybridWebView.getLayoutParams();
            // The old view is only detached, not destroyed; the new instance gets the old layout
            // params and is appended as the parent's last child.
            ViewUtils.removeView(lifeCycleCacheHybridWebView);
            LifeCycleCacheHybridWebView lifeCycleCacheHybridWebView2 = new LifeCycleCacheHybridWebView(viewGroup.getContext());
            viewGroup.addView(lifeCycleCacheHybridWebView2, layoutParams);
            return lifeCycleCacheHybridWebView2;
        }
        return lifeCycleCacheHybridWebView;
    }
}
