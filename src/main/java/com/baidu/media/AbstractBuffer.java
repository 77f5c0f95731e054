/*
 * Adds nothing to BaseBuffer except a package-private constructor, so subclasses must live in this
 * package.
 */
package com.baidu.media;

public abstract class AbstractBuffer<V> extends BaseBuffer<V> {

    AbstractBuffer() {
    }

}
