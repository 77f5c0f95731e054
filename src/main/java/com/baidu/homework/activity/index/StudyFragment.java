/*
 * Hosts a cached hybrid web page inside a tab. On creation it registers for events, takes the
 * activity-scoped TabViewModel and requests upgrade info. In initView it builds the status views
 * and, for a logged-in user, stores one of two page URLs in preferences and loads it into a lazily
 * created CacheHybridWebView. LiveHybridBackStageCleaner can release that web view through
 * remove(), and the next one is re-added at the same child position. Tab changes send resume or
 * pause scripts to the page, and each time the fragment is shown it re-checks login and network,
 * reapplies the URL when needed and reports visibility tracking.
 */
package com.baidu.homework.activity.index;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import com.baidu.homework.activity.base.ZybBaseActivity;
import com.baidu.homework.activity.live.main.event.TabViewModel;
import com.baidu.homework.activity.live.update.AppRequestUpdateInfo;
import com.baidu.homework.activity.live.web.LiveHybridBackStageCleaner;
import com.baidu.homework.base.AppContext;
import com.baidu.homework.common.login.LoginManager;
import com.baidu.homework.common.net.NetError;
import com.baidu.homework.common.ui.list.core.SwitchListViewUtil;
import com.baidu.homework.common.utils.ViewUtils;
import com.baidu.homework.common.utils.ColorUtils;
import com.baidu.homework.common.utils.NetworkUtils;
import com.baidu.homework.eventbus.EventHandler;
import com.baidu.homework.eventbus.ThreadMode;
import com.baidu.homework.eventbus.core.EventDispatcher;
import com.baidu.homework.eventbus.core.event.LoginStatusEvent;
import com.syronix.page.fragment.BaseCacheHybridFragment;
import com.baidu.homework.livecommon.preference.LiveCommonPreference;
import com.baidu.homework.livecommon.stat.StatHelper;
import com.baidu.homework.livecommon.util.LivePreferenceUtils;
import com.baidu.homework.livecommon.util.StudyUrlUtils;
import com.syronix.common.logger.Logger;
import com.syronix.common.web.WebView;
import com.baidu.media.ActionManager;
import com.baidu.media.BaseWebActivity;
import com.baidu.media.DefaultPageProviders;
import com.baidu.media.HybridRetryPresenter;
import com.baidu.media.LiveCommonHelper;
import com.baidu.media.LoadingView2;
import com.baidu.media.NoNetworkViewSwitcher;
import com.baidu.media.PageProviders;
import com.syronix.router.core.ServiceLocator;
import com.syronix.router.service.page.PageService;
import com.syronix.spi.service.index.IndexService;
import com.syronix.widget.CacheHybridWebView;
import com.dradenor.doraemon.tracker.ZybTracker;
import com.dradenor.doraemon.tracker.config.EventConfiguration;
import com.dradenor.imp.R;

import java.lang.ref.WeakReference;

