/*
 * Hosts the user center tab as a hybrid web page whose URL comes from the "home_tab_route"
 * argument or, when that is empty, from a URL cached in preferences by a GrayLevel request.
 * Loading starts in initView when a URL is already known; otherwise it starts on the first visible
 * resume with network, where handlePageInit fetches GrayLevel before loading, and the inited flag
 * keeps this to one start. onResume, onPause and onHiddenChanged feed doResume and doPause, which
 * report visibility to ZybTracker, record the source route and refresh user info. Login, grade and
 * onChange events reload the web view. LiveHybridBackStageCleaner can release the web view through
 * remove, and onResume then rebuilds it at its old index.
 */
package com.syronix.airclass.usercenter;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import com.baidu.media.ActionManager;
import com.baidu.media.PageProviders;
import com.baidu.media.DefaultPageProviders;
import com.baidu.media.EventBus;
import com.baidu.media.LoadingView2;
import com.baidu.media.TaggedLogger;
import com.baidu.media.HybridRetryPresenter;
import com.baidu.media.AnnounceTextEvent;
import com.baidu.media.LogConfig2;
import com.baidu.media.BaseWebActivity;
import com.baidu.media.LoginEvent;
import com.baidu.media.SwitchManager;
import com.baidu.media.StatsReporter;
import com.baidu.media.Subscribe;
import com.baidu.media.NoNetworkViewSwitcher;
import com.baidu.media.TabConfigHelper;
import com.baidu.media.AppContext2;
import com.baidu.media.FlutterLoginSwUtil;
import com.baidu.homework.activity.base.ZybBaseActivity;
import com.baidu.homework.activity.live.helper.LivePreference;
import com.baidu.homework.activity.live.main.event.TabViewModel;
import com.baidu.homework.activity.live.web.LiveHybridBackStageCleaner;
import com.baidu.homework.base.BaseAppManager;
import com.baidu.homework.common.net.Net;
import com.baidu.homework.common.net.NetError;
import com.baidu.homework.common.net.model.v1.GrayLevel;
import com.baidu.homework.common.net.model.v1.LiveUserInfo;
import com.baidu.homework.common.net.model.v1.LiveUserInfoSuccessListener;
import com.baidu.homework.common.ui.list.core.SwitchListViewUtil;
import com.baidu.homework.common.utils.NetUtils;
import com.baidu.homework.common.utils.PreferenceUtils;
import com.baidu.homework.common.utils.StatusBarHelper;
import com.baidu.homework.common.utils.ViewUtils;
import com.baidu.homework.eventbus.ThreadMode;
import com.syronix.page.fragment.BaseCacheHybridFragment;
import com.baidu.homework.livecommon.preference.LiveCommonPreference;
import com.baidu.homework.livecommon.util.LivePreferenceUtils;
import com.baidu.homework.livecommon.util.ScreenDensityUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.common.web.WebView;
import com.syronix.spi.provider.ServiceProvider;
import com.syronix.spi.service.index.IndexService;
import com.syronix.spi.service.user.UserService;
import com.syronix.widget.CacheHybridWebView;
import com.dradenor.doraemon.tracker.ZybTracker;
import com.dradenor.doraemon.tracker.config.EventConfiguration;

import java.lang.ref.WeakReference;

/**
 * 个人中心页面，hybrid实现
 */
