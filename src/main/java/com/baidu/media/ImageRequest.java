package com.baidu.media;

/**
 * One image load into a target: it can be started, paused, cleared and asked for its state.
 * Coordinators combine several requests (full image and thumbnail, main and error fallback).
 */
public interface ImageRequest {
    /** Starts the load. */
    void begin();

    /** Stops the load and releases its resources; the request may be started again. */
    void clear();

    /** Stops the load for now (activity stopped); it is restarted later with begin. */
    void pause();

    /** True while the load is in progress. */
    boolean isRunning();

    /** True once the load finished with a resource. */
    boolean isComplete();

    /** True once the request was cleared (or cancelled). */
    boolean isCleared();

    /** True if the other request would load the same thing into the same kind of target. */
    boolean isEquivalentTo(ImageRequest other);
}
