/*
 * Reads one layer's transform properties from a streaming JSON reader into a LayerModel. Each key
 * is matched by index against PROPERTY_NAMES and handed to a property parser, and unknown keys are
 * skipped. Afterwards, properties still holding their default value are set to null before all
 * nine values reach the LayerModel constructor.
 */
package com.baidu.media;

import android.graphics.PointF;

import java.io.IOException;

public class LayerParser {
  /**
   * Ten names; the index selectName returns picks cases 0 to 9 below, so this order must match
   * those cases.
   */
  private static final JsonReader2.Options2 PROPERTY_NAMES = JsonReader2.Options2.of("", "", "", "", "", "", "", "", "", "");

  /**
   * Single name looked up inside the case 0 object; its index 0 selects the position value.
   */
  private static final JsonReader2.Options2 TRANSFORM_NAMES = JsonReader2.Options2.of("");

  /**
   * A property counts as default when it is null, or when isEmpty() holds and its first keyframe
   * starts at 0; isZeroRotation and isZeroOpacity use the same test.
   */
  private static boolean isZeroValue(FloatKeyframeAnimator animation) {
    return animation == null || animation.isEmpty() && (Float) ((BaseKeyframeAnimation) animation.getKeyframes().get(0)).startValue == 0f;
  }

  private static boolean isZeroPoint(PointKeyframes animation) {
    return animation == null || animation.isEmpty() && ((PointF) ((BaseKeyframeAnimation) animation.getKeyframes().get(0)).startValue).equals(0f, 0f);
  }

  private static boolean isZeroPointValue(KeyframeSource<PointF, PointF> animation) {
    // A non-null SplitDimensionPathValue never counts as default, so it is always kept.
    return animation == null || (!(animation instanceof SplitDimensionPathValue)) && (animation.isEmpty() && ((PointF) ((BaseKeyframeAnimation) animation.getKeyframes().get(0)).startValue).equals(0f, 0f));
  }

  private static boolean isDefaultScale(KeyframeFactory animation) {
    // The default for scale is (1, 1), not zero.
    return animation == null || animation.isEmpty() && ((ScaleXY) ((BaseKeyframeAnimation) animation.getKeyframes().get(0)).startValue).equals(1f, 1f);
  }

  private static boolean isZeroRotation(FloatKeyframeAnimator animation) {
    return animation == null || animation.isEmpty() && (Float) ((BaseKeyframeAnimation) animation.getKeyframes().get(0)).startValue == 0f;
  }

  private static boolean isZeroOpacity(FloatKeyframeAnimator animation) {
    return animation == null || animation.isEmpty() && (Float) ((BaseKeyframeAnimation) animation.getKeyframes().get(0)).startValue == 0f;
  }

  public static LayerModel parse(JsonReader2 reader, AnimationContext composition) throws IOException {
    // one shared instance is used as both start and end value of the default keyframe
    Float zero = 0f;

    boolean topLevel = false;
    // If the reader sits on an object start, this method opens and later closes that object
    // itself; otherwise the caller is already inside it and closes it.
    if (reader.peek() == JsonReader2.JsonToken2.BEGIN_OBJECT) {
      topLevel = true;
    }

    if (topLevel) {
      reader.beginObject();
    }

    PointKeyframes position = null;
    KeyframeSource<PointF, PointF> splitPosition = null;
    KeyframeFactory scale = null;
    FloatKeyframeAnimator rotation = null;
    FloatKeyframeAnimator opacity = null;
    FloatKeyframeAnimator timeRemapping = null;
    IntegerKeyframeList color = null;
    FloatKeyframeAnimator anchor = null;
    FloatKeyframeAnimator startOpacity = null;
    while (reader.hasNext()) {
      switch (reader.selectName(PROPERTY_NAMES)) {
        case 0:
          reader.beginObject();
          while (reader.hasNext()) {
            switch (reader.selectName(TRANSFORM_NAMES)) {
              case 0:
                 position = AnimatablePathValueParser.parseValues(reader, composition);
                break;
              default:
                // Unknown nested names are skipped together with their values to keep the reader
                // aligned.
                reader.skipName();
                reader.skipValue();
            }
          }
          reader.endObject();
          break;
        case 1: splitPosition = AnimatablePathValueParser.parseSplitPath(reader, composition);
          break;
        case 2: scale = ShapeParsers.parseTextRange(reader, composition);
          break;
        case 3:
          composition.addWarning("Lottie doesn't support 3D layers.");
          // falls through to case 4
        case 4:
          anchor = ShapeParsers.parseFloatValue(reader, composition, false);
          // Ensures anchor has a first keyframe with a non-null start. An empty list gains a
          // keyframe with start and end zero, running from frame 0 to the composition's end frame,
          // and a null start at index 0 is replaced by such a keyframe.
          if (anchor.getKeyframes().isEmpty()) {
            anchor.getKeyframes().add(
                    new BaseKeyframeAnimation<>(composition, zero, zero, null, 0f, composition.getEndFrame()));
          } else if (((BaseKeyframeAnimation) anchor.getKeyframes().get(0)).startValue == null) {
            anchor.getKeyframes().set(0,
                    new BaseKeyframeAnimation<Float>(composition, zero, zero, null, 0f, composition.getEndFrame()));
          }
          break;
        case 5: color = ShapeParsers.parseColor(reader, composition);
          break;
        case 6: timeRemapping = ShapeParsers.parseFloatValue(reader, composition, false);
          break;
        case 7: rotation = ShapeParsers.parseFloatValue(reader, composition, false);
          break;
        case 8: opacity = ShapeParsers.parseFloatValue(reader, composition, false);
          break;
        case 9: startOpacity = ShapeParsers.parseFloatValue(reader, composition, false);
          break;
        default: reader.skipName();
          reader.skipValue();
      }
    }

    if (topLevel) {
      reader.endObject();
    }

    // Properties still at their default are dropped to null from here on; anchor uses the same
    // zero-float test as rotation.
    if (isZeroPoint(position)) {
      position = null;
    }
    if (isZeroPointValue(splitPosition)) {
      splitPosition = null;
    }
    if (isDefaultScale(scale)) {
      scale = null;
    }
    if (isZeroRotation(anchor)) {
      anchor = null;
    }
    if (isZeroOpacity(opacity)) {
      opacity = null;
    }

    if (isZeroValue(startOpacity)) {
      startOpacity = null;
    }

    // timeRemapping, color and rotation are passed on as parsed, without pruning.
    return new LayerModel(position, splitPosition, scale, anchor, color, timeRemapping, rotation, opacity, startOpacity);
  }
}
