package com.syronix.plugin.listener;

import com.syronix.plugin.H5PluginConfig;

/**
 * Progress of showing an H5 plugin page.
 */
public interface OnShowH5PluginCurStatusListener {

    /** The page is being shown. */
    void onShowing(H5PluginConfig config);

    /** The page loaded and is shown. */
    void onShowSuccess(H5PluginConfig config);

    /** Loading the page failed. */
    void onShowError(H5PluginConfig config, String pageUrl, String errorUrl, String reason, int errorCode);

    /** The page could not be created at all (before any loading). */
    void onErrorBeforeShow(String pageUrl, String error);
}
