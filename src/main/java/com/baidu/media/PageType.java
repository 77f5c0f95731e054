/*
 * Describes a page entry keyed by an app id and a JSON string of extras. It parses that JSON into
 * a string map and stamps the creation time. It also holds enabled, bound and registered flags and
 * a token for callers to set. Equality compares only the app id and the raw extras JSON.
 */
package com.baidu.media;

import com.baidu.homework.common.utils.TextUtil;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class PageType extends SerializableValue {
    private String appId;
    private String extrasJson;
    private String timestamp;
    // 额外参数
    private HashMap<String, String> extras = new HashMap<>();

    private boolean enabled = false;

    private int retryCount = -1;

    private boolean bound = false;

    private String token;

    private boolean registered = false;

    /**
     * Keeps the status in the inherited value field. extrasJson is not stored, so getExtrasJson
     * returns null and extras starts empty.
     */
    public PageType(String appId, String extrasJson, int status) {
        this.appId = appId;
        this.value = status;
        this.timestamp = DateFormatter.format(System.currentTimeMillis());
    }

    public PageType(String appId, String extrasJson) {
        this.appId = appId;
        this.extrasJson = extrasJson;
        this.timestamp = DateFormatter.format(System.currentTimeMillis());
        // Only the local parameter is replaced, so the field keeps the null or empty input while
        // parsing sees "{}" and adds no extras.
        if (TextUtil.isEmpty(extrasJson)) {
            extrasJson = "{}";
        }
        JSONObject jo;
        try {
            jo = new JSONObject(extrasJson);
            Iterator it = jo.keys();
            while (it.hasNext()) {
                String key = (String) it.next();
                String value = jo.getString(key);
                // An entry is dropped only when key and value are both empty; for example {"k":""}
                // is still stored as k mapped to an empty string.
                if (!TextUtil.isEmpty(key) || !TextUtil.isEmpty(value)) {
                    this.extras.put(key, jo.getString(key));
                }
            }
        } catch (JSONException e) {
            // A JSON error ends the loop, so extras keeps whatever keys were copied before the
            // failing one.
            e.printStackTrace();
        }

    }

    public HashMap<String, String> getExtras() {
        return this.extras;
    }

    /**
     * Incoming keys overwrite parsed entries with the same key, and a null map is ignored.
     */
    public void putExtras(HashMap<String, String> extras) {
        if (extras != null)
            this.extras.putAll(extras);
    }

    public void setRegistered(boolean registered) {
        this.registered = registered;
    }

    public boolean isRegistered() {
        return this.registered;
    }

    public void setBound(boolean bound) {
        this.bound = bound;
    }

    public boolean isBound() {
        return this.bound;
    }

    public boolean isEnabled() {
        return this.enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getAppId() {
        return appId;
    }

    public String getExtrasJson() {
        return extrasJson;
    }

    public String getTimestamp() {
        return timestamp;
    }

    @Override
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }

        if (o instanceof PageType == false) {
            return false;
        }

        // The extras map and the status value are not compared. For example, new PageType("a",
        // null) equals another such instance but not new PageType("a", "{}"), though both hold no
        // extras.
        PageType pt = (PageType) o;
        return pt.appId.equals(this.appId) && (pt.extrasJson == null ? this.extrasJson == null
                : pt.extrasJson.equals(this.extrasJson));
    }
}
