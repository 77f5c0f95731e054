/*
 * Reads one JSON object of text-document keyframe properties into a KeyframeValue, using a
 * stateless singleton exposed as INSTANCE. Each key in NAMES maps by position to a switch case,
 * and unknown keys are skipped. A key absent from the object keeps its default: null text and
 * font, CENTER justification, text-in-box true, and zero for the rest. Only the two box points are
 * multiplied by scale; font size, line height, baseline shift and stroke width are kept as read.
 */
package com.baidu.media;

import android.graphics.PointF;

import java.io.IOException;

public class TextDocumentParser4 implements ValueParser2<KeyframeValue> {
    /**
     * The position here is the selectName result: "t" is case 0 and "sz" is case 12.
     */
    private static final JsonReader3.JsonReaderOptions NAMES = JsonReader3.JsonReaderOptions.of("t", "f", "s", "j", "tr", "lh", "ls", "fc", "sc", "sw", "of", "ps", "sz");
    public static final TextDocumentParser4 INSTANCE = new TextDocumentParser4();

    private TextDocumentParser4() {
    }

    @Override // com.baidu.media.ValueParser2
    public KeyframeValue parse(JsonReader3 reader, float scale) throws IOException {
        String text = null;
        String fontName = null;
        KeyframeValue.Justification justification = KeyframeValue.Justification.CENTER;
        reader.beginObject();
        PointF boxPosition = null;
        PointF boxSize = null;
        boolean textInBox = true;
        float fontSize = 0.0f;
        int tracking = 0;
        float lineHeight = 0.0f;
        float baselineShift = 0.0f;
        int fillColor = 0;
        int strokeColor = 0;
        float strokeWidth = 0.0f;
        // Loops until the object has no more names; the result is built only after endObject has
        // been consumed.
        while (true) {
            boolean textInBox2 = textInBox;
            PointF boxPosition2 = boxPosition;
            if (!reader.hasNext()) {
                reader.endObject();
                return new KeyframeValue(text, fontName, fontSize, justification, tracking, lineHeight, baselineShift, fillColor, strokeColor, strokeWidth, textInBox2, boxPosition2, boxSize);
            }
            switch (reader.selectName(NAMES)) {
                case 0:
                    text = reader.nextString();
                    break;
                case 1:
                    fontName = reader.nextString();
                    break;
                case 2:
                    fontSize = (float) reader.nextDouble();
                    break;
                case 3:
                    int index = reader.nextInt();
                    // Indices 0 through CENTER's ordinal select that constant; any other value,
                    // such as -1 or one past CENTER, falls back to CENTER.
                    if (index <= KeyframeValue.Justification.CENTER.ordinal() && index >= 0) {
                        justification = KeyframeValue.Justification.values()[index];
                        break;
                    } else {
                        justification = KeyframeValue.Justification.CENTER;
                        break;
                    }
                case 4:
                    tracking = reader.nextInt();
                    break;
                case 5:
                    lineHeight = (float) reader.nextDouble();
                    break;
                case 6:
                    baselineShift = (float) reader.nextDouble();
                    break;
                case 7:
                    fillColor = PointJsonParser.parseColor(reader);
                    break;
                case 8:
                    strokeColor = PointJsonParser.parseColor(reader);
                    break;
                case 9:
                    strokeWidth = (float) reader.nextDouble();
                    break;
                case 10:
                    // Key "of" sets text-in-box. The continue skips the reassignment at the loop's
                    // end, which would otherwise put back the value held before this iteration.
                    textInBox = reader.nextBoolean();
                    continue;
                case 11:
                    reader.beginArray();
                    // Reads a two-number array and scales both numbers; "ps":[10,20] with scale 2
                    // gives a box position of (20, 40).
                    boxPosition = new PointF(((float) reader.nextDouble()) * scale, ((float) reader.nextDouble()) * scale);
                    reader.endArray();
                    continue;
                case 12:
                    reader.beginArray();
                    boxSize = new PointF(((float) reader.nextDouble()) * scale, ((float) reader.nextDouble()) * scale);
                    reader.endArray();
                    continue;
                default:
                    // Skips both the name and its value, so the reader stays aligned on the next
                    // key.
                    reader.skipName();
                    reader.skipValue();
                    continue;
            }
            // Cases that break never change these two values, so this reassignment leaves them as
            // they were.
            textInBox = textInBox2;
            boxPosition = boxPosition2;
        }
    }
}
