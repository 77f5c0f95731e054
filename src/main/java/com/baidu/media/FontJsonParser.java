/*
 * Reads one font object from a JsonReader positioned at its opening brace and builds a FontData
 * from four known keys.
 */
package com.baidu.media;

import android.util.JsonReader;

import java.io.IOException;

public class FontJsonParser {


    static FontData readFontEntry(JsonReader reader) throws IOException{
        String fNmae = null;
        float ascent = 0f;
        String fFamily = null;
        String fStyle = null;

        reader.beginObject();

        while (reader.hasNext()){
            switch (reader.nextName()) {
                case "fFamily":
                    fFamily = reader.nextString();
                    break;
                case "ascent":
                    ascent = (float)reader.nextDouble();
                    break;
                case "fStyle":
                    fStyle = reader.nextString();
                    break;
                case "fName":
                    fNmae = reader.nextString();
                    break;
                default:
                    // Unknown keys are skipped with skipValue so nested values are consumed and
                    // the next nextName call stays aligned.
                    reader.skipValue();
                    break;
            }
        }
        reader.endObject();

        // Absent keys leave null strings and a 0 ascent; the arguments go in family, name, style,
        // ascent order.
        return new FontData(fFamily, fNmae, fStyle, ascent);
    }
}
