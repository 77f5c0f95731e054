/*
 * Builds a rectangle shape from the JSON keys of one shape object, handing animated values to the
 * shared keyframe parsers.
 */
package com.baidu.media;

import android.graphics.PointF;
import android.util.JsonReader;

import java.io.IOException;

public class ShapeLayerParser {
    static RectangleShape parseShape(JsonReader reader, LottieComposition composition) throws IOException {
        AnimatablePointValue<PointF, PointF> point = null;
        PointKeyframes2 size = null;
        FloatKeyframeAnimation roundedness = null;
        String name = null;
        // Reads only the object's remaining names, with no beginObject or endObject, so the caller
        // must open and close the object; a missing key leaves that part null and a repeated key
        // keeps the last value.
        while (reader.hasNext()) {
            switch (reader.nextName()) {
                case "nm":
                    name = reader.nextString();
                    break;
                case "p":
                    point = AnimationParsers.parsePoint(reader, composition);
                    break;
                case "r":
                    roundedness = AnimatableParser.parseFloatKeyframes(reader, composition);
                    break;
                case "s":
                    size = AnimatableParser.parsePointKeyframes(reader, composition);
                    break;
                default:
                    reader.skipValue();
                    break;
            }
        }
        return new RectangleShape(name, point, size, roundedness);
    }
}
