/*
 * Reads points, point lists and colors from a streaming JSON reader, multiplying point coordinates
 * by a scale factor. parsePoint picks a form by peeking at the next token: an array, an object
 * with x and y keys, or bare numbers already inside an open array. parsePointList relies on that
 * last form for each nested pair.
 */
package com.baidu.media;

import android.graphics.Color;
import android.graphics.PointF;

import androidx.annotation.ColorInt;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class PointJsonParser {
    private static final JsonReader2.JsonReaderOptions AXIS_KEYS = JsonReader2.JsonReaderOptions.of("x", "y");

    static PointF parsePoint(JsonReader2 reader, float scale) throws IOException {
        switch (reader.peek()) {
            case BEGIN_ARRAY:
                return parseArrayPoint(reader, scale);
            case BEGIN_OBJECT:
                return parseObjectPoint(reader, scale);
            case NUMBER:
                return parseNumberPoint(reader, scale);
            default:
                throw new IllegalArgumentException("Unknown point starts with " + reader.peek());
        }
    }

    /**
     * Extra elements after y are skipped, so [1, 2, 3] with scale 2 gives (2, 4).
     */
    private static PointF parseArrayPoint(JsonReader2 reader, float scale) throws IOException {
        reader.beginArray();
        float x = (float) reader.nextDouble();
        float y = (float) reader.nextDouble();
        while (reader.peek() != JsonReader2.JsonToken2.END_ARRAY) {
            reader.skipValue();
        }
        reader.endArray();
        return new PointF(x * scale, y * scale);
    }

    private static PointF parseObjectPoint(JsonReader2 reader, float scale) throws IOException {
        // An absent x or y key leaves its coordinate at 0.
        float x = 0f;
        float y = 0f;
        reader.beginObject();
        while (reader.hasNext()) {
            // Indexes follow the order of AXIS_KEYS: 0 is x and 1 is y.
            switch (reader.selectName(AXIS_KEYS)) {
                case 0:
                    x = parseFloatValue(reader);
                    break;
                case 1:
                    y = parseFloatValue(reader);
                    break;
                default:
                    reader.skipName();
                    reader.skipValue();
            }
        }
        reader.endObject();
        return new PointF(x * scale, y * scale);
    }

    /**
     * Reads a number, or the first number of an array while skipping the rest of it.
     */
    static float parseFloatValue(JsonReader2 reader) throws IOException {
        JsonReader2.JsonToken2 token = reader.peek();
        switch (token) {
            case NUMBER:
                return (float) reader.nextDouble();
            case BEGIN_ARRAY:
                reader.beginArray();
                float val = (float) reader.nextDouble();
                while (reader.hasNext()) {
                    reader.skipValue();
                }
                reader.endArray();
                return val;
            default:
                throw new IllegalArgumentException("Unknown value for token of type " + token);
        }
    }

    /**
     * Expects the reader to be inside an array whose opening bracket is already consumed. It reads
     * two numbers and skips the rest, but leaves the closing bracket to the caller.
     */
    private static PointF parseNumberPoint(JsonReader2 reader, float scale) throws IOException {
        float x = (float) reader.nextDouble();
        float y = (float) reader.nextDouble();
        while (reader.hasNext()) {
            reader.skipValue();
        }
        return new PointF(x * scale, y * scale);
    }

    static List<PointF> parsePointList(JsonReader2 reader, float scale) throws IOException {
        List<PointF> points = new ArrayList<>();

        reader.beginArray();
        // Loops only while the next element is an array, so [[1, 2], [3, 4]] yields two points.
        // Each inner pair is opened here, read through parseNumberPoint, and closed here.
        while (reader.peek() == JsonReader2.JsonToken2.BEGIN_ARRAY) {
            reader.beginArray();
            points.add(parsePoint(reader, scale));
            reader.endArray();
        }
        reader.endArray();

        return points;
    }

    @ColorInt
    static int parseColor(JsonReader2 reader) throws IOException {
        reader.beginArray();
        // Components are fractions scaled to 0-255 and truncated, so 0.5 becomes 127.
        int r = (int) (255 * reader.nextDouble());
        int g = (int) (255 * reader.nextDouble());
        int b = (int) (255 * reader.nextDouble());

        // A fourth element such as alpha is skipped, and the resulting color is always fully
        // opaque.
        while (reader.hasNext()) {
            reader.skipValue();
        }

        reader.endArray();
        return Color.argb(255, r, g, b);
    }
}
