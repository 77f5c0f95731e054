/*
 * Bundles a JSONObject with two constructor values, stored unchanged in public fields.
 */
package com.baidu.media;

import org.json.JSONObject;

public class EventRecord {
    public JSONObject json;
    public String eventId;
    public int count;

    public EventRecord(JSONObject eventJson, String pageCode, int mode) {
        this.json = eventJson;
        this.eventId = pageCode;
        this.count = mode;
    }
}
