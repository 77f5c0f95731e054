/*
 * Controls what a page's container shows after a load succeeds or fails, and handles the buttons
 * on the error view. On success, the error view is hidden. On the first full-screen failure, the
 * page reloads itself after one second. Later failures show the error text with reload and exit
 * buttons, and the page is hidden through the plugin if the user does nothing for 15 seconds. The
 * page config is stored as the tag of the web view's parent, and each button carries it as its own
 * tag.
 */
package com.syronix.plugin.helper;

import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.media.UrlUtils5;
import com.syronix.plugin.H5PluginConfig;
import com.syronix.plugin.interfaces.IH5Plugin;
import com.syronix.plugin.log.H5PluginLog;
import com.syronix.widget.CacheHybridWebView;

public class WebLoadResultHelper implements View.OnClickListener {

    /**
     * Set by the first full-screen failure and never cleared in this class, so the automatic retry
     * happens once per helper, not once per page.
     */
    public boolean isAutoRefresh = false;
    private IH5Plugin ih5Plugin;
    private Handler mainHandler;
    /**
     * The 15-second timer hides the page only while this is still false, that is, when no button
     * was pressed after the error buttons were shown.
     */
    private boolean userClick;
    /**
     * Kept so that a click can cancel the pending auto-close task.
     */
    private Runnable unTouchRunnable;

    public WebLoadResultHelper(IH5Plugin ih5Plugin) {
        this.ih5Plugin = ih5Plugin;
    }

    /**
     * Every click counts as user activity and cancels the pending auto-close before acting. Reload
     * restores a transparent background and reloads the page. Exit and the close image both reset
     * the error flag and ask the plugin to hide the page.
     */
    @Override
    public void onClick(View v) {
        userClick = true;
        if (mainHandler != null && unTouchRunnable != null) {
            mainHandler.removeCallbacks(unTouchRunnable);
            unTouchRunnable = null;
        }
        switch (v.getId()) {
            case R.id.btn_reload: {
                H5PluginConfig h5PluginConfig = (H5PluginConfig) v.getTag();
                if (h5PluginConfig != null) {
                    h5PluginConfig.webView.setBackgroundColor(Color.TRANSPARENT);
                    h5PluginConfig.webView.realReLoad();
                }
                break;
            }
            case R.id.btn_exit: {
                H5PluginConfig h5PluginConfig = (H5PluginConfig) v.getTag();
                if (h5PluginConfig != null) {
                    h5PluginConfig.isErrorPageShowed = false;
                    ih5Plugin.hide(h5PluginConfig);
                }
                break;
            }
            case R.id.close_img: {
                H5PluginConfig h5PluginConfig = (H5PluginConfig) v.getTag();
                if (h5PluginConfig != null) {
                    h5PluginConfig.isErrorPageShowed = false;
                    ih5Plugin.hide(h5PluginConfig);
                }
                break;
            }
        }
    }

    /**
     * 加载成功
     */
    public void onPageSuccess(CacheHybridWebView webView) {
        if (webView == null) {
            return;
        }
        H5PluginConfig h5PluginConfig = null;
        // A web view with no parent, or whose parent has no config or content view, is ignored.
        if (webView.getParent() != null) {
            h5PluginConfig = (H5PluginConfig) ((View) webView.getParent()).getTag();
        }
        if (h5PluginConfig == null || h5PluginConfig.contentView == null) {
            return;
        }
        // Clearing the flag lets the next failure show the error view again.
        h5PluginConfig.isErrorPageShowed = false;
        h5PluginConfig.errorContainer.setVisibility(View.GONE);
        h5PluginConfig.webView.setVisibility(View.VISIBLE);
    }