public class StudyFragment extends BaseCacheHybridFragment
    implements LiveHybridBackStageCleaner.RemoveAction, PageService.Callback {
  public static Logger logger = new Logger("HomeWebFragment", true);
  private ViewGroup rootContainer;
  private TabViewModel tabViewModel;

  /**
   * Set true once applyStudyUrl has loaded while logged in. loginStatusChanged clears it so the
   * next show reapplies the URL.
   */
  private boolean urlLoaded;
  /**
   * Set at the start of initStatusViews. Until then statusView is null.
   */
  private boolean statusViewReady = false;
  private SwitchListViewUtil statusView;
  /**
   * Chosen anew by StudyUrlUtils on each applyStudyUrl. It picks which of the two page URLs gets
   * stored.
   */
  private boolean useAltUrl;
  /**
   * Mirrors the last onHiddenChanged value. While true, onResume and onPause skip their visibility
   * work.
   */
  private boolean hidden = false;
  /**
   * Child position of the last removed web view. -1 makes addView append at the end.
   */
  private int webViewIndex = -1;
  /**
   * Yields "javascript:if(window&&window.fePageResume){window.fePageResume()}void(0);", so the
   * page function is called only if it exists.
   */
  private final String resumeScript = buildScriptCall("fePageResume");
  private final String pauseScript = buildScriptCall("fePagePause");

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Unregistered in onDestroy, so loginStatusChanged receives events for the whole fragment
    // lifetime.
    EventDispatcher.register(this);
    // Scoped to the activity, so every fragment of that activity that asks gets this same
    // TabViewModel instance.
    tabViewModel = new ViewModelProvider(requireActivity()).get(TabViewModel.class);
    // 请求升级信息
    requestUpgradeInfo();
  }

  private void requestUpgradeInfo() {
    String channel = "16";
    // The callback is a static method reference, so the pending request holds no reference to this
    // fragment.
    AppRequestUpdateInfo.requestAppUpgradeInfo(channel, null, null, null,
        StudyFragment::onUpgradeInfoLoaded);
  }

  /** The request answers null when it went through (with or without an upgrade offer), else its error. */
  private static void onUpgradeInfoLoaded(NetError error) {
    // Only a successful request opens "new_index" through IndexService. Exceptions from the
    // locator or the open call are caught and printed.
    if (error == null) {
      try {
        ServiceLocator.get(IndexService.class).open("new_index",
            "new_index");
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  }

  /**
   * @return 自定义Hybrid适配器
   */
  @Override public PageProviders createProviderFactory() {
    return new DefaultPageProviders() {
      @Override public LoadingView2 createLoadingProvider() {
        return new HybridRetryPresenter(getActivity(), rootContainer, refreshListener) {
          @Override public void showMainView() {
            // statusView is only assigned in initStatusViews, so the flag prevents touching it
            // earlier. Both branches still show the page.
            if (NetworkUtils.isNetworkConnected() && statusViewReady) {
              statusView.showView(SwitchListViewUtil.ViewType.MAIN_VIEW);
              super.showMainView();
            } else {
              super.showMainView();
            }
          }
        };
      }
    };
  }

  /**
   * 初始化创建 WebView
   *
   * @param args 启动参数
   */
  @Override public void initWebView(Bundle args) {
    super.initWebView(args);
    // Lets LiveHybridBackStageCleaner later call remove() on this fragment to release its web
    // view.
    LiveHybridBackStageCleaner.INSTANCE.registerPageCleanAction(this, this);
  }

  /**
   * 获取已经创建的hybridWebView，没有则创建
   *
   * @return CacheHybridWebView
   */
  @Override public CacheHybridWebView createWebView() {
    // Reuses the current view, so a new one is built only after removeWebView nulled it.
    if (webView != null) {
      return webView;
    }
    // 这里动态添加hybridWebView到webview_root_layout
    CacheHybridWebView hybridWebView = new CacheHybridWebView(getContext(), getHybridParamsInfo().allowFileSchema);

    FrameLayout webViewRootLayout = (FrameLayout) mRootView.findViewById(R.id.webview_root_layout);

    // 按上一次移除时的位置添加
    if (webViewIndex > webViewRootLayout.getChildCount()) {
      webViewIndex = -1;
    }

    webViewRootLayout.addView(hybridWebView, webViewIndex,
        new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT));

    // 设置 hybridType 属性值为1
    getHybridParamsInfo().webViewCreated = 1;

    return hybridWebView;
  }

  @Override public void remove() {
    removeWebView();
  }

  private void removeWebView() {
    // When the fragment is not attached or is being removed, nothing is released and webViewIndex
    // is kept.
    if (isDetached() || !isAdded() || isRemoving()) {
      return;
    }

    ViewGroup webViewRootLayout = (ViewGroup) mRootView.findViewById(R.id.webview_root_layout);

    CacheHybridWebView childWebView = null;
    // If several children match, the last one's index and view win, and createWebView later
    // reinserts at that index.
    for (int i = 0; i < webViewRootLayout.getChildCount(); i++) {
      if (webViewRootLayout.getChildAt(i) instanceof CacheHybridWebView) {
        webViewIndex = i;
        childWebView = (CacheHybridWebView) webViewRootLayout.getChildAt(i);
      }
    }

    if (childWebView != null) {
      logger.i("webviewRelease", "removeWebView: " + (childWebView == webView));
      // Nulling webView and the controller after release makes the next loadStudyUrl go through
      // initWebView and build a fresh view.
      LiveHybridBackStageCleaner.INSTANCE.releaseWebView(webView, mHybridController);
      webView = null;
      mHybridController = null;
    }
  }

  /**
   * 生成调用前端页面函数的 javascript
   */
  private String buildScriptCall(String fnName) {
    return String.format("javascript:if(window&&window.%s){window.%s()}void(0);", fnName, fnName);
  }

  @Override public void onViewCreated(View view, Bundle savedInstanceState) {
    // Bound to the view lifecycle, so updates stop when the view is destroyed. Each change sends
    // resume when this fragment is the current tab, otherwise pause.
    tabViewModel.getCurrentFragment().observe(getViewLifecycleOwner(), this::loadTabUrl);
  }

  private void loadTabUrl(Fragment fragment) {
    // Null after removeWebView or before the first load, in which case the script is dropped.
    WebView webView = getWebView();
    if (webView == null) {
      return;
    }
    if (fragment instanceof StudyFragment) {
      webView.loadUrl(resumeScript);
    } else {
      webView.loadUrl(pauseScript);
    }
  }

  @Override public int getMainLayoutId() {
    return com.rennoren.R.layout.fragment_study;
  }

  @Override public void onPageReady() {
  }

  @Override public boolean isDefaultLoadingEnable() {
    return false;
  }

  @Override public boolean isDefaultTitleEnable() {
    return false;
  }

  @Override public void initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    super.initView(inflater, container, savedInstanceState);
    setTitleBarVisible(false);
    mRootView.setBackgroundColor(getResources().getColor(com.rennoren.R.color.white));
    ViewUtils.applyTheme(mRootView, ColorUtils.getThemeColor(AppContext.getApplication()));
    // Must be assigned before initStatusViews, which hands it to NoNetworkViewSwitcher.
    rootContainer = mRootView.findViewById(com.rennoren.R.id.root_container);

    // Status views are built before the URL loads so that showMainView finds statusViewReady true.
    initStatusViews();
    applyStudyUrl(true);

    // Attaches to ActionManager only when a web view already exists at this point.
    if (webView != null) {
      ActionManager.getInstance().attachWebView(getWebView());
    }
  }

  private Bundle buildHybridArguments() {
    Bundle bundle = new Bundle();
    BaseWebActivity hybridInfo =
        BaseWebActivity.create(LivePreferenceUtils.getString(LiveCommonPreference.KEY_STUDY_TAB_URL));
    // immersiveMode becomes 1 only when StudyUrlUtils reports immersive for the application.
    if (StudyUrlUtils.isImmersive(AppContext.getApplication())) {
      hybridInfo.immersiveMode = 1;
    }
    bundle.putSerializable("hybridInfo", hybridInfo);
    return bundle;
  }

  // 此方法侧重于加载url
  private void loadStudyUrl() {
    // The first load goes through initWebView with the stored URL in its arguments. Later loads
    // reuse the view and load the stored URL directly, skipping a null one.
    if (webView == null) {
      initWebView(buildHybridArguments());
    } else {
      String url = LivePreferenceUtils.getString(LiveCommonPreference.KEY_STUDY_TAB_URL);
      if (url != null) {
        webView.loadUrl(url);
      }
    }
  }

  @Override public void onPause() {
    super.onPause();
    // A hidden fragment already reported itself invisible in onHiddenChanged, so onPause reports
    // only while visible.
    if (this.hidden) {
      return;
    }
    trackFragmentVisible();
  }

  private void trackFragmentVisible() {
    ZybTracker.INSTANCE.addTrackerOnFragmentVisible(new EventConfiguration()
        .setActivity(getActivity())
        .setFragment(this), false);
  }

  @Override public void onHiddenChanged(boolean hidden) {
    super.onHiddenChanged(hidden);
    this.hidden = hidden;
    if (!hidden) {
      onFragmentShown();
    } else {
      // Hiding reports visibility false; showing reports true at the end of onFragmentShown.
      trackFragmentVisible();
    }
  }

  private void onFragmentShown() {
    updateStatusView();
    // && binds tighter than ||. The URL is reapplied when logged out, or when logged in with
    // nothing loaded yet and the network up. Logged in, not loaded and offline skips it.
    if (!LoginManager.getInstance().isLogin() ||
        !urlLoaded && NetworkUtils.isNetworkConnected()) {
      applyStudyUrl(false);
    }
    BaseWebActivity hybridInfo = getHybridParamsInfo();
    if (hybridInfo == null) {
      return;
    }
    // source_router comes from pageUrl only when that starts with "zyb:", otherwise from a
    // non-empty fallbackUrl. It is set only on a ZybBaseActivity.
    if (!TextUtils.isEmpty(hybridInfo.pageUrl) && hybridInfo.pageUrl.startsWith("zyb:")) {
      FragmentActivity activity = getActivity();
      if (activity instanceof ZybBaseActivity) {
        ((ZybBaseActivity) activity).put("source_router", hybridInfo.pageUrl);
      }
    } else if (!TextUtils.isEmpty(hybridInfo.fallbackUrl)) {
      FragmentActivity activity = getActivity();
      if (activity instanceof ZybBaseActivity) {
        ((ZybBaseActivity) activity).put("source_router", hybridInfo.fallbackUrl);
      }
    }
    ZybTracker.INSTANCE.addTrackerOnFragmentVisible(new EventConfiguration()
        .setActivity(getActivity())
        .setFragment(StudyFragment.this), true);
  }

  @Override public void onResume() {
    super.onResume();
    // While hidden, the show path runs from onHiddenChanged(false) instead.
    if (this.hidden) {
      return;
    }
    onFragmentShown();
  }

  private void applyStudyUrl(boolean refresh) {
    useAltUrl = StudyUrlUtils.shouldUseAltUrl(getContext());
    String studyUrl = useAltUrl ? "https://www.fengniaojianzhan"
        + ".com/fengniao/p/7404708478593534764?actId=7404708478593534764&groupId=0&enforceWK=1"
        : "https://www.fengniaojianzhan"
            + ".com/fengniao/p/7404708313598004012?actId=7404708313598004012&groupId=0&enforceWK=1";
    // Nothing is stored or loaded while logged out, and urlLoaded keeps its previous value.
    if (LoginManager.getInstance().isLogin()) {
      LivePreferenceUtils.putString(LiveCommonPreference.KEY_STUDY_TAB_URL,
          studyUrl);
      loadStudyUrl();
      urlLoaded = true;
    }
  }

  private void reloadWebView() {
    if (getWebView() == null) {
      return;
    }
    if (LiveCommonHelper.getInstance().isLogin()) {
      getWebView().reload();
    } else {
      getWebView().reload();
    }
  }

  @Override public void onDestroy() {
    super.onDestroy();
    EventDispatcher.unregister(this);
  }

  public void updateStatusView() {
    // Offline with no stored URL shows the no-network view, and otherwise a logged-out user gets
    // the login view. In any other state the current view is left unchanged.
    if (!NetworkUtils.isNetworkConnected() && TextUtils.isEmpty(
        LivePreferenceUtils.getString(LiveCommonPreference.KEY_STUDY_TAB_URL))) {
      statusView.showView(SwitchListViewUtil.ViewType.NO_NETWORK_VIEW);
    } else if (!LoginManager.getInstance().isLogin()) {
      statusView.showView(SwitchListViewUtil.ViewType.NO_LOGIN_VIEW);
    }
  }

  public void initStatusViews() {
    statusViewReady = true;
    View errorView = View.inflate(getActivity(), com.rennoren.R.layout.live_container_new_error_view, null);
    Button refreshBtn = errorView.findViewById(com.rennoren.R.id.btn_refresh);
    View notLoginView =
        View.inflate(getActivity(), com.rennoren.R.layout.live_container_new_not_login_view, null);
    statusView = new NoNetworkViewSwitcher(getActivity(), rootContainer, errorView, refreshBtn,
        this.refreshListener, LiveCommonHelper.isYkEnabled());
    statusView.setViewForType(SwitchListViewUtil.ViewType.NO_LOGIN_VIEW, notLoginView);
    notLoginView.findViewById(com.rennoren.R.id.btn_to_login).setOnClickListener(v -> onLoginClick(v));
    // Passing null still makes the view clickable, so taps on the login view are consumed instead
    // of reaching views beneath it.
    notLoginView.setOnClickListener(null);
  }

  private void onLoginClick(View v) {
    LiveCommonHelper.getInstance().loginWithContext(getContext());
  }

  public static class RefreshClickListener implements View.OnClickListener {
    /**
     * The weak reference keeps the listener from holding the fragment alive. Clicks after the
     * fragment is collected are ignored.
     */
    private WeakReference<StudyFragment> fragmentRef;

    public RefreshClickListener(StudyFragment fragment) {
      fragmentRef = new WeakReference<>(fragment);
    }

    @Override public void onClick(View v) {
      StudyFragment fragment = fragmentRef.get();
      if (fragment == null) {
        return;
      }
      if (v.getId() == com.rennoren.R.id.btn_refresh) {
        StatHelper.send("YK_N383_2_2", "");
        // With no stored URL, nothing has loaded while logged in, so it retries choosing and
        // loading. Otherwise it reloads the current page.
        if (TextUtils.isEmpty(
            LivePreferenceUtils.getString(LiveCommonPreference.KEY_STUDY_TAB_URL))) {
          fragment.applyStudyUrl(false);
        } else {
          fragment.reloadWebView();
        }
      }
    }
  }

  /**
   * Built during construction with this fragment, before createProviderFactory or initStatusViews
   * can read it.
   */
  private RefreshClickListener refreshListener = new RefreshClickListener(this);

  @EventHandler(threadMode = ThreadMode.MAIN) public void loginStatusChanged(LoginStatusEvent event) {
    // Clearing the flag makes the next onFragmentShown reapply the URL for the new login state
    // once the network is up.
    urlLoaded = false;
  }
}
