/*
 * Reads a JSON object whose "a" member holds up to four animation entries and turns them into an
 * AnimatedTextProperties. parse walks the outer object, hands the "a" value to parseBody and skips
 * every other member. parseBody sends each of its four keys to a ShapeParsers call and skips the
 * rest. Each method consumes one whole object, so the reader must be positioned at that object's
 * start.
 */
package com.baidu.media;

import java.io.IOException;

public class ConfigReader {

    /**
     * selectName returns a key's position in these options, so 0 means the name "a".
     */
    private static final JsonReader3.JsonReaderOptions typeKey = JsonReader3.JsonReaderOptions.of("a");
    /**
     * Positions 0 to 3 are the case labels in parseBody, so reordering these keys changes which
     * field each value lands in.
     */
    private static final JsonReader3.JsonReaderOptions fieldKeys = JsonReader3.JsonReaderOptions.of("fc", "sc", "sw", "t");

    public static AnimatedTextProperties parse(JsonReader3 jsonReader3, AnimationComposition composition) throws IOException {
        AnimatedTextProperties properties = null;

        jsonReader3.beginObject();
        while (jsonReader3.hasNext()) {
            switch (jsonReader3.selectName(typeKey)) {
                case 0:
                    // If "a" appears more than once, each later value replaces the earlier result.
                    properties = parseBody(jsonReader3, composition);
                    break;
                default:
                    jsonReader3.skipName();
                    // Both the name and its value are skipped so the reader stays aligned on the
                    // next member.
                    jsonReader3.skipValue();
            }
        }
        jsonReader3.endObject();
        // With no "a" member, an object with all four animations null is returned rather than
        // null.
        if (properties == null) {
            // Empty animation. Okay.
            return new AnimatedTextProperties(null, null, null, null);
        }

        return properties;
    }

    private static AnimatedTextProperties parseBody(JsonReader3 jsonReader3, AnimationComposition composition) throws IOException {

        // Each animation stays null unless its key appears, and the constructor then receives that
        // null.
        FloatKeyframeAnimator fillColorAnim = null;
        IntegerKeyframeAnimation gradientFillAnim = null;
        FloatKeyframeAnimator strokeColorAnim = null;
        IntegerKeyframeAnimation gradientStrokeAnim = null;

        jsonReader3.beginObject();
        while (jsonReader3.hasNext()) {
            switch (jsonReader3.selectName(fieldKeys)) {
                case 0:
                    // "fc" and "sc" go through parseGradient, while "sw" and "t" go through
                    // parseShape; a repeated key overwrites the earlier value.
                    gradientFillAnim = ShapeParsers.parseGradient(jsonReader3, composition);
                    break;
                case 1:
                    gradientStrokeAnim = ShapeParsers.parseGradient(jsonReader3, composition);
                    break;
                case 2:
                    strokeColorAnim = ShapeParsers.parseShape(jsonReader3, composition);
                    break;
                case 3:
                    fillColorAnim = ShapeParsers.parseShape(jsonReader3, composition);
                    break;
                default:
                    jsonReader3.skipName();
                    jsonReader3.skipValue();
                    break;
            }
        }
        jsonReader3.endObject();

        // The argument order follows the key order fc, sc, sw, t.
        return new AnimatedTextProperties(gradientFillAnim, gradientStrokeAnim, strokeColorAnim, fillColorAnim);
    }
}