    /**
     * 加载失败
     */
    public void onPageError(final CacheHybridWebView webView, Handler mainHandler) {
        if (webView == null) {
            return;
        }
        H5PluginConfig h5PluginConfig = null;
        if (webView.getParent() != null) {
            h5PluginConfig = (H5PluginConfig) ((View) webView.getParent()).getTag();
        }
        if (h5PluginConfig == null || h5PluginConfig.contentView == null) {
            return;
        }

        H5PluginLog.e("onPageError isPartOfScreen=[" + h5PluginConfig.isPartOfScreen + "] url=[" + h5PluginConfig.url + "] pid=[" + h5PluginConfig.id + "]");

        // The flag stops repeated error callbacks from stacking retries or timers. Success, a
        // button press, the auto-reload or the auto-close clears it.
        if (h5PluginConfig.isErrorPageShowed) {
            return;
        }
        h5PluginConfig.isErrorPageShowed = true;
        // Stored so that onClick can cancel the auto-close task on the same handler.
        this.mainHandler = mainHandler;
        View container = h5PluginConfig.contentView;
        // Partial-screen pages stay visible on white and show only a close image, with no retry
        // and no timer.
        if (h5PluginConfig.isPartOfScreen) {
            h5PluginConfig.webView.setVisibility(View.VISIBLE);
            h5PluginConfig.webView.setBackgroundColor(Color.parseColor("#ffffff"));
            ImageView closeImg = container.findViewById(R.id.close_img);
            closeImg.setVisibility(View.VISIBLE);
            closeImg.setTag(h5PluginConfig);
            closeImg.setOnClickListener(this);
            return;
        }
        h5PluginConfig.webView.setBackgroundColor(Color.parseColor("#000000"));
        h5PluginConfig.webView.setVisibility(View.GONE);
        LinearLayout errorContainer = container.findViewById(R.id.h5_error_container);
        Button reloadBtn = container.findViewById(R.id.btn_reload);
        Button exitBtn = container.findViewById(R.id.btn_exit);

        errorContainer.setVisibility(View.VISIBLE);
        if (!isAutoRefresh) {
            isAutoRefresh = true;
            reloadBtn.setVisibility(View.GONE);
            exitBtn.setVisibility(View.GONE);
            TextView txt = container.findViewById(R.id.txt_error_desc);
            // While this text shows, a retry is scheduled one second later on the given handler,
            // or on a new main-looper handler when none is given.
            txt.setText("网络不好，自动重试中……");
            (mainHandler != null ? mainHandler : new Handler(Looper.getMainLooper())).postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The config is read from the parent again when the retry runs; if the view
                    // has been detached by then, nothing happens.
                    H5PluginConfig h5PluginConfig = null;
                    if (webView.getParent() != null) {
                        h5PluginConfig = (H5PluginConfig) ((View) webView.getParent()).getTag();
                    }
                    if (h5PluginConfig != null) {
                        h5PluginConfig.isErrorPageShowed = false;
                        h5PluginConfig.webView.realReLoad();
                    }
                }
            }, 1000);
            return;
        }
        // The message names only the host and path of the failing url, so any query string is not
        // shown.
        String errorUrl = "网络不好加载失败，请尝试更换4G网络或退出重进教室。（报错信息：" + UrlUtils5.getHost3(webView.getUrl()) + "/" + UrlUtils5.getPath2(webView.getUrl()) + ")";
        TextView txt = container.findViewById(R.id.txt_error_desc);
        txt.setText(errorUrl);
        exitBtn.setTag(h5PluginConfig);
        reloadBtn.setVisibility(View.VISIBLE);
        exitBtn.setVisibility(View.VISIBLE);
        reloadBtn.setTag(h5PluginConfig);
        reloadBtn.setOnClickListener(this);
        exitBtn.setOnClickListener(this);

        // When no handler is passed in, the buttons stay up and the page is never closed
        // automatically.
        if (mainHandler != null) {
            // 用户一段时间未操作则自动关闭
            mainHandler.postDelayed(unTouchRunnable = new Runnable() {
                @Override
                public void run() {
                    if (!userClick) {
                        H5PluginConfig h5PluginConfig = null;
                        if (webView.getParent() != null) {
                            h5PluginConfig = (H5PluginConfig) ((View) webView.getParent()).getTag();
                        }
                        if (h5PluginConfig != null) {
                            h5PluginConfig.isErrorPageShowed = false;
                            ih5Plugin.hide(h5PluginConfig);
                        }
                    }
                }
            }, 15000);
        }
        // Reset after the timer is posted, so only a click during the next 15 seconds stops the
        // auto-close.
        userClick = false;
    }

}
