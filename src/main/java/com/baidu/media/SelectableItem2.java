/*
 * Serializable list item holding display text, a selected flag and an integer id, exposed through
 * the SelectableItem3 interface. Three of the interface getters first ask PatchProxy and use its
 * result when it reports itself supported, and otherwise delegate to the plain getters. The
 * no-argument constructor leaves the text empty, the flag false and the id zero.
 */
package com.baidu.media;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;
import java.util.List;

public class SelectableItem2 implements Serializable, SelectableItem3 {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Fixed so that serialized instances stay readable while the class's shape is unchanged.
     */
    private static final long serialVersionUID = 6043532527435995368L;
    private boolean selected;
    private String text = "";
    private int itemId;

    public SelectableItem2() {
    }

    public String getText() {
        return this.text;
    }

    @Override // com.baidu.media.SelectableItem3
    public List<? extends SelectableItem3> getIItemData() {
        // Always returns null, so this item reports no child items and callers must handle null
        // rather than an empty list.
        return null;
    }

    @Override // com.baidu.media.SelectableItem3
    public int getItemId() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24087, new Class[0], Integer.TYPE);
        // A patch result replaces the stored id. Otherwise the value comes from getId.
        return proxy.isSupported ? ((Integer) proxy.result).intValue() : getId();
    }

    @Override // com.baidu.media.SelectableItem3
    public boolean getItemSelected() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24086, new Class[0], Boolean.TYPE);
        return proxy.isSupported ? ((Boolean) proxy.result).booleanValue() : isSelected();
    }

    @Override // com.baidu.media.SelectableItem3
    public String getItemText() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24085, new Class[0], String.class);
        return proxy.isSupported ? (String) proxy.result : getText();
    }

    public boolean isSelected() {
        return this.selected;
    }

    public int getId() {
        return this.itemId;
    }

    @Override // com.baidu.media.SelectableItem3
    public void setItemSelected(boolean selected) {
        this.selected = selected;
    }

    public SelectableItem2(String text, boolean selected, int itemId) {
        // The text is stored as given, so passing null replaces the empty default.
        this.text = text;
        this.selected = selected;
        this.itemId = itemId;
    }
}
