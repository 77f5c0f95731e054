package com.baidu.media;

/**
 * A type of the Kotlin type system that descriptors and type checkers work on (the return type of a
 * {@link CallableDescriptor}, the bounds of a {@link FlexibleType}, the subjects of type relations).
 */
public abstract class KotlinType implements Marker22 {
}
