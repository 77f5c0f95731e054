/*
 * Parses an animated property's keyframe list from JSON. A string value is reported to composition
 * as an unsupported expression and yields an empty list. Otherwise field "k" is read as a single
 * value, as a number array forming one keyframe, or as an array of keyframes, each made by
 * os2.j7i9. linkKeyframes then chains neighbours.
 */
package com.baidu.media;

import android.util.JsonReader;
import android.util.JsonToken;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class KeyframeParser2 {
    static <T> List<ks2<T>> parseKeyframes(JsonReader reader, le3 composition, float scale, sh7<T> valueParser) throws IOException {
        List<ks2<T>> keyframes = new ArrayList<>();
        if (reader.peek() == JsonToken.STRING) {
            composition.ddddd("Lottie doesn't support expressions.");
            return keyframes;
        }
        reader.beginObject();
        while (reader.hasNext()) {
            // Other fields are skipped; if "k" appears more than once, keyframes from every
            // occurrence are appended.
            if (!reader.nextName().equals("k")) {
                reader.skipValue();
            } else if (reader.peek() == JsonToken.BEGIN_ARRAY) {
                reader.beginArray();
                // A leading number means the whole array is one value, parsed in a single call
                // with false; otherwise each element is its own keyframe, parsed with true.
                if (reader.peek() == JsonToken.NUMBER) {
                    keyframes.add(os2.j7i9(reader, composition, scale, valueParser, false));
                } else {
                    while (reader.hasNext()) {
                        keyframes.add(os2.j7i9(reader, composition, scale, valueParser, true));
                    }
                }
                reader.endArray();
            } else {
                keyframes.add(os2.j7i9(reader, composition, scale, valueParser, false));
            }
        }
        reader.endObject();
        linkKeyframes(keyframes);
        return keyframes;
    }

    // Each keyframe ends where the next one starts; a trailing keyframe without a value is dropped
    public static void linkKeyframes(List<? extends ks2<?>> keyframes) {
        int size = keyframes.size();
        // The loop stops one short, so with three keyframes only the first two get kxT and the
        // last keeps its own.
        for (int i = 0; i < size - 1; i++) {
            ks2<?> keyframe = keyframes.get(i);
            int i2 = i + 1;
            ks2<?> nextKeyframe = keyframes.get(i2);
            keyframe.kxT = nextKeyframe.Wkb;
        }
        // Needed before get(size - 1), which would fail on an empty list.
        if (size == 0) {
            return;
        }
        ks2<?> lastKeyframe = keyframes.get(size - 1);
        if (lastKeyframe.j7i9 == null) {
            keyframes.remove(lastKeyframe);
        }
    }
}
