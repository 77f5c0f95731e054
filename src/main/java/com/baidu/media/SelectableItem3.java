/*
 * Describes a selectable item with an id, display text, a mutable selected flag and a list of
 * further items of the same interface.
 */
package com.baidu.media;

import java.util.List;

public interface SelectableItem3 {
    List<? extends SelectableItem3> getIItemData();

    int getItemId();

    boolean getItemSelected();

    String getItemText();

    void setItemSelected(boolean selected);
}
