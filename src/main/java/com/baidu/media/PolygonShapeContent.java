/*
 * Builds and caches an Android Path for a star or regular polygon whose point count, position,
 * radii, roundness and rotation are driven by keyframe animations. The constructor creates these
 * animations, adds them to the layer and listens to each one. Any value change clears the
 * cached-path flag and asks the drawable to redraw. The next getPath call then resets the path,
 * traces the outline around the origin, offsets it by the animated position and passes it to the
 * trim helper with the trim content chosen in setContents.
 */
package com.baidu.media;

import android.graphics.Path;
import android.graphics.PointF;

import androidx.annotation.Nullable;

import java.util.List;

public class PolygonShapeContent implements Content, BaseKeyframeAnimation.AnimationListener, PathShapeContent {
    private final Path path = new Path();

    private final String name;
    private final LottieDrawable drawable;
    private final StarPolygonShape.ShapeType type;
    private final BaseKeyframeAnimation<?, Float> pointCount;
    private final BaseKeyframeAnimation<?, PointF> position;
    @Nullable
    private final BaseKeyframeAnimation<?, Float> innerRadius;
    private final BaseKeyframeAnimation<?, Float> outerRadius;
    @Nullable
    private final BaseKeyframeAnimation<?, Float> innerRoundness;
    private final BaseKeyframeAnimation<?, Float> outerRoundness;
    private final BaseKeyframeAnimation<?, Float> rotation;

    @Nullable
    private ShapeGroupContent trimPath;

    /**
     * True while path matches the current animation values; getPath then returns it unchanged, and
     * invalidatePath sets the flag back to false.
     */
    private boolean pathDirty;

    /**
     * Each animation is added to the layer and gets this object as its update listener, so every
     * value change reaches onValueChanged. The two inner animations exist only for Star shapes.
     * For Polygon shapes they stay null, and every later use of them is guarded by the shape type
     * or a null check.
     */
    public PolygonShapeContent(LottieDrawable lottieDrawable, BaseLayer3 layer, StarPolygonShape polygonShape) {
        drawable = lottieDrawable;
        name = polygonShape.getName();
        type = polygonShape.getType();
        pointCount = polygonShape.getOuterRadius().createAnimation();
        position = polygonShape.getPosition().createAnimation();
        rotation = polygonShape.getInnerRadius().createAnimation();
        outerRadius = polygonShape.getRotation().createAnimation();
        outerRoundness = polygonShape.getInnerRoundness().createAnimation();
        if (type == StarPolygonShape.ShapeType.Star) {
            innerRadius = polygonShape.getOuterRoundness().createAnimation();
            innerRoundness = polygonShape.getPoints().createAnimation();
        } else {
            innerRadius = null;
            innerRoundness = null;
        }

        layer.addAnimation(pointCount);
        layer.addAnimation(position);
        layer.addAnimation(rotation);
        layer.addAnimation(outerRadius);
        layer.addAnimation(outerRoundness);
        if (type == StarPolygonShape.ShapeType.Star) {
            layer.addAnimation(innerRadius);
            layer.addAnimation(innerRoundness);
        }

        pointCount.addUpdateListener(this);
        position.addUpdateListener(this);
        rotation.addUpdateListener(this);
        outerRadius.addUpdateListener(this);
        outerRoundness.addUpdateListener(this);
        if (type == StarPolygonShape.ShapeType.Star) {
            innerRadius.addUpdateListener(this);
            innerRoundness.addUpdateListener(this);
        }
    }


    private void createPolygonPath() {
        // The vertex count is the floored value, so 5.7 draws 5 vertices. The first vertex sits at
        // rotation minus 90 degrees, which is straight above the centre when rotation is 0,
        // because Android's y axis points down.
        int numPoints = (int)Math.floor(pointCount.getValue());
        double angle = Math.toRadians((rotation == null ? 0.0 : rotation.getValue()) - 90.0);
        float roundedness = outerRoundness.getValue() / 100f;
        float outerRadius = this.outerRadius.getValue();
        float x = (float)(Math.cos(angle) * outerRadius);
        float y = (float)(Math.sin(angle) * outerRadius);
        path.moveTo(x, y);
        // With 5 vertices each step is 72 degrees. The loop visits -18, 54, 126, 198 and 270
        // degrees, so its last step lands back on the starting vertex.
        double anglePerPoint = (float)(2 * Math.PI / numPoints);
        angle += anglePerPoint;
        double numPointsCeil = Math.ceil(numPoints);
        for (int i = 0; i < numPointsCeil; i++) {
            float nextX = (float)(Math.cos(angle) * outerRadius);
            float nextY = (float)(outerRadius * Math.sin(angle));
            if (roundedness != 0) {
                // Each handle runs perpendicular to the radius at its vertex. The first points
                // forward from the previous vertex and the second points back from the next one.
                double cp1Theta = (float)(Math.atan2(y, x) - Math.PI / 2);
                float cp1Dx = (float)Math.cos(cp1Theta);
                float cp1Dy = (float)Math.sin(cp1Theta);
                double cp2Theta = (float)(Math.atan2(nextY, nextX) - Math.PI / 2);
                float cp2Dx = (float)Math.cos(cp2Theta);
                float cp2Dy = (float)Math.sin(cp2Theta);
                // Handle length grows with the radius and the roundness.
                float handleLength = outerRadius * roundedness * 0.25f;
                // Example: outer radius 100 and roundness 50 give roundedness 0.5 and a handle
                // length of 100 * 0.5 * 0.25 = 12.5.
                path.cubicTo(x - handleLength * cp1Dx, y - handleLength * cp1Dy, nextX + cp2Dx * handleLength, nextY + handleLength * cp2Dy, nextX, nextY);
                x = nextX;
                y = nextY;
            } else {
                y = nextY;
                x = nextX;
                path.lineTo(x, y);
            }
            angle += anglePerPoint;
        }
        PointF position = this.position.getValue();
        path.offset(position.x, position.y);
        path.close();
    }

