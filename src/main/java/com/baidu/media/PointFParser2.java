package com.baidu.media;

import android.graphics.PointF;
import android.util.JsonReader;
import android.util.JsonToken;

import java.io.IOException;

/**
 * A ValueParser that parses a PointF from a JsonValue. JsonValue can be a
 * a float array or an object with x and y values associated with the name "x" and "y".
 */
public class PointFParser2 implements ValueParser<PointF> {
    /**
     * Stateless, so one shared instance; the private constructor prevents others.
     */
    public static final PointFParser2 INSTANCE = new PointFParser2();

    private PointFParser2() {}

    @Override
    public PointF parse(JsonReader reader, float scale) throws IOException {
        JsonToken token = reader.peek();
        if (token == JsonToken.BEGIN_ARRAY) {
            // Arrays and objects both go to the same JsonNumbers reader.
            return JsonNumbers.jsonToPoint(reader, scale);
        } else if (token == JsonToken.BEGIN_OBJECT) {
            return JsonNumbers.jsonToPoint(reader, scale);
        } else if (token != JsonToken.NUMBER) {
            throw new IllegalArgumentException("Cannot convert json to point. Next token is "
                    + token);
        }

        // A bare number means x and y follow as two numbers, both scaled; 2 and 3 with scale 1.5
        // give (3, 4.5).
        PointF point = new PointF(((float) reader.nextDouble() * scale),
                ((float) reader.nextDouble() * scale));

        // Any further values in the container are skipped.
        while (reader.hasNext()) {
            reader.skipValue();
        }
        return point;
    }
}
