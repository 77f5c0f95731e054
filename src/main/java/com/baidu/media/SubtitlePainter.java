/*
 * Renders a single subtitle cue, either text or a bitmap, onto a canvas inside a given window
 * rectangle. update compares every cue, style, size and window input with the values it stored
 * last time, and when all of them match it redraws the cached result. Otherwise it stores the new
 * inputs and rebuilds either two StaticLayouts (the text and its edge copy) or a destination
 * rectangle for the bitmap, then draws. The layout fields therefore hold state between calls, and
 * drawing relies on buildLayouts or computeBitmapRect having run for the current inputs.
 */
package com.baidu.media;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;

import androidx.annotation.Nullable;

public final class SubtitlePainter {

  /**
   * Horizontal padding on each side as a fraction of the text size: 40 px text gives (int)(40 *
   * 0.125 + 0.5) = 5 px.
   */
  private static final float INNER_PADDING_RATIO = 0.125f;

  /**
   * Destination rectangle for bitmap cues.
   */
  private Rect bitmapRect;
  /**
   * Paint for drawing the cue text.
   */
  private final TextPaint textPaint;
  /**
   * Paint for drawing the window.
   */
  private final Paint backgroundPaint;
  /**
   * Paint for drawing bitmap cues.
   */
  private final Paint bitmapPaint;

  /**
   * Bitmap of the current cue, if any.
   */
  @Nullable
  private Bitmap bitmap;

  // Previous input variables.
  @Nullable
  private CharSequence text;
  @Nullable
  private Layout.Alignment alignment;
  /**
   * Holds the cue line value. -Float.MAX_VALUE means unset, in which case bottomRatio places the
   * text instead.
   */
  private float lineTopRatio;
  private float bottomRatio;
  private float textSize;
  private float fixedTextSize;
  /**
   * Holds the cue line type. 0 treats lineTopRatio as a fraction of the window, and any other
   * value treats it as a count of first-line heights.
   */
  private int positionMode;
  private int lineAnchor;
  /**
   * -Float.MAX_VALUE means unset, which centres a text box horizontally in the window.
   */
  private float horizontalPositionRatio;
  private int horizontalAnchor;
  private float bitmapHeightRatio;
  private float widthRatio;
  private int textColor;
  private int backgroundColor;
  private int windowColor;
  private int edgeType;
  private int outlineColor;
  /**
   * Outline stroke width in pixels. It is also used as the shadow radius and the shadow offset.
   */
  private final float outlineWidth;
  private final float shadowRadius;
  private final float shadowOffset;
  private final float lineSpacingExtra;
  private final float lineSpacingMultiplier;
  /**
   * Window bounds from the last update. Width and height are derived as right minus left and
   * bottom minus top.
   */
  private int windowLeft;
  private int windowTop;
  private int windowRight;
  private int windowBottom;

  // Derived drawing variables.
  private StaticLayout textLayout;
  private StaticLayout outlineLayout;
  private int textLeft;
  private int textTop;
  private int textPaddingX;

  public SubtitlePainter(Context context) {
    int[] viewAttr = {android.R.attr.lineSpacingExtra, android.R.attr.lineSpacingMultiplier};
    // Reads the theme's line spacing attributes, defaulting to 0 extra pixels and a multiplier of
    // 1. The TypedArray is recycled immediately afterwards.
    TypedArray styledAttributes = context.obtainStyledAttributes(null, viewAttr, 0, 0);
    lineSpacingExtra = styledAttributes.getDimensionPixelSize(0, 0);
    lineSpacingMultiplier = styledAttributes.getFloat(1, 1);
    styledAttributes.recycle();

    // Two dp rounded to whole pixels: at 480 dpi, 480 * 2 / 160 = 6 px.
    outlineWidth = Math.round(context.getResources().getDisplayMetrics().densityDpi * 2.0f / 160.0f);
    shadowRadius = outlineWidth;
    shadowOffset = shadowRadius;

    textPaint = new TextPaint();
    textPaint.setAntiAlias(true);
    textPaint.setSubpixelText(true);

    backgroundPaint = new Paint();
    backgroundPaint.setAntiAlias(true);
    backgroundPaint.setStyle(Paint.Style.FILL);

    bitmapPaint = new Paint();
    bitmapPaint.setAntiAlias(true);
    bitmapPaint.setFilterBitmap(true);
  }

