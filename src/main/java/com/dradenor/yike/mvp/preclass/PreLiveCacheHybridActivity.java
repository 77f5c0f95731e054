/*
 * Hosts a cached hybrid web page and lays a native frame over its layout, so a pre-class container
 * manager can add and remove its own views. Loading, error and title-bar states come from
 * listeners that the base activity requests through the create* factory methods, and each page
 * error attaches a temporary error title bar. Event-bus subscriptions inject script into the web
 * view, reload it after login, and switch a volume observer on or off; that observer reports each
 * change back to the page as JSON. Lifecycle calls and activity results are forwarded to the
 * plugin controller and the container manager, and the nested builder packs launch options into
 * intent extras.
 */
package com.dradenor.yike.mvp.preclass;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.baidu.media.ActionManager;
import com.baidu.media.ActivityStack;
import com.baidu.media.PageProviders;
import com.baidu.media.DefaultPageProviders;
import com.baidu.media.EventBus;
import com.baidu.media.ResourcesAdapter;
import com.baidu.media.LoadingView2;
import com.baidu.media.LiveHybridSwitchPresenter;
import com.baidu.media.AnnounceTextEvent;
import com.baidu.media.WebViewUrlLoader;
import com.baidu.media.TaskScheduler2;
import com.baidu.media.BaseWebActivity;
import com.baidu.media.VolumeActionEvent;
import com.baidu.media.ActivityWorker;
import com.baidu.media.ExitDialogActivity;
import com.baidu.media.PageStatusListener;
import com.baidu.media.WebViewCallback;
import com.baidu.media.BackPressedProvider;
import com.baidu.media.Subscribe;
import com.baidu.media.SwitchKey;
import com.baidu.media.DeviceUtilsBridge;
import com.baidu.media.SwitchConfig2;
import com.baidu.media.PlaybackControl2;
import com.baidu.media.LoadingWebActivity;
import com.baidu.media.KeyboardAdjustHelper;
import com.baidu.homework.activity.live.web.action.LiveCloseGradeLoadingAction;
import com.baidu.homework.activity.live.web.action.LiveWebViewAction;
import com.baidu.homework.activity.live.web.observer.VolumeChangeObserver;
import com.baidu.homework.base.BaseAppManager;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.baidu.homework.common.utils.DeviceHelper;
import com.baidu.homework.common.utils.TextUtil;
import com.baidu.homework.eventbus.ThreadMode;
import com.baidu.homework.livecommon.util.ScreenDensityUtil;
import com.baidu.homework.livecommon.widget.WebErrorTitleBar;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.syronix.action.core.CoreShareWebAction;
import com.syronix.arc.gate.Arc;
import com.syronix.common.web.WebView;
import com.syronix.hybrid.HybridWebViewLifecycleHelper;
import com.syronix.page.activity.BaseCacheHybridActivity;
import com.syronix.plugin.H5PluginController;
import com.syronix.spi.provider.ServiceProvider;
import com.syronix.spi.service.index.IndexService;
import com.syronix.widget.CacheHybridWebView;
import com.dradenor.communication.core.util.SystemUtil;
import com.dradenor.yike.mvp.container.preappImpl.IContainerAddCallback;
import com.dradenor.yike.mvp.container.preappImpl.PreClassContainerManager;
import com.dradenor.yike.mvp.container.presenter.IContainerPresenter;
import com.dradenor.yike.mvp.container.presenter.PreClassContainerBizInstanceI;
import com.dradenor.yike.mvp.plugin.plugin.answerresult.live.PrClassCommonLoadingView;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PreLiveCacheHybridActivity extends BaseCacheHybridActivity implements IContainerAddCallback {

    /**
     * Intent extra key shared by the builder setter and initPreClassContainerManager, which reads
     * it with a default of false.
     */
    public static final String COCOS_FRAMEWORK_QTE_DOWN_COMPLETE = "cocosFrameworkQteDownComplete";
    public static final String TAG = "LiveCacheHybridActivity";
    /**
     * Params object cast from hybridParamsInfo in onCreate; stays null if the base activity
     * supplied no params.
     */
    private LoadingWebActivity mLiveHybridParamsInfo;
    /**
     * Created once at construction and never reassigned. It is attached to the root view on page
     * errors and refreshed on reload, on retry success and in onDestroy.
     */
    private WebErrorTitleBar.Installer titleBarRender = WebErrorTitleBar.Installer.create();

    /**
     * Full-size frame built by initCocosView. While it is null, addContainerView drops views and
     * removeContainerView does nothing.
     */
    private FrameLayout containerView;
    /**
     * True when onCreate received a saved-state bundle, meaning the activity was recreated;
     * exposed through currentIsRestore.
     */
    private boolean isRestore;
    private KeyboardAdjustHelper keyBoardHelper;
    protected H5PluginController h5PluginController;
    /**
     * Set in startMonitorVolumeChange and cleared in endMonitorVolumeChange; onKeyDown consumes
     * volume keys only while it is true.
     */
    private boolean needMonitorVolumeChange;
    private VolumeChangeObserver volumeObserver;
    private BroadcastReceiver closeReceiver;
    /**
     * True between onPause and the next onResume.
     */
    public boolean isPause;
    /**
     * Holds the view opened by showLoading until closeLoading closes it and clears the reference.
     */
    private PrClassCommonLoadingView loadingView;
    private int logTaskSwitch = 0;

    /**
     * Listener handed to Tencent.onActivityResultData; stays null unless setIUiListener was
     * called.
     */
    private IUiListener mIUiListener;

    /**
     * Supplies the params object type; the casts in onCreate and onPageFinished assume
     * hybridParamsInfo is of this class.
     */
    @Override
    public BaseWebActivity createHybridParamsInfo() {
        return new LoadingWebActivity();
    }

    /**
     * On a cache load failure the loading provider switches to its retry view, the error title bar
     * is attached with no title, and the exception message and URL are logged with type 4.
     */
    @Override
    public CacheHybridWebView.UrlLoadListener createUrlLoadListener() {
        return new CacheHybridWebView.UrlLoadAdapter() {

            @Override
            public void onError(WebView view, final IOException e, final String url) {
                super.onError(view, e, url);
                getProviderFactory().getLoadingProvider().showLoadingErrorRetry();
                handleTempErrorTitleBarWhenErrorHappened(null);
                Arc.writeLogWithType("hall",
                        4,
                        "zbapp_LiveCacheHybridActivity",
                        "onError Exception = " + e.getMessage() + " url = " + url,
                        "onReceivedError",
                        "LiveCacheHybridActivity",
                        "");
            }
        };
    }

    // 加载状态监听,比如开始加载,加载完成,开始加载等
    @Override
    public PageStatusListener createPageStatusListener() {
        // Two paths lead to the error state. onReceivedError offers a retry view, while
        // onPageFinished with a recorded error shows the no-network view instead; both attach the
        // error title bar.
        return new PageStatusListener() {

            // The base call runs first; then the retry view replaces whatever the loading provider
            // showed, and the code, description and URL are logged with type 4.
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                getProviderFactory().getLoadingProvider().showLoadingErrorRetry();
                handleTempErrorTitleBarWhenErrorHappened(null);
                Arc.writeLogWithType("hall",
                                4,
                                "zbapp_LiveCacheHybridActivity",
                                "onReceivedError() errorCode = " + errorCode + " description : " + description + " failingUrl = " + failingUrl,
                                "onReceivedError",
                                "LiveCacheHybridActivity",
                                "");
            }

            // Refreshes the error title bar after the base class has handled a successful
            // front-end resource retry.
            @Override
            public void onFeResourceRetrySuccess() {
                super.onFeResourceRetrySuccess();
                if (titleBarRender != null) {
                    titleBarRender.refresh();
                }
            }

            // A finished load that had recorded an error shows the no-network view, logs, and
            // returns before the loadingType check.
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (isReceivedError) {
                    getProviderFactory().getLoadingProvider().showNoNetworkView();
                    handleTempErrorTitleBarWhenErrorHappened(null);
                    Arc.writeLogWithType("hall",
                                    2,
                                    "zbapp_LiveCacheHybridActivity",
                                    "onPageFinished() isReceivedError url = " + url,
                                    "createPageStatusListener",
                                    "LiveCacheHybridActivity",
                                    "");
                    return;
                }
                LoadingWebActivity info = (LoadingWebActivity) hybridParamsInfo;
                // A null params object, or any loadingType other than 0, leaves the current
                // loading view in place; only type 0 switches to the main view here.
                if (info != null && info.loadingType == 0) {
                    getProviderFactory().getLoadingProvider().showMainView();
                    Arc.writeLogWithType("hall",
                            2,
                            "zbapp_LiveCacheHybridActivity",
                            "onPageFinished() showMainView url = " + url,
                            "createPageStatusListener",
                            "LiveCacheHybridActivity",
                            "");
                }
            }
        };
    }

    // 出错时在根视图上挂出临时的错误标题栏
    private void handleTempErrorTitleBarWhenErrorHappened(String errorTitle) {
        // Every caller passes null as the title. Nothing is attached when params are missing or
        // hideTitle is set, so pages that hide their title never get the error bar.
        if (hybridParamsInfo != null && !hybridParamsInfo.hideTitle) {
            titleBarRender.attachTo(mRootView).setTitle(errorTitle);
        }
    }

    @Override
    public WebViewCallback createUrlLoader() {
        return new WebViewUrlLoader();
    }

    /**
     * Factory the base activity consults for the back-press, loading and log providers. The
     * loading provider's reload also refreshes the title bar and logs with type 3.
     */
    @Override
    public PageProviders createProviderFactory() {
        return new DefaultPageProviders() {

            @Override
            public BackPressedProvider createBackPressedProvider() {
                return new ExitDialogActivity();
            }

            @Override
            public LoadingView2 createLoadingProvider() {
                return new LiveHybridSwitchPresenter() {
                    @Override
                    public void onRequestReload() {
                        super.onRequestReload();
                        titleBarRender.refresh();
                        Arc.writeLogWithType("hall", 3, "zbapp_LiveCacheHybridActivity", "onRequestReload", "createLoadingProvider", "LiveCacheHybridActivity", "");
                    }
                };
            }

            @Override
            public PlaybackControl2 createNlogProvider() {
                return new DeviceUtilsBridge();
            }
        };
    }

    /**
     * Adaptation is decided once and cached in needAdapt: -1 means not yet decided, 1 means adapt,
     * 0 means plain. Adapting needs both a tablet screen and that exact package name; for example,
     * a tablet running under any other package name gets 0 and always receives the unadapted
     * resources.
     */
    @Override
    public Resources getResources() {
        if (needAdapt == -1) {
            needAdapt = ScreenDensityUtil.isTablet(BaseAppManager.getApplication()) && getPackageName().equals("com.syronix.airclass") ? 1 : 0;
        }
        if (needAdapt == 1) {
            return ResourcesAdapter.adapt(super.getResources(), this);
        } else {
            return super.getResources();
        }
    }

    /**
     * Tri-state cache for getResources; it starts at -1 so that the first call computes it.
     */
    private int needAdapt = -1;

    /**
     * Debug overlay: a blue "LiveHybrid" label in the inner root layout that hides itself when
     * tapped, plus registration of the web view with ActionManager. Requires inner_rootlayout to
     * be a RelativeLayout.
     */
    @Override
    public void initTest() {
        RelativeLayout layout = (RelativeLayout) findViewById(R.id.inner_rootlayout);
        final TextView textView = new TextView(this);
        textView.setBackgroundColor(Color.parseColor("#0000ff"));
        textView.setText("LiveHybrid");
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                textView.setVisibility(View.GONE);
            }
        });
        layout.addView(textView, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
        ActionManager.getInstance().registerWebView(webView);
    }

    /**
     * Adds the full-size native container to the root's first child. That child is cast to
     * RelativeLayout, so any other type throws. An empty root leaves containerView null, and
     * container views are then ignored.
     */
    public void initCocosView() {
        if (mRootView != null && mRootView.getChildCount() > 0) {
            RelativeLayout vContainer = (RelativeLayout) mRootView.getChildAt(0);
            if (vContainer != null) {
                containerView = new FrameLayout(this);
                vContainer.addView(containerView, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }
        }
    }

    /**
     * Creates the native container before the base class sets up the web view.
     */
    @Override
    public void initWebView() {
        initCocosView();
        super.initWebView();
    }

    /**
     * The flag is inverted: true hides the web view with GONE, false makes it visible;
     * containerView itself is not touched.
     */
    public void showCocosView(boolean isShow) {
        if (webView != null) {
            webView.setVisibility(isShow ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * Event id 10 on the main thread: logs, then walks every HybridWebView the helper finds in
     * this activity and reloads each non-null one.
     */
    @Subscribe(eventId = 10, threadMode = ThreadMode.MAIN)
    public void loginRefreshWebView(AnnounceTextEvent event) {
        Arc.writeLogWithType("hall",
                2,
                "zbapp_LiveCacheHybridActivity",
                "接收到eventbus -- login " + this.getClass().getName(),
                "loginRefreshWebView",
                "LiveCacheHybridActivity",
                "");
        HybridWebViewLifecycleHelper.traverse(this, new HybridWebViewLifecycleHelper.Visitor() {
            @Override
            public void visit(HybridWebView webView) {
                if (webView != null) {
                    webView.reload();
                    Arc.writeLogWithType("hall",
                            2,
                            "zbapp_LiveCacheHybridActivity",
                            "webView -- reload  " + webView.getClass().getName(),
                            "loginRefreshWebView.visit",
                            "LiveCacheHybridActivity",
                            "");
                }
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d("cuotiben", "onCrease：" + hashCode());
        // A non-null bundle means the system is recreating the activity.
        if (null != savedInstanceState) {
            isRestore = true;
        }
        // Pairs with unregister in onDestroy; the @Subscribe methods receive nothing before this
        // line.
        EventBus.register(this);
        Arc.writeLogWithType("hall",
                2,
                "zbapp_LiveCacheHybridActivity",
                "onCreate() 网页开始加载",
                "onCreate",
                "LiveCacheHybridActivity",
                "");
        mLiveHybridParamsInfo = (LoadingWebActivity) hybridParamsInfo;
        // A hideLoading value of 0 shows the loading view. The base class's own default loading is
        // off because isDefaultLoadingEnable returns false.
        if (mLiveHybridParamsInfo != null && mLiveHybridParamsInfo.hideLoading == 0) {
            getProviderFactory().getLoadingProvider().showLoadingView();
            Arc.writeLogWithType("hall",
                            2,
                            "zbapp_LiveCacheHybridActivity",
                            "Webview load url = " + mLiveHybridParamsInfo.url + " , 设置颜色异常:" + mLiveHybridParamsInfo.backgroundColor,
                            "onCreate",
                            "LiveCacheHybridActivity",
                            "");
        }
        // The stored color has no leading '#', so one is prepended: "ffffff" becomes "#ffffff". A
        // value that Color.parseColor rejects, such as "zz", throws IllegalArgumentException,
        // which is logged and leaves the background unchanged.
        if (mLiveHybridParamsInfo != null && !TextUtils.isEmpty(mLiveHybridParamsInfo.backgroundColor)) {
            try {
                webView.setBackgroundColor(Color.parseColor("#" + mLiveHybridParamsInfo.backgroundColor));
            } catch (IllegalArgumentException e) {
                Arc.writeLogWithType("hall",
                        2,
                        "zbapp_backgroundColor",
                        "设置颜色异常:" + mLiveHybridParamsInfo.backgroundColor,
                        "onCreate",
                        "LiveCacheHybridActivity",
                        "");
            }
        }
        int orientation = getResources().getConfiguration().orientation;
        // Released and nulled in onDestroy.
        keyBoardHelper = new KeyboardAdjustHelper(this, webView);
        // The controller's error-page flag is on only when the switch's match value is 1.
        h5PluginController = new H5PluginController(this, SwitchConfig2.getSwitch(SwitchKey.h5PluginErrorPage).match == 1);

        // Runs last, after the web view background, params and plugin controller are set.
        initPreClassContainerManager();
    }

    private void startRecordLog() {
    }

    private void stopRecordLog() {
    }

    /**
     * Registers this activity with the container manager singleton as both host and view callback.
     * The factory builds a new PreClassContainerPresenter for every container and ignores both
     * ids.
     */
    private void initPreClassContainerManager() {
        // Defaults to false when the caller never set the extra; the value is only logged.
        boolean canReleaseContainer = getIntent().getBooleanExtra(COCOS_FRAMEWORK_QTE_DOWN_COMPLETE, false);
        Log.d("cuotiben", "PreClassContainerManager init");
        PreClassContainerManager.getInstance().init(this, this, new PreClassContainerBizInstanceI() {

            @Override
            public IContainerPresenter initBizContainer(PreClassContainerManager manager,
                                                        long containerId,
                                                        long activityId) {
                return new PreClassContainerPresenter();
            }
        });
        Log.d("cuotiben", "PreClassContainerManager 当前是否可以初始化容器：" + canReleaseContainer);
        // Finishes this activity when a broadcast with the finish action arrives; any other action
        // that reaches it is ignored.
        closeReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                Log.d("cuotiben", "closeReceiver onReceive :");
                if ("com.baidu.homework.action.finish.activity".equals(intent.getAction())) {
                    finish();
                }
            }
        };
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.baidu.homework.action.finish.activity");

        // Registered as not exported, so other apps cannot deliver to it; onDestroy unregisters
        // it.
        ContextCompat.registerReceiver(this, closeReceiver, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    /**
     * Loading visibility is handled instead through the loading provider in onCreate and
     * onPageFinished.
     */
    @Override
    public boolean isDefaultLoadingEnable() {
        return false;
    }

    /**
     * 接收eventbus通知,在webview中执行传入的js
     */
    @Subscribe(eventId = 42, threadMode = ThreadMode.MAIN)
    public void callWebJs(AnnounceTextEvent<String> event) {
        String s = event.getData();
        Arc.writeLogWithType("hall",
                2,
                "zbapp_LiveCacheHybridActivity",
                " callWebJs eventType=[" + event.getEventType() + "] data[ " + s + " ]",
                "callWebJs",
                "LiveCacheHybridActivity",
                "");
        // Null or empty data is dropped after it has been logged; otherwise the string goes to
        // loadUrl unchanged.
        if (TextUtil.isEmpty(s)) {
            return;
        }
        // Uses getHybridWebView rather than the webView field; nothing runs when it returns null.
        CacheHybridWebView webView = getHybridWebView();
        if (null != webView) {
            webView.loadUrl(s);
        }
    }

    /**
     * State 1 with a non-empty callback name starts monitoring; any other event, null included,
     * stops it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void callWebJsVolume(VolumeActionEvent event) {
        if (event != null && event.state == 1 && !TextUtils.isEmpty(event.notifyMethod)) {
            startMonitorVolumeChange(event.notifyMethod);
        } else {
            endMonitorVolumeChange();
        }
    }

    /**
     * Tear-down order: container manager, sticky event 43, bus subscription, volume observer,
     * keyboard helper, title bar, plugin controller, broadcast receiver. SystemUtil.killProcess is
     * called last, after all of them.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        PreClassContainerManager.getInstance().release();
        EventBus.removeStickyEvent(43);
        EventBus.unregister(this);
        endMonitorVolumeChange();
        if (null != keyBoardHelper) {
            keyBoardHelper.release();
            keyBoardHelper = null;
        }
        titleBarRender.refresh();
        if (null != h5PluginController) {
            h5PluginController.onDestroy();
            h5PluginController.release();
        }
        Log.d("cuotiben", "onDestroy：" + hashCode());
        // Clearing the field keeps unregisterReceiver, which throws for an unknown receiver, from
        // running twice.
        if (closeReceiver != null) {
            unregisterReceiver(closeReceiver);
            closeReceiver = null;
        }
        SystemUtil.killProcess();
    }

    @Override
    public void onStart() {
        super.onStart();
        if (null != h5PluginController) {
            h5PluginController.onStart();
        }
        Log.d("cuotiben", "onStart：" + hashCode());
    }


    /**
     * keepAlive is passed as false when there are no params; onPause and onStop use the same rule.
     */
    @Override
    public void onResume() {
        super.onResume();
        isPause = false;
        if (null != h5PluginController) {
            h5PluginController.onResume((null != hybridParamsInfo) ? hybridParamsInfo.keepAlive : false);
        }
        ActionManager.getInstance().onActivityResume(this);
        PreClassContainerManager.getInstance().onResumeFromActivity();
    }

    @Override
    public void onStop() {
        super.onStop();
        if (null != h5PluginController) {
            h5PluginController.onStop((null != hybridParamsInfo) ? hybridParamsInfo.keepAlive : false);
        }
        Log.d("cuotiben", "onStop：" + hashCode());
    }

    @Override
    public void onPause() {
        super.onPause();
        isPause = true;
        if (null != h5PluginController) {
            h5PluginController.onPause((null != hybridParamsInfo) ? hybridParamsInfo.keepAlive : false);
        }
        ActionManager.getInstance().onActivityPause();
        PreClassContainerManager.getInstance().onPauseFromActivity();
    }


    /**
     * Wraps the call so it runs only if the page defines the function; runJsCommand("onShow", "1")
     * evaluates javascript:if(window&&window.onShow){window.onShow(1)}void(0); The param is
     * inserted verbatim, so a string argument must arrive already quoted.
     */
    public void runJsCommand(String funcitonName, String param) {
        String jsCommand = "javascript:if(window&&window." + funcitonName + "){window." + funcitonName + "(" + param + ")}void(0);";
        if (null != webView) {
            webView.evaluateJavascript(jsCommand, null);
        }
    }

    /**
     * Only request codes 10103 and 10104 go to Tencent.onActivityResultData, with the listener
     * from setIUiListener. Every result, those two included, is then passed to the container
     * manager.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 10103 || requestCode == 10104) {
            Tencent.onActivityResultData(requestCode, resultCode, data, mIUiListener);
        }
        PreClassContainerManager.getInstance().onGetActivityResult(requestCode, resultCode, data);
    }

    /**
     * Last value passed to setRequestedOrientation; it starts at 0, which equals
     * ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE.
     */
    int orientation;

    /**
     * Compares the new configuration with the last requested orientation, using 0 for landscape
     * and 1 for portrait as in ActivityInfo. A match does nothing. On a mismatch with a landscape
     * or portrait request, the request is repeated after 1000 ms; for example, orientation 1 with
     * a landscape config re-requests 1. Other requested values are only logged.
     */
    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        int newOrientation = newConfig.orientation;
        if ((newOrientation == Configuration.ORIENTATION_LANDSCAPE && orientation == 0)
                || (newOrientation == Configuration.ORIENTATION_PORTRAIT && orientation == 1)
        ) {
            //什么都不做
        } else {
            if (orientation == 0 || orientation == 1) {
                // Copied so the delayed call repeats the value from this moment, even if
                // orientation changes within the second.
                int savedOrientation = orientation;
                TaskScheduler2.postDelayed(new ActivityWorker(new WeakReference<>(this)) {
                    @Override
                    public void doSth() {
                        setRequestedOrientation(savedOrientation);
                    }
                }, 1000);
            }
            Log.e("onConfigurationChanged", "changeList: " + newConfig);
        }
    }

    /**
     * Records every request, including the delayed re-request from onConfigurationChanged, so
     * later configuration changes compare against it.
     */
    @Override
    public void setRequestedOrientation(int requestedOrientation) {
        super.setRequestedOrientation(requestedOrientation);
        orientation = requestedOrientation;
        Log.e("setRequestedOrientation", "orientation: " + requestedOrientation);
    }

    private void handleScreenOrientation() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            if (DeviceHelper.isHuawei() == false || !Build.MODEL.contains("BKK-AL10")) {
                return;
            }
            List<Activity> activityList;
            activityList = ActivityStack.getActivityList();
            if (activityList != null && activityList.size() >= 2) {
                Configuration config = activityList.get(activityList.size() - 2).getResources().getConfiguration();
                Arc.writeLogWithType("hall", 2, "zbapp_finish", "设置屏幕方向", "handleScreenOrientation", TAG, "");
                if (config.orientation == Configuration.ORIENTATION_PORTRAIT) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
                } else if (config.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
                }
            }
        }
    }

    private boolean hasIndexActivity() {
        try {
            List<Activity> activityList;
            activityList = ActivityStack.getActivityList();
            if (activityList != null && !activityList.isEmpty()) {
                for (Activity a : activityList) {
                    if (a == null || !a.getComponentName().getClassName().equals(ServiceProvider.get(IndexService.class).getIndexClassName())) {
                        continue;
                    }
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * The super call keeps the base actions; these two are added under the names the page invokes.
     */
    @Override
    public void registerAction() {
        super.registerAction();
        webView.registerHereditrayAction("requestDataFromNative", new LiveWebViewAction());
        webView.registerHereditrayAction("loadingTypeClose", new LiveCloseGradeLoadingAction());
    }

    public boolean currentIsRestore() {
        return isRestore;
    }

    /**
     * Called by the container manager through IContainerAddCallback. A null view or a missing
     * container is ignored; null layout params become match-parent in both directions.
     */
    @Override
    public void addContainerView(View view, ViewGroup.LayoutParams layoutParams) {
        if (null == containerView || null == view) {
            return;
        }
        if (layoutParams == null) {
            // 用默认值
            layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        containerView.addView(view, layoutParams);
    }

    /**
     * Does nothing when there is no container.
     */
    @Override
    public void removeContainerView(View view) {
        if (null != containerView) {
            containerView.removeView(view);
        }
    }

    public H5PluginController getH5PluginController() {
        return h5PluginController;
    }

    /**
     * Keeps at most one registered observer: if one exists and is registered, the call only sets
     * the flag. The max volume is read once at registration. Each change sends NATIVE_CALLBACK a
     * JSON object; for example, volume 6 of max 15 gives
     * {"action_type":name,"data":{"data":{"volume":0.4},"code":0,"msg":"success"}}.
     */
    private void startMonitorVolumeChange(String callbackFunName) {
        needMonitorVolumeChange = true;
        // Creates the observer only when none exists; an existing but unregistered one is reused
        // with a new listener.
        if (volumeObserver == null || !volumeObserver.isRegistered()) {
            if (null == volumeObserver) {
                volumeObserver = new VolumeChangeObserver(this);
            }
            final int maxVolume = volumeObserver.getMaxVolume();
            volumeObserver.setListener(new VolumeChangeObserver.VolumeChangeListener() {
                @Override
                public void onVolumeChanged(int volume) {
                    JSONObject response = new JSONObject();
                    try {
                        JSONObject data = new JSONObject();
                        // Cast to float before dividing, because integer division would turn every
                        // volume below the maximum into 0.
                        data.put("volume", (float) volume / maxVolume);
                        JSONObject basicInfo = new JSONObject();
                        basicInfo.put("data", data);
                        basicInfo.put("code", 0);
                        basicInfo.put("msg", "success");
                        response.put("action_type", callbackFunName);
                        response.put("data", basicInfo);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // The response object is placed directly inside the script call, so the page
                    // receives it as an object literal.
                    String javaCallBackFun = "javascript:NATIVE_CALLBACK(" + response.toString() + ");void(0);";
                    webView.loadUrl(javaCallBackFun);
                }
            });
            volumeObserver.register();
        }
    }

    /**
     * Dropping the observer means the next start builds a fresh one with a new listener and a new
     * max volume.
     */
    private void endMonitorVolumeChange() {
        needMonitorVolumeChange = false;
        if (volumeObserver != null) {
            volumeObserver.unregister();
            volumeObserver = null;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (needMonitorVolumeChange && (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN || keyCode == KeyEvent.KEYCODE_VOLUME_UP)) {
            // volumeObserver is non-null here, because the flag is set only in
            // startMonitorVolumeChange, which creates it, and is cleared together with nulling it.
            // The key is consumed, so the base key handling never sees it.
            volumeObserver.adjustVolumeByKey(keyCode);
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Creates a loading view with type 0 and shows it over this activity.
     */
    public void showLoading() {
        loadingView = new PrClassCommonLoadingView(0);
        loadingView.show(this);
    }

    /**
     * A second call finds null and does nothing.
     */
    public void closeLoading() {
        if (loadingView != null) {
            loadingView.closePage();
            loadingView = null;
        }
    }

    /**
     * Every setter writes extras into one Intent and returns the builder for chaining. build
     * returns that same Intent, so setters called after build still change it.
     */
    public static class PreLiveCacheHybridBuilder {

        public Intent intent;

        public PreLiveCacheHybridBuilder(Context context) {
            // The explicit component pins the intent to this activity class.
            intent = new Intent(context, PreLiveCacheHybridActivity.class);
        }

        public PreLiveCacheHybridBuilder setUrl(String url) {
            intent.putExtra("url", url);
            return this;
        }

        /**
         * Writes the same title under both keys.
         */
        public PreLiveCacheHybridBuilder setTitle(String title) {
            intent.putExtra("staticTitle", title);
            intent.putExtra("ZybStaticTitle", title);
            return this;
        }

        public PreLiveCacheHybridBuilder setLoadingType(int loadingType) {
            intent.putExtra("loadingType", loadingType);
            return this;
        }

        public PreLiveCacheHybridBuilder setX5KitEnabled(boolean isX5Kit) {
            intent.putExtra("isX5Kit", isX5Kit);
            return this;
        }

        /**
         * Sets the flag read by initPreClassContainerManager.
         */
        public PreLiveCacheHybridBuilder setCocosFrameworkDownComplete(boolean isComplete){
            intent.putExtra(COCOS_FRAMEWORK_QTE_DOWN_COMPLETE,isComplete);
            return this;
        }

        /**
         * 直接塞入页面传过来的Html页面
         *
         * @param html 输入的内容
         */
        public PreLiveCacheHybridBuilder setHtml(String html) {
            intent.putExtra("inputHtml", html);
            return this;
        }

        public PreLiveCacheHybridBuilder setSwapBackEnable(boolean scrollbackEnabled) {
            intent.putExtra("enableSlipBack", scrollbackEnabled);
            return this;
        }

        /**
         * 保持屏幕常亮
         */
        public PreLiveCacheHybridBuilder setKeepScreenOn(boolean keep) {
            intent.putExtra("keep", keep);
            return this;
        }

        /**
         * Stores a whole params object in one extra, alongside the individual keys the other
         * setters write.
         */
        public PreLiveCacheHybridBuilder setBaseHybridParamsInfo(BaseWebActivity paramsInfo) {
            intent.putExtra("HybridParamsInfo", paramsInfo);
            return this;
        }

        public PreLiveCacheHybridBuilder setPostParams(int functionID, String params) {
            intent.putExtra("postFunction", functionID);
            intent.putExtra("postParam", params);
            return this;
        }

        public PreLiveCacheHybridBuilder setForbidBack(boolean forbidBack) {
            intent.putExtra("forbidBack", forbidBack);
            return this;
        }

        /**
         * 设置是否展示分享
         *
         * @param commonShareBean can be null
         */
        public PreLiveCacheHybridBuilder setShowShareBtn(boolean isShow, CoreShareWebAction.CommonShareBean commonShareBean) {
            // With a null bean only the flag is written, so no newShareBean extra exists.
            intent.putExtra("isNewShareDialog", isShow);
            if (null != commonShareBean) {
                intent.putExtra("newShareBean", commonShareBean);
            }
            return this;
        }

        public PreLiveCacheHybridBuilder setHideNav(int hide) {
            intent.putExtra("hideNav", hide);
            return this;
        }

        public PreLiveCacheHybridBuilder setHideStatus(int hide) {
            intent.putExtra("hideStatus", hide);
            return this;
        }

        public PreLiveCacheHybridBuilder setIsLandscape(int isLandscape) {
            intent.putExtra("isLandscape", isLandscape);
            return this;
        }

        public PreLiveCacheHybridBuilder setLandscapeType(int isLandscape) {
            intent.putExtra("landscapeType", isLandscape);
            return this;
        }

        public PreLiveCacheHybridBuilder setStaBarFull(int isStaBarFull) {
            intent.putExtra("staBarFull", isStaBarFull);
            return this;
        }

        public PreLiveCacheHybridBuilder setIsFinish(boolean isFinish) {
            intent.putExtra("isFinish", isFinish);
            return this;
        }

        /**
         * Writes all five dialog extras, null strings included.
         */
        public PreLiveCacheHybridBuilder setDialog(String title, String subTitle, String positive_text, String negative_text, int close_btn) {
            intent.putExtra("dialogTitle", title);
            intent.putExtra("dialogSubTitle", subTitle);
            intent.putExtra("dialogPositiveText", positive_text);
            intent.putExtra("dialogNegativeText", negative_text);
            intent.putExtra("dialogCloseBtn", close_btn);

            return this;
        }

        public Intent build() {
            return intent;
        }


    }

    /**
     * Needs to be set before request 10103 or 10104 returns; otherwise onActivityResult passes
     * null to Tencent.
     */
    public void setIUiListener(IUiListener iUiListener) {
        mIUiListener = iUiListener;
    }


}
