/*
 * Hosts a courseware page inside a rounded lecture container with a status overlay. Construction
 * builds the container, the status view and the web view. loadUrl() then picks either an online
 * address or a locally unpacked template, unpacking it first when it is absent, and hands the
 * result to webviewConfig, which loads it and registers a plugin config keyed by the loaded
 * address. Page-finish listeners later look that config up by mDataUrl, so the key written at load
 * time and the key read at finish must match. release() detaches and drops everything and nulls
 * activity, which the pending unpack callback checks.
 */
package com.dradenor.yike.mvp.plugin.ppt;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.baidu.media.H5UrlUtil;
import com.baidu.media.ResultCallback16;
import com.baidu.media.StatLogger;
import com.baidu.media.TaggedLogger;
import com.baidu.media.WebViewFactory;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.baidu.homework.livecommon.base.LiveBaseActivity;
import com.syronix.common.web.WebView;
import com.syronix.plugin.H5PluginConfig;
import com.syronix.plugin.helper.H5PluginHelper;
import com.syronix.widget.CacheHybridWebView;
import com.dradenor.yike.mvp.data.RoomDownInfoConverter;
import com.dradenor.yike.mvp.dialog.MvpHelpCenterDialogHelper;
import com.dradenor.yike.mvp.plugin.common.util.MvpStat;
import com.dradenor.yike.mvp.plugin.ppt.input.PPTInfo;
import com.dradenor.yike.mvp.plugin.ppt.input.PPTRequest;
import com.dradenor.yike.mvp.plugin.ppt.strategy.ExceptionStrategy;
import com.dradenor.yike.mvp.plugin.ppt.util.WebViewJsControl;
import com.dradenor.yike.mvp.plugin.ppt.view.LectureView;
import com.dradenor.yike.mvp.plugin.ppt.view.PPTStatusView;
import com.dradenor.yike.mvp.resourcedown.core.download.DownPathConfig;
import com.dradenor.yike.mvp.util.FileConstantUtil;
import com.dradenor.yike.mvp.util.PlayerConfigUtil;

import java.io.File;
import java.util.List;

/**
 * PPT 课件视图，维护 LectureView、状态页与 WebView
 */
public class PPTView implements PPTStatusView.IReLoadListener {

    public static final TaggedLogger L = new TaggedLogger("MVP", true);
    private static final String TAG = "PPT ";
    /**
     * Holds the address being built by loadUrl(), while mDataUrl holds the one actually handed to
     * the web view, which may use a rewritten scheme.
     */
    String dataUrl = null;
    private PPTStatusView statusView;
    private PPTInfo pptInfo;
    private CacheHybridWebView webView;
    private LectureView pptView;
    private LiveBaseActivity activity;
    private PPTRequest request;

    /**
     * Set only by webviewConfig, and used as the plugin-map key when a page finishes.
     */
    private String mDataUrl;

    public String getRealLoadUrl() {
        return mDataUrl;
    }

    /**
     * Requires pptInfo.mActivity to be non-null for any view to be built; otherwise the view
     * fields stay null.
     */
    public PPTView(PPTInfo pptInfo, PPTRequest request) {
        this.pptInfo = pptInfo;
        this.activity = pptInfo.mActivity;
        this.request = request;
        initView(pptInfo.useX5Kit);
    }

    private void initView(boolean isX5Kit) {
        L.e(TAG, "initView ");
        StatLogger.logStat(MvpStat.YK_PPTVIEW_USE_X5, "isX5Kit", String.valueOf(isX5Kit ? 1 : 0));
        if (activity == null) {
            return;
        }
        // The anonymous subclass forwards status-view creation and corner radius to PPTView
        // methods, so subclasses of PPTView can override them.
        pptView = new LectureView(activity) {
            @Override
            public <StatusView extends PPTStatusView> StatusView generatePptStatusView(Context context) {
                return (StatusView) PPTView.this.generatePptStatusView(context);
            }

            @Override
            public int getRadiusInDp() {
                return configPptCorner();
            }
        };
        statusView = pptView.getPPTStatusView();
        statusView.setListener(this);
        // Passes the X5 choice through and forwards input actions from pptInfo to the created web
        // view.
        webView = WebViewFactory.createWebView(activity, isX5Kit, false, false, pptInfo.inputActionListener);
        pptView.addLectureContentView(webView);
    }

    /**
     * Default status view; override to supply a subclass, which the generic cast hands back to
     * LectureView.
     */
    public <StatusView extends PPTStatusView> StatusView generatePptStatusView(Context context) {
        return (StatusView) new PPTStatusView(context);
    }

    /**
     * Corner radius in dp for the lecture container; the default is 8.
     */
    public int configPptCorner() {
        return 8;
    }

