/*
 * Mutable grid coordinate of a row and a column, compared by value.
 */
package com.baidu.media;

import com.meituan.robust.ChangeQuickRedirect;

public class Position {
    public static ChangeQuickRedirect changeQuickRedirect;
    //行
    public int row;
    //列
    public int column;

    public Position(int row, int column) {
        this.row = row;
        this.column = column;
    }

    public int getColumn() {
        return column;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }

        if (!(obj instanceof Position)) {
            return false;
        }
        Position position = (Position) obj;

        // Instances with the same row and column are equal; because instanceof is used, a subclass
        // instance can also equal a Position.
        return column == position.column && row == position.row;
    }

    @Override
    public int hashCode() {
        // Consistent with equals, though distinct positions can collide: (1, 2) and (0, 33) both
        // hash to 33. The fields are public, so changing one after use as a map key strands the
        // entry.
        return 31 * row + column;
    }

}
