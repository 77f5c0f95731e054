/*
 * Reads one star or polygon shape object from a Lottie JSON stream into a StarPolygonShape. The
 * loop consumes name/value pairs until the current object ends. The caller must already have
 * entered the object and must close it afterwards, because no beginObject or endObject call is
 * made here. Unlisted keys are skipped with skipValue, and any field whose key never appears is
 * passed to the constructor as null.
 */
package com.baidu.media;

import android.graphics.PointF;
import android.util.JsonReader;

import java.io.IOException;

public class ShapeParser {

    static StarPolygonShape parse(JsonReader reader, LottieComposition chain) throws IOException {
        String name = null;
        StarPolygonShape.ShapeType type = null;
        AnimatableFloatValue points = null;
        AnimatableValue<PointF, PointF> position = null;
        AnimatableFloatValue rotation = null;
        AnimatableFloatValue innerRadius = null;
        AnimatableFloatValue outerRadius = null;
        AnimatableFloatValue innerRoundedness = null;
        AnimatableFloatValue outerRoundedness = null;
        while (reader.hasNext()) {
            switch (reader.nextName()) {
                case "nm":
                    name = reader.nextString();
                    break;
                case "sy":
                    // The integer code is turned into a shape type by ShapeType.forValue.
                    type = StarPolygonShape.ShapeType.forValue(reader.nextInt());
                    break;
                case "pt":
                    points = AnimatableParser.parseFloat(reader, chain, false);
                    break;
                case "p":
                    position = AnimationParsers.parsePoint(reader, chain);
                    break;
                case "r":
                    rotation = AnimatableParser.parseFloat(reader, chain, false);
                    break;
                case "or":
                    // The two radii use the scaled parser, while the point count, rotation and
                    // both roundedness values use the unscaled float parser.
                    outerRadius = AnimatableParser.parseScaledFloat(reader, chain);
                    break;
                case "os":
                    outerRoundedness = AnimatableParser.parseFloat(reader, chain, false);
                    break;
                case "ir":
                    innerRadius = AnimatableParser.parseScaledFloat(reader, chain);
                    break;
                case "is":
                    innerRoundedness = AnimatableParser.parseFloat(reader, chain, false);
                    break;
                default:
                    reader.skipValue();
            }
        }

        return new StarPolygonShape(name, type, points, position, rotation, innerRadius, outerRadius,
                innerRoundedness, outerRoundedness);
    }
}
