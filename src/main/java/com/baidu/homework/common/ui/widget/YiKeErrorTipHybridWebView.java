/*
 * Wraps a HybridWebView from an inflated layout together with a loading view and a retry view, and
 * switches which one is visible as page callbacks arrive. A page start shows the loading view and
 * clears both status flags. An error hides the loading view and shows retry. A page finish hides
 * the loading view and shows either retry or the web view, depending on the adapter's own
 * isReceivedError flag. Each page callback is first forwarded to an optional PageStatusListener,
 * and JavaScript actions go to an optional ActionInterceptor before the WebAction that
 * HybridActionManager returns for the action name.
 */
package com.baidu.homework.common.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.baidu.homework.R;
import com.baidu.media.ActivityUtils2;
import com.baidu.media.WebViewController;
import com.baidu.homework.activity.web.actions.WebAction;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.action.HybridActionManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 升级版的带有错误与加载提示的通用HybridWebview
 */
public class YiKeErrorTipHybridWebView extends FrameLayout implements WebViewController {
    /**
     * Robust patch hook: each PatchProxy.proxy check below makes its method return at once when a
     * loaded patch handles the call instead.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    View mLoadingView;
    View mRetryView;
    HybridWebView mWebView;
    HybridWebView.PageStatusListener mStatusListener;
    private ActionInterceptor interceptor;
    /**
     * Cleared on every page start and set on page finish, so pageLoadCompleted() is true only
     * between a finish and the next start.
     */
    boolean loadCompleted;
    /**
     * Set by onReceivedError and reset on the next page start; onPageFinished does not read it and
     * decides the retry view from the adapter's isReceivedError instead.
     */
    boolean isLoadError;

    public YiKeErrorTipHybridWebView(Context context) {
        super(context);
        init(context);
    }

    public YiKeErrorTipHybridWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * Both constructors call this, and every other method relies on the three view fields it
     * assigns, so it must run before anything else touches them.
     */
    private void init(final Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 9326, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        // Inflating with this as the root attaches the layout's children to this FrameLayout,
        // which is why the findViewById calls below can find them.
        View.inflate(context, R.layout.common_error_tip_hybridwebview_layout, this);
        mLoadingView = findViewById(R.id.common_error_tip_hybrid_webview_loading_anchor);
        mRetryView = findViewById(R.id.common_error_tip_hybrid_webview_retry);
        // Reloading fires onPageStarted, which shows the loading view again; the retry view stays
        // visible until onPageFinished or another error decides it.
        mRetryView.setOnClickListener(v -> {
            if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 9335, new Class[]{View.class}, Void.TYPE).isSupported) {
                return;
            }
            mWebView.reload();
        });

        mWebView = findViewById(R.id.common_error_tip_hybridwebview);
        mWebView.setHapticFeedbackEnabled(false);
        mWebView.setVerticalScrollBarEnabled(false);
        mWebView.setHorizontalScrollBarEnabled(false);
        mWebView.setHapticFeedbackEnabled(false);

        mWebView.getSettings().setBlockNetworkImage(false);
        mWebView.setOverScrollMode(View.OVER_SCROLL_NEVER);


        // These callbacks are the only place that changes the loading, retry and web view
        // visibility during a load, apart from the public show/hide methods.
        mWebView.setErrorPageStatusListenerAdapter(new HybridWebView.PageStatusAdapter() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onPageFinished(com.syronix.common.web.WebView webView, String s) {
                if (PatchProxy.proxy(new Object[]{webView, s}, this, changeQuickRedirect, false, 9338, new Class[]{com.syronix.common.web.WebView.class, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                super.onPageFinished(webView, s);
                // Set before the listener is called, so a listener that reads pageLoadCompleted()
                // from inside onPageFinished already sees true.
                loadCompleted = true;
                if (mStatusListener != null) {
                    mStatusListener.onPageFinished(webView, s);
                }
                mLoadingView.setVisibility(View.GONE);
                // isReceivedError belongs to the PageStatusAdapter superclass, not to this class's
                // isLoadError field; when it is set, the web view is hidden and only retry
                // remains.
                if (isReceivedError) {
                    mRetryView.setVisibility(View.VISIBLE);
                    mWebView.setVisibility(View.GONE);
                } else {
                    mRetryView.setVisibility(View.GONE);
                    mWebView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onPageStarted(com.syronix.common.web.WebView webView, String s, Bitmap bitmap) {
                if (PatchProxy.proxy(new Object[]{webView, s, bitmap}, this, changeQuickRedirect, false, 9337, new Class[]{com.syronix.common.web.WebView.class, String.class, Bitmap.class}, Void.TYPE).isSupported) {
                    return;
                }
                super.onPageStarted(webView, s, bitmap);
                // Resetting both flags here keeps the status of the previous page, such as an
                // earlier error, from carrying into the new load.
                loadCompleted = false;
                isLoadError = false;
                if (mStatusListener != null) {
                    mStatusListener.onPageStarted(webView, s, bitmap);
                }
                // Only the loading view is changed here, so a retry view shown by an earlier error
                // stays on screen under it until the page finishes.
                mLoadingView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onReceivedError(com.syronix.common.web.WebView webView, int i, String s, String s1) {
                if (PatchProxy.proxy(new Object[]{webView, new Integer(i), s, s1}, this, changeQuickRedirect, false, 9336, new Class[]{com.syronix.common.web.WebView.class, Integer.TYPE, String.class, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                super.onReceivedError(webView, i, s, s1);
                if (mStatusListener != null) {
                    mStatusListener.onReceivedError(webView, i, s, s1);
                }
                // The web view's visibility is left alone here; it is hidden only later, in
                // onPageFinished, if the adapter flag is set.
                isLoadError = true;
                mLoadingView.setVisibility(View.GONE);
                mRetryView.setVisibility(View.VISIBLE);
            }
        });

        // Dispatch JS actions to the registered WebAction unless the interceptor consumes them
        mWebView.addActionListener((actionName, args, callback) -> {
            if (PatchProxy.proxy(new Object[]{actionName, args, callback}, this, changeQuickRedirect, false, 9334, new Class[]{String.class, JSONObject.class, HybridWebView.ReturnCallback.class}, Void.TYPE).isSupported) {
                return;
            }
            // Actions arriving after the hosting activity has finished are dropped without calling
            // the interceptor or any WebAction.
            final Activity activity = ActivityUtils2.getActivityFromContext(getContext());
            if (ActivityUtils2.isActivityFinished(activity)) {
                return;
            }
            // When shouldIntercept returns true, the action is consumed: no WebAction is looked up
            // and the callback is left to the interceptor.
            if (this.interceptor != null && interceptor.shouldIntercept(actionName, args, callback)) {
                return;
            }
            // An action name with no registered WebAction is ignored silently, and the callback is
            // never invoked.
            WebAction webAction = HybridActionManager.getInstance().getWebAction(null, actionName);
            if (webAction != null) {
                JSONObject myArgs;
                try {
                    myArgs = args;
                    // A null args object is replaced with an empty JSONObject, so both the
                    // interceptor and the WebAction always receive a non-null object.
                    if (myArgs == null) {
                        myArgs = new JSONObject();
                    }
                    // Unlike shouldIntercept, this call cannot stop the action; it is only told
                    // about it, with the same args, before the WebAction runs.
                    if (interceptor != null) {
                        interceptor.onAction(webAction, myArgs, callback);
                    }
                    webAction.onAction(activity, myArgs, callback);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void loadUrl(String url) {
        if (PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 9328, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Does nothing while mWebView is null.
        if (mWebView != null) {
            mWebView.loadUrl(url);
        }
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9331, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (mWebView != null) {
            // The script calls window.fePageResume only if the page defines it, and the trailing
            // void(0) makes the javascript: URL evaluate to undefined so the current document is
            // not replaced.
            mWebView.loadUrl("javascript:if(window&&window.fePageResume){window.fePageResume()}void(0);");
        }
    }

    @Override
    public void onPause() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9332, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (mWebView != null) {
            // Same pattern as onResume, calling the page's optional fePagePause function.
            mWebView.loadUrl("javascript:if(window&&window.fePagePause){window.fePagePause()}void(0);");
        }
    }

    @Override
    public void hideLoadingView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9330, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (mLoadingView != null) {
            mLoadingView.setVisibility(View.GONE);
        }
    }

    public void showLoadingView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9329, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (mLoadingView != null) {
            mLoadingView.setVisibility(View.VISIBLE);
        }
    }

    public void performBackPressed() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9333, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (mWebView != null) {
            // The page's onBack is called if it exists, but nothing is returned, so the caller
            // cannot tell whether the page handled the back press.
            mWebView.loadUrl("javascript:if(window&&window.onBack){window.onBack()}void(0);");
        }

    }

    public boolean pageLoadCompleted() {
        return loadCompleted;
    }

    public boolean isLoadError() {
        return isLoadError;
    }

    public HybridWebView getWebView() {
        return mWebView;
    }

    public void setPageStatusListener(HybridWebView.PageStatusListener statusListener) {
        this.mStatusListener = statusListener;
    }

    public void setLoadingBackground(int color) {
        if (PatchProxy.proxy(new Object[]{new Integer(color)}, this, changeQuickRedirect, false, 9327, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Unlike showLoadingView and hideLoadingView, this has no null check and relies on init
        // having assigned mLoadingView.
        mLoadingView.setBackgroundColor(color);
    }

    @Override
    public void setActionInterceptor(ActionInterceptor interceptor) {
        // Passing null removes the interceptor, so every action then goes straight to its
        // WebAction.
        this.interceptor = interceptor;
    }
}
