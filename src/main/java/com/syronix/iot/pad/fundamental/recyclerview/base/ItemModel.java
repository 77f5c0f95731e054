/*
 * Base for one row's model. It supplies the layout, the holder factory, an item id used for
 * identity checks, a span and optional bind and attach hooks. getViewType derives the view type
 * from the layout resource, so models sharing a layout share a view type.
 */
package com.syronix.iot.pad.fundamental.recyclerview.base;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;

public abstract class ItemModel<T extends BaseViewHolder> {
    private long itemId;
    private int spanSize = 0;
    /**
     * Automatic ids count down from -2: the first model built without an id gets -2, and the next
     * gets -3.
     */
    private static long idCounter = -2;

    /**
     * Three shift-and-xor steps scramble the layout resource id. Equal inputs always give equal
     * outputs.
     */
    private static int xorShift(int state) {
        state ^= state << 13;
        state ^= state >>> 17;
        state ^= state << 5;
        return state;
    }

    @LayoutRes
    public abstract int getLayoutRes();

    @NonNull
    public abstract BaseAdapter.ViewHolderCreator<T> createHolder();

    int getViewType() {
        return xorShift(getLayoutRes());
    }

    public ItemModel() {
        itemId = idCounter--;
    }

    public ItemModel(long itemId) {
        this.itemId = itemId;
    }

    /**
     * A positive spanSize wins; otherwise the row spans all columns. For example, with spanSize 0
     * and maxCount 4 this returns 4.
     */
    public int resolveSpan(int maxCount, int type, int position) {
        return spanSize > 0 ? spanSize : maxCount;
    }

    public final long getItemId() {
        return itemId;
    }

    public boolean shouldSaveState() {
        return false;
    }

    public boolean areContentsSame(@NonNull ItemModel<?> newItemModel) {
        return true;
    }

    /**
     * Identity depends only on the id, while areContentsSame returning true means that by default
     * a matching item is never treated as changed.
     */
    public boolean isSameItem(@NonNull ItemModel<?> newItemModel) {
        return getItemId() == newItemModel.getItemId();
    }

    public void onViewAttached(@NonNull T holder) {
    }

    /**
     * By default the payloads are ignored and a full bind is done.
     */
    public void bindWithPayloads(@NonNull T holder, @Nullable List<Object> payloads) {
        bind(holder);
    }

    public void bind(@NonNull T holder) {
    }

    public void onViewDetached(@NonNull T holder) {
    }

    public void unbind(@NonNull T holder) {
    }
}
