/*
 * Sends a layout height to every H5 web view the H5 controller holds, so pages can place their
 * bottom interactive area when the player enters or leaves full screen. switchFullScreen builds
 * one JSON action string for each non-null config and passes it to that config's web view through
 * callNativeCallback.
 */
package com.dradenor.yike.mvp.playback.util;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.plugin.H5PluginConfig;
import com.dradenor.yike.mvp.h5.H5MessageManager;
import com.dradenor.yike.mvp.util.PlayBackSizeUtils;

import java.util.Iterator;
import java.util.Map;

public class WebViewUtil {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static void switchFullScreen(boolean isFullScreen) {
        // Robust hotfix hook: when a patch takes this call, the patched code runs instead and the
        // method returns here.
        if (PatchProxy.proxy(new Object[]{Byte.valueOf(isFullScreen ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 69215, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        Map<String, H5PluginConfig> webViewMap = H5MessageManager.getInstance().getH5Controller().getWebViewMap();
        if (webViewMap != null) {
            Iterator<Map.Entry<String, H5PluginConfig>> iterator = webViewMap.entrySet().iterator();
            while (iterator.hasNext()) {
                H5PluginConfig value = iterator.next().getValue();
                if (value != null) {
                    StringBuilder sb = new StringBuilder();
                    sb.append("{\"action_type\":\"InteractiveBottomHeightChange\",\"data\":{\"height\":");
                    // The height is half the screen height minus a PPT height, and the flag picks
                    // which PPT size is used; a 2000-pixel screen and a 1000-pixel PPT give 500.
                    sb.append((!isFullScreen ? (PlayBackSizeUtils.getScreenHeight() - PlayBackSizeUtils.getFullScreenPptSize().getHeight()) / 2 : (PlayBackSizeUtils.getScreenHeight() - PlayBackSizeUtils.getPPtSize().getHeight()) / 2) + "}}");
                    value.webView.callNativeCallback(sb.toString());
                }
            }
        }
    }
}
