/*
 * Turns shape keyframes into a Path. Each getValue call blends the keyframe's start and end shapes
 * by progress into one reused ShapeData, then rebuilds one reused Path from it.
 */
package com.baidu.media;

import android.graphics.Path;

import java.util.List;

public class PathKeyframeAnimation3 extends BaseKeyframeAnimation<ShapeData, Path> {
    private final ShapeData shapeData = new ShapeData();
    private final Path path = new Path();

    public PathKeyframeAnimation3(List<Keyframe<ShapeData>> keyframes) {
        super(keyframes);
    }

    @Override
    public Path getValue(Keyframe<ShapeData> keyframe, float keyframeProgress) {
        this.shapeData.interpolateBetween(keyframe.startValue, keyframe.endValue, keyframeProgress);
        GeometryUtils2.buildPath(this.shapeData, this.path);
        // The same Path object is returned on every call, so the next call overwrites it.
        return this.path;
    }
}
