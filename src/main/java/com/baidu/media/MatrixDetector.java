/*
 * Locates a two-dimensional matrix code in a BitMatrix from three finder points and samples it
 * into a square grid of modules. The module size is estimated from black-white-black runs along
 * the two edges leaving the first point, and that size fixes the grid dimension and version. If
 * the version has alignment patterns, a growing region near the expected fourth corner is searched
 * for one. A perspective transform built from three or four points then drives the sampling.
 * detect stores the result-point callback so that the finder and the alignment finder share it.
 */
package com.baidu.media;

import com.google.zxing.DecodeHintType;

import java.util.Map;

public class MatrixDetector {
    private final BitMatrix image;
    private ResultPointCallback resultPointCallback;

    public MatrixDetector(BitMatrix image) {
        this.image = image;
    }

    /**
     * Averages the module counts along both edges and adds 7, because the finder centres sit 3.5
     * modules in from each side.
     */
    private static int calculateDimension(PointF2 bottomLeft, PointF2 topLeft, PointF2 topRight, float moduleSize) throws NotFoundException {
        int modules = (MathUtil.round(PointF2.distance(bottomLeft, topLeft) / moduleSize) + MathUtil.round(PointF2.distance(bottomLeft, topRight) / moduleSize)) / 2;
        int dimension = modules + 7;
        // Valid dimensions are 1 modulo 4: remainder 0 adds one, 2 subtracts one, and 3 is
        // rejected. For example, quotients 14.0 and 14.0 give modules 14 and dimension 21, which
        // is kept; modules 15 give 22, corrected to 21.
        int remainder = dimension & 3;
        if (remainder != 0) {
            if (remainder == 2) {
                return modules + 6;
            }
            if (remainder != 3) {
                return dimension;
            }
            throw NotFoundException.create();
        } else {
            return modules + 8;
        }
    }

    /**
     * Each directional run spans 7 modules, so one run is divided by 7 and two are divided by 14.
     * If both runs are NaN, the result is NaN, and processFinderPatternInfo then rejects it.
     */
    private float calculateModuleSize(PointF2 from, PointF2 to) {
        float forwardSize = estimateModuleSize((int) from.getX(), (int) from.getY(), (int) to.getX(), (int) to.getY());
        float backwardSize = estimateModuleSize((int) to.getX(), (int) to.getY(), (int) from.getX(), (int) from.getY());
        if (Float.isNaN(forwardSize)) {
            return backwardSize / 7.0f;
        }
        return Float.isNaN(backwardSize) ? forwardSize / 7.0f : (forwardSize + backwardSize) / 14.0f;
    }

    // Walks a line (Bresenham style) and measures a black-white-black run along it
    private float sizeOfBlackWhiteBlackRun(int fromX, int fromY, int toX, int toY) {
        // In a steep line, x and y are swapped so that the loop always steps along the longer
        // axis; realX and realY swap them back for each pixel read.
        boolean steep = Math.abs(toY - fromY) > Math.abs(toX - fromX);
        int startX;
        int endX;
        int startY;
        int endY;
        if (steep) {
            startX = fromY;
            endX = toY;
            startY = fromX;
            endY = toX;
        } else {
            startX = fromX;
            endX = toX;
            startY = fromY;
            endY = toY;
        }
        int dx = Math.abs(endX - startX);
        int dy = Math.abs(endY - startY);
        // Bresenham error term: it starts at minus half the major span, and y steps once the
        // accumulated minor span makes it positive.
        int error = -dx / 2;
        int yStep = -1;
        int xStep;
        if (startX < endX) {
            xStep = 1;
        } else {
            xStep = -1;
        }
        if (startY < endY) {
            yStep = 1;
        }
        int xLimit = endX + xStep;
        int y = startY;
        // State 0 waits for an unset bit, state 1 for a set bit and state 2 for an unset bit
        // again; the third transition ends the run.
        int state = 0;
        for (int x = startX; x != xLimit; x += xStep) {
            int realX = steep ? y : x;
            int realY = steep ? x : y;
            boolean expected;
            if (state == 1) {
                expected = true;
            } else {
                expected = false;
            }
            if (expected == this.image.get(realX, realY)) {
                if (state == 2) {
                    return MathUtil.distance(x, y, startX, startY);
                }
                state++;
            }
            error += dy;
            if (error > 0) {
                // Stops once the minor axis has reached its end, so the walk never passes the
                // target row or column.
                if (y == endY) {
                    break;
                }
                y += yStep;
                error -= dx;
            }
        }
        // Reaching the end while still in the last state counts the whole line as the run;
        // otherwise no run was found and NaN is returned.
        if (state == 2) {
            return MathUtil.distance(xLimit, endY, startX, startY);
        }
        return Float.NaN;
    }

