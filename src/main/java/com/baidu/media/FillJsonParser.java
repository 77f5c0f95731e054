/*
 * Reads the fields of one fill object from a JSON stream into a FillShapeModel, parsing color and
 * opacity through AnimatableJsonParser and skipping unknown keys.
 */
package com.baidu.media;

import android.graphics.Path;
import android.util.JsonReader;

import java.io.IOException;

public class FillJsonParser {
  /**
   * Expects the reader to be inside the object already and stops before its end token; absent
   * fields keep their defaults, null for name, color and opacity.
   */
  static FillShapeModel parseFill(JsonReader reader, AnimationComposition composition) throws IOException {
    String name = null;
    int fillType = 1;
    boolean fillEnabled = false;
    ColorAnimatable color = null;
    IntegerKeyframes opacity = null;

    while (reader.hasNext()) {
      switch (reader.nextName()) {
        case "nm":
          name = reader.nextString();
          break;
        case "fillEnabled":
          fillEnabled = reader.nextBoolean();
          break;
        case "r":
          fillType = reader.nextInt();
          break;
        case "o":
          opacity = AnimatableJsonParser.parseInteger(reader, composition);
          break;
        case "c":
          color = AnimatableJsonParser.parseColor(reader, composition);
          break;
        default:
          reader.skipValue();
      }
    }


    Path.FillType fillTypeEnum = Path.FillType.WINDING;
    // An r of 1, or no r at all, gives WINDING; any other value, such as 2, gives EVEN_ODD.
    if (fillType == 1) {
      fillTypeEnum = Path.FillType.WINDING;
    } else {
      fillTypeEnum = Path.FillType.EVEN_ODD;
    }


    return new FillShapeModel(name, fillEnabled, fillTypeEnum, color, opacity);
  }
}