  public void update(Cue2 cue, CueStyle style, float cueTextSize, float cueFixedTextSize,
                     float cueBottomRatio, Canvas canvas, int left, int top, int right, int bottom) {
    // A cue without a bitmap is a text cue. A bitmap cue ignores its text.
    boolean isTextCue = cue.bitmap == null;
    CharSequence cueText = cue.text;

    int backgroundColor;
    if (isTextCue) {
      // Empty text returns before any stored input changes, so the cache still describes the
      // previous cue.
      if (TextUtils.isEmpty(cueText)) {
        // Nothing to draw.
        return;
      }
      // Text cues use the cue's own window colour when it was set, and otherwise the style's.
      // Bitmap cues get opaque black.
      backgroundColor = cue.windowColorSet ? cue.windowColor : style.windowColor;
    } else {
      backgroundColor = Color.BLACK;
    }

    // Text is compared with equals and the bitmap by reference. Any differing input forces a
    // rebuild.
    if (SubtitlePainter.sameText(this.text, cueText)
        && BinarySearchUtil.areEqual(this.alignment, cue.textAlignment)
        && this.bitmap == cue.bitmap
        && this.lineTopRatio == cue.line
        && this.positionMode == cue.lineType
        && BinarySearchUtil.areEqual(this.lineAnchor, cue.lineAnchor)
        && this.horizontalPositionRatio == cue.position
        && BinarySearchUtil.areEqual(this.horizontalAnchor, cue.positionAnchor)
        && this.widthRatio == cue.size
        && this.bitmapHeightRatio == cue.bitmapHeight
        && this.textColor == style.foregroundColor
        && this.windowColor == style.backgroundColor
        && this.backgroundColor == backgroundColor
        && this.edgeType == style.edgeType
        && this.outlineColor == style.edgeColor
        && BinarySearchUtil.areEqual(this.textPaint.getTypeface(), style.typeface)
        && this.textSize == cueTextSize
        && this.fixedTextSize == cueFixedTextSize
        && this.bottomRatio == cueBottomRatio
        && this.windowLeft == left
        && this.windowTop == top
        && this.windowRight == right
        && this.windowBottom == bottom) {
      // We can use the cached layout.
      drawLayout(canvas, isTextCue);
      return;
    }

    // Initialize the input variables.

    this.text = cueText;
    this.alignment = cue.textAlignment;
    this.bitmap = cue.bitmap;
    this.lineTopRatio = cue.line;
    this.positionMode = cue.lineType;
    this.lineAnchor = cue.lineAnchor;
    this.horizontalPositionRatio = cue.position;
    this.horizontalAnchor = cue.positionAnchor;
    this.widthRatio = cue.size;
    this.bitmapHeightRatio = cue.bitmapHeight;
    this.textColor = style.foregroundColor;
    this.windowColor = style.backgroundColor;
    this.backgroundColor = backgroundColor;
    this.edgeType = style.edgeType;
    this.outlineColor = style.edgeColor;
    // The typeface is stored on the paint itself, which is why the cache check above reads it back
    // from textPaint.
    this.textPaint.setTypeface(style.typeface);
    this.textSize = cueTextSize;
    this.fixedTextSize = cueFixedTextSize;
    this.bottomRatio = cueBottomRatio;
    this.windowLeft = left;
    this.windowTop = top;
    this.windowRight = right;
    this.windowBottom = bottom;

    // Layout is only needed for text cues. Bitmap cues are drawn into a computed rectangle.
    if (isTextCue) {
      Assertions.checkNotNull(this.text);
      buildLayouts();
    } else {
      Assertions.checkNotNull(this.bitmap);
      computeBitmapRect();
    }
    drawLayout(canvas, isTextCue);
  }

  // Methods for preparing the layout.

