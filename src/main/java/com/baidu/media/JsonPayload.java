/*
 * Holds six string fields and serializes them into one JSON object under the keys "0" to "5", with
 * "5" written only when extra is non-empty. Equality and hashing look only at type, category and
 * url, so payloads that differ just in id, title or extra count as equal.
 */
package com.baidu.media;

import android.text.TextUtils;

import org.json.JSONObject;

public class JsonPayload {

    public String id;
    public String title;
    public String type;
    public String category;
    public String url;
    public String extra;

    public static String toJson(JsonPayload payload) {
        JSONObject json = new JSONObject();
        try {
            // A null field leaves its key out, since JSONObject.put with a null value removes that
            // mapping.
            json.put("0", payload.id);
            json.put("1", payload.title);
            json.put("2", payload.type);
            json.put("3", payload.category);
            json.put("4", payload.url);
            if (!TextUtils.isEmpty(payload.extra)) {
                json.put("5", payload.extra);
            }
        } catch (Throwable e) {
            // A field that fails to go in is left out; the JSON built so far is returned.
        }
        return json.toString();
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        // Needs an exact class match, so an instance of a subclass never equals a JsonPayload.
        if (JsonPayload.class != obj.getClass())
            return false;
        JsonPayload other = (JsonPayload) obj;
        if (type == null) {
            if (other.type != null)
                return false;
        } else if (!type.equals(other.type))
            return false;
        if (category == null) {
            if (other.category != null)
                return false;
        } else if (!category.equals(other.category))
            return false;
        if (url == null) {
            if (other.url != null)
                return false;
        } else if (!url.equals(other.url))
            return false;
        return true;
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        // Mixes the same three fields that equals compares, so equal payloads hash the same; a
        // null field adds 0.
        result = prime * result + ((type == null) ? 0 : type.hashCode());
        result = prime * result
                + ((category == null) ? 0 : category.hashCode());
        result = prime * result
                + ((url == null) ? 0 : url.hashCode());
        return result;
    }
}
