/*
 * Typed lookups on org.json objects that fall back instead of throwing: a missing key or a value
 * of another type yields null for strings, or the default (0 unless given) for ints.
 */
package com.lanvatia.aiengine.inner;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtil {

  public static int getAndCheckInt(JSONObject node, String key) {
    return getAndCheckInt(node, key, 0);
  }

  public static String getAndCheckStr(JSONObject node, String key) {
    try {
      Object value = node.get(key);
      if (value instanceof String) {
        return (String) value;
      }
    } catch (JSONException e) {
    }
    return null;
  }

  public static int getAndCheckInt(JSONObject node, String key, int defaultValue) {
    try {
      Object value = node.get(key);
      // Only a boxed Integer passes, so 5L, 5.0 or "5" all return defaultValue.
      if (value instanceof Integer) {
        return (int) value;
      }
    } catch (JSONException e) {
    }
    return defaultValue;
  }

}
