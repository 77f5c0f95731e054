/*
 * Hosts a home-screen tab as a cached hybrid web page and tells the page's script when it becomes
 * active or paused. Page-load callbacks from createPageStatusListener feed the loaded URL to
 * pageDispatcher: setKey when a load starts and activateForKey when it finishes. setTabVisibility
 * feeds the controller visibility, and onDestroy resets it. The listener given to the controller
 * answers by sending onPageActive or onPagePause through the web view's native callback.
 * createWebView, createProviderFactory and initView set up the view with the JS bridge on, a retry
 * loading view that reloads the page, no title bar, and content padded below the status bar.
 */
package com.baidu.homework.activity.index;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.media.DefaultPageProviders;
import com.baidu.media.HybridRetryPresenter;
import com.baidu.media.LoadingView2;
import com.baidu.media.LogConfig2;
import com.baidu.media.PageProviders;
import com.baidu.media.PageStatusListener;
import com.baidu.media.TabConfigHelper;
import com.baidu.homework.base.BaseAppManager;
import com.baidu.homework.common.utils.StatusBarHelper;
import com.baidu.homework.common.utils.ViewUtils;
import com.syronix.page.fragment.BaseCacheHybridFragment;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.common.web.WebView;
import com.syronix.widget.CacheHybridWebView;

