/*
 * Hosts a course web page inside a hybrid web view and switches among loading, page, error and
 * login views around it. initView reads the origin from the arguments, creates the presenter,
 * binds the web view and its action listener, wraps the web view in a view switcher, then either
 * shows a login overlay or fires upgrade, config and course requests. The page URL arrives through
 * the public showFePage, which loads it and picks the shown view from the web view's page
 * callbacks. Bus events drive login changes, preloading and view switches, and lifecycle callbacks
 * send "appDidBecomeActive" to the page and report visibility to the tracker.
 */
package com.dradenor.yike.senior.fe.fecourse;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.baidu.media.ActionManager;
import com.baidu.media.AnnounceTextEvent;
import com.baidu.media.AppContext2;
import com.baidu.media.EventBus;
import com.baidu.media.FragmentUtils;
import com.baidu.media.LogConfig2;
import com.baidu.media.LoginEvent;
import com.baidu.media.ServiceLocator3;
import com.baidu.media.Subscribe;
import com.baidu.media.TaggedLogger;
import com.baidu.media.ResultCallback16;
import com.baidu.homework.activity.base.TitleFragment;
import com.baidu.homework.activity.base.ZybBaseActivity;
import com.baidu.homework.activity.live.update.AppRequestUpdateInfo;
import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.net.NetError;
import com.baidu.homework.common.statistics.StatisticsBase;
import com.baidu.homework.common.ui.list.core.SwitchListViewUtil;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.baidu.homework.common.utils.TextUtil;
import com.baidu.homework.eventbus.ThreadMode;
import com.baidu.homework.livecommon.config.RequestUtil;
import com.baidu.homework.router.service.TeachingUIService;
import com.meituan.robust.ChangeQuickRedirect;
import com.syronix.action.HybridActionManager;
import com.syronix.airclass.services.in.mvp.IMvpService;
import com.syronix.arc.gate.Arc;
import com.syronix.common.web.WebView;
import com.syronix.spi.provider.ServiceProvider;
import com.syronix.spi.service.common.CommonService;
import com.syronix.widget.CacheHybridWebView;
import com.dradenor.doraemon.tracker.ZybTracker;
import com.dradenor.doraemon.tracker.config.EventConfiguration;
import com.dradenor.yike.senior.CourseInitHelper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * FE大课容器Fragment
 */
@Route(path = "/teachsenior/live/fe/course")
public class FeCourseFragment extends TitleFragment {

	public static ChangeQuickRedirect changeQuickRedirect;
	/**
	 * Default origin when the argument is missing; getNlogFrom and getEmptyView compare from
	 * against it.
	 */
	public static final int INDEX_FROM = 1;
	public static final String COME_FROM_TYPE = "come_from_type";
	public static final String INPUT_FE_URL = "INPUT_FE_URL";
	// 来源
	private int from;

	FeCoursePresenter coursePresenter;
	/**
	 * TAG is a compile-time constant, so reading it here, before its declaration, is legal and
	 * yields the string.
	 */
	TaggedLogger log = new TaggedLogger(TAG, true);
	private CacheHybridWebView mWebView;
	private View mCourseRootView;

	private View errorView;
	private View emptyView;
	private View loginView;
	
	/**
	 * Last non-empty URL given to showFePage; stays null until then, and onResume passes it back
	 * to handleTracker.
	 */
	private String mContentUrl;
	private static final String TAG = "FeCourseFragment";

	public static final TaggedLogger L = LogConfig2.attendClass;

	private SwitchListViewUtil switchListViewUtil;
	private static final String ACTION_CHECK_HAS_NEW_COURSE = "checkHasNewCourse";
	/**
	 * Set only in onPageFinished and never cleared, so appDidBecomeActive is sent from onResume
	 * only once some page has finished loading.
	 */
	private boolean pageLoadFinish = false;

	@Override
	public void initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		Arc.writeLogWithType("hall", 2, "FeAttendClass_FeCourseFragment", "initView() start", "initView", TAG, "");
		setTitleBarVisible(false);
		Bundle bundle = getArguments();
		if (null != bundle) {
			// A missing key gives INDEX_FROM, but with no bundle at all from stays 0, so
			// getNlogFrom returns 2 and the empty view hides its button.
			from = bundle.getInt(COME_FROM_TYPE, INDEX_FROM);
		}
		
