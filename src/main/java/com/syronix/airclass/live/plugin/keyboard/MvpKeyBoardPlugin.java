/*
 * Shows a reusable input popup at the bottom of the window and reports its input through a
 * HybridWebView callback, tracking whether it is open with isShowing. show builds the popup on
 * first use and binds the callback each time. It stops pluginConfig, clears the window's no-limits
 * layout flag, attaches a fresh KeyboardHeightObserver to the popup and then shows it. onDismiss
 * is registered as the popup's dismiss listener; it detaches that observer and resets the flag.
 * release calls the popup's own release and drops both objects. Every method first gives the
 * PatchProxy hook the chance to handle the call, and show, onDismiss and release each log a trace
 * line.
 */
package com.syronix.airclass.live.plugin.keyboard;

import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import androidx.annotation.NonNull;

import com.baidu.media.InputPopupWindow2;
import com.baidu.media.KeyboardHeightObserver;
import com.baidu.media.LiveRoomInfo;
import com.baidu.media.Stoppable;
import com.baidu.media.TaggedLogger;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.airclass.live.plugin.base.BasePluginPresenter;

/**
 * 互动键盘插件（MVP），负责展示和释放键盘弹窗
 */

public class MvpKeyBoardPlugin extends BasePluginPresenter implements PopupWindow.OnDismissListener{

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Supplies the activity used for the window flag and observer; replacing it with
     * setPluginContext only affects setConfig on the next show, and the popup only if it has not
     * been built yet.
     */
    private LiveRoomInfo pluginContext;
    /**
     * Created on the first show and kept until release, so its typed text survives between shows.
     */
    private InputPopupWindow2 keyBoardWindow;
    private Stoppable pluginConfig;
    /**
     * True from the end of a show until onDismiss or release; guards against opening a second
     * popup.
     */
    private boolean isShowing = false;

    /**
     * Non-null only between a show and the following onDismiss or release.
     */
    private KeyboardHeightObserver popupController;

    public MvpKeyBoardPlugin(@NonNull LiveRoomInfo pluginContext,@NonNull Stoppable pluginConfig) {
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
    public void show(HybridWebView.ReturnCallback callback, View view) {
        // If the hook reports the call as supported, the method returns without touching any
        // state.
        if (PatchProxy.proxy(new Object[]{callback, view}, this, changeQuickRedirect, false, 20211,
                new Class[]{HybridWebView.ReturnCallback.class, View.class}, void.class).isSupported) {
            return;
        }

        // Only the callback is checked here; the view is used later for the root view anchor.
        if (callback == null) {
            logger.error("KeyBord","webView is null return ");
            return;
        }
        if (isShowing) {
            logger.error("KeyBord","KeyBoardPlugin isShowing return ");
            return;
        }

        // Stops pluginConfig before the popup appears; the same object goes into the popup when it
        // is first created.
        pluginConfig.stop();

        if (keyBoardWindow == null) {
            keyBoardWindow = new InputPopupWindow2(pluginContext,pluginConfig);
            // Registering this listener is what lets onDismiss clear isShowing and detach the
            // observer after the popup closes.
            keyBoardWindow.setOnDismissListener(this);
        }

        // Binds the callback for this show, replacing the one from an earlier show on a reused
        // popup.
        keyBoardWindow.setCallback(callback);

        // 清除 FLAG_LAYOUT_NO_LIMITS 标志
        pluginContext.activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        // A new observer is built for each show, after the layout flag is cleared and before the
        // popup is displayed.
        popupController = new KeyboardHeightObserver(pluginContext.activity,keyBoardWindow);
        popupController.attach();

        // Shown at the bottom of the view's root view with zero offsets; setConfig is called with
        // the current pluginContext only after it is shown.
        keyBoardWindow.showAtLocation(view.getRootView(), Gravity.BOTTOM, 0, 0);
        keyBoardWindow.setConfig(pluginContext);
        isShowing = true;
    }

    /**
     * 关闭回调
     */
    @Override
    public void onDismiss() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20213, new Class[0],
                void.class).isSupported) {
            return;
        }
        logger.error("KeyBord","onDismiss ");
        // 关闭监听
        popupController.detach();
        // Nulling the reference lets release skip its own detach when the popup was already
        // dismissed.
        popupController = null;
        isShowing = false;
    }

    /**
     * 获取键盘输入内容
     */
    public String getInputText() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20212, new Class[0],
                String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // An empty string is returned before the first show or after release, when there is no
        // popup.
        if (keyBoardWindow != null) {
            return keyBoardWindow.getInputText();
        }
        return "";
    }

    @Override
    public void release() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20214, new Class[0], void.class).isSupported) {
            return;
        }
        logger.error("KeyBord","release ");

        if (keyBoardWindow != null) {
            // The popup's own release is called here, and the reference is then cleared so the
            // next show creates a new popup.
            keyBoardWindow.release();
            keyBoardWindow = null;
        }
        if (popupController != null) {
            popupController.detach();
            popupController = null;
        }
        isShowing = false;
    }

    /**
     * Static logger shared by all instances, tagged mvp; all trace lines here are written at error
     * level.
     */
    public static final TaggedLogger logger = new TaggedLogger("mvp",true);
}
