/*
 * Hosts a container's resource inside a hybrid web view and bridges the container's lifecycle to
 * page script. A LOAD lifecycle event builds and configures the web view through doLoad, registers
 * listeners and loads the resource URL. Every other lifecycle event, and every normal command,
 * becomes a script call through runJsCommand. Script-to-native calls come back through the action
 * callback passed to the web view factory. Actions that want activity results are queued in
 * activeActions and drained by onGetActivityResult. The view-option setters must be called before
 * LOAD, because doLoad reads them only when it creates the view.
 */
package com.dradenor.yike.mvp.container.impl;

import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.baidu.media.AppContext2;
import com.baidu.media.H5UrlUtil;
import com.baidu.media.UrlUtils5;
import com.baidu.media.WebViewFactory;
import com.baidu.homework.activity.base.ZybBaseActivity;
import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.action.HybridActionManager;
import com.syronix.common.web.WebResourceError;
import com.syronix.common.web.WebResourceRequest;
import com.syronix.common.web.WebView;
import com.syronix.widget.CacheHybridWebView;
import com.dradenor.yike.mvp.container.base.AbsLifeCycleContainerView;
import com.dradenor.yike.mvp.container.base.LifeOperate;
import com.dradenor.yike.mvp.container.base.action.ContainerAction;
import com.dradenor.yike.mvp.container.base.data.ContainerInfo;
import com.dradenor.yike.mvp.util.FileConstantUtil;
import com.dradenor.yike.mvp.util.PlayerConfigUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/*
 *  web 实现容器
 *  用于执行协议一些容器行为相关的事情：加载资源、初始化webview
 */
public class ContainerViewWebImpl extends AbsLifeCycleContainerView {

    /**
     * Hot-patch redirect shared by all methods of this class; when the patch proxy reports a call
     * as supported, the method returns at once and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Actions queued by the script bridge because they asked for activity results; each one is
     * removed once the next result arrives.
     */
    protected List<WebAction> activeActions = new ArrayList<WebAction>();
    /**
     * 容器资源地址
     */
    private String resourceUrl;
    /**
     * 宿主activity
     */
    private ZybBaseActivity activity;
    /**
     * 实际用于加载资源的'网页'，如果你需要处理事件请注册监听
     */
    private CacheHybridWebView hybridWebView;
    /**
     * 基础js调用接口
     */
    private static final String LIFE_JS_FUNC = "__CONTAINER_SDK__.triggerHook";
    /**
     * 加载 webview 是否需要canload 模式，画布自适应
     */
    private boolean loadWithOverviewMode = false;
    /**
     * Read only in doLoad, like the other view options, so changing it after LOAD has no effect on
     * the existing view.
     */
    private boolean useWideViewPort = false;
    private boolean needInitialScale = true;
    /**
     * Read on every runJsCommand call, so unlike the view options it can be switched at any time.
     */
    private boolean callJsByEvaluateJavascript = false;
    /**
     * 默认使用x5 tencent x5服务
     */
    private boolean useX5Kit = true;

    /**
     * The host activity is taken from the container info, and the URL is stored as given; scheme
     * handling waits until doLoad.
     */
    public ContainerViewWebImpl(ContainerInfo containerInfo, String resourceUrl) {
        super(containerInfo);
        this.activity = containerInfo.activityContext;
        this.resourceUrl = resourceUrl;
    }

    public ContainerViewWebImpl(ContainerInfo containerInfo, String resourceUrl, boolean isPlayback) {
        // The playback flag is only handed to the superclass.
        super(containerInfo,isPlayback);
        this.activity = containerInfo.activityContext;
        this.resourceUrl = resourceUrl;
    }

    public void setLoadWithOverviewMode(boolean loadWithOverviewMode) {
        this.loadWithOverviewMode = loadWithOverviewMode;
    }

    public void setUseWideViewPort(boolean useWideViewPort) {
        this.useWideViewPort = useWideViewPort;
    }

    public void setNeedInitialScale(boolean needInitialScale) {
        this.needInitialScale = needInitialScale;
    }

    public void setCallJsByevaluateJavascript(boolean callJsByevaluateJavascript) {
        this.callJsByEvaluateJavascript = callJsByevaluateJavascript;
    }

