/*
 * Turns a binarized image that holds a four-cornered module grid into a resampled bit matrix with
 * one bit per module. QuadDetector supplies four corners. Counting colour changes along the four
 * edges shows which two edges carry the fewest changes and which corner they share. The two edges
 * leading to the fourth corner give the module counts, and the fourth corner's position is refined
 * from them. sampleMatrix then maps the quadrilateral onto a square or rectangular grid. Each edge
 * is measured by transitionBetween, a Bresenham walk over the image; extract is the only entry
 * point and returns the grid with its ordered corners.
 */
package com.baidu.media;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class MatrixExtractor {

    /**
     * Binarized source image; it is only read, for colour tests and sampling.
     */
    private final BitMatrix image;

    private final QuadDetector detector;

    /**
     * One measured edge: its two end points and how many colour changes lie between them.
     */
    public static final class Transition {
        private final PointF2 from;
        private final PointF2 to;
        private final int transitions;

        PointF2 getFrom() {
            return from;
        }

        int getTransitions() {
            return transitions;
        }

        PointF2 getTo() {
            return to;
        }

        @Override
        public String toString() {
            return from + "/" + to + '/' + transitions;
        }

        private Transition(PointF2 from, PointF2 to, int transitions) {
            this.from = from;
            this.to = to;
            this.transitions = transitions;
        }
    }

    /**
     * Sorts edges in ascending order of transition count.
     */
    public static final class TransitionComparator implements Serializable, Comparator<Transition> {
        private TransitionComparator() {
        }

        @Override
        public int compare(Transition first, Transition second) {
            return first.getTransitions() - second.getTransitions();
        }
    }


    public MatrixExtractor(BitMatrix image) throws NotFoundException {
        this.image = image;
        detector = new QuadDetector(image);
    }

    /**
     * Adds one to the point's tally, or starts it at 1 when the point is new.
     */
    private static void countPoint(Map<PointF2, Integer> counts, PointF2 point) {
        Integer count = counts.get(point);
        counts.put(point, count != null ? count + 1 : 1);
    }

    // Estimates the corner opposite to origin by extending the two edges that end in opposite
    private PointF2 findIntersection(
            PointF2 origin,
            PointF2 firstNeighbor,
            PointF2 secondNeighbor,
            PointF2 opposite,
            int dimension) {
        PointF2 result = null;
        // One module's length along the origin-to-firstNeighbor edge; for example 100 pixels over
        // dimension 20 gives a 5 pixel step.
        float distance = (float) roundedDistance(origin, firstNeighbor);
        float step = distance / (float) dimension;
        float edgeLength = (float) roundedDistance(secondNeighbor, opposite);
        float deltaX = opposite.getX() - secondNeighbor.getX();
        float deltaY = opposite.getY() - secondNeighbor.getY();
        // Moves opposite one step further along the secondNeighbor-to-opposite direction, divided
        // by that edge's length to get a unit vector.
        PointF2 firstCandidate = new PointF2(opposite.getX() + deltaX / edgeLength * step, opposite.getY() + deltaY / edgeLength * step);
        step = (float) roundedDistance(origin, secondNeighbor) / (float) dimension;
        edgeLength = (float) roundedDistance(firstNeighbor, opposite);
        deltaX = opposite.getX() - firstNeighbor.getX();
        deltaY = opposite.getY() - firstNeighbor.getY();
        PointF2 secondCandidate = new PointF2(opposite.getX() + deltaX / edgeLength * step, opposite.getY() + deltaY / edgeLength * step);
        // A candidate outside the image is dropped, and null is returned when both fall outside.
        if (isInside(firstCandidate)) {
            if (isInside(secondCandidate)) {
                // When both fit, the candidate whose transition counts from the two neighbours are
                // closer to each other wins; a tie keeps firstCandidate.
                if (Math.abs(transitionBetween(secondNeighbor, firstCandidate).getTransitions()
                                - transitionBetween(firstNeighbor, firstCandidate).getTransitions())
                        > Math.abs(transitionBetween(secondNeighbor, secondCandidate).getTransitions()
                        - transitionBetween(firstNeighbor, secondCandidate).getTransitions())) {
                    result = secondCandidate;
                } else {
                    result = firstCandidate;
                }
            } else {
                result = firstCandidate;
            }
        } else if (isInside(secondCandidate)) {
            result = secondCandidate;
        }
        return result;
    }

    /**
     * Samples the image with a perspective transform that maps pixel centres of a dimensionX by
     * dimensionY grid onto the quadrilateral.
     */
    private static BitMatrix sampleMatrix(BitMatrix source,
                                          PointF2 first,
                                          PointF2 second,
                                          PointF2 third,
                                          PointF2 fourth,
                                          int dimensionX,
                                          int dimensionY) throws NotFoundException {
        PointTransformer transformer = PointTransformer.getInstance();
        float maxX = (float) dimensionX - 0.5F;
        float maxY = (float) dimensionY - 0.5F;
        // Grid corners in order top-left, top-right, bottom-right and bottom-left take first,
        // fourth, third and second, so the second and fourth arguments swap places.
        return transformer.transformPoints(
                source,
                dimensionX, dimensionY,
                0.5F, 0.5F,
                maxX,  0.5F,
                maxX,  maxY,
                0.5F,  maxY,
                first.getX(), first.getY(),
                fourth.getX(),     fourth.getY(),
                third.getX(), third.getY(),
                second.getX(),     second.getY());
    }


    /**
     * Same extension as findIntersection, but with separate module counts for the two edges, for
     * rectangular grids.
     */
    private PointF2 findIntersectionWithSteps(
            PointF2 origin,
            PointF2 firstNeighbor,
            PointF2 secondNeighbor,
            PointF2 opposite,
            int stepsX,
            int stepsY) {
        PointF2 result = null;
        float distance1 = (float) roundedDistance(origin, firstNeighbor);
        float step = distance1 / (float) stepsX;
        float distance2 = (float) roundedDistance(secondNeighbor, opposite);
        float deltaX = opposite.getX() - secondNeighbor.getX();
        float deltaY = opposite.getY() - secondNeighbor.getY();
        PointF2 firstCandidate = new PointF2(opposite.getX() + deltaX / distance2 * step, opposite.getY() + deltaY / distance2 * step);
        step = (float) roundedDistance(origin, secondNeighbor) / (float) stepsY;
        distance1 = (float) roundedDistance(firstNeighbor, opposite);
        deltaX = opposite.getX() - firstNeighbor.getX();
        deltaY = opposite.getY() - firstNeighbor.getY();
        PointF2 secondCandidate = new PointF2(opposite.getX() + deltaX / distance1 * step, opposite.getY() + deltaY / distance1 * step);
        if (isInside(firstCandidate)) {
            if (isInside(secondCandidate)) {
                // The candidate whose two edge counts are closer in total to stepsX and stepsY
                // wins, with ties going to firstCandidate; for targets 18 and 10, counts 17 and 10
                // (error 1) beat 16 and 11 (error 3).
                if ( Math.abs(stepsX - transitionBetween(secondNeighbor, firstCandidate).getTransitions())
                        + Math.abs(stepsY - transitionBetween(firstNeighbor, firstCandidate).getTransitions())
                        <= Math.abs(stepsX - transitionBetween(secondNeighbor, secondCandidate).getTransitions())
                        + Math.abs(stepsY - transitionBetween(firstNeighbor, secondCandidate).getTransitions())) {
                    result = firstCandidate;
                } else {
                    result = secondCandidate;
                }
            } else {
                result = firstCandidate;
            }
        } else if (isInside(secondCandidate)) {
            result = secondCandidate;
        }
        return result;
    }

    /**
     * The left edge accepts x equal to 0, while y must be strictly positive.
     */
    private boolean isInside(PointF2 point) {
        return point.getX() >= 0.0F
                && point.getX() < image.getWidth()
                && point.getY() > 0.0F
                && point.getY() < image.getHeight();
    }

    /**
     * Rounds the Euclidean distance so step sizes are derived from whole pixels.
     */
    private static int roundedDistance(PointF2 from, PointF2 to) {
        return MathUtil.round(PointF2.distance(from, to));
    }

    // Walks the line between the two points (Bresenham) and counts colour changes
    private Transition transitionBetween(PointF2 fromPoint, PointF2 toPoint) {
        int fromX = (int) fromPoint.getX();
        int fromY = (int) fromPoint.getY();
        int toX = (int) toPoint.getX();
        int toY = (int) toPoint.getY();
        int dy = Math.abs(toY - fromY);
        int dx = Math.abs(toX - fromX);
        int transitions = 0;
        // Steep lines swap x and y so the walk always advances one pixel per step along the longer
        // axis; every image read swaps them back.
        boolean steep = dy > dx;
        if (steep) {
            int temp = fromX;
            fromX = fromY;
            fromY = temp;
            temp = toX;
            toX = toY;
            toY = temp;
        }
        dx = Math.abs(toX - fromX);
        dy = Math.abs(toY - fromY);
        // Starting the error at minus half of dx rounds the minor axis at the midpoint; from (0,0)
        // to (10,3), y first moves on the fourth step.
        int error = -dx / 2;
        int xStep = fromX < toX ? 1 : -1;
        int yStep = fromY < toY ? 1 : -1;
        // Changes are counted relative to the start pixel's colour, and the end pixel itself is
        // never tested because the loop stops once x reaches toX.
        boolean inBlack = image.get(steep ? fromY : fromX, steep ? fromX : fromY);
        int x = fromX,  y = fromY;
        while (x != toX) {
            boolean isBlack = image.get(steep ? y : x, steep ? x : y);
            if (isBlack != inBlack) {
                transitions++;
                inBlack = isBlack;
            }
            error += dy;
            if (error > 0) {
                // Ends the walk early if the minor axis would pass its end coordinate.
                if (y == toY) {
                    break;
                }
                y += yStep;
                error -= dx;
            }
            x += xStep;
        }

        return new Transition(fromPoint, toPoint, transitions);
    }

    /**
     * Throws NotFoundException when the detector finds no corners or the edges do not form the
     * expected corner pattern.
     */
    public HeaderItems extract() throws NotFoundException {
        PointF2 counterClockwise;
        PointF2 middle;
        PointF2[] corners = detector.getCorners();
        PointF2 point0 = corners[0];
        PointF2 point1 = corners[1];
        PointF2 point2 = corners[2];
        PointF2 lastCorner = corners[3];
        // These four pairs are the quadrilateral's edges, so corners 0 and 3 are diagonal, as are
        // 1 and 2.
        List<Transition> transitions = new ArrayList<>(4);
        transitions.add(transitionBetween(point0, point1));
        transitions.add(transitionBetween(point0, point2));
        transitions.add(transitionBetween(point1, lastCorner));
        transitions.add(transitionBetween(point2, lastCorner));
        counterClockwise = null;
        // After sorting, the first two entries are the edges with the fewest colour changes.
        Collections.sort(transitions, new TransitionComparator());
        Transition minTransition = transitions.get(0);
        Transition secondTransition = transitions.get(1);
        Map<PointF2, Integer> pointCounts = new HashMap<>();
        countPoint(pointCounts, minTransition.getFrom());
        countPoint(pointCounts, minTransition.getTo());
        countPoint(pointCounts, secondTransition.getFrom());
        countPoint(pointCounts, secondTransition.getTo());
        middle = null;
        PointF2 point3 = null;
        // The point shared by the two edges with fewest transitions is counted twice
        for (Map.Entry<PointF2, Integer> entry : pointCounts.entrySet()) {
            PointF2 key = entry.getKey();
            if (entry.getValue() == 2) {
                counterClockwise = key;
            } else if (middle == null) {
                middle = key;
            } else {
                point3 = key;
            }
        }
        // If the two lowest edges are opposite sides, all four end points count once, no point
        // reaches 2, and extraction fails here.
        if (middle == null || counterClockwise == null || point3 == null) {
            throw NotFoundException.getNotFoundInstance();
        }
        // The three corners are reordered by PointF2.orderCounterClockwise, and the variables are
        // refilled from the reordered array.
        PointF2[] ccp = new PointF2[]{middle, counterClockwise, point3};
        PointF2.orderCounterClockwise(ccp);
        middle = ccp[0];
        counterClockwise = ccp[1];
        point3 = ccp[2];

        PointF2 fourthCorner;
        // The fourth corner is the one corner that is not an end point of the two lowest edges.
        if (!pointCounts.containsKey(point0)) {
            fourthCorner = point0;
        } else if (!pointCounts.containsKey(point1)) {
            fourthCorner = point1;
        } else if (!pointCounts.containsKey(point2)) {
            fourthCorner = point2;
        } else {
            fourthCorner = lastCorner;
        }
        BitMatrix matrix;
        int dimensionIncludeStrip;
        int transitionsTop = transitionBetween(point3, fourthCorner).getTransitions();
        int transitionsSide = transitionBetween(middle, fourthCorner).getTransitions();
        // An odd count is raised to the next even number and 2 is added; for example 15 becomes 16
        // and then 18.
        int dimensionTop = transitionsTop & 1;
        if (dimensionTop == 1) {
            transitionsTop++;
        }
        dimensionTop = transitionsTop + 2;
        dimensionIncludeStrip = transitionsSide & 1;
        if (dimensionIncludeStrip == 1) {
            transitionsSide++;
        }
        dimensionIncludeStrip = transitionsSide + 2;
        // Roughly square symbol: sample with a single dimension
        if (dimensionTop * 4 < dimensionIncludeStrip * 7
                && dimensionIncludeStrip * 4 < dimensionTop * 7) {
            // For a roughly square grid, both extensions use one step size taken from the smaller
            // of the two estimates.
            PointF2 corrected = findIntersection(counterClockwise, middle, point3, fourthCorner, Math.min(dimensionIncludeStrip, dimensionTop));
            if (corrected != null) {
                fourthCorner = corrected;
            }
            // Measured again after the corner is corrected; one is added, and an odd result is
            // raised to even, so a maximum of 16 or 17 both give 18.
            int dimension = Math.max(
                    transitionBetween(point3, fourthCorner).getTransitions(),
                    transitionBetween(middle, fourthCorner).getTransitions());
            dimensionTop = dimension + 1;
            if ((dimensionTop & 1) == 1) {
                dimension = dimensionTop + 1;
            } else {
                dimension = dimensionTop;
            }
            // The square case samples a dimension by dimension grid.
            matrix = sampleMatrix(image, point3, counterClockwise, middle, fourthCorner, dimension, dimension);
        } else {
            // For a rectangular grid, each edge gets its own module estimate.
            PointF2 corrected = findIntersectionWithSteps(counterClockwise, middle, point3, fourthCorner, dimensionTop, dimensionIncludeStrip);
            if (corrected != null) {
                fourthCorner = corrected;
            }
            // Counts are measured again against the corrected corner and rounded up to even, and
            // unlike the square case no extra modules are added.
            transitionsTop = transitionBetween(point3, fourthCorner).getTransitions();
            transitionsSide = transitionBetween(middle, fourthCorner).getTransitions();
            dimensionTop = transitionsTop & 1;
            if (dimensionTop == 1) {
                transitionsTop++;
            }

            dimensionIncludeStrip = transitionsSide & 1;
            if (dimensionIncludeStrip == 1) {
                transitionsSide++;
            }
            matrix = sampleMatrix(image, point3, counterClockwise, middle, fourthCorner, transitionsTop, transitionsSide);
        }
        // Corners are returned in the order given to sampleMatrix, so they line up with the
        // sampled grid.
        return new HeaderItems(matrix, new PointF2[]{point3, counterClockwise, middle, fourthCorner});
    }

}
