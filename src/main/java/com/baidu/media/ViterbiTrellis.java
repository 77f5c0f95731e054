/*
 * Resolves labels across a grid of cells held in columns. Columns 0 and stateCount+1 are optional
 * edge columns, and columns 1..stateCount are the interior. solve applies the spec to the edge
 * columns and then repeats passes. Each pass copies matching edge labels into interior rows,
 * pushes each edge label inward while counting cells that still lack a valid label, and, if any
 * remain, lets each unlabeled interior cell borrow a label from a nearby cell of the same group.
 * Passes stop once the count reaches zero or stops shrinking, and every interior column must be
 * installed through setColumn before solve, because those columns are read without null checks.
 */
package com.baidu.media;

import java.util.Formatter;

public final class ViterbiTrellis {

    /**
     * Holds stateCount + 2 columns, and each column's cell array is read with the same row index
     * as the others, so all arrays are expected to have one length.
     */
    private final Column[] columns;
    private final SpanBounds spec;
    private CostModel costModel;
    private final int stateCount;

    ViterbiTrellis(SpanBounds spec, CostModel costModel) {
        this.spec = spec;
        // The interior column count comes from the spec offset, and the array adds one slot on
        // each side for the edge columns.
        stateCount = spec.getOffset();
        this.costModel = costModel;
        columns = new Column[stateCount + 2];
    }

    /**
     * Gathers up to 14 nearby cells in a fixed priority order and copies the label of the first
     * one that has a valid label and the same group as the current cell.
     */
    private void relaxNeighbors(int curColIdx, int rowIdx, Cell[] curColCells) {
        Cell curCell = curColCells[rowIdx];

        Column leftCol = columns[curColIdx - 1];
        Column rightCol = columns[curColIdx + 1];
        Cell[] leftColCells = leftCol.getCells();
        // For the last interior column, when no right edge column is set, the left column's cells
        // are used again in place of the right ones.
        Cell[] rightColCells = rightCol != null ? rightCol.getCells() : leftColCells;

        // Slot order is the search priority: the same column one row up and one down, then left
        // and right on the same row, then left and right one row up and down, then the same column
        // two rows away, then left and right two rows away.
        Cell[] neighbors = new Cell[14];

        neighbors[2] = leftColCells[rowIdx];
        neighbors[3] = rightColCells[rowIdx];

        // Each guard keeps the row offset inside the array, and near the top or bottom the skipped
        // slots stay null, which tryMerge ignores.
        if (rowIdx > 0) {
            neighbors[0] = curColCells[rowIdx - 1];
            neighbors[4] = leftColCells[rowIdx - 1];
            neighbors[5] = rightColCells[rowIdx - 1];
        }
        if (rowIdx > 1) {
            neighbors[8] = curColCells[rowIdx - 2];
            neighbors[10] = leftColCells[rowIdx - 2];
            neighbors[11] = rightColCells[rowIdx - 2];
        }
        if (rowIdx < curColCells.length - 1) {

            neighbors[1] = curColCells[rowIdx + 1];
            neighbors[6] = leftColCells[rowIdx + 1];
            neighbors[7] = rightColCells[rowIdx + 1];
        }
        if (rowIdx < curColCells.length - 2) {
            neighbors[9] = curColCells[rowIdx + 2];
            neighbors[12] = leftColCells[rowIdx + 2];
            neighbors[13] = rightColCells[rowIdx + 2];
        }

        for (Cell neighbor : neighbors) {
            if (tryMerge(curCell, neighbor)) {
                break;
            }
        }
    }

    /**
     * Edge columns must implement PatternFilter, and a missing edge column is left untouched.
     */
    private void attachSpec(Column col) {
        if (col != null) {
            ((PatternFilter) col).applyPatternFilter(spec);
        }
    }

    /**
     * Tries to give an unresolved target the source label and returns the updated count of misses.
     * A null or already valid target leaves the count as it is, a successful set resets it to 0,
     * and a rejected value adds one: with source 7, two rejecting cells in a row raise the count
     * from 0 to 2.
     */
    private static int resolveOne(int sourceValue, int conflictCount, Cell target) {
        if (target == null || target.hasValidLabel()) {
            return conflictCount;
        }

        if (target.isValidLabel(sourceValue)) {
            target.setLabel(sourceValue);
            return 0;
        }

        return conflictCount + 1;
    }

    /**
     * Both edge columns must be present, because without either one there is nothing to compare
     * and the grid stays unchanged.
     */
    private void mergeIdentical() {

        if (columns[0] == null || columns[stateCount + 1] == null) {
            return;
        }

        Cell[] firstColCells = columns[0].getCells();
        Cell[] lastColCells = columns[stateCount + 1].getCells();

        for (int i = 0; i < firstColCells.length; i++) {

            Cell fCell = firstColCells[i];

            if (fCell == null || lastColCells[i] == null) {
                continue;
            }

            if (fCell.getLabel() == lastColCells[i].getLabel()) {
                for (int j = 1; j <= stateCount; j++) {  //首尾两列取值相同时，以该值校正中间各列，校正后无效的单元置空
                    Cell cell = columns[j].getCells()[i];

                    if (cell == null) {
                        continue;
                    }

                    cell.setLabel(firstColCells[i].getLabel());
                    if (!cell.hasValidLabel()) {
                        // Once a cell is nulled, later passes and counts skip this row position in
                        // this column entirely.
                        columns[j].getCells()[i] = null;
                    }
                }
            }
        }
    }

