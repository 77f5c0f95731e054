package com.baidu.media;

/**
 * Base of the collection helper classes (CompatBase, CollectionSorts); it declares nothing of its
 * own.
 */
public abstract class BaseCompat {
    protected BaseCompat() {
    }
}
