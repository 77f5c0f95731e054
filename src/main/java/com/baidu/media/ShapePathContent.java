/*
 * Builds and caches the Android Path for one animated shape. It reads the shape animation's
 * current path, sets even-odd fill, and applies the simultaneous merge groups found among earlier
 * contents. Updates from the shape or a merge group call onContentChanged, which drops the cache
 * and asks the drawable to redraw, so getPath rebuilds lazily on its next call.
 */
package com.baidu.media;

import android.graphics.Path;

import java.util.ArrayList;
import java.util.List;

public class ShapePathContent implements PathContent, AbstractCompositeBase.OnContentChangedListener {

    private final String name;
    private final com.airbnb.lottie.LottieDrawable drawable;
    private final PathKeyframeAnimation4 shapeContent;
    private final boolean hidden;

    private final Path path = new Path();
    private final PathOperations pathMerger = new PathOperations();

    /**
     * True while path matches the current animation frame, and cleared by invalidate.
     */
    private boolean isPathValid;

    public ShapePathContent(com.airbnb.lottie.LottieDrawable drawable, BaseLayer layer, ShapePath2 shape) {
        name = shape.getName();
        hidden = shape.isHidden();
        this.drawable = drawable;
        shapeContent = shape.getShape().createAnimation();
        layer.addAnimation(shapeContent);
        shapeContent.addUpdateListener(this);
    }

    private void invalidate() {
        isPathValid = false;
        drawable.invalidateSelf();
    }

    @Override
    public Path getPath() {
        if (isPathValid) {
            return path;
        }
        path.reset();

        // A hidden shape caches an empty path.
        if (hidden) {
            isPathValid = true;
            return path;
        }
        Path shapePath = shapeContent.getValue();
        // With no animated value the empty path is returned without being marked valid, so the
        // next call tries again.
        if (shapePath == null) {
            return path;
        }
        path.set(shapePath);
        path.setFillType(Path.FillType.EVEN_ODD);
        pathMerger.applyTo(path);
        isPathValid = true;
        return path;
    }

    @Override
    public void onContentChanged() {
        invalidate();
    }

    @Override
    public void setContents(List<NamedTreeNode> contentsBefore, List<NamedTreeNode> contentsAfter) {
        List<Transformer2> pathModifiers = null;
        NamedTreeNode content;
        // Merge groups in SIMULTANEOUSLY mode are combined into this path and trigger
        // invalidation. Any other content that is a Transformer2 becomes a path modifier, and the
        // list stays null when there are none.
        for (int i = 0; i < contentsBefore.size(); i++) {
            content = contentsBefore.get(i);
            if (content instanceof PathOperator) {
                PathOperator pathGroup = (PathOperator) content;
                if (pathGroup.getMode() ==  TrimPath.MergePathsMode.SIMULTANEOUSLY) {
                    pathMerger.addPath(pathGroup);
                    pathGroup.addUpdateListener(this);
                    continue;
                }
            }
            if (content instanceof Transformer2) {
                if (pathModifiers == null) {
                    pathModifiers = new ArrayList<>();
                }
                pathModifiers.add((Transformer2) content);
            }
        }
        shapeContent.setPathModifiers(pathModifiers);
    }
}
