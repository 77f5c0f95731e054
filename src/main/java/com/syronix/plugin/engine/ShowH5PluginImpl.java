/*
 * Displays web pages as overlay plugins inside the current activity and reports their progress to
 * optional status callbacks. Each public entry point checks its input, makes the URL absolute and
 * hands off to the five-argument show(Activity, ...), which finds or creates an H5PluginConfig in
 * the shared web view map under H5PluginHelper.makeKey(url, id). It then builds the container and
 * web view, places them through LayoutExecutor, wires load, error, action and console listeners,
 * and finally loads the URL. Each config is stored as the tag of its web container, so callbacks
 * get it back through web.getParent().getTag().
 */
package com.syronix.plugin.engine;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.baidu.media.ActionManager;
import com.baidu.media.BackgroundHelper;
import com.baidu.media.UrlQueryUtils;
import com.baidu.media.UrlUtils5;
import com.baidu.media.CacheConfig;
import com.baidu.media.H5UrlUtil;
import com.baidu.media.WebViewUtils;
import com.baidu.media.RomHelper;
import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.net.core.HWNetwork;
import com.baidu.homework.common.statistics.StatisticsBase;
import com.baidu.homework.common.ui.util.ScreenUtil;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.baidu.homework.common.utils.DeviceHelper;
import com.baidu.homework.common.utils.TextUtil;
import com.syronix.action.HybridActionManager;
import android.webkit.ConsoleMessage;
import com.syronix.common.web.WebChromeClient;
import com.syronix.common.web.WebResourceError;
import com.syronix.common.web.WebResourceRequest;
import com.syronix.common.web.WebSettings;
import com.syronix.common.web.WebView;
import com.syronix.plugin.H5ExitTask;
import com.syronix.plugin.H5PluginConfig;
import com.syronix.plugin.H5PluginController;
import com.syronix.plugin.H5PluginUtil;
import com.syronix.plugin.R;
import com.syronix.plugin.action.BaseHybridPluginAction;
import com.syronix.plugin.adapter.OnShowH5PluginCurStatusAdapter;
import com.syronix.plugin.common.PluginCommonParams;
import com.syronix.plugin.helper.H5ParseDataHelper;
import com.syronix.plugin.helper.H5PluginHelper;
import com.syronix.plugin.helper.H5QueryParamsHelper;
import com.syronix.plugin.helper.WebLoadResultHelper;
import com.syronix.plugin.helper.layout.LayoutExecutor;
import com.syronix.plugin.helper.layout.LayoutLevelManager;
import com.syronix.plugin.interfaces.IShowH5Plugin;
import com.syronix.plugin.listener.OnShowH5PluginCurStatusListener;
import com.syronix.plugin.log.H5PluginLog;
import com.syronix.plugin.model.H5PluginData;
import com.syronix.widget.CacheHybridWebView;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity, handler, web view map and ih5Plugin accessors come from BaseH5Plugin, so every
 * show path works on the same shared map that hide calls also use.
 */
public class ShowH5PluginImpl extends BaseH5Plugin implements IShowH5Plugin {

    /**
     * Passed to actions that extend BaseHybridPluginAction so they can reach plugin-level
     * operations.
     */
    private H5PluginController mH5PluginController;

    /**
     * Handed to a new LayoutExecutor on each show to decide where the container is inserted.
     */
    private LayoutLevelManager layoutManager;

    /**
     * Only created when the constructor flag is true, so every use below checks it for null first.
     */
    private WebLoadResultHelper webLoadResultHelper;

    /**
     * Receives showing, success and error events; may stay null, and both this and the adapter are
     * told of each event.
     */
    private OnShowH5PluginCurStatusListener h5PluginCurStatus;

    private OnShowH5PluginCurStatusAdapter h5PluginCurStatusAdapter;

    /**
     * Read once at construction and attached to the load statistics events as a string.
     */
    private long uid;

    /**
     * Class name given to the web view for opening new windows; when empty, a fixed default
     * activity class is used instead.
     */
    private String openWindowClassName;

    public ShowH5PluginImpl(H5PluginController h5PluginController, PublicH5Plugin publicH5Plugin, LayoutLevelManager layoutManager,
            boolean needWebLoadResultHelper) {
        super(publicH5Plugin);
        mH5PluginController = h5PluginController;
        this.layoutManager = layoutManager;
        // Without this flag, load errors trigger no helper-driven retry or success handling.
        if (needWebLoadResultHelper) {
            this.webLoadResultHelper = new WebLoadResultHelper(publicH5Plugin.ih5Plugin);
        }
        uid = WebViewUtils.getUid();
    }

