/*
 * Exposes a list through the Counted interface, counting and fetching items by position unless the
 * Robust patch redirect answers first.
 */
package com.baidu.media;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

public class ListAdapter2<T> implements Counted {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Holds the caller's list itself rather than a copy, so later changes to that list show up in
     * getCount and getItem.
     */
    private List<T> items;

    public ListAdapter2(List<T> list) {
        this.items = list;
    }

    @Override
    public int getCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24160, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        return this.items.size();
    }

    @Override
    public Object getItem(int i) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, 24159, new Class[]{Integer.TYPE}, Object.class);
        if (result.isSupported) {
            return result.result;
        }
        // Out-of-range positions yield an empty string
        return (i < 0 || i >= this.items.size()) ? "" : this.items.get(i);
    }
}
