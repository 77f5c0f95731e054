/*
 * Pushes new data to the page registered under a url and message type, or queues the data while
 * that page is still loading.
 */
package com.syronix.plugin.engine;

import android.text.TextUtils;

import com.syronix.plugin.H5PluginConfig;
import com.syronix.plugin.helper.H5PluginHelper;
import com.syronix.plugin.interfaces.IUpdateH5Plugin;
import com.syronix.plugin.log.H5PluginLog;
import com.syronix.plugin.model.H5PluginData;

public class UpdateH5PluginImpl extends BaseH5Plugin implements IUpdateH5Plugin {
    public UpdateH5PluginImpl(PublicH5Plugin publicH5Plugin) {
        super(publicH5Plugin);
    }

    /**
     * 更新数据
     */
    @Override
    public void updateData(String url, int messageType, H5PluginData data) {
        if (data == null || TextUtils.isEmpty(url)) {
            return;
        }
        // The key comes from makeKey, so any query string in url is ignored and messageType takes
        // the place of the pid part.
        H5PluginConfig webViewHolder = mWebViewMap().get(H5PluginHelper.makeKey(url, messageType));
        if (webViewHolder != null) {
            if (!webViewHolder.loadFinish) {
                H5PluginLog.e("update !webViewHolder.loadFinish, return.");
                // addFirst puts each new update at the head, so the cache holds pending updates
                // newest first.
                webViewHolder.msgCache.addFirst(data);
                return;
            }
        }

        H5PluginConfig info = mWebViewMap().get(H5PluginHelper.makeKey(url, messageType));
        if (info == null) {
            H5PluginLog.e("update config == null, return.");
            return;
        }

        // data.data is inserted without quotes, so it must already be valid JSON text or the page
        // receives a malformed object.
        String handle = "{\"action_type\":\"updateData\",\"data\":" + data.data + "}";
        info.webView.callNativeCallback(handle);
    }
}
