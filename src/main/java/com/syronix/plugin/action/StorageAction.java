/*
 * Saves a string sent by the page under a key, either in the plugin controller's in-memory map
 * (saveType 1) or in the per-user key-value store (saveType 2). The getStorageValue action reads
 * it back later. Nothing is sent back through the callback.
 */
package com.syronix.plugin.action;

import android.text.TextUtils;

import com.baidu.media.KeyValueStore;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.plugin.H5PluginController;
import com.syronix.widget.CacheHybridWebView;
import com.dradenor.annotation.FeAction;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/***************************************************************
 * 本地缓存数据
 * *************************************************************
 */
@FeAction(name = "storage")
public class StorageAction extends BaseHybridPluginAction {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onAction(H5PluginController pluginController, CacheHybridWebView hybridWebView, String action, JSONObject msg, HybridWebView.ReturnCallback callback) throws JSONException {
        if (PatchProxy.proxy(new Object[]{pluginController, hybridWebView, action, msg, callback}, this, changeQuickRedirect, false, 43126, new Class[]{H5PluginController.class, CacheHybridWebView.class, String.class, JSONObject.class, HybridWebView.ReturnCallback.class}, Void.TYPE).isSupported) return;

        try {
            // Any saveType other than 1 or 2 stores nothing, including a missing one, which reads
            // as 0.
            int saveType = msg.optInt("saveType");
            String saveKey = msg.optString("saveKey");
            String saveData = msg.optString("saveData");
            // An empty key or an empty value ends the call without saving, so this action cannot
            // store an empty string or clear an entry.
            if (TextUtils.isEmpty(saveKey) || TextUtils.isEmpty(saveData)) {
                return;
            }

            if (saveType == 2) { // 用户持久化
                // The persisted key is SAVE_GROUP, then "_", then the key. For example, key
                // "score" becomes " webBudle_score", which matches the lookup in
                // GetStorageValueAction.
                KeyValueStore.putStringForUser(SAVE_GROUP + "_" + saveKey, saveData);
            } else if (saveType == 1) { // 内存
                Map<String, String> memStorage = new HashMap<>();
                if (pluginController != null) {
                    memStorage = pluginController.getmMemStorage();
                }

                memStorage.put(saveKey, saveData);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
