/*
 * Base adapter that keeps header and footer models, a list of items of type T, and an optional
 * load-more model. Headers and footers sit in insertion-ordered maps keyed by Long. The load-more
 * model exists from construction, but updateLoadMore only touches it once loadMoreEnabled is true.
 */
package com.syronix.iot.pad.fundamental.recyclerview.base;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.syronix.iot.pad.fundamental.recyclerview.common.itemmodel.LoadMoreItemModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;

public abstract class HeaderFooterAdapter<T> extends BaseAdapter {
    @NonNull
    private final OrderedMap<Long, ItemModel<?>> headers = new OrderedMap<>();
    @NonNull
    private final OrderedMap<Long, ItemModel<?>> footers = new OrderedMap<>();
    @NonNull
    protected final List<T> items = new ArrayList<>();
    private boolean loadMoreEnabled = false;
    @NonNull
    private LoadMoreAdapter<?> loadMoreItem = new LoadMoreItemModel();
    @Nullable
    private ItemModel<?> attachedItem = null;

    /**
     * Map that iterates its values in insertion order of their keys.
     */
    public class OrderedMap<K, V> implements Iterable<V> {
        private HashMap<K, V> map = new HashMap<>();
        /**
         * The keys list keeps insertion order, and the HashMap holds the values looked up from
         * those keys.
         */
        private List<K> keys = new ArrayList<>();

        private OrderedMap() {
        }

        @NonNull
        @Override
        public Iterator<V> iterator() {
            // The iterator walks keys by index and fetches each value from the map, so values come
            // out in key insertion order.
            return new Iterator<V>() {
                private int index = 0;

                @Override
                public boolean hasNext() {
                    return index < keys.size();
                }

                @Override
                public V next() {
                    if (!hasNext())
                        throw new NoSuchElementException();

                    return map.get(keys.get(index++));
                }

                @Override
                public void remove() {
                    // Iteration is read-only, because removing through the iterator would leave
                    // keys and map out of step.
                    throw new UnsupportedOperationException();
                }
            };
        }
    }

    public boolean isLoadMoreEnabled() {
        return loadMoreEnabled;
    }

    /**
     * While load more is disabled, this returns without changing the model. When enabled, it
     * stores the new load state and then passes the same model to notifyModelChanged.
     */
    public final void updateLoadMore(int loadState) {
        if (!loadMoreEnabled)
            return;
        loadMoreItem.setLoadState(loadState);
        notifyModelChanged(loadMoreItem);
    }

}
