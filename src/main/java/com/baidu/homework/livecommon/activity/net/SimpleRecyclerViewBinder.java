/*
 * Binds a list of Item2 rows to a RecyclerView as a vertical text list and, by default, opens an
 * item's activity when it is tapped. setupList and setupWithListener both route to
 * setupRecyclerView, which builds a SuperAdapter. That adapter can take a per-item layout and
 * fills each row's text view from the item. When no listener is given, clicks go to
 * startItemActivity, which launches the item's activity class if it has one.
 */
package com.baidu.homework.livecommon.activity.net;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.annotation.LayoutRes;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

import ws.dyt.adapter.adapter.SuperAdapter;
import ws.dyt.adapter.adapter.core.base.HeaderFooterAdapter;
import ws.dyt.adapter.viewholder.BaseViewHolder;

public class SimpleRecyclerViewBinder {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * One row: its text, an optional activity class opened on tap, an integer kind and an optional
     * layout override.
     */
    public static class Item2<T extends Activity> {
        public static ChangeQuickRedirect changeQuickRedirect;
        public Class<T> activityClass;
        public int kind;
        @LayoutRes
        int layoutRes;
        public String text;

        public void clear() {
        }

        /**
         * Kind defaults to 0.
         */
        public Item2(String str, Class<T> cls) {
            this(0, str, cls);
        }

        public Item2(int i, String str, Class<T> cls) {
            this.kind = i;
            this.text = str;
            this.activityClass = cls;
        }
    }

    /**
     * Uses the given row layout with the default click behaviour of opening each item's activity.
     */
    public static void setupList(RecyclerView recyclerView, List<Item2> list, @LayoutRes int i) {
        if (PatchProxy.proxy(new Object[]{recyclerView, list, new Integer(i)}, null, changeQuickRedirect, true, 12431, new Class[]{RecyclerView.class, List.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        setupRecyclerView(recyclerView, list, null, i);
    }

    /**
     * Uses the built-in scan-item layout. A non-null listener replaces the default activity launch
     * on tap.
     */
    public static void setupWithListener(RecyclerView recyclerView, List<Item2> list, HeaderFooterAdapter.OnItemClickListener listener) {
        if (PatchProxy.proxy(new Object[]{recyclerView, list, listener}, null, changeQuickRedirect, true, 12432, new Class[]{RecyclerView.class, List.class, HeaderFooterAdapter.OnItemClickListener.class}, Void.TYPE).isSupported) {
            return;
        }
        setupRecyclerView(recyclerView, list, listener, R.layout.layout_text_scan_item);
    }

    public static void setupRecyclerView(RecyclerView recyclerView, List<Item2> list, HeaderFooterAdapter.OnItemClickListener listener, @LayoutRes int i) {
        if (PatchProxy.proxy(new Object[]{recyclerView, list, listener, new Integer(i)}, null, changeQuickRedirect, true, 12433, new Class[]{RecyclerView.class, List.class, HeaderFooterAdapter.OnItemClickListener.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        Context context = recyclerView.getContext();
        // Orientation 1 is vertical, and the list is not reversed.
        recyclerView.setLayoutManager(new LinearLayoutManager(context, 1, false));
        SuperAdapter<Item2> adapter = new SuperAdapter<Item2>(context, list, i) {
            public static ChangeQuickRedirect changeQuickRedirect;

            public int getItemViewLayout(int i) {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, 12436, new Class[]{Integer.TYPE}, Integer.TYPE);
                if (proxy.isSupported) {
                    return ((Integer) proxy.result).intValue();
                }
                Item2 item2 = getItem(i);
                if (item2.layoutRes > 0) {
                    return item2.layoutRes;
                }
                return super.getItemViewLayout(i);
            }

            public void convert(BaseViewHolder baseViewHolder, int i) {
                if (PatchProxy.proxy(new Object[]{baseViewHolder, new Integer(i)}, this, changeQuickRedirect, false, 12437, new Class[]{BaseViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // Every layout used with this adapter needs a view with id text_scan_item_text to
                // receive the item's text.
                baseViewHolder.setText(R.id.text_scan_item_text, getItem(i).text);
            }
        };
        recyclerView.setAdapter(adapter);
        // Without a caller-supplied listener, a tap opens the tapped item's activity through
        // startItemActivity.
        if (listener == null) {
            // Captured by the click listener so it can fetch the item at the tapped position.
            final SuperAdapter<Item2> clickAdapter = adapter;
            listener = new HeaderFooterAdapter.OnItemClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                public void onItemClick(View view, int i) {
                    if (PatchProxy.proxy(new Object[]{view, new Integer(i)}, this, changeQuickRedirect, false, 12438, new Class[]{View.class, Integer.TYPE}, Void.TYPE).isSupported) {
                        return;
                    }
                    SimpleRecyclerViewBinder.startItemActivity(view.getContext(), clickAdapter.getItem(i));
                }
            };
        }
        adapter.setOnItemClickListener(listener);
    }

    public static void startItemActivity(Context context, Item2 item2) {
        // Items without an activity class are ignored on tap. Failures to start the activity are
        // printed and not rethrown, so a bad class or context does not break the list.
        if (!PatchProxy.proxy(new Object[]{context, item2}, null, changeQuickRedirect, true, 12434, new Class[]{Context.class, Item2.class}, Void.TYPE).isSupported && item2.activityClass != null) {
            try {
                context.startActivity(new Intent(context, item2.activityClass));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
