package com.baidu.media;

/**
 * Marks a simple (non-flexible) type of the type system that the type-checker contexts work on; a
 * {@link Marker22} type may be one.
 */
public interface FlexibleKotlinType extends Marker22 {
}
