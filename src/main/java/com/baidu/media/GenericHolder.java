/*
 * Generic class whose only member is a public, mutable int count.
 */
package com.baidu.media;

public class GenericHolder<T> {
    public int count;

}
