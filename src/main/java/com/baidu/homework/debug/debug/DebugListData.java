/*
 * Mutable selectable entry holding an id, a text and a selected flag, exposed through the
 * SelectableItem3 accessors. It has no children, because getIItemData returns null.
 */
package com.baidu.homework.debug.debug;

import com.baidu.media.SelectableItem3;
import com.meituan.robust.ChangeQuickRedirect;

import java.util.List;

public class DebugListData implements SelectableItem3 {
    public static ChangeQuickRedirect changeQuickRedirect;
    public boolean isItemSelected;
    public int itemId;
    public String itemText;

    @Override // com.baidu.media.SelectableItem3
    public int getItemId() {
        return this.itemId;
    }

    @Override // com.baidu.media.SelectableItem3
    public String getItemText() {
        return this.itemText;
    }

    @Override // com.baidu.media.SelectableItem3
    public boolean getItemSelected() {
        return this.isItemSelected;
    }

    @Override // com.baidu.media.SelectableItem3
    public void setItemSelected(boolean isItemSelected) {
        // Changes only this entry's flag; nothing here clears the selection of other entries.
        this.isItemSelected = isItemSelected;
    }

    public void setItemText(String text) {
        this.itemText = text;
    }

    @Override // com.baidu.media.SelectableItem3
    public List<? extends SelectableItem3> getIItemData() {
        return null;
    }
}
