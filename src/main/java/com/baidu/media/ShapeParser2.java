/*
 * Reads one JSON object into a RectangleShape2, matching each key to fieldNames by position and
 * skipping keys that do not match. Fields missing from the object stay null, and hidden stays
 * false. The method neither opens nor closes the object, so the caller must position the reader
 * inside it.
 */
package com.baidu.media;

import android.graphics.PointF;

import java.io.IOException;

public class ShapeParser2 {
    /**
     * Each name's index is the case number in parse's switch, so reordering these names changes
     * which parser reads each value.
     */
    private static final JsonReader2.Options2 fieldNames = JsonReader2.Options2.of("", "", "", "", "");

    static RectangleShape2 parse(JsonReader2 reader, AnimationComposition composition) throws IOException {
        String name = null;
        KeyframeSource<PointF, PointF> position = null;
        AnimatableSize size = null;
        FloatKeyframeAnimator cornerRadius = null;
        boolean hidden = false;

        while (reader.hasNext()) {
            switch (reader.nextView(fieldNames)) {
                case 0:
                    name = reader.nextString();
                    break;
                case 1:
                    position = AnimatablePathValueParser.parseSplitPath(reader, composition);
                    break;
                case 2:
                    size = ShapeParsers.parseMergePaths(reader, composition);
                    break;
                case 3:
                    cornerRadius = ShapeParsers.parseShape(reader, composition);
                    break;
                case 4:
                    hidden = reader.nextBoolean();
                    break;
                default:
                    reader.skipValue();
            }
        }

        return new RectangleShape2(name, position, size, cornerRadius, hidden);
    }
}
