/*
 * Pairs a String key with a value of any type; both are set once in the constructor and can only
 * be read afterwards.
 */
package com.baidu.media;

import com.meituan.robust.ChangeQuickRedirect;

public class KeyValuePair3<T> {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String key;
    private T value;

    public KeyValuePair3(String key, T value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public T getValue() {
        return value;
    }
}
