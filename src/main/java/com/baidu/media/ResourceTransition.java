package com.baidu.media;

/**
 * An animation from a target's current content to a newly loaded resource (cross-fade, view animation...).
 *
 * @param <R> the resource type
 */
public interface ResourceTransition<R> {

    /**
     * Runs the transition to {@code current} on the given target.
     *
     * @return true when the transition has put the resource on the target itself, false when the caller
     * must still set it
     */
    boolean transition(R current, TransitionTarget adapter);
}
