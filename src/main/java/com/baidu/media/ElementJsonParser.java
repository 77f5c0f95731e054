/*
 * Reads the remaining fields of one JSON object into an r26: nm gives the name, ind the integer
 * type, ks the keyframe data via AnimatableParser, and other keys are skipped.
 */
package com.baidu.media;

import android.util.JsonReader;

import java.io.IOException;

public class ElementJsonParser {

    static r26 parse(JsonReader jsonReader, le3 composition) throws IOException {
        KeyframeData keyFrame = null;

        String name = null;
        int type = 0;

        // Stops at the object's end without consuming it, so the caller handles beginObject and
        // endObject; absent keys leave name null, type 0 and keyFrame null.
        while (jsonReader.hasNext()) {
            String key = jsonReader.nextName();
            switch (key) {
                case "nm":
                    name = jsonReader.nextString();
                    break;
                case "ind":
                    type = jsonReader.nextInt();
                    break;
                case "ks":
                    keyFrame = AnimatableParser.parseKeyframeData(jsonReader, composition);
                    break;
                default:
                    jsonReader.skipValue();
            }
        }
        return new r26(name, type, keyFrame);
    }

}
