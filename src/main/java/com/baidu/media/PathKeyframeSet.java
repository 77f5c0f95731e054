/*
 * For each PathMask it creates one path animation and one integer animation up front and keeps
 * them in two lists whose index i matches keyframe i.
 */
package com.baidu.media;

import android.graphics.Path;

import java.util.ArrayList;
import java.util.List;

public class PathKeyframeSet {

    private final List<PathMask> keyframes;
    private final List<AbstractCompositeBase<ShapeData2, Path>> paths;
    private final List<AbstractCompositeBase<Integer, Integer>> intValues;

    public PathKeyframeSet(List<PathMask> list) {
        // The given list is kept by reference and returned as is by getKeyframes.
        this.keyframes = list;
        this.paths = new ArrayList<>(list.size());
        this.intValues = new ArrayList<>(list.size());
        // paths.get(i) and intValues.get(i) both come from list.get(i); an empty input yields two
        // empty lists.
        for (int i = 0; i < list.size(); i++) {
            this.paths.add(list.get(i).getPath().createAnimation());
            this.intValues.add(list.get(i).getIntValue().createAnimation());
        }
    }

    public List<AbstractCompositeBase<ShapeData2, Path>> getPaths() {
        return this.paths;
    }

    public List<AbstractCompositeBase<Integer, Integer>> getIntValues() {
        return this.intValues;
    }

    public List<PathMask> getKeyframes() {
        return this.keyframes;
    }
}
