/*
 * Reads a JSON object from a JsonReader and builds a QuadHolder of four optional animations taken
 * from its nested "a" object: fill color, stroke color, stroke width and tracking. Each value is
 * parsed by AnimatableParser with the shared CharacterDatabase.
 */
package com.baidu.media;

import android.util.JsonReader;

import java.io.IOException;

public class QuadHolderParser {

    public static QuadHolder parse(JsonReader reader, CharacterDatabase database) throws IOException {
        QuadHolder quadHolder = null;

        reader.beginObject();
        while (reader.hasNext()) {
            switch (reader.nextName()) {
                case "a":
                    quadHolder = readQuad(reader, database);
                    break;
                default:
                    // Unknown keys are skipped so the reader stays aligned on the next name.
                    reader.skipValue();
                    break;
            }
        }
        reader.endObject();
        // A missing "a" key yields a QuadHolder of four nulls, so callers never receive null; if
        // "a" repeats, the last one wins.
        if (quadHolder == null) {
            return new QuadHolder(null, null, null, null);
        }
        return quadHolder;
    }

    private static QuadHolder readQuad(JsonReader reader, CharacterDatabase database) throws IOException {
        reader.beginObject();
        IntegerKeyframeAnimation2 fillColor = null;
        IntegerKeyframeAnimation2 strokeColor = null;
        FloatKeyframeAnimation strokeWidth = null;
        FloatKeyframeAnimation tracking = null;
        while (reader.hasNext()) {
            switch (reader.nextName()) {
                case "fc":
                    fillColor = AnimatableParser.parseIntegerAnimation(reader, database);
                    break;
                case "sc":
                    strokeColor = AnimatableParser.parseIntegerAnimation(reader, database);
                    break;
                case "sw":
                    strokeWidth = AnimatableParser.parseFloatAnimation(reader, database);
                    break;
                case "t":
                    tracking = AnimatableParser.parseFloatAnimation(reader, database);
                    break;
                default:
                    // Any key other than fc, sc, sw or t is skipped, and each absent key leaves
                    // its animation null.
                    reader.skipValue();
            }
        }
        // endObject consumes the closing brace so the caller's loop resumes at the next name.
        reader.endObject();
        return new QuadHolder(fillColor, strokeColor, strokeWidth, tracking);
    }
}
