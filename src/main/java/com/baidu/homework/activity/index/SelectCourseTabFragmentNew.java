/*
 * Shows a hybrid web page in a fragment tab and reports the tab's visibility to ZybTracker.
 * initView loads the page once, and checkGrayLevel loads it again, right away when a user-center
 * URL is stored, or else after a GrayLevel request saves one. onResume and onHiddenChanged(false)
 * both run handleVisible. handleVisible shows the no-network view, starts the first online load,
 * or, for a logged-in user, sends the page an appDidBecomeActive callback. The flags
 * grayLevelChecked and errorShown carry this state between calls. Every method that calls
 * PatchProxy.proxy returns early, or uses the proxy's result, when that call is reported as
 * supported.
 */
package com.baidu.homework.activity.index;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;

import com.baidu.homework.activity.base.ZybBaseActivity;
import com.baidu.homework.base.AppContext;
import com.baidu.homework.common.net.Net;
import com.baidu.homework.common.net.NetError;
import com.baidu.homework.common.net.model.v1.GrayLevel;
import com.baidu.homework.common.net.model.v1.LiveUserInfo;
import com.baidu.homework.common.net.model.v1.LiveUserInfoSuccessListener;
import com.baidu.homework.common.ui.list.core.SwitchListViewUtil;
import com.baidu.homework.common.utils.ColorUtils;
import com.baidu.homework.common.utils.NetworkUtils;
import com.baidu.homework.common.utils.ViewUtils;
import com.baidu.homework.eventbus.EventSubscriber;
import com.baidu.homework.eventbus.ThreadMode;
import com.baidu.homework.eventbus.core.EventBusManager;
import com.baidu.homework.eventbus.core.event.LoginStatusChangedEvent;
import com.baidu.homework.livecommon.LiveCommonManager;
import com.baidu.homework.livecommon.preference.LiveCommonPreference;
import com.baidu.homework.livecommon.stat.LiveStatistics;
import com.baidu.homework.livecommon.util.LivePreferenceUtils;
import com.baidu.homework.livecommon.util.StudyUrlUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.baidu.media.ActionManager;
import com.baidu.media.BaseWebActivity;
import com.baidu.media.DefaultPageProviders;
import com.baidu.media.HybridRetryPresenter;
import com.baidu.media.LiveCommonHelper;
import com.baidu.media.LoadingView2;
import com.baidu.media.NoNetworkViewSwitcher;
import com.baidu.media.PageProviders;
import com.syronix.page.fragment.BaseCacheHybridFragment;
import com.syronix.router.core.ServiceRouter;
import com.syronix.router.service.page.PageService;
import com.syronix.router.service.user.UserInfoService;
import com.syronix.widget.CacheHybridWebView;
import com.dradenor.doraemon.tracker.ZybTracker;
import com.dradenor.doraemon.tracker.config.EventConfiguration;
import com.dradenor.imp.R;

import java.lang.ref.WeakReference;

public class SelectCourseTabFragmentNew extends BaseCacheHybridFragment implements PageService.PageCallback {
    /**
     * Passed to each PatchProxy.proxy call in this class. getMainLayoutId, onPageReady and
     * isCacheEnabled never consult it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Written only by initView (set to whether the network is up) and checkGrayLevel (set to
     * true). needsFirstLoad reads it.
     */
    private boolean grayLevelChecked = false;
    /**
     * Set by showNetworkError when it builds the error view. Nothing here clears it, so the view
     * is built at most once per fragment instance.
     */
    private boolean errorShown = false;
    /**
     * Stays null until showNetworkError sets errorShown and builds it.
     */
    private SwitchListViewUtil statusView;
    /**
     * Shared by the retry presenter and the no-network view. It holds the fragment only through a
     * WeakReference, so those views do not keep the fragment reachable on their own.
     */
    private RefreshClickListener refreshListener = new RefreshClickListener(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 662, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        // Delivers LoginStatusChangedEvent to loginStatusChanged. onDestroy undoes this.
        EventBusManager.register(this);
    }

