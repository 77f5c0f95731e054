/*
 * Builds a MergePaths from the entries of one JSON object by reading the keys nm, mm and hd;
 * absent keys leave name and mode null and hidden false.
 */
package com.baidu.media;

import java.io.IOException;

public class MergePathsParser {

    private static final JsonReader2.Options2 keyOptions = JsonReader2.Options2.of("nm", "mm", "hd");

    static MergePaths parseMergePaths(JsonReader2 reader) throws IOException {
        String name = null;
        boolean isHidden = false;
        MergePaths.MergePathsMode mode = null;
        // The reader must already be inside the object, since this loop never opens or closes it;
        // any unmatched key is skipped together with its value.
        while (reader.hasNext()) {
            switch (reader.nextView(keyOptions)) {
                case 0:
                    name = reader.nextString();
                    break;
                case 1:
                    int modeInt = reader.codeInput();
                    mode = MergePaths.MergePathsMode.forId(modeInt);
                    break;
                case 2:
                    isHidden = reader.nextBoolean();
                    break;
                default:
                    reader.skipName();
                    reader.skipValue();
            }
        }
        return new MergePaths(name, mode, isHidden);
    }

}
