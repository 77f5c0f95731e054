package com.baidu.media;

/**
 * The animation math helpers (lerp, clamping, key-path matching, building a Path from shape data) under the name
 * some content and keyframe classes call them by: the same static methods as {@link MathUtils3}, inherited.
 */
public final class GeometryUtils2 extends MathUtils3 {

    private GeometryUtils2() {
    }
}