    /**
     * Copies the candidate's label into subject only when the candidate exists, already has a
     * valid label and belongs to the same group, and true tells relaxNeighbors to stop searching.
     */
    private static boolean tryMerge(Cell subject, Cell candidate) {

        if (candidate == null) {
            return false;
        }

        if (candidate.hasValidLabel() && candidate.getGroup() == subject.getGroup()) {
            subject.setLabel(candidate.getLabel());
            return true;
        }

        return false;
    }

    /**
     * Pushes each right-edge label leftward along its row and counts the cells that still have no
     * valid label after the attempt, returning 0 when no right edge column is set.
     */
    private int countPending() {
        if (columns[stateCount + 1] == null) {
            return 0;
        }
        int ambig = 0;
        Cell[] lastColCells = columns[stateCount + 1].getCells();

        for (int i = 0; i < lastColCells.length; i++) {
            Cell lc = lastColCells[i];

            if (lc == null) {
                continue;
            }
            int value = lc.getLabel();
            int conflict = 0;
            // The scan starts at the edge column itself, where a valid edge cell leaves the count
            // unchanged, and it ends at column 1.
            for (int col = stateCount + 1; col > 0; col--) {

                // A row ends after two rejections with no successful set between them: if the next
                // two unresolved cells to the left both reject the label, nothing further left is
                // tried.
                if (conflict >= 2) {
                    break;
                }

                Cell cell = columns[col].getCells()[i];

                if (cell == null) {
                    continue;
                }

                conflict = resolveOne(value, conflict, cell);
                // A cell is counted whether or not it just rejected the label, so countFirstColumn
                // can count the same cell again in the same pass.
                if (!cell.hasValidLabel()) {
                    ambig++;
                }
            }
        }
        return ambig;
    }

    /**
     * The edge merge runs before counting, so rows fixed by identical edge labels add nothing to
     * the total.
     */
    private int reduceAndCount() {
        mergeIdentical();
        return countFirstColumn() + countPending();
    }

    /**
     * Returns the count measured before neighbors are relaxed, so solve sees how many cells were
     * unresolved at the start of each pass.
     */
    private int runPass() {
        int pending = reduceAndCount();
        if (pending == 0) {
            return 0;
        }

        // Only interior cells are relaxed, and neighbors are only read, so the edge columns are
        // never changed here.
        for (int col = 1; col < stateCount + 1; col++) {
            Cell[] cells = columns[col].getCells();
            for (int row = 0; row < cells.length; row++) {
                Cell cell = cells[row];

                if (cell != null && !cell.hasValidLabel()) {
                    relaxNeighbors(col, row, cells);
                }
            }
        }

        return pending;
    }

    /**
     * Works like countPending from the left edge: each left-edge label is pushed rightward through
     * columns 1 to stateCount with the same two-miss cutoff.
     */
    private int countFirstColumn() {
        if (columns[0] == null) {
            return 0;
        }
        int ambiguity = 0;
        Cell[] firstColCells = columns[0].getCells();

        for (int i = 0; i < firstColCells.length; i++) {
            Cell fc = firstColCells[i];

            if (fc == null) {
                continue;
            }

            int value = fc.getLabel();
            int conflict = 0;
            for (int col = 1; col < stateCount + 1; col++) {

                if (conflict >= 2) {
                    break;
                }

                Cell cell = columns[col].getCells()[i];

                if (cell == null) {
                    continue;
                }

                conflict = resolveOne(value, conflict, cell);
                if (!cell.hasValidLabel()) {
                    ambiguity++;
                }
            }
        }

        return ambiguity;
    }


    @Override
    public String toString() {

        // Rows are taken from the left edge column, or from the right one when the left is
        // missing, so at least one edge column must be set.
        Column resCol = columns[0] == null ? columns[stateCount + 1] : columns[0];

        try (Formatter out = new Formatter()) {

            for (int i = 0; i < resCol.getCells().length; i++) {
                out.format("CW %3d:", i);

                for (int j = 0; j < stateCount + 2; j++) {
                    Column col = columns[j];
                    if (col == null) {
                        out.format("    |   ");
                    } else {
                        Cell cell = col.getCells()[i];
                        if (cell == null) {
                            out.format("    |   ");
                        } else {
                            // Each cell prints as label|value in fixed widths, and absent columns
                            // or cells print blank padding of the same width.
                            out.format(" %3d|%3d", cell.getLabel(), cell.getValue());
                        }
                    }
                }
                out.format("%n");
            }
            return out.toString();
        }
    }

    int getSpecWidth() {
        return spec.getEndOffset();
    }

    void setColumn(int col, Column cw) {
        columns[col] = cw;
    }

    int getSpecHeight() {
        return spec.getOuterSize();
    }

    void setCostModel(CostModel costModel) {
        this.costModel = costModel;
    }

    /**
     * Returns the internal array itself, so callers see and share the solved cells.
     */
    Column[] solve() {
        attachSpec(columns[0]);
        attachSpec(columns[stateCount + 1]);
        int pending = 928; // 初始上限
        do {
            int newPending = runPass();
            // Stops on a fully resolved grid or when a pass fails to lower the count: with counts
            // 12 then 12 the second pass breaks, while with 12 then 5 a third pass runs.
            if (newPending <= 0 || newPending >= pending) {
                break;
            }
            pending = newPending;
        } while (true);
        return columns;
    }

    int getStateCount() {
        return stateCount;
    }


    Column getColumn(int col) {
        return columns[col];
    }

    CostModel getCostModel() {
        return costModel;
    }

}
