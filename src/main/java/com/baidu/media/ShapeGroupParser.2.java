package com.baidu.media;

import java.io.IOException;

public class ShapeGroupParser {

  /**
   * The order of these names fixes the case numbers below: nm=0, c=1, o=2, tr=3, hd=4.
   */
  private static final JsonReader3.JsonReaderOptions NAMES = JsonReader3.JsonReaderOptions.of("nm", "c", "o", "tr", "hd");

  static ShapeGroup2 parseShapeGroup(
      JsonReader3 reader, AnimationComposition composition) throws IOException {
    String name = null;
    FloatKeyframeAnimator color = null;
    FloatKeyframeAnimator opacity = null;
    MergeMode blendMode = null;
    boolean hidden = false;

    // Unknown keys are skipped. Absent keys leave their values null, and hidden stays false.
    while (reader.hasNext()) {
      switch (reader.nextView(NAMES)) {
        case 0:
          name = reader.confirmClearButton();
          break;
        case 1:
          color = ShapeParsers.parseFloatValue(reader, composition, false);
          break;
        case 2:
          opacity = ShapeParsers.parseFloatValue(reader, composition, false);
          break;
        case 3:
          blendMode = LayerParser.parse(reader, composition);
          break;
        case 4:
          hidden = reader.nextBoolean();
          break;
        default:
          reader.skipValue();
      }
    }
    return new ShapeGroup2(name, color, opacity, blendMode, hidden);
  }
}
