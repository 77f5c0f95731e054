/*
 * Shows one comment-input popup at the bottom of the window for a WebView and tracks whether it is
 * open with isShowing. show builds the popup on first use and reuses it after that. Each time, it
 * stops pluginConfig, clears the window's no-limits layout flag and attaches a new
 * KeyboardHeightObserver tied to the popup. onDismiss is registered as the popup's dismiss
 * listener; it detaches that observer and resets the flag so show can run again. release drops
 * both the popup and the observer. Every method first lets the PatchProxy hook take the call and
 * returns early when the hook handles it.
 */
package com.syronix.airclass.live.plugin.keyboard;

import android.view.Gravity;
import android.view.WindowManager;
import android.widget.PopupWindow;

import androidx.annotation.NonNull;

import com.baidu.media.AppLogger;
import com.baidu.media.CommentInputPopup;
import com.baidu.media.KeyboardHeightObserver;
import com.baidu.media.LiveRoomInfo;
import com.baidu.media.Stoppable;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.airclass.live.plugin.base.BasePluginPresenter;
import com.syronix.common.web.WebView;

/**
 * 互动键盘插件，负责展示和释放键盘弹窗
 */

public class KeyBoardPlugin extends BasePluginPresenter implements PopupWindow.OnDismissListener{

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Supplies the activity for the window flag and the observer; a later setPluginContext only
     * affects params applied on the next show, and the popup only if it has not been built yet.
     */
    private LiveRoomInfo pluginContext;
    /**
     * Built on the first show and kept until release, so repeated shows reuse the same popup and
     * its typed text.
     */
    private CommentInputPopup keyBoardWindow;
    private Stoppable pluginConfig;
    /**
     * Set at the end of a show, cleared by onDismiss or release; while true, show returns early.
     */
    private boolean isShowing = false;

    /**
     * Non-null only from a show until onDismiss or release detaches and clears it.
     */
    private KeyboardHeightObserver popupController;

    public KeyBoardPlugin(@NonNull LiveRoomInfo pluginContext,@NonNull Stoppable pluginConfig) {
        super(pluginContext.activity);
        this.pluginContext = pluginContext;
        this.pluginConfig = pluginConfig;
    }

    /**
     * 更新插件上下文
     */
    public void setPluginContext(@NonNull LiveRoomInfo config) {
        this.pluginContext = config;
    }

    /***
     * 展示键盘
     */
    public void show(WebView view) {
        // When the hook reports the call as supported, none of the code below runs.
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 20207, new Class[]{WebView.class},
                void.class).isSupported) {
            return;
        }

        if (view == null) {
            return;
        }
        if (isShowing) {
            AppLogger.logError("test KeyBoardPlugin isShowing return ");
            return;
        }

        // Stops pluginConfig before the popup appears; the same object is handed to the popup when
        // it is first built.
        pluginConfig.stop();

        if (keyBoardWindow == null) {
            keyBoardWindow = new CommentInputPopup(pluginContext,pluginConfig);
            // This listener is what resets isShowing once the popup closes, allowing the next
            // show.
            keyBoardWindow.setOnDismissListener(this);
        }

        // Rebinds the popup, which may be reused, to the WebView given in this call.
        keyBoardWindow.setWebView(view);

        // 清除 FLAG_LAYOUT_NO_LIMITS 标志
        pluginContext.activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        popupController = new KeyboardHeightObserver(pluginContext.activity,keyBoardWindow);
        popupController.attach();

        // Anchors the popup to the WebView's root view at the bottom with zero offsets; params
        // from the current pluginContext are applied only after it is shown.
        keyBoardWindow.showAtLocation(view.getRootView(), Gravity.BOTTOM, 0, 0);
        keyBoardWindow.updateParams(pluginContext);
        isShowing = true;
    }

    /**
     * 关闭回调
     */
    @Override
    public void onDismiss() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20209, new Class[0],
                void.class).isSupported) {
            return;
        }
        // 关闭监听
        popupController.detach();
        // Clearing the reference makes the null check in release skip a second detach.
        popupController = null;
        isShowing = false;
    }

    /**
     * 获取键盘输入内容
     */
    public String getInputText() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20208, new Class[0],
                String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Before the first show or after release the popup is null, so an empty string is
        // returned.
        if (keyBoardWindow != null) {
            return keyBoardWindow.getInputText();
        }
        return "";
    }

    @Override
    public void release() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20210, new Class[0], void.class).isSupported) {
            return;
        }

        if (keyBoardWindow != null) {
            // Dropping the popup means the next show builds a new one with the current
            // pluginContext.
            keyBoardWindow.dismiss();
            keyBoardWindow = null;
        }
        if (popupController != null) {
            popupController.detach();
            popupController = null;
        }
        isShowing = false;
    }
}
