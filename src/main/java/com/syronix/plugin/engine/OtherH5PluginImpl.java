/*
 * Sends a key press to each registered page whose load has finished, as a JSON callback with the
 * key code written as a string; the page map comes from the base class through mWebViewMap().
 */
package com.syronix.plugin.engine;

import com.syronix.plugin.H5PluginConfig;
import com.syronix.plugin.interfaces.IOtherH5Plugin;

import java.util.Map;

public class OtherH5PluginImpl extends BaseH5Plugin implements IOtherH5Plugin {
    public OtherH5PluginImpl(PublicH5Plugin publicH5Plugin) {
        super(publicH5Plugin);
    }

    /**
     * 将按键事件通知给已加载完成的页面
     */
    @Override
    public void onKeyButton(int keyCode) {
        if (mWebViewMap() == null || mWebViewMap().size() <= 0) {
            return;
        }
        for (Map.Entry<String, H5PluginConfig> entry : mWebViewMap().entrySet()) {
            // Pages that are still loading are skipped rather than queued, so they never receive
            // this key press.
            if (entry.getValue().onPageFinished) {
                entry.getValue().webView.callNativeCallback("{\"action_type\":\"onKeyButton\",\"data\":\"" + keyCode + "\"}");
            }
        }
    }
}
