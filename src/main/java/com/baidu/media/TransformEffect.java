/*
 * Builds a 3x3 projective map from four pairs of corners and applies it to arrays of points.
 * create joins two square-to-quadrilateral maps: the adjoint of the map for the source corners
 * takes them back to the unit square, and the map for the target corners carries the square onto
 * them. times merges the two into one matrix, and transformPoints divides each mapped point by its
 * third homogeneous coordinate. Instances never change after construction.
 */
package com.baidu.media;

/**
 * A perspective (projective) transform of the plane, as a 3x3 matrix: maps the four corners of
 * one quadrilateral onto those of another. PointTransformer uses it to map the module grid of a
 * 2D code onto the points of the captured image.
 */
public final class TransformEffect {

    private final float a11;
    private final float a12;
    private final float a13;
    private final float a21;
    private final float a22;
    private final float a23;
    private final float a31;
    private final float a32;
    private final float a33;

    /**
     * Arguments come grouped by output: a11, a21, a31 weigh x, y and 1 in the new x; a12, a22, a32
     * do so in the new y; a13, a23, a33 in the divisor.
     */
    private TransformEffect(float a11, float a21, float a31,
                            float a12, float a22, float a32,
                            float a13, float a23, float a33) {
        this.a11 = a11;
        this.a12 = a12;
        this.a13 = a13;
        this.a21 = a21;
        this.a22 = a22;
        this.a23 = a23;
        this.a31 = a31;
        this.a32 = a32;
        this.a33 = a33;
    }

    /**
     * The transform taking (x0,y0)..(x3,y3) to (x0p,y0p)..(x3p,y3p), corner for corner.
     */
    public static TransformEffect create(float x0, float y0, float x1, float y1,
                                         float x2, float y2, float x3, float y3,
                                         float x0p, float y0p, float x1p, float y1p,
                                         float x2p, float y2p, float x3p, float y3p) {
        // The adjoint differs from the true inverse only by the determinant, a scalar that cancels
        // in the division, so it never has to be computed.
        TransformEffect toSquare = squareToQuadrilateral(x0, y0, x1, y1, x2, y2, x3, y3).adjoint();
        TransformEffect fromSquare = squareToQuadrilateral(x0p, y0p, x1p, y1p, x2p, y2p, x3p, y3p);
        return fromSquare.times(toSquare);
    }

    /** Maps each (x, y) pair of points in place. */
    public void transformPoints(float[] points) {
        // An odd trailing element is left as it is: for length 5, pairs 0 and 2 are mapped and
        // index 4 is untouched.
        int maxI = points.length - 1;
        for (int i = 0; i < maxI; i += 2) {
            float x = points[i];
            float y = points[i + 1];
            float denominator = a13 * x + a23 * y + a33;
            points[i] = (a11 * x + a21 * y + a31) / denominator;
            points[i + 1] = (a12 * x + a22 * y + a32) / denominator;
        }
    }

    private static TransformEffect squareToQuadrilateral(float x0, float y0, float x1, float y1,
                                                         float x2, float y2, float x3, float y3) {
        // Both are zero when the corners' diagonals share a midpoint. For the unit square
        // (0,0),(1,0),(1,1),(0,1), dx3 = 0 - 1 + 1 - 0 = 0, and this branch yields the identity.
        float dx3 = x0 - x1 + x2 - x3;
        float dy3 = y0 - y1 + y2 - y3;
        if (dx3 == 0.0f && dy3 == 0.0f) {
            // A parallelogram: the transform is affine.
            return new TransformEffect(x1 - x0, x2 - x1, x0,
                    y1 - y0, y2 - y1, y0,
                    0.0f, 0.0f, 1.0f);
        }
        float dx1 = x1 - x2;
        float dx2 = x3 - x2;
        float dy1 = y1 - y2;
        float dy2 = y3 - y2;
        // The cross product of the edges leaving corner 2; it is zero when corners 1, 2 and 3 lie
        // on one line.
        float denominator = dx1 * dy2 - dx2 * dy1;
        float a13 = (dx3 * dy2 - dx2 * dy3) / denominator;
        float a23 = (dx1 * dy3 - dx3 * dy1) / denominator;
        // Square corner (1,0) gets divisor a13 + 1, so its x is (x1 - x0 + a13*x1 + x0) / (1 +
        // a13) = x1, as required.
        return new TransformEffect(x1 - x0 + a13 * x1, x3 - x0 + a23 * x3, x0,
                y1 - y0 + a13 * y1, y3 - y0 + a23 * y3, y0,
                a13, a23, 1.0f);
    }

    /** The adjoint matrix, which as a projective transform is the inverse. */
    private TransformEffect adjoint() {
        return new TransformEffect(a22 * a33 - a23 * a32,
                a23 * a31 - a21 * a33,
                a21 * a32 - a22 * a31,
                a13 * a32 - a12 * a33,
                a11 * a33 - a13 * a31,
                a12 * a31 - a11 * a32,
                a12 * a23 - a13 * a22,
                a13 * a21 - a11 * a23,
                a11 * a22 - a12 * a21);
    }

    /**
     * Computes this * other, so other acts on a point first; in create that is toSquare.
     */
    private TransformEffect times(TransformEffect other) {
        return new TransformEffect(a11 * other.a11 + a21 * other.a12 + a31 * other.a13,
                a11 * other.a21 + a21 * other.a22 + a31 * other.a23,
                a11 * other.a31 + a21 * other.a32 + a31 * other.a33,
                a12 * other.a11 + a22 * other.a12 + a32 * other.a13,
                a12 * other.a21 + a22 * other.a22 + a32 * other.a23,
                a12 * other.a31 + a22 * other.a32 + a32 * other.a33,
                a13 * other.a11 + a23 * other.a12 + a33 * other.a13,
                a13 * other.a21 + a23 * other.a22 + a33 * other.a23,
                a13 * other.a31 + a23 * other.a32 + a33 * other.a33);
    }
}
