package com.baidu.media;

/**
 * A variable (property) declaration of the descriptor model, as a scope contributes it.
 */
public interface Segment {
}
