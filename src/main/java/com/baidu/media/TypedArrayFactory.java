/*
 * Creates arrays of type T and reports their size, tag and type id.
 */
package com.baidu.media;

public interface TypedArrayFactory<T> {
    String getTag();

    int getTypeId();

    T newArray(int capacity);

    int sizeOf(T array);
}
