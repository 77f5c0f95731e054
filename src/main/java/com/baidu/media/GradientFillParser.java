/*
 * Reads one gradient object from a JsonReader3 stream and builds a GradientFill from it. The loop
 * matches each key against ROOT_KEYS by index and hands nested values to ShapeParsers helpers,
 * skipping unknown keys. The reader must already be inside the object, because this method never
 * calls beginObject or endObject at its own level. The "g" block reads a stop count before its
 * color data, and the "d" array sorts its entries into opacity or dash values. The
 * AnimationContext is flagged whenever a "d" or "g" entry appears.
 */
package com.baidu.media;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 渐变描边解析类
 */
public class GradientFillParser {
    /**
     * selectName returns the matched key's index in this list, so cases 0 to 11 below depend on
     * this exact order. Inserting or reordering a key shifts every case.
     */
    private static final JsonReader3.JsonReaderOptions ROOT_KEYS = JsonReader3.JsonReaderOptions.of(
            "nm",
            "g",
            "o",
            "t",
            "s",
            "e",
            "w",
            "lc",
            "lj",
            "ml",
            "hd",
            "d");

    /**
     * Keys inside the "g" object: index 0 ("p") is the stop count and index 1 ("k") is the color
     * data.
     */
    private static final JsonReader3.JsonReaderOptions PROPERTY_KEYS = JsonReader3.JsonReaderOptions.of(
            "p",
            "k");

    /**
     * Keys of each element of the "d" array: "n" names the entry and "v" holds its animated value.
     */
    private static final JsonReader3.JsonReaderOptions ENTRY_KEYS = JsonReader3.JsonReaderOptions.of(
            "n",
            "v");

    /**
     * Any key that never appears leaves its local as null (or false / 0f), and that value is
     * passed straight to the GradientFill constructor.
     */
    static GradientFill parse(
            JsonReader3 reader,
            AnimationContext animationContext)
            throws IOException {
        String name = null;
        AnimatableGradientColorValue color = null;
        PointValue startPoint = null;
        PointValue endPoint = null;
        GradientType gradientType = null;
        FloatKeyframeAnimator opacity = null;
        boolean hidden = false;
        // Filled only from "d" array entries named "d" or "g", in array order.
        List<FloatKeyframeAnimator> dashPatternValues = new ArrayList<>();

        IntegerKeyframeList colorAnimation = null;

        FloatKeyframeAnimator highlightLength = null;
        ShapeEnums.LineCap capType = null;
        ShapeEnums.LineJoin joinType = null;
        // Stays 0f when "ml" is absent.
        float highlightAngle = 0f;

        while (reader.hasNext()) {
            switch (reader.selectName(ROOT_KEYS)) {
                case 0: {
                    name = reader.nextString();
                    break;
                }
                case 1: {
                    reader.beginObject();
                    // Stays -1 until "p" is read. If "k" comes before "p" in the JSON,
                    // parseDashPattern receives -1, so key order inside "g" matters.
                    int numGradientstops = -1;
                    while (reader.hasNext()) {
                        switch (reader.selectName(PROPERTY_KEYS)) {
                            case 0:
                                numGradientstops = reader.nextInt();
                                break;
                            case 1:
                                color = ShapeParsers.parseDashPattern(reader, animationContext, numGradientstops);
                                break;
                            default:
                                reader.skipName();
                                reader.skipValue();
                        }
                    }
                    reader.endObject();
                    break;
                }
                case 2: {
                    colorAnimation = ShapeParsers.parseColor(reader, animationContext);

                    break;
                }
                case 3:
                    // Only 1 gives LINEAR. Any other number, for example 0 or 2, gives RADIAL.
                    gradientType = reader.nextInt() == 1 ? GradientType.LINEAR : GradientType.RADIAL;
                    break;
                case 4:
                    startPoint = ShapeParsers.parseMergePaths(reader, animationContext);
                    break;
                case 5:
                    endPoint = ShapeParsers.parseMergePaths(reader, animationContext);
                    break;
                case 6:
                    highlightLength = ShapeParsers.parseShape(reader, animationContext);
                    break;
                case 7: {
                    // The JSON value is 1-based, so 1 maps to values()[0]. A value of 0, or one
                    // above the enum size, throws ArrayIndexOutOfBoundsException.
                    capType = ShapeEnums.LineCap.values()[reader.nextInt() - 1];
                    break;
                }
                case 8: {
                    // Same 1-based mapping as the line cap above.
                    joinType = ShapeEnums.LineJoin.values()[reader.nextInt() - 1];
                    break;
                }
                case 9: {
                    // Read as a double and narrowed to float.
                    highlightAngle = (float) reader.nextDouble();
                    break;
                }
                case 10: {
                    hidden = reader.nextBoolean();
                    break;
                }
                case 11: {
                    reader.beginArray();
                    while (reader.hasNext()) {
                        reader.beginObject();
                        // Reset for every array element, so values never carry over from the
                        // previous entry.
                        String n = null;
                        FloatKeyframeAnimator v = null;
                        while (reader.hasNext()) {
                            switch (reader.selectName(ENTRY_KEYS)) {
                                case 0:
                                    n = reader.nextString();
                                    break;
                                case 1:
                                    v = ShapeParsers.parseShape(reader, animationContext);
                                    break;
                                default:
                                    reader.skipName();
                                    reader.skipValue();
                            }
                        }
                        reader.endObject();
                        // n is dereferenced without a check, so an entry lacking "n" throws
                        // NullPointerException. Names other than "o", "d" or "g" are read and then
                        // dropped. If "o" repeats, the last one wins.
                        if (n.equals("o")) {
                            opacity = v;
                        } else if (n.equals("d") || n.equals("g")) {
                            // Set once per matching entry; repeated calls only set true again.
                            animationContext.setHasGradientStops(true);
                            dashPatternValues.add(v);
                        }
                    }
                    reader.endArray();
                    // For example, a single collected value v becomes [v, v], holding the same
                    // object twice.
                    if (dashPatternValues.size() == 1) {
                        // 只有一个值时复制一份
                        dashPatternValues.add(dashPatternValues.get(0));
                    }
                    break;
                }
                default:
                    reader.skipName();
                    reader.skipValue();
            }
        }

        // When "o" is absent, the color animation falls back to a one-element list holding a
        // Keyframe2 built from 100.
        if (colorAnimation == null) {
            colorAnimation = new IntegerKeyframeList(Collections.singletonList(new Keyframe2<Integer>(100)));
        }
        // The argument order must match GradientFill's constructor parameters.
        return new GradientFill(name, gradientType, color, colorAnimation,
                startPoint, endPoint, highlightLength, capType, joinType, highlightAngle,
                dashPatternValues, opacity, hidden);
    }
}
