/*
 * Reads a value saved by the storage action and returns it to the page through the callback as a
 * JSON-quoted string. saveType 1 looks in the controller's in-memory map, and saveType 2 looks in
 * the per-user key-value store. Both use the same key forms that StorageAction writes.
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

/**
 * 取缓存
 */
@FeAction(name = "getStorageValue")
public class GetStorageValueAction extends BaseHybridPluginAction {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onAction(H5PluginController pluginController, CacheHybridWebView hybridWebView, String action, JSONObject msg, HybridWebView.ReturnCallback callback) throws JSONException {
        if (PatchProxy.proxy(new Object[]{pluginController, hybridWebView, action, msg, callback}, this, changeQuickRedirect, false, 43121, new Class[]{H5PluginController.class, CacheHybridWebView.class, String.class, JSONObject.class, HybridWebView.ReturnCallback.class}, Void.TYPE).isSupported) return;
        // Without a callback there is no way to answer, so the request is dropped. An empty
        // saveKey is dropped the same way below, with no reply.
        if (callback == null || msg == null) return;

        try {
            int saveType = msg.optInt("saveType");
            String saveKey = msg.optString("saveKey");

            if (TextUtils.isEmpty(saveKey)) {
                return;
            }
            Map<String, String> memStorage = pluginController != null ? pluginController.getmMemStorage() : null;
            // With no controller an empty map is used, so a memory lookup then finds nothing.
            if (memStorage == null) {
                memStorage = new HashMap<>();
            }
            String saveData = "";
            if (saveType == 1) { // 内存
                saveData = memStorage.get(saveKey);
            } else if (saveType == 2) { // 用户持久化
                saveData = KeyValueStore.getStringForUser(SAVE_GROUP + "_" + saveKey);

                if (saveData == null) {
                    saveData = "";
                }
            }
            // A found value is quoted, so abc becomes "abc". An unknown saveType replies with ""
            // quoted. A memory miss leaves saveData null, and "" + null sends the bare text null.
            callback.call(saveData == null ? "" + saveData : JSONObject.quote(saveData));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
