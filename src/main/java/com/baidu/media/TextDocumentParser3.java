/*
 * Reads one JSON object of text settings, keyed by short names, into a DocumentData through the
 * shared INSTANCE singleton.
 */
package com.baidu.media;

import android.util.JsonReader;

import java.io.IOException;

public class TextDocumentParser3 implements ValueParser<DocumentData> {
	public static final TextDocumentParser3 INSTANCE = new TextDocumentParser3();

	private TextDocumentParser3() {
	}

	@Override
	public DocumentData parse(JsonReader reader, float scale) throws IOException {
		// Keys missing from the object leave these defaults: null strings, zero numbers and
		// colors, and strikethrough set to true.
		String text = null;
		String font = null;
		double fontSize = 0;
		double lineHeight = 0;
		double kerning = 0;
		int justifyType = 0;
		int openAngle = 0;
		int fillColor = 0;
		int strokeColor = 0;
		double strokeWidth = 0;
		boolean strikethrough = true;

		reader.beginObject();
		while (reader.hasNext()) {
			// Unknown keys are skipped with skipValue(), so extra fields do not break parsing; a
			// repeated key keeps its last value.
			switch (reader.nextName()) {
				case "t":
					text = reader.nextString();
					break;
				case "f":
					font = reader.nextString();
					break;
				case "s":
					fontSize = reader.nextDouble();
					break;
				case "j":
					justifyType = reader.nextInt();
					break;
				case "tr":
					openAngle = reader.nextInt();
					break;
				case "lh":
					lineHeight = reader.nextDouble();
					break;
				case "ls":
					kerning = reader.nextDouble();
					break;
				case "of":
					strikethrough = reader.nextBoolean();
					break;
				case "fc":
					fillColor = JsonNumbers.parseColor(reader);
					break;
				case "sc":
					strokeColor = JsonNumbers.parseColor(reader);
					break;
				case "sw":
					strokeWidth = reader.nextDouble();
					break;
				default:
					reader.skipValue();
			}
		}
		reader.endObject();
		// Arguments follow DocumentData's order, with justifyType and openAngle before lineHeight
		// and kerning, not the read order; for {"t":"Hi","s":12} the result has text Hi, size 12
		// and every other value at its default.
		return new DocumentData(text, font, fontSize, justifyType, openAngle, lineHeight, kerning, fillColor, strokeColor, strokeWidth, strikethrough);
	}
}
