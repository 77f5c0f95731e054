/*
 * Serializable list-item model with an int id, a display name and a list of child items, exposed
 * through the SelectableItem3 accessors. Three accessors first ask PatchProxy and return its
 * result when it reports isSupported, otherwise they fall back to the plain getters; selection is
 * not tracked.
 */
package com.baidu.media;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;
import java.util.List;

public class ItemData2 implements Serializable, SelectableItem3 {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final long serialVersionUID = 6039536486296613161L;
    private int id;
    private List<SelectableItem2> items;
    private String name;

    public ItemData2(int id, String text) {
        this.name = text;
        this.id = id;
    }

    public ItemData2() {
        // The no-arg form leaves id at 0 and items null, but gives name an empty string so getName
        // returns that rather than null.
        this.name = "";
    }

    public String getName() {
        return this.name;
    }

    public List<SelectableItem2> getItems() {
        return this.items;
    }

    public void setItems(List<SelectableItem2> items) {
        this.items = items;
    }

    /**
     * Selection is ignored: this setter does nothing and getItemSelected always reports false.
     */
    @Override
    public void setItemSelected(boolean selected) {
    }

    public int getId() {
        return this.id;
    }

    @Override
    public List<? extends SelectableItem3> getIItemData() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24089, new Class[0], List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        // Returns null when setItems was never called.
        return getItems();
    }

    @Override
    public int getItemId() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24090, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        return getId();
    }

    @Override
    public boolean getItemSelected() {
        return false;
    }

    @Override
    public String getItemText() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24088, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return getName();
    }
}
