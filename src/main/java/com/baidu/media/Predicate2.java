package com.baidu.media;

/**
 * A yes/no test on a value, used by the iterator and collection helpers to filter and remove
 * elements.
 */
public interface Predicate2<T> {
    /** Returns whether {@code input} passes the test. */
    boolean apply(T input);
}