		coursePresenter = new FeCoursePresenter(this);
		// Order matters: initView binds mWebView, initSwitchListViewUtil wraps that web view, and
		// initData's loadData calls showLoadingView on the switcher, so moving any step earlier
		// would hit a null field.
		initView();
		initSwitchListViewUtil();
		initData();
		AppRequestUpdateInfo.judgeLocalUpgradeDataIsNeedReport();		//上报本地存储的升级信息
		//注册事件
		EventBus.register(this);
		ServiceLocator3.get().inject(this);
		// 触发播放记录上报
		TeachingUIService uiService = ServiceLocator3.get().getService(
				TeachingUIService.class);
		// The service may be absent, in which case the play-time upload is skipped.
		if (uiService != null) {
			uiService.uploadPlayTimeInfo();
		}
		CourseInitHelper.invokeWhenCourseInit();
	}
	
	/**
	 * 初始化 网络加载，自定义异常对应view
	 */
	private void initSwitchListViewUtil() {
		// This retry reloads the web view's current page, while the error view's own retry button
		// re-requests the course through loadData.
		switchListViewUtil = new SwitchListViewUtil(getActivity(), mWebView, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mWebView.reload();
			}
		});
		switchListViewUtil.setViewForType(SwitchListViewUtil.ViewType.ERROR_VIEW, getErrorView());

		switchListViewUtil.setViewOnClickListener(SwitchListViewUtil.ViewType.ERROR_VIEW, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});

		ActionManager.getInstance().registerWebView(mWebView);
	}

	/**
	 * 网络异常恢复接口
	 * @return
	 */
	private View getErrorView() {
		// Each call inflates a fresh view with no parent and overwrites the errorView field.
		errorView = LayoutInflater.from(getActivity()).inflate(R.layout.error_default_show_layout, null, false);
		errorView.setBackgroundColor(Color.WHITE);
		errorView.findViewById(R.id.tv_download).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				coursePresenter.openDownloadPage();
			}
		});
		errorView.findViewById(R.id.tv_retry).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				loadData();
			}
		});
		// In Android, setting even a null click listener makes the view clickable, so touches on
		// the overlay stop here instead of reaching the web view beneath it.
		errorView.setOnClickListener(null);
		return errorView;
	}

	/**
	 * 无课程页面
	 */
	private View getEmptyView() {
		emptyView = getCommonView(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (AppContext2.isYkEnabled()) {
					// Posts one of two bus event ids, chosen by isYkEnabled.
					EventBus.post(16);
					return;
				}
				EventBus.post(14);
			}
		}, 2131822003, 2131822002, R.drawable.live_common_no_login);
		// The button stays visible only when the fragment was opened with the INDEX_FROM origin.
		if (from != INDEX_FROM) {
			emptyView.findViewById(R.id.english_course_confirm_btn).setVisibility(View.GONE);
		}
		emptyView.setOnClickListener(null);
		return emptyView;
	}

	/**
	 * 初始化数据：从网络获取
	 */
	private void initData() {
		Arc.writeLogWithType("hall", 2, "FeAttendClass_FeCourseFragment",
				"initData() start", "initData", TAG, "");
		// When enabled and logged out, this returns before any request; the requests run later
		// from loginStatusChanged once a login event arrives.
		if (AppContext2.isYkEnabled()) {
			if (!AppContext2.getInstance().isLogin()) {
				showLoginView();
				return;
			} else {
				removeLoginView();
			}
		}
		// The three requests are started back to back without waiting on each other.
		loadUpgradeData();
		loadSwitchConfig();
		loadData();
	}

	/**
	 * 加载开关配置
	 */
	private void loadSwitchConfig() {
		RequestUtil.requestPreClassConfig(getContext(), null);
		RequestUtil.fetchReduceBufferSwitch();
	}
	
	/**
	 * 加载数据
	 */
	private void loadData() {
		// The loading view is shown even if the presenter is null and no request follows.
		showLoadingView();
		if (null != coursePresenter) {
			Arc.writeLogWithType("hall", 2, "FeAttendClass_FeCourseFragment",
					"loadData() 开始请求接口 rul:/frontcourse/teach/summary/appoutline  from = " + from, "loadData", TAG, "");
			StatisticsBase.onNlogStatEvent("URL_START_REQUEST");
			// The origin goes as a decimal string, e.g. from = 1 becomes "1".
			coursePresenter.loadData(from + "");
		}
	}

	/**
	 * 升级
	 */
	private void loadUpgradeData() {
		AppRequestUpdateInfo.requestAppUpgradeInfo("16", null, null, null, new ResultCallback16<NetError>() {
			@Override
			public void callback(NetError error) {
				// Only a successful upgrade request asks the common service to decide on a home
				// update; any exception from that call is printed and swallowed.
				if (error == null) {
					try{
						ServiceProvider
							.get(CommonService.class)
							.judgeAndDoUpdateHome(getParentFragment(), "new_index", "enterClass");
					} catch(Exception e) {
						e.printStackTrace();
					}
				}
			}
		});
	}

	@Override
	public int getMainLayoutId() {
		return R.layout.fe_course_fragment;
	}

	private void initView() {
		mCourseRootView = mRootView.findViewById(R.id.course_root_view);
		mWebView = (CacheHybridWebView) mRootView.findViewById(R.id.web_view);
		mWebView.addActionListener(new HybridWebView.ActionListener() {
			@Override
			public void onAction(final String action, JSONObject json, HybridWebView.ReturnCallback callback) {
				// Looks up a handler by the action name the page sent; unknown actions are only
				// logged and the callback is never invoked.
				final WebAction webAction = HybridActionManager.getInstance().getWebAction(
						mWebView, action);
				if (webAction != null) {
					try {
						if (json == null) {
							// Handlers always receive a non-null object, an empty one when the
							// page sent none.
							json = new JSONObject();
						}
						Arc.writeLogWithType("hall", 2, "FeAttendClass_FeCourseFragment",
								"上课页action: " + action + " json: " + json, "getDeviceInfo", TAG, "");
						webAction.onAction(getActivity(), json, callback);
					} catch (JSONException e) {
						// A JSONException is logged at level 4 and the callback is not invoked.
						Arc.writeLogWithType("hall", 4, "FeAttendClass_FeCourseFragment",
								"上课页action: " + action + " json: " + json + "JSONException: " + e.getMessage(), "getDeviceInfo", TAG, "");
					}
				} else {
					Arc.writeLogWithType("hall", 2, "FeAttendClass_FeCourseFragment",
							"上课页action获取失败  action: " + action + " json: " + json, "getDeviceInfo", TAG, "");
				}
			}
		});
	}
	
	public void showLoadingView() {
		switchListViewUtil.showView(SwitchListViewUtil.ViewType.LOADING_VIEW);
	}
	
	public void showFePage(final String feUrl) {
		// A null or empty URL goes straight to the error view without touching the web view.
		if (!TextUtils.isEmpty(feUrl)) {
			Arc.writeLogWithType("hall", 2, "FeAttendClass_FeCourseFragment",
					"FeCourseFragment.showFePage feUrl=[" + feUrl + "]", "showFePage", TAG, "");
			mContentUrl = feUrl;
			handleTracker(feUrl);
			StatisticsBase.onNlogStatEvent("WEBVIEW_LOAD_URL");
			// The listener is replaced on each call; it captures feUrl, so its logs show the
			// requested URL rather than the url argument.
			mWebView.setPageStatusListener(new HybridWebView.PageStatusListener() {
				@Override
				public void onPageStarted(WebView view, String url, Bitmap favicon) {
					Arc.writeLogWithType("hall", 2, "FeAttendClass_FeCourseFragment",
							"FeCourseFragment.showFePage.onPageStarted feUrl=[" + feUrl + "] ", "onPageStarted", TAG, "");
					StatisticsBase.onNlogStatEvent("WEBVIEW_START_LOAD");
				}

				@Override
				public void onPageFinished(WebView view, String url) {
					Arc.writeLogWithType("hall", 2, "FeAttendClass_FeCourseFragment",
							"FeCourseFragment.showFePage.onPageFinished feUrl=[" + feUrl + "]", "onPageFinished", TAG, "");
					// The page becomes visible only after it finishes loading; until then the
					// loading view set by loadData stays up.
					switchListViewUtil.showView(SwitchListViewUtil.ViewType.MAIN_VIEW);
					pageLoadFinish = true;
					StatisticsBase.onNlogStatEvent("WEBVIEW_LOAD_SUCCESS");
				}

				@Override
				public void onReceivedError(WebView view, int i, String s, String s1) {
					Arc.writeLogWithType("hall", 2, "FeAttendClass_FeCourseFragment",
							"FeCourseFragment.showFePage.onReceivedError feUrl=[" + feUrl
									+ "] i = " + i + " s = " + s + " s1 = " + s1, "onPageFinished", TAG, "");

					showErrorView();
					StatisticsBase.onNlogStatEvent("WEBVIEW_LOAD_FAIL");
				}
			});
			mWebView.loadUrl(feUrl);
		} else {
			showErrorView();
		}
	}

	public void showErrorView() {
		switchListViewUtil.showView(SwitchListViewUtil.ViewType.ERROR_VIEW);
	}

	/**
	 * show 登录交互页面
	 */
	public void showLoginView() {
		Arc.writeLogWithType("hall", 2, "FeAttendClass_FeCourseFragment",
				"直播课：用户未登录，展示未登录界面", "initData", TAG, "");
		// The overlay is built once and reused on later calls.
		if (loginView == null) {
			loginView = getCommonView(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					AppContext2.getInstance().loginFromFragment(FeCourseFragment.this, 1200);
				}
			}, R.string.sr_login_hint, R.string.sr_login_btn, R.drawable.live_common_no_login);
			loginView.setOnClickListener(null);
		}
 		// Removing first makes repeated calls harmless: removing a child that is not present does
 		// nothing, while adding one that already has a parent would throw IllegalStateException.
 		// addView puts it last, drawn above the web view.
 		FrameLayout container = (FrameLayout) mWebView.getParent();
 		container.removeView(loginView);
		container.addView(loginView);
	}

	/**
	 * 用户登录后移除登录页面
	 */
	private void removeLoginView() {
		Arc.writeLogWithType("hall", 2, "FeAttendClass_FeCourseFragment",
				"直播课：用户已登录，移除未登录界面", "initData", TAG, "");
		if (loginView != null) {
			((FrameLayout) mWebView.getParent()).removeView(loginView);
		}
	}

	/**
	 * 获取登录、无课程 等页面
	 */
	private View getCommonView(View.OnClickListener listener, int titleId, int buttonTextResId, int imgId) {
		// Inflated against the web view only for layout params; the false flag leaves it
		// unattached until a caller adds it.
		View view = LayoutInflater.from(getActivity()).inflate(R.layout.fc_course_no_login_layout, mWebView, false);
		view.setClickable(true);
		TextView title = (TextView) view.findViewById(R.id.title);
		title.setText(titleId);
		ImageView img = (ImageView) view.findViewById(R.id.course_empty_iv);
		img.setImageResource(imgId);
		Button confirm = (Button) view.findViewById(R.id.english_course_confirm_btn);
		confirm.setText(buttonTextResId);
		confirm.setOnClickListener(listener);
		return view;
	}

	/**
	 * For example, from = 1 with isYkEnabled true gives 3, from = 1 otherwise gives 1, and any
	 * other origin gives 2.
	 */
	public int getNlogFrom() {
		if (from == INDEX_FROM) {
			if (AppContext2.isYkEnabled()) {
				return 3;
			}
			return 1;
		} else {
			return 2;
		}
	}

	/**
	 * 用户登录成功后重新获取用户数据
	 * @param event
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void loginStatusChanged(LoginEvent event) {
		log.warn("loginStatusChanged", "islogin=" + event.isLogin());
		if (event.isLogin()) {
			if (AppContext2.isYkEnabled()) {
				// 已登录后，移除登录交互页面
				removeLoginView();
			}
			// Reloads only a page that was loaded before, detected by a non-empty original URL.
			if (null != mWebView && !TextUtils.isEmpty(mWebView.getOriginalUrl())) {
				// 刷新 已经上过的Fe课页面
				mWebView.reload();
			}
			// dettach后不再loadData
			if (isDetached()) {
				// Once detached, the reload above still happens, but no new requests are started.
				return;
			}
			loadData();
			// 登录后加载升级数据
			loadUpgradeData();
			// 登录后其他开关 配置
			loadSwitchConfig();
		} else {
			if (AppContext2.isYkEnabled()) {
				// 未登录时，展示未登录交互页面
				showLoginView();
			}
			// 未登录时，关闭预加载
			IMvpService mvpService = ServiceLocator3.get().getService(IMvpService.class);
			// Stopping preload also clears the flag, so the next onTabResume may start it again.
			if (mvpService != null) {
				mvpService.stopPreLoad(2);
				isLoadPreData = false;
			}
		}
	}

	/**
	 * Keeps onTabResume from starting preload twice; set there and cleared on logout.
	 */
	private boolean isLoadPreData = false;

	//Tab切回时开始预加载
	@Subscribe(threadMode = ThreadMode.MAIN, eventId = 18)
	public void onTabResume(AnnounceTextEvent event) {
		//开始预调用加载数据
		log.error("onTabResume", "onTabResume");
		IMvpService mvpService = ServiceLocator3.get().getService(IMvpService.class);
		if (mvpService != null && !isLoadPreData) {
			// Logged-out users get no preload, and the flag stays false so a later tab resume
			// retries.
			if (AppContext2.getInstance().isLogin()) {
				// 登录后就开始预加载
				mvpService.startPreLoad(getActivity());
				isLoadPreData = true;
			}
		}
	}

	@Subscribe(eventId = 17, threadMode = ThreadMode.MAIN)
	public void paySuccessFul(AnnounceTextEvent event) {
		if (null != mWebView) {
			// Sends the page a JSON message whose action_type is checkHasNewCourse with empty
			// data.
			mWebView.callNativeCallback("{\"action_type\":\""+ ACTION_CHECK_HAS_NEW_COURSE + "\",\"data\":{}}");
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN, eventId = 49)
	public void showLoginViewEvent(AnnounceTextEvent event) {
		showLoginView();
	}

	@Subscribe(threadMode = ThreadMode.MAIN, eventId = 50)
	public void showErrorViewEvent(AnnounceTextEvent event) {
		showErrorView();
	}

	@Override
	public void onPause() {
		super.onPause();
		// Reports the fragment as no longer visible, but only if it was visible when paused.
		if (!FragmentUtils.isFragmentHidden(this)) {
			ZybTracker.INSTANCE.addTrackerOnFragmentVisible(new EventConfiguration().setActivity(getActivity()).setFragment(this), false);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		if (!FragmentUtils.isFragmentHidden(this)) {
			if (AppContext2.getInstance().isLogin()) {
				// Sent only to a logged-in user's page that has finished loading at least once.
				if (mWebView != null && pageLoadFinish) {
					mWebView.callNativeCallback("{\"action_type\":\"appDidBecomeActive\",\"data\":{}}");
				}
			}
			// mContentUrl may still be null here; handleTracker's empty check covers it.
			handleTracker(mContentUrl);
		}
	}

	private void handleTracker(String url) {
		// Only "zyb:" URLs are stored on the activity as source_router; the visibility report
		// below runs for any URL, empty included.
		if (!TextUtil.isEmpty(url) && url.startsWith("zyb:")) {
			FragmentActivity activity = getActivity();
			if (activity instanceof ZybBaseActivity) {
				((ZybBaseActivity) activity).put("source_router", url);
			}
		}
		//埋点
		ZybTracker.INSTANCE.addTrackerOnFragmentVisible(new EventConfiguration().setActivity(getActivity()).setFragment(this), true);
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		// Tells the page it is active again each time the fragment is shown.
		if (!hidden) {
			mWebView.callNativeCallback("{\"action_type\":\"appDidBecomeActive\",\"data\":{}}");
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		EventBus.unregister(this);
	}
}
