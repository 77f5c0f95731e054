/*
 * Reads a repeater shape from JSON. The "nm", "r" and "hd" keys fill the name, a float-animated
 * count and a hidden flag, any other key is skipped, and a hidden shape yields null instead of a
 * shape.
 */
package com.baidu.media;

import androidx.annotation.Nullable;

import java.io.IOException;

public class ContentParser {

  static @Nullable ShapeRepeater2 parse(JsonReader2 reader, AnimationContext context)
      throws IOException {
    String mm_name = null;
    FloatKeyframeAnimator count;
    boolean hidden = false;
    count = null;

    while (reader.hasNext()) {
      switch (reader.selectName(NAMES)) {
        case 0:
          mm_name = reader.nextString();
          break;
        case 1:
          // If the "r" key never appears, count stays null and is passed on as null.
          count = ShapeParsers.parseFloatValue(reader, context, true);
          break;
        case 2:
          hidden = reader.nextBoolean();
          break;
        default:
          reader.skipValue();
      }
    }

    if (hidden) {
      return null;
    }

    return new ShapeRepeater2(mm_name, count);
  }

  private static final JsonReader2.JsonReaderOptions NAMES = JsonReader2.JsonReaderOptions.of("nm", "r", "hd");
}
