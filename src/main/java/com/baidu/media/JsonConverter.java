package com.baidu.media;

import java.util.List;

import org.json.JSONObject;

/**
 * Turns a list of review items into a single JSON object.
 */
public interface JsonConverter {
    JSONObject toJson(List<ReviewItem> items);
}