    @Override
    public PageProviders createProviderFactory() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 663, new Class[0], PageProviders.class);
        // The loading provider is a HybridRetryPresenter over mRootView, and its retry action goes
        // through refreshListener.
        return result.isSupported ? (PageProviders) result.result : new DefaultPageProviders() {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public LoadingView2 createLoadingProvider() {
                PatchProxyResult handlerResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 684, new Class[0], LoadingView2.class);
                return handlerResult.isSupported ? (LoadingView2) handlerResult.result : new HybridRetryPresenter(SelectCourseTabFragmentNew.this.getActivity(), SelectCourseTabFragmentNew.this.mRootView, SelectCourseTabFragmentNew.this.refreshListener) {

                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void showMainView() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 685, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        // The network is back: hide the error view shown earlier
                        if (NetworkUtils.isNetworkConnected() && SelectCourseTabFragmentNew.this.errorShown) {
                            // errorShown is only set in the branch of showNetworkError that also
                            // creates statusView, so statusView exists here.
                            SelectCourseTabFragmentNew.this.statusView.showView(SwitchListViewUtil.ViewType.MAIN_VIEW);
                        }
                        // The base behaviour runs in every case, whether or not the error view was
                        // switched off above.
                        super.showMainView();
                    }
                };
            }
        };
    }

    @Override
    public CacheHybridWebView createWebView() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 664, new Class[0], CacheHybridWebView.class);
        if (result.isSupported) {
            return (CacheHybridWebView) result.result;
        }
        // The web view goes into webview_root_layout at full size, so the
        // inflated layout must contain that id.
        CacheHybridWebView cacheHybridWebView = new CacheHybridWebView(getContext(), getHybridParamsInfo().allowFileSchema);
        FrameLayout frameLayout = (FrameLayout) mRootView.findViewById(R.id.webview_root_layout);
        frameLayout.addView(cacheHybridWebView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        return cacheHybridWebView;
    }

    @Override
    public int getMainLayoutId() {
        return com.rennoren.R.layout.user_center_webview_layout_new;
    }

    @Override
    public void initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 665, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        setTitleBarVisible(false);
        this.mRootView.setBackgroundColor(getResources().getColor(com.rennoren.R.color.white));
        ViewUtils.applyColor(this.mRootView, ColorUtils.getColor(AppContext.getContext()));
        // The page is loaded here, and grayLevelChecked is set below when online, so the first
        // handleVisible from onResume does not load it a second time; a load made offline is made
        // again by the first handleVisible that finds the network back.
        loadPage();
        ActionManager.getInstance().attachWebView(getWebView());
        this.grayLevelChecked = NetworkUtils.isNetworkConnected();
    }

    private Bundle buildHybridArgs() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 666, new Class[0], Bundle.class);
        if (result.isSupported) {
            return (Bundle) result.result;
        }
        Bundle bundle = new Bundle();
        BaseWebActivity hybridParams = BaseWebActivity.create("https://sell.store.example/fengniao/p/6831546492156528360?groupId=0&enforceWK=1");
        // padMode stays at its default except on a tablet.
        if (StudyUrlUtils.isPadDevice(AppContext.getContext())) {
            // Every call builds fresh params, so the tablet check is made again on each load.
            hybridParams.padMode = 1;
        }
        // putSerializable needs BaseWebActivity to be Serializable. The params travel under the
        // key hybridInfo.
        bundle.putSerializable("hybridInfo", hybridParams);
        return bundle;
    }

    @Override
    public void onPageReady() {
    }

    @Override
    public void onPause() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 667, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onPause();
        // Sends the hidden report that matches the visible report from handleVisible, which
        // onResume calls.
        reportFragmentHidden();
    }

    private void reportFragmentHidden() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 668, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Passing false marks the fragment as no longer visible.
        ZybTracker.INSTANCE.addTrackerOnFragmentVisible(new EventConfiguration().setActivity(getActivity()).setFragment(this), false);
    }

    @Override
    public void onHiddenChanged(boolean z) {
        // The boolean goes to the proxy boxed as a Byte (1 or 0), while the declared parameter
        // type stays Boolean.TYPE.
        if (PatchProxy.proxy(new Object[]{Byte.valueOf(z ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 669, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.onHiddenChanged(z);
        // z is true when the fragment becomes hidden, and false when it is shown again.
        if (!z) {
            handleVisible();
        } else {
            reportFragmentHidden();
        }
    }

    private void handleVisible() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 670, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // This does nothing when online or when the error view is already up, so calling it on
        // every visit is harmless.
        showNetworkError();
        // Trace: initView ran offline, so grayLevelChecked is false. A later visit online makes
        // needsFirstLoad true and starts checkGrayLevel. If initView ran online instead, the first
        // onResume takes the else branch and sends only the callback.
        if (needsFirstLoad()) {
            checkGrayLevel();
        } else if (LiveCommonManager.getInstance().isLogin() && getWebView() != null) {
            // The page is told it became active only when it is already loaded and the user is
            // logged in.
            getWebView().callNativeCallback("{\"action_type\":\"appDidBecomeActive\",\"data\":{}}");
        }
        BaseWebActivity hybridParams = getHybridParamsInfo();
        // A missing params object also skips the visible report and the user-info refresh below.
        if (hybridParams == null) {
            return;
        }
        // A pageUrl with the zyb: prefix comes first. For example, with an empty pageUrl and a
        // non-empty fallbackUrl, fallbackUrl is recorded. If neither applies, source_router is
        // left unchanged.
        if (!TextUtils.isEmpty(hybridParams.pageUrl) && hybridParams.pageUrl.startsWith("zyb:")) {
            FragmentActivity activity = getActivity();
            // Only ZybBaseActivity hosts receive the key; other activities are ignored.
            if (activity instanceof ZybBaseActivity) {
                ((ZybBaseActivity) activity).put("source_router", hybridParams.pageUrl);
            }
        } else if (!TextUtils.isEmpty(hybridParams.fallbackUrl)) {
            FragmentActivity activity2 = getActivity();
            if (activity2 instanceof ZybBaseActivity) {
                ((ZybBaseActivity) activity2).put("source_router", hybridParams.fallbackUrl);
            }
        }
        ZybTracker.INSTANCE.addTrackerOnFragmentVisible(new EventConfiguration().setActivity(getActivity()).setFragment(this), true);
        // Sends one user-info request on every resume or reveal while logged in.
        if (LiveCommonManager.getInstance().isLogin()) {
            fetchUserInfo();
        }
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 671, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onResume();
        // Resume and reveal share handleVisible, so both follow the same load, callback and
        // tracking steps.
        handleVisible();
    }

    private void reloadWebView() {
        // Does nothing when PatchProxy handles the call or no web view exists yet.
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 672, new Class[0], Void.TYPE).isSupported && getWebView() != null) {
            if (LiveCommonManager.getInstance().isLogin()) {
                getWebView().reload();
            } else {
                getWebView().reload();
            }
        }
    }

    @EventSubscriber(threadMode = ThreadMode.MAIN)
    public void loginStatusChanged(LoginStatusChangedEvent event) {
        if (PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 673, new Class[]{LoginStatusChangedEvent.class}, Void.TYPE).isSupported) {
            return;
        }
        // Every login status change, login or logout, reloads the page.
        reloadWebView();
    }

    private void fetchUserInfo() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 675, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        LiveUserInfo.Input buildInput = LiveUserInfo.Input.buildInput();
        // Uses the activity as the context, whereas checkGrayLevel posts with the application
        // context.
        Net.post(getActivity(), buildInput, new LiveUserInfoSuccessListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onResponse(LiveUserInfo liveUserInfo) {
                if (PatchProxy.proxy(new Object[]{liveUserInfo}, this, changeQuickRedirect, false, 686, new Class[]{LiveUserInfo.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Lets the base listener handle the response before the result is forwarded.
                super.onResponse(liveUserInfo);
                if (liveUserInfo != null) {
                    // A null response is ignored. Any other response updates UserInfoService
                    // through ServiceRouter.
                    ServiceRouter.getService(UserInfoService.class).updateUserInfo(liveUserInfo);
                }
            }
        }, new Net.ErrorListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onErrorResponse(NetError error) {
            }
        });
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 676, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDestroy();
        // Matches the registration in onCreate, so no events reach a destroyed fragment.
        EventBusManager.unregister(this);
    }

    @Override
    public boolean isCacheEnabled() {
        // Returns false without a PatchProxy check, so this answer always holds.
        return false;
    }

    // The page has not been loaded yet and can be loaded now
    private boolean needsFirstLoad() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 677, new Class[0], Boolean.TYPE);
        // True only before a load has started online, and while online. Once grayLevelChecked is
        // set, later visits never trigger the first load again.
        return result.isSupported ? ((Boolean) result.result).booleanValue() : !this.grayLevelChecked && NetworkUtils.isNetworkConnected();
    }

    /**
     * The stored user-center URL decides the path. With no URL stored, a GrayLevel request is
     * posted and the page loads after its response. With a URL stored, the page loads at once.
     */
    private void checkGrayLevel() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 678, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (TextUtils.isEmpty(LivePreferenceUtils.getString(LiveCommonPreference.KEY_GRAYPLEVEL_USERCENTER_URL))) {
            // Posts with the application context, and passes null as the error listener.
            Net.post(AppContext.getContext(), GrayLevel.Input.buildInput(), new Net.SuccessListener() {

                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onResponse(Object obj) {
                    if (PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 689, new Class[]{Object.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // The response object is used as a GrayLevel.
                    saveGrayLevel((GrayLevel) obj);
                }

                public void saveGrayLevel(GrayLevel grayLevel) {
                    if (PatchProxy.proxy(new Object[]{grayLevel}, this, changeQuickRedirect, false, 688, new Class[]{GrayLevel.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    LivePreferenceUtils.put(LiveCommonPreference.KEY_GRAYPLEVEL, grayLevel);
                    // After this URL is stored, checkGrayLevel, showNetworkError and
                    // RefreshClickListener all take their branches for the URL-present case.
                    LivePreferenceUtils.put(LiveCommonPreference.KEY_GRAYPLEVEL_USERCENTER_URL, grayLevel.userCenter.h5url);
                    // The response can arrive after the fragment is detached. In that case the
                    // data is still saved, but no load is started.
                    if (SelectCourseTabFragmentNew.this.isAdded()) {
                        SelectCourseTabFragmentNew.this.loadPage();
                    }
                }
            }, null);
        } else {
            loadPage();
        }
        // Set as soon as the request is sent, before any response, so needsFirstLoad returns false
        // from now on whether or not the request succeeds.
        this.grayLevelChecked = true;
    }

    private void loadPage() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 679, new Class[0], Void.TYPE).isSupported) {
            // Each call builds new args and runs initWebView again. It is called from initView,
            // from checkGrayLevel and from the GrayLevel response.
            initWebView(buildHybridArgs());
        }
    }

    public void showNetworkError() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 680, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Online, or with the error view already shown, there is nothing to do.
        if (NetworkUtils.isNetworkConnected() || this.errorShown) {
            return;
        }
        // When offline with a user-center URL already stored, no error view is shown at all.
        if (TextUtils.isEmpty(LivePreferenceUtils.getString(LiveCommonPreference.KEY_GRAYPLEVEL_USERCENTER_URL))) {
            this.errorShown = true;
            View inflate = View.inflate(getActivity(), com.rennoren.R.layout.live_container_new_error_view, null);
            Button button = (Button) inflate.findViewById(com.rennoren.R.id.btn_refresh);
            // Wires the refresh button to refreshListener, so a tap reaches
            // RefreshClickListener.onClick.
            this.statusView = new NoNetworkViewSwitcher(getActivity(), this.mRootView, inflate, button, this.refreshListener, LiveCommonHelper.isYkEnabled());
            this.statusView.showView(SwitchListViewUtil.ViewType.NO_NETWORK_VIEW);
        }
    }

    /**
     * A static nested class, so it holds no implicit reference to the fragment; it reaches the
     * fragment only through fragmentRef.
     */
    public static class RefreshClickListener implements View.OnClickListener {
        public static ChangeQuickRedirect changeQuickRedirect;
        private WeakReference<SelectCourseTabFragmentNew> fragmentRef;

        public RefreshClickListener(SelectCourseTabFragmentNew selectCourseTabFragmentNew) {
            this.fragmentRef = new WeakReference<>(selectCourseTabFragmentNew);
        }

        @Override
        public void onClick(View view) {
            if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 690, new Class[]{View.class}, Void.TYPE).isSupported) {
                return;
            }
            // Only the btn_refresh view logs the statistics event. Clicks from other views still
            // go on to refresh.
            if (view.getId() == com.rennoren.R.id.btn_refresh) {
                LiveStatistics.onEvent("YK_N383_2_2", "");
            }
            // If the fragment has already been collected, the click does nothing more.
            SelectCourseTabFragmentNew selectCourseTabFragmentNew = this.fragmentRef.get();
            if (selectCourseTabFragmentNew != null) {
                // With no URL stored, checkGrayLevel requests one, loads the page and sets
                // grayLevelChecked. Otherwise the existing web view is reloaded.
                if (TextUtils.isEmpty(LivePreferenceUtils.getString(LiveCommonPreference.KEY_GRAYPLEVEL_USERCENTER_URL))) {
                    selectCourseTabFragmentNew.checkGrayLevel();
                } else {
                    selectCourseTabFragmentNew.reloadWebView();
                }
            }
        }
    }
}
