/*
 * Stateless singleton ValueParser that reads a JSON point into a PointF, delegating to JsonNumbers
 * with the given scale.
 */
package com.baidu.media;

import android.graphics.PointF;
import android.util.JsonReader;

import java.io.IOException;

public class PointFParser implements ValueParser<PointF> {
    public static final PointFParser INSTANCE = new PointFParser();

    /**
     * The private constructor keeps INSTANCE as the only instance.
     */
    private PointFParser() {
    }

    @Override
    public PointF parse(JsonReader reader, float scale) throws IOException {
        return JsonNumbers.jsonToPoint(reader, scale);
    }
}
