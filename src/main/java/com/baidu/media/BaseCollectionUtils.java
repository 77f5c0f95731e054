package com.baidu.media;

/**
 * Base of the collection helper holder classes (CollectionUtilsKt); it declares nothing of its
 * own.
 */
public abstract class BaseCollectionUtils {
    protected BaseCollectionUtils() {
    }
}
