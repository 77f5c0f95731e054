/*
 * Layer that groups child layers built from a list of layer models and drives them as one. The
 * constructor creates each child, pairs matte layers with the layers they mask, and links children
 * to their parents by id. Bounds, progress, drawing and key-path lookup all iterate over the
 * children list. Progress is first reshaped by an optional time-remap animation, then by the
 * model's time stretch and time offset. Two animation checks are computed on first use and cached
 * in nullable Booleans.
 */
package com.baidu.media;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;

import androidx.annotation.FloatRange;
import androidx.annotation.Nullable;
import androidx.collection.LongSparseArray;

import java.util.ArrayList;
import java.util.List;

public class rc extends BaseLayer3 {

    /**
     * Children drawn directly, in model-list order. Layers used as mattes are kept out of this
     * list.
     */
    private final List<BaseLayer3> layers = new ArrayList<>();
    @Nullable
    private $8sp<Float, Float> timeRemapAnimation;
    /**
     * Reused scratch rects, so bounds and drawing allocate nothing per call.
     */
    private final RectF tempBounds = new RectF();
    private final RectF clipBounds = new RectF();
    /**
     * null means not yet computed. Once set, the value is reused on every later call.
     */
    @Nullable private Boolean cachedMaskAnimated;
    @Nullable private Boolean cachedContentAnimated;

    public rc(qf3 lottieDrawable, LayerData layerModel, List<LayerData> layerModels,
                     le3 composition) {
        super(lottieDrawable, layerModel);

        iabq timeRemapping = layerModel.getTimeRemapAnimation();
        if (timeRemapping != null) {
            timeRemapAnimation = timeRemapping.createAnimation();
            addAnimation(timeRemapAnimation);
            timeRemapAnimation.addUpdateListener(this);
        } else {
            timeRemapAnimation = null;
        }
        LongSparseArray<BaseLayer3> layerMap = new LongSparseArray<>(composition.getLayers().size());

        BaseLayer3 mattedLayer = null;
        // Walking from the last model back to the first and inserting at index 0 keeps layers in
        // the same order as layerModels.
        for (int i = layerModels.size() - 1; i >= 0; i--) {
            LayerData lm = layerModels.get(i);
            BaseLayer3 layer = BaseLayer3.create(lm, lottieDrawable, composition);

            if (layer == null) {
                continue;
            }

            // Every created layer, mattes included, is indexed by id for the parent pass below. A
            // repeated id keeps the layer created last, which is the one earliest in the list.
            layerMap.put(layer.getLayerModel().getId(), layer);

            // If the previous step, which handled the next model in list order, had an Add or
            // Invert type, this layer becomes its matte and is not added to layers. For example,
            // models [A, B(Add)] give layers [B], with A as B's matte. A model whose layer cannot
            // be created is skipped without clearing the pending matte, so the next layer created
            // takes that role.
            if (mattedLayer != null) {
                mattedLayer.setMatteLayer(layer);
                mattedLayer = null;
            } else {
                layers.add(0, layer);

                switch (lm.getLayerType()) {
                    case Add:
                    case Invert:
                        mattedLayer = layer;
                        break;
                }
            }
        }

        for (int i=0; i<layerMap.size(); i++) {
            BaseLayer3 layerView = layerMap.get(layerMap.keyAt(i));

            if (layerView == null) {
                continue;
            }
            // Parent links are resolved only after all children exist, so a parent may sit
            // anywhere in the list. A parent id with no matching layer leaves the layer
            // unparented.
            BaseLayer3 parentLayer = layerMap.get(layerView.getLayerModel().getParentId());
            if (parentLayer != null) {
                layerView.setParentLayer(parentLayer);
            }
        }
    }

    @Override public void getBounds(RectF outBounds, Matrix parentMatrix) {
        super.getBounds(outBounds, parentMatrix);

        // We want to calculate the union of the bounds of all the layers.
        tempBounds.set(0, 0, 0, 0);
        // tempBounds is reset once, and each child writes its bounds into it using the inherited
        // boundsMatrix.
        for (int i = layers.size() - 1; i >= 0 ; i--) {
            BaseLayer3 layer = layers.get(i);
            layer.getBounds(tempBounds, boundsMatrix);
            // An empty result so far is replaced outright, not unioned, so an empty start does not
            // pin the union to the origin. For example, with an empty start, child (10,10,50,50)
            // gives that rect, and child (0,20,30,80) then widens it to (0,10,50,80).
            if (outBounds.isEmpty()) {
                outBounds.set(tempBounds);
            } else {
                outBounds.set(
                        Math.min(outBounds.left, tempBounds.left),
                        Math.min(outBounds.top, tempBounds.top),
                        Math.max(outBounds.right, tempBounds.right),
                        Math.max(outBounds.bottom, tempBounds.bottom));
            }
        }
    }