    /**
     * Module-space corners map, in argument order, as follows: the first point to (3.5, 3.5), the
     * second to (dimension-3.5, 3.5) and the third to (3.5, dimension-3.5); for dimension 21 these
     * are 3.5 and 17.5.
     */
    private static TransformEffect createTransform(PointF2 bottomLeft, PointF2 topLeft, PointF2 topRight, PointF2 alignment, int dimension) {
        float dimMinusThree = ((float) dimension) - 3.5f;
        float cornerX;
        float cornerY;
        float sourceCorner;
        // The alignment centre sits 3 modules further in than a finder centre, so it maps to 14.5
        // rather than 17.5 when the dimension is 21.
        if (alignment != null) {
            cornerX = alignment.getX();
            cornerY = alignment.getY();
            sourceCorner = dimMinusThree - 3.0f;
        } else {
            // With no alignment point, the fourth corner completes a parallelogram opposite the
            // first point.
            cornerX = (topLeft.getX() - bottomLeft.getX()) + topRight.getX();
            cornerY = (topLeft.getY() - bottomLeft.getY()) + topRight.getY();
            sourceCorner = dimMinusThree;
        }
        return TransformEffect.create(3.5f, 3.5f, dimMinusThree, 3.5f, sourceCorner, sourceCorner, 3.5f, dimMinusThree, bottomLeft.getX(), bottomLeft.getY(), topLeft.getX(), topLeft.getY(), cornerX, cornerY, topRight.getX(), topRight.getY());
    }

    /**
     * Measures from the point toward the target and toward its mirror on the opposite side, then
     * sums both runs. One is subtracted because the starting pixel is counted in each run.
     */
    private float estimateModuleSize(int fromX, int fromY, int toX, int toY) {
        float result = sizeOfBlackWhiteBlackRun(fromX, fromY, toX, toY);
        // The mirror point is clipped to the image by shrinking the vector. For example, from x=10
        // toward x=40 mirrors to -20, giving scale 10/30 and end x 0.
        int otherToX = fromX - (toX - fromX);
        int otherToY = 0;
        float scale;
        if (otherToX < 0) {
            scale = (float) fromX / (fromX - otherToX);
            otherToX = 0;
        } else if (otherToX >= this.image.getWidth()) {
            scale = (float) (this.image.getWidth() - 1 - fromX) / (otherToX - fromX);
            otherToX = this.image.getWidth() - 1;
        } else {
            scale = 1.0f;
        }
        float startY = fromY;
        int scaledToY = (int) (startY - (toY - fromY) * scale);
        float scaleY;
        if (scaledToY < 0) {
            scaleY = startY / (fromY - scaledToY);
        } else if (scaledToY >= this.image.getHeight()) {
            scaleY = (float) (this.image.getHeight() - 1 - fromY) / (scaledToY - fromY);
            otherToY = this.image.getHeight() - 1;
        } else {
            otherToY = scaledToY;
            scaleY = 1.0f;
        }
        // The y-clipping scale is applied to the x offset as well, so the second run keeps its
        // direction.
        return result + sizeOfBlackWhiteBlackRun(fromX, fromY, (int) (fromX + (otherToX - fromX) * scaleY), otherToY) - 1.0f;
    }

    private static BitMatrix sampleGrid(BitMatrix bitMatrix, TransformEffect transform, int dimension) throws NotFoundException {
        // Produces a dimension-by-dimension matrix by pushing each module centre through the
        // transform.
        return PointTransformer.getInstance().applyEffect(bitMatrix, dimension, dimension, transform);
    }

    /**
     * A null hint map means no callback; the callback is stored first, because
     * findAlignmentInRegion reads it later.
     */
    public final HeaderItems detect(Map<DecodeHintType, ?> map) throws NotFoundException, DecodeException3 {
        ResultPointCallback callback;
        if (map == null) {
            callback = null;
        } else {
            callback = (ResultPointCallback) map.get(DecodeHintType.NEED_RESULT_POINT_CALLBACK);
        }
        this.resultPointCallback = callback;
        return processFinderPatternInfo(new FinderPatternFinder(this.image, this.resultPointCallback).find(map));
    }

