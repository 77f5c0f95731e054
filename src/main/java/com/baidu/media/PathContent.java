/*
 * Supplies an android Path built from a shape keyframe animation and caches it until the animation
 * reports a change. A change clears the cache and asks the LottieDrawable to redraw. The next
 * getPath call rebuilds the path from the animation's current value with even-odd filling and
 * applies the chosen trim content.
 */
package com.baidu.media;

import android.graphics.Path;

import androidx.annotation.Nullable;

import java.util.List;

public class PathContent implements Content, BaseKeyframeAnimation.AnimationListener {

    /**
     * False means the cached path is stale and getPath must rebuild it.
     */
    private boolean pathValid;
    @Nullable private ShapeGroupContent trimPath;
    private final LottieDrawable lottieDrawable;
    private final BaseKeyframeAnimation<?, Path> shapeAnimation;
    private final String name;
    private final Path path = new Path();

    public PathContent(LottieDrawable lottieDrawable, BaseLayer3 layer, ShapePath shape) {
        this.name = shape.getName();
        this.lottieDrawable = lottieDrawable;
        shapeAnimation = shape.getParent().createAnimation();
        layer.addAnimation(shapeAnimation);
        // This listener registration is what routes animation changes into invalidate through
        // onValueChanged.
        shapeAnimation.addUpdateListener(this);
    }

    private void invalidate() {
        pathValid = false;
        lottieDrawable.invalidateSelf();
    }

    @Override
    public void onValueChanged() {
        invalidate();
    }

    @Override
    public void setContents(List<Content2> contentsToAdd, List<Content2> contentsBefore) {
        for (int i = 0; i < contentsToAdd.size(); i++) {
            Content2 content = contentsToAdd.get(i);
            if (content instanceof ShapeGroupContent) {
                ShapeGroupContent trimPath = (ShapeGroupContent) content;
                // Only Simultaneously-type group contents are kept. If several qualify, the last
                // one wins, though each gets this object registered as listener.
                if (trimPath.getShapeType() == RouteModel.RouteModelType.Simultaneously) {
                    this.trimPath = trimPath;
                    this.trimPath.addListener(this);
                }
            }
        }
    }

    @Override
    public Path getPath() {
        if (pathValid) {
            return path;
        }

        path.reset();
        path.set(shapeAnimation.getValue());
        path.setFillType(Path.FillType.EVEN_ODD);
        CubicKeyHasher.applyTrimPathIfNeeded(path, trimPath);
        pathValid = true;
        return path;
    }
}
