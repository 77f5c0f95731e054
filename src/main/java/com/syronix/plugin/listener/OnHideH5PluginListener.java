package com.syronix.plugin.listener;

import com.syronix.plugin.H5PluginConfig;

/**
 * Told after an H5 plugin page has been hidden and removed.
 */
public interface OnHideH5PluginListener {
    void onHided(H5PluginConfig config);
}
