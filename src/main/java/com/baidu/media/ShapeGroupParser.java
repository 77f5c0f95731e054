package com.baidu.media;

import android.util.JsonReader;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ShapeGroupParser {
    /**
     * Reads the fields of an object the caller has already opened; the caller must call
     * beginObject and endObject itself.
     */
    static ShapeData parseGroup(JsonReader reader, CharacterDatabase database) throws IOException {
        String name = null;
        List<ContentModel> items = new ArrayList<>();
        while (reader.hasNext()) {
            String n = reader.nextName();
            switch (n) {
                case "it":
                    reader.beginArray();
                    while (reader.hasNext()) {
                        ContentModel tempItem = ShapeItemParser.parseItem(reader, database);
                        // Items the item parser returns as null are dropped.
                        if (tempItem != null) items.add(tempItem);
                    }
                    reader.endArray();
                    break;
                case "nm":
                    name = reader.nextString();
                    break;
                default:
                    reader.skipValue();
                    break;
            }
        }
        // name is null if the object has no "nm" key.
        return new ShapeData(name, items);
    }
}
