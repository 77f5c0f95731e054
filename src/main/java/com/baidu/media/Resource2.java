package com.baidu.media;

import androidx.annotation.NonNull;

/**
 * A loaded resource (bitmap, drawable, bytes...) that can be pooled and reused: gives the value, its class,
 * its size in bytes for memory accounting, and a recycle() that releases it when it is no longer in use.
 */
public interface Resource2<Z> {

    /** The class of the wrapped value. */
    @NonNull
    Class<Z> getResourceClass();

    /** The wrapped value. */
    @NonNull
    Z get();

    /** The size of the value in bytes, used to fit it in a memory cache. */
    int getSize();

    /** Releases the value (e.g. returns a bitmap to its pool); it must not be used afterwards. */
    void recycle();
}
