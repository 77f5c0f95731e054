package com.baidu.media;

/**
 * Base type of the descriptors a TypedFactory builds (callable descriptors, viewport callbacks);
 * it declares no members of its own.
 */
public interface ViewCallback {
}
