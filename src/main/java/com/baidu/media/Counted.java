/*
 * Read access to a sized collection whose items are addressed by index.
 */
package com.baidu.media;

public interface Counted<T> {
    int getCount();

    T getItem(int i);
}
