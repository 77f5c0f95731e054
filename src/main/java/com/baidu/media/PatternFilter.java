/*
 * Checks an indicator column's cells against a row pattern carried in their codes. Each cell's
 * position class is its position mod 3, shifted by two for a right column. detectPattern takes the
 * size, offset, padding and end values from the first cell of each class and builds SpanBounds. It
 * then strips the cells that disagree, and countPatternCells drops stray cells past the bounds and
 * counts the rest by position. applyPatternFilter takes bounds from its caller and also drops
 * cells whose position goes backwards or jumps too far between the column's start and end rows.
 * Removal always works by setting entries of the getCells array to null.
 */
package com.baidu.media;

/**
 * Filters the cells of an indicator column against the row pattern that
 * their codes describe.
 */
public final class PatternFilter extends Column {

    /**
     * True picks the cost model's left start and end points; false picks the right ones and shifts
     * classes by two.
     */
    private final boolean left;

    PatternFilter(CostModel costModel, boolean left) {
        super(costModel);
        this.left = left;
    }

    /**
     * Nulls each cell that lies past the outer size or whose code disagrees with the bounds for
     * its class; null entries are skipped.
     */
    private void removeInconsistentCells(Cell[] cells, SpanBounds bounds) {
        for (int i = 0; i < cells.length; i++) {
            Cell cell = cells[i];
            if (cell == null) {
                continue;
            }

            // For a non-negative code this is 0 to 29; for example, code 37 gives 7.
            int repetition = cell.getCode() % 30;
            int klass = cell.getPosition();
            // Strictly greater here, so a cell exactly at the outer size passes, unlike the >=
            // tests in the row walks.
            if (klass > bounds.getOuterSize()) {
                cells[i] = null;
                continue;
            }

            // the right column's classes are shifted by two
            if (!left) {
                klass += 2;
            }

            // With repetition 7, class 0 keeps the cell only if size is 22, class 1 only if end
            // offset is 2 and padding 1, and class 2 only if offset is 8.
            switch (klass % 3) {
                case 0:
                    if (repetition * 3 + 1 != bounds.getSize()) {
                        cells[i] = null;
                    }
                    break;

                case 1:
                    if ((repetition / 3 != bounds.getEndOffset()) || (repetition % 3 != bounds.getPadding())) {
                        cells[i] = null;
                    }
                    break;

                case 2:
                    repetition++;
                    if (repetition != bounds.getOffset()) {
                        cells[i] = null;
                    }
                    break;
            }
        }
    }

    /**
     * Drops a cell at or beyond the outer size unless its position equals the last kept position
     * or is exactly one more.
     */
    private void markConsecutiveRuns(SpanBounds bounds) {
        CostModel cm = getCostModel();
        PointF2 from = left ? cm.getLeftStart() : cm.getRightStart();
        PointF2 to = left ? cm.getLeftEnd() : cm.getRightEnd();

        // The points' y coordinates become array indexes; start is inclusive and end exclusive.
        int start = toColumnIndex((int) from.getY());
        int end = toColumnIndex((int) to.getY());
        Cell[] cells = getCells();


        int currentRun = 0;
        int bestRun = 1;
        int lastKlass = -1;

        for (int i = start; i < end; i++) {
            Cell cell = cells[i];
            if (cell == null) {
                continue;
            }

            cell.ensureComputed();
            // lastKlass starts at -1, so a first cell at position 0 counts as a one-step advance.
            int newRun = cell.getPosition() - lastKlass;

            if (newRun == 0) {
                currentRun++;
                continue;
            }

            if (newRun == 1) {
                bestRun = Math.max(bestRun, currentRun);
                currentRun = 1;
                lastKlass = cell.getPosition();
                continue;
            }

            if (cell.getPosition() >= bounds.getOuterSize()) {
                cells[i] = null;
                continue;
            }

            currentRun = 1;
            lastKlass = cell.getPosition();
        }

    }

    /**
     * Calls ensureComputed on each non-null cell before the filtering passes read positions and
     * codes.
     */
    private void computeAllCells() {
        for (Cell cell : getCells()) {
            if (cell != null) {
                cell.ensureComputed();
            }
        }
    }

    boolean isLeft() {
        return left;
    }

