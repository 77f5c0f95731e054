/*
 * Keeps a list of (row, column) Position entries and derives an int state from them. putEntry
 * keeps at most one entry per row. Rows 1, 2 and 3 are read through the primary, secondary and
 * tertiary accessors. When built with enabled false, getState returns whatever setState last
 * stored; otherwise it computes the state from the entries. Every method except the constructor
 * and setState first offers its call to PatchProxy.
 */
package com.baidu.media;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.Iterator;

public class TrackStateManager {
    public static ChangeQuickRedirect changeQuickRedirect;
    private boolean enabled;
    /**
     * Order matters: getFirstEntry returns index 0, and getState uses it only to tell whether any
     * entry exists.
     */
    private ArrayList<Position> entries;
    /**
     * Read by getState only when enabled is false; in that mode the entries have no effect on the
     * state.
     */
    private int state;

    /**
     * The first assignment is overwritten, so enabled ends up equal to the argument.
     */
    public TrackStateManager(boolean enabled) {
        this.enabled = false;
        this.entries = new ArrayList();
        this.enabled = enabled;
    }

    /**
     * Linear scan that returns the first entry whose row matches, or null when none does or the
     * list is empty.
     */
    private Position findEntry(int row) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(row)}, this, changeQuickRedirect, false, 13451, new Class[]{Integer.TYPE}, Position.class);
        if (result.isSupported) {
            return (Position) result.result;
        }
        if (this.entries == null || this.entries.size() == 0) {
            return null;
        }
        Iterator it = this.entries.iterator();
        while (it.hasNext()) {
            Position p = (Position) it.next();
            if (p.row == row) {
                return p;
            }
        }
        return null;
    }

    public Position getSecondaryEntry() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13450, new Class[0], Position.class);
        if (result.isSupported) {
            return (Position) result.result;
        }
        return findEntry(2);
    }

    /**
     * The column is ignored; the entry is chosen by row alone. When no entry has that row,
     * remove(null) finds nothing, because entries never hold null, and the list is unchanged.
     */
    public void removeEntry(int row, int column) {
        if (!PatchProxy.proxy(new Object[]{new Integer(row), new Integer(column)}, this, changeQuickRedirect, false, 13443, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            this.entries.remove(findEntry(row));
        }
    }

    /**
     * Sets row 2 to column 1, adding the entry if it is missing. Afterwards getState reports 2
     * while enabled.
     */
    public void markSecondaryDone() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13442, new Class[0], Void.TYPE).isSupported) {
            putEntry(2, 1);
        }
    }

    public Position getPrimaryEntry() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13446, new Class[0], Position.class);
        if (result.isSupported) {
            return (Position) result.result;
        }
        return findEntry(1);
    }

    /**
     * Works by precedence. No entries gives 0. Any row 2 entry gives 2. Otherwise the row 1 entry
     * decides, and failing that the row 3 entry: column 2 gives 3, column 3 gives 4, any other
     * column gives 1. For example, rows (1,3) and (3,2) give 4 because row 1 wins. Entries only in
     * other rows, such as (5,2), give 0.
     */
    public int getState() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13440, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        } else if (!this.enabled) {
            return this.state;
        } else {
            if (getFirstEntry() == null) {
                return 0;
            }
            Position primary = getPrimaryEntry();
            Position tertiary = getTertiaryEntry();
            // Row 2 is checked before rows 1 and 3, so its column never affects the result.
            if (getSecondaryEntry() != null) {
                return 2;
            }
            if (primary != null) {
                if (primary.getColumn() == 2) {
                    return 3;
                }
                if (primary.getColumn() == 3) {
                    return 4;
                }
                return 1;
            } else if (tertiary == null) {
                return 0;
            } else {
                if (tertiary.getColumn() == 2) {
                    return 3;
                }
                if (tertiary.getColumn() == 3) {
                    return 4;
                }
                return 1;
            }
        }
    }

    /**
     * Updates the column of an entry with the same row, or appends a new one. For example,
     * putEntry(1,2) then putEntry(1,3) leaves one entry (1,3) in its original list position. The
     * new Position is built even when it is not added.
     */
    public void putEntry(int row, int column) {
        if (!PatchProxy.proxy(new Object[]{new Integer(row), new Integer(column)}, this, changeQuickRedirect, false, 13441, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            Position entry = new Position(row, column);
            boolean f = false;
            Iterator it = this.entries.iterator();
            while (it.hasNext()) {
                Position p = (Position) it.next();
                if (p.row == row) {
                    p.column = column;
                    f = true;
                }
            }
            if (!f) {
                this.entries.add(entry);
            }
        }
    }

    public boolean isTertiaryEmpty() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13447, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // True when no entry has row 3.
        return findEntry(3) == null;
    }

    /**
     * Returns the earliest-added entry still in the list, or null if the list is empty.
     */
    public Position getFirstEntry() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13444, new Class[0], Position.class);
        if (result.isSupported) {
            return (Position) result.result;
        } else if (this.entries == null || this.entries.size() == 0) {
            return null;
        } else {
            return this.entries.get(0);
        }
    }

    public Position getTertiaryEntry() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13448, new Class[0], Position.class);
        if (result.isSupported) {
            return (Position) result.result;
        }
        return findEntry(3);
    }

    public boolean isSecondaryEmpty() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13449, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // True when no entry has row 2.
        return findEntry(2) == null;
    }

    public boolean isPrimaryEmpty() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13445, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // True when no entry has row 1.
        return findEntry(1) == null;
    }

    /**
     * No PatchProxy check here. The stored value is only returned while enabled is false.
     */
    public void setState(int s) {
        this.state = s;
    }
}
