/*
 * Hosts a cached hybrid web page in a frame layout with a loading overlay and a retry view, and
 * switches between them from the web view's page callbacks. init inflates the layout, creates the
 * web view through addWebView and wires the retry action. A page start shows the loading view, an
 * error or an errored finish shows the retry view, and a clean finish shows the page. The web view
 * is registered with LiveHybridBackStageCleaner, which can call remove() to release it; onResume
 * then rebuilds it and the OnCreateWebView listener is told. Callers read isLoadError and
 * pageLoadCompleted, receive page events through setPageStatusListener, and call page functions
 * with runJsCommand.
 */
package com.baidu.homework.common.ui.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import com.baidu.homework.activity.live.web.LiveCacheHybridActivity;
import com.baidu.homework.activity.live.web.LiveHybridBackStageCleaner;
import com.baidu.homework.common.ui.LiveHomeCacheWebView;
import com.baidu.homework.common.utils.NetUtils;
import com.baidu.homework.livecommon.preference.LiveCommonPreference;
import com.baidu.homework.livecommon.util.LivePreferenceUtils;
import com.baidu.media.LiveCommonHelper;
import com.baidu.media.LogConfig2;
import com.baidu.media.StatParamUtils;
import com.baidu.media.TaggedLogger;
import com.baidu.media.ToastUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.common.web.WebView;
import com.syronix.widget.CacheHybridWebView;

/**
 * RemoveAction lets LiveHybridBackStageCleaner release the web view through remove(); mWebView is
 * then null until onResume rebuilds it, so callers of getWebView must handle null.
 */
public class LiveHomeErrorWebview extends FrameLayout implements LiveHybridBackStageCleaner.RemoveAction {
    private static final String TAG = "LiveHomeErrorWebview";
    /**
     * Fired once a web view exists: at the end of addWebView, or at once on registration if one is
     * already there.
     */
    public interface OnCreateWebView {
        void action();
    }

    /**
     * Hook read by each PatchProxy.proxy guard in this class; when a guard reports the call as
     * supported, the method body is skipped and the hook's result is used instead.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Replaced by a fresh instance in addWebView and set to null by removeWebView.
     */
    CacheHybridWebView mWebView;
    public static TaggedLogger L = LogConfig2.homeMain;

    View mLoadingView;
    View mRetryView;
    /**
     * Optional outside listener; each page callback below forwards to it before updating the
     * overlays.
     */
    HybridWebView.PageStatusListener mStatusListener;
    /**
     * Set by onReceivedError and cleared when the next load starts; read through isLoadError().
     */
    boolean isLoadError;
    /**
     * True when the stored KEY_LIVE_SELL_USE_WEB_CASE value is non-zero; recomputed each time
     * addWebView builds a web view.
     */
    public boolean useNew = false;

    private OnCreateWebView webViewCreateListener;
    /**
     * pageLoadCompleted : 页面加载完成了
     */
    boolean loadCompleted;

    public LiveHomeErrorWebview(Context context) {
        super(context);
        init(context);
    }

