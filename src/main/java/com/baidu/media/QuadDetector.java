package com.baidu.media;

/**
 * Finds the four corners of the dark region around the centre of a bit matrix (used by
 * MatrixExtractor for square and rectangular matrix symbols). A small box at the centre is
 * grown side by side while its sides still cross dark modules; once every side of the box is all
 * light, the outermost dark point near each corner is taken and moved one pixel towards the
 * centre of the symbol.
 */
public final class QuadDetector {

    private static final int INIT_SIZE = 10;
    private static final int CORR = 1;

    private final BitMatrix image;
    private final int height;
    private final int width;
    private final int leftInit;
    private final int rightInit;
    private final int downInit;
    private final int upInit;

    public QuadDetector(BitMatrix image) throws NotFoundException {
        this.image = image;
        this.height = image.getHeight();
        this.width = image.getWidth();
        int x = width / 2;
        int y = height / 2;
        int halfSize = INIT_SIZE / 2;
        leftInit = x - halfSize;
        rightInit = x + halfSize;
        upInit = y - halfSize;
        downInit = y + halfSize;
        // The starting box must fit inside the image.
        if (upInit < 0 || leftInit < 0 || downInit >= height || rightInit >= width) {
            throw NotFoundException.getNotFoundInstance();
        }
    }

    /**
     * Returns the four corners; corners 0 and 3 are diagonal, and so are 1 and 2. Throws when the
     * region reaches the image border or a corner has no dark point.
     */
    public PointF2[] getCorners() throws NotFoundException {
        int left = leftInit;
        int right = rightInit;
        int up = upInit;
        int down = downInit;
        boolean sizeExceeded = false;
        boolean blackPointFoundOnBorder = true;
        boolean blackSeenRight = false;
        boolean blackSeenBottom = false;
        boolean blackSeenLeft = false;
        boolean blackSeenTop = false;

        while (blackPointFoundOnBorder) {
            blackPointFoundOnBorder = false;

            // Grow to the right while the right side crosses dark modules (or none seen yet).
            boolean borderNotWhite = true;
            while ((borderNotWhite || !blackSeenRight) && right < width) {
                borderNotWhite = containsBlackPoint(up, down, right, false);
                if (borderNotWhite) {
                    right++;
                    blackPointFoundOnBorder = true;
                    blackSeenRight = true;
                } else if (!blackSeenRight) {
                    right++;
                }
            }
            if (right >= width) {
                sizeExceeded = true;
                break;
            }

            borderNotWhite = true;
            while ((borderNotWhite || !blackSeenBottom) && down < height) {
                borderNotWhite = containsBlackPoint(left, right, down, true);
                if (borderNotWhite) {
                    down++;
                    blackPointFoundOnBorder = true;
                    blackSeenBottom = true;
                } else if (!blackSeenBottom) {
                    down++;
                }
            }
            if (down >= height) {
                sizeExceeded = true;
                break;
            }

            borderNotWhite = true;
            while ((borderNotWhite || !blackSeenLeft) && left >= 0) {
                borderNotWhite = containsBlackPoint(up, down, left, false);
                if (borderNotWhite) {
                    left--;
                    blackPointFoundOnBorder = true;
                    blackSeenLeft = true;
                } else if (!blackSeenLeft) {
                    left--;
                }
            }
            if (left < 0) {
                sizeExceeded = true;
                break;
            }

            borderNotWhite = true;
            while ((borderNotWhite || !blackSeenTop) && up >= 0) {
                borderNotWhite = containsBlackPoint(left, right, up, true);
                if (borderNotWhite) {
                    up--;
                    blackPointFoundOnBorder = true;
                    blackSeenTop = true;
                } else if (!blackSeenTop) {
                    up--;
                }
            }
            if (up < 0) {
                sizeExceeded = true;
                break;
            }
        }

        if (sizeExceeded) {
            throw NotFoundException.getNotFoundInstance();
        }

        int maxSize = right - left;
        // Each corner: the first dark point on ever longer diagonals cut off the box's corner.
        PointF2 bottomLeft = null;
        for (int i = 1; bottomLeft == null && i < maxSize; i++) {
            bottomLeft = blackPointOnSegment(left, down - i, left + i, down);
        }
        if (bottomLeft == null) {
            throw NotFoundException.getNotFoundInstance();
        }
        PointF2 topLeft = null;
        for (int i = 1; topLeft == null && i < maxSize; i++) {
            topLeft = blackPointOnSegment(left, up + i, left + i, up);
        }
        if (topLeft == null) {
            throw NotFoundException.getNotFoundInstance();
        }
        PointF2 topRight = null;
        for (int i = 1; topRight == null && i < maxSize; i++) {
            topRight = blackPointOnSegment(right, up + i, right - i, up);
        }
        if (topRight == null) {
            throw NotFoundException.getNotFoundInstance();
        }
        PointF2 bottomRight = null;
        for (int i = 1; bottomRight == null && i < maxSize; i++) {
            bottomRight = blackPointOnSegment(right, down - i, right - i, down);
        }
        if (bottomRight == null) {
            throw NotFoundException.getNotFoundInstance();
        }
        return centerEdges(bottomRight, bottomLeft, topRight, topLeft);
    }

    private PointF2 blackPointOnSegment(float aX, float aY, float bX, float bY) {
        int dist = round((float) Math.sqrt((aX - bX) * (aX - bX) + (aY - bY) * (aY - bY)));
        float xStep = (bX - aX) / dist;
        float yStep = (bY - aY) / dist;
        for (int i = 0; i < dist; i++) {
            int x = round(aX + i * xStep);
            int y = round(aY + i * yStep);
            if (image.get(x, y)) {
                return new PointF2(x, y);
            }
        }
        return null;
    }

    /** Moves each corner one pixel inwards, depending on which way the symbol is turned. */
    private PointF2[] centerEdges(PointF2 y, PointF2 z, PointF2 x, PointF2 t) {
        float yi = y.getX();
        float yj = y.getY();
        float zi = z.getX();
        float zj = z.getY();
        float xi = x.getX();
        float xj = x.getY();
        float ti = t.getX();
        float tj = t.getY();
        if (yi < width / 2.0f) {
            return new PointF2[] {
                    new PointF2(ti - CORR, tj + CORR),
                    new PointF2(zi + CORR, zj + CORR),
                    new PointF2(xi - CORR, xj - CORR),
                    new PointF2(yi + CORR, yj - CORR)};
        }
        return new PointF2[] {
                new PointF2(ti + CORR, tj + CORR),
                new PointF2(zi + CORR, zj - CORR),
                new PointF2(xi - CORR, xj + CORR),
                new PointF2(yi - CORR, yj - CORR)};
    }

    /** Whether the row (horizontal) or column at fixed has a dark module between a and b. */
    private boolean containsBlackPoint(int a, int b, int fixed, boolean horizontal) {
        if (horizontal) {
            for (int x = a; x <= b; x++) {
                if (image.get(x, fixed)) {
                    return true;
                }
            }
        } else {
            for (int y = a; y <= b; y++) {
                if (image.get(fixed, y)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static int round(float d) {
        return (int) (d + (d < 0.0f ? -0.5f : 0.5f));
    }
}