  private void buildLayouts() {
    // Cue text that is already a SpannableStringBuilder is used as is, so the spans set below are
    // added to that same object. Any other text is copied first.
    SpannableStringBuilder text = (this.text instanceof SpannableStringBuilder)
        ? (SpannableStringBuilder) this.text : new SpannableStringBuilder(this.text);
    int windowWidth = windowRight - windowLeft;
    int windowHeight = windowBottom - windowTop;

    textPaint.setTextSize(textSize);
    int textPaddingX = (int) (textSize * INNER_PADDING_RATIO + 0.5f);
    int availableTextWidth = windowWidth - textPaddingX * 2;

    // A set width ratio shrinks the wrap width. A 1000 px window with 5 px padding gives 990, and
    // a ratio of 0.5 cuts that to 495.
    if (widthRatio != -Float.MAX_VALUE) {
      availableTextWidth = (int) (availableTextWidth * widthRatio);
    }
    // Returns before building layouts when no width remains, for example when the window is
    // narrower than twice the padding.
    if (availableTextWidth <= 0) {
      Log2.w("SubtitlePainter", "Skipped drawing subtitle cue (insufficient space)");
      return;
    }

    // A positive fixed size overrides the text size through a span that covers the whole text.
    if (fixedTextSize > 0) {
      text.setSpan(new AbsoluteSizeSpan((int) fixedTextSize), 0, text.length(),
          Spannable.SPAN_PRIORITY);
    }

    // Strip foreground colours from the copy used for the outline.
    SpannableStringBuilder textPaddingOnly = new SpannableStringBuilder(text);
    // Only the outline edge type strips these spans, so that span colours cannot override the
    // outline colour when the copy is stroked.
    if (edgeType == 1) {
      for (ForegroundColorSpan foregroundColorSpan : textPaddingOnly.getSpans(0,
          textPaddingOnly.length(), ForegroundColorSpan.class)) {
        textPaddingOnly.removeSpan(foregroundColorSpan);
      }
    }
    // A visible window colour becomes a background span. Edge types 0 and 2 put it on the main
    // text. Other types put it on the edge copy, which types 1, 3 and 4 draw before the main text.
    if (Color.alpha(windowColor) > 0) {
      if (edgeType == 0 || edgeType == 2) {
        text.setSpan(new BackgroundColorSpan(windowColor), 0, text.length(),
            Spannable.SPAN_PRIORITY);
      } else {
        textPaddingOnly.setSpan(new BackgroundColorSpan(windowColor), 0, textPaddingOnly.length(),
            Spannable.SPAN_PRIORITY);
      }
    }

    // A null alignment falls back to centred text.
    Layout.Alignment textAlignment =
        this.alignment == null ? Layout.Alignment.ALIGN_CENTER : this.alignment;
    // This first layout is only for measuring. Its height and widest line decide the placement
    // before it is rebuilt at the final width.
    textLayout = new StaticLayout(text, textPaint, availableTextWidth, textAlignment,
        lineSpacingMultiplier, lineSpacingExtra, true);
    int textHeight = textLayout.getHeight();
    int textWidth = 0;
    int lineCount = textLayout.getLineCount();
    // Finds the widest line, rounded up to whole pixels.
    for (int i = 0; i < lineCount; i++) {
      textWidth = Math.max((int) Math.ceil(textLayout.getLineWidth(i)), textWidth);
    }
    // With a width ratio set, the box keeps the full ratio width even for shorter text. Padding
    // for both sides is added afterwards.
    if (widthRatio != -Float.MAX_VALUE && textWidth < availableTextWidth) {
      textWidth = availableTextWidth;
    }
    textWidth += textPaddingX * 2;

    int textLeft;
    int textRight;

    // Example: for a window from 0 to 1000, position 0.5 and a box 300 wide, the anchor is 500.
    // Anchor type 2 then puts the left edge at 200, type 1 at 350, and any other type at 500.
    if (horizontalPositionRatio != -Float.MAX_VALUE) {
      int anchorPosition = Math.round(windowWidth * horizontalPositionRatio) + windowLeft;
      if (horizontalAnchor == 2) {
        textLeft = anchorPosition - textWidth;
      } else if (horizontalAnchor == 1) {
        textLeft = (anchorPosition * 2 - textWidth) / 2;
      } else {
        textLeft = anchorPosition;
      }
      // Clamping keeps the box inside the window: the left edge moves right to windowLeft and the
      // right edge is cut at windowRight, which can narrow the box.
      textLeft = Math.max(textLeft, windowLeft);
      textRight = Math.min(textLeft + textWidth, windowRight);
    } else {
      // An unset position centres the box with no clamping, so a box wider than the window extends
      // past both sides.
      textLeft = (windowWidth - textWidth) / 2 + windowLeft;
      textRight = textLeft + textWidth;
    }

    // The width is recomputed after clamping. A box that lies entirely outside the window ends up
    // with zero or negative width, and nothing is built.
    textWidth = textRight - textLeft;
    if (textWidth <= 0) {
      Log2.w("SubtitlePainter", "Skipped drawing subtitle cue (invalid horizontal positioning)");
      return;
    }

    int textTop;

    if (lineTopRatio != -Float.MAX_VALUE) {
      if (positionMode == 0) {
        int anchorPosition = Math.round(windowHeight * lineTopRatio) + windowTop;
        if (lineAnchor == 2) {
          textTop = anchorPosition - textHeight;
        } else if (lineAnchor == 1) {
          textTop = (anchorPosition * 2 - textHeight) / 2;
        } else {
          textTop = anchorPosition;
        }
      } else {
        // Line-number mode counts in first-line heights. Non-negative lines count down from the
        // window top and negative lines count up from the bottom. With 50 px lines, line -1 puts
        // the text's bottom on windowBottom and line -2 puts it one line higher.
        int firstLineHeight = textLayout.getLineBottom(0) - textLayout.getLineTop(0);
        if (lineTopRatio >= 0) {
          textTop = Math.round(lineTopRatio * firstLineHeight) + windowTop;
        } else {
          textTop = Math.round((lineTopRatio + 1) * firstLineHeight) + windowBottom
              - textHeight;
        }
      }

      // Either result is clamped into the window: a top of 540 with height 100 overflows 600 and
      // moves to 500. Text taller than the window ends with its bottom on windowBottom and its top
      // above windowTop.
      if (textTop + textHeight > windowBottom) {
        textTop = windowBottom - textHeight;
      } else if (textTop < windowTop) {
        textTop = windowTop;
      }
    } else {
      // Without a line value, the text sits above a bottom margin of bottomRatio times the window
      // height. Bottom 600, height 100 and ratio 0.08 give 600 - 100 - 48 = 452.
      textTop = windowBottom - textHeight - (int) (windowHeight * bottomRatio);
    }

    // Both layouts are rebuilt at the final box width, so alignment inside the box matches the
    // background drawn in drawText. The edge copy uses the same geometry so that it lines up with
    // the text.
    textLayout = new StaticLayout(text, textPaint, textWidth, textAlignment, lineSpacingMultiplier,
        lineSpacingExtra, true);
    outlineLayout = new StaticLayout(textPaddingOnly, textPaint, textWidth, textAlignment,
        lineSpacingMultiplier, lineSpacingExtra, true);
    // The positions are stored only when building completes. drawText reads them together with
    // both layouts.
    this.textLeft = textLeft;
    this.textTop = textTop;
    this.textPaddingX = textPaddingX;
  }

