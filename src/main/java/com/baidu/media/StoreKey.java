package com.baidu.media;

/**
 * A typed preference key: its name, the store (namespace) it lives in, the value returned when
 * nothing is stored, and whether the value belongs to the signed-in user (the stores then append
 * the user id to the key).
 */
public interface StoreKey {
    String getKey();

    String getNameSpace();

    Object getDefaultValue();

    boolean isUser();
}
