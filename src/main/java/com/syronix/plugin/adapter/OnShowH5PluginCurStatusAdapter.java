package com.syronix.plugin.adapter;

import com.syronix.plugin.H5PluginConfig;
import com.syronix.plugin.listener.OnShowH5PluginCurStatusListener;

/**
 * Listener adapter: every callback does nothing, so a subclass overrides only the states it
 * cares about.
 */
public class OnShowH5PluginCurStatusAdapter implements OnShowH5PluginCurStatusListener {

    @Override
    public void onShowing(H5PluginConfig config) {
    }

    @Override
    public void onShowSuccess(H5PluginConfig config) {
    }

    @Override
    public void onShowError(H5PluginConfig config, String pageUrl, String errorUrl, String reason, int errorCode) {
    }

    @Override
    public void onErrorBeforeShow(String pageUrl, String error) {
    }
}
