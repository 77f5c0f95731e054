/*
 * Reads shape group objects from two JSON readers into model objects, keeping known keys and
 * skipping the rest. Neither method opens or closes the object itself, so the caller must have
 * entered it and must end it afterwards.
 */
package com.baidu.media;

import android.util.JsonReader;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ShapeGroupParser {
    static ShapeData parseGroup(JsonReader reader, CharacterDatabase database) throws IOException {
        String name = null;
        List<ContentModel> items = new ArrayList<>();
        // Loops over the remaining names of the already opened object; a missing "nm" leaves name
        // null.
        while (reader.hasNext()) {
            String n = reader.nextName();
            switch (n) {
                case "it":
                    reader.beginArray();
                    while (reader.hasNext()) {
                        ContentModel tempItem = ShapeItemParser.parseItem(reader, database);
                        // Items the item parser rejects as null are dropped, so the list holds
                        // only parsed models.
                        if (tempItem != null) items.add(tempItem);
                    }
                    reader.endArray();
                    break;
                case "nm":
                    name = reader.nextString();
                    break;
                default:
                    reader.skipValue();
                    break;
            }
        }
        return new ShapeData(name, items);
    }


  /**
   * Key order fixes the indices matched below: "nm" is 0, "c" 1, "o" 2, "tr" 3, "hd" 4.
   */
  private static final JsonReader3.JsonReaderOptions NAMES = JsonReader3.JsonReaderOptions.of("nm", "c", "o", "tr", "hd");

  static ShapeGroup2 parseShapeGroup(
      JsonReader3 reader, AnimationComposition composition) throws IOException {
    String name = null;
    FloatKeyframeAnimator color = null;
    FloatKeyframeAnimator opacity = null;
    MergeMode blendMode = null;
    boolean hidden = false;

    while (reader.hasNext()) {
      // nextView returns the position of the key in NAMES; a key outside the list falls to
      // default, e.g. "xx" gives a skipped value.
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
    // Keys that never appear keep their defaults: null values and hidden false.
    return new ShapeGroup2(name, color, opacity, blendMode, hidden);
  }
}
