/*
 * Reads one JSON object describing a glyph into a TextGlyph: a character, two numeric measures, a
 * style, a font family and a list of shape paths. Keys are matched by position against fixed
 * option lists. Unknown keys are skipped, and absent keys keep 0 or null. Shapes come from the
 * shapes array inside the nested data object, each parsed by ShapeParser.
 */
package com.baidu.media;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class TextDocumentParser2 {
    /**
     * selectName returns a key's position in this list, and switch cases 0 to 5 depend on that
     * order, so reordering the names changes which field each key fills.
     */
    private static final JsonReader3.Options KEYS_HEADER = JsonReader3.Options.of("ch", "size", "w", "style", "fFamily", "data");
    private static final JsonReader3.Options SHAPES_KEY = JsonReader3.Options.of("shapes");

    static TextGlyph parseDocument(JsonReader3 reader, AnimationContext animationContext) throws IOException {
        List<GlyphPath> shapes = new ArrayList<>();
        reader.beginObject();
        char ch = 0;
        double size = 0;
        double width = 0;
        String style = null;
        String fontFamily = null;
        while (reader.hasNext()) {
            switch (reader.selectName(KEYS_HEADER)) {
                case 0:
                    // Only the first character is kept; an empty string throws
                    // StringIndexOutOfBoundsException.
                    ch = reader.nextString().charAt(0);
                    break;
                // The "size" key fills width and "w" fills size, and they reach TextGlyph in that
                // order.
                case 1:
                    width = reader.nextDouble();
                    break;
                case 2:
                    size = reader.nextDouble();
                    break;
                case 3:
                    style = reader.nextString();
                    break;
                case 4:
                    fontFamily = reader.nextString();
                    break;
                case 5:
                    reader.beginObject();
                    while (reader.hasNext()) {
                        switch (reader.selectName(SHAPES_KEY)) {
                            case 0:
                                reader.beginArray();
                                while (reader.hasNext()) {
                                    // Each parsed shape must be a GlyphPath, or the cast throws
                                    // ClassCastException.
                                    shapes.add((GlyphPath) ShapeParser.parse(reader, animationContext));
                                }
                                reader.endArray();
                                break;
                            default:
                                // Keys inside data other than shapes are skipped along with their
                                // values.
                                reader.skipName();
                                reader.skipValue();
                                break;
                        }
                    }
                    reader.endObject();
                    break;
                default:
                    reader.skipName();
                    reader.skipValue();
                    break;
            }
        }
        reader.endObject();
        return new TextGlyph(shapes, ch, width, size, style, fontFamily);
    }
}
