/*
 * Parses a flat list of numbers into a Gradient. The first colorCount groups of four give a stop
 * position and then red, green and blue in the range 0 to 1. Any numbers after them are (position,
 * opacity) pairs, and the opacity interpolated at each stop becomes that color's alpha. parse
 * reads the numbers and builds the positions and opaque colors, then applyOpacityStops rewrites
 * the alpha bytes in place.
 */
package com.baidu.media;

import android.graphics.Color;
import android.util.JsonReader;
import android.util.JsonToken;

import androidx.annotation.IntRange;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ColorStopParser implements ValueParser<Gradient> {
    /**
     * A value of -1 means the count is derived from the list size on the first parse, and the
     * derived count then stays for later calls on this parser.
     */
    private int colorCount;

    public ColorStopParser(int colorCount) {
        this.colorCount = colorCount;
    }

    @Override
    public Gradient parse(JsonReader jsonReader, float scale) throws IOException {
        List<Float> list = new ArrayList<>();
        // When the reader is not at the start of an array, numbers are read until the enclosing
        // container has no more values.
        boolean isArray = jsonReader.peek() == JsonToken.BEGIN_ARRAY;
        if (isArray) {
            jsonReader.beginArray();
        }
        while (jsonReader.hasNext()) {
            list.add(Float.valueOf((float) jsonReader.nextDouble()));
        }
        if (isArray) {
            jsonReader.endArray();
        }
        if (this.colorCount == -1) {
            // For example, 8 numbers give 2 stops. With 8 color numbers plus 4 opacity numbers the
            // division gives 3, so an explicit count is needed when opacity pairs follow.
            this.colorCount = list.size() / 4;
        }
        float[] positions = new float[this.colorCount];
        int[] colors = new int[this.colorCount];
        int i = 0;
        int red = 0;
        int green = 0;
        // Each color stop is four values: position, red, green, blue.
        while (i < this.colorCount * 4) {
            int colorIndex = i / 4;
            // The list must hold at least colorCount * 4 numbers, or list.get throws.
            double value = list.get(i).floatValue();
            int component = i % 4;
            if (component != 0) {
                if (component != 1) {
                    if (component != 2) {
                        if (component == 3) {
                            // Components are scaled by 255 and truncated, so 0.5 gives 127. Alpha
                            // starts at 255, and the position is stored unscaled.
                            colors[colorIndex] = Color.argb(255, red, green, (int) (value * 255.0d));
                        }
                    } else {
                        green = (int) (value * 255.0d);
                    }
                } else {
                    red = (int) (value * 255.0d);
                }
            } else {
                positions[colorIndex] = (float) value;
            }
            i++;
        }
        Gradient gradient = new Gradient(positions, colors);
        applyOpacityStops(gradient, list);
        return gradient;
    }

    @IntRange(from = 0, to = 255)
    private int interpolateAlpha(double position, double[] positions, double[] opacities) {
        double opacity;
        for (int i = 1; i < positions.length; i++) {
            int previous = i - 1;
            double start = positions[previous];
            double end = positions[i];
            // The first stop at or past the position brackets it. The fraction is (position -
            // start) / (end - start); for example, 0.25 between stops at 0 and 0.5 gives 0.5.
            if (end >= position) {
                opacity = MathUtils3.lerpDouble(opacities[previous], opacities[i], (position - start) / (end - start));
                return (int) (opacity * 255.0d);
            }
        }
        // A position past every stop takes the last opacity; for example, 0.5 gives an alpha of
        // 127.
        opacity = opacities[opacities.length - 1];
        return (int) (opacity * 255.0d);
    }

    // Values after the color stops are (position, opacity) pairs.
    private void applyOpacityStops(Gradient gradient, List<Float> list) {
        int colorCount = this.colorCount * 4;
        // With no trailing numbers, every color stays fully opaque.
        if (list.size() <= colorCount) {
            return;
        }
        int size = (list.size() - colorCount) / 2;
        double[] positions = new double[size];
        double[] opacities = new double[size];
        int i = 0;
        int stopIndex = 0;
        for (int index = colorCount; index < list.size(); index++) {
            // Because colorCount * 4 is even, even indices hold positions and odd indices hold
            // opacities. A pair is counted only once its opacity has been read.
            if (index % 2 == 0) {
                positions[stopIndex] = list.get(index).floatValue();
            } else {
                opacities[stopIndex] = list.get(index).floatValue();
                stopIndex++;
            }
        }
        while (i < gradient.getColorCount()) {
            int color = gradient.getColors()[i];
            // Keeps the color's lower 24 bits and puts the interpolated alpha in the top byte.
            gradient.getColors()[i] = (interpolateAlpha(gradient.getPositions()[i], positions, opacities) << 24) | (16777215 & color);
            i++;
        }
    }
}