public class UserCenterFragment extends BaseCacheHybridFragment
        implements IndexService.TabReselectListener, LiveHybridBackStageCleaner.RemoveAction {
    /**
     * PatchProxy reads this hook at the start of each method; when the returned result is marked
     * supported, the method returns that result or skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Used by removeWebView to log whether the released web view is the one found in the
     * container.
     */
    public static TaggedLogger L = new TaggedLogger("UserCenterFragment", true);
    /**
     * getUrlBundle and resolveUserCenterUrl use this same key as a literal; a non-empty value
     * takes precedence over the cached URL.
     */
    public static final String ARG_HOME_TAB_ROUTE = "home_tab_route";
    /**
     * Built once per instance; the view model observer in onViewCreated loads one of these two
     * into the web view when the current tab changes.
     */
    private final String resumeJsUrl = buildJavaScriptUrl("fePageResume");
    private final String pauseJsUrl = buildJavaScriptUrl("fePagePause");
    /**
     * Created only by addNetErrorView, so it is null until hasAddNoNetView is true; showMainView
     * checks the flag before using it.
     */
    private SwitchListViewUtil mLayoutSwitchViewUtil;
    /**
     * Activity-scoped, so sibling fragments share it; onCreate sets it, and onViewCreated needs it
     * to be set already.
     */
    private TabViewModel mViewModel;
    /**
     * No shown code clears this, so the no-network view is built at most once per fragment
     * instance.
     */
    private boolean hasAddNoNetView = false;
    /**
     * Set by initView or handlePageInit; once true, doResume no longer starts page init.
     */
    private boolean inited = false;
    /**
     * Holds the last onHiddenChanged value so that onPause and onResume do not run doPause or
     * doResume again while the fragment is hidden.
     */
    private boolean hidden = false;
    /**
     * Child index of the web view recorded by removeWebView, so that createWebView reinserts it
     * there; -1 appends at the end.
     */
    private int webviewIndexInParent = -1;
    /**
     * A single instance is shared by the no-network view and the retry presenter; it holds this
     * fragment only weakly.
     */
    private SwitchViewClickListener mSwitchViewClickListener = new SwitchViewClickListener(this);

    /**
     * Example: "fePageResume" gives
     * "javascript:if(window&&window.fePageResume){window.fePageResume()}void(0);". This calls the
     * page function only if the page defines it, and void(0) gives the load no result value.
     */
    private String buildJavaScriptUrl(String str) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{str}, this, changeQuickRedirect, false, 22272, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return String.format("javascript:if(window&&window.%s){window.%s()}void(0);", str, str);
    }

    /**
     * Returns true only when page init has not run and the network is connected. An offline resume
     * therefore leaves init for a later resume or for the retry button.
     */
    private boolean checkInited() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22287, new Class[0], Boolean.TYPE);
        return !result.isSupported ? !this.inited && NetUtils.isNetworkConnected() : ((Boolean) result.result).booleanValue();
    }

    /**
     * Counterpart of doResume: it tells ZybTracker the fragment is no longer visible, using the
     * same activity and fragment configuration.
     */
    private void doPause() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22277, new Class[0], Void.TYPE).isSupported) {
            EventConfiguration eventConfiguration = new EventConfiguration();
            eventConfiguration.setActivity(getActivity());
            eventConfiguration.setFragment(this);
            ZybTracker.INSTANCE.addTrackerOnFragmentVisible(eventConfiguration, false);
        }
    }

    /**
     * Adds the no-network view before init so that an offline user with no known URL sees it. Init
     * runs only when checkInited allows it.
     */
    private void doResume() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22279, new Class[0], Void.TYPE).isSupported) {
            addNetErrorView();
            if (checkInited()) {
                handlePageInit();
            }
            SwitchManager.INSTANCE.requestTethysSwitch();
            // A null hybrid info returns early, which also skips the source route, the visibility
            // tracking and the user info refresh.
            BaseWebActivity hybridParamsInfo = getHybridParamsInfo();
            if (hybridParamsInfo == null) {
                return;
            }
            // A pageUrl with the "zyb:" scheme is stored as source_router; otherwise a non-empty
            // fallbackUrl is stored. It is written only when the host activity is a
            // ZybBaseActivity.
            if (!TextUtils.isEmpty(hybridParamsInfo.pageUrl) && hybridParamsInfo.pageUrl.startsWith("zyb:")) {
                FragmentActivity activity = getActivity();
                if (activity instanceof ZybBaseActivity) {
                    ((ZybBaseActivity) activity).put("source_router", hybridParamsInfo.pageUrl);
                }
            } else if (!TextUtils.isEmpty(hybridParamsInfo.fallbackUrl)) {
                FragmentActivity activity2 = getActivity();
                if (activity2 instanceof ZybBaseActivity) {
                    ((ZybBaseActivity) activity2).put("source_router", hybridParamsInfo.fallbackUrl);
                }
            }
            EventConfiguration eventConfiguration = new EventConfiguration();
            eventConfiguration.setActivity(getActivity());
            eventConfiguration.setFragment(this);
            ZybTracker.INSTANCE.addTrackerOnFragmentVisible(eventConfiguration, true);
            // User info is requested again each time the tab becomes visible while logged in.
            if (AppContext2.getInstance().isLogin()) {
                getUserInfoOperation();
            }
        }
    }

    /**
     * Wraps the resolved URL in a BaseWebActivity stored under "hybridInfo" for initWebView. The
     * flag z only picks the log label: "tabs" when the route argument is non-empty, "gray_level"
     * otherwise. The log records only whether the URL is empty and its digest.
     */
    private Bundle getUrlBundle() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22275, new Class[0], Bundle.class);
        if (result.isSupported) {
            return (Bundle) result.result;
        }
        Bundle bundle = new Bundle();
        String resolveUserCenterUrl = resolveUserCenterUrl();
        Bundle arguments = getArguments();
        boolean z = false;
        if (arguments != null && !TextUtils.isEmpty(arguments.getString("home_tab_route", ""))) {
            z = true;
        }
        LogConfig2.homeMain.i("HomeTabs.UserCenter", "load_route source=" + (z ? "tabs" : "gray_level")
                + " urlEmpty=" + TextUtils.isEmpty(resolveUserCenterUrl)
                + " urlDigest=" + TabConfigHelper.digest(resolveUserCenterUrl));
        BaseWebActivity hybridInfo = BaseWebActivity.create(resolveUserCenterUrl);
        // On tablets padMode is set to 1; on other devices it keeps the value
        // BaseWebActivity.create gives it.
        if (ScreenDensityUtil.isTablet(BaseAppManager.getApplication())) {
            hybridInfo.padMode = 1;
        }
        bundle.putSerializable("hybridInfo", hybridInfo);
        return bundle;
    }

    /**
     * Posts a LiveUserInfo request. On a non-null response it stores the user in UserService and
     * saves gradeUpdatedAt to preferences. The error listener does nothing, so a failure leaves
     * the stored values unchanged.
     */
    private void getUserInfoOperation() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22285, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Net.post(getActivity(), LiveUserInfo.Input.buildInput(), new LiveUserInfoSuccessListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onResponse(LiveUserInfo liveUserInfo) {
                if (!PatchProxy.proxy(new Object[]{liveUserInfo}, this, changeQuickRedirect, false, 22299, new Class[]{LiveUserInfo.class}, Void.TYPE).isSupported) {
                    // The base listener handles the response before the user is stored.
                    super.onResponse(liveUserInfo);
                    if (liveUserInfo != null) {
                        ServiceProvider.get(UserService.class).setUser(liveUserInfo);
                        PreferenceUtils.setLong(LivePreference.KEY_LIVE_LAST_CHANGE_GRADE_TIME, liveUserInfo.gradeUpdatedAt);
                    }
                }
            }
        }, new Net.ErrorListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onErrorResponse(NetError netError) {
            }
        });
    }

    /**
     * With no URL known, it posts GrayLevel and loads the page from the response; otherwise it
     * loads at once. inited is set right after the request is sent, not when it succeeds, so later
     * resumes do not resend it. Only SwitchViewClickListener calls this again.
     */
    private void handlePageInit() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22288, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (TextUtils.isEmpty(resolveUserCenterUrl())) {
            Net.post(BaseAppManager.getApplication(), GrayLevel.Input.buildInput(), new Net.SuccessListener<GrayLevel>() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onResponse(GrayLevel grayLevel) {
                    if (!PatchProxy.proxy(new Object[]{grayLevel}, this, changeQuickRedirect, false, 22301, new Class[]{GrayLevel.class}, Void.TYPE).isSupported) {
                        // Caches the whole GrayLevel object and its userCenter.h5url.
                        // resolveUserCenterUrl reads the second key, so loadPage then picks up
                        // this URL.
                        LivePreferenceUtils.putObject(LiveCommonPreference.KEY_GRAYPLEVEL, grayLevel);
                        LivePreferenceUtils.putString(LiveCommonPreference.KEY_GRAYPLEVEL_USERCENTER_URL, grayLevel.userCenter.h5url);
                        // The response can arrive after the fragment has left its activity; in
                        // that case the URL stays cached but nothing is loaded.
                        if (UserCenterFragment.this.isAdded()) {
                            UserCenterFragment.this.loadPage();
                        }
                    }
                }
            }, null);
        } else {
            loadPage();
        }
        this.inited = true;
    }

    /**
     * Builds a fresh bundle on each call, so it uses whatever URL resolveUserCenterUrl returns at
     * that moment.
     */
    private void loadPage() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22289, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        initWebView(getUrlBundle());
    }

    /**
     * Does nothing while the web view is null, for example after removeWebView has released it and
     * before onResume rebuilds it.
     */
    private void reload() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22281, new Class[0], Void.TYPE).isSupported && getWebView() != null) {
            if (AppContext2.getInstance().isLogin()) {
                getWebView().reload();
            } else {
                getWebView().reload();
            }
        }
    }

    /**
     * Runs only while the fragment is added, attached and not being removed. The scan keeps the
     * index of the last CacheHybridWebView child in flWebContainer. It then releases this.webView
     * and the controller, not the child it found, and logs whether the two are the same. Nulling
     * both makes onResume rebuild the web view.
     */
    private void removeWebView() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22271, new Class[0], Void.TYPE).isSupported && !isDetached() && isAdded() && !isRemoving()) {
            ViewGroup viewGroup = (ViewGroup) this.mRootView.findViewById(R.id.flWebContainer);
            CacheHybridWebView cacheHybridWebView = null;
            for (int i = 0; i < viewGroup.getChildCount(); i++) {
                if (viewGroup.getChildAt(i) instanceof CacheHybridWebView) {
                    this.webviewIndexInParent = i;
                    cacheHybridWebView = (CacheHybridWebView) viewGroup.getChildAt(i);
                }
            }
            if (cacheHybridWebView != null) {
                TaggedLogger taggedLogger = L;
                taggedLogger.i("webviewRelease", "removeWebView: " + (cacheHybridWebView == this.webView));
                LiveHybridBackStageCleaner.INSTANCE.releaseWebView(this.webView, this.mHybridController);
                this.webView = null;
                this.mHybridController = null;
            }
        }
    }

    /**
     * A non-empty route argument wins. With no arguments or an empty route, it falls back to the
     * URL cached by handlePageInit, which may itself be empty before any GrayLevel response. An
     * empty result makes initView skip loading and lets addNetErrorView show.
     */
    private String resolveUserCenterUrl() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22290, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        Bundle arguments = getArguments();
        String str = "";
        if (arguments != null) {
            str = arguments.getString("home_tab_route", str);
        }
        if (TextUtils.isEmpty(str)) {
            return LivePreferenceUtils.getString(LiveCommonPreference.KEY_GRAYPLEVEL_USERCENTER_URL);
        }
        return str;
    }

    /**
     * Shows the no-network view only when the device is offline, the view has not been added yet
     * and no URL is known.
     */
    public void addNetErrorView() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22291, new Class[0], Void.TYPE).isSupported && !NetUtils.isNetworkConnected() && !this.hasAddNoNetView && TextUtils.isEmpty(resolveUserCenterUrl())) {
            this.hasAddNoNetView = true;
            View inflate = View.inflate(getActivity(), R.layout.page_error_layout_no_button, null);
            Button button = (Button) inflate.findViewById(R.id.error_btn);
            // Clicks on this view's button go to SwitchViewClickListener, which retries init or
            // reloads.
            this.mLayoutSwitchViewUtil = new NoNetworkViewSwitcher(getActivity(), this.mRootView, inflate, button, this.mSwitchViewClickListener, AppContext2.isYkEnabled());
            this.mLayoutSwitchViewUtil.showView(SwitchListViewUtil.ViewType.NO_NETWORK_VIEW);
        }
    }

    /**
     * Replaces the loading provider so that showing the main view also hides the no-network view
     * built by addNetErrorView.
     */
    @Override
    public PageProviders createProviderFactory() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22267, new Class[0], PageProviders.class);
        if (result.isSupported) {
            return (PageProviders) result.result;
        }
        return new DefaultPageProviders() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public LoadingView2 createLoadingProvider() {
                PatchProxyResult loadingResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22297, new Class[0], LoadingView2.class);
                if (loadingResult.isSupported) {
                    return (LoadingView2) loadingResult.result;
                }
                return new HybridRetryPresenter(UserCenterFragment.this.getActivity(), UserCenterFragment.this.mRootView, UserCenterFragment.this.mSwitchViewClickListener) {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void showMainView() {
                        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22298, new Class[0], Void.TYPE).isSupported) {
                            // When online and the no-network view exists, the switcher goes back
                            // to the main view before the default behavior runs. Otherwise only
                            // the default runs, which also keeps a null mLayoutSwitchViewUtil from
                            // being used.
                            if (!NetUtils.isNetworkConnected() || !UserCenterFragment.this.hasAddNoNetView) {
                                super.showMainView();
                                return;
                            }
                            UserCenterFragment.this.mLayoutSwitchViewUtil.showView(SwitchListViewUtil.ViewType.MAIN_VIEW);
                            super.showMainView();
                        }
                    }
                };
            }
        };
    }

    /**
     * Reads allowFileSchema from the hybrid info, which must be non-null here, and adds the web
     * view to flWebContainer to fill it.
     */
    @Override
    public CacheHybridWebView createWebView() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22269, new Class[0], CacheHybridWebView.class);
        if (result.isSupported) {
            return (CacheHybridWebView) result.result;
        }
        CacheHybridWebView cacheHybridWebView = new CacheHybridWebView(getContext(), getHybridParamsInfo().allowFileSchema);
        FrameLayout frameLayout = (FrameLayout) this.mRootView.findViewById(R.id.flWebContainer);
        // Example: with a saved index of 2 and one child, 2 > 1 resets it to -1 and the view is
        // appended. With a saved index of 1 and one child, it is placed last, which is also valid.
        if (this.webviewIndexInParent > frameLayout.getChildCount()) {
            this.webviewIndexInParent = -1;
        }
        frameLayout.addView(cacheHybridWebView, this.webviewIndexInParent, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Marks the shared hybrid info to show that a web view now exists for it.
        getHybridParamsInfo().webViewCreated = 1;
        return cacheHybridWebView;
    }

    @Override
    public int getMainLayoutId() {
        return R.layout.user_center_2_7;
    }

    /**
     * With a known URL, it loads now, attaches the web view to ActionManager and sets inited so
     * that doResume skips init. Without one, loading waits for handlePageInit.
     */
    @Override
    public void initView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        if (!PatchProxy.proxy(new Object[]{layoutInflater, viewGroup, bundle}, this, changeQuickRedirect, false, 22274, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, Void.TYPE).isSupported) {
            setTitleBarVisible(false);
            this.mRootView.setBackgroundColor(getResources().getColor(R.color.new_bg));
            // Pads the root view by the status bar height, since the title bar is hidden and the
            // content would otherwise start under the status bar.
            ViewUtils.setPaddingTop(this.mRootView, StatusBarHelper.getStatusbarHeight(BaseAppManager.getApplication()));
            if (!TextUtils.isEmpty(resolveUserCenterUrl())) {
                loadPage();
                ActionManager.getInstance().attachWebView(getWebView());
                this.inited = true;
                FlutterLoginSwUtil.INSTANCE.requestTethysSwitch();
            }
        }
    }

    /**
     * After base setup, registers this fragment as both the lifecycle owner and the RemoveAction,
     * so the cleaner can later call remove.
     */
    @Override
    public void initWebView(Bundle bundle) {
        if (!PatchProxy.proxy(new Object[]{bundle}, this, changeQuickRedirect, false, 22268, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            super.initWebView(bundle);
            LiveHybridBackStageCleaner.INSTANCE.registerLifecycleCleanAction(this, this);
        }
    }

    /**
     * Reloads on the main thread so the page reflects the new login state; nothing is reloaded
     * while the web view is null.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loginStatusChanged(LoginEvent loginEvent) {
        if (!PatchProxy.proxy(new Object[]{loginEvent}, this, changeQuickRedirect, false, 22282, new Class[]{LoginEvent.class}, Void.TYPE).isSupported) {
            reload();
        }
    }

    @Override
    public boolean isDefaultTitleEnable() {
        return false;
    }

    /**
     * Reloads whatever the value of i is.
     */
    public void onChange(int i) {
        if (!PatchProxy.proxy(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, 22284, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            reload();
        }
    }

    /**
     * Registers on EventBus here and unregisters in onDestroy, so subscriptions outlive view
     * recreation. The view model comes from requireActivity and is shared across the activity.
     */
    @Override
    public void onCreate(Bundle bundle) {
        if (!PatchProxy.proxy(new Object[]{bundle}, this, changeQuickRedirect, false, 22266, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            super.onCreate(bundle);
            EventBus.register(this);
            this.mViewModel = new ViewModelProvider(requireActivity()).get(TabViewModel.class);
        }
    }

    @Override
    public void onDestroy() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22286, new Class[0], Void.TYPE).isSupported) {
            super.onDestroy();
            EventBus.unregister(this);
        }
    }

    /**
     * Handles only event id 59 and reloads the page for it.
     */
    @Subscribe(eventId = 59, threadMode = ThreadMode.MAIN)
    public void onGradeUpdate(AnnounceTextEvent announceTextEvent) {
        if (!PatchProxy.proxy(new Object[]{announceTextEvent}, this, changeQuickRedirect, false, 22283, new Class[]{AnnounceTextEvent.class}, Void.TYPE).isSupported) {
            reload();
        }
    }

    /**
     * Show and hide transitions between tabs do not go through onResume or onPause, so they are
     * routed to doResume and doPause here.
     */
    @Override
    public void onHiddenChanged(boolean z) {
        if (!PatchProxy.proxy(new Object[]{new Byte(z ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 22278, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            super.onHiddenChanged(z);
            this.hidden = z;
            if (!z) {
                doResume();
            } else {
                doPause();
            }
        }
    }

    /**
     * While hidden, doPause has already run from onHiddenChanged, so it is skipped here.
     */
    @Override
    public void onPause() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22276, new Class[0], Void.TYPE).isSupported) {
            super.onPause();
            if (!this.hidden) {
                doPause();
            }
        }
    }

    /**
     * Rebuilds the web view if removeWebView released it, before doResume uses it.
     */
    @Override
    public void onResume() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22280, new Class[0], Void.TYPE).isSupported) {
            super.onResume();
            if (this.webView == null) {
                initWebView(getUrlBundle());
            }
            if (!this.hidden) {
                doResume();
            }
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle bundle) {
        // The observer is tied to the view lifecycle owner, so it stops when the view is
        // destroyed.
        if (!PatchProxy.proxy(new Object[]{view, bundle}, this, changeQuickRedirect, false, 22273, new Class[]{View.class, Bundle.class}, Void.TYPE).isSupported) {
            // Notify the page whether the user center tab became the current one
            this.mViewModel.getCurrentFragment().observe(getViewLifecycleOwner(), currentFragment -> {
                if (!PatchProxy.proxy(new Object[]{currentFragment}, this, changeQuickRedirect, false, 22292, new Class[]{Fragment.class}, Void.TYPE).isSupported) {
                    WebView webView = getWebView();
                    if (webView != null) {
                        // instanceof counts any UserCenterFragment as current, not only this
                        // instance.
                        webView.loadUrl(currentFragment instanceof UserCenterFragment ? this.resumeJsUrl : this.pauseJsUrl);
                    }
                }
            });
        }
    }

    /**
     * LiveHybridBackStageCleaner calls this as the RemoveAction registered in initWebView;
     * removeWebView checks the fragment state itself.
     */
    @Override
    public void remove() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22270, new Class[0], Void.TYPE).isSupported) {
            removeWebView();
        }
    }

    @Override
    public void onTabReselected() {
    }

    /**
     * Static and holding only a weak reference, so views that keep this listener do not keep the
     * fragment alive. After the fragment is collected, clicks only report the stat.
     */
    public static class SwitchViewClickListener implements View.OnClickListener {
        public static ChangeQuickRedirect changeQuickRedirect;
        private WeakReference<UserCenterFragment> fragmentRef;

        public SwitchViewClickListener(UserCenterFragment userCenterFragment) {
            this.fragmentRef = new WeakReference<>(userCenterFragment);
        }

        @Override
        public void onClick(View view) {
            if (!PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 22303, new Class[]{View.class}, Void.TYPE).isSupported) {
                // Only the error button logs the stat event; clicks from any view then go on to
                // retry or reload.
                if (view.getId() == R.id.error_btn) {
                    StatsReporter.logEvent("YK_N383_2_2", "");
                }
                UserCenterFragment userCenterFragment = this.fragmentRef.get();
                if (userCenterFragment != null) {
                    // With no URL, it retries init through handlePageInit, which sends the
                    // GrayLevel request again even though inited is already true; otherwise it
                    // reloads the existing page.
                    if (TextUtils.isEmpty(userCenterFragment.resolveUserCenterUrl())) {
                        userCenterFragment.handlePageInit();
                    } else {
                        userCenterFragment.reload();
                    }
                }
            }
        }
    }
}
