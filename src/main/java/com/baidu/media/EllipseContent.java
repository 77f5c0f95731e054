/*
 * Builds an ellipse outline as a Path from two animated PointF values, size and position, and
 * keeps that path cached until either value changes. The constructor registers both animations
 * with the layer and listens to them. Each change reaches onValueChanged, which clears the cache
 * flag and asks the drawable to redraw. getPath rebuilds from the current size and position only
 * when the flag is clear, then applies any trim path that setContents picked up. Value callbacks
 * can override the position or size animation by property key.
 */
package com.baidu.media;

import android.graphics.Path;
import android.graphics.PointF;

import androidx.annotation.Nullable;

import java.util.List;

public class EllipseContent implements Content, BaseKeyframeAnimation.AnimationListener, PathShapeContent {

    private final Path path = new Path();
    private final String name;
    private final LottieDrawable lottieDrawable;
    /**
     * True means path already matches the current size and position, so getPath returns it as is;
     * false forces a rebuild on the next call.
     */
    private boolean pathDirty;
    private final BaseKeyframeAnimation<?, PointF> size;
    private final BaseKeyframeAnimation<?, PointF> position;
    /**
     * Set by setContents to the last matching entry found before this shape; stays null when there
     * is none.
     */
    @Nullable
    private ShapeGroupContent trimPath;

    private final RectangleShape3 ellipseShape;

    /**
     * Both animations must be added to the layer and given this listener here, or their updates
     * never reach onValueChanged and the cached path would keep an old size and position.
     */
    public EllipseContent(LottieDrawable lottieDrawable, BaseLayer3 layer, RectangleShape3 ellipseShape) {
        this.name = ellipseShape.getName();
        this.lottieDrawable = lottieDrawable;
        this.position = ellipseShape.getPosition().createAnimation();
        this.size = ellipseShape.getSize().createAnimation();
        this.ellipseShape = ellipseShape;

        layer.addAnimation(this.position);
        layer.addAnimation(this.size);
        this.position.addUpdateListener(this);
        this.size.addUpdateListener(this);

    }

    /**
     * Clearing the flag is what makes the next getPath rebuild; invalidateSelf then requests a
     * redraw of the drawable.
     */
    private void invalidatePath() {
        pathDirty = false;
        lottieDrawable.invalidateSelf();
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public Path getPath() {
        // Between value changes, repeated calls return the same cached Path object without
        // recomputing it.
        if (pathDirty) {
            return path;
        }
        path.reset();
        // The size value gives the full width and height. For example, 100 x 60 gives w2 = 50 and
        // h2 = 30, with control offsets of about 27.61 and 16.57.
        PointF size = this.size.getValue();
        float w2 = size.x / 2f;
        float h2 = size.y / 2f;
        // Control-point factor for approximating a quarter ellipse with one cubic Bézier curve.
        float vh_magic = 0.55228f * w2;
        float vv_magic = 0.55228f * h2;
        path.reset();
        // The ellipse is built around the origin; x and y stay zero and the offset below moves it
        // into place.
        float x = 0f;
        float y = 0f;
        // Both branches start at the top point and trace the same four quarter curves. When
        // isHidden() is true they run top, left, bottom, right; otherwise they run top, right,
        // bottom, left, so only the winding direction differs.
        if (ellipseShape.isHidden()) {
            path.moveTo(x, y - h2);
            path.cubicTo(x - vh_magic, y - h2, x - w2, y - vv_magic, x - w2, y);
            path.cubicTo(x - w2, y + vv_magic, x - vh_magic, y + h2, x, y + h2);
            path.cubicTo(x + vh_magic, y + h2, x + w2, y + vv_magic, x + w2, y);
            path.cubicTo(x + w2, y - vv_magic, x + vh_magic, y - h2, x, y - h2);
        } else {
            path.moveTo(x, y - h2);
            path.cubicTo(x + vh_magic, y - h2, x + w2, y - vv_magic, x + w2, y);
            path.cubicTo(x + w2, y + vv_magic, x + vh_magic, y + h2, x, y + h2);
            path.cubicTo(x - vh_magic, y + h2, x - w2, y + vv_magic, x - w2, y);
            path.cubicTo(x - w2, y - vv_magic, x - vh_magic, y - h2, x, y - h2);
        }

        // The position value shifts the origin-centered ellipse into place before closing and
        // trimming.
        PointF pointF = position.getValue();
        path.offset(pointF.x, pointF.y);
        path.close();
        // Trimming runs after the offset and close, so it works on the final positioned outline.
        CubicKeyHasher.applyTrimPath(path, trimPath);
        // Marks the cache as current until the next onValueChanged.
        pathDirty = true;
        return path;
    }

    @Override
    public void onValueChanged() {
        invalidatePath();
    }

    @Override
    public <T> void addValueCallback(T property, @Nullable ValueCallback2<T> callback) {
        // Keys are compared by reference and only POSITION and SIZE are handled; any other key is
        // ignored. The unchecked cast assumes the callback yields PointF values.
        if (property == PropertyKeys.POSITION) {
            position.setValueCallback((ValueCallback2<PointF>) callback);
        } else if (property == PropertyKeys.SIZE) {
            size.setValueCallback((ValueCallback2<PointF>) callback);
        }
    }

    @Override
    public void resolveKeyPath(KeyPath keyPath, int depth, List<KeyPath> accumulator, KeyPath currentPartialKeyPath) {
        // Keypath matching is delegated, passing this shape as the content to record on a match.
        GeometryUtils2.addKeyPathIfMatches(keyPath, depth, accumulator, currentPartialKeyPath, this);
    }

    @Override
    public void setContents(List<Content2> contentsBefore, List<Content2> contentsAfter) {
        // Only contentsBefore is scanned and contentsAfter is unused. Every Simultaneously entry
        // gets this shape as a listener, but trimPath ends up holding the last one found.
        for (int i = 0; i < contentsBefore.size(); i++) {
            Content2 content = contentsBefore.get(i);
            if (content instanceof ShapeGroupContent) {
                ShapeGroupContent trimPath = (ShapeGroupContent) content;
                if (trimPath.getShapeType() == RouteModel.RouteModelType.Simultaneously) {
                    this.trimPath = trimPath;
                    trimPath.addListener(this);
                }
            }
        }
    }
}
