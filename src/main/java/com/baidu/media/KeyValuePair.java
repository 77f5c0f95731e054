/*
 * Holds a key and a second string; only the three-argument constructor sets the inherited value to
 * serialId, and the other leaves it as the superclass set it.
 */
package com.baidu.media;

public class KeyValuePair extends SerializableValue {
    private String key;

    private String value2;

    public KeyValuePair(String k, String key2, int serialId) {
        super();
        key = k;
        value2 = key2;
        value = serialId;
    }

    public String getValue2() {
        return value2;
    }

    public String getKey() {
        return key;
    }

    public KeyValuePair(String k, String key2) {
        super();
        key = k;
        value2 = key2;
    }

}
