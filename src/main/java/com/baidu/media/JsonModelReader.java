/*
 * Reads the fields of one JSON object into a RouteModel. nm gives the name and m a type looked up
 * by integer id, while s, e and o each go through AnimatableParser with the composition passed
 * along. Unknown keys are skipped, and any field never seen is passed to RouteModel as null.
 */
package com.baidu.media;

import android.util.JsonReader;

import com.baidu.media.iabq;
import com.baidu.media.le3;

import java.io.IOException;

/**
 * 读取带 nm/m/s/e/o 字段的 JSON 对象
 */
public class JsonModelReader {

  /**
   * The caller must already have entered the object with beginObject and must call endObject
   * afterwards, because this loop stops when hasNext is false and never consumes the closing
   * brace.
   */
  static RouteModel parseModel(JsonReader reader, le3 composition) throws IOException {
    String name = null;
    RouteModel.RouteModelType maskMode = null;
    iabq maskPt = null;
    iabq maskFeather = null;
    iabq maskOpacity = null;

    while (reader.hasNext()) {
      switch (reader.nextName()) {
        case "nm":
          name = reader.nextString();
          break;
        case "m":
          maskMode = RouteModel.RouteModelType.forId(reader.nextInt());
          break;
        case "s":
          maskPt = AnimatableParser.parse(reader, composition, false);
          break;
        case "e":
          maskFeather = AnimatableParser.parse(reader, composition, false);
          break;
        case "o":
          maskOpacity = AnimatableParser.parse(reader, composition, false);
          break;
        // skipValue consumes the whole value, nested objects and arrays included, so the reader
        // stays aligned on the next name.
        default:
          reader.skipValue();

      }
    }
    return new RouteModel(name, maskMode, maskPt, maskFeather, maskOpacity);
  }
}
