package com.baidu.media;

/**
 * Single-method callback receiving a key string and a value string.
 */
public interface StringActionListener {
    void onAction(String key, String value);
}
