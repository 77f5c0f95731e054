/*
 * Pairs an animation type with a path string in two public, mutable fields.
 */
package com.dradenor.yike.mvp.aidetect;

public class AIHandResult {
    public AnimType type;
    public String path;

    public AIHandResult(AnimType type, String path) {
        this.type = type;
        this.path = path;
    }
}
