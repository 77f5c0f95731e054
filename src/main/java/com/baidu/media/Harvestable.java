/*
 * Base for objects serialized to JSON: the kind given at construction makes toJson call
 * toJsonObject or toJsonArray, which subclasses override; any other kind yields an empty string.
 */
package com.baidu.media;

import org.json.JSONArray;
import org.json.JSONObject;

public class Harvestable {
    private final JsonKind type;

    public JSONObject toJsonObject() {
        return null;
    }

    public JSONArray toJsonArray() {
        return null;
    }

    public String toJsonString() {
        return toJson().toString();
    }

    protected void checkField(String value) {
        // Rejects null or empty values with IllegalArgumentException.
        if (value == null || value.length() == 0) {
            throw new IllegalArgumentException("Missing Harvestable field.");
        }
    }

    public Object toJson() {
        switch (this.type) {
            case OBJECT:
                return toJsonObject();
            case ARRAY:
                return toJsonArray();
            default:
                return "";
        }
    }

    public Harvestable(JsonKind type) {
        this.type = type;
    }
}
