/*
 * A descriptor that exposes a KotlinType and redeclares reverse with a Visitable result.
 */
package com.baidu.media;

public interface TypedElement extends CallableDescriptor {
    KotlinType getType();

    @Override
    Visitable reverse();
}
