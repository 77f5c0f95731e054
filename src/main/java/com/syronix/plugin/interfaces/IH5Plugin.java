/*
 * Combines the show, hide, update, other and lifecycle plugin contracts and adds access to the
 * tracked web configs.
 */
package com.syronix.plugin.interfaces;

import com.syronix.plugin.H5PluginConfig;

import java.util.Map;

public interface IH5Plugin extends IShowH5Plugin, IHideH5Plugin, IUpdateH5Plugin, IOtherH5Plugin, IH5LifeCycle {
    H5PluginConfig getCurTopWebInfo();
    Map<String, H5PluginConfig> getWebViewMap();
}