    public void setUseX5Kit(boolean use) {
        this.useX5Kit = use;
    }

    /**
     * 资源加载函数，实际使用webview来进行加载
     */
    private void doLoad() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 64551,
                new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The factory call receives the view options and a handler for actions sent from page
        // script; the handler reads hybridWebView only when a call arrives, after the field has
        // been assigned.
        hybridWebView = WebViewFactory.createConfiguredWebView(activity, useX5Kit, loadWithOverviewMode, useWideViewPort, needInitialScale, (action, data, callback) -> {
            if (PatchProxy.proxy(new Object[]{action, data, callback}, this, changeQuickRedirect, false, 64557, new Class[]{String.class, JSONObject.class, HybridWebView.ReturnCallback.class}, Void.TYPE).isSupported) {
                return;
            }
            // Action names and parameters are logged only in QA or debug builds.
            if (AppContext2.isQaOrDebug()) {
                log("js call action:" + action);
                log("js call params:" + String.valueOf(data));
            }
            WebAction webAction = HybridActionManager.getInstance().getWebAction(hybridWebView, action);
            // A null payload is replaced by an empty JSON object, so actions never receive null
            // data.
            if (data == null) {
                data = new JSONObject();
            }
            // Unknown action names are ignored silently.
            if (webAction != null) {
                // Container actions receive this container instead of the script callback, so they
                // can drive the container directly.
                if (webAction instanceof ContainerAction) {
                    ((ContainerAction) webAction).onContainerAction(activity, data, ContainerViewWebImpl.this);
                } else {
                    try {
                        webAction.onAction(activity, data, callback);
                    } catch (JSONException e) {
                        // A JSON failure inside a plain action is logged and not rethrown, so one
                        // bad payload does not break the bridge.
                        logError(e.getMessage(), e);
                    }
                }
                // Actions flagged for activity results are queued after they run; the same action
                // can be queued more than once if it is called repeatedly.
                if (webAction.isNeedOnActiviyResult) {
                    activeActions.add(webAction);
                }
            }
        });

