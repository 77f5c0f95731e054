/*
 * Lets subclasses supply an item and a scope, which register hands to the shared AppInitializer2:
 * the item goes in as a listener and the scope goes to its dispatcher.
 */
package com.baidu.media;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public abstract class AbstractItemRegistrar {
    public static ChangeQuickRedirect changeQuickRedirect;
    public PackageClassSource item;

    public abstract PackageClassSource createItem();

    public abstract ItemScope createScope();

    public void register() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17416, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.item = createItem();
        PackageClassSource packageClassSource = this.item;
        // A null item is still stored in the field but is never added as a listener; the scope is
        // attached either way.
        if (packageClassSource != null) {
            AppInitializer2.listeners.add(packageClassSource);
        }
        AppInitializer2.getInstance().getDispatcher().attach(createScope());
    }
}
