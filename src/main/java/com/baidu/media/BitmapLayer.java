/*
 * Draws a single bitmap as a layer. The bitmap is looked up from confirmClearButton by
 * passwordClearButton's key on every call, so a missing bitmap simply makes the layer empty.
 * getBounds clamps the inherited bounds to the bitmap's pixel size and maps them through
 * verifyInput. drawLayer scales the bitmap by a density factor and applies an optional color
 * filter, which applyValueCallback installs or removes.
 */
package com.baidu.media;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class BitmapLayer extends BaseLayer3 {
    // anti-alias and bitmap filtering
    private final Paint paint = new Paint(3);
    /**
     * srcRect and dstRect are reused on every draw, so no rectangles are allocated per frame.
     */
    private final Rect dstRect = new Rect();
    /**
     * While this is null, drawLayer leaves the paint's current color filter untouched.
     */
    @Nullable
    private ValueAnimation<ColorFilter, ColorFilter> colorFilterAnimation;
    private final Rect srcRect = new Rect();

    @Nullable
    private Bitmap loadBitmap() {
        // May return null; every caller in this class skips its work in that case.
        return confirmClearButton.getBitmap(passwordClearButton.getBitmapKey());
    }

    BitmapLayer(LayerHost layerHost, LayerData layerModel) {
        super(layerHost, layerModel);
    }

    @Override
    public void getBounds(RectF outBounds, Matrix parentMatrix) {
        super.getBounds(outBounds, parentMatrix);
        Bitmap bitmap = loadBitmap();
        if (bitmap != null) {
            // Only right and bottom are clamped, to the bitmap's unscaled pixel size. For example,
            // a right of 500 with a 300-pixel-wide bitmap becomes 300, while left and top stay as
            // they are.
            outBounds.set(outBounds.left, outBounds.top, Math.min(outBounds.right, bitmap.getWidth()), Math.min(outBounds.bottom, bitmap.getHeight()));
            this.verifyInput.mapRect(outBounds);
        }
    }

    @Override
    public <T> void applyValueCallback(T property, @Nullable AnimatedValue<T> callback) {
        super.applyValueCallback(property, callback);
        // Only this property key changes the filter; every other key is handled by the superclass
        // alone.
        if (property == PropertyKeys.firstHintView) {
            if (callback == null) {
                this.colorFilterAnimation = null;
                // The paint filter is cleared here because drawLayer sets a filter only when an
                // animation exists, so without this the last filter would stay in place.
                this.paint.setColorFilter(null);
            } else {
                // The callback is wrapped so that drawLayer can read its current value on each
                // frame.
                this.colorFilterAnimation = new EmptyKeyframeAnimation<>(callback);
            }
        }
    }

    @Override
    public void drawLayer(@NonNull Canvas canvas, Matrix parentMatrix, int parentAlpha) {
        Bitmap bitmap = loadBitmap();
        // Recycled bitmaps are skipped because Canvas throws when asked to draw one.
        if (bitmap != null && !bitmap.isRecycled()) {
            float densityScale = CubicKeyHasher.getDensityScale();
            this.paint.setAlpha(parentAlpha);
            ValueAnimation<ColorFilter, ColorFilter> animation = this.colorFilterAnimation;
            if (animation != null) {
                this.paint.setColorFilter(animation.getValue());
            }
            // save and restore keep the concatenated parent matrix from affecting whatever is
            // drawn after this layer.
            canvas.save();
            canvas.concat(parentMatrix);
            this.srcRect.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
            // Scaled size is truncated by the int cast. For example, a 33x20 bitmap at scale 2.5
            // gives 82.5x50, which becomes 82x50.
            this.dstRect.set(0, 0, (int) (((float) bitmap.getWidth()) * densityScale), (int) (((float) bitmap.getHeight()) * densityScale));
            canvas.drawBitmap(bitmap, this.srcRect, this.dstRect, this.paint);
            canvas.restore();
        }
    }
}
