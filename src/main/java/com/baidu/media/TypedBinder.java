/*
 * Binds a view only when the binder, the ItemHolder and the TypeHolder share one mType; doBindView
 * does the subclass work. A patch found by PatchProxy replaces the whole call.
 */
package com.baidu.media;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public abstract class TypedBinder {
    public static ChangeQuickRedirect changeQuickRedirect;
    public int mType;

    /**
     *  桥接方法用来验证绑定的view是否合法
     *
     */
    public final void bindView(int width, int height, ItemHolder viewHolder, TypeHolder jsCallback) {
        Object[] args = {width, height, viewHolder, jsCallback};
        Class[] argTypes = {int.class, int.class, ItemHolder.class, TypeHolder.class};
        if (PatchProxy.proxy(args, this, changeQuickRedirect, false, 1848, argTypes, void.class).isSupported)
            return;
        // For example mType 2 with holder types 2 and 3 throws a RuntimeException with an empty
        // message.
        if (mType == viewHolder.mType && mType == jsCallback.mType)
            doBindView(width, height, viewHolder, jsCallback);
        else
            throw new RuntimeException("");
    }

    public abstract void doBindView(int width, int height, ItemHolder viewHolder, TypeHolder jsCallback);

}
