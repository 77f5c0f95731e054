/*
 * Reads one shape-layer JSON object into a ShapeLayer. Each key is matched by its index in
 * propertyNames, so the case numbers must follow the order of names there. Unknown keys are
 * skipped, and fields left absent stay null, false or 0.
 */
package com.baidu.media;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ShapeLayerParser2 {
  private static final JsonReader3.JsonReaderOptions propertyNames =
      JsonReader3.JsonReaderOptions.of("nm", "c", "w", "o", "lc", "lj", "ml", "hd", "d");

  private static final JsonReader3.JsonReaderOptions valueNames =
      JsonReader3.JsonReaderOptions.of("n", "v");

  static ShapeLayer parse(JsonReader3 reader, AnimationComposition composition)
      throws IOException {
    String name = null;
    FloatKeyframeAnimator matte = null;
    IntegerKeyframeAnimation gradient = null;
    FloatKeyframeAnimator shape = null;
    ShapeLayer.BlendMode blendMode = null;
    ShapeLayer.MatteType matteType = null;
    float timeStretch = 0f;
    boolean matchName = false;
    IntegerKeyframeList opacity = null;

    List<FloatKeyframeAnimator> shapes = new ArrayList<>();
    while (reader.hasNext()) {
      switch (reader.nextView(propertyNames)) {
        case 0:
          name = reader.nextString();
          break;
        case 1:
          gradient = ShapeParsers.parseGradient(reader, composition);
          break;
        case 2:
          shape = ShapeParsers.parseShape(reader, composition);
          break;
        case 3:
          opacity = ShapeParsers.parseColor(reader, composition);
          break;
        case 4:
          // The JSON value is 1-based: 1 selects the first enum constant, and 0 or anything past
          // the last constant throws ArrayIndexOutOfBoundsException.
          blendMode = ShapeLayer.BlendMode.values()[reader.nextInt() - 1];
          break;
        case 5:
          matteType = ShapeLayer.MatteType.values()[reader.nextInt() - 1];
          break;
        case 6:
          timeStretch = (float) reader.nextDouble();
          break;
        case 7:
          matchName = reader.nextBoolean();
          break;
        case 8:
          // Each entry in the d array is an object whose n names its role and whose v holds a
          // shape.
          reader.beginArray();
          while (reader.hasNext()) {
            reader.beginObject();
            String t = null;
            FloatKeyframeAnimator s = null;
            while (reader.hasNext()) {
              switch (reader.nextView(valueNames)) {
                case 0:
                  t = reader.nextString();
                  break;
                case 1:
                  s = ShapeParsers.parseShape(reader, composition);
                  break;
                default:
                  reader.skipName();
                  reader.skipValue();
              }
            }
            reader.endObject();

            // An entry lacking n leaves t null, and switching on a null string throws
            // NullPointerException. Role o becomes the matte; roles d and g mark the composition
            // as dashed and add the shape to shapes.
            switch (t) {
              case "o":
                matte = s;
                break;
              case "d":
              case "g":
                composition.setHasDashPattern(true);
                shapes.add(s);
                break;
              default:
            }
          }
          reader.endArray();
          // A single collected shape is duplicated so the list holds two entries, e.g. [s] becomes
          // [s, s].
          if (shapes.size() == 1) {
            shapes.add(shapes.get(0));
          }
          break;
        default:
          reader.skipValue();
      }
    }

    if (opacity == null) {
      // A missing opacity becomes a single keyframe holding 100.
      opacity = new IntegerKeyframeList(Collections.singletonList(new Keyframe2<>(100)));
    }
    return new ShapeLayer(
        name, matte, shapes, gradient, opacity, shape, blendMode, matteType, timeStretch, matchName);
  }
}
