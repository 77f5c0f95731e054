/*
 * Adds no members of its own; anything that implements it is also an AnimatedLayer.
 */
package com.baidu.media;

public interface CacheKeyMarker extends AnimatedLayer {}
