/*
 * Static helpers that each run KeyframeListParser.parse over the reader and wrap the keyframe list
 * in one specific animatable type. They differ only in the scale argument, the value parser and
 * the final boolean. Shape, opacity, transform, merge-path and density-flagged float values pass
 * DensityUtils.getScale() as the scale; gradient, dash pattern, text range and color pass 1.
 * parseMergePaths is the only helper that passes true as the last argument; all the others pass
 * false.
 */
package com.baidu.media;

import java.io.IOException;
import java.util.List;

public class ShapeParsers {
    public static FloatKeyframeAnimator parseShape(
            JsonReader3 reader, AnimationComposition composition) throws IOException {
        // Same as parseFloatValue with isDp set, so the scale argument is DensityUtils.getScale().
        return parseFloatValue(reader, composition, true);
    }

    static KeyframeList parseOpacity(
            JsonReader3 reader, AnimationComposition composition) throws IOException {
        // Uses ShapeDataParser with the density scale, and the keyframes end up in a KeyframeList.
        return new KeyframeList(parseKeyframes(reader, DensityUtils.getScale(), composition,
                ShapeDataParser.INSTANCE));
    }

    private static <T> List<Keyframe2<T>> parseKeyframes(
            JsonReader3 reader, float scale, AnimationComposition composition,
            ValueParser2<T> valueParser) throws IOException {
        // Argument order differs from this helper's own: composition comes before scale in the
        // parse call.
        return KeyframeListParser.parse(reader, composition, scale, valueParser, false);
    }

    static IntegerKeyframeAnimation parseGradient(
            JsonReader3 reader, AnimationComposition composition) throws IOException {
        return new IntegerKeyframeAnimation(parseAnimatableValues(reader, composition,
                ColorParser2.INSTANCE));
    }

    static FloatCurveAligner parseDashPattern(JsonReader3 reader,
            AnimationComposition composition, int points) throws IOException {
        // The points count goes to IntegerParser, not to KeyframeListParser.
        return new FloatCurveAligner(
                parseAnimatableValues(reader, composition, new IntegerParser(points)));
    }

    private static <T> List<Keyframe2<T>> parseAnimatableValues(
            JsonReader3 reader, AnimationComposition composition,
            ValueParser2<T> valueParser) throws IOException {
        // Fixed scale of 1, shared by the gradient, dash pattern, text range and color helpers.
        return KeyframeListParser.parse(reader, composition, 1, valueParser, false);
    }

    static PointKeyframeAnimation parseMergePaths(JsonReader3 reader,
            AnimationComposition composition) throws IOException {
        // Calls KeyframeListParser.parse directly because it needs true as the last argument,
        // which neither shared helper passes.
        return new PointKeyframeAnimation(KeyframeListParser.parse(reader, composition,
                DensityUtils.getScale(), PointFTypeAdapter.INSTANCE, true));
    }

    public static FloatKeyframeAnimator parseFloatValue(JsonReader3 reader,
                                                        AnimationComposition composition, boolean isDp) throws IOException {
        // isDp chooses the scale argument: DensityUtils.getScale() when true, 1f when false.
        return new FloatKeyframeAnimator(parseKeyframes(reader, isDp ? DensityUtils.getScale() : 1f, composition,
            FloatScaledReader.INSTANCE));
    }

    static AnimatableTransform3 parseTransform(
            JsonReader3 reader, AnimationComposition composition) throws IOException {
        return new AnimatableTransform3(parseKeyframes(reader, DensityUtils.getScale(),
                composition, TextDocumentParser4.INSTANCE));
    }

    static KeyframeFactory parseTextRange(JsonReader3 reader,
            AnimationComposition composition) throws IOException {
        return new KeyframeFactory(
                parseAnimatableValues(reader, composition, TextRangeParser.INSTANCE));
    }

    static IntegerKeyframeList parseColor(
            JsonReader3 reader, AnimationComposition composition) throws IOException {
        return new IntegerKeyframeList(
                parseAnimatableValues(reader, composition, DimensionConverter.INSTANCE));
    }
}
