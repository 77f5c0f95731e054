/*
 * Reads a point-valued animated property from JSON. parsePoint walks one object: it sends "k"
 * through parseKeyframes and "x"/"y" through FloatValueParser. It returns the keyframed point when
 * "k" was present, or otherwise a split position built from the two axes. Both methods consume
 * exactly the value the reader is on, leaving it ready for the caller's next name.
 */
package com.baidu.media;

import android.graphics.PointF;
import android.util.JsonReader;
import android.util.JsonToken;

import java.io.IOException;
import java.util.ArrayList;

public class AnimationParsers {
    /**
     * An array is read as a sequence of keyframes, which are linked only after the whole array is
     * read. Any other token is read as one static point, scaled by the display's dp factor and
     * wrapped in a single keyframe.
     */
    public static PointAnimatableValue parseKeyframes(JsonReader jsonReader, CharacterDatabase characterDatabase) throws IOException {
        ArrayList arrayList = new ArrayList();
        if (jsonReader.peek() == JsonToken.BEGIN_ARRAY) {
            jsonReader.beginArray();
            while (jsonReader.hasNext()) {
                arrayList.add(PointKeyframeReader.read(jsonReader, characterDatabase));
            }
            jsonReader.endArray();
            KeyframeParser2.linkKeyframes(arrayList);
        } else {
            arrayList.add(new AnimationKeyframe(JsonPointReader.readPoint(jsonReader, DisplayScale.dpScale())));
        }
        return new PointAnimatableValue(arrayList);
    }

    static AnimatablePointValue<PointF, PointF> parsePoint(JsonReader jsonReader, CharacterDatabase characterDatabase) throws IOException {
        jsonReader.beginObject();
        PointAnimatableValue keyframes = null;
        AnimatedFloat xValue = null;
        AnimatedFloat yValue = null;
        boolean hasExpressions = false;
        // Unknown names are skipped with skipValue, so each pass of the loop moves past exactly
        // one name and its value.
        while (jsonReader.peek() != JsonToken.END_OBJECT) {
            String nextName = jsonReader.nextName();
            switch (nextName) {
                case "k":
                    keyframes = parseKeyframes(jsonReader, characterDatabase);
                    break;
                case "x":
                    // A string value here is an expression, which is skipped
                    if (jsonReader.peek() == JsonToken.STRING) {
                        jsonReader.skipValue();
                        hasExpressions = true;
                    } else {
                        xValue = FloatValueParser.parse(jsonReader, characterDatabase);
                    }
                    break;
                case "y":
                    if (jsonReader.peek() == JsonToken.STRING) {
                        jsonReader.skipValue();
                        hasExpressions = true;
                    } else {
                        yValue = FloatValueParser.parse(jsonReader, characterDatabase);
                    }
                    break;
                default:
                    jsonReader.skipValue();
                    break;
            }
        }
        jsonReader.endObject();
        // Expressions on either axis produce one warning, however many were seen.
        if (hasExpressions) {
            characterDatabase.addWarning("Lottie doesn't support expressions.");
        }
        // "k" takes precedence over "x"/"y". When neither "k" nor a numeric axis was given, the
        // split value is built with nulls.
        if (keyframes != null) {
            return keyframes;
        }
        return new SplitPositionValue(xValue, yValue);
    }
}
