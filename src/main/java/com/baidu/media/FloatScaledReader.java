package com.baidu.media;

import java.io.IOException;

/**
 * JSON Reader for a scaled {@code float} value
 */
public class FloatScaledReader implements ValueParser2<Float> {
  public static final FloatScaledReader INSTANCE = new FloatScaledReader();

  /**
   * Singleton: use INSTANCE.
   */
  private FloatScaledReader() {}

  @Override
  public Float parse(JsonReader3 reader, float scale) throws IOException {
    // The parsed value is multiplied by scale before boxing.
    return PointJsonParser.parseFloatValue(reader) * scale;
  }
}
