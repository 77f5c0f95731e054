/*
 * Reads an animated property object from JSON into a list of keyframes, then links neighbouring
 * keyframes so that each one knows where the next begins. parse accepts the "k" entry in three
 * shapes: a bare value, an array whose first element is a number, or an array of keyframe objects.
 * It skips every other key.
 */
package com.baidu.media;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class KeyframeListParser {
    static JsonReader2.Options2 valueKey = JsonReader2.Options2.of("k");

    static <T> List<BaseKeyframeAnimation<T>> parse(JsonReader2 jsonReader, AnimationContext composition, float scale, ValueFactory<T> factory, boolean blendMode) throws IOException {
        List<BaseKeyframeAnimation<T>> floatKeyframes = new ArrayList<>();
        // A string value is reported as an unsupported expression, and an empty list is returned
        // without consuming the string.
        if (jsonReader.peek() == JsonToken2.STRING) {
            composition.addWarning("Lottie doesn't support expressions.");
            return floatKeyframes;
        }
        jsonReader.beginObject();
        while (jsonReader.hasNext()) {
            if (jsonReader.selectName(valueKey) != 0) {
                jsonReader.skipValue();
            } else {
                if (jsonReader.peek() == JsonToken2.BEGIN_ARRAY) {
                    jsonReader.beginArray();
                    // A numeric first element means the whole array is one static value, parsed
                    // with the animated flag set to false; otherwise each element is its own
                    // keyframe, parsed with the flag set to true.
                    if (jsonReader.peek() == JsonToken2.NUMBER) {
                        floatKeyframes.add(KeyframeValueParser.parse(jsonReader, composition, scale, factory, false, blendMode));
                    } else {
                        while (jsonReader.hasNext()) {
                            floatKeyframes.add(KeyframeValueParser.parse(jsonReader, composition, scale, factory, true, blendMode));
                        }
                    }
                    jsonReader.endArray();
                } else {
                    floatKeyframes.add(KeyframeValueParser.parse(jsonReader, composition, scale, factory, false, blendMode));
                }
            }
        }
        jsonReader.endObject();
        linkKeyframes(floatKeyframes);
        return floatKeyframes;
    }

    public static <T> void linkKeyframes(List<? extends BaseKeyframeAnimation<T>> keyframes) {
        int size = keyframes.size();
        int i = 0;
        while (i < size - 1) {
            BaseKeyframeAnimation<T> keyframe = keyframes.get(i);
            i++;
            BaseKeyframeAnimation<T> nextKeyframe = keyframes.get(i);
            // Example: start frames 0, 10 and 20 give end frames 10 and 20, and the last keyframe
            // keeps its own end frame. A missing endValue is borrowed from the next keyframe's
            // startValue.
            keyframe.endFrame = nextKeyframe.startFrame;
            if (keyframe.endValue == null && nextKeyframe.startValue != null) {
                keyframe.endValue = nextKeyframe.startValue;
                // Path keyframes rebuild their path once the end value has been filled in.
                if (keyframe instanceof PathKeyframe) {
                    ((PathKeyframe) keyframe).updatePath();
                }
            }
        }
        // An empty list has no last keyframe to inspect.
        if (size == 0) {
            return;
        }
        BaseKeyframeAnimation<T> lastKeyframe = keyframes.get(size - 1);
        // When there are two or more keyframes, a last keyframe missing either value is dropped; a
        // lone keyframe is kept.
        if ((lastKeyframe.startValue == null || lastKeyframe.endValue == null) && keyframes.size() > 1) {
            keyframes.remove(lastKeyframe);
        }
    }
}
