/*
 * Shows a cached web page inside the grade dialog, built on the base hybrid fragment's hooks.
 * newInstance wraps the uri with BaseWebActivity.create and stores it under "hybridInfo", then
 * initView hides the title bar and loadPage hands the arguments to initWebView. The overridden
 * createWebView builds a CacheHybridWebView that fills the root view. createProviderFactory
 * supplies a retry view whose clicks reach reload through ReloadClickListener.
 */
package com.baidu.homework.activity.live.main.gradeDialog;

import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.baidu.media.BaseWebActivity;
import com.baidu.media.DefaultPageProviders;
import com.baidu.media.HybridRetryPresenter;
import com.baidu.media.LoadingView2;
import com.baidu.media.PageProviders;
import com.baidu.media.StatParamUtils;
import com.baidu.homework.R;
import com.baidu.homework.activity.live.base.BaseLogHybridFrgment;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.widget.CacheHybridWebView;

import java.lang.ref.WeakReference;

/**
 * BaseLogHybridFragment中心化页面
 */

public class SelectGradeHybridFragment extends BaseLogHybridFrgment {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Set in createWebView, so the fragment keeps a direct reference to the view it added.
     */
    private CacheHybridWebView webView;
    /**
     * A single listener, created with the fragment and handed to the retry view in
     * createLoadingProvider; it holds the fragment only weakly.
     */
    private ReloadClickListener backClickListener = new ReloadClickListener(this);

    public static SelectGradeHybridFragment newInstance(String uri) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{uri}, null, changeQuickRedirect, true, 2099,
                new Class[]{String.class}, SelectGradeHybridFragment.class);
        if (result.isSupported) {
            return (SelectGradeHybridFragment) result.result;
        }
        SelectGradeHybridFragment fragment = new SelectGradeHybridFragment();
        Bundle bundle = new Bundle();
        // putSerializable requires the object from BaseWebActivity.create to be Serializable, and
        // loadPage's arguments carry it under this key.
        bundle.putSerializable("hybridInfo", BaseWebActivity.create(uri));
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 2100,
                new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, void.class).isSupported) {
            return;
        }
        // Hidden together with isDefaultTitleEnable returning false, so the page shows without a
        // title bar.
        this.setTitleBarVisible(false);

        this.loadPage();
    }


    @Override
    public void onPause() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2104, new Class[0], void.class).isSupported) {
            return;
        }
        super.onPause();
    }

    @Override
    public boolean isDefaultTitleEnable() {
        return false;
    }

    private void loadPage() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2105, new Class[0], void.class).isSupported) {
            return;
        }
        // 通过hybridInfo加载，不用传入链接
        this.initWebView(this.getArguments());
    }
    @Override
    public PageProviders createProviderFactory() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2106, new Class[0],
                PageProviders.class);
        if (result.isSupported) {
            return (PageProviders) result.result;
        }
        // Only the loading provider is replaced; every other provider keeps the
        // DefaultPageProviders behaviour.
        return new DefaultPageProviders() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public LoadingView2 createLoadingProvider() {
                PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2109,
                        new Class[0], LoadingView2.class);
                if (result.isSupported) {
                    return (LoadingView2) result.result;
                }
                // The retry view gets the host activity, the fragment's root view and the shared
                // listener, so a click on it reloads the page.
                return new HybridRetryPresenter(SelectGradeHybridFragment.this.getActivity(), SelectGradeHybridFragment.this.mRootView, backClickListener);
            }
        };
    }

    /**
     * Does nothing while no web view exists, for example if the retry view is tapped before
     * createWebView has run.
     */
    private void reload() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2107, new Class[0], void.class).isSupported) {
            return;
        }
        if (this.getWebView() == null) {
            return;
        }

        this.getWebView().reload();

    }

    @Override
    public CacheHybridWebView createWebView() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2101, new Class[0],
                CacheHybridWebView.class);
        if (result.isSupported) {
            return (CacheHybridWebView) result.result;
        }
        // Decided per device model before the view is built, because the flag is passed to the
        // constructor.
        boolean isEnableHardAcc = this.shouldEnableHardwareAcc();
        this.webView = new CacheHybridWebView(this.getContext(), isEnableHardAcc);
        // The root view must be a RelativeLayout or this cast fails. The web view is MATCH_PARENT in
        // both directions.
        RelativeLayout rootView = (RelativeLayout)this.getRootView();
        rootView.addView(this.webView, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        // The container name is this class's name, and the create time uses elapsedRealtime, which
        // counts from boot and ignores wall-clock changes. webViewCreated is then set to 1 in the
        // hybrid params.
        this.webView.setContainerName(this.getClass().getName());
        this.webView.setContainerCreateTime(SystemClock.elapsedRealtime());
        this.getHybridParamsInfo().webViewCreated = 1;
        return this.webView;
    }
    /**
     * Returns false when Build.MODEL contains the listed model string and true on every other
     * device.
     */
    private boolean shouldEnableHardwareAcc() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2103, new Class[0],
                boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // MI PAD 4 上不开启硬件加速
        return !Build.MODEL.contains("MI PAD 4");
    }


    /**
     * A static nested class, so it keeps no hidden link to the fragment. The weak reference lets
     * the fragment be collected even while the retry view still holds this listener.
     */
    public static class ReloadClickListener implements View.OnClickListener {
        public static ChangeQuickRedirect changeQuickRedirect;
        private final WeakReference<SelectGradeHybridFragment> fragmentRef;

        public ReloadClickListener(SelectGradeHybridFragment fragment) {
            this.fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void onClick(View v) {
            if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 2110, new Class[]{View.class},
                    void.class).isSupported) {
                return;
            }

            // Only the reload button logs the stat event, but a click from any view still triggers
            // the reload below.
            if (v.getId() == R.id.bdtw_tag_btn_reload) {
                StatParamUtils.logEvent("YK_N383_2_2", "");
            }

            // Null once the fragment has been collected, in which case the click does nothing.
            SelectGradeHybridFragment fragment = this.fragmentRef.get();
            if (fragment != null) {
                fragment.reload();
            }

        }
    }

}