    protected final float calculateAverageModuleSize(PointF2 bottomLeft, PointF2 topLeft, PointF2 topRight) {
        // Mean of the estimates along the two edges that leave the first point.
        return (calculateModuleSize(bottomLeft, topLeft) + calculateModuleSize(bottomLeft, topRight)) / 2.0f;
    }

    protected final HeaderItems processFinderPatternInfo(FinderPatternInfo finderPatternInfo) throws NotFoundException, DecodeException3 {
        PointF2 bottomLeft = finderPatternInfo.getBottomLeft();
        PointF2 topLeft = finderPatternInfo.getTopLeft();
        PointF2 topRight = finderPatternInfo.getTopRight();
        float moduleSize = calculateAverageModuleSize(bottomLeft, topLeft, topRight);
        // A size below one pixel, or NaN (which fails this comparison), ends detection with
        // NotFoundException.
        if (moduleSize >= 1.0f) {
            int dimension = calculateDimension(bottomLeft, topLeft, topRight, moduleSize);
            Version version = Version.getForDimension(dimension);
            // Distance in modules between finder centres; dimension 25 gives 18.
            int modulesBetween = version.getDimensionForVersion() - 7;
            MidpointPoint alignmentPattern = null;
            if (version.getAlignmentPatternCenters().length > 0) {
                float cornerX = (topLeft.getX() - bottomLeft.getX()) + topRight.getX();
                float cornerY = (topLeft.getY() - bottomLeft.getY()) + topRight.getY();
                // Pulls the estimated corner back toward the first point by 3 modules, where the
                // alignment centre lies; 18 modules between gives a factor of 1 - 3/18, about
                // 0.833.
                float correction = 1.0f - (3.0f / ((float) modulesBetween));
                int estAlignmentX = (int) (bottomLeft.getX() + ((cornerX - bottomLeft.getX()) * correction));
                int estAlignmentY = (int) (bottomLeft.getY() + (correction * (cornerY - bottomLeft.getY())));
                // Widen the search region until an alignment pattern is found
                int allowance = 4;
                while (true) {
                    // The allowance takes the values 4, 8 and 16. If all three searches fail, the
                    // alignment point stays null and the parallelogram corner is used.
                    if (allowance > 16) {
                        break;
                    }
                    try {
                        alignmentPattern = findAlignmentInRegion(moduleSize, estAlignmentX, estAlignmentY, (float) allowance);
                        break;
                    } catch (NotFoundException ignored) {
                        allowance <<= 1;
                    }
                }
            }
            BitMatrix bits = sampleGrid(this.image, createTransform(bottomLeft, topLeft, topRight, alignmentPattern, dimension), dimension);
            // Points are returned as topRight, bottomLeft, topLeft, followed by the alignment
            // point when one was found.
            return alignmentPattern == null ? new HeaderItems(bits, new PointF2[]{topRight, bottomLeft, topLeft}) : new HeaderItems(bits, new PointF2[]{topRight, bottomLeft, topLeft, alignmentPattern});
        }
        throw NotFoundException.create();
    }

    protected final MidpointPoint findAlignmentInRegion(float moduleSize, int estX, int estY, float allowanceFactor) throws NotFoundException {
        // A square search window of about twice this allowance, centred on the estimate and
        // clipped to the image; moduleSize 4 with factor 4 gives an allowance of 16 pixels.
        int allowance = (int) (allowanceFactor * moduleSize);
        int left = Math.max(0, estX - allowance);
        int width = Math.min(this.image.getWidth() - 1, estX + allowance) - left;
        float minSize = 3.0f * moduleSize;
        // A window narrower or shorter than 3 modules cannot hold the pattern, so the search fails
        // at once.
        if (width < minSize) {
            throw NotFoundException.create();
        }
        int top = Math.max(0, estY - allowance);
        int height = Math.min(this.image.getHeight() - 1, estY + allowance) - top;
        if (height < minSize) {
            throw NotFoundException.create();
        }
        return new AlignmentFinder(this.image, left, top, width, height, moduleSize, this.resultPointCallback).find();
    }
}