            // The page listeners below only log; they do not change loading.
            hybridWebView.setPageStatusListener(new HybridWebView.PageStatusAdapter() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onPageFinished(WebView view, String url) {
                if (PatchProxy.proxy(new Object[]{view, url}, this, changeQuickRedirect, false, 64558, new Class[]{WebView.class, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                log("WebView onPageFinished");
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                if (PatchProxy.proxy(new Object[]{view, url, favicon}, this, changeQuickRedirect, false, 64559, new Class[]{WebView.class, String.class, Bitmap.class}, Void.TYPE).isSupported) {
                    return;
                }
                super.onPageStarted(view, url, favicon);
                log("WebView onPageStarted url:" + url);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, final String description, final String failingUrl) {
                if (PatchProxy.proxy(new Object[]{view, new Integer(errorCode), description, failingUrl}, this, changeQuickRedirect, false, 64560, new Class[]{WebView.class, Integer.TYPE, String.class, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                super.onReceivedError(view, errorCode, description, failingUrl);
                log("WebView onReceivedError errorCode:" + errorCode + ", description:" + description);
            }
        });
            // Handles the request-based error callback; a null error is not logged.
            hybridWebView.setiReceivedErrorListener(new CacheHybridWebView.IReceivedErrorListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                if (!PatchProxy.proxy(new Object[]{view, request, error}, this, changeQuickRedirect, false, 64561, new Class[]{WebView.class, WebResourceRequest.class, WebResourceError.class}, Void.TYPE).isSupported && error != null) {
                    log("WebView new onReceivedError errorCode:" + error.getErrorCode() + ", description:" + error.getDescription());
                }
            }
        });
        // The status listener gets the view after all listeners are set but before any URL loads,
        // so it can still change the view's setup.
        if (containerInfo.statusListener != null) {
            containerInfo.statusListener.onViewCreated(hybridWebView);
        }

        if (UrlUtils5.isSupportedUrl(resourceUrl) == false) {
            resourceUrl = "file://" + resourceUrl;
        }
        if (resourceUrl.startsWith("file://")) {
            if (PlayerConfigUtil.getIsCloseWebViewFile()) {
                resourceUrl = resourceUrl.replace("file://", "zybliveprotocol://");
                hybridWebView.setAllowFileSchema(false);
                // With file access closed, the rewritten URL gets the common file parameters and
                // loads at once; the return skips H5UrlUtil.processUrl below.
                String loadFileUrl = FileConstantUtil.addFileCommonParam(resourceUrl);
                hybridWebView.loadUrl(loadFileUrl);
                log("直播间内container 关闭file协议loadFileUrl= " + loadFileUrl);
                return;
            } else {
                // With file access open, the file URL falls through to the shared load path below.
                hybridWebView.setAllowFileSchema(true);
                log("直播间内container 打开file协议");
            }
        }
        log("直播间内container 加载resourceUrl");
        hybridWebView.loadUrl(H5UrlUtil.processUrl(resourceUrl));
    }

    /**
     * 运行js指令
     *
     * @param jsFunction js函数名字
     * @param strParam   传入参数，必须为string类型的参数
     */
    private void runJsCommand(String jsFunction, String strParam) {
        if (PatchProxy.proxy(new Object[]{jsFunction, strParam}, this, changeQuickRedirect, false, 64554, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // The call is guarded so it only runs if the page defines the function, e.g. "f" with "1"
        // gives javascript:if(window&&window.f){window.f(1)}void(0);. The parameter text is
        // inserted raw, so it must already be a valid script expression.
        String strCommand = "javascript:" + "if(window" + "&&window." + jsFunction +
                "){window." + jsFunction + "(" + strParam + ")}" + "void(0);";
        log("runJsCommand: jsFunction = " + jsFunction + ", strParam = " + strParam);
        // Before LOAD or after release there is no view, and the command is only logged.
        if (hybridWebView != null) {
            if (callJsByEvaluateJavascript) {
                hybridWebView.evaluateJavascript(strCommand, null);
            } else {
                hybridWebView.loadUrl(strCommand);
            }
        } else {
            log("jsTouchFeAction exception");
        }
    }

    @Override
    public void onGetActivityResult(int requestCode, int resultCode,
                                    Intent intent) {
        if (PatchProxy.proxy(new Object[]{new Integer(requestCode), new Integer(resultCode), intent}, this, changeQuickRedirect, false, 64555, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onGetActivityResult(requestCode, resultCode, intent);
        if (activeActions.size() > 0) {
            // Drains the queue from the front, so actions receive the result in the order they
            // were queued, and each one receives only this result.
            while (activeActions.size() > 0) {
                activeActions.remove(0).onActivityResult(activity, hybridWebView, requestCode, resultCode, intent);
            }
        }
    }

    @Override
    public void onLifeCycleChange(LifeOperate operate, JSONObject data) {
        if (PatchProxy.proxy(new Object[]{operate, data}, this, changeQuickRedirect, false, 64552, new Class[]{LifeOperate.class, JSONObject.class}, Void.TYPE).isSupported) {
            return;
        }
        // LOAD is the only operation handled natively; it builds and loads the view instead of
        // calling script.
        if (operate == LifeOperate.LOAD) {
            doLoad();
            return;
        }
        String param = "{}";
        if (data != null) {
            param = data.toString();
        }
        // Builds the hook arguments as a quoted operation name followed by the data, e.g.
        // operation "x" with null data gives "x", {}.
        String method = "\"" + operate.getOperate() + "\", " + param;
        runJsCommand(LIFE_JS_FUNC, method);

    }

    @Override
    public void release() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 64556, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The listeners are cleared before the view is released, so they cannot fire during
        // teardown.
        if (hybridWebView != null) {
            if (hybridWebView.listeners != null) {
                hybridWebView.listeners.clear();
            }
            hybridWebView.release();
            hybridWebView = null;
        }
        if (activeActions != null) {
            activeActions.clear();
            activeActions = null;
        }
        // After release the activity and URL are null, so a later LOAD would fail.
        this.resourceUrl = null;
        this.activity = null;
    }

    @Override
    public void runNormalCommand(String cmd, String data) {
        if (PatchProxy.proxy(new Object[]{cmd, data}, this, changeQuickRedirect, false, 64553, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        String param = "{}";
        // Null or empty data becomes "{}", so the script function always gets one argument.
        if (!TextUtils.isEmpty(data)) {
            param = data;
        }
        runJsCommand(cmd, param);
    }
}
