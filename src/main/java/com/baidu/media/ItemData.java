/*
 * Models a three-level tree of selectable entries: an ItemData holds ItemGroups, and each
 * ItemGroup holds ItemLeafs. All three implement SelectableItem3, so callers can walk the tree
 * through getIItemData and getItemText. Selection is never stored: getItemSelected returns false
 * and setItemSelected ignores its argument. Lists, names, ids and texts have no setters or
 * constructors here, so they are set from outside this code.
 */
package com.baidu.media;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;
import java.util.List;

public class ItemData implements SelectableItem3, Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * A fixed serialVersionUID keeps serialized instances readable after recompiling, as long as
     * the value stays the same.
     */
    private static final long serialVersionUID = -4329375836462246468L;
    private List<ItemGroup> items;
    private String name;

    /**
     * Bottom level of the tree. It reports null children and exposes its id and text.
     */
    public static class ItemLeaf implements SelectableItem3 {
        public static ChangeQuickRedirect changeQuickRedirect;
        private int id;
        private String text;

        @Override
        public List<? extends SelectableItem3> getIItemData() {
            return null;
        }

        @Override
        public boolean getItemSelected() {
            return false;
        }

        @Override
        public void setItemSelected(boolean isSelected) {
        }

        @Override
        public int getItemId() {
            // Checks for a patched result first, then falls back to the stored id.
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24174, new Class[0], Integer.TYPE);
            if (proxy.isSupported) {
                return ((Integer) proxy.result).intValue();
            }
            return getId();
        }

        @Override
        public String getItemText() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24175, new Class[0], String.class);
            if (proxy.isSupported) {
                return (String) proxy.result;
            }
            return getText();
        }

        public int getId() {
            return this.id;
        }

        public String getText() {
            return this.text;
        }
    }

    /**
     * Middle level of the tree. Its children are ItemLeafs and its display text is its name.
     */
    public static class ItemGroup implements SelectableItem3, Serializable {
        public static ChangeQuickRedirect changeQuickRedirect = null;
        private static final long serialVersionUID = 6359010643089249909L;
        private List<ItemLeaf> items;
        private String name;

        @Override
        public boolean getItemSelected() {
            return false;
        }

        @Override
        public int getItemId() {
            return 0;
        }

        @Override
        public void setItemSelected(boolean isSelected) {
        }

        public List<ItemLeaf> getItems() {
            return this.items;
        }

        @Override
        public List<? extends SelectableItem3> getIItemData() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24177, new Class[0], List.class);
            if (proxy.isSupported) {
                return (List) proxy.result;
            }
            return getItems();
        }

        @Override
        public String getItemText() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24176, new Class[0], String.class);
            if (proxy.isSupported) {
                return (String) proxy.result;
            }
            return getName();
        }

        public String getName() {
            return this.name;
        }
    }

    public List<ItemGroup> getItems() {
        // Returns the stored list directly, without copying it.
        return this.items;
    }

    @Override
    public List<? extends SelectableItem3> getIItemData() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24173, new Class[0], List.class);
        if (proxy.isSupported) {
            return (List) proxy.result;
        }
        return getItems();
    }

    @Override
    public boolean getItemSelected() {
        return false;
    }

    @Override
    public int getItemId() {
        return 0;
    }

    @Override
    public void setItemSelected(boolean isSelected) {
    }

    @Override
    public String getItemText() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24172, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        return getName();
    }

    public String getName() {
        return this.name;
    }
}
