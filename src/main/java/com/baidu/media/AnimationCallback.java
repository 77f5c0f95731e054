package com.baidu.media;

/**
 * Listener registered on an AnimatorBuilder with addCallback. Callers only register it, so it
 * declares no members of its own.
 */
public interface AnimationCallback {
}
