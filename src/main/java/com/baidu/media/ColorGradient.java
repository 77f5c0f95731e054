package com.baidu.media;

import java.util.Arrays;

/**
 * Positions must be sorted ascending for the binary search and must match the colors in length.
 * Both arrays are kept as passed, so interpolate changes the caller's arrays.
 */
public class ColorGradient {
    private final float[] positions;
    private final int[] colors;

    public ColorGradient(float[] positions, int[] colors) {
        this.positions = positions;
        this.colors = colors;
    }

    private int colorAt(float position) {
        int index = Arrays.binarySearch(positions, position);
        if (index >= 0) {
            return colors[index];
        }

        // Turns the negative result into the insertion point, the index of the first position
        // greater than the one asked for.
        index = -(index + 1);

        if (index == 0) {
            return colors[0];
        }

        // An insertion point past the last slot returns the last color.
        if (index >= colors.length) {
            return colors[colors.length - 1];
        }

        //Interpolation
        float interpolation = (position - positions[index - 1]) / (positions[index] - positions[index - 1]);
        return ColorEvaluator.evaluate(interpolation, colors[index - 1], colors[index]);
    }

    public int size() {
        return colors.length;
    }

    /**
     * Samples this gradient at the given positions.
     *
     * @param positions Positions to sample the colors at
     * @return New gradient as a resample of the current gradient
     */
    public ColorGradient sampleAt(float[] positions) {
        int[] newColors = new int[positions.length];
        for (int index = 0; index < positions.length; index++) {
            newColors[index] = colorAt(positions[index]);
        }
        return new ColorGradient(positions, newColors);
    }

    public int[] getColors() {
        return colors;
    }

    public float[] getPositions() {
        return positions;
    }


    /**
     * Interpolates the provided gradients at the specified value.
     * The operation is done on each individual element, therefore the two gradients must
     * have the same number of elements.
     *
     * @param one First gradient to interpolate
     * @param two Second gradient to interpolate
     * @param ratio [0,1] Interpolation ratio to use between the two gradients
     */
    public void interpolate(ColorGradient one, ColorGradient two, float ratio) {
        // Only the color counts are checked. This gradient's own arrays are overwritten, so they
        // must be at least that long.
        if (one.colors.length != two.colors.length) {
            throw new IllegalArgumentException("Cannot interpolate between gradients. Lengths vary (" + one.colors.length + " vs " + two.colors.length + ")");
        }

        for (int index = 0 ; index < one.colors.length ; index++) {
            positions[index] = MathUtils.lerp(one.positions[index], two.positions[index], ratio);
            colors[index] = ColorEvaluator.evaluate(ratio, one.colors[index], two.colors[index]);
        }
    }
}