    public ShowH5PluginImpl(H5PluginController h5PluginController, PublicH5Plugin publicH5Plugin, LayoutLevelManager layoutManager,
            String openWindowClassName, boolean needWebLoadResultHelper) {
        // Delegates first so the helper and uid are set before the class name is stored.
        this(h5PluginController, publicH5Plugin, layoutManager, needWebLoadResultHelper);
        this.openWindowClassName = openWindowClassName;
    }

    /**
     * Set before calling show so that the onShowing event of that call is delivered.
     */
    public void setH5PluginCurStatus(OnShowH5PluginCurStatusListener h5PluginCurStatus) {
        this.h5PluginCurStatus = h5PluginCurStatus;
    }

    public void setH5PluginCurStatusAdapter(OnShowH5PluginCurStatusAdapter h5PluginCurStatusAdapter) {
        this.h5PluginCurStatusAdapter = h5PluginCurStatusAdapter;
    }

    @Override
    public void show(final H5PluginData model) {
        // Validates in a fixed order: activity, model, JSON payload, URL; the first failure
        // reports through callErrorWhenShow with an empty URL and stops.
        H5PluginLog.d("show model=[" + model + "]");

        if (getActivity() == null) {
            callErrorWhenShow("", "页面未被成功创建activity=null");
            return;
        }

        if (model == null) {
            callErrorWhenShow("", "没有数据，不能展示");
            return;
        }

        JSONObject json = null;
        // The parsed object is only used to prove model.data is valid JSON; on a parse error json
        // stays null and the check below returns.
        try {
            json = new JSONObject(model.data);
        } catch (JSONException e) {
            e.printStackTrace();
            callErrorWhenShow("", "解析json串异常，页面创建失败 e=[" + e.getMessage() + "] model=[" + model + "]");
        }

        if (json == null) {
            return;
        }

        String webViewUrl = model.url;
        int id = model.pid;
        if (TextUtils.isEmpty(webViewUrl)) {
            callErrorWhenShow("", "h5地址是空");
            return;
        }

        // With showMutex equal to 1, the plugin registered under the same pid is hidden before the
        // new one appears.
        if (model.showMutex == 1 && ih5Plugin() != null) {
            ih5Plugin().hide(model.pid);
        }

        // Passing true makes the inner show hide and replace any config already stored for this
        // URL and id.
        show(getActivity(), webViewUrl, id, model, true);
    }

    /**
     * Checks the URL before the activity, unlike show(model); with no model, the inner show builds
     * one from the URL and id.
     */
    public void show(String webViewUrl, int id) {
        if (TextUtils.isEmpty(webViewUrl)) {
            callErrorWhenShow("", "h5地址是空");
            return;
        }

        if (getActivity() == null) {
            callErrorWhenShow("", "页面未被成功创建activity=null");
            return;
        }

        show(getActivity(), webViewUrl, id, null, true);
    }