public class DynamicHybridTabFragment extends BaseCacheHybridFragment {
    /**
     * Every method below first calls PatchProxy.proxy with this field; when the result reports
     * isSupported, its result (or nothing, for void methods) is used instead of the method's own
     * body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Controller that decides when the page is told it is active or paused; this anonymous
     * listener is how it reaches back to this fragment's web view and tag.
     */
    private final PendingLoadController pageDispatcher = new PendingLoadController(new PendingLoadController.PendingLoadListener() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public boolean tryPrepare() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 757, new Class[0], Boolean.TYPE);
            if (proxy.isSupported) {
                return ((Boolean) proxy.result).booleanValue();
            }
            // Passes only when this fragment's tag equals the tag resolved for "practice_hybrid";
            // for any other tab built from this class tryPrepare returns false.
            return TabTagResolver.resolve("practice_hybrid").equals(DynamicHybridTabFragment.this.getTag());
        }

        @Override
        public void onLoad() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 758, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            // Both dispatch methods check for a web view first; without one the page receives no
            // event and only a warning with the tab tag is logged.
            if (DynamicHybridTabFragment.this.getWebView() != null) {
                DynamicHybridTabFragment.this.getWebView().callNativeCallback("onPageActive", "");
                LogConfig2.homeMain.i("HomeTabs.Hybrid", "active_dispatched fragment=" + System.identityHashCode(DynamicHybridTabFragment.this) + " tab=" + DynamicHybridTabFragment.this.getTag());
                return;
            }
            LogConfig2.homeMain.w("HomeTabs.Hybrid", "active_skipped reason=missing_webview tab=" + DynamicHybridTabFragment.this.getTag());
        }

        @Override
        public void onHidden() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 759, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            if (DynamicHybridTabFragment.this.getWebView() != null) {
                DynamicHybridTabFragment.this.getWebView().callNativeCallback("onPagePause", "");
                LogConfig2.homeMain.i("HomeTabs.Hybrid", "pause_dispatched fragment=" + System.identityHashCode(DynamicHybridTabFragment.this) + " tab=" + DynamicHybridTabFragment.this.getTag());
                return;
            }
            LogConfig2.homeMain.w("HomeTabs.Hybrid", "pause_skipped reason=missing_webview tab=" + DynamicHybridTabFragment.this.getTag());
        }
    });
    /**
     * Last value passed to setTabVisibility, used here only to detect and log changes; false until
     * the first call.
     */
    private boolean tabVisible;

    @Override
    public PageStatusListener createPageStatusListener() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 755, new Class[0], PageStatusListener.class);
        if (proxy.isSupported) {
            return (PageStatusListener) proxy.result;
        }
        return new PageStatusListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onPageStarted(WebView webView, String str, Bitmap bitmap) {
                if (PatchProxy.proxy(new Object[]{webView, str, bitmap}, this, changeQuickRedirect, false, 762, new Class[]{WebView.class, String.class, Bitmap.class}, Void.TYPE).isSupported) {
                    return;
                }
                super.onPageStarted(webView, str, bitmap);
                // The URL is logged only as a SHA-256 digest, while the raw URL becomes the
                // dispatcher key, so activateForKey in onPageFinished receives the same string for
                // the same load.
                LogConfig2.homeMain.i("HomeTabs.Hybrid", "document_started fragment=" + System.identityHashCode(DynamicHybridTabFragment.this) + " tab=" + DynamicHybridTabFragment.this.getTag() + " urlDigest=" + TabConfigHelper.sha256Hex(str));
                DynamicHybridTabFragment.this.pageDispatcher.setKey(str);
            }

            @Override
            public void onPageFinished(WebView webView, String str) {
                if (PatchProxy.proxy(new Object[]{webView, str}, this, changeQuickRedirect, false, 763, new Class[]{WebView.class, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                super.onPageFinished(webView, str);
                LogConfig2.homeMain.i("HomeTabs.Hybrid", "document_finished fragment=" + System.identityHashCode(DynamicHybridTabFragment.this) + " tab=" + DynamicHybridTabFragment.this.getTag() + " urlDigest=" + TabConfigHelper.sha256Hex(str));
                DynamicHybridTabFragment.this.pageDispatcher.activateForKey(str);
            }

            @Override
            public void onReceivedError(WebView webView, int i, String str, String str2) {
                if (PatchProxy.proxy(new Object[]{webView, new Integer(i), str, str2}, this, changeQuickRedirect, false, 764, new Class[]{WebView.class, Integer.TYPE, String.class, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                super.onReceivedError(webView, i, str, str2);
                // Errors are only logged with their code and a digest of str2; the dispatcher key
                // set by onPageStarted is left as it is.
                LogConfig2.homeMain.w("HomeTabs.Hybrid", "document_error fragment=" + System.identityHashCode(DynamicHybridTabFragment.this) + " tab=" + DynamicHybridTabFragment.this.getTag() + " errorCode=" + i + " urlDigest=" + TabConfigHelper.sha256Hex(str2));
            }
        };
    }

    @Override
    public PageProviders createProviderFactory() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 752, new Class[0], PageProviders.class);
        if (proxy.isSupported) {
            return (PageProviders) proxy.result;
        }
        return new DefaultPageProviders() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public LoadingView2 createLoadingProvider() {
                PatchProxyResult proxy2 = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 760, new Class[0], LoadingView2.class);
                if (proxy2.isSupported) {
                    return (LoadingView2) proxy2.result;
                }
                // The retry view is attached to mRootView; a click reloads the current web view
                // and does nothing when there is none.
                return new HybridRetryPresenter(DynamicHybridTabFragment.this.getActivity(), DynamicHybridTabFragment.this.mRootView, new View.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(View view) {
                        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 761, new Class[]{View.class}, Void.TYPE).isSupported || DynamicHybridTabFragment.this.getWebView() == null) {
                            return;
                        }
                        LogConfig2.homeMain.i("HomeTabs.Hybrid", "retry_clicked tab=" + DynamicHybridTabFragment.this.getTag());
                        DynamicHybridTabFragment.this.getWebView().reload();
                    }
                });
            }
        };
    }

    @Override
    public CacheHybridWebView createWebView() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 753, new Class[0], CacheHybridWebView.class);
        if (proxy.isSupported) {
            return (CacheHybridWebView) proxy.result;
        }
        CacheHybridWebView createWebView = super.createWebView();
        // The JS bridge is enabled before useHybridCoreAction(1) runs on the same view.
        createWebView.useJsBridge();
        createWebView.useHybridCoreAction(1);
        return createWebView;
    }

    @Override
    public void initView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        if (PatchProxy.proxy(new Object[]{layoutInflater, viewGroup, bundle}, this, changeQuickRedirect, false, 750, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        // These steps run before super.initView, so the root view already has no title bar, its
        // background colour and its padding when the base class builds its content.
        setTitleBarVisible(false);
        this.mRootView.setBackgroundColor(getResources().getColor(2131102061));
        // Top padding equals the status bar height, which keeps the page content below the status
        // bar.
        ViewUtils.setPaddingTop(this.mRootView, StatusBarHelper.getStatusbarHeight(BaseAppManager.getApplication()));
        super.initView(layoutInflater, viewGroup, bundle);
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 756, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        LogConfig2.homeMain.i("HomeTabs.Hybrid", "destroyed fragment=" + System.identityHashCode(this) + " tab=" + getTag());
        this.pageDispatcher.reset();
        super.onDestroy();
    }

    @Override
    public void setTitleBarVisible(boolean z) {
        if (PatchProxy.proxy(new Object[]{new Byte(z ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 751, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The argument is ignored, so every call, including the one in initView, keeps the title
        // bar hidden.
        super.setTitleBarVisible(false);
    }

    public void setTabVisibility(boolean z) {
        if (PatchProxy.proxy(new Object[]{new Byte(z ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 754, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The log line and the stored flag change only when the value differs, but the dispatcher
        // is told on every call, including repeats of the same value.
        if (this.tabVisible != z) {
            LogConfig2.homeMain.i("HomeTabs.Hybrid", "visibility fragment=" + System.identityHashCode(this) + " tab=" + getTag() + " visible=" + z);
            this.tabVisible = z;
        }
        this.pageDispatcher.setVisible(z);
    }

    @Override
    public boolean isDefaultTitleEnable() {
        return false;
    }
}
