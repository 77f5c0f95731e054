/*
 * Ties a hybrid web view to its host activity. The constructor subscribes to the EventBus and
 * release unsubscribes, so each instance must be released to stop receiving events. setWebView
 * stores the view, reads the H5PluginConfig held in its parent's tag and returns that config's
 * content view. refreshWebView shows the stored view and sends it an expand message, and hide
 * events delivered on the main thread are passed to the registered H5HideListener.
 */
package com.dradenor.yike.mvp.plugin.plugin.floatingbutton.uitl;

import android.view.View;

import com.baidu.homework.eventbus.ThreadMode;
import com.baidu.homework.livecommon.base.LiveBaseActivity;
import com.baidu.media.EventBus;
import com.baidu.media.Subscribe;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.common.logger.LogcatHelper;
import com.syronix.plugin.H5PluginConfig;
import com.syronix.widget.CacheHybridWebView;

/**
 * 管理H5的生命周期
 */
public class H5ViewControl {
    public static ChangeQuickRedirect changeQuickRedirect;
    private CacheHybridWebView cacheWebView;
    private LiveBaseActivity activity;
    /**
     * Kept across setWebView calls and never cleared, so a later call with a null or parentless
     * view still returns the earlier holder's content view.
     */
    private H5PluginConfig webViewHolder;
    private H5HideListener h5HideListener;

    public H5ViewControl(LiveBaseActivity activity) {
        this.activity = activity;
        EventBus.register(this);
    }

    public CacheHybridWebView getWebView() {
        return cacheWebView;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHandleHidedEvent(int action) {
        // Every method guarded this way uses the PatchProxy result when the redirect reports
        // isSupported and skips its own body.
        if (PatchProxy.proxy(new Object[]{new Integer(action)}, this, changeQuickRedirect, false, 73837, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        LogcatHelper.e(" pickUp onHided ");
        // Nothing happens without a listener. With one, only action codes 1000, 1004 and 1005
        // trigger onH5Hide, while the log line above runs for every code.
        if (h5HideListener != null) {
            //收到该类型的事件，则进行播放隐藏逻辑
            if (action == 1000 || action == 1004 || action == 1005) {
                h5HideListener.onH5Hide();
            }
        }
    }

    public void refreshWebView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 73838, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (cacheWebView != null) {
            cacheWebView.setVisibility(View.VISIBLE);
            //入参为1展示
            cacheWebView.callNativeCallback("{\"action_type\":\"expandInteractPage\",\"data\":1}");
        }
    }

    public void release() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 73839, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Dropping the view reference turns refreshWebView into a no-op, and unregistering ends
        // event delivery to this instance.
        cacheWebView = null;
        EventBus.unregister(this);
    }

    /**
     * 设置网页，并返回其父容器对应的内容视图
     */
    public View setWebView(CacheHybridWebView cacheWebView) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{cacheWebView}, this, changeQuickRedirect, false, 73836, new Class[]{CacheHybridWebView.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        this.cacheWebView = cacheWebView;
        if (cacheWebView != null && cacheWebView.getParent() != null) {
            // The parent's tag must be an H5PluginConfig, or this cast throws ClassCastException.
            webViewHolder = (H5PluginConfig) ((View) this.cacheWebView.getParent()).getTag();
        }
        if (webViewHolder != null) {
            return webViewHolder.contentView;
        }
        return null;
    }

    public void setH5HideListener(H5HideListener h5HideListener) {
        this.h5HideListener = h5HideListener;
    }

    /**
     * H5隐藏回调
     */
    public interface H5HideListener {
        void onH5Hide();
    }
}