    /**
     * 加载方法， 如果异常场景，直接展示错误页
     */
    public void loadUrl() {
        // A view left at status 6 is switched to status 1 before a new load starts.
        if (statusView.getPptStatus() == 6) {
            showPPTStatusView(1);
        }
        boolean extracting = false;
        // Type 1 reads preLoadData and any other type reads preLoadPlaybackData; a disaster flag
        // of 1, or the help-center switch for this lesson, forces the online courseware.
        if ((pptInfo.type == 1 ? pptInfo.preLoadData.coursewareDisasterFlag : pptInfo.preLoadPlaybackData.coursewareDisasterFlag) == 1
                || MvpHelpCenterDialogHelper.useOnlineLecture(pptInfo.mLessonId)) {
            dataUrl = pptInfo.type == 1 ? pptInfo.preLoadData.coursewareOnlineUrl : pptInfo.preLoadPlaybackData.coursewareOnlineUrl;
            dataUrl = WebViewJsControl.JSInitParamsOnLine(dataUrl, pptInfo);
        } else {
            // Otherwise the local template path is derived from the lesson, the course and the
            // current file id.
            dataUrl = DownPathConfig.getTemplateResourcesFilePath(pptInfo.mLessonId, pptInfo.mCourseId, RoomDownInfoConverter.getCurrentFileId(pptInfo.mCourseId, pptInfo.mLessonId));
            File downloadFile = new File(dataUrl);
            if (!downloadFile.exists()) {
                L.e(TAG, "ppt 程序包不存在, 显示错误页面, 开始自动解压....");
                showPPTStatusView(3);
                // The unpack finishes asynchronously; its callback recomputes the path and loads
                // it itself, since the file did not exist when this method ran.
                ExceptionStrategy.pptLoadFileStrategy(pptInfo.mLessonId, pptInfo.mCourseId, new ResultCallback16<Object>() {
                    @Override
                    public void callback(Object result) {
                        L.e(TAG, "ppt 自动解压load完成");
                        // The screen may have closed during the unpack: a released view loads nothing.
                        if (activity == null) {
                            return;
                        }
                        showPPTStatusView(1);
                        dataUrl = DownPathConfig.getTemplateResourcesFilePath(pptInfo.mLessonId, pptInfo.mCourseId, RoomDownInfoConverter.getCurrentFileId(pptInfo.mCourseId, pptInfo.mLessonId));
                        dataUrl = "file://" + WebViewJsControl.JSInitParams(dataUrl, pptInfo);
                        webviewConfig(dataUrl);
                    }
                });
                // whether_playback is logged as 0 for type 1 and as 1 otherwise.
                StatLogger.logStat(MvpStat.YK_N294_103_1, "whether_playback", String.valueOf(pptInfo.type == 1 ? 0 : 1));
                extracting = true;
            } else {
                dataUrl = "file://" + WebViewJsControl.JSInitParams(dataUrl, pptInfo);
                L.e(TAG, "WebView iFrameUrl [" + dataUrl + "]");
            }
        }
        // Skipped while unpacking so the missing file is not loaded; the callback performs the
        // load instead.
        if (!extracting) {
            webviewConfig(dataUrl);
        }

        // Installed even while unpacking, so it is in place when the callback's load finishes; it
        // marks the plugin config found by mDataUrl and id 0 as finished.
        webView.setPageStatusListener(new HybridWebView.PageStatusAdapter() {
            @Override
            public void onPageFinished(WebView webView, String url) {
                L.e(TAG, "WebView onPageFinished ");
                H5PluginConfig config = activity.getH5PluginController().getWebViewMap().get(H5PluginHelper.makeKey(mDataUrl, 0));
                if (config != null) {
                    config.onPageFinished = true;
                }
            }
        });
    }

    @Override
    public void refresh() {
        // Reloading is delegated to the request; without one, nothing happens.
        if (request != null) {
            request.refresh();
        }
    }


    public void release() {
        L.e(TAG, "release ");
        // Detaches the container first, then clears the web view's action listeners before
        // releasing it.
        if (pptView != null && pptView.getParent() != null) {
            ((ViewGroup) pptView.getParent()).removeView(pptView);
        }
        if (webView != null) {
            List<HybridWebView.ActionListener> listeners = webView.listeners;
            if (listeners != null)
                listeners.clear();
            webView.release();
            webView.removeAllViews();
            webView = null;
        }
        if (statusView != null) {
            statusView.release();
            statusView = null;
        }
        pptView = null;
        // A null activity is the released marker checked by the unpack callback.
        activity = null;

    }

    @Override
    public void retryLoad() {
        L.e(TAG, "retryLoad ");
        loadUrl();
    }

    public CacheHybridWebView getWebView() {
        return webView;
    }

