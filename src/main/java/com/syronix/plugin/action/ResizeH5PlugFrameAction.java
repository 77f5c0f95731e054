/*
 * Moves and resizes an H5 plugin window to the layout the page sends in its display object. The
 * parsed layout is compared with the one stored in the plugin's config, found as the tag of the
 * web view's parent view. When they differ, the stored layout is replaced. A LayoutExecutor built
 * from that config and the controller's layout manager then adds the view again.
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
 * 调整H5插件窗口大小和显示位置
 *
 * --------------------------------------------------------------**/
@FeAction(name = "resizeH5PlugFrame")
public class ResizeH5PlugFrameAction extends BaseHybridPluginAction {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onAction(H5PluginController pluginController, CacheHybridWebView hybridWebView, String action, JSONObject msg, HybridWebView.ReturnCallback callback) throws JSONException {
        if (PatchProxy.proxy(new Object[]{pluginController, hybridWebView, action, msg, callback}, this, changeQuickRedirect, false, 43125, new Class[]{H5PluginController.class, CacheHybridWebView.class, String.class, JSONObject.class, HybridWebView.ReturnCallback.class}, Void.TYPE).isSupported) return;

        // Parsing happens outside the try and before any config is looked up, so it runs even when
        // the plugin has no stored layout.
        H5LayoutData layoutData = H5LayoutData.parseLayoutData(msg.optJSONObject("display"));
        H5PluginLog.e("changeH5PlugLevel，调整后layout = " + layoutData);

        try {
            H5PluginConfig config = null;
            if (hybridWebView.getParent() != null) {
                config = (H5PluginConfig) ((View) hybridWebView.getParent()).getTag();
            }
            if (config != null && config.lcsModel != null && config.lcsModel.layoutData != null) {

                // Equal layouts end the call without any layout work, so resending the same frame
                // changes nothing.
                if (layoutData.equals(config.lcsModel.layoutData)) {
                    H5PluginLog.e("changeH5PlugLevel，布局不变");
                    return;
                }

                // The executor is given the config after this assignment, so the config it holds
                // already carries the new layout.
                config.lcsModel.layoutData = layoutData; //更新布局属性
                LayoutExecutor executor = new LayoutExecutor(config, pluginController.getLayoutManager());
                executor.addView();
            } else {
                H5PluginLog.e("changeH5PlugLevel, 数据为空");
            }
        } catch (Exception e) {
            H5PluginLog.e(e.toString());
        }
    }
}
