/*
 * Keeps its own copy of a KeyTriple list, plus a priority and an ordered flag. equals and hashCode
 * use the items and the flag but not priority, so groups that differ only in priority are equal.
 * hasSameItems compares the items alone.
 */
package com.baidu.media;

import java.util.ArrayList;
import java.util.List;

public final class ItemGroup {
    private final List<KeyTriple> items;
    private final boolean ordered;
    private final int priority;

    ItemGroup(List<KeyTriple> items, int priority, boolean ordered) {
        this.items = new ArrayList<>(items);
        this.priority = priority;
        this.ordered = ordered;
    }

    /**
     * Returns the internal copy itself, so changing it changes equals and hashCode.
     */
    List<KeyTriple> getItems() {
        return this.items;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof ItemGroup)) {
            return false;
        }
        ItemGroup group = (ItemGroup) other;
        return this.items.equals(group.getItems()) && this.ordered == group.ordered;
    }

    boolean hasSameItems(List<KeyTriple> keysToCheck) {
        return this.items.equals(keysToCheck);
    }

    @Override
    public int hashCode() {
        return this.items.hashCode() ^ Boolean.valueOf(this.ordered).hashCode();
    }

    int getPriority() {
        return this.priority;
    }

    @Override
    public String toString() {
        return "{ " + this.items + " }";
    }
}
