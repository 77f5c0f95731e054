/*
 * Holds one shared logger tagged "AI" for this package.
 */
package com.dradenor.ai.utils;

import com.baidu.media.TaggedLogger;

/**
 * Logger util.
 */
public class LogU {
    public static final TaggedLogger L = new TaggedLogger("AI", true);
}
