/*
 * Samples a width by height module grid out of an image matrix. transformPoints builds a
 * TransformEffect from four destination and four source corners and passes it to applyEffect. For
 * each row, applyEffect fills in the centre of every module, maps these points into the image,
 * clamps them and copies each set image bit into the grid. A non-positive size, or a point still
 * outside the image after clamping, ends in NotFoundException.
 */
package com.baidu.media;

/**
 * The PointTransformer in use: samples a square grid of modules from an image through a
 * perspective transform, reading the image at the centre of each module.
 */
public final class DefaultPointTransformer extends PointTransformer {

    @Override
    public BitMatrix transformPoints(BitMatrix matrix, int dimension, int dimensionTwo,
                                     float p1ToX, float p1ToY, float p2ToX, float p2ToY,
                                     float p3ToX, float p3ToY, float p4ToX, float p4ToY,
                                     float p1FromX, float p1FromY, float p2FromX, float p2FromY,
                                     float p3FromX, float p3FromY, float p4FromX, float p4FromY)
            throws NotFoundException {
        // The "To" corners come first, then the "From" corners, in the order
        // TransformEffect.create takes them; dimension becomes the width and dimensionTwo the
        // height.
        TransformEffect effect = TransformEffect.create(
                p1ToX, p1ToY, p2ToX, p2ToY, p3ToX, p3ToY, p4ToX, p4ToY,
                p1FromX, p1FromY, p2FromX, p2FromY, p3FromX, p3FromY, p4FromX, p4FromY);
        return applyEffect(matrix, dimension, dimensionTwo, effect);
    }

    @Override
    public BitMatrix applyEffect(BitMatrix matrix, int width, int height, TransformEffect effect)
            throws NotFoundException {
        // Fails before allocating anything when either side is zero or negative.
        if (width <= 0 || height <= 0) {
            throw NotFoundException.getNotFoundInstance();
        }
        BitMatrix bits = new BitMatrix(width, height);
        // Holds interleaved x,y pairs, one per column, and is refilled for each row.
        float[] points = new float[2 * width];
        for (int y = 0; y < height; y++) {
            int max = points.length;
            float rowCenter = y + 0.5f;
            for (int x = 0; x < max; x += 2) {
                // Each module is sampled at its centre; for example, array index 4 is column 2,
                // giving x 2.5, and on row 3 y is 3.5.
                points[x] = (float) (x / 2) + 0.5f;
                points[x + 1] = rowCenter;
            }
            // Overwrites the points in place with image coordinates.
            effect.transformPoints(points);
            // Points just outside the image are pulled in; points further out fail the sample.
            clampPoints(matrix, points);
            try {
                for (int x = 0; x < max; x += 2) {
                    // The cast truncates toward zero; for example, 10.9 reads pixel 10.
                    if (matrix.get((int) points[x], (int) points[x + 1])) {
                        bits.set(x / 2, y);
                    }
                }
            } catch (ArrayIndexOutOfBoundsException e) {
                // An out-of-range read becomes the shared not-found signal instead of an array
                // error.
                throw NotFoundException.getNotFoundInstance();
            }
        }
        return bits;
    }
}
