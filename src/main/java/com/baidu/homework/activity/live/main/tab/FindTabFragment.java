/*
 * Shows one hybrid web page inside a tab, using a URL and tab name passed in as fragment
 * arguments. newInstance packs the URL into a serializable hybrid-info object and stores the name;
 * onCreate reads both back, registers on the event bus and logs a stat event for two known tab
 * names. initView hides the title bar and calls initWebView, which uses createWebView to place a
 * cached web view over the whole root layout. The retry view's click listener, login events and
 * releaseWebView all act on that web view, while onResume and onPause report visibility to the
 * tracker.
 */
package com.baidu.homework.activity.live.main.tab;

import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentActivity;

import com.baidu.media.BaseWebActivity;
import com.baidu.media.DefaultPageProviders;
import com.baidu.media.EventBus;
import com.baidu.media.FragmentUtils;
import com.baidu.media.HybridRetryPresenter;
import com.baidu.media.LiveCommonHelper;
import com.baidu.media.LoadingView2;
import com.baidu.media.LoginEvent;
import com.baidu.media.PageProviders;
import com.baidu.media.StatsReporter;
import com.baidu.media.Subscribe;
import com.baidu.homework.R;
import com.baidu.homework.activity.base.ZybBaseActivity;
import com.baidu.homework.common.statistics.StatisticsBase;
import com.baidu.homework.common.ui.LiveHomeCacheWebView;
import com.baidu.homework.eventbus.ThreadMode;
import com.syronix.page.fragment.BaseCacheHybridFragment;
import com.syronix.arc.gate.Arc;
import com.syronix.widget.CacheHybridWebView;
import com.dradenor.doraemon.tracker.ZybTracker;
import com.dradenor.doraemon.tracker.config.EventConfiguration;

import java.lang.ref.WeakReference;

/**
 * 发现Tab页面，加载H5页面
 */
public class FindTabFragment extends BaseCacheHybridFragment {
    /**
     * Only used as a suffix of the log tag written in onCreate.
     */
    private String parentTag = "ParentFindTabFragment";
    /**
     * Stays empty until onCreate finds hybrid info in the arguments, and the retry listener uses
     * an empty value to choose a full load over a reload.
     */
    private String pageUrl = "";
    private String tabName = "";
    private final FindTabClickListener clickListener = new FindTabClickListener(this);
    /**
     * Kept so releaseWebView can reach the instance made in createWebView; it is null until
     * createWebView runs.
     */
    LiveHomeCacheWebView webView;

    /**
     * True unless Build.MODEL contains one specific model string; the result is passed to the
     * LiveHomeCacheWebView constructor.
     */
    private boolean isNotMiPad() {
        return !Build.MODEL.contains("MI PAD 4") ;
    }

    /**
     * Reads the hybrid info from the arguments again, so it can also be called from the retry
     * listener when onCreate left pageUrl empty.
     */
    private void loadPage() {
        initWebView(getArguments());

    }


    private void reload() {
        if (getWebView() == null) {
            return;
        }
        if (LiveCommonHelper.getInstance().isLogin2()){
            getWebView().reload();
        }else{
            getWebView().reload();
        }

    }


    /**
     * The key "hybridInfo" and the tab-name key "tab_name" must match the keys onCreate reads.
     */
    public static FindTabFragment newInstance(String pageUrl, String name) {
        FindTabFragment findTabFragment = new FindTabFragment();
        Bundle args = new Bundle();
        args.putSerializable("hybridInfo", BaseWebActivity.create(pageUrl));
        args.putString("tab_name", name);
        findTabFragment.setArguments(args);
        return findTabFragment;
    }


    @Override
    public PageProviders createProviderFactory() {
        return new DefaultPageProviders() {
            @Override
            public LoadingView2 createLoadingProvider() {
                // The listener holds this fragment through a weak reference, so the retry view
                // does not keep the fragment alive.
                return new HybridRetryPresenter(getActivity(), mRootView, clickListener);
            }
        };
    }

    @Override
    public boolean isDefaultTitleEnable() {
        return false;
    }