    /**
     * Only called for Star shapes, where innerRadius is non-null. The outline alternates outer and
     * inner vertices, and a fractional count such as 5.5 adds a partial point whose tip lies
     * between the two radii.
     */
    private void createStarPath() {
        float points = pointCount.getValue();
// 依据旋转角度度对点调整方向
        double angleOffset = Math.toRadians((rotation == null ? 0.0 : rotation.getValue()) - 90.0);
        float anglePerPoint = (float)(2 * Math.PI / points);
        float halfAnglePerPoint = anglePerPoint / 2.0f;
        float partialPointAmount = (points - (int)points);
        if (partialPointAmount != 0) {
            // For 5.5 points the fraction is 0.5, so the start angle moves forward by half of a
            // half step; whole counts keep the plain offset.
            angleOffset += halfAnglePerPoint * (1f - partialPointAmount);
        }
        float longRadius = outerRadius.getValue();
        float shortRadius = innerRadius.getValue();
        float innerRoundedness = innerRoundness != null ? innerRoundness.getValue() / 100f : 0;
        float outerRoundedness = outerRoundness != null ? outerRoundness.getValue() / 100f : 0;
        float partialPointRadius;
        double currentAngle;
        float x;
        float y;
// 此处画点
        if (partialPointAmount != 0) {
            // The partial tip's radius is interpolated by the fraction: inner 50, outer 100 and
            // fraction 0.5 give 50 + 0.5 * 50 = 75.
            partialPointRadius = shortRadius + partialPointAmount * (longRadius - shortRadius);
            x = (float)(partialPointRadius * Math.cos(angleOffset));
            y = (float)(partialPointRadius * Math.sin(angleOffset));
            path.moveTo(x, y);
            currentAngle = angleOffset + anglePerPoint * partialPointAmount / 2f;
        } else {
            x = (float)(Math.cos(angleOffset) * longRadius);
            y = (float)(longRadius * Math.sin(angleOffset));
            path.moveTo(x, y);
            currentAngle = angleOffset + halfAnglePerPoint;
            partialPointRadius = 0;
        }
        boolean longFurtherThanShort = false;
        // There are two vertices per point, rounded up, so 5 points give 10 vertices and 5.5 give
        // 12. For a whole count, vertex i sits at the offset plus (i + 1) half steps, so vertex 9
        // lands back on the start after a full turn.
        double length = Math.ceil(points) * 2.0;
// 此处迭代画点
        for (int i = 0; i < length; i++) {
            float radius = longFurtherThanShort ? longRadius : shortRadius;
            float angle = halfAnglePerPoint;
            // On a partial star the step before the final vertex shrinks to the fraction times a
            // half step, and the final vertex takes the partial radius.
            if (partialPointRadius != 0 && i == length - 2) {
                angle = anglePerPoint * partialPointAmount / 2f;
            }
            if (partialPointRadius != 0 && i == length - 1) {
                radius = partialPointRadius;
            }
            float previousX = x;
            float previousY = y;
            x = (float)(radius * Math.cos(currentAngle));
            y = (float)(radius * Math.sin(currentAngle));
            if (innerRoundedness == 0f && outerRoundedness == 0f) {
                path.lineTo(x, y);
            } else {
                double startHandleAngle = (float)(Math.atan2(previousY, previousX) - Math.PI / 2);
// Tangent
                float startOutDx = (float)Math.cos(startHandleAngle);
                float startOutDy = (float)Math.sin(startHandleAngle);
                double endHandleAngle = (float)(Math.atan2(y, x) - Math.PI / 2);
                float endInDx = (float)Math.cos(endHandleAngle);
                float endInDy = (float)Math.sin(endHandleAngle);
                // The roundness and radius flip with the alternation. When the current vertex is
                // inner, the edge starts at an outer vertex and uses the outer roundness and
                // radius.
                float startRoundedness = longFurtherThanShort ? innerRoundedness : outerRoundedness;
                float endRoundedness = longFurtherThanShort ? outerRoundedness : innerRoundedness;
                float startRadius = longFurtherThanShort ? shortRadius : longRadius;
                float endRadius = longFurtherThanShort ? longRadius : shortRadius;
                // Fixed factor that scales the control point handles.
                float startHandleDistance = startRadius * startRoundedness * 0.47829f;
                // Example: outer radius 100 with roundness 50 gives a start handle of 100 * 0.5 *
                // 0.47829, about 23.9.
                float endHandleDistance = endRadius * endRoundedness * 0.47829f;
                float cp1x = startHandleDistance * startOutDx;
                float cp1y = startHandleDistance * startOutDy;
                float cp2x = endHandleDistance * endInDx;
                float cp2y = endHandleDistance * endInDy;
                // On a partial star the first handle of the first edge and the last handle of the
                // final edge are scaled by the fraction, e.g. halved for 5.5 points.
                if (partialPointAmount != 0) {
                    if (i == 0) {
                        cp1x *= partialPointAmount;
                        cp1y *= partialPointAmount;
                    } else if (i == length - 1) {
                        cp2x *= partialPointAmount;
                        cp2y *= partialPointAmount;
                    }
                }
                path.cubicTo(previousX - cp1x, previousY - cp1y, x + cp2x, y + cp2y, x, y);
            }
            currentAngle += angle;
            longFurtherThanShort = !longFurtherThanShort;
        }
        PointF position = this.position.getValue();
        path.offset(position.x, position.y);
        path.close();
    }

