/*
 * Hosts a cached hybrid web page as an Android screen. It takes a web view from a pool or creates
 * one, inserts it into the inner root layout, and switches among loading, error, no-network and
 * main views based on page and load callbacks. A lifecycle cleaner can drop the web view through
 * remove(); the next onResume rebuilds it through initWebView at the same child index. Event-bus
 * subscribers reload pages, run script URLs, and turn volume-key monitoring on or off, which
 * changes how onKeyDown handles volume keys. A nested builder writes launch extras, and an
 * optional touch listener ignores repeat taps within 500 ms.
 */
package com.baidu.homework.activity.live.web;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.baidu.media.LoadingWebActivity;
import com.baidu.media.ActionManager;
import com.baidu.media.ActivityStack;
import com.baidu.media.PageProviders;
import com.baidu.media.DefaultPageProviders;
import com.baidu.media.EventBus;
import com.baidu.media.ResourcesAdapter;
import com.baidu.media.LoadingView2;
import com.baidu.media.TaggedLogger;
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
import com.baidu.media.AppContext2;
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
import com.syronix.airclass.R;
import com.syronix.arc.gate.Arc;
import com.syronix.common.web.WebView;
import com.syronix.hybrid.HybridWebViewLifecycleHelper;
import com.syronix.hybrid.util.WebViewPoolUtil;
import com.syronix.page.activity.BaseCacheHybridActivity;
import com.syronix.plugin.H5PluginController;
import com.syronix.spi.provider.ServiceProvider;
import com.syronix.spi.service.index.IndexService;
import com.syronix.spi.service.intent.IntentEnum;
import com.syronix.spi.service.intent.IntentService;
import com.syronix.widget.CacheHybridWebView;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