    @Override
    public CacheHybridWebView createWebView() {
        // The root view is cast to RelativeLayout, so this needs a root layout of that type; the
        // web view fills it in both directions.
        webView = new LiveHomeCacheWebView(getContext(),isNotMiPad());
        ((RelativeLayout) getRootView()).addView(webView, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        webView.setContainerName(getClass().getName());
        webView.setContainerCreateTime(SystemClock.elapsedRealtime());
        // Marks in the shared hybrid info that a web view was created for this page.
        getHybridParamsInfo().webViewCreated = 1;
        return webView;
    }


    @Override
    public void initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setTitleBarVisible(false);

        // 设置 FindTab 的背景色
        mRootView.setBackgroundColor(getResources().getColor(R.color.ZYBColorWhite));
        // Runs after the root background is set, so the page loads over a white container.
        loadPage();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loginStatusChanged(LoginEvent event) {
        // Reloads on every login event, both login and logout, while a web view exists.
        if (getWebView() == null) {
            return;
        }
        getWebView().reload();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Paired with the unregister call in onDestroy; loginStatusChanged receives events only
        // between the two.
        EventBus.register(this);

        Bundle mArguments = getArguments();
        if (null != mArguments && null != mArguments.getSerializable("hybridInfo")) {
            pageUrl = ((BaseWebActivity) mArguments.getSerializable("hybridInfo")).pageUrl;
            tabName = mArguments.getString("tab_name");
            // Exact string matches: any other tab name logs no stat event, though the Arc log
            // below is still written.
            if("老师动态".equals(tabName)){
                StatisticsBase.onNlogStatEvent("YK_N346_22_1");
            }else if("活动广场".equals(tabName)){
                StatisticsBase.onNlogStatEvent("YK_N346_23_1");
            }
            Arc.writeLogWithType("hall",2 ,"FeSelectCourse_"+parentTag,"onCreate() 发现页当前子页面 name :" + tabName+" pageUrl ： "+pageUrl,"","","");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops login events from reaching a destroyed fragment, where getWebView could still be
        // used.
        EventBus.unregister(this);
    }


    @Override
    public void onPause() {
        super.onPause();
        // Reports the fragment as no longer visible only if it was showing, which mirrors the
        // check in onResume.
        if (!FragmentUtils.isFragmentHidden(this)) {
            ZybTracker.INSTANCE.addTrackerOnFragmentVisible(new EventConfiguration().setActivity(getActivity()).setFragment(this), false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        if (!FragmentUtils.isFragmentHidden(this)) {
            BaseWebActivity hybridParamsInfo = getHybridParamsInfo();
            if (hybridParamsInfo != null) {
                // A "zyb:" page URL is stored as the activity's source route; otherwise the
                // fallback URL is used when it is set, and nothing is stored if both are empty.
                if (!TextUtils.isEmpty(hybridParamsInfo.pageUrl) && hybridParamsInfo.pageUrl.startsWith("zyb:")) {
                    FragmentActivity fragmentActivity = getActivity();
                    if (fragmentActivity instanceof ZybBaseActivity) {
                        ((ZybBaseActivity) fragmentActivity).put("source_router", hybridParamsInfo.pageUrl);
                    }
                } else if (!TextUtils.isEmpty(hybridParamsInfo.fallbackUrl)) {
                    FragmentActivity fragmentActivity = getActivity();
                    if (fragmentActivity instanceof ZybBaseActivity) {
                        ((ZybBaseActivity) fragmentActivity).put("source_router", hybridParamsInfo.fallbackUrl);
                    }
                }
                // Visibility is reported only when hybrid info exists, while onPause reports
                // leaving with no such check.
                ZybTracker.INSTANCE.addTrackerOnFragmentVisible(new EventConfiguration().setActivity(getActivity()).setFragment(this), true);
            }
        }


    }


    /**
     * Static, so the listener holds no hidden strong reference to the fragment.
     */
    public static class FindTabClickListener implements View.OnClickListener {

        /**
         * If the fragment has already been collected, onClick still logs the reload stat event and
         * then does nothing else.
         */
        private final WeakReference<FindTabFragment> fragmentRef;

        public FindTabClickListener(FindTabFragment fragment) {
            this.fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void onClick(View v) {
            // Only a click on the reload view is logged, but any click reaches the load-or-reload
            // step.
            if (v.getId() == R.id.findpage_reload){
                StatsReporter.logEvent("YK_N383_2_2","");
            }
            FindTabFragment fragment = fragmentRef.get();
            if (fragment != null) {

                // Example: a fragment built with no hybrid info keeps pageUrl as "", so a click
                // calls loadPage instead of reloading a page that was never loaded.
                if (TextUtils.isEmpty(fragmentRef.get().pageUrl)) {
                    // 当 pageUrl为空的时候，url 为空的时候，重新再load一次
                    fragment.loadPage();
                } else {
                    fragment.reload();
                }

            }
        }
    }

    /**
     * 释放FindTab的 webView
     */
    public void releaseWebView() {
        if (webView != null) {
            // Loads a blank page before release so the old page stops showing.
            webView.loadUrl("about:blank");
            webView.release();
        }
    }
}
