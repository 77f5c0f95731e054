/*
 * Abstract fragment base that shows a full-screen pull-to-refresh list backed by the shared
 * itemData list. onCreateView builds the ListPullView and then calls init, which creates the inner
 * Adapter from the layout ids, registers the fragment as the update listener, calls prepareLoad
 * with getRn(), and starts a fresh loadData(false). Pull actions come back through onUpdate and
 * are also routed to loadData. The adapter reads itemData directly and forwards view types,
 * holders and binding to the subclass's abstract methods. deleteItem and deleteAll change the
 * list, notify the adapter and refresh the pull view's empty state.
 */
package com.baidu.homework.common.ui.list;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.baidu.media.BaseListAdapter;
import com.baidu.homework.activity.live.base.BaseFragment;
import com.baidu.homework.common.net.NetError;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

public abstract class SimpleListFragment<ItemType, HolderType extends BaseListAdapter.ItemHolder> extends BaseFragment implements ListPullView.OnUpdateListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The adapter reads its count and items straight from this list, so after any change the
     * adapter must be notified for the list to redraw.
     */
    protected List<ItemType> itemData = new ArrayList<ItemType>();
    /**
     * Assigned in init; it stays null until onCreateView has run.
     */
    protected BaseListAdapter<ItemType, HolderType> adapter;
    protected ListPullView listPullView;

    /**
     * A single id selects the single-layout adapter constructor; any other length passes the whole
     * array as one varargs entry (see init).
     */
    public abstract int[] getLayoutResIds();

    /**
     * Passed to the pull view's prepareLoad during init.
     */
    public abstract int getRn();

    public abstract int getItemViewType(int position);

    public abstract HolderType getViewHolder(View v, int type);

    public abstract void bindView(int position, HolderType holder, ItemType item);

    /**
     * Holds no data or logic of its own: count and items come from the fragment's itemData, and
     * view types, holders and binding are delegated to the fragment's abstract methods.
     */
    public class Adapter extends BaseListAdapter<ItemType, HolderType> {
        public static ChangeQuickRedirect changeQuickRedirect;

        public Adapter(Context context, int layoutResId) {
            super(context, layoutResId);
        }

        public Adapter(Context context, int[]... layoutResId) {
            super(context, layoutResId);
        }

        @Override
        public void bindView(int position, HolderType holder, ItemType item) {
            if (PatchProxy.proxy(new Object[]{new Integer(position), holder, item}, this, changeQuickRedirect, false, 8837, new Class[]{Integer.TYPE, BaseListAdapter.ItemHolder.class, Object.class}, Void.TYPE).isSupported) {
                return;
            }
            SimpleListFragment.this.bindView(position, holder, item);
        }

        @Override
        public int getCount() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8839, new Class[0], Integer.TYPE);
            if (result.isSupported) {
                return ((Integer) result.result).intValue();
            } else {
                // Reads itemData's current size at the moment the list asks for it.
                return itemData.size();
            }
        }

        @Override
        public ItemType getItem(int position) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 8840, new Class[]{Integer.TYPE}, Object.class);
            if (result.isSupported) {
                return (ItemType) result.result;
            }
            // Goes through the fragment's bounds-checked getItem, so an out-of-range position
            // gives null instead of throwing.
            return SimpleListFragment.this.getItem(position);
        }

        @Override
        public int getItemViewType(int position) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 8836, new Class[]{Integer.TYPE}, Integer.TYPE);
            if (result.isSupported) {
                return ((Integer) result.result).intValue();
            } else {
                return SimpleListFragment.this.getItemViewType(position);
            }
        }

        @Override
        public HolderType onCreateViewHolder(View convertView, int type) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{convertView, new Integer(type)}, this, changeQuickRedirect, false, 8838, new Class[]{View.class, Integer.TYPE}, BaseListAdapter.ItemHolder.class);
            if (result.isSupported) {
                return (HolderType) result.result;
            }
            return SimpleListFragment.this.getViewHolder(convertView, type);
        }
    }

    /**
     * Default pull view: an anonymous ListPullView whose refresh also calls onRefreshListView.
     * Override this method to supply a different view, but then the hook is no longer called.
     */
    public ListPullView createListPullView() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8827, new Class[0], ListPullView.class);
        if (result.isSupported) {
            return (ListPullView) result.result;
        }
        return new ListPullView(getActivity()) {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void refresh(boolean empty, boolean error, boolean noMore) {
                if (PatchProxy.proxy(new Object[]{new Byte(empty ? (byte) 1 : (byte) 0), new Byte(error ? (byte) 1 : (byte) 0), new Byte(noMore ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 8835, new Class[]{Boolean.TYPE, Boolean.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                super.refresh(empty, error, noMore);
                // Runs after the superclass refresh, so the hook sees the view already updated for
                // the empty flag.
                SimpleListFragment.this.onRefreshListView(this, empty);
            }
        };
    }

    /**
     * Empty by default; called with the view and its empty flag after each refresh of the view
     * built by createListPullView.
     */
    public void onRefreshListView(ListPullView listPullView, boolean empty) {

    }

    public void onFailure(NetError error) {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 8826, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        FrameLayout layout = new FrameLayout(getActivity());
        listPullView = createListPullView();
        // The pull view fills the FrameLayout in both directions.
        layout.addView(listPullView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Must come after listPullView is assigned, because init installs the adapter and listener
        // on it and starts the first load.
        init();
        layout.setBackgroundColor(getActivity().getResources().getColor(2131101582));
        return layout;
    }

    public void init() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8831, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        int ids[] = getLayoutResIds();
        // Exactly one id uses the single-layout constructor; otherwise the array becomes the
        // single element of the varargs parameter. An empty array also takes the else branch.
        if (ids.length == 1) {
            adapter = new Adapter(getActivity(), ids[0]);
        } else {
            adapter = new Adapter(getActivity(), new int[][]{ids});
        }
        listPullView.getListView().setAdapter(adapter);
        listPullView.setOnUpdateListener(this);
        listPullView.prepareLoad(getRn());
        // The first load is a fresh load rather than an appended page.
        loadData(false);
    }

    public ListPullView getListPullView() {
        return listPullView;
    }

    @Override
    public void onUpdate(boolean loadMore) {
        if (PatchProxy.proxy(new Object[]{new Byte(loadMore ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 8832, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The pull view's loadMore flag passes straight through, choosing between appending a page
        // and reloading from the start.
        loadData(loadMore);
    }

    public abstract void loadData(boolean loadMore);

    @Override
    public void onDestroyView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8834, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDestroyView();
    }

    /**
     * 删除条目
     *
     * @param item
     */
    public void deleteItem(ItemType item) {
        if (PatchProxy.proxy(new Object[]{item}, this, changeQuickRedirect, false, 8829, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        // remove uses equals and drops only the first match; an item that is not in the list
        // leaves it unchanged, but the adapter is still notified.
        itemData.remove(item);
        adapter.notifyDataSetChanged();
        // The view switches to its empty state only when the last item is gone.
        if (itemData.isEmpty()) {
            listPullView.refresh(true, false, false);
        }
    }

    /**
     * 删除所有条目
     */
    public void deleteAll() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8830, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        itemData.clear();
        adapter.notifyDataSetChanged();
        // Shows the empty state every time, even when the list was already empty.
        listPullView.refresh(true, false, false);
    }

    public List<ItemType> getItemData() {
        return itemData;
    }

    public BaseListAdapter<ItemType, HolderType> getAdapter() {
        return adapter;
    }

    public void reload() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8828, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // When the pull view exists and has children, reload goes through its dragDown; when it is
        // null or has no children, the data is loaded directly.
        if (listPullView != null && listPullView.getChildCount() > 0) {
            listPullView.dragDown();
        } else {
            loadData(false);
        }
    }

    /**
     * Returns null for any position outside 0..size-1, for example -1 or size, instead of
     * throwing.
     */
    ItemType getItem(int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 8833, new Class[]{Integer.TYPE}, Object.class);
        if (result.isSupported) {
            return (ItemType) result.result;
        } else if (position < 0 || position >= itemData.size()) {
            return null;
        } else {
            return itemData.get(position);
        }
    }
}
