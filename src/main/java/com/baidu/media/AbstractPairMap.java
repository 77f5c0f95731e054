/*
 * Declares an abstract generic base over AbstractMultimap2 whose package-private constructor
 * limits subclasses to this package.
 */
package com.baidu.media;

public abstract class AbstractPairMap<K, V> extends AbstractMultimap2<K, V> {

    AbstractPairMap() {
    }
}
