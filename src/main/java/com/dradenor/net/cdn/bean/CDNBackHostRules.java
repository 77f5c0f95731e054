/*
 * Models a set of backup host rules: a version string, an update timestamp and a map from a string
 * key to a list of host strings. It round-trips through org.json, with toJson writing the same
 * three keys that fromJson reads and validates, so a rules object can be stored as text and
 * rebuilt. isDiskRuleOutDate and isValidate let callers decide whether a loaded copy is still
 * usable. justUpdateTime is a plain flag that the class only stores.
 */
package com.dradenor.net.cdn.bean;

import android.text.TextUtils;

import androidx.annotation.Keep;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@Keep
public class CDNBackHostRules {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String version;
    private long updateTime;
    private Map<String, List<String>> rulesMap;
    /**
     * Changed only through setJustUpdateTime; both constructors leave it false.
     */
    private boolean justUpdateTime;

    public CDNBackHostRules() {
        // Defaults to an empty version, zero update time and a null map, so isValidate is false
        // until a map is set.
        this("", 0, null);
    }

    public CDNBackHostRules(String version, long updateTime, Map<String, List<String>> rulesMap) {
        this.version = version;
        this.updateTime = updateTime;
        this.rulesMap = rulesMap;
        this.justUpdateTime = false;
    }

    public static CDNBackHostRules fromJson(String text) throws JSONException {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{text}, null, changeQuickRedirect, true, 54260, new Class[]{String.class}, CDNBackHostRules.class);
        if (proxy.isSupported) {
            return (CDNBackHostRules) proxy.result;
        }
        JSONObject json = new JSONObject(text);
        CDNBackHostRules rules = new CDNBackHostRules();
        // getString and getLong throw JSONException when the key is missing or cannot be coerced,
        // so both fields are required.
        String version = json.getString("version");
        long updateTime = json.getLong("updateTime");
        // Version and time are stored before the empty-version check, but on failure the
        // half-filled object is dropped along with the thrown exception.
        rules.setVersion(version);
        rules.setUpdateTime(updateTime);
        if (TextUtils.isEmpty(version)) {
            throw new JSONException(String.format("cdnswitch: version is invalid, version = %s", version));
        }
        HashMap map = new HashMap();
        // optJSONObject returns null both when rulesMap is absent and when it is not an object;
        // both cases are rejected.
        JSONObject rulesJson = json.optJSONObject("rulesMap");
        if (rulesJson == null) {
            throw new JSONException("cdnswitch: rulesMap is invalid, rulesJson = null");
        }
        Iterator<String> keys = rulesJson.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            // Keys whose value is not an array are skipped silently rather than failing the whole
            // parse.
            if (rulesJson.get(key) instanceof JSONArray) {
                JSONArray hosts = rulesJson.getJSONArray(key);
                ArrayList list = new ArrayList();
                for (int i = 0; i < hosts.length(); i++) {
                    list.add(hosts.getString(i));
                }
                // An empty array still yields an entry with an empty list, so a map made only of
                // such keys still passes isValidate.
                map.put(key, list);
            }
        }
        rules.setRulesMap(map);
        return rules;
    }

    public Map<String, List<String>> getRulesMap() {
        return this.rulesMap;
    }

    public long getUpdateTime() {
        return this.updateTime;
    }

    public String getVersion() {
        return this.version;
    }

    /**
     * True when validTime is zero or negative, which treats every rule as expired, or when more
     * than validTime milliseconds have passed since updateTime. Example: updateTime 1,000,000 with
     * validTime 259,200,000 stays fresh until the clock passes 260,200,000.
     */
    public boolean isDiskRuleOutDate(long validTime) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Long(validTime)}, this, changeQuickRedirect, false, 54263, new Class[]{Long.TYPE}, Boolean.TYPE);
        if (!proxy.isSupported) {
            return validTime <= 0 || System.currentTimeMillis() - this.updateTime > validTime;
        }
        return ((Boolean) proxy.result).booleanValue();
    }

    public boolean isJustUpdateTime() {
        return this.justUpdateTime;
    }

    /**
     * Valid means a non-null, non-empty map; version and update time are not checked here.
     */
    public boolean isValidate() {
        Map<String, List<String>> map;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 54261, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        if ((map = this.rulesMap) == null || map.isEmpty()) {
            return false;
        }
        return true;
    }

    public void setJustUpdateTime(boolean justUpdateTime) {
        this.justUpdateTime = justUpdateTime;
    }

    public void setRulesMap(Map<String, List<String>> rulesMap) {
        this.rulesMap = rulesMap;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String toJson() throws JSONException {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 54262, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        JSONObject json = new JSONObject();
        json.put("version", this.version);
        json.put("updateTime", this.updateTime);
        JSONObject rulesJson = new JSONObject();
        // getRulesMap must be non-null here or the loop throws NullPointerException; the
        // no-argument constructor leaves it null.
        for (Map.Entry<String, List<String>> entry : getRulesMap().entrySet()) {
            // Each host list becomes a JSON array in list order, so fromJson rebuilds the same
            // lists in the same order.
            JSONArray hosts = new JSONArray(entry.getValue());
            rulesJson.put(entry.getKey(), hosts);
        }
        json.put("rulesMap", rulesJson);
        return json.toString();
    }
}
