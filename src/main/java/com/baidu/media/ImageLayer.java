/*
 * Draws one image layer onto a canvas. The bitmap comes from the first source that gives one: a
 * bitmap set through an IMAGE value callback, then a bitmap that BitmapUtils2 loads from the path
 * ImageConfig supplies, then the image asset's own bitmap. addValueCallback installs static
 * animations that drawLayer and loadBitmap read on every draw, so the image or color filter can
 * change without changing the layer. Drawing and bounds both scale sizes by the current screen
 * density.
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

public class ImageLayer extends BaseLayer {

    /**
     * drawLayer sets this paint's alpha on every draw, but its color filter stays until a new
     * filter value or a null COLOR_FILTER callback replaces it.
     */
    private final Paint paint = new CompatPaint(3);
    /**
     * drawLayer fills these rectangles in place on each draw rather than allocating new ones.
     */
    private final Rect srcRect = new Rect();
    private final Rect dstRect = new Rect();

    @Nullable
    private final ThumbnailInfo imageAsset;
    @Nullable
    private AbstractCompositeBase<ColorFilter, ColorFilter> colorFilterAnimation;
    @Nullable
    private AbstractCompositeBase<Bitmap, Bitmap> bitmapAnimation;

    ImageLayer(com.airbnb.lottie.ddddd hybridVideoDrawable, LayerModel layerModel) {
        super(hybridVideoDrawable, layerModel);
        imageAsset = hybridVideoDrawable.rrr90(layerModel.getAssetId());
    }

    @Nullable
    private Bitmap loadBitmap() {
        // A bitmap from an IMAGE value callback wins, and a null value falls through to the other
        // sources.
        if (this.bitmapAnimation != null) {
            Bitmap bitmap = this.bitmapAnimation.getValue();
            if (bitmap != null) {
                return bitmap;
            }
        }

        String path = ImageConfig.getPath();
        Bitmap bitmap = BitmapUtils2.load(path);
        if (bitmap != null) {
            return bitmap;
        }

        // Returns null only when all three sources give nothing, and drawLayer then draws nothing.
        if (imageAsset != null) {
            return imageAsset.getBitmap();
        }

        return null;
    }

    @Override
    public void getBounds(RectF outBounds, Matrix parentMatrix, boolean applyParents) {
        super.getBounds(outBounds, parentMatrix, applyParents);
        // With an asset, its density-scaled size overwrites what the superclass wrote; a 100x40
        // asset at density 2 gives 0,0 to 200,80 before mapping through passwordClearButton.
        if (imageAsset != null) {
            float density = DensityUtils.getDensity();
            outBounds.set(0, 0, imageAsset.getWidth() * density, imageAsset.getHeight() * density);
            passwordClearButton.mapRect(outBounds);
        }
    }

    @Override
    public <T> void addValueCallback(T property, @Nullable LottieValueCallback<T> callback) {
        super.addValueCallback(property, callback);
        if (property == LottieProperty.COLOR_FILTER) {
            // A null callback also clears the paint's filter, because drawLayer only sets the
            // filter while an animation exists and would otherwise keep the last one.
            if (callback == null) {
                this.colorFilterAnimation = null;
                paint.setColorFilter(null);
            } else {
                this.colorFilterAnimation = new StaticValueAnimation<>(callback);
            }
        } else if (property == LottieProperty.IMAGE) {
            if (callback == null) {
                this.bitmapAnimation = null;
            } else {
                this.bitmapAnimation = new StaticValueAnimation<Bitmap, Bitmap>(callback);
            }
        }
    }

    @Override
    public void drawLayer(@NonNull Canvas canvas, Matrix parentMatrix, int parentAlpha) {
        Bitmap bitmap = loadBitmap();
        // Nothing is drawn without an image asset, even when a callback or the configured path
        // supplies a bitmap.
        if (bitmap == null || bitmap.isRecycled() || imageAsset == null) {
            return;
        }
        float density = DensityUtils.getDensity();
        paint.setAlpha(parentAlpha);
        if (colorFilterAnimation != null) {
            paint.setColorFilter(colorFilterAnimation.getValue());
        }

        // The save and restore pair keeps parentMatrix from affecting later drawing on the same
        // canvas.
        canvas.save();
        canvas.concat(parentMatrix);

        srcRect.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
        // Scale either to the asset's declared size or to the bitmap's own size
        if (BitmapUtils2.useAssetSize()) {
            // The whole bitmap is stretched to the asset's size, and the cast truncates: a
            // 33-pixel-wide asset at density 1.5 gives 49.5, so a destination width of 49.
            dstRect.set(0, 0, (int) (imageAsset.getWidth() * density), (int) (imageAsset.getHeight() * density));
        } else {
            // A 100x50 bitmap at density 2 lands in a 200x100 destination.
            dstRect.set(0, 0, (int) (bitmap.getWidth() * density), (int) (bitmap.getHeight() * density));
        }

        canvas.drawBitmap(bitmap, srcRect, dstRect, paint);
        canvas.restore();
    }
}
