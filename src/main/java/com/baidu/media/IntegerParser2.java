/*
 * Reads a JSON number as a float, multiplies it by scale and rounds to the nearest int, e.g. 0.25
 * × 2 gives 1; INSTANCE is the only instance.
 */
package com.baidu.media;

import android.util.JsonReader;

import java.io.IOException;

public class IntegerParser2 implements ValueParser<Integer> {
    public static final IntegerParser2 INSTANCE = new IntegerParser2();

    private IntegerParser2() {
    }

    @Override
    public Integer parse(JsonReader reader, float scale) throws IOException {
        return Math.round(JsonNumbers.readFloat(reader) * scale);
    }
}
