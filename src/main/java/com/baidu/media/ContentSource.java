package com.baidu.media;

import com.airbnb.lottie.model.KeyPath;

import java.util.List;

/**
 * A drawn content that can be addressed by a key path (a pattern of content names), so value
 * callbacks can be attached to it.
 */
public interface ContentSource {
    /**
     * Adds to the accumulator the key paths of this content that match keyPath at the given depth;
     * currentPartialKeyPath is the path of the parent contents.
     */
    void resolveKeyPath(KeyPath keyPath, int depth, List<KeyPath> accumulator, KeyPath currentPartialKeyPath);
}
