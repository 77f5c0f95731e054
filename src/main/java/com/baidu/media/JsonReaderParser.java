/*
 * Builds a MergePathsModel from the name/value pairs of a JSON object that the caller has already
 * opened and will close afterwards.
 */
package com.baidu.media;

import android.util.JsonReader;

import java.io.IOException;

public class JsonReaderParser {

    /**
     * Consumes pairs only until hasNext is false, so the matching endObject is left to the caller.
     */
    static MergePathsModel parse(JsonReader jsonReader) throws IOException {
        MergePathsModel.TypeCode typeCode = null;
        String name = null;
        while (jsonReader.hasNext()) {
            String nextName = jsonReader.nextName();
            if (nextName.equals("mm")) {
                typeCode = MergePathsModel.TypeCode.forId(jsonReader.nextInt());
            } else if (nextName.equals("nm")) {
                name = jsonReader.nextString();
            } else {
                jsonReader.skipValue();
            }
        }
        // A missing "mm" or "nm" key leaves that argument null.
        return new MergePathsModel(name, typeCode);
    }
}