    public void showNoNetwork() {
        showPPTStatusView(7);
    }

    public void showPPTStatusView(int pptStatus) {
        showPPTStatusView(pptStatus, null);
    }

    /**
     * Ignored once statusView is null, as after release; otherwise makes the overlay visible
     * before applying the status.
     */
    public void showPPTStatusView(int pptStatus, View.OnClickListener reLoadListener) {
        L.e(TAG, "pptView showPPTStatusView pptStatus=" + pptStatus);
        if (statusView != null) {
            statusView.setVisibility(View.VISIBLE);
            statusView.showPPTStatusView(pptStatus, reLoadListener);
        }
    }

    /**
     * Reads statusView directly, so it needs a built, unreleased view.
     */
    public int getPptStatus() {
        return statusView.getPptStatus();
    }

    public ViewGroup getPPTView() {
        return pptView.getPPTView();
    }

    /**
     * Loads a caller-supplied address with common parameters appended, instead of choosing online
     * or local courseware.
     */
    public void loadUrl(String url) {
        if (statusView.getPptStatus() == 6) {
            showPPTStatusView(1);
        }
        String loadFileUrl = WebViewJsControl.JSInitCommonParams(url, pptInfo);
        webviewConfig(loadFileUrl);
        webView.setPageStatusListener(new HybridWebView.PageStatusAdapter() {
            @Override
            public void onPageStarted(WebView webView, String url, Bitmap favicon) {
                super.onPageStarted(webView, url, favicon);
                L.e(TAG, "WebView onPageStarted ");
            }

            @Override
            public void onPageFinished(WebView webView, String url) {
                // Unlike loadUrl(), a finished page here moves the overlay to status 6.
                showPPTStatusView(6);
                L.e(TAG, "WebView onPageFinished ");
                H5PluginConfig config = activity.getH5PluginController().getWebViewMap().get(H5PluginHelper.makeKey(mDataUrl, 0));
                if (config != null) {
                    config.onPageFinished = true;
                }

            }

            @Override
            public void onReceivedError(WebView webView, int i, String s, String s1) {
                super.onReceivedError(webView, i, s, s1);
                L.e(TAG, "WebView onReceivedError " + i + "  description " + s);
            }
        });
    }

    private void webviewConfig(String loadFileUrl) {
        // Does nothing when no web view exists, such as after release or when the activity was
        // missing at construction.
        if (webView != null) {
            // mDataUrl starts as the given address and is rewritten below if the file scheme is
            // closed.
            mDataUrl = loadFileUrl;
            if (loadFileUrl.startsWith("file://")) {
                if (PlayerConfigUtil.getIsCloseWebViewFile()) {
                    mDataUrl = loadFileUrl.replace("file://", "zybliveprotocol://");
                    webView.setAllowFileSchema(false);
                    loadFileUrl = FileConstantUtil.addFileCommonParam(mDataUrl);
                    webView.loadUrl(loadFileUrl);
                    dealH5PluginConfig();
                    L.e(TAG, "直播间内课件 关闭file协议loadFileUrl= " + loadFileUrl);
                    // Returning here skips H5UrlUtil.processUrl and the generic registration
                    // below.
                    return;
                } else {
                    // Only file addresses change the file-schema setting; other addresses leave it
                    // as it was.
                    webView.setAllowFileSchema(true);
                    L.e(TAG, "直播间内课件 打开file协议");
                }
            }
            // The page is loaded through H5UrlUtil.processUrl, but the config is keyed by the
            // unprocessed address, which equals mDataUrl here.
            webView.loadUrl(H5UrlUtil.processUrl(loadFileUrl));
            L.e(TAG, "课件url: " + loadFileUrl);
            H5PluginConfig config = new H5PluginConfig();
            config.activity = activity;
            config.url = loadFileUrl;
            config.webView = webView;
            config.id = 0;
            activity.getH5PluginController().getWebViewMap().put(H5PluginHelper.makeKey(loadFileUrl, 0), config);
        }
    }

    /**
     * Registers the plugin config under mDataUrl with id 0, matching the key that page-finish
     * listeners look up.
     */
    private void dealH5PluginConfig() {
        H5PluginConfig config = new H5PluginConfig();
        config.activity = activity;
        config.url = mDataUrl;
        config.webView = webView;
        config.id = 0;
        activity.getH5PluginController().getWebViewMap().put(H5PluginHelper.makeKey(mDataUrl, 0), config);
    }

    public LectureView getPPTContainerView() {
        return pptView;
    }

    public ViewGroup getVideoArea(int position) {
        return pptView.getVideoArea(position);
    }

    public FrameLayout getStageOnContainner() {
        return pptView.getStageOnContainner();
    }

}
