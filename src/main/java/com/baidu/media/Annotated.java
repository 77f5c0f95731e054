package com.baidu.media;

/**
 * An element of reflected Java code (class, member, literal reference...) from which source
 * elements are made. It declares no members of its own: each element kind adds its accessors.
 */
public interface Annotated {
}
