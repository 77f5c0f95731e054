/*
 * Changes the stacking level of an H5 plugin and lays it out again. The new level is written
 * straight into the layout data of the config held as the web view parent's tag. A copy taken
 * beforehand lets the action skip the re-layout when nothing changed. Otherwise a LayoutExecutor
 * built from the config and the controller's layout manager adds the view again. A missing config
 * or missing layout data is only logged.
 */
package com.syronix.plugin.action;

import android.view.View;

import com.baidu.homework.common.ui.widget.HybridWebView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.plugin.H5PluginConfig;
import com.syronix.plugin.H5PluginController;
import com.syronix.plugin.helper.layout.LayoutExecutor;
import com.syronix.plugin.log.H5PluginLog;
import com.syronix.plugin.model.H5LayoutData;
import com.syronix.plugin.model.H5PluginData;
import com.syronix.widget.CacheHybridWebView;
import com.dradenor.annotation.FeAction;

import org.json.JSONException;
import org.json.JSONObject;

/**--------------------------------------------------------------
 *
 * 改变h5插件层级关系
 *
 * --------------------------------------------------------------**/
@FeAction(name = "changeH5PlugLevel")
public class ChangeH5PlugLevelAction extends BaseHybridPluginAction {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onAction(H5PluginController pluginController, CacheHybridWebView hybridWebView, String action, JSONObject msg, HybridWebView.ReturnCallback callback) throws JSONException {
        if (PatchProxy.proxy(new Object[]{pluginController, hybridWebView, action, msg, callback}, this, changeQuickRedirect, false, 43119, new Class[]{H5PluginController.class, CacheHybridWebView.class, String.class, JSONObject.class, HybridWebView.ReturnCallback.class}, Void.TYPE).isSupported) return;
        // A missing level field reads as 0, which is then applied like any other value.
        int level = msg.optInt("level");

        try {
            H5PluginConfig config = null;
            if (hybridWebView.getParent() != null) {
                config = (H5PluginConfig) ((View) hybridWebView.getParent()).getTag();
            }
            if (config != null && config.lcsModel != null && config.lcsModel.layoutData != null) {
                // The copy must be taken before the level is overwritten, because the comparison
                // below needs the old values. For example, old level 3 and new level 3 give equal
                // data and an early return.
                H5LayoutData olddata = new H5LayoutData(config.lcsModel.layoutData);
                config.lcsModel.layoutData.level = level;
                H5PluginLog.e("changeH5PlugLevel，调整后level = " + level);

                if (olddata.equals(config.lcsModel.layoutData)) {
                    H5PluginLog.e("changeH5PlugLevel，层级不变");
                    return;
                }

                LayoutExecutor executor = new LayoutExecutor(config, pluginController.getLayoutManager());
                executor.addView();
            } else {
                H5PluginLog.e("changeH5PlugLevel, 数据为空");
            }
        } catch (Exception e) {
            // Any failure is only logged, including a tag that is not an H5PluginConfig.
            H5PluginLog.e(e.toString());
        }

    }
}
