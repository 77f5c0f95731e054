/*
 * Controls one hybrid web view. The constructor registers on the event bus, and bindWebView reads
 * the config from the tag of the view's parent. expandPage shows the view and sends it an expand
 * action, and hide events from the bus reach an optional listener. release clears the view and
 * unregisters from the bus.
 */
package com.baidu.media;

import android.view.View;

import com.baidu.homework.eventbus.ThreadMode;
import com.baidu.homework.livecommon.base.LiveBaseActivity;
import com.syronix.common.logger.LogcatHelper;
import com.syronix.plugin.H5PluginConfig;
import com.syronix.widget.CacheHybridWebView;

public class H5PluginController2 {

    private LiveBaseActivity activity;

    private H5PluginConfig pluginConfig;

    private CacheHybridWebView webView;

    private H5HideListener hideListener;

    public H5PluginController2(LiveBaseActivity activity) {
        this.activity = activity;
        EventBus.register(this);
    }

    /**
     * 绑定h5容器，方便操作容器
     * @return 容器配置中的内容视图，没有配置时返回 null
     */
    public View bindWebView(CacheHybridWebView webView) {
        this.webView = webView;
        if(webView != null && webView.getParent() != null) {
            // The tag must be an H5PluginConfig or the cast throws; with a null view or no parent
            // the earlier config is kept.
            pluginConfig = (H5PluginConfig) ((View)this.webView.getParent()).getTag();
        }
        if(pluginConfig != null) {
            return pluginConfig.contentView;
        }
        return null;
    }

    public CacheHybridWebView getWebView() {
        return webView;
    }

    public void release() {
        webView = null;
        EventBus.unregister(this);
    }

    /**
     * 通知h5展开
     */
    public void expandPage() {
        if (webView != null) {
            webView.setVisibility(View.VISIBLE);
            webView.callNativeCallback("{\"action_type\":\"expandInteractPage\",\"data\":1}");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHandleHidedEvent(int eventType) {
        LogcatHelper.e(" pickUp onHided ");
        if (hideListener != null) {
            // Only event types 1000, 1004 and 1005 notify the listener; other values are just
            // logged.
            if (eventType == 1000 || eventType == 1004 || eventType == 1005) {
                hideListener.onH5Hide();
            }
        }
    }

    /**
     * 设置h5隐藏的监听器
     */
    public void setHideListener(H5HideListener hideListener) {
        this.hideListener = hideListener;
    }

    public static interface H5HideListener {
        void onH5Hide();
    }

}
