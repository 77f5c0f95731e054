/*
 * A contract for holding a single string value that callers can read and replace.
 */
package com.baidu.media;

public interface StringStore {

    String get();

    void set(String value);
}
