package com.syronix.plugin.interfaces;

import com.syronix.plugin.H5PluginConfig;

import java.util.Map;

/**
 * Hiding H5 plugin pages, at once or after a delay (milliseconds).
 */
public interface IHideH5Plugin {

    void hide(int id);

    void hide(String url, int id);

    void hide(H5PluginConfig h5PluginConfig);

    /** Hides the pages given as url to id. */
    void hide(Map<String, Integer> exitPages);

    void hideDelay(String url, int id, int delayTime);

    void hideDelay(Map<String, Integer> exitPages, int delayTime);

    void hideAll();

    void hideAllDelay(int delayTime);
}