    @Override public void setProgress(@FloatRange(from = 0f, to = 1f) float progress) {
        super.setProgress(progress);
        BaseLayer3 layer;
        if (timeRemapAnimation != null) {
            // Remapped time is in milliseconds; convert it to progress over the composition duration.
            float durationFrames = lottieDrawable.getComposition().getDuration();
            // The value is scaled by 1000 and truncated to a whole number before the division. For
            // example, 1.5 gives 1500, and with a duration of 3000 the progress becomes 0.5.
            long remappedTime = (long) (timeRemapAnimation.getValue() * 1000);
            progress = remappedTime / durationFrames;
        }

        // A zero stretch is skipped, which avoids dividing by zero. Otherwise progress shrinks:
        // 0.5 with stretch 2 gives 0.25.
        if (layerModel.getTimeStretch() != 0) {
            progress /= layerModel.getTimeStretch();
        }

        // The offset is subtracted after stretching, e.g. 0.25 - 0.1 = 0.15. Children receive the
        // result even when it falls outside 0 to 1.
        progress = progress - layerModel.getTimeOffset();

        for (int i = layers.size() - 1; i >= 0; i--) {
            layer = layers.get(i);
            layer.setProgress(progress);
        }
    }

    @Override void drawLayer(Canvas canvas, Matrix parentMatrix, int alpha) {
        iv2.beginSection("CompositionLayer#draw");
        canvas.save();
        // The clip is this layer's own width and height, mapped into the parent's coordinate
        // space.
        clipBounds.set(0, 0, layerModel.getWidth(), layerModel.getHeight());
        parentMatrix.mapRect(clipBounds);
        for (int i = layers.size() - 1; i >= 0; i--) {
            // An empty clip rect means no clip is applied. Otherwise the same clip is applied
            // again for each child on the saved canvas, and a child is skipped when clipRect
            // reports an empty result. Children are drawn from last to first.
            boolean nonEmptyClip = !clipBounds.isEmpty() ? canvas.clipRect(clipBounds) : true;
            if (nonEmptyClip) {
                layers.get(i).draw(canvas, parentMatrix, alpha);
            }
        }

        // restore undoes every clip applied in the loop, matching the single save above.
        canvas.restore();
        iv2.endSection("CompositionLayer#draw");
    }

    @Override protected void resolveKeyPath(
            LayerKeyPath keyPath, int depth, List<LayerKeyPath> accumulator,
            LayerKeyPath currentPartialKeyPath) {
        // Key paths are collected only from directly drawn children, in list order. Matte layers
        // are not visited.
        for (int i = 0; i < layers.size(); i++) {
            layers.get(i).collectKeyPaths(keyPath, depth, accumulator, currentPartialKeyPath);
        }
    }

    @Override public <T> void addValueCallback(T property, @Nullable ValueCallback2<T> callback) {
        super.addValueCallback(property, callback);
        // A TIME_REMAP callback replaces the remap animation. null turns remapping off, and any
        // other callback is wrapped in an EmptyKeyframeAnimation.
        if (property == PropertyKeys.TIME_REMAP) {
            if (callback == null) {
                timeRemapAnimation = null;
            } else {
                timeRemapAnimation = new EmptyKeyframeAnimation<>(callback);
                addAnimation(timeRemapAnimation);
            }
        }
    }

    public boolean hasAnimatedContent() {
        if (cachedContentAnimated == null) {
            // True if this layer or any direct child has its own animated content. Deeper
            // descendants count only through a child's own check.
            if (hasOwnAnimatedContent()) {
                cachedContentAnimated = true;
                return true;
            }

            for (int i = layers.size() - 1; i >= 0; i--) {
                BaseLayer3 layer = layers.get(i);
                if (layer.hasOwnAnimatedContent()) {
                    cachedContentAnimated = true;
                    return true;
                }
            }
            cachedContentAnimated = false;
        }
        return cachedContentAnimated;
    }

    public boolean hasAnimatedMask() {
        if (cachedMaskAnimated == null) {
            for (int i = layers.size() - 1; i >= 0; i--) {
                BaseLayer3 layer = layers.get(i);
                // Content layers answer through isAnimated, and nested groups of this class
                // recurse. Other layer kinds are ignored.
                if (layer instanceof ContentLayer) {
                    if (layer.isAnimated()) {
                        cachedMaskAnimated = true;
                        return true;
                    }
                } else if (layer instanceof rc) {
                    if (((rc)layer).hasAnimatedMask()) {
                        cachedMaskAnimated = true;
                        return true;
                    }
                }
            }
            cachedMaskAnimated = false;
        }
        return cachedMaskAnimated;
    }
}