    /**
     * Runs the code checks first, then walks the start-to-end rows keeping positions
     * non-decreasing and rejecting large jumps.
     */
    void applyPatternFilter(SpanBounds bounds) {
        Cell[] cells = getCells();
        computeAllCells();
        removeInconsistentCells(cells, bounds);

        CostModel cm = getCostModel();
        PointF2 from = left ? cm.getLeftStart() : cm.getRightStart();
        PointF2 to = left ? cm.getLeftEnd() : cm.getRightEnd();

        int start = toColumnIndex((int) from.getY());
        int end = toColumnIndex((int) to.getY());

        // currentRun counts cells sharing the last position; on each one-step advance, bestRun
        // takes the largest such count seen so far, starting from 1.
        int currentRun = 0;
        int bestRun = 1;
        int lastKlass = -1;
        for (int i = start; i < end; i++) {
            Cell cell = cells[i];
            if (cell == null) {
                continue;
            }

            int newRun = cell.getPosition() - lastKlass;

            if (newRun == 0) {
                currentRun++;
                continue;
            }

            if (newRun == 1) {
                bestRun = Math.max(bestRun, currentRun);
                currentRun = 1;
                lastKlass = cell.getPosition();
                continue;
            }

            if (newRun < 0) {
                // position lies before the previous one
                cells[i] = null;
                continue;
            }

            if (cell.getPosition() >= bounds.getOuterSize()) {
                // it's outside of the grid
                cells[i] = null;
                continue;
            }

            // A gap larger than the row index is dropped here, before any scaling.
            if (newRun > i) {
                // it will be out of the bounds
                cells[i] = null;
                continue;
            }

            // a gap of several positions: drop the cell when the gap, scaled
            // by the longest run, reaches the start or covers a present cell
            if (bestRun > 2) {
                // Example: last position 3, cell at position 5 on row 10, bestRun 4. The gap of 2
                // becomes 4, so rows 9 down to 6 must all be empty for the cell to stay.
                newRun *= (bestRun - 2);
            }

            // A gap equal to or above i removes the cell without the loop running, which keeps i -
            // j at 1 or more inside the loop.
            boolean markedForRemoval = newRun >= i;
            for (int j = 1; j <= newRun && !markedForRemoval; j++) {
                markedForRemoval = cells[i - j] != null;
            }

            if (markedForRemoval) {
                cells[i] = null;
                continue;
            }

            currentRun = 1;
            lastKlass = cell.getPosition();
        }
    }

    /**
     * Builds bounds from the cells themselves. For each class the first code found, in array
     * order, supplies its value. The result is null unless all three classes were seen and the
     * range checks pass; on success, inconsistent cells are removed.
     */
    SpanBounds detectPattern() {
        Cell[] cells = getCells();
        IntList size = new IntList();
        IntList offset = new IntList();
        IntList paddings = new IntList();
        IntList ends = new IntList();

        for (Cell cell : cells) {
            if (cell == null) {
                continue;
            }

            cell.ensureComputed();

            int repetition = cell.getCode() % 30;
            int klass = cell.getPosition();

            if (!left) {
                klass += 2;
            }

            switch (klass % 3) {
                case 0:
                    size.add(repetition * 3 + 1);
                    break;

                case 1:
                    ends.add(repetition / 3);
                    paddings.add(repetition % 3);
                    break;

                case 2:
                    repetition++;
                    offset.add(repetition);
                    break;
            }
        }

        if (offset.toArray().length == 0 || size.toArray().length == 0
                || paddings.toArray().length == 0 || ends.toArray().length == 0) {
            return null;
        }

        // Offset must be positive and size plus padding must lie within 3 to 90; size 22 with
        // padding 1 gives 23, which is accepted.
        if (offset.toArray()[0] <= 0 || size.toArray()[0] + paddings.toArray()[0] < 3 || (size.toArray()[0] + paddings.toArray()[0]) > 90) {
            return null;
        }

        SpanBounds bounds = new SpanBounds(offset.toArray()[0], size.toArray()[0], paddings.toArray()[0], ends.toArray()[0]);
        removeInconsistentCells(cells, bounds);
        return bounds;
    }

    /**
     * Returns, for each position below the outer size, how many cells remain after detection and
     * run filtering, or null when no pattern is found. For example, outer size 4 with surviving
     * positions 0, 0 and 2 gives [2,0,1,0].
     */
    int[] countPatternCells() {
        SpanBounds bounds = detectPattern();
        if (bounds == null) {
            return null;
        }
        markConsecutiveRuns(bounds);
        int n = bounds.getOuterSize();
        int[] classes = new int[n];


        for (Cell cell : getCells()) {
            if (cell != null) {
                int klass = cell.getPosition();
                // Positions at or beyond n are skipped, since markConsecutiveRuns keeps such a
                // cell when it continues a run.
                if (klass < n) {
                    classes[klass]++;
                }
            }
        }
        return classes;
    }

    @Override
    public String toString() {
        return "IsLeft: " + left + "\n" + super.toString();
    }
}