@Route(path = "/common/live/cachewebpage")
public class LiveCacheHybridActivity extends BaseCacheHybridActivity implements
        LiveHybridBackStageCleaner.RemoveAction, com.baidu.media.PrimarySwitchHost {
    public static final String TAG = "LiveCacheHybridActivity";
    /**
     * Query parameter that turns on tap throttling when its value is exactly "1".
     */
    private static final String TAP_THROTTLE_QUERY_KEY = "disableMulTap";
    private static final long WEBVIEW_TAP_DEBOUNCE_MS = 500L;
    private static final TaggedLogger log = new TaggedLogger(TAG, true);

    private WebErrorTitleBar.Installer titleBarRender = WebErrorTitleBar.Installer.create();
    /**
     * Cached tri-state filled lazily by getResources: -1 means not yet computed, 1 means resources
     * are adapted, 0 means plain resources are returned.
     */
    private int needAdapt = -1;
    private KeyboardAdjustHelper keyBoardHelper;
    //加载样式
    private int mBookLoadingType = 1;
    private IUiListener mIUiListener;
    /**
     * Not read anywhere in this class.
     */
    private int logTaskSwitch = 0;

    /**
     * The same object as hybridParamsInfo, cast to its concrete type; assigned only in
     * initWebView, so it stays null until that method runs.
     */
    private LoadingWebActivity mLiveHybridParamsInfo;
    /**
     * Created in onCreate and sent the start, resume, pause, stop and destroy events; the
     * keepAlive flag from the params decides how pause, resume and stop behave.
     */
    protected H5PluginController h5PluginController;

    /** The controller of the H5 plugins opened over this page (null until created). */
    public H5PluginController getH5PluginController() {
        return h5PluginController;
    }

    /** 记录所属容器的索引位置。 */
    private int webviewIndexInParent = -1;

    /**
     * Supplies the back-press, logging and loading providers. The loading provider must stay a
     * LiveHybridSwitchPresenter because closePrimarySwitchView casts it back to that type.
     */
    @Override
    public PageProviders createProviderFactory() {
        return new DefaultPageProviders() {
            @Override
            public BackPressedProvider createBackPressedProvider() {
                return new ExitDialogActivity();
            }

            @Override
            public PlaybackControl2 createNlogProvider() {
                return new DeviceUtilsBridge();
            }

            @Override
            public LoadingView2 createLoadingProvider() {
                return new LiveHybridSwitchPresenter() {
                    @Override
                    public void onRequestReload() {
                        // A reload also refreshes the error title bar so it matches the new
                        // attempt.
                        super.onRequestReload();
                        titleBarRender.refresh();
                        Arc.writeLogWithType("hall", 3, "zbapp_LiveCacheHybridActivity", "onRequestReload",
                                "createLoadingProvider", "LiveCacheHybridActivity", "");
                    }
                };
            }
        };
    }

    @Override
    public WebViewCallback createUrlLoader() {
        return new WebViewUrlLoader();
    }

    @Override
    public BaseWebActivity createHybridParamsInfo() {
        return new LoadingWebActivity();
    }

    /**
     * Turns web view callbacks into view switches: an error shows the retry view, and a finished
     * page shows either the no-network view or the main view.
     */
    @Override
    public PageStatusListener createPageStatusListener() {
        return new PageStatusListener() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // isReceivedError is inherited state set by the error path. When it is true, a
                // finished load still counts as failed, so the no-network view replaces the page.
                if (isReceivedError) {
                    getProviderFactory().getLoadingProvider().showNoNetworkView();
                    // 展示 title
                    handleTempErrorTitleBarWhenErrorHappened(null, mBookLoadingType == 2
                            || mBookLoadingType == 3);
                } else if (hybridParamsInfo != null &&
                        ((LoadingWebActivity) hybridParamsInfo).loadingType == 0) {
                    // Only loading type 0 reveals the page here; for other types the loading view
                    // stays until other code closes it.
                    getProviderFactory().getLoadingProvider().showMainView();
                }
                Arc.writeLogWithType("hall", 2, "zbapp_LiveCacheHybridActivity",
                        "onPageFinished() isReceivedError: " + isReceivedError + ", url = " + url,
                        "createPageStatusListener", "LiveCacheHybridActivity", "");
            }

            @Override
            public void onFeResourceRetrySuccess() {
                super.onFeResourceRetrySuccess();
                if (titleBarRender != null) {
                    titleBarRender.refresh();
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                getProviderFactory().getLoadingProvider().showLoadingErrorRetry();
                handleTempErrorTitleBarWhenErrorHappened(null, false);
                Arc.writeLogWithType("hall", 4, "zbapp_LiveCacheHybridActivity",
                        "onReceivedError() errorCode = " + errorCode + " description : " + description
                        + " failingUrl = " + failingUrl, "onReceivedError", "LiveCacheHybridActivity", "");

            }
        };
    }

    @Override
    public CacheHybridWebView.UrlLoadListener createUrlLoadListener() {
        // Covers failures of the caching loader itself, which arrive as an IOException. They get
        // the same retry view and title bar as a web view error.
        return new CacheHybridWebView.UrlLoadAdapter() {
            @Override
            public void onError(WebView view, IOException exception, String url) {
                super.onError(view, exception, url);
                getProviderFactory().getLoadingProvider().showLoadingErrorRetry();
                handleTempErrorTitleBarWhenErrorHappened(null, false);
                Arc.writeLogWithType("hall", 4, "zbapp_LiveCacheHybridActivity",
                        "onError Exception = " + exception.getMessage() + " url = " + url, "onReceivedError",
                        "LiveCacheHybridActivity", "");
            }
        };
    }

    /**
     * Reuses a pooled web view when one exists and otherwise creates one with the same file-schema
     * setting. It then inserts the view at the index recorded by removeWebView so it keeps its old
     * z-order among its siblings.
     */
    @Override
    public CacheHybridWebView createWebView() {
        CacheHybridWebView webView = WebViewPoolUtil.getInstance().getWebView(this, hybridParamsInfo.allowFileSchema);

        if (webView == null) {
            webView = new CacheHybridWebView(this, hybridParamsInfo.allowFileSchema);
        }

        RelativeLayout relativeLayout = mRootView.findViewById(R.id.inner_rootlayout);
        // The saved index may be stale if the layout lost children in the meantime. For example,
        // index 2 with only one child is out of range, so it falls back to -1, which appends at
        // the end. Index 2 with two children is still accepted and inserts last.
        if (webviewIndexInParent > relativeLayout.getChildCount()) {
            webviewIndexInParent = -1;
        }
        relativeLayout.addView(webView, webviewIndexInParent, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams
                .MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        webView.setContainerName(this.getClass().getName());
        webView.setContainerCreateTime(System.currentTimeMillis());
        return webView;
    }

    /**
     * Called by LiveHybridBackStageCleaner after initWebView registered this activity with it.
     */
    @Override
    public void remove() {
        removeWebView();
    }

    /** 额外的资源回收 */
    private void removeWebView() {
        // A finishing or destroyed activity is left to its normal teardown, so the web view is not
        // released here.
        if (isDestroyed() || isFinishing()) return;

        ViewGroup parent = mRootView.findViewById(R.id.inner_rootlayout);
        CacheHybridWebView targetWebView = null;
        // Scans every child, so the index and view kept are those of the last CacheHybridWebView
        // in the layout.
        for (int i = 0; i < parent.getChildCount(); i++) {
            if (parent.getChildAt(i) instanceof CacheHybridWebView) {
                webviewIndexInParent = i;
                targetWebView = (CacheHybridWebView) parent.getChildAt(i);
            }
        }
        if (targetWebView == null) return;

        // The log records whether the view found in the layout is the same as the webView field;
        // the field is the one that gets released.
        log.i("webviewRelease", "removeWebView: " + (targetWebView == webView));

        LiveHybridBackStageCleaner.INSTANCE.releaseWebView(webView, mHybridController);

        if (keyBoardHelper != null) {
            keyBoardHelper.release();
        }
        keyBoardHelper = null;
        // Clearing webView makes the next onResume see null and rebuild the page through
        // initWebView.
        mHybridController = null;
        webView = null;
    }

    /**
     * Builds the page on top of the base setup. It also runs again from onResume after the cleaner
     * removed the web view, which registers this activity with the cleaner once more.
     */
    @Override
    public void initWebView() {
        super.initWebView();
        // The keyboard helper is only created when the screen is landscape at build time; in
        // portrait, keyBoardHelper stays null.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            keyBoardHelper = new KeyboardAdjustHelper(this, webView);
        }
        Arc.writeLogWithType("hall", 2, "zbapp_LiveCacheHybridActivity", "onCreate() 网页开始加载", "onCreate",
                "LiveCacheHybridActivity", "");
        // This must be assigned before installTapThrottleIfNeeded, because isTapThrottleEnabled
        // reads the URL from this field.
        this.mLiveHybridParamsInfo = (LoadingWebActivity) hybridParamsInfo;
        installTapThrottleIfNeeded();
        // hideLoading equal to 0 means the loading view is shown while the page loads.
        if (mLiveHybridParamsInfo != null && mLiveHybridParamsInfo.hideLoading == 0) {
            getProviderFactory().getLoadingProvider().showLoadingView();
            Arc.writeLogWithType("hall", 2, "zbapp_LiveCacheHybridActivity", "Webview load url = "
                    + mLiveHybridParamsInfo.url
                    + " , 设置颜色异常:" + mLiveHybridParamsInfo.backgroundColor, "onCreate",
                    "LiveCacheHybridActivity", "");
        }
        if (mLiveHybridParamsInfo != null && !TextUtils.isEmpty(mLiveHybridParamsInfo.backgroundColor)) {
            try {
                // The color is given without a leading '#'. Color.parseColor throws
                // IllegalArgumentException for text it cannot parse; that is logged and the
                // default background stays.
                webView.setBackgroundColor(Color.parseColor("#" + mLiveHybridParamsInfo.backgroundColor));
            } catch (IllegalArgumentException e) {
                Arc.writeLogWithType("hall", 2, "zbapp_backgroundColor",
                        "设置颜色异常:" + mLiveHybridParamsInfo.backgroundColor, "onCreate",
                        "LiveCacheHybridActivity", "");
            }
        }
        if (mLiveHybridParamsInfo != null) {
            mBookLoadingType = mLiveHybridParamsInfo.loadingType;
        }
        // 注册清除动作
        LiveHybridBackStageCleaner.INSTANCE.registerLifecycleCleanAction(this, this);
    }

    private void startRecordLog() {
    }

    private void stopRecordLog() {
    }

    /**
     * Reloads every hybrid web view in this activity that the helper traverses.
     */
    @Subscribe(eventId = 10, threadMode = ThreadMode.MAIN)
    public void loginRefreshWebView(AnnounceTextEvent ann) {
        Arc.writeLogWithType("hall", 2, "zbapp_LiveCacheHybridActivity",
                "接收到eventbus -- login " + this.getClass().getName(), "loginRefreshWebView",
                "LiveCacheHybridActivity", "");
        HybridWebViewLifecycleHelper.traverse(this, new HybridWebViewLifecycleHelper.Visitor() {
            @Override
            public void visit(HybridWebView hybridWebView) {
                if (hybridWebView != null) {
                    hybridWebView.reload();
                    Arc.writeLogWithType("hall", 2, "zbapp_LiveCacheHybridActivity",
                            "webView -- reload  " + hybridWebView.getClass().getName(), "loginRefreshWebView.visit",
                            "LiveCacheHybridActivity", "");
                }
            }
        });
    }

    /**
     *  监听 JS 回调Native JS
     */
    @Subscribe(eventId = 42, threadMode = ThreadMode.MAIN)
    public void callWebJs(AnnounceTextEvent<String> event) {
        String url = event.getData();
        Arc.writeLogWithType("hall", 2, "zbapp_LiveCacheHybridActivity",
                " callWebJs eventType=[" + event.getType() + "] data[ " + url + " ]", "callWebJs",
                "LiveCacheHybridActivity", "");
        if (!TextUtil.isEmpty(url)) {
            CacheHybridWebView webView = getHybridWebView();
            if (webView != null) {
                webView.loadUrl(url);
            }
        }
    }

    //监听音量键变化
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void callWebJsVolume(VolumeActionEvent event) {
        if (event != null && event.state == 1 && !TextUtils.isEmpty(event.notifyMethod)) {
            startMonitorVolumeChange(event.notifyMethod);
        } else {
            endMonitorVolumeChange();
        }
    }

    //监听音量键变化
    private boolean needMonitorVolumeChange;
    private VolumeChangeObserver volumeObserver;
    /**
     * Creates the observer on first use and registers a listener that reports volume changes to
     * the page.
     */
    private void  startMonitorVolumeChange(final String volumeListener) {
        needMonitorVolumeChange = true;
        // When the observer is already registered, only the flag is set; the existing listener,
        // and the callback name it captured, stay in place.
        if (null != volumeObserver && volumeObserver.isRegistered()) { //已存在，无需重复注册
            return;
        }
        if (null == volumeObserver){
            volumeObserver = new VolumeChangeObserver(this);
        }
        // The maximum is read once at registration and reused for every change.
        final int maxVolume = volumeObserver.getMaxVolume();
        volumeObserver.setListener(new VolumeChangeObserver.VolumeChangeListener() {
            @Override
            public void onVolumeChanged(int currentVolume) {
                JSONObject hrest = new JSONObject();
                try {
                    JSONObject data = new JSONObject();
                    // Scales the volume to 0..1; for example, a current volume of 7 with a maximum
                    // of 15 gives about 0.467.
                    float volume = (float)currentVolume / maxVolume;
                    data.put("volume", volume);
                    JSONObject object = new JSONObject();
                    object.put("data", data);
                    object.put("code", 0);
                    object.put("msg", "success");
                    // The page receives {"action_type": callback name, "data": {"data": {"volume":
                    // v}, "code": 0, "msg": "success"}} as the argument to NATIVE_CALLBACK.
                    hrest.put("action_type", volumeListener);
                    hrest.put("data", object);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                String url = "javascript:NATIVE_CALLBACK(" + hrest.toString() + ");void(0);";
                if (LiveCacheHybridActivity.this.webView != null){
                    LiveCacheHybridActivity.this.webView.loadUrl(url);
                }
            }
        });
        volumeObserver.register();
    }
    private void endMonitorVolumeChange() {
        needMonitorVolumeChange = false;
        if (null != volumeObserver) {
            volumeObserver.unregister();
            // Dropping the observer means the next start builds a new one with a new listener.
            volumeObserver = null;
        }
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While monitoring, volume keys are consumed and passed to the observer instead of the
        // default volume handling; volumeObserver is non-null whenever the flag is set.
        if (needMonitorVolumeChange && (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN || keyCode == KeyEvent.KEYCODE_VOLUME_UP)) {
            volumeObserver.adjustVolumeByKey(keyCode);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    public void initTest() {
            RelativeLayout relativeLayout = findViewById(R.id.inner_rootlayout);
            TextView tv = new TextView(this);
            tv.setBackgroundColor(Color.parseColor("#0000ff"));
            tv.setText("LiveHybrid");
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    tv.setVisibility(View.GONE);
                }
            });
            relativeLayout.addView(tv, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        ActionManager.getInstance().registerWebView(webView);
    }

    @Override
    public void onResume() {
        super.onResume();
        // A null web view here means the back-stage cleaner removed it, so the page is rebuilt.
        if (webView == null) {
            initWebView();

            // ActionManager registration happens only in QA or debug builds.
            if (AppContext2.isQaOrDebug() && webView != null) {
                ActionManager.getInstance().registerWebView(webView);
            }
        }
        if (h5PluginController != null) {
            h5PluginController.onResume(hybridParamsInfo != null && hybridParamsInfo.keepAlive);
        }
        ActionManager.getInstance().onActivityResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (h5PluginController != null) {
            h5PluginController.onPause(hybridParamsInfo != null && hybridParamsInfo.keepAlive);
        }
        ActionManager.getInstance().onActivityPause();
    }

    @Override
    public void onStart() {
        super.onStart();
        if (h5PluginController != null) {
            h5PluginController.onStart();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (h5PluginController != null) {
            h5PluginController.onStop(hybridParamsInfo != null && hybridParamsInfo.keepAlive);
        }
    }

    /**
     * Requires webView to exist; it adds two named native actions the page can call, in addition
     * to the base ones.
     */
    @Override
    public void registerAction() {
        super.registerAction();
        webView.registerHereditrayAction("requestDataFromNative", new LiveWebViewAction());
        webView.registerHereditrayAction("loadingTypeClose", new LiveCloseGradeLoadingAction());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Sticky event 43 is removed so a later instance does not receive it. Unregistering
        // balances the EventBus.register call in onCreate.
        EventBus.removeStickyEvent(43);
        EventBus.unregister(this);
        // Stops volume monitoring so the observer is not left registered after the activity is
        // gone.
        endMonitorVolumeChange();
        if (keyBoardHelper != null) {
            keyBoardHelper.release();
        }
        keyBoardHelper = null;
        titleBarRender.refresh();
        if (h5PluginController != null) {
            h5PluginController.onDestroy();
            h5PluginController.release();
        }
    }

    /**
     * Records the requested orientation so onConfigurationChanged can tell when the device has
     * moved away from it.
     */
    @Override
    public void setRequestedOrientation(int requestedOrientation) {
        super.setRequestedOrientation(requestedOrientation);
        this.orientation = requestedOrientation;
        Log.e("setRequestedOrientation", "orientation: " + requestedOrientation);
    }

    /**
     * The last requested orientation; 0 until setRequestedOrientation is first called.
     */
    int orientation;


    /**
     * Enforces a fixed orientation. When the new configuration differs from a requested plain
     * landscape or portrait, the request is posted again after 1000 ms.
     */
    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        //禁止旋转屏幕
        if ((newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE && orientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) ||
                (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT && orientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)) {
            return;
        }
        // Only the plain landscape and portrait requests are re-applied; sensor variants and other
        // values are left alone.
        if (orientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE || orientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            final int savedOrientation = orientation;
            // The worker holds the activity through a WeakReference, and the request value is
            // copied so a later change to the field does not affect this task.
            TaskScheduler2.postDelayed(new ActivityWorker(new WeakReference<Activity>(this)) {
                @Override
                public void doSth() {
                    LiveCacheHybridActivity.this.setRequestedOrientation(savedOrientation);
                }
            }, 1000);
        }
        Log.e("onConfigurationChanged", "changeList: "  + newConfig);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers for the event-bus subscribers of this class; onDestroy unregisters.
        EventBus.register(this);

        // The plugin controller is told whether to use its error page from the remote switch
        // value, where 1 means enabled.
        boolean enable = SwitchConfig2.getSwitch(SwitchKey.h5PluginErrorPage).match == 1;
        h5PluginController = new H5PluginController(this, enable);
        // The clean runs only if mLiveHybridParamsInfo is already set by this point and the page
        // asked for cleanExitWebPage.
        if (mLiveHybridParamsInfo != null && mLiveHybridParamsInfo.cleanExitWebPage) {
            LiveHybridBackStageCleaner.INSTANCE.clean(this, "fe_page");
        }
    }

    /**
     * 组装Intent
     */
    public static class LiveCacheIntentBuilder {

        public LiveCacheIntentBuilder(Context context) {
            intent = new Intent(context, LiveCacheHybridActivity.class);
        }

        public Intent getIntent() {
            return intent;
        }

        Intent intent;

        public LiveCacheIntentBuilder setUrl(String url) {
            intent.putExtra("url", url);
            return this;
        }

        /**
         * The title is stored under two keys with the same value.
         */
        public LiveCacheIntentBuilder setStaticTitle(String staticTitle) {
            intent.putExtra("staticTitle", staticTitle);
            intent.putExtra("ZybStaticTitle", staticTitle);
            return this;
        }

        public LiveCacheIntentBuilder setLandscape(int isLandscape) {
            intent.putExtra("isLandscape", isLandscape);
            return this;
        }

        public LiveCacheIntentBuilder setLandscapeType(int landscapeType) {
            intent.putExtra("landscapeType", landscapeType);
            return this;
        }

        public LiveCacheIntentBuilder setHideNav(int hideNav) {
            intent.putExtra("hideNav", hideNav);
            return this;
        }

        public LiveCacheIntentBuilder setHideStatus(int hideStatus) {
            intent.putExtra("hideStatus", hideStatus);
            return this;
        }

        public LiveCacheIntentBuilder setInputHtml(String inputHtml) {
            intent.putExtra("inputHtml", inputHtml);
            return this;
        }

        public LiveCacheIntentBuilder setForbidBack(boolean forbidBack) {
            intent.putExtra("forbidBack", forbidBack);
            return this;
        }

        public LiveCacheIntentBuilder setFinish(boolean isFinish) {
            intent.putExtra("isFinish", isFinish);
            return this;
        }

        /**
         * closeButton is stored as an int, and the button texts use keys that end in "Text".
         */
        public LiveCacheIntentBuilder setDialog(
                String dialogTitle,
                String dialogSubTitle,
                String dialogPositive,
                String dialogNegative,
                int closeButton) {
            intent.putExtra("dialogTitle", dialogTitle)
                    .putExtra("dialogSubTitle", dialogSubTitle)
                    .putExtra("dialogPositiveText", dialogPositive)
                    .putExtra("dialogNegativeText", dialogNegative)
                    .putExtra("dialogCloseBtn", closeButton);

            return this;
        }

        public LiveCacheIntentBuilder setPostFunction(int postFunction, String postParam) {
            intent.putExtra("postFunction", postFunction)
                    .putExtra("postParam", postParam);
            return this;
        }

        public LiveCacheIntentBuilder setStatusBarFull(int full) {
            intent.putExtra("staBarFull", full);
            return this;
        }


        public LiveCacheIntentBuilder setLoadingType(int loadingType) {
            intent.putExtra("loadingType", loadingType);
            return this;
        }
    }

    /**
     * Stores the listener for onActivityResult; it may still be null when a result arrives.
     */
    public void setIUiListener(IUiListener listener) {
        mIUiListener = listener;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request codes 10103 and 10104 are forwarded to the Tencent SDK with the stored listener;
        // other codes only get the base handling.
        switch (requestCode) {
            case 10103:
            case 10104:
                Tencent.onActivityResultData(requestCode, resultCode, data, mIUiListener);
                break;
            default:
                break;
        }
    }

    @Override
    public void finish() {
        // This guard makes repeated calls harmless, so the index page is launched at most once.
        if (isFinishing()) return;
        if (this.getHybridParamsInfo().backToIndex) {
            // The index screen is only opened when it is not already on the stack and this is the
            // only activity in it; for example, a stack of one activity with backToIndex set opens
            // tab 0 in a new task.
            if (!hasIndexActivity() && ActivityStack.getActivityList().size() == 1) {
                Bundle bundle = new Bundle();
                bundle.putInt("INPUT_TAB_INDEX", 0);
                bundle.putBoolean("FLAG_ACTIVITY_NEW_TASK", true);
                // A failed launch is only printed, and finishing continues.
                try {
                    startActivity(
                            ServiceProvider.get(IntentService.class).createIntent(IntentEnum.INDEX_ACTIVITY, bundle));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // Must run before super.finish so the orientation is set while this activity is still on
        // screen.
        handleScreenOrientation();
        super.finish();
    }

    /**
     * Affects one device model on API level 27 and above. It matches the orientation of the
     * activity just below this one, so the screen does not flip when this one closes.
     */
    private void handleScreenOrientation() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1 && DeviceHelper.isHuawei() && Build.MODEL.contains("BKK-AL10")) {
            List<Activity> activityList = ActivityStack.getActivityList();
            // Needs at least two entries; the second-to-last entry in the stack list is treated as
            // the underlying activity.
            if (activityList == null || activityList.size() < 2) {
                return;
            }
            Activity parentActivity = activityList.get(activityList.size() - 2);
            Configuration configuration = parentActivity.getResources().getConfiguration();

            Arc.writeLogWithType("hall", 2, "zbapp_finish", "设置屏幕方向", "handleScreenOrientation",
                    "LiveCacheHybridActivity", "");

            if (configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
            } else if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
            }
        }
    }

    /**
     * Tablets running this package get adapted resources; the check runs once and is cached in
     * needAdapt.
     */
    @Override
    public Resources getResources() {
        if (needAdapt == -1) {
            needAdapt = ScreenDensityUtil.isTablet(BaseAppManager.getApplication()) && getPackageName().equals("com" +
                    ".syronix.airclass") ? 1 : 0;
        }
        if (needAdapt == 1) {
            return ResourcesAdapter.adapt(super.getResources(), this);
        }
        return super.getResources();
    }

    @Override
    public boolean isDefaultLoadingEnable() {
        return false;
    }

    @Override
    public void closePrimarySwitchView() {
        ((LiveHybridSwitchPresenter) getProviderFactory().getLoadingProvider()).closePrimarySwitchView();
    }

    /**
     * Compares each stacked activity's class name with the one given by IndexService; a null list
     * or any exception counts as not found.
     */
    private boolean hasIndexActivity() {
        try {
            List<Activity> activityList = ActivityStack.getActivityList();
            if (activityList != null && !activityList.isEmpty()) {
                for (Activity activity : activityList){
                    if (activity != null && activity.getComponentName().getClassName().equals(ServiceProvider.get(IndexService.class).getIndexClassName())) {
                        return true;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Adds the temporary title bar only when the params do not hide the title and the caller did
     * not pass disableFitNotch.
     */
    private void handleTempErrorTitleBarWhenErrorHappened(String title, boolean disableFitNotch) {
        // 手动禁用 内置 Title 场景处理
        if (hybridParamsInfo != null && !hybridParamsInfo.hideTitle && !disableFitNotch) {
            titleBarRender.attachTo(mRootView)
                    .setTitle(title);
        }
    }

    /**
     * Attaches the throttle only when a web view exists and the URL asks for it.
     */
    private void installTapThrottleIfNeeded() {
        if (webView == null || !isTapThrottleEnabled()) return;
        log.i("点击节流", "开启webview点击节流");
        // 尽量挂在 WebView 内部 View 上
        View target = webView.getView();
        if (target != null) {
            target.setOnTouchListener(new TapThrottleListener(target, WEBVIEW_TAP_DEBOUNCE_MS));
        } else {
            // 兜底
            webView.setOnTouchListener(new TapThrottleListener(webView, WEBVIEW_TAP_DEBOUNCE_MS));
        }
    }

    /**
     * 点击节流标记判定
     */
    private boolean isTapThrottleEnabled() {
        // Depends on initWebView having set mLiveHybridParamsInfo; before that this returns false.
        BaseWebActivity param = mLiveHybridParamsInfo;
        if (param == null || TextUtils.isEmpty(param.url)) {
            return false;
        }
        try {
            // 从 URL 的 query 中读取标记：disableMulTap=1
            return "1".equals(Uri.parse(param.url).getQueryParameter(TAP_THROTTLE_QUERY_KEY));
        } catch (Exception e) {
            log.e("点击节流", "解析点击节流标记失败 url=" + param.url, "isTapThrottleEnabled");
        }
        return false;
    }

    /**
     * After a tap, every touch event is consumed for debounceMs, so repeat taps in that window
     * never reach the web view. Drags do not start the window.
     */
    public static final class TapThrottleListener implements View.OnTouchListener {
        /**
         * Movement larger than this many pixels turns the gesture into a drag, which is not
         * counted as a tap.
         */
        private final int touchSlop;

        private final long debounceMs;

        /**
         * Time of the last real tap, from elapsedRealtime so clock changes do not affect it; 0
         * means no tap yet.
         */
        private long lastTapTime = 0L;

        // 针对“本次手势”的状态
        private boolean touching = false;

        private boolean moved = false;

        private float downX = 0f;

        private float downY = 0f;

        TapThrottleListener(View view, long debounceMs) {
            this.touchSlop = ViewConfiguration.get(view.getContext()).getScaledTouchSlop();
            this.debounceMs = debounceMs;
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (event == null) {
                return false;
            }

            // 节流时间内的事件直接消耗
            long now = SystemClock.elapsedRealtime();
            // Example: a tap ends at 1000 ms; a new touch at 1300 ms is 300 ms later, which is
            // under 500, so it is swallowed; a touch at 1600 ms passes. Swallowed down events do
            // not set touching, so the rest of that gesture passes unnoticed.
            if (now - lastTapTime < debounceMs) {
                log.i("点击节流", debounceMs + "毫秒内点击了多次", "onTouch");
                return true;
            }

            int action = event.getActionMasked();
            // A new gesture resets the drag state and records its start point. It still returns
            // false so the web view gets the event.
            if (action == MotionEvent.ACTION_DOWN) {
                touching = true;
                moved = false;
                downX = event.getX();
                downY = event.getY();
                return false;
            }

            // Events of a gesture whose down was swallowed, or that already ended, are passed on
            // without tracking.
            if (!touching) {
                return false;
            }

            if (action == MotionEvent.ACTION_MOVE) {
                if (!moved) {
                    float dx = Math.abs(event.getX() - downX);
                    float dy = Math.abs(event.getY() - downY);
                    // Each axis is checked on its own against the slop; once moved is set, it
                    // stays set until the next down.
                    if (dx > touchSlop || dy > touchSlop) {
                        moved = true;
                    }
                }
                return false;
            }

            // The finally block clears touching even on the early return, so the next gesture
            // starts clean.
            if (action == MotionEvent.ACTION_UP) {
                try {
                    // 只有“未移动”的才算一次有效 tap，才更新 lastTapTime
                    if (!moved) {
                        lastTapTime = SystemClock.elapsedRealtime();
                    }
                    return false;
                } finally {
                    touching = false;
                }
            }

            // A cancelled gesture counts as no tap, so lastTapTime stays unchanged.
            if (action == MotionEvent.ACTION_CANCEL) {
                touching = false;
                moved = false;
            }

            return false;
        }
    }
}