  private void computeBitmapRect() {
    Bitmap bitmap = this.bitmap;
    int windowWidth = windowRight - windowLeft;
    int windowHeight = windowBottom - windowTop;

    // Bitmap placement multiplies the window size by the stored ratios directly. A window 1000
    // wide with position 0.5 and size 0.4 gives width 400 and anchorX 500.
    float anchorX = windowLeft + (windowWidth * horizontalPositionRatio);
    float anchorY = windowTop + (windowHeight * lineTopRatio);

    // Determine the cue width.
    int width = Math.round(windowWidth * widthRatio);

    // Determine the cue height.
    int height =
        bitmapHeightRatio != -Float.MAX_VALUE
            ? Math.round(windowHeight * bitmapHeightRatio)
            : Math.round(width * ((float) bitmap.getHeight() / bitmap.getWidth()));

    // Apply the anchor point to the x position.
    if (horizontalAnchor == 2) {
      // Anchor type 2 aligns the right edge with the anchor.
      anchorX -= width;
    } else if (horizontalAnchor == 1) {
      // Type 1 centres the bitmap. width / 2 is integer division before the float subtraction, so
      // a width of 400 moves anchorX from 500 to 300.
      anchorX -= width / 2;
    }
    int x = Math.round(anchorX);

    // Apply the anchor point to the y position.
    if (lineAnchor == 2) {
      // Height comes from bitmapHeightRatio when it is set, and otherwise from the bitmap's aspect
      // ratio: a 200x100 bitmap at width 400 gives height 200. The vertical anchor then works like
      // the horizontal one.
      anchorY -= height;
    } else if (lineAnchor == 1) {
      anchorY -= height / 2;
    }
    int y = Math.round(anchorY);

    // Stored for drawBitmap, which scales the whole bitmap into this rectangle.
    bitmapRect = new Rect(x, y, x + width, y + height);
  }

