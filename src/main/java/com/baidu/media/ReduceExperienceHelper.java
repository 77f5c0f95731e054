/*
 * Decides whether the current device should get reduced player behavior, using a JSON string read
 * from DebugSwitches under a fixed key. Per-player-type switches in the JSON can turn the feature
 * off. Its rule list pairs device model names with OS release strings, and the device matches when
 * any rule contains both Build.MODEL and Build.VERSION.RELEASE. Both methods first pass the call
 * to PatchProxy and, when the proxy reports support, return its result instead of running their
 * own code.
 */
package com.baidu.media;

import android.os.Build;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class ReduceExperienceHelper {
    public static ChangeQuickRedirect changeQuickRedirect;
    // Device model lists mapped to the OS versions they apply to; filled once from the remote config.
    private static Map<List<String>, List<String>> reduceConfigMap = new HashMap<>();

    public static boolean isReduceExperience(int playerType) {
        Object[] p = {new Integer(playerType)};
        PatchProxyResult proxy = PatchProxy.proxy(p, null, changeQuickRedirect, true, 42245, new Class[]{Integer.TYPE}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        String config = DebugSwitches.getString("mercury_key_reduceBufferSwitchAndroid");
        try {
            UnionPlayerUtil.mvpStreamLogger.e("reduce", "config data  " + config);
            // The switches are read on every call; the rule list is loaded only while no rules
            // are loaded, so later calls reuse the first loaded rules. A player type switched off
            // with "0" returns before loading, so the next call parses again.
            if (!TextUtils.isEmpty(config)) {
                JSONObject jsonObject = new JSONObject(config);
                String teacher = jsonObject.optString("teacher");
                String self = jsonObject.optString("self");
                String other = jsonObject.optString("other");
                // Types 1, 2 and 3 read the teacher, self and other switches. Only the exact
                // string "0" disables a type, and any other type value skips these checks.
                if (playerType == 1) {
                    if ("0".equals(teacher)) {
                        return false;
                    }
                } else if (playerType == 2) {
                    if ("0".equals(self)) {
                        return false;
                    }
                } else if (playerType == 3 && "0".equals(other)) {
                    return false;
                }
                // Once rules exist, an empty JSONArray makes the loop do nothing. If "list" is
                // absent, optJSONArray gives null, the length call throws, and the catch returns
                // false.
                JSONArray jsonArray = reduceConfigMap.isEmpty() ? jsonObject.optJSONArray("list") : new JSONArray();
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject object = jsonArray.optJSONObject(i);
                    addReduceRule(object.optJSONArray("name"), object.optJSONArray("version"));
                }
            }
            // Also reached when the config is empty, in which case rules loaded earlier still
            // decide.
            if (reduceConfigMap.isEmpty()) {
                return false;
            }
            String model = Build.MODEL;
            String systemVersion = Build.VERSION.RELEASE;
            for (Map.Entry<List<String>, List<String>> entry : reduceConfigMap.entrySet()) {
                List<String> dn = entry.getKey();
                List<String> dv = entry.getValue();
                // Matching is exact string equality. For example, a rule with names [A] and
                // versions [10, 11] matches model A on release "11" but not on "11.0".
                if (dn.contains(model) && dv.contains(systemVersion)) {
                    UnionPlayerUtil.mvpStreamLogger.e("reduce", "isReduceExperience true");
                    return true;
                }
            }
            return false;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Copies both arrays into string lists and keys the map by the name list. Because lists
     * compare by content, two rules with equal name lists keep only the later version list.
     */
    private static void addReduceRule(JSONArray deviceName, JSONArray deviceVersion) {
        Object[] args = {deviceName, deviceVersion};
        if (PatchProxy.proxy(args, null, changeQuickRedirect, true, 42246, new Class[]{JSONArray.class, JSONArray.class}, Void.TYPE).isSupported) {
            return;
        }
        List<String> deviceNames = new ArrayList<>();
        List<String> deviceVersions = new ArrayList<>();
        for (int i = 0; i < deviceName.length(); i++) {
            deviceNames.add(deviceName.optString(i));
        }
        for (int j = 0; j < deviceVersion.length(); j++) {
            deviceVersions.add(deviceVersion.optString(j));
        }
        reduceConfigMap.put(deviceNames, deviceVersions);
    }
}
