/*
 * Loads the list of path error messages from the remote config value, falling back to the built-in
 * JSON default when that value yields no entries. getConfigList clears the shared static list and
 * refills it through parseConfig, which may also turn off the static isMatch flag. The list and
 * the flag are static state shared by every caller, and getConfigList returns that same list
 * instance rather than a new one.
 */
package com.dradenor.yike.mvp.download;

import android.text.TextUtils;

import com.baidu.media.ConfigKey2;
import com.baidu.media.ConfigStore2;
import com.baidu.media.LiveLog;
import com.baidu.media.TaggedLogger;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * <p>Title: BackupPathConfig</p>
 */
public class BackupPathConfig {

    public static ChangeQuickRedirect changeQuickRedirect;
    public static final TaggedLogger L = new TaggedLogger("BackupPathConfig", true);

    /**
     * Starts true and is only ever set to false, when a parsed config has state "off"; no code
     * here sets it back to true.
     */
    public static boolean isMatch = true;
    public static List<String> mList = new ArrayList<>();
    public static final String DEFAULT_WHITELIST_CONFIG = "{\"pathErrors\":[\"Permission denied\"],\"state\":\"on\"}";

    public static List<String> getConfigList() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 65484, new Class[0], List.class);
        if (patchProxyResult.isSupported) {
            return (List) patchProxyResult.result;
        }
        String value = ConfigStore2.getValue(ConfigKey2.ykBackupPathConfig);
        // Cleared before each parse so that repeated calls do not pile up duplicate entries from
        // earlier reads.
        mList.clear();
        LiveLog.info("BackupPathConfig", "parseConfig : " + value);
        parseConfig(value);
        // Falls back when the remote value is empty, is not valid JSON or has no pathErrors
        // entries; the default then adds a single entry. If the remote config had state "off" but
        // no entries, isMatch is already false, and the default's "on" does not restore it.
        if (mList == null || mList.isEmpty()) {
            LiveLog.info("BackupPathConfig", "parseConfig 本地数据");
            parseConfig(DEFAULT_WHITELIST_CONFIG);
        }
        return mList;
    }

    public static void parseConfig(String str) {
        if (PatchProxy.proxy(new Object[]{str}, null, changeQuickRedirect, true, 65485, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            if (TextUtils.isEmpty(str)) {
                return;
            }
            JSONObject jSONObject = new JSONObject(str);
            // optString gives an empty string for a missing key, so only the exact value "off"
            // changes the flag.
            if (jSONObject.optString("state").equals("off")) {
                isMatch = false;
            }
            JSONArray optJSONArray = jSONObject.optJSONArray("pathErrors");
            if (optJSONArray != null) {
                for (int i = 0; i < optJSONArray.length(); i++) {
                    // Entries are appended in array order, and duplicates are kept.
                    mList.add(optJSONArray.optString(i));
                }
            }
            LiveLog.info("BackupPathConfig", "parseConfig success");
        } catch (Exception e) {
            LiveLog.info("BackupPathConfig", "parseConfig fail");
            e.printStackTrace();
        }
    }
}
