package com.syronix.plugin.interfaces;

import com.syronix.plugin.model.H5PluginData;

/**
 * Sending new data to a shown H5 plugin page.
 */
public interface IUpdateH5Plugin {

    void updateData(String url, int messageType, H5PluginData data);
}
