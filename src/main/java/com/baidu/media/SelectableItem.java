/*
 * A selectable entry holding a text and an id, exposed through the Selectable getters. Selection
 * state is not stored, and there is no child data.
 */
package com.baidu.media;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

public class SelectableItem implements Selectable{

    public static ChangeQuickRedirect changeQuickRedirect;
    private String itemText;
    private int itemId;
    @Override
    public String getItemText() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24091, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Returns the field set by setText, which is null until then.
        return getText();
    }

    @Override
    public boolean getItemSelected() {
        // Always reports unselected, and setItemSelected ignores its argument.
        return false;
    }

    @Override
    public void setItemSelected(boolean z) {

    }

    @Override
    public List<? extends Selectable> getIItemData() {
        // Has no nested items, so callers get null.
        return null;
    }

    @Override
    public int getItemId() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24092, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // The id is 0 until setId is called.
        return getId();
    }

    public int getId() {
        return itemId;
    }

    public void setId(int id) {
        this.itemId = id;
    }

    public String getText() {
        return itemText;
    }

    public void setText(String text) {
        this.itemText = text;
    }


}