    /**
     * Only marks the cached path as stale and requests a redraw; the rebuild waits for the next
     * getPath call.
     */
    private void invalidatePath() {
        pathDirty = false;
        drawable.invalidateSelf();
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public Path getPath() {
        // A set flag means no animation value has changed since the last build, so the existing
        // path is returned as is.
        if (pathDirty) {
            return path;
        }
        path.reset();
        switch (type) {
            case Star:
                createStarPath();
                break;
            case Polygon:
                createPolygonPath();
                break;
            default:
                break;
        }
        path.close();
        // Runs last, after the shape is closed, with the trim content from setContents, which
        // stays null if none matched.
        PathUtils.applyTrimPath(path, trimPath);
        pathDirty = true;
        return path;
    }

    @Override
    public void onValueChanged() {
        invalidatePath();
    }

    @Override
    public <T> void addValueCallback(T property, @Nullable ValueCallback<T> callback) {
        // Keys are matched by identity against PropertyKeys constants. The inner keys are ignored
        // for Polygon shapes, whose inner animations are null, and unknown keys are ignored too.
        // The cast is unchecked, so the callback's type must match the property's value type.
        if (property == PropertyKeys.POINTS) {
            pointCount.setValueCallback((ValueCallback<Float>)callback);
        } else if (property == PropertyKeys.ROTATION) {
            rotation.setValueCallback((ValueCallback<Float>)callback);
        } else if (property == PropertyKeys.POSITION) {
            position.setValueCallback((ValueCallback<PointF>)callback);
        } else if (property == PropertyKeys.INNER_RADIUS && innerRadius != null) {
            innerRadius.setValueCallback((ValueCallback<Float>)callback);
        } else if (property == PropertyKeys.OUTER_RADIUS) {
            outerRadius.setValueCallback((ValueCallback<Float>)callback);
        } else if (property == PropertyKeys.INNER_ROUNDNESS && innerRoundness != null) {
            innerRoundness.setValueCallback((ValueCallback<Float>)callback);
        } else if (property == PropertyKeys.OUTER_ROUNDNESS) {
            outerRoundness.setValueCallback((ValueCallback<Float>)callback);
        }
    }

    @Override
    public void resolveKeyPath(KeyPath keyPath, int depth, List<KeyPath> accumulator, KeyPath currentPartialKeyPath) {
        KeyPathUtils.resolveKeyPath(keyPath, depth, accumulator, currentPartialKeyPath, this);
    }

    @Override
    public void setContents(List<Content2> contentsBefore, List<Content2> contentsAfter) {
        // Looks for a Simultaneously trim among the contents before this shape and listens to it,
        // so trim changes also invalidate the path. When several match, each gets this listener
        // and the last one is kept.
        for (int i = 0; i < contentsBefore.size(); i++) {
            Content2 content = contentsBefore.get(i);
            if (content instanceof ShapeGroupContent) {
                ShapeGroupContent trimPath = (ShapeGroupContent)content;
                if (trimPath.getShapeType() == TrimPathModel.RouteModelType.Simultaneously) {
                    this.trimPath = trimPath;
                    this.trimPath.addListener(this);
                }
            }
        }
    }
}
