/*
 * Reads a JSON number as a float, multiplies it by the scale and rounds to the nearest int, so 1.5
 * at scale 3 gives 5.
 */
package com.baidu.media;

import java.io.IOException;

public class DimensionConverter implements ValueFactory<Integer> {
  public static final DimensionConverter INSTANCE = new DimensionConverter();

  private DimensionConverter() {
  }

  @Override
  public Integer convert(JsonReader2 reader, float scale) throws IOException {
    return Math.round(PointJsonParser.parseFloatValue(reader) * scale);
  }
}
