/*
 * Supplies a value of type T on demand through get().
 */
package com.baidu.homework.livecommon.base;

public interface Getter<T> {
    T get();
}
