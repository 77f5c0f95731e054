package com.syronix.plugin.interfaces;

import com.syronix.plugin.model.H5PluginData;

import org.json.JSONObject;

/**
 * Showing H5 plugin pages.
 */
public interface IShowH5Plugin {

    /** Shows the page described by the plugin data. */
    void show(H5PluginData model);

    /** Shows the page described by a url only. */
    void showByUrl(String url);

    /** Shows the page described by a whole serialized page description. */
    void showByWholeConstructor(String wholeData);

    /**
     * Shows the page at url under the id.
     *
     * @param level           layout level of the page
     * @param requestData     data handed from native to the page, may be null
     * @param needHideOldWeb  whether the page already shown under the same key is hidden first
     */
    void show(String url, int id, int level, JSONObject requestData, boolean needHideOldWeb);
}
