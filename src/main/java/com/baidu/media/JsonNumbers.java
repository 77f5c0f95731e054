package com.baidu.media;

import android.graphics.Color;
import android.graphics.PointF;
import android.util.JsonReader;
import android.util.JsonToken;

import java.io.IOException;

/**
 * Number readers of the vector-animation JSON: colors as [r, g, b(, a)] in 0..1, floats given as a
 * number or as the first element of an array, and points given as [x, y], {"x": .., "y": ..} or two
 * bare numbers, scaled by the display scale.
 */
public final class JsonNumbers {

    private JsonNumbers() {
    }

    /** [r, g, b, ...] with components in 0..1 as an opaque color; extra components are ignored. */
    public static int parseColor(JsonReader reader) throws IOException {
        reader.beginArray();
        int r = (int) (reader.nextDouble() * 255);
        int g = (int) (reader.nextDouble() * 255);
        int b = (int) (reader.nextDouble() * 255);
        while (reader.hasNext()) {
            reader.skipValue();
        }
        reader.endArray();
        return Color.argb(255, r, g, b);
    }

    /** A number, or the first number of an array. */
    public static float readFloat(JsonReader reader) throws IOException {
        JsonToken token = reader.peek();
        switch (token) {
            case NUMBER:
                return (float) reader.nextDouble();
            case BEGIN_ARRAY:
                reader.beginArray();
                float value = (float) reader.nextDouble();
                while (reader.hasNext()) {
                    reader.skipValue();
                }
                reader.endArray();
                return value;
            default:
                throw new IllegalArgumentException("Unknown value for token of type " + token);
        }
    }

    public static PointF jsonToPoint(JsonReader reader, float scale) throws IOException {
        JsonToken token = reader.peek();
        switch (token) {
            case NUMBER: {
                float x = (float) reader.nextDouble();
                float y = (float) reader.nextDouble();
                while (reader.hasNext()) {
                    reader.skipValue();
                }
                return new PointF(x * scale, y * scale);
            }
            case BEGIN_ARRAY: {
                reader.beginArray();
                float x = (float) reader.nextDouble();
                float y = (float) reader.nextDouble();
                while (reader.peek() != JsonToken.END_ARRAY) {
                    reader.skipValue();
                }
                reader.endArray();
                return new PointF(x * scale, y * scale);
            }
            case BEGIN_OBJECT: {
                float x = 0f;
                float y = 0f;
                reader.beginObject();
                while (reader.hasNext()) {
                    String name = reader.nextName();
                    if ("x".equals(name)) {
                        x = readFloat(reader);
                    } else if ("y".equals(name)) {
                        y = readFloat(reader);
                    } else {
                        reader.skipValue();
                    }
                }
                reader.endObject();
                return new PointF(x * scale, y * scale);
            }
            default:
                throw new IllegalArgumentException("Unknown point starts with " + token);
        }
    }

    /** Same as {@link #jsonToPoint}. */
    public static PointF readPoint(JsonReader reader, float scale) throws IOException {
        return jsonToPoint(reader, scale);
    }
}
