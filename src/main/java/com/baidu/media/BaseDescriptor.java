package com.baidu.media;

/**
 * The common type of the reflected Java type descriptors (type tokens for primitive, array,
 * wildcard and parameterized types, and the wrappers around them). It declares no members of its
 * own: each descriptor kind adds its own accessors.
 */
public interface BaseDescriptor {
}
