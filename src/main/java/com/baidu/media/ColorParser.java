/*
 * Reads four color components, optionally wrapped in a JSON array, and packs them into an ARGB
 * int.
 */
package com.baidu.media;

import android.graphics.Color;
import android.util.JsonReader;
import android.util.JsonToken;

import java.io.IOException;

public class ColorParser implements ValueParser<Integer> {
    public static final ColorParser INSTANCE = new ColorParser();

    private ColorParser() {
    }

    @Override
    public Integer parse(JsonReader reader, float scale) throws IOException {
        boolean isArray = reader.peek() == JsonToken.BEGIN_ARRAY;
        if (isArray) {
            reader.beginArray();
        }

        // Order is r, g, b, a; without an array the next four numbers are consumed in place.
        double r = reader.nextDouble();
        double g = reader.nextDouble();
        double b = reader.nextDouble();
        double a = reader.nextDouble();
        if (isArray) {
            reader.endArray();
        }

        // Scales only when all four are at most 1.0: [1, 0.5, 0, 1] gives argb(255, 255, 127, 0),
        // but [2, 0.5, 0, 1] stays unscaled as argb(1, 2, 0, 0).
        if (r <= 1.0 && g <= 1.0 && b <= 1.0 && a <= 1.0) {
            r *= 255.0;
            g *= 255.0;
            b *= 255.0;
            a *= 255.0;
        }

        return Color.argb((int) a, (int) r, (int) g, (int) b);
    }
}
