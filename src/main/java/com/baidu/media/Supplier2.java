package com.baidu.media;

/**
 * Supplies values on demand (e.g. a fresh value list for each new key of a multimap).
 */
public interface Supplier2<T> {
    T get();
}