  // Methods for drawing.

  private void drawLayout(Canvas canvas, boolean isTextCue) {
    if (isTextCue) {
      drawText(canvas);
    } else {
      Assertions.checkNotNull(bitmapRect);
      Assertions.checkNotNull(bitmap);
      drawBitmap(canvas);
    }
  }

  private void drawText(Canvas canvas) {
    StaticLayout textLayout = this.textLayout;
    StaticLayout outlineLayout = this.outlineLayout;
    // Both layouts are absent until a build first completes.
    if (textLayout == null || outlineLayout == null) {
      // Nothing to draw.
      return;
    }

    // Saving and translating lets the layouts draw at their own origin. restoreToCount at the end
    // undoes the translation.
    int saveCount = canvas.save();
    canvas.translate(textLeft, textTop);

    // The background covers the layout plus textPaddingX on each side. A fully transparent colour
    // skips it.
    if (Color.alpha(backgroundColor) > 0) {
      backgroundPaint.setColor(backgroundColor);
      canvas.drawRect(-textPaddingX, 0, textLayout.getWidth() + textPaddingX, textLayout.getHeight(),
          backgroundPaint);
    }

    int edgeType = this.edgeType;
    // Outline: the edge copy is stroked and filled in the outline colour with round joins, and
    // then the main text is filled on top.
    if (edgeType == 1) {
      textPaint.setStrokeJoin(Paint.Join.ROUND);
      textPaint.setStrokeWidth(outlineWidth);
      textPaint.setColor(outlineColor);
      textPaint.setStyle(Paint.Style.FILL_AND_STROKE);
      outlineLayout.draw(canvas);
    } else if (edgeType == 2) {
      // Drop shadow: the shadow layer stays on the paint, so the main text drawn below casts it.
      textPaint.setShadowLayer(shadowRadius, shadowOffset, shadowOffset, outlineColor);
    } else if (edgeType == 3 || edgeType == 4) {
      // Raised (3) and depressed (4): the edge copy is drawn with a shadow up and to the left,
      // then the main text with one down and to the right. White and the outline colour swap sides
      // between the two types.
      boolean raised = edgeType == 3;
      int colorUp = raised ? Color.WHITE : outlineColor;
      int colorDown = raised ? outlineColor : Color.WHITE;
      float offset = shadowRadius / 2f;
      textPaint.setColor(textColor);
      textPaint.setStyle(Paint.Style.FILL);
      textPaint.setShadowLayer(shadowRadius, -offset, -offset, colorUp);
      outlineLayout.draw(canvas);
      textPaint.setShadowLayer(shadowRadius, offset, offset, colorDown);
    }

    // Colour and style are reset here because the outline branch leaves the paint stroking in the
    // outline colour.
    textPaint.setColor(textColor);
    textPaint.setStyle(Paint.Style.FILL);
    textLayout.draw(canvas);
    // Clearing the shadow stops it carrying over into the next draw with this shared paint.
    textPaint.setShadowLayer(0, 0, 0, 0);
    canvas.restoreToCount(saveCount);
  }

  private static boolean sameText(@Nullable CharSequence first, @Nullable CharSequence second) {
    // Null-safe equality: two nulls match, and otherwise equals decides.
    return (first == second) || (first != null && first.equals(second));
  }

  private void drawBitmap(Canvas canvas) {
    // A null source rectangle draws the whole bitmap, scaled into bitmapRect with filtering.
    canvas.drawBitmap(bitmap, null, bitmapRect, bitmapPaint);
  }
}
