/*
 * Builds a ViewCallback of type T from a FactoryParams value.
 */
package com.baidu.media;

public interface TypedFactory<T extends ViewCallback> {
    T create(FactoryParams params);
}