    public LiveHomeErrorWebview(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * Runs from both constructors. The web view is inserted before the overlay views are looked
     * up, and webViewCreateListener is still null here, so no creation callback fires.
     */
    private void init(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 9139,
                new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        // The inflated layout must contain the web view parent and the loading and retry views
        // looked up below.
        View view = inflate(context, 2131560144,this);
        ViewGroup viewGroup = view.findViewById(R.id.live_study_home_webview_parent);
        addWebView(context, viewGroup);

        mLoadingView = findViewById(R.id.common_hybrid_loading);
        View loading = findViewById(R.id.hybrid_loading_view);
        View loadingYK = findViewById(R.id.common_load_loading_yk);
        mRetryView = findViewById(R.id.common_hybrid_retry);
        Button retryBtn = (Button) findViewById(R.id.button_retry);
        // Logs an event on every click, then reloads only while the network is connected;
        // otherwise it shows a toast and leaves the page as it is.
        OnClickListener retryListener = new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 9148,
                        new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                StatParamUtils.logEvent("YK_N383_2_2", "");
                        if (NetUtils.isNetworkConnected()) {
                            mWebView.reload();
                        } else {
                            ToastUtils.showShortResToast(R.string.net_err_tips);
                        }
                    }
        };
        // When isYkEnabled() is true, the alternate loading view is shown and only the retry
        // button reacts. Otherwise the button is hidden and the whole retry view takes the click.
        if (LiveCommonHelper.isYkEnabled()) {
            loading.setVisibility(GONE);
            loadingYK.setVisibility(VISIBLE);
            retryBtn.setOnClickListener(retryListener);
        } else {
            loading.setVisibility(VISIBLE);
            loadingYK.setVisibility(GONE);
            retryBtn.setVisibility(GONE);
            mRetryView.setOnClickListener(retryListener);
        }
    }

    /**
     * Builds a fresh LiveHomeCacheWebView, inserts it at index 0 of the given parent so it is
     * drawn beneath later siblings, and installs the page status adapter. A null parent returns
     * early and leaves mWebView unchanged, so it is still null when this is called from onResume.
     */
    private void addWebView(Context context, ViewGroup frameLayout) {
        if (PatchProxy.proxy(new Object[]{context, frameLayout}, this, changeQuickRedirect, false, 9136,
                new Class[]{Context.class, ViewGroup.class}, Void.TYPE).isSupported) {
            return;
        }
        if (frameLayout == null) {
            return;
        }
        int liveSellHomeH5Strategy = LivePreferenceUtils.getInt(LiveCommonPreference.KEY_LIVE_SELL_USE_WEB_CASE);
        useNew = liveSellHomeH5Strategy != 0;
        // The second argument comes from checkUseX5Kit(), which is false only for devices whose
        // model string contains the checked text.
        mWebView = new LiveHomeCacheWebView(context, checkUseX5Kit());
        //设置字体缩放为100
        mWebView.getSettings().setTextZoom(100);
        mWebView.useHybridCoreAction(1);
        // The class name of LiveCacheHybridActivity is handed to the web view for opening new
        // windows.
        mWebView.setOpenWindowClassName(LiveCacheHybridActivity.class.getCanonicalName());
        ViewGroup vg = (ViewGroup) mWebView.getParent();
        if (vg == frameLayout) {
            frameLayout.removeView(mWebView);
        }
        frameLayout.addView(mWebView, 0);
        mWebView.setErrorPageStatusListenerAdapter(new HybridWebView.PageStatusAdapter() {
            // A new load resets both flags, so an error from the previous page does not carry
            // over. It then shows the loading overlay.
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                if (PatchProxy.proxy(new Object[]{view, url, favicon}, this, changeQuickRedirect, false, 9146,
                        new Class[]{WebView.class, String.class, Bitmap.class}, Void.TYPE).isSupported) {
                    return;
                }
                super.onPageStarted(view, url, favicon);
                loadCompleted = false;
                isLoadError = false;
                if (mStatusListener != null) {
                    mStatusListener.onPageStarted(view, url, favicon);
                }
                showLoadingView();
            }

            // An error marks the view as failed, swaps the loading overlay for the retry view and
            // logs an event. The web view's own visibility is left for onPageFinished to set.
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                if (PatchProxy.proxy(new Object[]{view, errorCode, description, failingUrl}, this, changeQuickRedirect,
                        false, 9145, new Class[]{WebView.class, int.class, String.class, String.class},
                        Void.TYPE).isSupported) {
                    return;
                }
                super.onReceivedError(view, errorCode, description, failingUrl);
                if (mStatusListener != null) {
                    mStatusListener.onReceivedError(view, errorCode, description, failingUrl);
                }
                isLoadError = true;
                hideLoadingView();
                mRetryView.setVisibility(VISIBLE);
                StatParamUtils.logEvent("YK_N383_2_1", "");
            }

            // The loading overlay is hidden on every finish. The isReceivedError flag then chooses
            // between the retry view with the web view gone, or the page with retry hidden.
            @Override
            public void onPageFinished(WebView view, String url) {
                if (PatchProxy.proxy(new Object[]{view, url}, this, changeQuickRedirect, false, 9147,
                        new Class[]{WebView.class, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                super.onPageFinished(view, url);
                loadCompleted = true;
                if (mStatusListener != null) {
                    mStatusListener.onPageFinished(view, url);
                }
                hideLoadingView();
                if (isReceivedError) {
                    mRetryView.setVisibility(VISIBLE);
                    mWebView.setVisibility(GONE);
                    StatParamUtils.logEvent("YK_N383_2_1", "");
                } else {
                    mRetryView.setVisibility(GONE);
                    mWebView.setVisibility(VISIBLE);
                }
            }
        });

        // Runs on every web view creation, including rebuilds from onResume, and passes this view
        // as both arguments.
        LiveHybridBackStageCleaner.INSTANCE.registerLifecycleCleanAction(this, this);
        // Only rebuilds can see a listener here, because the constructor runs before one can be
        // set.
        if (webViewCreateListener != null) {
            webViewCreateListener.action();
        }
    }


    public CacheHybridWebView getWebView() {
        return mWebView;
    }

    /**
     * Returns false when Build.MODEL contains the given text and true otherwise, unless the hook
     * supplies the result.
     */
    private boolean checkUseX5Kit() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9138,
                new Class[0], Boolean.TYPE);
        if (patchProxyResult.isSupported) {
            return (boolean) patchProxyResult.result;
        }
        return !Build.MODEL.contains("MI PAD 4");
    }

    public boolean isLoadError() {
        return isLoadError;
    }

    /**
     * Rebuilds the web view after remove() has released it; does nothing while one exists.
     */
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9144, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (mWebView == null) {
            addWebView(getContext(), findViewById(R.id.live_study_home_webview_parent));
        }
    }

    @Override
    public void remove() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9134, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        removeWebView();
    }

    /**
     * WebView 置空释放
     */
    private void removeWebView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9135, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Releases through the cleaner first and only then drops the reference, so later calls
        // find null and return without doing anything.
        CacheHybridWebView webView = getWebView();
        if (webView != null) {
            L.info("webviewRelease", "removeWebView: HomeErrorWebView" + (webView == getWebView()));
            LiveHybridBackStageCleaner.INSTANCE.releaseWebView(mWebView, null);
            mWebView = null;
        }
    }

    public void setPageStatusListener(HybridWebView.PageStatusListener pageStatusListener) {
        mStatusListener = pageStatusListener;
    }

    public void runJsCommand(String method, String params) {
        if (PatchProxy.proxy(new Object[]{method, params}, this, changeQuickRedirect, false, 9140,
                new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // For method "onShow" and params "1" this builds
        // javascript:if(window&&window.onShow){window.onShow(1)}void(0); params are pasted in as
        // raw argument text, so string arguments must carry their own quotes. A function missing
        // from the page is skipped.
        String js = "javascript:if(window&&window." + method + "){" +
                "window." + method + "(" + params + ")" +
                "}void(0);";
        // Does nothing while the web view is released; the callback is null, so any return value
        // is dropped.
        if (getWebView() != null) {
            getWebView().evaluateJavascript(js, null);
        }
    }

    /**
     * Relies on init having set mLoadingView; the same holds for showLoadingView and
     * hideLoadingView.
     */
    public void setLoadingBackground(int color) {
        if (PatchProxy.proxy(new Object[]{color}, this, changeQuickRedirect, false, 9141,
                new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        mLoadingView.setBackgroundColor(color);
    }

    public void showLoadingView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9142, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        mLoadingView.setVisibility(VISIBLE);
    }

    public void hideLoadingView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9143, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        mLoadingView.setVisibility(GONE);
    }

    /**
     * True from onPageFinished until the next onPageStarted, and false before any page has
     * finished.
     */
    public boolean pageLoadCompleted() {
        return loadCompleted;
    }

    /**
     * Fires the listener at once if a web view already exists, as it does after construction
     * unless the parent was missing. It fires again on each later rebuild in addWebView.
     */
    public void setWebViewCreateListener(OnCreateWebView webViewCreateListener) {
        if (PatchProxy.proxy(new Object[]{webViewCreateListener}, this, changeQuickRedirect, false, 9137,
                new Class[]{OnCreateWebView.class}, Void.TYPE).isSupported) {
            return;
        }
        this.webViewCreateListener = webViewCreateListener;
        if (mWebView != null) {
            webViewCreateListener.action();
        }
    }
}
