/*
 * Holds ShapeData2 keyframes and builds a new PathKeyframeAnimation4 from the inherited values
 * field on each call to getKeyframeValue.
 */
package com.baidu.media;

import android.graphics.Path;

import java.util.List;

public class KeyframeList extends ListValue<ShapeData2, Path> {

    public KeyframeList(List<Keyframe2<ShapeData2>> keyframes) {
        super(keyframes);
    }

    @Override
    public PathKeyframeAnimation4 getKeyframeValue() {
        return new PathKeyframeAnimation4(this.values);
    }
}
