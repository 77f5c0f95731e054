/*
 * Holds one media feed's id, type and flags, and converts it to and from a JSON object with the
 * keys feedId, type and description. The other fields are not serialized.
 */
package com.baidu.rtc.model;

import android.text.TextUtils;

import java.math.BigInteger;

import org.json.JSONObject;

public class FeedInfo {
    public BigInteger feedId;
    public String type;
    public String description;
    public String remark;
    public boolean active;
    public boolean enabled;
    public boolean pending;
    public String label;
    public String extra;

    public static final String TYPE_AUDIO = "audio";
    public static final String TYPE_VIDEO = "video";
    public static final String TYPE_DATA = "data";

    public FeedInfo() {

    }

    public FeedInfo(long feedId, String type) {
        this.feedId = BigInteger.valueOf(feedId);
        this.type = type;
    }

    /**
     * Writes feedId as a long and adds description only when it is non-empty. Any exception, such
     * as one from a null feedId, is printed and "" is returned.
     */
    public String toJson() {
        try {
            JSONObject ob = new JSONObject();
            ob.put("feedId", feedId.longValue());
            ob.put("type", type);
            if (!TextUtils.isEmpty(description)) {
                ob.put("description", description);
            }
            return ob.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Missing keys default to 0 and "". Unparsable text throws before any field is assigned, so
     * the object keeps its previous values.
     */
    public void fromJson(String jsonStr) {
        try {
            JSONObject ob = new JSONObject(jsonStr);
            feedId = BigInteger.valueOf(ob.optLong("feedId", 0));
            type = ob.optString("type", "");
            description = ob.optString("description", "");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
