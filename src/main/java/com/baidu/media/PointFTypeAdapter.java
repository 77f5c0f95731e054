/*
 * Parses a PointF from the next JSON value with each coordinate multiplied by scale, sending
 * arrays and objects to PointJsonParser and reading bare numbers directly.
 */
package com.baidu.media;

import android.graphics.PointF;

import java.io.IOException;

public class PointFTypeAdapter implements ValueFactory<PointF> {
    public static final PointFTypeAdapter INSTANCE = new PointFTypeAdapter();

    private PointFTypeAdapter() {
    }

    @Override
    public PointF parse(JsonReader2 reader, float scale) throws IOException {
        JsonReader2.Token token = reader.peek();
        if (token == JsonReader2.Token.BEGIN_ARRAY) {
            return PointJsonParser.parsePoint(reader, scale);
        }
        if (token == JsonReader2.Token.BEGIN_OBJECT) {
            return PointJsonParser.parsePoint(reader, scale);
        }
        if (token == JsonReader2.Token.NUMBER) {
            // With a number token the reader sits inside a container: the next two numbers are x
            // and y, each scaled, so values 2 and 3 with scale 1.5 give (3.0, 4.5); any remaining
            // values are skipped without closing the container.
            PointF point = new PointF(((float) reader.nextDouble()) * scale, ((float) reader.nextDouble()) * scale);
            while (reader.hasNext()) {
                reader.skipValue();
            }
            return point;
        }
        throw new IllegalArgumentException("Cannot convert json to point. Next token is " + token);
    }
}
