package com.baidu.media;

/**
 * A type as seen by the type checker (the type of a property, a supertype, a parameter); the
 * checker context simplifies and combines them, TypedFlag pairs one with its nullability.
 */
public abstract class ConstantExpression {
}