    @Override
    public void showByUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            callErrorWhenShow("", "h5地址是空");
            return;
        }
        if (getActivity() == null) {
            callErrorWhenShow("", "页面未被成功创建activity=null");
            return;
        }

        // URL-only shows always use id 0, so two of them with the same URL share one map key.
        show(getActivity(), url, 0, null, true);
    }

    @Override
    public void showByWholeConstructor(String wholeData) {
        if (TextUtils.isEmpty(wholeData)) {
            callErrorWhenShow("", "没有数据，不能展示");
            return;
        }
        if (getActivity() == null) {
            callErrorWhenShow("", "页面未被成功创建activity=null");
            return;
        }

        try {
            // Only operation type 1 leads to a show; any other opType is parsed and silently
            // dropped.
            H5PluginData model = H5ParseDataHelper.parseH5Data(wholeData);
            if (model.opType == 1) {
                show(model);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            callErrorWhenShow("", "解析json串异常，页面创建失败 e=[" + e.getMessage() + "] model=[" + wholeData + "]");
        }
    }

    @Override
    public void show(final String url, int id, int width, JSONObject reaquestDataFromNative, boolean needHideOldWeb) {
        if (getActivity() == null) {
            H5PluginLog.d("show activity==null, return.");
            callErrorWhenShow("", "页面未被成功创建activity=null");
            return;
        }
        // Normalizing here makes the key match the one the inner show computes from the same
        // input.
        String rightUrl = getWellUrl(url);
        if (width > 0) {
            H5PluginConfig h5PluginConfig = new H5PluginConfig();
            ViewGroup contentView = (ViewGroup) View.inflate(getActivity(), R.layout.h5_plugin_container, null);
            ViewGroup webContainer = (ViewGroup) contentView.findViewById(R.id.h5_plugin_web_container);
            ViewGroup errorContainer = (ViewGroup) contentView.findViewById(R.id.h5_error_container);
            h5PluginConfig.webContainer = webContainer;
            h5PluginConfig.contentView = contentView;
            h5PluginConfig.errorContainer = errorContainer;
            h5PluginConfig.webContainer.setTag(h5PluginConfig);
            addX5WebView(getActivity(), h5PluginConfig);
            h5PluginConfig.id = id;
            // The cast relies on the web container's parent in the inflated layout being a
            // RelativeLayout.
            RelativeLayout.LayoutParams lp =
                    (RelativeLayout.LayoutParams) h5PluginConfig.webContainer.getLayoutParams();
            lp.width = width;
            lp.addRule(RelativeLayout.CENTER_VERTICAL);
            mWebViewMap().put(H5PluginHelper.makeKey(rightUrl, id), h5PluginConfig);
        }
        // Native request data is attached to the existing config for this key, or to a new empty
        // config that the inner show will then fill in.
        if (reaquestDataFromNative != null) {
            H5PluginConfig h5PluginConfig = mWebViewMap().get(
                    H5PluginHelper.makeKey(rightUrl, id));
            if (h5PluginConfig == null) {
                H5PluginConfig config = new H5PluginConfig();
                config.reaquestDataFromNative = reaquestDataFromNative;
                mWebViewMap().put(H5PluginHelper.makeKey(rightUrl, id), config);
            } else {
                h5PluginConfig.reaquestDataFromNative = reaquestDataFromNative;
            }

        }
        try {
            // A JSONException from building the model is reported as a show error with the
            // original, unnormalized URL.
            H5PluginData model = createH5PluginData(rightUrl, id);
            show(getActivity(), rightUrl, id, model, needHideOldWeb);
        } catch (JSONException e) {
            e.printStackTrace();
            callErrorWhenShow("", "解析json串异常，页面创建失败 e=[" + e.getMessage() + "] url=[" + url + "]");
        }
    }

    private H5PluginData createH5PluginData(String webUrl, int id) throws JSONException {
        // model.url keeps the URL as passed, while the payload carries the normalized one; for id
        // 5 the data becomes {"webBundleData":{"url":<normalized>,"pid":5}}.
        String wellUrl = getWellUrl(webUrl);
        H5PluginData model = new H5PluginData();
        model.url = webUrl;
        model.pid = id;
        model.opType = 1;

        JSONObject json = new JSONObject();
        JSONObject webData = new JSONObject();
        webData.put("url", wellUrl);
        webData.put("pid", id);
        json.put("webBundleData", webData);

        model.data = json.toString();
        return model;
    }

    private String getWellUrl(String webViewUrl) {
        // URLs the library already supports are returned unchanged; anything else, such as a bare
        // host and path, gets the library's URL prefix put in front.
        if (UrlUtils5.isSupportedUrl(webViewUrl)) {
            return webViewUrl;
        }
        //支持不带协议
        return WebViewUtils.getUrlPrefix() + webViewUrl;
    }


    /**
     * Core show routine: it prepares the config and views, installs every listener, reports
     * onShowing, and then starts loading.
     */
    public void show(Activity activity, String webViewUrl, int id, H5PluginData model, boolean needHideOldWeb) {
        PluginCommonParams.statLoadWithFilter(webViewUrl, id, model);

        H5PluginLog.d("show url=[" + webViewUrl + "] pid=[" + id + "] lcsModel=[" + model + "] hide=["
                + needHideOldWeb + "]");
        String rightUrl = getWellUrl(webViewUrl);
        H5PluginConfig h5PluginConfig = mWebViewMap().get(H5PluginHelper.makeKey(rightUrl, id));
        // An earlier page under the same key is hidden first, but only when replacement was
        // requested.
        if (h5PluginConfig != null && needHideOldWeb && ih5Plugin() != null) {
            ih5Plugin().hide(h5PluginConfig);
        }

        // True always stores a fresh config, dropping whatever the key held, including width or
        // native data set by the width overload; false reuses the stored config or creates one
        // when none exists.
        if (needHideOldWeb) {
            h5PluginConfig = new H5PluginConfig();
            mWebViewMap().put(H5PluginHelper.makeKey(rightUrl, id), h5PluginConfig);
        } else {
            if (h5PluginConfig == null) {
                h5PluginConfig = new H5PluginConfig();
                mWebViewMap().put(H5PluginHelper.makeKey(rightUrl, id), h5PluginConfig);
            }
        }
        // If building the model throws, an empty H5PluginData is used so the show still goes
        // ahead.
        if (model == null) {
            try {
                model = createH5PluginData(rightUrl, id);
            } catch (JSONException e) {
                model = new H5PluginData();
            }
        }
        h5PluginConfig.url = rightUrl;
        h5PluginConfig.id = id;
        h5PluginConfig.lcsModel = model;
        h5PluginConfig.activity = activity;
        // Views are built only for a config that has none yet, so a reused config keeps its
        // existing web view.
        if (h5PluginConfig.contentView == null) {
            ViewGroup contentView = (ViewGroup) View.inflate(activity, R.layout.h5_plugin_container, null);
            ViewGroup webContainer = (ViewGroup) contentView.findViewById(R.id.h5_plugin_web_container);
            ViewGroup errorContainer = (ViewGroup) contentView.findViewById(R.id.h5_error_container);
            h5PluginConfig.webContainer = webContainer;
            h5PluginConfig.contentView = contentView;
            h5PluginConfig.errorContainer = errorContainer;
            // This tag is the link that listeners and the touch handler use to find the config
            // from the web view.
            h5PluginConfig.webContainer.setTag(h5PluginConfig);
            addX5WebView(activity, h5PluginConfig);
        }
        // Records whether the activity was in the background when the page was shown.
        h5PluginConfig.onBackgroundShowing = BackgroundHelper.isOnBackground(activity);
        H5PluginLog.d("show onBackground=[" + h5PluginConfig.onBackgroundShowing + "]");
        // A new exit task and display timing are set on every show, replacing any set on a reused
        // config.
        h5PluginConfig.exitRunnable = new H5ExitTask(ih5Plugin(), h5PluginConfig, handler());
        H5PluginHelper.setDisplayTime(h5PluginConfig, handler());
        //显示层级
        LayoutExecutor executor = new LayoutExecutor(h5PluginConfig, layoutManager);
        executor.addView();
        final CacheHybridWebView web = h5PluginConfig.webView;
        web.setBackgroundColor(Color.TRANSPARENT);
        final H5PluginData lcsModel = model;

        // The cacheStrategy query parameter chooses caching: 1 gives NORMAL, 2 gives NO_CACHE, and
        // any other value, or a missing one (default 0), gives FORCE; for example
        // "...?cacheStrategy=2" disables caching.
        int cacheStrategy = H5QueryParamsHelper.getQueryParameterInt(rightUrl, "cacheStrategy", 0);
        if (cacheStrategy == 1) {
            web.setCacheStrategy(CacheConfig.CacheStrategy.NORMAL);
        } else if (cacheStrategy == 2) {
            web.setCacheStrategy(CacheConfig.CacheStrategy.NO_CACHE);
        } else {
            web.setCacheStrategy(CacheConfig.CacheStrategy.FORCE);
        }

        ActionManager.getInstance().bindWebView(web);
        web.setPageStatusListener(new HybridWebView.PageStatusAdapter() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // The load-finished statistic is sent before the success check, using the
                // adapter's isReceivedError flag.
                PluginCommonParams.statFinishWithFilter(webViewUrl, id, isReceivedError, lcsModel);

                H5PluginLog.d("onPageFinished isReceivedError=[" + isReceivedError + "] url=" + url);
                super.onPageFinished(view, url);
                H5PluginConfig h5PluginConfig = null;
                int innerPid = 0;
                // The config comes from the parent's tag; when the web view has no parent, the
                // config stays null and the pid reported is 0.
                if (web.getParent() != null) {
                    h5PluginConfig = (H5PluginConfig) ((View) web.getParent()).getTag();
                }
                if (h5PluginConfig != null) {
                    innerPid = h5PluginConfig.id;
                }

                if (h5PluginConfig != null) {
                    h5PluginConfig.onPageFinished = true;
                }

                // This statistic is logged even when an error was received; only the success
                // callbacks below depend on the error flag.
                StatisticsBase.onNlogStatEvent("LIVE_H5PAGE_SHOW_SUNCESS",
                        new String[]{"pageUrl", url, "uid", uid + "", "pid", innerPid + ""});
                if (!isReceivedError) {
                    if (webLoadResultHelper != null) {
                        webLoadResultHelper.onPageSuccess(web);
                    }
                    if (h5PluginCurStatus != null) {
                        h5PluginCurStatus.onShowSuccess(h5PluginConfig);
                    }
                    if (h5PluginCurStatusAdapter != null) {
                        h5PluginCurStatusAdapter.onShowSuccess(h5PluginConfig);
                    }
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                H5PluginLog.e("onReceivedError errorCode=" + errorCode + "," +
                        "description=" + description + ", failingUrl=" + failingUrl);
                StatisticsBase.onNlogStatEvent("H5_PAGE_LOAD_FAILURE",
                        new String[]{"url", webViewUrl, "reason", "on received error", "uid", uid + ""});
                if (webLoadResultHelper != null) {
                    webLoadResultHelper.onPageError(web, handler());
                }
                H5PluginConfig h5PluginConfig = null;
                if (web.getParent() != null) {
                    h5PluginConfig = (H5PluginConfig) ((View) web.getParent()).getTag();
                }
                callLoadError(h5PluginConfig, webViewUrl, failingUrl, description, errorCode);
            }
        });
        web.setiReceivedErrorListener(new CacheHybridWebView.IReceivedErrorListener() {
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError webResourceError) {
                H5PluginLog.e("onReceivedError ,error=" + webResourceError.toString());
                StatisticsBase.onNlogStatEvent("H5_PAGE_LOAD_FAILURE",
                        new String[]{"url", webViewUrl, "reason", "on received error", "uid", uid + ""});
                // Only a request whose path ends in .html or .htm, in any case, counts as a page
                // load; "/x/Index.HTML" does, while "/" or "/img/a.png" do not.
                boolean isHtmlFile = false;
                if (request != null && request.getUrl() != null) {
                    String urlPath = request.getUrl().getPath();
                    if (urlPath != null && !urlPath.isEmpty() && !urlPath.equals("/")) {
                        isHtmlFile =
                                urlPath.toLowerCase().endsWith(".html") || urlPath.toLowerCase().endsWith(".htm");
                    }
                }
                // Auto-refresh through the helper happens only for page loads, but every resource
                // error still reaches callLoadError below.
                if (webLoadResultHelper != null && isHtmlFile) {
                    webLoadResultHelper.isAutoRefresh = isHtmlFile;
                    webLoadResultHelper.onPageError(web, handler());
                }
                H5PluginConfig h5PluginConfig = null;
                if (web.getParent() != null) {
                    h5PluginConfig = (H5PluginConfig) ((View) web.getParent()).getTag();
                }
                callLoadError(h5PluginConfig, webViewUrl, request.getUrl().toString(),
                        TextUtil.decode(webResourceError.getDescription().toString()),
                        webResourceError.getErrorCode());
            }
        });
        web.setUrlLoadAdapter(new CacheHybridWebView.UrlLoadAdapter() {
            @Override
            public void onError(WebView view, IOException error, String url) {
                H5PluginLog.e("onError url=" + url + ",error=" + error.getMessage());
                H5PluginConfig h5PluginConfig = null;
                if (web.getParent() != null) {
                    h5PluginConfig = (H5PluginConfig) ((View) web.getParent()).getTag();
                }
                callLoadError(h5PluginConfig, webViewUrl, url, "下载资源失败" + error.getMessage(), -1);
                H5PluginLog.e("onError 页面打开失败 " + error.getMessage());
                if (webLoadResultHelper != null) {
                    webLoadResultHelper.onPageError(web, handler());
                }
            }
        });
        web.addActionListener(new HybridWebView.ActionListener() {
            @Override
            public void onAction(String action, final JSONObject param, final HybridWebView.ReturnCallback callback) {
                WebAction webAction = HybridActionManager.getInstance().getWebAction(web, action);
                H5PluginLog.e("onAction onAction=" + action + " , " + ((webAction == null) ? "not found" : "found")
                        + " , param=" + (param == null ? "null" : param.toString()));
                if (webAction != null) {
                    web.putAction(webAction);
                    try {
                        // Actions that extend BaseHybridPluginAction get the controller and the
                        // web view; all others get only the activity.
                        if (webAction instanceof BaseHybridPluginAction) {
                            //插件中实现
                            ((BaseHybridPluginAction) webAction).onAction(mH5PluginController, web, action, param,
                                    callback);
                        } else {
                            //线上实现
                            webAction.onAction(getActivity(), param, callback);
                        }
                        ActionManager.getInstance().recordAction(action, param, callback.getCallbackFun());
                    } catch (JSONException e) {
                        web.removeAction(webAction);
                    }
                }
            }
        });
        web.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
                ActionManager.getInstance().recordConsoleMessage(consoleMessage.message(), consoleMessage.messageLevel());
                H5PluginLog.e("onConsoleMessage " + consoleMessage.message());
                return super.onConsoleMessage(consoleMessage);
            }
        });
        // Setup order before loading: core actions and window class, current top web info,
        // settings, then the destroy-interception rule.
        useJsbridgeAndCoreAction(web);
        curTopWebInfo(h5PluginConfig);
        initWebView(web);
        setWebViewForOtherSth(web);

        // Scroll blocking is checked on every touch, so isDisableScroll can change while the page
        // is showing.
        web.setOnTouchListener(new MyWebOnTouchListener(web));

        // onShowing fires before any load begins, so success or error events always come after it.
        if (h5PluginCurStatus != null) {
            h5PluginCurStatus.onShowing(h5PluginConfig);
        }
        if (h5PluginCurStatusAdapter != null) {
            h5PluginCurStatusAdapter.onShowing(h5PluginConfig);
        }
        if (rightUrl.startsWith("file://")) {
            if (H5PluginUtil.getCloseWebViewFile()) {
                String fileRealUrl = rightUrl.replace("file://", "zybliveprotocol://");
                web.setAllowFileSchema(false);
                String loadFileUrl = addFileCommonParam(fileRealUrl);
                web.loadUrl(loadFileUrl);
                H5PluginLog.d("h5 plugin 关闭file协议loadFileUrl= " + loadFileUrl);
                return;
            } else {
                web.setAllowFileSchema(true);
                H5PluginLog.d("h5 plugin 打开file协议");
            }
        }
        H5PluginLog.d("h5 plugin 加载链接");
        // HTTP(S) pages, and file pages with file access allowed, are loaded through the library's
        // URL formatter.
        web.loadUrl(H5UrlUtil.formatUrl(rightUrl));
    }

    //为地址追加设备宽高等公共参数，保留hash部分
    public static String addFileCommonParam(String url) {
        Uri uri = Uri.parse(url);
        String hashPath = uri.getFragment();
        // Rebuilding from the encoded scheme-specific part keeps the query's percent-encoding and
        // leaves out the fragment.
        String noHashUrl = uri.getScheme() + ":" + uri.getEncodedSchemeSpecificPart();

        // "?" is used only when the URL has no query yet; otherwise the new parameters are joined
        // with "&".
        String newUrl = noHashUrl + (noHashUrl.contains("?") ? "&" : "?") + "deviceW="
                + ScreenUtil.getScreenWidth() + "&deviceH=" + ScreenUtil.getScreenHeight()
                + "&H5WebPageV=1.5" + (HWNetwork.isEnableTips() ? "&__tips__=1" : "");

        String correctUrl = newUrl + "&isCloseFileProtocol=" + 1;

        //调用公共库的方法添加一些fileUrl公用参数
        String combineUrl = WebViewUtils.appendFileCommonParams(correctUrl);
        // An empty result from the library is ignored and the URL built so far is kept.
        if (!TextUtils.isEmpty(combineUrl)) {
            correctUrl = combineUrl;
        }
        return correctUrl + (!TextUtils.isEmpty(hashPath) ? ("#" + hashPath) : "");
    }

    /**
     * Turns on JavaScript and DOM storage, allows zoom without on-screen controls, and fixes
     * initial scale and text zoom at 100 so the system font size does not resize page text.
     */
    private void initWebView(WebView web) {
        WebSettings settings = web.getSettings();
        settings.setLoadWithOverviewMode(false);
        settings.setSaveFormData(true);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);
        settings.setAppCacheEnabled(true);
        settings.setCacheMode(-1);
        settings.setUseWideViewPort(true);
        web.setInitialScale(100);
        settings.setJavaScriptEnabled(true);
        settings.setBlockNetworkImage(false);
        settings.setDomStorageEnabled(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        settings.setMixedContentMode(0);
        // Remote debugging of web contents follows the app's debuggable flag, so it is on only in
        // debuggable builds.
        WebView.setWebContentsDebuggingEnabled(
                (web.getContext().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        settings.setTextZoom(100);
    }

    /**
     * <p>
     * WebView是否需要拦截destroy方法:
     * WebView未附着到窗口，且为MIUI或满足RomHelper条件时拦截
     */
    private void setWebViewForOtherSth(CacheHybridWebView web) {
        if (web == null) {
            return;
        }
        // Destroy is intercepted only while the web view is detached from its window and one of
        // the two device checks matches.
        web.setWhetherInterceptDestroyMethodDelegate(new CacheHybridWebView.InterceptDestroyMethodDelegate() {
            @Override
            public boolean interceptDestroyMethod(CacheHybridWebView domainWebView) {
                return !domainWebView.isAttachedToWindow() &&
                        (DeviceHelper.isMIUI() || RomHelper.needInterceptWebViewDestroy());
            }
        });
    }

    private void useJsbridgeAndCoreAction(CacheHybridWebView web) {
        // A blank class name falls back to the built-in default activity for opened windows.
        web.useHybridCoreAction(1);
        web.setOpenWindowClassName(TextUtils.isEmpty(openWindowClassName)
                ? "com.baidu.homework.activity.live.web.LiveCacheHybridActivity" : openWindowClassName);
    }

    /**
     * 创建WebView并添加到容器中
     */
    private void addX5WebView(Activity activity, H5PluginConfig h5PluginConfig) {
        String fullUrl = UrlQueryUtils.moveFragmentParamsToQuery(h5PluginConfig.url);
        UrlQueryUtils.getBooleanQueryParameterOrDefault(fullUrl, "isX5Kit", true);
        // The web view fills its container and starts with a transparent background; storing it in
        // the config is what the rest of show relies on.
        CacheHybridWebView webView = new CacheHybridWebView(activity, false);
        RelativeLayout.LayoutParams lp =
                new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT,
                        RelativeLayout.LayoutParams.MATCH_PARENT);
        webView.setBackgroundColor(activity.getResources().getColor(android.R.color.transparent));
        h5PluginConfig.webContainer.addView(webView, lp);
        h5PluginConfig.webView = webView;
    }

    /**
     * All current callers pass an empty URL; the listener is notified first, then the adapter.
     */
    private void callErrorWhenShow(String url, String error) {
        H5PluginLog.e("error [callErrorWhenShow] url: " + url + " , error: " + error);
        if (h5PluginCurStatus != null) {
            h5PluginCurStatus.onErrorBeforeShow(url, error);
        }
        if (h5PluginCurStatusAdapter != null) {
            h5PluginCurStatusAdapter.onErrorBeforeShow(url, error);
        }
    }

    /**
     * config may be null when the web view had already left its container at the time of the
     * error.
     */
    private void callLoadError(H5PluginConfig config, String url, String errorUrl, String reason, int errorCode) {
        H5PluginLog.e("error [callLoadError] pageUrl: " + url + " , errorUrl: " + errorUrl + " , reason: " + reason + " " +
                ", code: " + errorCode);
        if (h5PluginCurStatus != null) {
            h5PluginCurStatus.onShowError(config, url, errorUrl, reason, errorCode);
        }
        if (h5PluginCurStatusAdapter != null) {
            h5PluginCurStatusAdapter.onShowError(config, url, errorUrl, reason, errorCode);
        }
    }

    /**
     * Blocks dragging when the config says so: it consumes ACTION_MOVE events and lets every other
     * event through to the web view by returning false.
     */
    public static class MyWebOnTouchListener implements View.OnTouchListener {

        private CacheHybridWebView web;

        public MyWebOnTouchListener(CacheHybridWebView web) {
            this.web = web;
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (web.getParent() != null) {
                // The config is read again on each event and is assumed to be the tag set when the
                // container was built.
                H5PluginConfig config = (H5PluginConfig) ((View) web.getParent()).getTag();
                if (config.isDisableScroll && event.getAction() == MotionEvent.ACTION_MOVE) {
                    return true;
                }
            }

            return false;
        }
    }
}
