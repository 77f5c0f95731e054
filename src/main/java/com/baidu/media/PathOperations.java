/*
 * Collects path operators and applies them all to a destination Path.
 */
package com.baidu.media;

import android.graphics.Path;

import java.util.ArrayList;
import java.util.List;

public class PathOperations {
    private final List<PathOperator> paths = new ArrayList<>();

    void addPath(PathOperator pathOperator) {
        paths.add(pathOperator);
    }

    public void applyTo(Path dst) {
        // Iterating from the end applies the most recently added operator first.
        for (int i = paths.size() - 1; i >= 0; i--) {
            PathKeyframeUtils.apply(dst, paths.get(i));
        }
    }
}
