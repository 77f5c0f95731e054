/*
 * Draws an animated text layer onto a Canvas in one of two ways, chosen by
 * drawable.shouldUsePathDrawing(). One way draws each character with a Typeface; the other draws
 * each character's vector shapes taken from the composition's character map. The constructor
 * subscribes to the required text keyframe animation and to optional fill color, stroke color,
 * stroke width and tracking animations. draw() loads their current values into two shared Paints.
 * The chosen glyph routine then walks the text and translates the canvas after each character by
 * its advance plus tracking. Shape contents are built once per character and cached.
 */
package com.baidu.media;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Typeface;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TextLayer extends BaseLayer3 {
    private final LottieDrawable drawable;
    private final LottieComposition characterDatabase;
    private final ValueKeyframeAnimation textAnimation;
    /**
     * One-character buffer reused for every measureText and drawText call, so no array is
     * allocated per character.
     */
    private final char[] charBuffer;
    private final RectF tempBounds;
    /**
     * Reused for each path in drawCharacterShapes and reset from the parent matrix each time, so
     * no state carries over between paths.
     */
    private final Matrix pathMatrix;
    private final Paint fillPaint;
    private final Paint strokePaint;
    /**
     * Filled lazily by getShapeContents, one list per FontCharacter, and never cleared.
     */
    private final Map<FontCharacter, List<GroupContent>> shapeCache;
    /**
     * The four optional animations stay null when the text properties do not define them. draw and
     * the glyph routines then fall back to the TextDocument's own fill color, stroke color, stroke
     * width and tracking.
     */
    @Nullable
    private BaseKeyframeAnimation<Integer, Integer> fillColorAnimation;
    @Nullable
    private BaseKeyframeAnimation<Integer, Integer> strokeColorAnimation;
    @Nullable
    private BaseKeyframeAnimation<Float, Float> strokeWidthAnimation;
    @Nullable
    private BaseKeyframeAnimation<Float, Float> trackingAnimation;

    TextLayer(LottieDrawable drawable, LayerData layer) {
        super(drawable, layer);
        this.charBuffer = new char[1];
        this.tempBounds = new RectF();
        this.pathMatrix = new Matrix();
        // Flag 1 is Paint.ANTI_ALIAS_FLAG. The initializer fixes the style, so fillPaint only
        // fills and strokePaint only strokes.
        this.fillPaint = new Paint(1) {
            {
                this.setStyle(Style.FILL);
            }
        };
        this.strokePaint = new Paint(1) {
            {
                this.setStyle(Style.STROKE);
            }
        };
        this.shapeCache = new HashMap();
        this.drawable = drawable;
        this.characterDatabase = layer.getComposition();
        this.textAnimation = layer.getTextHolder().getAnimation();
        // Listening to the text animation and registering it lets keyframe changes reach this
        // layer. This animation is required, unlike the four below.
        this.textAnimation.addUpdateListener(this);
        this.addAnimation(this.textAnimation);
        QuadHolder textProperties = layer.getTextProperties();
        IntegerKeyframeAnimation2 animation;
        // Each optional property is checked on its own, so any subset of the four may be animated.
        if (textProperties != null) {
            animation = textProperties.first;
            if (animation != null) {
                this.fillColorAnimation = animation.createAnimatableValue();
                this.fillColorAnimation.addUpdateListener(this);
                this.addAnimation(this.fillColorAnimation);
            }
        }

        if (textProperties != null) {
            animation = textProperties.second;
            if (animation != null) {
                this.strokeColorAnimation = animation.createAnimatableValue();
                this.strokeColorAnimation.addUpdateListener(this);
                this.addAnimation(this.strokeColorAnimation);
            }
        }

        FloatKeyframeAnimation animation2;
        if (textProperties != null) {
            animation2 = textProperties.third;
            if (animation2 != null) {
                this.strokeWidthAnimation = animation2.createAnimation();
                this.strokeWidthAnimation.addUpdateListener(this);
                this.addAnimation(this.strokeWidthAnimation);
            }
        }

        if (textProperties != null) {
            animation2 = textProperties.fourth;
            if (animation2 != null) {
                this.trackingAnimation = animation2.createAnimation();
                this.trackingAnimation.addUpdateListener(this);
                this.addAnimation(this.trackingAnimation);
            }
        }

    }

    private void drawFontGlyphs(TextDocument keyframe, TextStyleInfo fontData, Matrix parentMatrix, Canvas canvas) {
        // The matrix scale multiplies only the tracking term of each advance below; glyph widths
        // come straight from measureText.
        float scale = CubicKeyHasher.getMatrixScale(parentMatrix);
        Typeface typeface = this.drawable.getTypeface(fontData.getFontFamily(), fontData.getLanguage());
        // Without a typeface nothing is drawn and the canvas is not moved.
        if (typeface != null) {
            String text = keyframe.text;
            this.drawable.ensureTypefaceLoaded();
            this.fillPaint.setTypeface(typeface);
            // Text size is the document size times the density scale; for example, size 12 with
            // density scale 3 gives 36.
            this.fillPaint.setTextSize((float) (keyframe.size * (double) CubicKeyHasher.getDensityScale()));
            this.strokePaint.setTypeface(this.fillPaint.getTypeface());
            this.strokePaint.setTextSize(this.fillPaint.getTextSize());

            for (int i = 0; i < text.length(); ++i) {
                char c = text.charAt(i);
                // Each character is drawn at the canvas origin, then the canvas shifts right. For
                // example, width 20 and tracking 50 with no animation and matrix scale 2 shift by
                // 20 + 5 * 2 = 30.
                this.drawTextChar(c, keyframe, canvas);
                char[] charWidth = this.charBuffer;
                charWidth[0] = c;
                float textWidth = this.fillPaint.measureText(charWidth, 0, 1);
                float spacing = (float) keyframe.tracking / 10.0F;
                if (this.trackingAnimation != null) {
                    spacing += this.trackingAnimation.getValue();
                }

                canvas.translate(textWidth + spacing * scale, 0.0F);
            }
        }

    }

    private void drawShapeGlyphs(TextDocument keyframe, Matrix parentMatrix, TextStyleInfo fontData, Canvas canvas) {
        // Shape glyphs are scaled by size / 100, so size 24 gives 0.24; the same factor applies to
        // both the paths and the advance.
        float fontScale = (float) keyframe.size / 100.0F;
        float textScale = CubicKeyHasher.getMatrixScale(parentMatrix);
        String text = keyframe.text;

        for (int i = 0; i < text.length(); ++i) {
            int key = FontCharacter.getCharacterKey(text.charAt(i), fontData.getFontFamily(), fontData.getLanguage());
            FontCharacter character = (FontCharacter) this.characterDatabase.getCharacters().get(key);
            // A character missing from the composition's map is skipped without advancing, so the
            // next glyph takes its place.
            if (character != null) {
                this.drawCharacterShapes(character, parentMatrix, fontScale, keyframe, canvas);
                // For example, width 50, fontScale 0.24, density scale 2 and matrix scale 1 give
                // an advance of 24, before tracking scaled by textScale is added.
                float tx = (float) character.getWidth() * fontScale * CubicKeyHasher.getDensityScale() * textScale;
                float letterSpacing = (float) keyframe.tracking / 10.0F;
                if (this.trackingAnimation != null) {
                    letterSpacing += this.trackingAnimation.getValue();
                }

                canvas.translate(tx + letterSpacing * textScale, 0.0F);
            }
        }

    }

    private List<GroupContent> getShapeContents(FontCharacter character) {
        // A cache hit returns the same list, so a character's GroupContent objects persist across
        // frames.
        if (this.shapeCache.containsKey(character)) {
            return (List) this.shapeCache.get(character);
        } else {
            List<ShapeGroup> shapes = character.getShapes();
            int size = shapes.size();
            List<GroupContent> contents = new ArrayList(size);

            for (int i = 0; i < size; ++i) {
                ShapeGroup shape = (ShapeGroup) shapes.get(i);
                contents.add(new GroupContent(this.drawable, this, shape));
            }

            this.shapeCache.put(character, contents);
            return contents;
        }
    }

    private void drawCharacterShapes(FontCharacter character, Matrix parentMatrix, float fontScale, TextDocument keyframe, Canvas canvas) {
        List<GroupContent> contents = this.getShapeContents(character);

        for (int i = 0; i < contents.size(); ++i) {
            Path path = ((GroupContent) contents.get(i)).getPath();
            path.computeBounds(this.tempBounds, false);
            // Because of the pre-operations, each path point is scaled by fontScale first, then
            // shifted by the baseline offset, then mapped by the parent matrix.
            this.pathMatrix.set(parentMatrix);
            // The shift is negated and density-scaled, so a positive baselineShift moves the glyph
            // up, since canvas y grows downward.
            this.pathMatrix.preTranslate(0.0F, (float) (-keyframe.baselineShift) * CubicKeyHasher.getDensityScale());
            this.pathMatrix.preScale(fontScale, fontScale);
            path.transform(this.pathMatrix);
            // With strokeOverFill the fill is drawn first so the stroke lands on top; otherwise
            // the fill covers the inner half of the stroke.
            if (keyframe.strokeOverFill) {
                this.drawPathWithPaint(path, this.fillPaint, canvas);
                this.drawPathWithPaint(path, this.strokePaint, canvas);
            } else {
                this.drawPathWithPaint(path, this.strokePaint, canvas);
                this.drawPathWithPaint(path, this.fillPaint, canvas);
            }
        }

    }

    private void drawPathWithPaint(Path path, Paint fillPaint, Canvas canvas) {
        // Skips a paint whose color int is 0, and a stroke of width 0, because Android draws a
        // zero-width stroke as a one-pixel hairline rather than nothing.
        if (fillPaint.getColor() != 0) {
            if (fillPaint.getStyle() != Paint.Style.STROKE || fillPaint.getStrokeWidth() != 0.0F) {
                canvas.drawPath(path, fillPaint);
            }
        }
    }

    private void drawTextChar(char c, TextDocument keyframe, Canvas canvas) {
        this.charBuffer[0] = c;
        if (keyframe.strokeOverFill) {
            this.drawTextChars(this.charBuffer, this.fillPaint, canvas);
            this.drawTextChars(this.charBuffer, this.strokePaint, canvas);
        } else {
            this.drawTextChars(this.charBuffer, this.strokePaint, canvas);
            this.drawTextChars(this.charBuffer, this.fillPaint, canvas);
        }

    }

    private void drawTextChars(char[] chars, Paint fillPaint, Canvas canvas) {
        if (fillPaint.getColor() != 0) {
            if (fillPaint.getStyle() != Paint.Style.STROKE || fillPaint.getStrokeWidth() != 0.0F) {
                // Draws one character at the origin; its position comes entirely from the
                // translations done in drawFontGlyphs.
                canvas.drawText(chars, 0, 1, 0.0F, 0.0F, fillPaint);
            }
        }
    }

    @Override
    public <T> void addValueCallback(T property, @Nullable AnimatedValue<T> callback) {
        // The base layer receives every callback first. A text property is forwarded only when its
        // animation exists.
        super.addValueCallback(property, callback);
        if (property == AnimatableProperty.COLOR && this.fillColorAnimation != null) {
            this.fillColorAnimation.setValueCallback((AnimatedValue<Integer>) callback);
        } else if (property == AnimatableProperty.STROKE_COLOR && this.strokeColorAnimation != null) {
            this.strokeColorAnimation.setValueCallback((AnimatedValue<Integer>) callback);
        } else if (property == AnimatableProperty.STROKE_WIDTH && this.strokeWidthAnimation != null) {
            this.strokeWidthAnimation.setValueCallback((AnimatedValue<Float>) callback);
        } else if (property == AnimatableProperty.TEXT_TRACKING && this.trackingAnimation != null) {
            this.trackingAnimation.setValueCallback((AnimatedValue<Float>) callback);
        }

    }

    @Override
    void draw(Canvas canvas, Matrix parentMatrix, int parentAlpha) {
        // Every branch below ends in restore, balancing this save.
        canvas.save();
        // For font drawing the canvas takes parentMatrix; for path drawing the matrix is applied
        // to each path instead.
        if (!this.drawable.shouldUsePathDrawing()) {
            canvas.setMatrix(parentMatrix);
        }

        TextDocument keyframe = (TextDocument) this.textAnimation.getValue();
        // Font data is looked up in getImages by the document's font name, and an unknown name
        // draws nothing.
        TextStyleInfo fontData = (TextStyleInfo) this.characterDatabase.getImages().get(keyframe.fontName);
        if (fontData == null) {
            canvas.restore();
        } else {
            if (this.fillColorAnimation != null) {
                this.fillPaint.setColor((Integer) this.fillColorAnimation.getValue());
            } else {
                this.fillPaint.setColor(keyframe.fillColor);
            }

            if (this.strokeColorAnimation != null) {
                this.strokePaint.setColor((Integer) this.strokeColorAnimation.getValue());
            } else {
                this.strokePaint.setColor(keyframe.strokeColor);
            }

            // opacity is a percentage, the paints take 0..255
            int alpha = ((Integer) this.alphaProvider.getAlphaAnimation().getValue()).intValue() * 255 / 100;
            // For example, opacity 50 gives 50 * 255 / 100 = 127 after integer division. Alpha is
            // set after setColor because setColor replaces the paint's alpha with the color's own.
            this.fillPaint.setAlpha(alpha);
            this.strokePaint.setAlpha(alpha);
            if (this.strokeWidthAnimation != null) {
                // An animated stroke width is used as given. The static width is scaled by density
                // and matrix scale, so 2 * 3 * 1.5 gives 9.
                this.strokePaint.setStrokeWidth((Float) this.strokeWidthAnimation.getValue());
            } else {
                float textScale = CubicKeyHasher.getMatrixScale(parentMatrix);
                this.strokePaint.setStrokeWidth((float) (keyframe.strokeWidth * (double) CubicKeyHasher.getDensityScale() * (double) textScale));
            }

            if (this.drawable.shouldUsePathDrawing()) {
                this.drawShapeGlyphs(keyframe, parentMatrix, fontData, canvas);
            } else {
                this.drawFontGlyphs(keyframe, fontData, parentMatrix, canvas);
            }

            canvas.restore();
        }
    }
}
